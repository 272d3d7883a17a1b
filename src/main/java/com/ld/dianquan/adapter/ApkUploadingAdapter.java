/*
 * Shows one progress row (type 1) per app being uploaded. Each row has its name, icon, average
 * speed, progress text and progress bar, and a cancel view that appears only when the upload was
 * interrupted. convert turns the raw speed and progress values into display text, and formatSize
 * scales byte counts into B, KB, MB or GB.
 */
package com.ld.dianquan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.data.UploadApkInfo;

import java.text.DecimalFormat;
import java.util.List;

public class ApkUploadingAdapter extends BaseMultiItemQuickAdapter<UploadApkInfo, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The "###.00" pattern always prints two decimals; formatSize uses it for every unit except
     * plain bytes.
     */
    DecimalFormat sizeFormat = new DecimalFormat("###.00");

    public ApkUploadingAdapter(List<UploadApkInfo> data) {
        super(data);
        addItemType(1, R.layout.item_apk_uploading);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadApkInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                // A speed of exactly 0 shows nothing at all; otherwise 2048 becomes "2.00KB/s".
                String averageSpeed = item.getAverageSpeed()==0?"":(formatSize(item.getAverageSpeed()) + "/s");
                // Negative progress shows the preparing label and exactly 100 shows the finished
                // label; any other value prints as a percent, so 37 gives "37%".
                String progress = item.getProgress() < 0 ? "上传准备中" : (item.getProgress() == 100 ? "上传完成" : (item.getProgress() + "%"));
                TextView tvCancle = ((TextView) helper.getView(R.id.tv_cancle));
                // Both branches set visibility because rows are recycled; without the GONE branch,
                // a cancel view shown for an interrupted upload would stay visible on a later
                // item.
                if(item.isUpinterrupt()){
                    tvCancle.setVisibility(View.VISIBLE);
                }else {
                    tvCancle.setVisibility(View.GONE);
                }
                // Taps on the cancel view reach the child-click listener with the row position.
                helper.addOnClickListener(R.id.tv_cancle)
                        .setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_speed, averageSpeed)
                        .setText(R.id.tv_progress, progress)
                        .setProgress(R.id.pb_upload, item.getProgress())
                        .linkify(R.id.tv_name);

                Glide.with(mContext).load(item.getIconPath()).into(((ImageView) helper.getView(R.id.iv_logo)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Toast.makeText(view.getContext(), "嵌套RecycleView item 收到: 点击了第 " + (position) + " 一次", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtil.d("点击position="+position);
    }

    /**
     * The input is taken as bytes, so 2048 gives "2.00KB" and 1048576 gives "1.00MB". Values
     * under 1024 keep the raw double, e.g. "512.0B".
     * The "###.00" pattern prints values under 1 without a leading zero.
     */
    private String formatSize(double size) {
        String strSize = size + "B";
        // Units are checked from largest to smallest, so 1610612736 bytes gives 1.5 and "1.50GB".
        // The int product 1024*1024*1024 is 1073741824, which fits in an int.
        if (size / (1024 * 1024 * 1024) >= 1) {
            strSize = sizeFormat.format(size / (1024 * 1024 * 1024)) + "GB";
        } else if (size / (1024 * 1024) >= 1) {
            strSize = sizeFormat.format(size / (1024 * 1024)) + "MB";
        } else if (size / (1024) >= 1) {
            strSize = sizeFormat.format(size / (1024)) + "KB";
        }
        return strSize;
    }
}
