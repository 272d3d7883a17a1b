/*
 * Holds a token reply; ret is text, so success checks compare strings.
 */
package com.ld.projectcore.bean;

public class HuaweiTokenResponseBean {

    public String ret;//0表示成功，非0表示失败。

    public String access_token;
    public Long expires_in;//有效时间

}
