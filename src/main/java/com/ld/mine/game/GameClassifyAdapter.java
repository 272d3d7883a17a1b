/*
 * Binds game records into rows of item_game_classify. Each row gets an icon loaded from a URL, the
 * name, the comment text, and a download progress button. The button is fed with the task record
 * TaskDataBase returns for that game. Every bound button is remembered so the owner can release
 * them all together with releaseDownloadButton.
 */
package com.ld.mine.game;

import android.widget.ImageView;
import android.widget.TextView;

import com.ld.mine.R;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

public class GameClassifyAdapter extends BaseRecyclerAdapter<GameClassifyRsp.RecordsBean, BaseViewHolder2> {

    /**
     * The button from the most recent convert call; every bound button is also kept in
     * downloadButtons so releaseDownloadButton frees them all.
     */
    DownloadProgressButton2 downloadButton;

    private final List<DownloadProgressButton2> downloadButtons = new ArrayList<>();

    public GameClassifyAdapter() {
        super(R.layout.item_game_classify);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, GameClassifyRsp.RecordsBean bean) {
        // Rows are marked non-recyclable, so a holder keeps the button it was bound with instead
        // of being reused for another game.
        holder.setIsRecyclable(false);
        //图像加载
        ImageView gameIcon = (ImageView) holder.getView(R.id.game_icon);
        ImageUtils.loadRemote(gameIcon, bean.game_slt_url);

        //名称
        holder.setText(R.id.game_name, bean.gamename);

        //内容
        holder.setText(R.id.content, bean.app_comment);

        //下载按钮
        downloadButton = (DownloadProgressButton2) holder.getView(R.id.download);
        // The task record is looked up with the game's download URL, package name, name, size,
        // icon URL, id and version code, and the button shows that record's state.
        DownloadTaskInfo downloadTaskInfo = TaskDataBase.getInstance().getDownloadTaskInfo(bean.app_download_url,
                bean.app_package_name,
                bean.gamename,
                bean.game_size,
                bean.game_slt_url,
                bean.id,
                bean.version_code);
        downloadButton.setData(downloadTaskInfo);
        // The contains check keeps the list free of duplicates when the same button is bound
        // again.
        if (!downloadButtons.contains(downloadButton)) {
            downloadButtons.add(downloadButton);
        }

        //预约按钮
        TextView reserve = (TextView) holder.getView(R.id.reserve);
        int status = bean.status;
    }

    public void releaseDownloadButton(){
        for (DownloadProgressButton2 button : downloadButtons) {
            button.removeButton();
        }
        // Clearing after removal means a second call does nothing until new rows are bound.
        downloadButtons.clear();
    }
}
