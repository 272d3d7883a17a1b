/*
 * Response pairing a game name with a linked game id.
 */
package com.ld.projectcore.bean;

public class PlayGameRsp {
    public String gameName;//游戏名字
    public int linked_gameid;
}
