/*
 * Holds a single public string field, app_key, and has no behaviour.
 */
package com.ld.cloudsdk.entity;

public class ClientParam {
    public String app_key;
}
