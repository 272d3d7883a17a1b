/*
 * Holds an access token and a refresh token returned as a pair.
 */
package com.ld.projectcore.bean;

public class VivoTokenRsp {

    public String access_token;
    public String refresh_token;
}
