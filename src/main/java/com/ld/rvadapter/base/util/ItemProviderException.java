/*
 * Unchecked NullPointerException subtype, thrown by ItemProviderManager for a null provider.
 */
package com.ld.rvadapter.base.util;

public class ItemProviderException extends NullPointerException {

    public ItemProviderException(String msg) {
        super(msg);
    }
}
