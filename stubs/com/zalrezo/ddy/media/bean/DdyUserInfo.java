// Stand-in for the third-party DDY cloud-phone SDK: who plays which order.
package com.zalrezo.ddy.media.bean;

public class DdyUserInfo {
    public String UCID;
    public long OrderId;
}
