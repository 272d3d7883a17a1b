package com.ld.base.client.nav;

public class InternalLink {

    public static String getGameDetail(int id) {
        return String.format("ldzs://nav/game/detail?id=%d", id);
    }

    public static String getWelfareActivity() {
        return "ldzs://nav/tab/welfare?type=activity";
    }

}
