/*
 * Renders each game search result row: icon, name, comment and a download button fed with the
 * game's download data. For games with status 3 the download button is hidden and a reserve button
 * is shown, styled by whether AccountApi reports the game as reserved. Tapping reserve either
 * sends a reservation through AccountApi, updating the button on success, or, when not logged in,
 * shows a toast and opens LoginActivity.
 */
package com.ld.dianquan.function.main.search;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.GameDetailRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.tools.ToastUtils;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;

import sdk.account.AccountApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索_游戏列表
 */
public class SearchGameAdapter extends BaseQuickAdapter<GameDetailRsp, BaseViewHolder> {
    /**
     * One AccountApi per adapter answers the login, reserved-state and reservation calls for every
     * row.
     */
    private AccountApi reserveHelper = new AccountApi();

    public SearchGameAdapter() {
        super(R.layout.item_game_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameDetailRsp item) {
        ImageLoader2.loadIcon((ImageView) helper.getView(R.id.game_icon), item.game_slt_url);
        helper.setText(R.id.game_name, item.gamename);
        helper.setText(R.id.content, item.app_comment);
        DownloadProgressButton2 progressButton = helper.getView(R.id.download);
        progressButton.setData(DownloadManager.getInstance()
                .createDownloadInfo(item.app_download_url, item.app_package_name,
                        item.gamename, item.game_size, item.game_slt_url,
                        item.id, item.version_code));
        TextView reserve = helper.getView(R.id.reserve);
        // Only status 3 switches the row to reserve mode; any other status shows the download
        // button and removes reserve with GONE. Both branches set visibility, so a recycled row
        // does not keep the previous row's state.
        if (item.status == 3) {
            progressButton.setVisibility(View.INVISIBLE);
            reserve.setVisibility(View.VISIBLE);
            boolean reserved = reserveHelper.isReserved(item.id);
            if (reserved) {
                reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                reserve.setText("已预约");
                reserve.setEnabled(false);
            } else {
                reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
                reserve.setText("预约");
                reserve.setEnabled(true);
            }
        } else {
            progressButton.setVisibility(View.VISIBLE);
            reserve.setVisibility(View.GONE);
        }
        // Set on every row, but reachable only in reserve mode, since a GONE view receives no
        // clicks.
        reserve.setOnClickListener(v -> {
            if (reserveHelper.isLoggedIn()) {
                // On failure the callback returns with no change; on success it records a stat
                // event keyed by the game name and switches the button to the reserved look.
                reserveHelper.reserve(String.valueOf(item.id), (success, game_id) -> {
                    if (!success) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("游戏ID", item.gamename);
                    StatService.onEvent(mContext, "search_apt", "搜索_预约游戏", 1, map);
                    /**更新UI*/
                    reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                    reserve.setText("已预约");
                });
            } else {//账号未登录
                ToastUtils.show(mContext.getString(R.string.please_login));
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }

        });
    }
}
