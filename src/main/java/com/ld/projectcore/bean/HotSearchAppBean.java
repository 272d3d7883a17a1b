/*
 * Holds the name of one game entry from a hot search list.
 */
package com.ld.projectcore.bean;

public class HotSearchAppBean {
    //游戏名称
    public String name;

}
