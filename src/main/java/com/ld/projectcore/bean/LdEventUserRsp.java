package com.ld.projectcore.bean;

/**
 * Generic result where code 0 means the operation succeeded and data carries the boolean result.
 */
public class LdEventUserRsp {


    /**
     * code : 0
     * message : 操作成功
     * data : true
     */

    public int code;
    public String message;
    public boolean data;
}
