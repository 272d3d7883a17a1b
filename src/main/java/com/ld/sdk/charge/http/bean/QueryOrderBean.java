package com.ld.sdk.charge.http.bean;

/** orderStatus: WAIT_BUYER_PAY, SUCCESS, FINISH, FAIL, CLOSE or PAY_LESS_MONEY. */
public class QueryOrderBean {
    public String orderStatus;
}
