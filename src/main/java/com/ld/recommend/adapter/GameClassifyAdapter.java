/*
 * Binds game category rows. Each row shows the icon, name and comment, plus a download button fed
 * from the shared TaskDataBase instance using the game's download details. Rows whose status is 3
 * hide the download button, keeping its space, and show the reserve text in its place.
 */
package com.ld.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.recommend.R;

public class GameClassifyAdapter extends BaseRecyclerAdapter<GameClassifyRsp.RecordsBean, BaseViewHolder2> {

    public GameClassifyAdapter() {
        super(R.layout.item_game_classify);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, GameClassifyRsp.RecordsBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder2 helper, GameClassifyRsp.RecordsBean item){
        // Keeps this holder out of RecyclerView's reuse pool, so its views are not handed to
        // another row.
        helper.setIsRecyclable(false);
        ImageLoader.loadImage(mContext, item.game_slt_url, helper.getView(R.id.game_icon));
        helper.setText(R.id.game_name,item.gamename);
        helper.setText(R.id.content,item.app_comment);

        DownloadProgressButton2 downloadButton = helper.getView(R.id.download);
        downloadButton.setData(TaskDataBase.getInstance().getDownloadTaskInfo(item.app_download_url, item.app_package_name, item.gamename, item.game_size, item.game_slt_url, item.id, item.version_code));

        TextView mTvYuY = helper.getView(R.id.reserve);

        if (item.status==3){
            downloadButton.setVisibility(View.INVISIBLE);
            mTvYuY.setVisibility(View.VISIBLE);
        }

    }
}
