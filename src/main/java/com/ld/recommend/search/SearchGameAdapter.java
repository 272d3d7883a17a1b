/*
 * Binds game search results, each with a download button, a to-phone action and, for status-3
 * games, a reservation text. Every download button that gets bound is added to a set, so
 * releaseButton can call removeButton on each one and then empty the set; the hosting fragment
 * calls it on destroy. Reservation taps go to the account API, and a result code of 0 marks the
 * text as reserved.
 */
package com.ld.recommend.search;

import android.view.View;
import android.widget.TextView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.recommend.R;
import com.ld.sdk.account.AccountApiImpl;

import java.util.HashSet;
import java.util.Set;

public class SearchGameAdapter extends BaseRecyclerAdapter<GameDetailRsp, BaseViewHolder2> {
    private AccountApiImpl accountApi = AccountApiImpl.getInstance();

    public SearchGameAdapter() {
        super(R.layout.item_game_item);
    }

    /**
     * Holds only the last bound row's button; releaseButton works from the set below instead.
     */
    private DownloadProgressButton2 downloadButton;
    /**
     * A set, so a button bound again through a recycled holder is stored once.
     */
    private final Set<DownloadProgressButton2> downloadButtons = new HashSet<>();
    @Override
    protected void convert(BaseViewHolder2 helper, GameDetailRsp item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder2 helper, GameDetailRsp item){
        ImageLoader.loadImage(mContext, item.game_slt_url, helper.getView(R.id.game_icon));
        helper.setText(R.id.game_name,item.gamename);
        helper.setText(R.id.content,item.app_comment);

        downloadButton = helper.getView(R.id.download);
        downloadButtons.add(downloadButton);
        downloadButton.setData(TaskDataBase.getInstance().getDownloadTaskInfo(item.app_download_url, item.app_package_name, item.gamename, item.game_size, item.game_slt_url, item.id, item.version_code));

        TextView mTvYuY = helper.getView(R.id.reserve);

        if (item.status==3){
            downloadButton.setVisibility(View.INVISIBLE);
            mTvYuY.setVisibility(View.VISIBLE);

            if (accountApi.isBespeak(item.id)){
                mTvYuY.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
                mTvYuY.setText("已预约");
                mTvYuY.setEnabled(false);
            }else {
                mTvYuY.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_on));
                mTvYuY.setText("预约");
                mTvYuY.setEnabled(true);
            }
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            mTvYuY.setVisibility(View.GONE);
        }
        // Registers to_phone as a child view, so its taps reach the adapter's child-click listener
        // with this row's position.
        helper.addOnClickListener(R.id.to_phone);
        // Replaced on each bind, so a tap refers to the item that is in the row now.
        mTvYuY.setOnClickListener(v -> onBespeakClick(item,mTvYuY, v));
    }

    private void onBespeakClick(GameDetailRsp gameDetailRsp,TextView mTvYuY, View v) {

        accountApi.onBespeak(String.valueOf(gameDetailRsp.id), (eventCode, msg) -> {
            showBespeaked(mTvYuY, eventCode, msg);
        });
    }

    private void showBespeaked(TextView mTvYuY, int eventCode, String msg) {
        // Any nonzero code leaves the reserve text as it was, and because it was never disabled it
        // can be tapped again.
        if (eventCode != 0) {
            return;
        }
        mTvYuY.setBackground(mContext.getResources().getDrawable(R.drawable.shape_game_in));
        mTvYuY.setText("已预约");
    }

    public void releaseButton() {
        for (DownloadProgressButton2 button : downloadButtons) {
            button.removeButton();
        }
        downloadButtons.clear();
    }
}
