/*
 * Plain event carrying an int type and a text message.
 */
package com.ld.base.bean;

/**
 * 通知
 */

public class MessageEvent {

    public int type;
    public String message;

}
