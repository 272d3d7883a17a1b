/*
 * A parameter exception with code 1, whose message is the given text prefixed with "参数错误"
 * ("parameter error").
 */
package com.ld.pay.api;

/**
 * 参数异常
 */
public class PayParamExecption extends PayExecption {

   
    public PayParamExecption(String msg){
        super(1,"参数错误" + msg);
    }
}
