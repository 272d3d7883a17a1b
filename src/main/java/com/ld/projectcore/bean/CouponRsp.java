/*
 * Coupon query result with its id, type, status and availability codes held as ints and min_date
 * held as a long.
 */
package com.ld.projectcore.bean;

/**
 * 查询优惠券
 */
public class CouponRsp {

    public int coupon_id;
    public int coupon_type;// 优惠券类型
    public long min_date;
    public String coupon_desc;// 优惠券说明
    public String coupon_right;
    public String game_code; // 游戏代码
    public String game_name;// 游戏名称
    public int is_available; // 优惠券是否可用
    public int status; // 优惠券状态
    public int is_date;
}
