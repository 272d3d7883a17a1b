/*
 * Renders one row per game, showing its icon, name, remaining time and download button above a
 * nested list of that game's missions. Each bind creates a fresh GameTaskAdapter for the nested
 * list. Its item clicks are tagged with the outer row position and forwarded to the single
 * OnItemClick listener set through setOnRecyclerItemClick.
 */
package com.ld.welfare;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.projectcore.utils.ApkUtils;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.welfare.adapter.GameTaskAdapter;

public class GameTaskOneAdapter extends BaseRecyclerAdapter<TaskListRsp, BaseViewHolder2> {
    public GameTaskOneAdapter() {
        super(R.layout.item_task_one);
    }

    /**
     * Carries two positions: position is the mission row within the nested list, and groupPosition
     * is the outer game row.
     */
    public interface OnItemClick {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position, int groupPosition);
    }

    private GameTaskOneAdapter.OnItemClick onRecyclerItemClick = null;

    public void setOnRecyclerItemClick(GameTaskOneAdapter.OnItemClick onRecyclerItemClick) {
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TaskListRsp item) {
        if (item == null) {
            return;
        }
        // The header fields, the download button and the icon click target are set only when
        // gameInfo is present, while the mission list below is bound either way.
        if (item.gameInfo != null) {
            PicUrlUtils.loadPic((ImageView) helper.getView(R.id.game_icon), item.gameInfo.gameSltUrl);
            helper.setText(R.id.game_name, item.gameInfo.gamename);
            final DownloadProgressButton2 downloadBtn = ((DownloadProgressButton2) helper.getView(R.id.download));
            // endTime is given the time 23:59:59 before conversion, so the countdown runs to the
            // last second of that day and is measured against the current clock.
            helper.setText(R.id.content, "剩余时间:" + ApkUtils.mins2Dh(ApkUtils.equationMin(ApkUtils.dateToStamp(item.endTime + " 23:59:59"), System.currentTimeMillis())));
            downloadBtn.setData(TaskDataBase.getInstance().getDownloadTaskInfo(item.gameInfo.appDownloadUrl, item.gameInfo.appPackageName, item.gameInfo.gamename, item.gameInfo.gameSize, item.gameInfo.gameSltUrl, item.gameInfo.id, item.gameInfo.version_code));
            // Registers the icon as a child click target, which the fragment handles in its
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.game_icon);
        }

        final RecyclerView rcy_game_task = helper.getView(R.id.rcy_game_task);

        rcy_game_task.setLayoutManager(new LinearLayoutManager(mContext));
        GameTaskAdapter adapter = new GameTaskAdapter();
        rcy_game_task.setAdapter(adapter);
        adapter.setNewData(item.missions);

        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter1, view, position) -> {
            // getLayoutPosition is read at click time rather than bind time, so the reported game
            // row stays current even if rows have moved. The listener must be set before any
            // mission is tapped.
            onRecyclerItemClick.onItemClick(adapter1, view, position, helper.getLayoutPosition());

        });
    }
}
