/*
 * Serializable bundle of a game, a target device record and the selected and shown card types,
 * with ARG_PULL_GAME_INFO as its argument key name.
 */
package com.ld.projectcore.bean;

import java.io.Serializable;

public class PullGameInfo implements Serializable {

    public static final String ARG_PULL_GAME_INFO = "pull_game_info";

    public GameInfo gameInfo;
    public PhoneRsp.RecordsBean deviceInfo;

    public String selectCardType;

    public String showCardTypes;

    public static class GameInfo implements Serializable {
        public String appName;
        public String appVersion;
        public String packageName;
        public int gameId;
        public int sdkGameId;
        public String icon;

        public int versionCode;
        public String downloadUrl;
        public String installSubChannel;
        public String installChannel;
        //支持的机型
        public String supportCardTypes;
        //推荐的机型
        public String recommendCardTypes;
    }
}
