package com.ld.sdk.account.entry.info;

/** Role data a game reports when it enters. */
public class GameInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String vipLevel;
    public String money;
    public String partyName;
    public String powerNum;
}
