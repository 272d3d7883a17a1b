/*
 * Pairs a linked game id with its game name.
 */
package com.ld.base.network.entry;

public class PlayedGameIdBean {
    /**
     * linked_gameid : 三方游戏ID
     */
    public int linked_gameid;
    public String gameName;
}
