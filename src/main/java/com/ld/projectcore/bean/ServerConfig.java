/*
 * Holds app settings read through Gson, of which only the game library tab is used: whether it
 * shows and its threshold string. Missing JSON levels fall back to showing the tab, and to an
 * empty threshold when the tab entry is absent.
 */
package com.ld.projectcore.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @description: app配置信息实体
 **/
public class ServerConfig {


    @SerializedName("game_library")
    private GameLibrary gameLibrary;

    private static class GameLibrary {
        @SerializedName("game_library_tab")
        private LayoutItem gameLibraryTab;

    }


    private static class LayoutItem {
        private Boolean display;
        private String threshold;

        /**
         * 是否展示，默认展示
         */
        private boolean isDisplay() {
            // A null display, meaning the key was absent, counts as shown; only an explicit false
            // hides the tab.
            return (display == null || display);
        }
    }


    /**
     * 游戏库TAB 是否显示
     */
    public boolean isGameLibraryTabDisplay() {
        // Example: game_library.game_library_tab.display set to false gives false, while dropping
        // any of those levels gives true.
        return gameLibrary == null
                || gameLibrary.gameLibraryTab == null
                || gameLibrary.gameLibraryTab.isDisplay();

    }

    public String getThreshold(){
        // Stays empty when either level is missing; a tab entry without a threshold key returns
        // null instead.
        String result = "";
        if (gameLibrary != null
                &&gameLibrary.gameLibraryTab != null){
            result = gameLibrary.gameLibraryTab.threshold;
        }
        return result;
    }

}
