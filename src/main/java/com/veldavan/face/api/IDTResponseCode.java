/*
 * Two response codes, kept as strings and named for verify and init success.
 */
package com.veldavan.face.api;

public class IDTResponseCode {
    public static final String ZIM_NET_VERIFY_SUCCESS = "2002";
    public static final String ZIM_NET_INIT_SUCCESS = "1001";
}
