package com.ld.sdk.account.entry.info;

/** A message of the account server; type 4 is an activity. The message centre shows it as a MessageInfo, and a tap opens its link. */
public class AccountMsgInfo extends com.ld.projectcore.bean.MessageInfo {
    public int msgType;
    public String title;
    public String content;
    public String url;
    public String time;
    public String msg_link;
    public String link_type;
}
