/*
 * Reply data of the create-order call: an order id and code.
 */
package com.ld.sdk.charge.http.bean;

public class CreateOrderBean {
    public String orderId;
    public String orderCode;
}
