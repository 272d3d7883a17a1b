/*
 * Binds one game row inside a discovery category: icon, name, description and a download button
 * fed from the shared task store, with a reserve button in its place for games with status 3. The
 * reserve button checks login through the account singleton, sends an analytics event and submits
 * the reservation, updating its own look from the callback. FindAdapter creates one of these per
 * category row and forwards taps on a whole row to the fragment.
 */
package com.ld.dianquan.function.find;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.dianquan.R;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.bean.TypelistRsp;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.mine.login.LoginActivity;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ruffian.library.widget.RImageView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;

import java.util.HashMap;
import java.util.Map;

public class ItemGameAdapter extends BaseRecyclerAdapter<TypelistRsp.GamelistBean, BaseViewHolder2> {
    /**
     * Account singleton that answers whether the user is logged in and whether a game is already
     * reserved, and submits reservations.
     */
    private AccountApiImpl reserveManager = AccountApiImpl.getInstance();

    public ItemGameAdapter() {
        super(R.layout.item_game_item);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TypelistRsp.GamelistBean item) {

        // Hides the divider on the last row and shows it on every other row, so a reused holder
        // gets its divider back.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(mContext, item.game_slt_url, (RImageView) helper.getView(R.id.game_icon));
        helper.setText(R.id.game_name, item.gamename);
        helper.setText(R.id.content, item.app_comment);

        DownloadProgressButton2 downloadButton = helper.getView(R.id.download);
        // Each bind hands the button the task info looked up from the shared store using this
        // game's download url, package name, name, size, icon, id and version code.
        downloadButton.setData(TaskDataBase.getInstance().getDownloadTaskInfo(item.app_download_url, item.app_package_name, item.gamename,
                item.game_size, item.game_slt_url, item.id, item.version_code));

        TextView orderText = helper.getView(R.id.reserve);
        // Status 3 swaps the download button for the reserve button; other statuses show the
        // download button and hide the reserve button.
        if(item.status == 3){
            downloadButton.setVisibility(View.INVISIBLE);
            orderText.setVisibility(View.VISIBLE);
            // A game already reserved shows the reserved text on the shape_game_in background and
            // is disabled; otherwise it shows the reserve text on shape_game_on and is enabled.
            if(reserveManager.isBespeak(item.id)){
                orderText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                orderText.setText("已预约");
                orderText.setEnabled(false);
            }else{
                orderText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
                orderText.setText("预约");
                orderText.setEnabled(true);
            }
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            orderText.setVisibility(View.GONE);
        }

        // The listener is set on every bind, but the button is only visible, and so tappable, for
        // status 3.
        orderText.setOnClickListener(v -> {
            if (reserveManager.isLogin()) {
                Map<String, String> event = new HashMap();
                event.put("游戏ID", String.valueOf(item.gamename));
                StatService.onEvent(mContext, "fx_apt", "发现_预约", 1, event);
                // The button is disabled while the request runs; code 0 marks the row reserved,
                // any other code enables it again.
                orderText.setEnabled(false);
                reserveManager.onBespeak(String.valueOf(item.id), (code, msg) -> {
                    if (code != 0) {
                        orderText.setEnabled(true);
                        return;
                    }
                    // On success the button stays disabled from the earlier call and takes the
                    // same look a reserved game gets when bound.
                    orderText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                    orderText.setText("已预约");
                });
            } else {
                // Without a login the user is told to sign in and sent to the login screen, and
                // nothing is submitted.
                ToastUtils.show(mContext.getString(R.string.please_login));
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

}
