/*
 * Carries one public content string and nothing else, with no methods.
 */
package com.ld.cloudsdk.entity;

public class IMEStatus {
    public String content;
}
