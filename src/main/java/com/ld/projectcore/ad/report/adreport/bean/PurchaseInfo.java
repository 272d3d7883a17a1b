package com.ld.projectcore.ad.report.adreport.bean;

public class PurchaseInfo {
    public String  content_id  ; //一般传 cpOrderId 订单id
    public String  content_name ; //一般传价格对应的名字
    public String  content_type  ; //一般传金额RMB 如果没有传sdk金额单位默认是RMB，根据sdk后台设置来的
    /**
     * Must stay int; fractional amounts cannot be represented.
     */
    public int currency_amount  ; //必须int 一般传金额
    public String  payment_channel  ; // 支付方式
    public boolean is_success  ; //订单成功传true 失败false  必须bolean
}
