/*
 * Binds new-game rows in a RecyclerView. Each item is cast to NewGameRsp and its time, cover,
 * comment, icon and name are filled in. The reserve button is drawn from the account SDK's
 * reservation state. A tap goes through onReserveClick, which either sends a reservation request
 * or opens login. The request's callback, onReserveResult, then redraws the same TextView. One
 * AccountApiImpl instance, taken in the constructor, serves every row.
 */
package com.ld.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import com.ld.projectcore.bean.NewGameRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.recommend.R;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk.account.AccountApiImpl;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ruffian.library.widget.RImageView;

import java.util.HashMap;

/**
 * Each row shows one NewGameRsp. The reserve button's look and enabled state follow
 * the account SDK's reservations (AccountApiImpl.isBespeak) for that item's id.
 */
public class NewGameAdapter extends BaseRecyclerAdapter<Object, BaseViewHolder2> {
    /**
     * Taken once from AccountApiImpl.getInstance() in the constructor and used for isBespeak,
     * isLogin and onBespeak on every row.
     */
    AccountApiImpl         accountManager;

    public NewGameAdapter() {
        super(R.layout.item_item_new_game);
        accountManager = AccountApiImpl.getInstance();

    }


    @Override
    protected void convert(BaseViewHolder2 helper, Object item) {
        // Every item must be a NewGameRsp; any other type throws ClassCastException at this cast.
        bindItem(helper, (NewGameRsp) item);
    }

    protected void bindItem(BaseViewHolder2 helper, NewGameRsp item) {
        helper.setText(R.id.time, item.reser_time);

        // 游戏封面
        RoundedImageView rivGamePicture = helper.getView(R.id.img_game);
        ImageLoader.loadImage(mContext, item.video_ad_img_url, rivGamePicture);

        helper.setText(R.id.title, item.app_comment);

        //游戏ICON
        RImageView ivGameIcon = helper.getView(R.id.game_icon);
        ImageLoader.loadImage(mContext, item.game_slt_url, ivGameIcon);
        helper.setText(R.id.game_name, item.gamename);

        // 是否是预约按钮
        TextView tvReserveBtn = helper.getView(R.id.reserve);
        // Both branches set text, enabled state and background because view holders are reused;
        // leaving one out would carry an earlier row's button state into this row.
        if (accountManager.isBespeak(item.id)) {
            tvReserveBtn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
            tvReserveBtn.setText("已预约");
            tvReserveBtn.setEnabled(false);
        } else {
            tvReserveBtn.setText("预约");
            tvReserveBtn.setEnabled(true);
            tvReserveBtn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
        }
        // A new listener is set on each bind and replaces the one from the holder's earlier row,
        // so a tap acts on the item now shown.
        tvReserveBtn.setOnClickListener(v -> onReserveClick(item, tvReserveBtn, v));
    }


    private void onReserveClick(NewGameRsp item, TextView tvReserveBtn, View view) {
        if (accountManager.isLogin()) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("游戏ID", String.valueOf(item.gamename));
            // The button is disabled before the request so repeated taps cannot send more
            // reservations while one is pending; onReserveResult enables it again only on a
            // non-zero code.
            tvReserveBtn.setEnabled(false);
            accountManager.onBespeak(String.valueOf(item.id), (code, json) -> onReserveResult(tvReserveBtn, code, json));
        } else {
            // Without a login the button is left as it is and the login screen opens instead.
            RouteNavigator.openLogin();
        }
    }

    /**
     * Code 0 marks the button reserved, and it stays disabled; any other code enables it again.
     */
    private void onReserveResult(TextView tvReserveBtn, int code, String json) {
        if (code != 0) {
            tvReserveBtn.setEnabled(true);
            return;
        }
        tvReserveBtn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
        tvReserveBtn.setText("已预约");
    }


}
