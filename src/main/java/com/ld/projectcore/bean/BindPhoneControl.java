package com.ld.projectcore.bean;

/**
 * 绑定手机流程控制
 */
public enum BindPhoneControl {
    /**
     * App启动在登录流程强制绑定手机
     */
    LOGIN_LAUNCHER_FORCE_BIND_PHONE,
    /**
     * 进入"云手机"时绑定手机
     */
    ENTER_YUN_PHONE_BIND_PHONE,
    /**
     * 任意流程可以不用绑定手机号
     */
    NO_LIMIT
}
