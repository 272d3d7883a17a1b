/*
 * Indexes item providers by their view type in a SparseArray. A null provider throws
 * ItemProviderException.
 */
package com.ld.rvadapter.base.util;

import android.util.SparseArray;

import com.ld.rvadapter.base.provider.ItemProvider;

public class ItemProviderManager {

    private SparseArray<ItemProvider> providers = new SparseArray<>();

    public void addItemProvider(ItemProvider provider) {
        if (provider == null) {
            throw new ItemProviderException("ItemProvider can not be null");
        }
        int type = provider.getItemViewType();
        // The first provider registered for a type wins; later ones with the same type are dropped
        // without notice.
        if (providers.get(type) == null) {
            providers.put(type, provider);
        }
    }

    public SparseArray<ItemProvider> getProviders() {
        return providers;
    }
}
