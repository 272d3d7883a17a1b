/*
 * Lists download tasks, each row showing an icon, a name, a download button and a status line. The
 * button keeps the status line current through its status listener, which turns status, speed and
 * sizes into text and a color, plus a remaining-time estimate while downloading. A more icon opens
 * a small popup whose only action clears the task through DownloadMgr. Tapping the icon or the
 * text group opens the game's detail page when the task has a game id.
 */
package com.ld.game.adapter.download;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.commonlib.utils.UIUtil;
import com.ld.game.utils.ApplicationUtils;
import com.ld.game.widget.BlueDownloadButton;
import com.ld.game.widget.FixedPopupWindow;
import com.ld.gamemodel.R;
import com.ld.game.download.DownloadMgr;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.phonestore.game.activity.GameHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

public class DownloadTaskAdapter extends BaseQuickAdapter<TasksManagerModel, BaseViewHolder> {
    /**
     * Handed to every row's download button on each bind.
     */
    private LifecycleOwner lifecycleOwner;

    public DownloadTaskAdapter(LifecycleOwner lifecycleOwner) {
        super(R.layout.download_task_item_layout);
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TasksManagerModel item) {
        GlideUtils.displayImage(item.getSltUrl(), holder.getView(R.id.download_task_icon));
        holder.setText(R.id.download_task_name, item.getName());
        BlueDownloadButton downloadButton = holder.getView(R.id.download_task_btn);
        setOnClickListener(holder.getView(R.id.open_popwindow_img), item.getId(), item.getPackageName());
        // Rebound on every convert call because rows are recycled; this adapter passes 0 for
        // status and version code and empty strings for the type list and trailing argument.
        downloadButton.setDownloadData(lifecycleOwner, item.getGameId(), item.getSize(), 0, 0, "", item.getUrl(),
                item.getName(), item.getSltUrl(), item.getPackageName(), "");
        final TextView downloadTaskSpeed = holder.getView(R.id.download_task_speed);
        downloadButton.setDownloadStatusListener(new BlueDownloadButton.DownloadStatusListener() {
            @Override
            public void listener(int status, long downloadSize, long totalSize,int downloadSpeed) {
                // Branches are tried in order: -3 and 3 win first, and the WiFi-wait check comes
                // before the error status, so a task waiting for WiFi shows the WiFi text even if
                // its status is -1.
                String downloadStatus;
                int onsale= Color.parseColor("#999999");;
                if (status == -3) {
                    downloadStatus = "下载完成";
                } else if (status == 3) {
                    // A theme color of 0 means none, so the default blue is kept.
                    int theme = ApplicationUtils.getGameModelInterface().setThemeColor();
                    onsale = Color.parseColor("#00AAEF");
                    if (theme != 0) {
                        onsale = theme;
                    }
                    // Speeds above 1024 are divided by 1000 and shown with one decimal place, so
                    // 2048 gives "2.0 MB/s". A speed of -1 shows the paused text.
                    if(downloadSpeed>1024){
                        String speed=df.format(downloadSpeed / 1000F);
                        downloadStatus =speed+ " MB/s";
                    }else if(downloadSpeed!=-1){
                        downloadStatus = downloadSpeed + " KB/s";
                    }else{
                        downloadStatus="暂停下载";
                    }
                    // Remaining time is (totalSize - downloadSize) / (speed * 1000). For example,
                    // 50,000,000 bytes left at 500 KB/s gives 100 s, shown as "1分40秒". A paused
                    // download (speed -1) shows no remaining time.
                    if(totalSize!=0&&downloadSpeed>0){
                        long second=(totalSize-downloadSize)/(downloadSpeed*1000);
                        String speed=secondToTime(second);
                        downloadStatus+="\t\t剩余"+speed;
                    }
                } else if (DownloadMgr.getInstance().isWifiDownload(item.getPackageName())) {
                    downloadStatus = "等待WIFI下载";
                } else if (status == -1) {
                    downloadStatus = "下载出错";
                } else {
                    downloadStatus = "暂停下载";
                    onsale= Color.parseColor("#999999");
                }
                // The color is set only when it changes, which avoids a redundant update on every
                // progress callback.
                if (downloadTaskSpeed.getCurrentTextColor()!=onsale)
                {
                    holder.setTextColor(R.id.download_task_speed, onsale);
                }
                downloadTaskSpeed.setText(downloadStatus);
            }
        });
        View.OnClickListener v = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A game id of 0 means there is no detail page to open, so the tap does nothing.
                if (item.getGameId() != 0) {
                    GameHelper.jumpDetailsActivity(getContext(), item.getGameId());
                }
            }
        };

        RoundedImageView icon=holder.findView(R.id.download_task_icon);
        RelativeLayout tvGroup=holder.findView(R.id.download_tv_group);
        icon.setOnClickListener(v);
        tvGroup.setOnClickListener(v);
    }

    /**
     * The pattern ".0" keeps one fraction digit; every row's listener shares this instance.
     */
    private DecimalFormat df = new DecimalFormat(".0");

    /**
     * Posting defers the popup to the view's message queue, so it opens after the current click
     * handling returns; passing false selects the fixed-offset placement in deleteTask.
     */
    public void setOnClickListener(View view, final int taskid, final String pkg) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        deleteTask(view, taskid, pkg,false);
                    }
                });
            }
        });
    }

    /**
     * Builds an 80x34dp popup holding a single text button; tapping it clears the task by id and
     * package and dismisses the popup. With u true, the popup is centered horizontally on the
     * screen: the x offset is half the window width minus 40dp (half the popup width), and it is
     * raised 20dp. If no WindowManager is available, nothing is shown. With u false, it drops
     * below top offset by -110 and 10 pixels.
     */
    public void deleteTask(View top, final int id, final String pkg, boolean u) {
        final TextView tv = new TextView(getContext());
        tv.setText("删除下载");
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setBackgroundColor(Color.parseColor("#ffffff"));
        tv.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int margin2= UIUtil.dip2px(getContext(),10);
        frameParams.setMargins(0,margin2,margin2,0);
        tv.setLayoutParams(frameParams);
        // Elevation and translationZ exist only from Lollipop, so older devices get a flat label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv.setElevation(8f);
            tv.setTranslationZ(8f);
        }
        final PopupWindow pw =new FixedPopupWindow(tv, UIUtil.dip2px(getContext(), 80), UIUtil
                .dip2px(getContext(), 34));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadMgr.getInstance().clear(id, pkg);
                pw.dismiss();
            }
        });
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        if(u){
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        if (windowManager!=null){
            int windowWidth = windowManager.getDefaultDisplay().getWidth();
            pw.showAsDropDown(top,windowWidth/2-UIUtil.dip2px(getContext(),40),-UIUtil.dip2px(getContext(), 20), Gravity.CENTER);
        }
        }else{
            pw.showAsDropDown(top, -110,10);
        }

    }

    /**
     * Any duration of an hour or more shows whole hours alone, so 3700 s shows 1 hour and drops
     * the 1 min 40 s. Below an hour, minutes and seconds each appear only when nonzero, so 60 s
     * shows minutes only and 0 s yields an empty string.
     */
    private String secondToTime(long second) {
        long hours = second / 3600;
        long minutes = (second % 3600) / 60;
        long seconds=second % 60;

        String strtime="";
        if(hours>0){
            strtime=hours+"小时";
        }else{
            strtime+=minutes>0?minutes+"分":"";
            strtime+=seconds>0?seconds+"秒":"";
        }
        return strtime;
    }
}
