package com.ld.sdk.account.api.result;

/** Server session id of this install. */
public class ServerSidResult {
    public String sid;
    public boolean isRequestService;
}
