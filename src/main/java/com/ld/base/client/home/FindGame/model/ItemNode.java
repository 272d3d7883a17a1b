/*
 * Base for the find-page node classes. Each subclass returns one of these constants from getType,
 * so the value tells the node kinds apart.
 */
package com.ld.base.client.home.FindGame.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

public abstract class ItemNode extends BaseNode {
    public static final int TITTLE = 2;
    public static final int BANNER = 1;
    public static final int RADIOBUTTON = 3;
    public static final int GAME_FULL_SPAN_ITEM = 4;
    public static final int HORIZONTAL_BANNER = 5;
    public static final int OTHER_GAME_TYPE = 6;

    public abstract int getType();
}
