/*
 * Reports an upload batch as code, message and a URL list.
 */
package com.ld.sdk.account.listener;

import java.util.List;

public interface UploadImageListListener {
    void callBack(int code, String msg, List<String> urls);
}
