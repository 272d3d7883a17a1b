package com.ld.base.network.entry;

/**
 * Response carrying a code, a message and a boolean data result.
 */
public class DeleteBean {

    public int code;
    public String message;
    public boolean data;


}
