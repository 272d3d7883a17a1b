package com.ld.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ld.commonlib.utils.ToastUtils;
import com.ld.game.constant.PageConfig;
import com.ld.game.utils.ApplicationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The earlier store's view helpers that no current class holds (its sizes are commonlib's
 * UIUtil, its fast-click guard projectcore's FastClickUtils).
 */
public class DensityUtils {
    /** A download the web page asked for before opening a game's detail ("AutoDownLoad"); the detail starts it once. */
    public static String pendingAutoDownloadUrl = "";
    /** Articles liked in this run, by id: "1" liked, "0" taken back (the article lists show it before the next load). */
    public static final Map<String, String> likeStatus = new HashMap<>();
    /** The article search's pages and refreshes kept in this run; a new search or a refresh clears them. */
    public static final Map<String, Object> pageCache = new HashMap<>();
    public static final Map<String, Object> refreshCache = new HashMap<>();

    /** A commenter's shown name: the name given, else the account id. */
    public static String getUserName(String userId, String name) {
        return TextUtils.isEmpty(name) ? (userId == null ? "" : userId) : name;
    }

    /** The app's customer service page (the game library's page code for it). */
    public static void openCustomerService(Activity activity) {
        ApplicationUtils.getGameModelInterface().fragmentContainerActivityJumpPage(activity, PageConfig.CUSTOMER);
    }

    /** Every clickable view of the tree (the root too) reports its taps to the listener. */
    public static void bindClickListener(View view, View.OnClickListener listener) {
        if (view.isClickable()) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindClickListener(group.getChildAt(i), listener);
            }
        }
    }

    /** True when a page is to close rather than go back in its web history: it is finishing already (e.g. opened signed out). */
    public static boolean shouldClose(Activity activity) {
        return activity.isFinishing();
    }

    /** True when the permission is granted; else it is asked for and why is shown. */
    public static boolean checkPermission(FragmentActivity activity, String permission, String why) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        ToastUtils.showToastShortGravity(why);
        return false;
    }
}
