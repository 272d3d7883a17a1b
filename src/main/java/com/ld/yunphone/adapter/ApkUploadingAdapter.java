/*
 * Shows uploads in progress, one row per app, with its name, icon, speed, progress bar and a
 * cancel control. convert turns the item's progress and average speed into display text.
 * formatFileSize scales a byte rate to GB, MB, KB or B, using df2 for the scaled units.
 */
package com.ld.yunphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.yunphone.R;

import java.text.DecimalFormat;

/**
 * @Description 上传中列表
 */
public class ApkUploadingAdapter extends BaseRecyclerAdapter<UploadApkInfo, BaseViewHolder2> {
    DecimalFormat df2;
    public ApkUploadingAdapter() {
        super(R.layout.item_apk_uploading);
        // The pattern "###.00" always prints two decimals, so 1.5 becomes "1.50".
        df2 = new DecimalFormat("###.00");
    }

    @Override
    protected void convert(BaseViewHolder2 helper, UploadApkInfo item) {
                    // A zero average speed gives an empty speed label rather than "0B/s".
                    String speed =item.getAverageSpeed()==0? "":formatFileSize(item.getAverageSpeed())+"/s";
                    String snumber ;
                    // Negative progress shows the preparing text and exactly 100 shows the done
                    // text. Anything else shows as a percentage, e.g. 42 gives "42%".
                    if(item.getProgress()<0){
                        snumber = "上传准备中";
                    }else{
                        if (item.getProgress()==100) {

                            snumber = "上传完成";
                        }else{
                            snumber =   item.getProgress()+"%";
                        }
                    }
                    TextView test = helper.getView(R.id.tv_cancle);

                    // The cancel label is visible only for interrupted uploads.
                    if(item.isUpinterrupt()){
                        test.setVisibility(View.VISIBLE);
                    }else{
                        test.setVisibility(View.GONE);
                    }

        helper.addOnClickListener(R.id.tv_cancle).setText(R.id.tv_name, item.getName()).setText(R.id.tv_speed, speed).
                setText(R.id.tv_progress,snumber).setProgress(R.id.pb_upload, item.getProgress()).linkify(R.id.tv_name);
        Glide.with(mContext).load(item.getIconPath()).into((ImageView) helper.getView(R.id.iv_logo));
    }


    private String formatFileSize( double fileS) {

        // Tries the largest unit first. For example, 1572864 bytes gives about 0.0015 GB, which is
        // below 1, so it falls through to 1.5 MB and prints "1.50MB".
        double temp = fileS/(1024.f*1024.f*1024);
        if(temp>=1){
            return df2.format(temp) + "GB";
        }
        temp = fileS/(1024.f*1024.f);
        if(temp>=1){
            return  df2.format(temp) + "MB";
        }
        temp = fileS /1024.0;
        if(temp>=1){
            return  df2.format(temp) + "KB";
        }
        // Below 1024 the raw byte value is printed unformatted, e.g. 512.0 shows "512.0B".
        temp = fileS;
        return  temp +"B";
    }
}
