package com.ld.sdk.account.model.order;

/** One recharge of the account: amount in fen, payType as OrdersAccountView reads it. */
public class OrderItem {
    public String name;
    public String amount;
    public int payType;
    public String time;
}
