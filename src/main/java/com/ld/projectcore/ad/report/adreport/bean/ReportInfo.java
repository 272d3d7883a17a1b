/*
 * Plain holder for an event type, an order id and an integer amount.
 */
package com.ld.projectcore.ad.report.adreport.bean;

public class ReportInfo {
    public String eventType; //事件类型(LoginStart,)
    public String cpOrderId; //订单id
    public int amount;//金额
}
