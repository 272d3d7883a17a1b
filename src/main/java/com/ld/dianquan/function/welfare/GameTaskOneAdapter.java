/*
 * Lists games with their tasks, and each TaskListRsp row nests its own RecyclerView of missions.
 * For a row with gameInfo, convert fills the icon, name, task time range and a
 * DownloadProgressButton2 built from the game's download data. It then creates a GameTaskAdapter
 * for the missions list and forwards a mission click to the ItemClickListener with the mission
 * index and this row's layout position. setListener must be called before a mission is clicked,
 * because the forwarding lambda calls listener directly.
 */
package com.ld.dianquan.function.welfare;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.TaskListRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;

public class GameTaskOneAdapter extends BaseQuickAdapter<TaskListRsp, BaseViewHolder> {
    private ItemClickListener listener=null;
    public GameTaskOneAdapter() {
        super(R.layout.item_task_one);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListRsp item) {
        // A null row skips binding completely, so its views keep whatever a recycled holder last
        // showed.
        if(item ==null){
            return;
        }
        // Without gameInfo the header views and the game_icon click are skipped, but the nested
        // mission list is still built.
        if(item.gameInfo!=null){
            ImageLoader2.load((ImageView) helper.getView(R.id.game_icon),item.gameInfo.gameSltUrl);
            helper.setText(R.id.game_name,item.gameInfo.gamename);

            DownloadProgressButton2 downLoadBtn =  helper.getView(R.id.download);

            helper.setText(R.id.content,"任务时间:"+item.startTime+"---"+item.endTime);
            downLoadBtn.setData(DownloadManager.getInstance().createDownloadInfo(item.gameInfo.appDownloadUrl,
                    item.gameInfo.appPackageName,item.gameInfo.gamename,item.gameInfo.gameSize,
                    item.gameInfo.gameSltUrl,item.gameInfo.id,item.gameInfo.version_code));
            helper.addOnClickListener(R.id.game_icon);
        }
        // A new LinearLayoutManager and GameTaskAdapter are created on every bind, so the nested
        // list always reflects the current item.missions, including status changes made by the
        // host before notifyItemChanged.
        RecyclerView rcyTask = helper.getView(R.id.rcy_game_task);
        rcyTask.setLayoutManager(new LinearLayoutManager(mContext));
        GameTaskAdapter adapter = new GameTaskAdapter();
        rcyTask.setAdapter(adapter);
        adapter.setNewData(item.missions);
        adapter.setOnItemClickListener((adapterOne,viewOne,position)->{
            // helper.getLayoutPosition() is read at click time, so the row index stays correct
            // after items shift.
            listener.onItemClick(adapterOne,viewOne,position,helper.getLayoutPosition());
        });

    }

    public interface ItemClickListener{
        /**
         * @param view 对应的view
         * @param cardId 子任务位置
         * @param positionRow 父任务位置
         */
        void onItemClick(BaseQuickAdapter adapter,View view,int cardId,int positionRow);
    }
}
