// Stand-in for the third-party DDY cloud-phone SDK: an order (one rented cloud phone).
package com.zalrezo.ddysdk.order.base.bean;

public class DdyOrderInfo {
    public long OrderId;
    public int OrderStatus;
    public String ServiceName;
    public String ServiceDesc;
}
