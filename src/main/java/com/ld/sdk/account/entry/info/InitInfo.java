/*
 * Game id, channel and sub-channel, app secret and three switches; unset fields stay null or
 * false.
 */
package com.ld.sdk.account.entry.info;

/** Parameters of AccountApiImpl.init. */
public class InitInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
    public boolean isAutoInit;
    public boolean isAdServing;
    public boolean isNewHot;
}
