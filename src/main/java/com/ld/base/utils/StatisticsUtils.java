package com.ld.base.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.ld.game.utils.ApplicationUtils;

/** The earlier store's events, sent to the app's statistics (Baidu Mobstat, as projectcore's StatisticsUtils). */
public class StatisticsUtils {

    public static void onEvent(Context context, String label) {
        StatService.onEvent(context, "click", label);
    }

    public static void reportClick(Context context, String label) {
        onEvent(context, label);
    }

    /** A page shown or a button tapped (type) for a game (id: the event's code). */
    public static void reportEvent(Context context, String eventId, int gameId, String type) {
        StatService.onEvent(context, eventId, type + ":" + gameId);
    }

    /** A subject opened. */
    public static void report(String subjectId) {
        StatService.onEvent(ApplicationUtils.getApplication(), "subject", subjectId);
    }
}
