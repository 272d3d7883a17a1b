/*
 * Maps list items to view types, and view types to layout ids. Subclasses decide each item's type
 * in getItemType, and getItemViewType calls it for the item at a position. Layout ids are
 * registered in one of two modes: by index with registerLayoutIds, or by explicit type with
 * addLayoutId. Using both modes on one delegate throws.
 */
package com.ld.rvadapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private static final int DEFAULT_VIEW_TYPE = -0xFF;

    private boolean isIndexMode=false;
    private boolean isPairMode=false;
    private SparseIntArray typeMap;

    public MultiTypeDelegate(SparseIntArray typeMap) {
        this.typeMap = typeMap;
    }

    public MultiTypeDelegate() {

    }

    public final int getItemViewType(List<T> data, int position) {
        T item = data.get(position);
        // A null item gets DEFAULT_VIEW_TYPE, and getItemType is not called for it.
        return item != null ? getItemType(item) : DEFAULT_VIEW_TYPE;
    }

    public final int getLayoutId(int viewType) {
        // A view type with no registered layout yields -404.
        return typeMap.get(viewType, -404);
    }

    protected abstract int getItemType(T item);

    private void addTypeMapping(int key, int value) {
        if (typeMap == null) {
            typeMap = new SparseIntArray();
        }
        typeMap.put(key, value);
    }

    public MultiTypeDelegate registerLayoutIds(int... layoutIds) {
        isIndexMode=true;
        // Sets its own mode flag, then fails if addLayoutId has already been used. For example,
        // registerLayoutIds(a, b) maps type 0 to a and type 1 to b.
        checkModeConflict(isPairMode);
        for (int i = 0; i < layoutIds.length; i++) {
            addTypeMapping(i, layoutIds[i]);
        }
        return this;
    }

    public MultiTypeDelegate addLayoutId(int type,int layoutId){
        isPairMode=true;
        checkModeConflict(isIndexMode);
        addTypeMapping(type, layoutId);
        return this;
    }

    private void checkModeConflict(boolean curMode){
        if(curMode) throw new RuntimeException("Don't mess two register mode");
    }
}
