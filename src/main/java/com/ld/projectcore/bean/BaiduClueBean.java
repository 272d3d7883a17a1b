/*
 * Holds a nullable integer type and a log id URL string.
 */
package com.ld.projectcore.bean;

public class BaiduClueBean {
    public Integer newType;
    public String logidUrl;
}
