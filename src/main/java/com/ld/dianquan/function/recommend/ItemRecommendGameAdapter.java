/*
 * Binds one game row in a recommend list. Each GamelistBean's download fields go into a
 * DownloadProgressButton2 through DownloadManager, and its icon, name and comment go into the
 * row's image and text views. A status of 3 swaps the download button for a reserve button. That
 * button's state is read from and sent through the one AccountApi the adapter holds, and a click
 * either reserves the game or, without a login, opens LoginActivity.
 */
package com.ld.dianquan.function.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.TypelistRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.helper.ToastUtils;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;
import com.ruffian.library.widget.RImageView;

import sdk.account.core.api.AccountApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐里的游戏列表适配器
 *
 */
public class ItemRecommendGameAdapter extends BaseQuickAdapter<TypelistRsp.GamelistBean, BaseViewHolder> {
    /**
     * Shared by every row of this adapter: convert reads the reserved state from it, and the click
     * handler checks the login and sends reservations through it.
     */
    private AccountApi reserveManager = new AccountApi();

    /**
     * Every row uses the single item_game_item layout.
     */
    public ItemRecommendGameAdapter() {
        super(R.layout.item_game_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TypelistRsp.GamelistBean gamelistBean) {
        //如果是最后一个隐藏分割线
        if (baseViewHolder.getLayoutPosition() == getItemCount() - 1) {
            baseViewHolder.getView(R.id.line).setVisibility(View.GONE);
        } else {
            // Holders are recycled, so the divider must be shown again here, or a row that once
            // sat last would keep it hidden.
            baseViewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        DownloadProgressButton2 downloadProgressButton2 = baseViewHolder.getView(R.id.download);
        // The button gets a new download record on each bind, built from the bean's URL, package,
        // name, size, icon, id and version code.
        downloadProgressButton2.setData(DownloadManager.getInstance().createDownloadInfo(
                gamelistBean.app_download_url,
                gamelistBean.app_package_name,
                gamelistBean.gamename,
                gamelistBean.game_size,
                gamelistBean.game_slt_url,
                gamelistBean.id,
                gamelistBean.version_code
        ));
        ImageLoader2.loadImage((RImageView) baseViewHolder.getView(R.id.game_icon), gamelistBean.game_slt_url);
        baseViewHolder.setText(R.id.game_name, gamelistBean.gamename);
        baseViewHolder.setText(R.id.content, gamelistBean.app_comment);
        TextView reserve = baseViewHolder.getView(R.id.reserve);

        //预约
        if (gamelistBean.status == 3) {
            // INVISIBLE keeps the download button's space in the row while the reserve button
            // shows.
            downloadProgressButton2.setVisibility(View.INVISIBLE);
            reserve.setVisibility(View.VISIBLE);
            // An already reserved game gets the filled style and a disabled button, so it cannot
            // be reserved again from this row.
            if (reserveManager.isReserved(gamelistBean.id)) {
                reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                reserve.setText("已预约");
                reserve.setEnabled(false);
            } else {
                reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
                reserve.setText("预约");
                reserve.setEnabled(true);
            }
        } else {
            // Any status other than 3 shows the download button and takes the reserve button out
            // of the layout.
            downloadProgressButton2.setVisibility(View.VISIBLE);
            reserve.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a recycled holder always acts on the bean it
        // now shows.
        reserve.setOnClickListener(v -> {
            if (reserveManager.isLoggedIn()) {
                Map<String, String> countmaps = new HashMap<>();
                // The statistics map stores the game name under the 游戏ID key.
                countmaps.put("游戏ID", String.valueOf(gamelistBean.gamename));
                StatService.onEvent(mContext, "tj_apt", "推荐_点击预约", 1, countmaps);
                // Disables the button while the call runs, marks it as reserved only if the
                // manager then reports the game reserved, and otherwise enables it again.
                reserve.setEnabled(false);
                reserveManager.reserve(String.valueOf(gamelistBean.id), (status, msg) -> {
                    if (reserveManager.isReserved(gamelistBean.id)) {
                        reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                        reserve.setText("已预约");
                    } else {
                        reserve.setEnabled(true);
                    }
                });
            } else {
                // Without a login no reservation is sent: the user sees a toast, and the login
                // screen opens.
                ToastUtils.show(mContext.getString(R.string.please_login));
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

}
