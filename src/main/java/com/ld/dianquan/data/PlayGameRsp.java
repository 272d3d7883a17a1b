/*
 * Holds a linked game id and that game's name as public fields.
 */
package com.ld.dianquan.data;

public class PlayGameRsp {


    public int linked_gameid;
    public String gameName;
}
