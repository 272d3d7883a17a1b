// Stand-in for the third-party DDY cloud-phone SDK: an offer to extend an order.
package com.zalrezo.ddysdk.order.base.bean;

public class ExtendInfo {
    public long OrderId;
    public String ServiceName;
    public String ServiceDesc;
}
