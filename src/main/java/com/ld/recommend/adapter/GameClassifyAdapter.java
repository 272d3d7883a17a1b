package com.ld.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.recommend.R;

public class GameClassifyAdapter extends BaseQuickAdapter<GameClassifyRsp.RecordsBean, BaseViewHolder> {

    public GameClassifyAdapter() {
        super(R.layout.item_game_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameClassifyRsp.RecordsBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, GameClassifyRsp.RecordsBean item){
        helper.setIsRecyclable(false);
        ImageLoader.load(helper.getView(R.id.game_icon),item.game_slt_url);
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
