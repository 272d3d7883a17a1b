/*
 * Displays the task page as sections, one per TaskListRsp, each laid out by its own getItemType: 1
 * rookie, 2 game task with download button, 3 everyday and 4 vip. Every section hosts a nested
 * RecyclerView whose adapter is filled from the item's missions. Clicks on nested rows are
 * forwarded to the single TaskClickListener along with the section's layout position. The
 * forwarding lambdas read listener only when a click happens, so setOnTaskClickListener has to be
 * called before any nested row is clicked.
 */
package com.ld.dianquan.function.welfare;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ld.dianquan.R;
import com.ld.dianquan.data.TaskListRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;

public class TaskAdapter extends BaseQuickAdapter<TaskListRsp, BaseViewHolder> {
    private TaskClickListener listener = null;

    // Receives clicks on a nested task item together with the position of its section
    public interface TaskClickListener {
        void onTaskItemClick(BaseQuickAdapter adapter, View view, int position, int itemType);
    }

    public TaskAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<TaskListRsp>() {
            @Override
            protected int getItemType(TaskListRsp taskListRsp) {
                return taskListRsp.getItemType();
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.item_task_newbie).registerItemType(2, R.layout.item_task_game).registerItemType(3, R.layout.item_task_everyday).registerItemType(4, R.layout.item_task_vip);
    }

    public void setOnTaskClickListener(TaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, TaskListRsp item) {
        RecyclerView recyclerView;
        BaseQuickAdapter adapter;
        BaseQuickAdapter adapter2;
        // The holder's view type comes from item.getItemType through the delegate registered in
        // the constructor, so it selects the branch for this item.
        int itemType = helper.getItemViewType();
        if (itemType != 1) {
            if (itemType == 2) {
                recyclerView = (RecyclerView) helper.getView(R.id.rcy_game_task);
                // A new nested adapter and layout manager are created on every bind, so a recycled
                // section view gets fresh ones instead of reusing the previous adapter.
                adapter2 = new GameTaskAdapter();
                recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
                recyclerView.setAdapter(adapter2);
                // Only the game section checks for a null item. The game header and download
                // button are filled only when gameInfo is present, while the missions are set
                // whenever the item exists.
                if (item != null) {
                    if (item.gameInfo != null) {
                        helper.addOnClickListener(R.id.more);
                        helper.addOnClickListener(R.id.game_icon);
                        ImageLoader2.loadImage((ImageView) helper.getView(R.id.game_icon), item.gameInfo.gameSltUrl);
                        helper.setText(R.id.game_name, item.gameInfo.gamename);
                        helper.setText(R.id.content, "任务时间:" + item.startTime + "---" + item.endTime);
                        DownloadProgressButton2 mDownloadBtn = (DownloadProgressButton2) helper.getView(R.id.download);
                        DownloadManager dm = DownloadManager.getInstance();
                        // The button's data is a download record that the shared DownloadManager
                        // builds from the game's url, package, name, size, logo, id and version
                        // code.
                        mDownloadBtn.setData(dm.createDownloadInfo(item.gameInfo.appDownloadUrl, item.gameInfo.appPackageName, item.gameInfo.gamename, item.gameInfo.gameSize, item.gameInfo.gameSltUrl, item.gameInfo.id, item.gameInfo.version_code));
                    }
                    adapter2.setNewData(item.missions);
                    // The listener's last argument gets the section's layout position, read at
                    // click time, not the view type. For example, a click on the second row of the
                    // section at position 1 passes nested position 1 and section 1.
                    adapter2.setOnItemClickListener((clickedAdapter, view, position) -> listener.onTaskItemClick(clickedAdapter, view, position, helper.getLayoutPosition()));
                }
            } else if (itemType == 3 || itemType == 4) {
                recyclerView = (RecyclerView) helper.getView(R.id.rcy_everyday_task);
                adapter = new EveryDayTaskAdapter();
                recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
                recyclerView.setAdapter(adapter);
                adapter.setNewData(item.missions);
                adapter.setOnItemClickListener((clickedAdapter, view, position) -> listener.onTaskItemClick(clickedAdapter, view, position, helper.getLayoutPosition()));
            }
        } else {
            // RookieTaskAdapter picks each row's icon by nested position, so the rookie missions'
            // order decides their icons.
            recyclerView = (RecyclerView) helper.getView(R.id.rcy_rookie_task);
            adapter = new RookieTaskAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            recyclerView.setAdapter(adapter);
            adapter.setNewData(item.missions);
            adapter.setOnItemClickListener((clickedAdapter, view, position) -> listener.onTaskItemClick(clickedAdapter, view, position, helper.getLayoutPosition()));
        }
    }
}
