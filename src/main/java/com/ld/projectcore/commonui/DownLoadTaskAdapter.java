/*
 * Binds each download row's icon and name, and gives its DownloadProgressButton2 the TaskDataBase
 * record looked up from the item's url, package, name, size, icon, game id and version code.
 * releaseButton calls removeButton on each collected button and then empties the set.
 */
package com.ld.projectcore.commonui;

import android.widget.ImageView;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.HashSet;
import java.util.Set;

/**
 * 下载列表
 */
public class DownLoadTaskAdapter extends BaseRecyclerAdapter<DownloadTaskInfo, BaseViewHolder2> {

    public DownLoadTaskAdapter() {
        super(R.layout.item_download_tak);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, DownloadTaskInfo item) {
        //设置数据
        ImageUtils.loadRemote((ImageView) holder.getView(R.id.game_icon), item.slt);
        holder.setText(R.id.game_name, item.name);

        // Every bound row's button is kept, so releaseButton releases them all.
        progressButton = (DownloadProgressButton2) holder.getView(R.id.download);
        progressButtons.add(progressButton);
        progressButton.setData(TaskDataBase.getInstance().getDownloadTaskInfo(item.url, item.packageName, item.name, item.size, item.slt, item.gameId, item.versionCode));


    }

    /**
     * Holds only the most recently bound button; the set below holds all of them.
     */
    DownloadProgressButton2 progressButton;
    /**
     * A HashSet ignores a recycled button view that is added again, so each view is released only
     * once.
     */
    private final Set<DownloadProgressButton2> progressButtons = new HashSet<>();

    //释放绑定过的下载按钮
    public void releaseButton() {
        for (DownloadProgressButton2 button : progressButtons) {
            button.removeButton();
        }
        progressButtons.clear();
    }
}
