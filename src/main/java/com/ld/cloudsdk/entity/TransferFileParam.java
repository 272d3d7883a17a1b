/*
 * Pairs a url with an integer type code, such as a TransferType ordinal.
 */
package com.ld.cloudsdk.entity;

public class TransferFileParam {
    public String url;
    public int type;
}
