/*
 * Gold bill answer with code, message and bill lines under data; isSuccess is true only when code
 * is 200.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.DetailsInfo;

import java.util.List;

public class DetailsResult {
    public int code;
    public String message;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200;
    }

    public static class DataBean {
        public List<DetailsInfo> ldbitbilllist;
    }
}
