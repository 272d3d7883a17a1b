/*
 * Holds the reply to an event report: a result code and error text.
 */
package com.ld.projectcore.bean;

public class HuaweiEventRsp {

    public int code;//0表示成功，非0表示失败。

    public String msg;// 错误的详细描述。

}
