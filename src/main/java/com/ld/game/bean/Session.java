/*
 * Plain holder for a session's id, login info, nickname, avatar URL, mobile and sign strings.
 */
package com.ld.game.bean;

public class Session {

    public String sessionId;

    public String loginInfo;

    public String nickName;

    public String avatarUrl;

    public String mobile;

    public String sign;
}
