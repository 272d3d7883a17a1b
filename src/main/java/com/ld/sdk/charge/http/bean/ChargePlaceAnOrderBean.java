package com.ld.sdk.charge.http.bean;

import java.util.List;

/** A placed order: state 0 is valid (-2 not created, -3 over the minors' limit, -4 no real-name check), url the cashier page. */
public class ChargePlaceAnOrderBean {
    public int state;
    public String orderId;
    public String url;
    public List<String> backUrl;
}
