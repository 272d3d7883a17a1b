package com.ld.sdk.account.api.result;

/** Init data of the account server. */
public class InitResult {
    public int isCoupon;
    public int isOnlineNet;
    public int isRealAuth;
    public int ispaylimit;
    public int ldStoreGameId;
    public int cphLead;
    public int cphOnHookLead;
}
