package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.entity.Size;

public interface QueryScreenCallback {

    /**
     * The parameter name is spelled scrrenSize.
     */
    void onQueryScreen(long err,
                   String msg,
                   Size scrrenSize);
}
