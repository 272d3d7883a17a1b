package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.entity.QueryDiskRes;

/**
 * Receives the result of queryDisk, with an error code and message.
 */
public interface QueryDiskCallback {
    void onQueryDisk(long err,
                     String msg,
                     QueryDiskRes result);
}
