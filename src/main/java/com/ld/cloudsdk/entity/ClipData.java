/*
 * Wraps one public content string; it is not the android.content ClipData class.
 */
package com.ld.cloudsdk.entity;

public class ClipData {
    public String content;
}
