package com.ld.projectcore.bean;

/**
 * One order of a recharge record (RechargeRsp.records); its fields come with the screens that read them.
 */
public class OrderItemThis {
}
