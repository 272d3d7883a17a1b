/*
 * Shows a list of UploadApkInfo rows, each with a name, a size, an icon, an optional version and
 * package name, and a DriveDownloadProgressButton. When progress changes, updateProgressByPath
 * stores the new value on each matching item and notifies that item with PROGRESS_PAYLOAD.
 * bindWithPayloads then redraws only the button instead of the whole row. apkList holds its own
 * list of the items passed at construction; clearAll empties it and also cancels every upload in
 * UploadFactory.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.LogUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.cloud.sdk.drive.service.UploadFactory;
import com.ld.cloud.sdk.drive.view.DriveDownloadProgressButton;

import java.util.ArrayList;
import java.util.List;

public class TransmitAppAdapter extends BaseRecyclerAdapter<UploadApkInfo, BaseViewHolder2> {

    /**
     * Marker for partial rebinds: a payload equal to this string refreshes only the progress
     * button.
     */
    private static final String PROGRESS_PAYLOAD = "update_downloading_progress";

    /**
     * apk列表
     */
    private List<UploadApkInfo> apkList = new ArrayList<>();

    /**
     * 是否是首次任务处理
     */
    private boolean firstRun = true;

    /**
     * The items go into apkList only when data is non-null and non-empty, so otherwise apkList
     * starts empty. data itself is what the base adapter displays.
     */
    public TransmitAppAdapter(List data) {
        super(R.layout.item_transmit_upload, data);
        apkList.clear();
        if (data != null && data.size() > 0) {
            apkList.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder2 helper, UploadApkInfo item) {
        bindApkItem(helper, item);
    }

    protected void bindApkItem(BaseViewHolder2 helper, UploadApkInfo item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.size, item.getSsize());

        ImageLoader.loadImage(mContext,
                item.getIconPath(),
                (ImageView) helper.getView(R.id.icon));

        DriveDownloadProgressButton pButton = (DriveDownloadProgressButton) helper.getView(R.id.progress);
        pButton.setState(1);
        pButton.setProgressText("", item.getProgress());

        // Stores the row's layout position on the item at each full bind, so the value follows a
        // move only after the row is bound again.
        item.position = helper.getLayoutPosition();

        // Version and package name are hidden when null or empty, so a recycled row never shows
        // the previous item's text.
        if (!TextUtils.isEmpty(item.getVersion())) {
            helper.setText(R.id.version, item.getVersion());
            helper.setVisible(R.id.version, true);
        } else {
            helper.setVisible(R.id.version, false);
        }
        if (!TextUtils.isEmpty(item.getPackageName())) {
            helper.setText(R.id.package_name, item.getPackageName());
            helper.setVisible(R.id.package_name, true);
        } else {
            helper.setVisible(R.id.package_name, false);
        }
        // Runs on every full bind; the first call with items only clears firstRun.
        checkTaskRunning();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
        bindWithPayloads(holder, position, payloads);
    }

    public void bindWithPayloads(BaseViewHolder2 helper, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                // Only a payload equal to PROGRESS_PAYLOAD takes the light path, which reads the
                // progress from the item at this position in getData().
                if (payload != null && !TextUtils.isEmpty(payload.toString())
                        && payload.equals(PROGRESS_PAYLOAD)) {
                    DriveDownloadProgressButton pButton = (DriveDownloadProgressButton) helper.getView(R.id.progress);
                    pButton.setState(1);
                    pButton.setProgressText("", getData().get(position).getProgress());
                } else {
                    // Any other payload falls back to the full base binding, once for each such
                    // payload in the list.
                    super.onBindViewHolder(helper, position, payloads);
                }
            }
        } else {
            // An empty payload list means a normal full rebind.
            super.onBindViewHolder(helper, position, payloads);
        }
    }

    private void updateProgressByPath(String apkPath, int progress) {
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        // Every item whose path matches is updated, not just the first, and each one gets its own
        // partial notification.
        for (int i = 0; i < getData().size(); i++) {
            UploadApkInfo info = getData().get(i);
            if (info != null && apkPath.equals(info.getPath())) {
                info.setProgress(progress);
                notifyItemChanged(i, PROGRESS_PAYLOAD);
            }
        }
    }

    /**
     * 检测是否已经在传输
     */
    private void checkTaskRunning() {
        if (apkList != null && apkList.size() > 0) {
            // The first call with a non-empty apkList only flips firstRun; each later call logs
            // instead.
            if (firstRun) {
                firstRun = false;
            } else {
                LogUtils.log("task is running...");
            }
        }
    }

    /**
     * 清除所有缓存
     */
    public void clearAll() {
        if (apkList != null) {
            apkList.clear();
        }
        // Besides the local list, this cancels every upload held by the shared UploadFactory
        // instance.
        UploadFactory.getInstance().cancelAll();
    }
}
