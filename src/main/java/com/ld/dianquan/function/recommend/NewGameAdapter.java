/*
 * Binds one row of the new-games list: the release time, promo image, comment, icon and name of a
 * NewGameRsp, plus a reserve button. The button's look comes from the AccountApi the adapter
 * holds. A click either reserves the game through that API or, without a login, opens
 * LoginActivity.
 */
package com.ld.dianquan.function.recommend;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.NewGameRsp;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.helper.ToastUtils;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ruffian.library.widget.RImageView;

import sdk.account.core.api.AccountApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 新游列表适配器
 *
 */
public class NewGameAdapter extends BaseQuickAdapter<NewGameRsp, BaseViewHolder> {
    /**
     * One instance per adapter, queried on every bind and used by every row's click handler.
     */
    AccountApi reserveManager = new AccountApi();

    public NewGameAdapter() {
        // All rows share the item_item_new_game layout.
        super(R.layout.item_item_new_game);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewGameRsp newGameRsp) {
        baseViewHolder.setText(R.id.time, newGameRsp.reser_time);
        // The large image is the bean's video ad image, and the small icon uses game_slt_url.
        ImageLoader2.loadImage((RoundedImageView) baseViewHolder.getView(R.id.img_game), newGameRsp.video_ad_img_url);
        baseViewHolder.setText(R.id.title, newGameRsp.app_comment);
        ImageLoader2.loadImage((RImageView) baseViewHolder.getView(R.id.game_icon), newGameRsp.game_slt_url);
        baseViewHolder.setText(R.id.game_name, newGameRsp.gamename);
        TextView reserve = baseViewHolder.getView(R.id.reserve);
        // Every row here shows the reserve button, with no status check, and a reserved game gets
        // the filled style and a disabled button.
        if (reserveManager.isReserved(newGameRsp.id)) {
            reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
            reserve.setText("已预约");
            reserve.setEnabled(false);
        } else {
            // Both branches set the text, enabled state and background, so a recycled holder never
            // keeps the previous game's reserved look.
            reserve.setText("预约");
            reserve.setEnabled(true);
            reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
        }

        // Replaced on each bind, so the lambda always captures the bean the row now shows.
        reserve.setOnClickListener(v -> {
            if (reserveManager.isLoggedIn()) {
                Map<String, String> countmaps = new HashMap<>();
                // The event uses the same id and label as the recommend list and stores the game
                // name under 游戏ID.
                countmaps.put("游戏ID", String.valueOf(newGameRsp.gamename));
                StatService.onEvent(mContext, "tj_apt", "推荐_点击预约", 1, countmaps);
                // Disables the button while the call runs, marks it as reserved only if the
                // manager then reports the game reserved, and otherwise enables it again.
                reserve.setEnabled(false);
                reserveManager.reserve(String.valueOf(newGameRsp.id), (status, msg) -> {
                    if (reserveManager.isReserved(newGameRsp.id)) {
                        reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                        reserve.setText("已预约");
                    } else {
                        reserve.setEnabled(true);
                    }
                });
            } else {
                // With no login the request is skipped, and the login screen opens instead.
                ToastUtils.show(mContext.getString(R.string.please_login));
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

}
