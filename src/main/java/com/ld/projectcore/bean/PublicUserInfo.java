/*
 * Holds user account fields, with the login method kept as the integer code login_way.
 */
package com.ld.projectcore.bean;

/**
 * 用户信息
 */
public class PublicUserInfo{

    public String userid;
    public String username;
    public String password;
    public String phoneNumber;
    public String portrait_url;
    public String login_info;
    public int login_way;

}
