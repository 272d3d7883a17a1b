package com.ld.projectcore.stat;

/**
 * 事件常量
 */

public interface StatEvents {
    /**
     * qq登录
     */
    String QQ_LOGIN = "qq_login";
    /**
     * 微信登录
     */
    String WX_LOGIN = "wx_login";
    /**
     * 网络状态
     */
    String NET_STATUS = "net_status";
    /**
     * 支付
     */
    String LD_PAY = "ld_pay";
    /**
     * 续费支付
     */
    String LD_RENEW_PAY = "ld_renew_pay";
    /**
     * qq微信登录
     */
    String QQ_WX_LOGIN = "qq_wx_login";
    /**
     * 账号注销
     */
    String ACCOUNT_CANCEL = "account_cancel";
    /**
     * 账号初始化
     */
    String ACCOUNT_INIT = "account_init";
    /**
     * 账号登录
     */
    String ACCOUNT_LOGIN = "account_login";
    /**
     * 手机号登录
     */
    String PHONE_LOGIN = "phone_login";
    /**
     * 账号注册
     */
    String ACCOUNT_REG = "account_reg";
    /**
     * 手机号注册
     */
    String PHONE_REG = "phone_reg";
}
