package com.ld.sdk.account.oaid;

/** OAID that a phone maker's service returned. */
public class RomOaidResult {
    private final String oaid;

    public RomOaidResult(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
