package com.ld.sdk.account.entry.info;

/** One line of the gold (LD coin) bill. */
public class DetailsInfo {
    public String desc;
    public String amount;
    public String createtime;
    public String crateTime;
}
