package com.ld.sdk.account.entry.info;

/** A message of the account server; type 4 is an activity. */
public class AccountMsgInfo {
    public int id;
    public int msgType;
    public String title;
    public String content;
    public String url;
    public String time;
}
