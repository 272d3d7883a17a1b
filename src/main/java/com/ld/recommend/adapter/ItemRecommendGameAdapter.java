/*
 * Binds recommended game rows and handles reservations. Each row shows the icon, name, comment and
 * a download button; a status of 3 swaps the button for a reserve text whose look depends on
 * whether the account has already reserved the game. Tapping the reserve text disables it, sends
 * the reservation through the account API and lets showBespeaked update it when the callback
 * arrives.
 */
package com.ld.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.bean.TypelistRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.recommend.R;
import com.ld.sdk.account.AccountApiImpl;

public class ItemRecommendGameAdapter extends BaseRecyclerAdapter<TypelistRsp.GamelistBean, BaseViewHolder2> {
    private AccountApiImpl accountApi = AccountApiImpl.getInstance();

    public ItemRecommendGameAdapter() {
        super(R.layout.item_game_item);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TypelistRsp.GamelistBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder2 helper, TypelistRsp.GamelistBean item) {
        helper.setGone(R.id.line, false);

        DownloadProgressButton2 downloadButton = helper.getView(R.id.download);
        downloadButton.setData(TaskDataBase.getInstance().getDownloadTaskInfo(item.app_download_url, item.app_package_name, item.gamename, item.game_size, item.game_slt_url, item.id, item.version_code));

        ImageLoader.loadImage(mContext, item.game_slt_url, helper.getView(R.id.game_icon));
        helper.setText(R.id.game_name, item.gamename);
        helper.setText(R.id.content, item.app_comment);
        TextView mTvYuY = helper.getView(R.id.reserve);

        // Both sub-branches of status 3 set background, text and enabled state, and the other
        // branch resets visibility, so a reused row does not keep the previous game's state.
        if (item.status == 3) {
            downloadButton.setVisibility(View.INVISIBLE);
            mTvYuY.setVisibility(View.VISIBLE);

            if (accountApi.isBespeak(item.id)) {
                mTvYuY.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                mTvYuY.setText("已预约");
                mTvYuY.setEnabled(false);
            } else {
                mTvYuY.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
                mTvYuY.setText("预约");
                mTvYuY.setEnabled(true);
            }
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            mTvYuY.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a tap acts on the item the row currently shows.
        mTvYuY.setOnClickListener(v -> onBespeakClick(item, mTvYuY, v));
    }


    private void onBespeakClick(TypelistRsp.GamelistBean gameDetailRsp,TextView mTvYuY, View v) {

        // Disabling before the request stops a second tap from sending a duplicate reservation
        // while the first is still pending.
        mTvYuY.setEnabled(false);
        accountApi.onBespeak(String.valueOf(gameDetailRsp.id), (eventCode, msg) -> {
            showBespeaked(mTvYuY, eventCode, msg);
        });
    }

    /**
     * Code 0 marks the button reserved, and it stays disabled; any other code enables it again.
     */
    private void showBespeaked(TextView mTvYuY, int eventCode, String msg) {
        if (eventCode != 0) {
            mTvYuY.setEnabled(true);
            return;
        }
        mTvYuY.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
        mTvYuY.setText("已预约");
    }

}
