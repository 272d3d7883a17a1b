package com.ld.cloudsdk.callback;

import com.ld.cloudsdk.entity.ResourceDetail;

/**
 * Receives the result of getResourceDetail, with an error code and message.
 */
public interface ResourceDetailCallback {

    void onResourceDetail(long err, String msg, ResourceDetail resourceDetail);
}
