/*
 * An exception that carries an integer code next to its message; the code is -1 unless the
 * two-argument constructor or setCode sets another value.
 */
package com.ld.pay.api;

/**
 * 支付异常基类
 */
public class PayExecption extends Exception {

    public int code = -1;	//异常编号
    
    public PayExecption(){
        super("支付异常");
        this.code = -1;
    }
    
    public PayExecption(int code, String msg){
        super(msg);
        this.code = code;
    }
    
    public PayExecption(String msg){
        super(msg);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
