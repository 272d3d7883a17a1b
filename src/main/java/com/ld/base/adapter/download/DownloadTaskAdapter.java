/*
 * Binds each TasksManagerModel to a download_task_item_layout row with its icon, name and a
 * BlueDownloadButton that is fed the model's data and the lifecycleOwner given at construction.
 * The button reports progress through a listener that rewrites the row's speed line. Tapping the
 * icon or the text group opens the game detail screen. The overflow image opens a small popup
 * whose one action deletes the task through DownloadTaskManager.
 */
package com.ld.base.adapter.download;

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

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.bean.TasksManagerModel;
import com.ld.base.download.DownloadTaskManager;
import com.ld.base.utils.DensityUtils;
import com.ld.base.utils.ImageLoader;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.widget.FixedPopupWindow;
import com.ld.base.widget.button.BlueDownloadButton;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

public class DownloadTaskAdapter extends BaseQuickAdapter<TasksManagerModel, BaseViewHolder> {
    /**
     * The pattern ".0" keeps one decimal and forces no integer digit, so 2.048 is shown as "2.0".
     */
    private DecimalFormat speedFormat = new DecimalFormat(".0");
    private LifecycleOwner lifecycleOwner;

    public DownloadTaskAdapter(LifecycleOwner lifecycleOwner) {
        super(R.layout.download_task_item_layout);
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, TasksManagerModel s) {
        bindTask(baseViewHolder, s);
    }

    protected void bindTask(BaseViewHolder helper, final TasksManagerModel model) {
        ImageLoader.loadIcon(model.getSltUrl(), helper.getView(R.id.download_task_icon));
        helper.setText(R.id.download_task_name, model.getName());
        BlueDownloadButton downloadButton = helper.getView(R.id.download_task_btn);
        ImageView openWindowImg = helper.getView(R.id.open_popwindow_img);
        bindDeleteClick(openWindowImg, model.getId(), model.getPackageName());
        // Passes 0, 0 and an empty string where the other adapters pass a game's status, version
        // code and type list, so only the id, size, URL, name, icon URL and package name reach the
        // button.
        downloadButton.setDownloadData(lifecycleOwner, model.getGameId(), model.getSize(), 0, 0, "", model.getUrl(), model.getName(), model.getSltUrl(), model.getPackageName(), "");
        final TextView speedText = helper.getView(R.id.download_task_speed);
        downloadButton.setDownloadStatusListener(new BlueDownloadButton.DownloadStatusListener() {
            @Override
            public void listener(int taskStatus, long soFarBytes, long totalBytes, int speed) {
                // This is the default for any status not matched below, and it is also kept while
                // downloading if speed is -1.
                String text = "暂停下载";
                int textColorInt = Color.parseColor("#999999");
                // -3: completed, 3: downloading, -1: error
                if (taskStatus == -3) {
                    text = "下载完成";
                } else if (taskStatus == 3) {
                    if (speed > 1024) {
                        // A speed above 1024 is divided by 1000: 2048 becomes 2.048 and is shown
                        // as "2.0 MB/s", while 500 takes the branch below and is shown as "500
                        // KB/s".
                        text = speedFormat.format(speed / 1000f) + " MB/s";
                    } else {
                        if (speed != -1) {
                            text = speed + " KB/s";
                        }
                    }
                    if (totalBytes != 0 && speed > 0) {
                        // Remaining bytes divided by (speed * 1000) gives seconds. For example, a
                        // total of 10,000,000 with 4,000,000 done at speed 500 gives 6,000,000 /
                        // 500,000 = 12, so "12秒" is appended. The guard above rules out dividing
                        // by zero.
                        text += "\t\t剩余" + formatRemaining((totalBytes - soFarBytes) / (speed * 1000));
                    }
                } else if (DownloadTaskManager.getInstance().isWaitingForWifi(model.getPackageName())) {
                    // This is reached only when the status is neither completed nor downloading.
                    // It is checked before the error case, so a task waiting for Wi-Fi shows this
                    // text even when its status is -1.
                    text = "等待WIFI下载";
                } else if (taskStatus == -1) {
                    text = "下载出错";
                }
                // Sets the color only when it differs, which skips a redundant set on each
                // listener call.
                if (speedText.getCurrentTextColor() != textColorInt) {
                    helper.setTextColor(R.id.download_task_speed, textColorInt);
                }
                speedText.setText(text);
            }
        });
        View.OnClickListener gotoDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getGameId() != 0) {
                    GameDetailActivity.jumpDetailsActivity(getContext(), null, model.getGameId());
                }
            }
        };
        RoundedImageView imageView = (RoundedImageView) helper.findView(R.id.download_task_icon);
        RelativeLayout relativeLayout = (RelativeLayout) helper.findView(R.id.download_tv_group);
        imageView.setOnClickListener(gotoDetail);
        relativeLayout.setOnClickListener(gotoDetail);
    }

    public void bindDeleteClick(View delete, final int taskId, final String packageName) {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Posting defers the popup until the view's message queue runs again, after this
                // click callback has returned.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showDeletePopup(view, taskId, packageName, false);
                    }
                });
            }
        });
    }

    /**
     * Builds the popup content in code: an 80 x 34 dp window holding one text view, where a tap
     * deletes the task and then dismisses the popup.
     */
    public void showDeletePopup(final View view, final int taskId, final String packageName, boolean isShowCenter) {
        TextView deleteText = new TextView(getContext());
        deleteText.setText("删除下载");
        deleteText.setTextColor(Color.parseColor("#333333"));
        deleteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        deleteText.setBackgroundColor(Color.parseColor("#ffffff"));
        deleteText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int margin = DensityUtils.dp2px(getContext(), 10);
        layoutParams.setMargins(0, margin, margin, 0);
        deleteText.setLayoutParams(layoutParams);
        // setElevation and setTranslationZ exist only from API 21, so older devices get a flat
        // popup.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deleteText.setElevation(8f);
            deleteText.setTranslationZ(8f);
        }
        final PopupWindow popupWindow =
                new FixedPopupWindow(deleteText, DensityUtils.dp2px(getContext(), 80), DensityUtils.dp2px(getContext(), 34));
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTaskManager.getInstance().deleteTask(taskId, packageName);
                popupWindow.dismiss();
            }
        });
        // Being both focusable and outside-touchable lets a touch outside the window dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (isShowCenter) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                // The X offset is half the display width minus 40 dp, which is half of the popup's
                // 80 dp width, and the Y offset lifts the popup 20 dp. Nothing is shown if the
                // WindowManager is null.
                int width = wm.getDefaultDisplay().getWidth();
                popupWindow.showAsDropDown(view, width / 2 - DensityUtils.dp2px(getContext(), 40), -DensityUtils.dp2px(getContext(), 20), Gravity.CENTER);
            }
        } else {
            // These offsets are raw pixels, not dp, so the distance from the anchor differs with
            // screen density.
            popupWindow.showAsDropDown(view, -110, 10);
        }

    }

    /**
     * Hours replace minutes and seconds whenever at least one hour remains: 3725 gives "1小时", 125
     * gives "2分5秒", and 0 gives an empty string.
     */
    private String formatRemaining(long remainSec) {
        long hour = (remainSec / 3600);
        long min = remainSec % 3600 / 60;
        long sec = remainSec % 3600 % 60;
        String text = "";
        if (hour > 0) {
            text += hour + "小时";
        } else {
            text += (min > 0 ? min + "分" : "") + (sec > 0 ? sec + "秒" : "");
        }
        return text;
    }
}
