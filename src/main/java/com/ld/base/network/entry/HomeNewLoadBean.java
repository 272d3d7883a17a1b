/*
 * Carries one page of a menu in the same shape as HomeNewBean's MenuDTO, reusing its GamesDTO
 * nodes so the loaded games share that class's item type.
 */
package com.ld.base.network.entry;

import java.util.List;

public class HomeNewLoadBean {
    public int importantFlag;
    public String menuBannerUrl;
    public String menuBgUrl;
    public int menuClass;
    public String menuTitleUrl;
    public int menutype;
    public int layouttype;
    public int menuid;
    public String menuname;
    public int sort;
    public int status;
    public List<HomeNewBean.DataDTO.MenuDTO.GamesDTO> games;
}
