/*
 * Coin balance answer with code, message and data; isSuccess means code 200. The data fields
 * match, in order, the last five arguments of LdBitListener.ldBit.
 */
package com.ld.sdk.account.api.result;

public class LdBitResultInfo {
    public int code;
    public String message;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200;
    }

    public static class DataBean {
        public String ldbitnum;
        public String ldscore;
        public String order_status;
        public int vipdiscount;
        public String ldbitcharge;
    }
}
