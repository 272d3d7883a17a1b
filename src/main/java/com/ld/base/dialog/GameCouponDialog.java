package com.ld.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.ld.base.network.entry.GameInfoBean;

/**
 * Told when a coupon is taken for a game that is not installed: the coupon is used in the game, so
 * the game is to be installed first (the detail page's download bar does it once this closes).
 */
public class GameCouponDialog {
    private final Context context;
    private final GameInfoBean gameInfo;

    public GameCouponDialog(Context context, GameInfoBean gameInfo) {
        this.context = context;
        this.gameInfo = gameInfo;
    }

    public Dialog showDialog() {
        String name = gameInfo == null || gameInfo.gamename == null ? "游戏" : gameInfo.gamename;
        return new AlertDialog.Builder(context)
                .setTitle("领取优惠券")
                .setMessage("优惠券在游戏内使用，请先下载安装" + name)
                .setPositiveButton("知道了", null)
                .show();
    }
}
