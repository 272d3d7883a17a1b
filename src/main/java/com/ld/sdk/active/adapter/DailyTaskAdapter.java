/*
 * Renders the daily task list as RecyclerView rows and handles their action button. updateData
 * supplies the task list, a map from task id to status string, and the list of download tasks, and
 * onBindViewHolder turns each task's type and status into one of four button styles, or into a
 * download progress view for an unfinished download task. clickHandler decides from the same
 * status map whether a tap leads to a profile dialog, a profile check, or straight to checkTask.
 * checkTask asks the server to verify the task and, on success, pushes the new status list and
 * coin and point balances back into ActiveModel.
 */
package com.ld.sdk.active.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.DownloadManager;
import com.ld.sdk.active.bean.ActiveTaskItem;
import com.ld.sdk.active.bean.ActiveUser;
import com.ld.sdk.active.bean.DownloadTaskItem;
import com.ld.sdk.active.bean.TaskCheckResult;
import com.ld.sdk.active.apk.ApkManager;
import com.ld.sdk.active.api.ActiveTaskCheckCallback;
import com.ld.sdk.active.util.ResourceUtil;
import com.ld.sdk.active.ui.dialog.PerfectDataDialog;
import com.ld.sdk.active.ui.dialog.RewardDialog;
import com.ld.sdk.active.ui.fragment.BaseFragment;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ToastUitl;

import java.util.List;
import java.util.Map;

public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter$DailyTaskViewHolder> {
    //任务状态 0未完成 1完成 2待领取
    public static final int STATUS_INCOMPLETE=0;
    public static final int STATUS_COMPLETE=1;
    public static final int STATUS_RECEIVE=2;


    Context mContext;

    /**
     * ActiveTaskItem entries, one per row; null until updateData is first called, in which case
     * the list shows no rows.
     */
    private List dailyTaskList;
    /**
     * Keyed by ActiveTaskItem.id with status strings as values; a missing or non-numeric entry is
     * treated as STATUS_INCOMPLETE by both the bind and click paths.
     */
    private Map dailyTaskStatus;
    /**
     * DownloadTaskItem entries; only the first one whose package is not installed is offered for
     * download.
     */
    private List mDailyDownloadTask;
    private BaseFragment mBaseFragment;

    public DailyTaskAdapter(BaseFragment activity, Context context){
        mContext = context;
        mBaseFragment=activity;
    }



    /**
     * Stores the three collections as given and redraws every row; no row is drawn from new data
     * until this runs.
     */
    public void updateData(List list,Map statusMap,List downList){
        dailyTaskList = list;
        dailyTaskStatus = statusMap;
        mDailyDownloadTask=downList;

        notifyDataSetChanged();
    }

    @Override
    public DailyTaskAdapter$DailyTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is looked up by name at runtime, and the holder is given this adapter so its
        // button can reach back into it.
        return new DailyTaskAdapter$DailyTaskViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(
                ResourceUtil.getResourceId(mContext, "layout", "daily_task_recycler_item_layout"), parent, false));
    }

    public static final int TYPE_LOGIN=1;
    public static final int TYPE_DOWNLOAD=2;
    public static final int TYPE_GET_COUPON = 3;
    public static final int TYPE_SET_COUPON=4;
    public static final int TYPE_CHARGE=5;

    public static final int TASK_ID_COUPON=10002;


    /**
     * Profile-completion task: tapping it while incomplete opens the profile dialog instead of
     * checking the task.
     */
    public static final int TYPE_USER_INFO = 1001;

    @Override
    public void onBindViewHolder(DailyTaskAdapter$DailyTaskViewHolder holder, int position) {
        // The position is recorded even when the row is not bound, so the holder always knows
        // which index it stands for.
        holder.updatePosition(position);
        if (dailyTaskList == null||position>=dailyTaskList.size()) {
            return;
        }
        try {
            final ActiveTaskItem info = (ActiveTaskItem) dailyTaskList.get(position);

            // A zero amount drops its part of the label: integral "5" and coin "0" give just "+ 5
            // 积分" with the number in blue. A non-numeric value throws here and is caught by the
            // outer catch, leaving the row's views as they were.
            String integralStr=Integer.parseInt(info.integral)==0?"":"+<font color='#24a9e5'> "+info.integral+"</font> 积分";
            String coinStr=Integer.parseInt(info.coin)==0?"":"+<font color='#24a9e5'> "+info.coin+"</font> 雷币";
            holder.integralNumberTv.setText(Html.fromHtml(integralStr+coinStr));

            int status;
            try {
                status = Integer.parseInt((String) dailyTaskStatus.get(info.id));
            }catch (Exception e){
                e.printStackTrace();
                status=STATUS_INCOMPLETE;
            }

            int taskType=Integer.parseInt(info.type);

            //优惠券需要领取
            if (taskType==3&&status==STATUS_INCOMPLETE){
                status = 2;
            }

            // Only an unfinished download task takes the download path; a finished or received one
            // falls through to the normal button.
            if (taskType == TYPE_DOWNLOAD&&status==STATUS_INCOMPLETE) {  //下载任务
                setDownloadButtonState(holder, info.id);
            }else{
                holder.taskNameTv.setText(info.name);
                holder.goCompleteBtn.setVisibility(View.VISIBLE);
                holder.downloadProgress.setVisibility(View.GONE);

                if (status==1) {
                    setButtonState(holder, "ld_button_gray_stroke_bg", "task_completed", "level_two_title_color", false);
                }else{
                    if (status==STATUS_RECEIVE){ //如需先领取，则状态显示领取
                        // A coupon task reads "receive", any other type waiting to be received
                        // reads "completed", both on a yellow filled button.
                        setButtonState(holder, "ld_button_bg_yellow_active", taskType==TYPE_GET_COUPON?"receive":"completed", "white", true);
                    }else{
                        String btnText = "task_to_finish";
                        String colorName = "ld_default_yellow_pressed_white";
                        String background = "ld_button_yellow_stroke_bg";

                        //如果是签到
                        if (taskType==1){
                            btnText="completed";
                            background = "ld_button_bg_yellow_active";
                            colorName="white";
                        }

                        setButtonState(holder, background, btnText, colorName, true);

                        holder.goCompleteBtn.setEnabled(true);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setButtonState(DailyTaskAdapter$DailyTaskViewHolder holder,String bgRes,String btnTextRes,String colorRes,boolean enabled){
        // Colour, drawable and text are all resolved by resource name, so a name missing from the
        // resources makes the lookup fail.
        holder.goCompleteBtn.setTextColor(mContext.getResources().getColorStateList(
                ResourceUtil.getResourceId(mContext, "color", colorRes)));
        holder.goCompleteBtn.setBackgroundResource(ResourceUtil.getResourceId(mContext, "drawable", bgRes));
        holder.goCompleteBtn.setText(mContext.getString(ResourceUtil.getResourceId(mContext, "string", btnTextRes)));
        holder.goCompleteBtn.setEnabled(enabled);
    }

    @Override
    public int getItemCount() {
        return dailyTaskList==null?0:dailyTaskList.size();
    }

    private void setDownloadButtonState(DailyTaskAdapter$DailyTaskViewHolder holder, String taskId){
        // With no download tasks at all the row shows as a completed, disabled task.
        if (mDailyDownloadTask==null||mDailyDownloadTask.isEmpty()){
            holder.taskNameTv.setText("每日下载");
            holder.goCompleteBtn.setVisibility(View.VISIBLE);
            holder.downloadProgress.setVisibility(View.GONE);
            //设置按钮样式
            setButtonState(holder, "ld_button_gray_stroke_bg", "task_completed", "level_two_title_color", false);
            return;
        }

        DownloadTaskItem info=null;
        // Passed to the download callback as the status string it carries.
        String status = String.valueOf(STATUS_RECEIVE);

        // 取第一个尚未安装的下载任务
        for (int i=0;i<mDailyDownloadTask.size();i++){
            DownloadTaskItem item = (DownloadTaskItem) mDailyDownloadTask.get(i);
            // Installed packages are skipped: with packages A (installed) and B (not installed), B
            // becomes the offered download.
            if (!ApkManager.getInstance().isAppInstall(item.packageName)){
                info = item;
                break;
            }
        }

        if (info!=null){
            holder.taskNameTv.setText("每日下载："+info.name);
            holder.goCompleteBtn.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.VISIBLE);

            // The progress view replaces the button, and the download manager is given the
            // package, view and a callback for this task before the click listener is attached
            // below.
            DownloadManager.getInstance().registerCb(info.packageName, holder.downloadProgress, this,
                    new DailyTaskAdapter$1(this, taskId, status));
        }else{
            // Every offered package is already installed, so the row is shown as completed and
            // disabled.
            holder.taskNameTv.setText("每日下载");
            holder.goCompleteBtn.setVisibility(View.VISIBLE);
            holder.downloadProgress.setVisibility(View.GONE);
            setButtonState(holder, "ld_button_gray_stroke_bg", "task_completed", "level_two_title_color", false);
            return;
        }

        DownloadManager.getInstance()
               .setClickListener(taskId, holder.downloadProgress, info.packageName, info.downloadUrl, info.name, info.iconUrl);
    }

    final void checkTask(final String taskId) {
        // The progress dialog is not cancellable and is dismissed only inside the callback.
        final Dialog dialog=DialogHelper.showProgress(mContext,"",false);

        ActiveModel.queryActiveTaskCheck(mContext, taskId, new ActiveTaskCheckCallback() {
            @Override
            public void callback(TaskCheckResult result) {
                dialog.dismiss();
                // A null result is shown as a network error; any code other than 1 shows the
                // server's message and changes nothing locally.
                if (result==null){
                    ToastUitl.ToastMessage(mContext,"网络错误，请稍后重试！");
                }else if (result.code!=1){
                    ToastUitl.ToastMessage(mContext,result.message);
                }else{
                    ToastUitl.ToastMessage(mContext,"任务完成，您获得" + result.integral + "积分");

                    // Only the coupon task id 10002 opens a reward dialog, and only when a coupon
                    // is present.
                    if (Integer.parseInt(taskId)==TASK_ID_COUPON&&TaskCheckResult.coupon!=null){
                        new RewardDialog(mContext,TaskCheckResult.coupon);
                    }

                    // The returned status list and the new coin and point balances are written
                    // back to ActiveModel; the rows here are redrawn only when updateData is
                    // called again.
                    ActiveModel.getInstance().updateDailyTaskStatusList(result.statusList,false);

                    ActiveUser user = new ActiveUser();
                    user.coin=result.coin;
                    user.point=result.point;
                    ActiveModel.getInstance().updateActiveUser(user);
                }
            }
        });
    }


    /**
     * 到完成任务按钮的点击监听
     */
    final void clickHandler(View v,int position) {
        int status;

        ActiveTaskItem info=null;
        try {
            info = (ActiveTaskItem) dailyTaskList.get(position);
            // If the id has no entry in the status map, status becomes STATUS_INCOMPLETE; if the
            // list lookup itself fails, info stays null and the tap is ignored below.
            status = Integer.parseInt((String) dailyTaskStatus.get(info.id));
        }catch (Exception e){ //针对接口没有返回的状态
            e.printStackTrace();
            status=STATUS_INCOMPLETE;
        }

        if (info==null) return;

        // The raw status is used here, without the coupon override applied when binding: a coupon
        // task with no map entry reads 0, passes the profile check and then goes to checkTask.
        int type=Integer.parseInt(info.type);
        final String taskId = info.id;

        if (status == STATUS_INCOMPLETE) {
            if (type==TYPE_USER_INFO){
                PerfectDataDialog perfectDataDialog = new PerfectDataDialog(mContext);
                perfectDataDialog.setCallback(new DailyTaskAdapter$2(this, taskId));
                perfectDataDialog.show();
                return;
            }else{
                // Any other incomplete task needs a complete profile first; checkPerfectUserData
                // returns false to stop the tap.
                if (!ActiveModel.getInstance().checkPerfectUserData(true)){
                    return;
                }
            }
        } else if (status != STATUS_RECEIVE) {
            return;
        }

        checkTask(taskId);
    }

}
