/*
 * Holds one menu section's display settings (banner, background and title images, type and layout
 * codes, sort order) together with the GameInfoBean games it lists.
 */
package com.ld.base.network.entry;

import java.util.List;

public class GameListBean {
    public int importantFlag;
    public String menuBannerUrl;
    public String menuBgUrl;
    public int menuClass;
    public String menuDesc;
    public String menuTitleUrl;
    public int menutype;
    public int layouttype;
    public int menuid;
    public String menuname;
    public int sort;
    public int status;
    public List<GameInfoBean> games;
}
