/*
 * Builds the task screen as a list of sections, where each section is a task group record whose
 * item type picks one of four layouts. Binding a section creates a nested vertical list with a
 * fresh child adapter for its missions. Clicks on child rows go to the single listener from
 * setOnRecyclerItemClick, along with the section's layout position, so that listener must be set
 * before any child row is clicked.
 */
package com.ld.welfare.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.rvadapter.base.util.MultiTypeDelegate;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.projectcore.utils.ApkUtils;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.welfare.R;

public class TaskAdapter extends BaseRecyclerAdapter<TaskListRsp, BaseViewHolder2> {
    /**
     * Stays null until setOnRecyclerItemClick is called, and every child click handler calls it.
     */
    private OnCustomClick customClick = null;

    public TaskAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<TaskListRsp>() {
            @Override
            protected int getItemType(TaskListRsp entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .addLayoutId(1, R.layout.item_task_newbie)
                .addLayoutId(2, R.layout.item_task_game)
                .addLayoutId(3, R.layout.item_task_everyday)
                .addLayoutId(4, R.layout.item_task_vip);
    }

    public void setOnRecyclerItemClick(OnCustomClick mListener) {
        this.customClick = mListener;
    }

    /**
     * Receives the child adapter, the clicked view and the child position, plus type, which is the
     * outer section's layout position rather than its item type.
     */
    public interface OnCustomClick {
        void onClick(BaseRecyclerAdapter adapter, View view, int position, int type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder2 helper, TaskListRsp item) {
        // A new child adapter and layout manager are set on every bind, replacing whatever a
        // recycled section view held.
        switch (helper.getItemViewType()) {
            case 1:
                RecyclerView everyday_rcy = helper.getView(R.id.rcy_rookie_task);
                RookieTaskAdapter rookieTaskAdapter = new RookieTaskAdapter();
                everyday_rcy.setLayoutManager(new LinearLayoutManager(mContext));
                everyday_rcy.setAdapter(rookieTaskAdapter);
                rookieTaskAdapter.setNewData(item.missions);
                rookieTaskAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
                    customClick.onClick(adapter, view, position, helper.getLayoutPosition());
                });
                break;
            case 2:
                RecyclerView game_rcy = helper.getView(R.id.rcy_game_task);
                GameTaskAdapter gameTaskAdapter = new GameTaskAdapter();
                game_rcy.setLayoutManager(new LinearLayoutManager(mContext));
                game_rcy.setAdapter(gameTaskAdapter);
                // Only the game section guards against a null record and null game info; without
                // game info the header views are not filled, but missions are still bound.
                if (item != null) {
                    if (item.gameInfo != null) {
                        helper.addOnClickListener(R.id.more);
                        helper.addOnClickListener(R.id.game_icon);
                        PicUrlUtils.loadPic((ImageView) helper.getView(R.id.game_icon), item.gameInfo.gameSltUrl);
                        helper.setText(R.id.game_name, item.gameInfo.gamename);
                        // Remaining time runs to the last second of the end date: 23:59:59 is
                        // appended to the date string, the result becomes a timestamp, and the gap
                        // to now is computed and formatted by the helpers.
                        long dateTemp = ApkUtils.dateToStamp(item.endTime + " 23:59:59");
                        long time = ApkUtils.equationMin(dateTemp, System.currentTimeMillis());
                        helper.setText(R.id.content, "剩余时间:" + ApkUtils.mins2Dh(time));
                        DownloadProgressButton2 download = helper.getView(R.id.download);
                        // The download button gets task info looked up through the shared task
                        // database for this game's URL, package, name, size, icon, id and version
                        // code.
                        download.setData(TaskDataBase.getInstance()
                                .getDownloadTaskInfo(item.gameInfo.appDownloadUrl, item.gameInfo.appPackageName, item.gameInfo.gamename,
                                        item.gameInfo.gameSize, item.gameInfo.gameSltUrl, item.gameInfo.id, item.gameInfo.version_code));
                    }
                    gameTaskAdapter.setNewData(item.missions);
                    gameTaskAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
                        customClick.onClick(adapter, view, position, helper.getLayoutPosition());
                    });
                }
                break;
            // Types 3 and 4 bind the same way into the everyday list and differ only in the layout
            // registered for each.
            case 4:
            case 3:
                RecyclerView vip_rcy = helper.getView(R.id.rcy_everyday_task);
                EveryDayTaskAdapter everyDayTaskAdapter = new EveryDayTaskAdapter();
                vip_rcy.setLayoutManager(new LinearLayoutManager(mContext));
                vip_rcy.setAdapter(everyDayTaskAdapter);
                everyDayTaskAdapter.setNewData(item.missions);
                everyDayTaskAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
                    customClick.onClick(adapter, view, position, helper.getLayoutPosition());
                });
                break;
        }
    }
}
