/*
 * Binds each game classification entry to a list row: icon, name and comment text, and a download
 * button fed a task built from the entry. For entries with status 3, a reserve button replaces the
 * download button. Reservation state is read and written through one AccountApi held by the
 * adapter. Tapping reserve reserves the game when the account is logged in; otherwise it prompts
 * for login and opens LoginActivity.
 */
package com.ld.dianquan.function.find.classify;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.GameClassifyRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;

import account.sdk.api.core.AccountApi;

public class GameClassifyAdapter extends BaseQuickAdapter<GameClassifyRsp, BaseViewHolder> {

    /**
     * One account object per adapter serves all rows: isReserved for the bind-time state, isLogin
     * before a tap is acted on, and reserve for the request itself.
     */
    private AccountApi reserveManager = new AccountApi();

    public GameClassifyAdapter() {
        super(R.layout.item_game_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameClassifyRsp item) {
        // The holder is kept out of recycling because the status-3 branch changes visibility and
        // the other branch never resets it. A reused holder would otherwise carry a hidden
        // download button onto another game.
        helper.setIsRecyclable(false);
        ImageLoader2.loadImage((ImageView) helper.getView(R.id.game_icon), item.game_slt_url);
        helper.setText(R.id.game_name, item.gamename);
        helper.setText(R.id.content, item.app_comment);
        DownloadProgressButton2 download = helper.getView(R.id.download);
        // Every row gets a download task built from the entry's URL, package, name, size, icon, id
        // and version code, even rows where the button is hidden just below.
        download.setData(DownloadManager.getInstance().createTask(item.app_download_url,item.app_package_name,item.gamename,item.game_size,item.game_slt_url,item.id,item.version_code));
        TextView reserve = helper.getView(R.id.reserve);
        // Status 3 swaps the download button for the reserve button. INVISIBLE keeps the download
        // button's space, so the row layout does not shift.
        if (item.status == 3) {
            download.setVisibility(View.INVISIBLE);
            reserve.setVisibility(View.VISIBLE);
            // An already-reserved game gets the shape_game_in background, the label 已预约 and a
            // disabled button so it cannot be reserved again; other games stay clickable with 预约.
            if (reserveManager.isReserved(item.id)) {
                reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                reserve.setText("已预约");
                reserve.setEnabled(false);
            } else {
                reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
                reserve.setText("预约");
                reserve.setEnabled(true);
            }
        }
        // The listener is attached on every bind. When the user is logged out it shows the login
        // toast and opens LoginActivity with a plain startActivity, so no result comes back to
        // this adapter.
        reserve.setOnClickListener(v -> {
            if (reserveManager.isLogin()) {
                // On callback the button shows reserved and is disabled, as on the bind path.
                reserveManager.reserve(String.valueOf(item.id), (id, code) -> {
                    reserve.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                    reserve.setText("已预约");
                    reserve.setEnabled(false);
                });
            } else {
                ToastUtils.show(mContext.getString(R.string.please_login));
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

}
