/*
 * Receives a DetailsResult; its isSuccess tells whether data holds bill lines.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.DetailsResult;

public interface LdBitDetailsListener {
    void detailsInfo(DetailsResult result);
}
