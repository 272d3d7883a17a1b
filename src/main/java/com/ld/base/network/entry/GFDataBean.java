package com.ld.base.network.entry;

/**
 * Reward call result: code 0 means success, and data then holds the red packet value.
 */
public class GFDataBean {

    public int code;//0调用奖励成功 错误code 错误提示msg
    public int data;//返回红包值
    public String msg;

}
