package com.ld.sdk.account.model;

/** One message of the account's message page. */
public class MsgItem {
    public String title;
    public String time;
    public String imageUrl;
    public String url;
    public String name;
}
