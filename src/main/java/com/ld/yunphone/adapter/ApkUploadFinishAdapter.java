/*
 * Binds each uploaded-app record to a row that shows its name, its icon and an install button, and
 * registers the install and delete buttons as child click targets. The install label comes from
 * the record's own button state. When that is empty, the fallback label depends on the
 * isInstallNow flag fixed at construction.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.UploadApkRsp;
import com.ld.projectcore.img.GlideUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.R;

import java.util.ArrayList;

/**
 * @Description 已上传列表
 */
public class ApkUploadFinishAdapter extends BaseRecyclerAdapter<UploadApkRsp.RecordsBean, BaseViewHolder2> {
    /**
     * Stays false unless the two-argument constructor sets it. It only chooses which default
     * install label is shown.
     */
    boolean isInstallNow = false;

    public ApkUploadFinishAdapter(ArrayList<UploadApkRsp.RecordsBean> data) {
        super(R.layout.item_apk_upload_finish, data);
    }

    public ApkUploadFinishAdapter(ArrayList<UploadApkRsp.RecordsBean> data, boolean isInstallNow) {
        super(R.layout.item_apk_upload_finish, data);
        this.isInstallNow = isInstallNow;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, UploadApkRsp.RecordsBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                String btState = item.getBtState();
                // Example: with btState empty, the button reads "安装" when isInstallNow is true and
                // "去安装" otherwise.
                if (TextUtils.isEmpty(btState)) {
                    if (isInstallNow) {
                        btState = "安装";
                    } else {
                        btState = "去安装";
                    }
                }
                LogUtils.e("btState=" + btState);
                holder.addOnClickListener(R.id.bt2install).addOnClickListener(R.id.bt_detele)
                        .setText(R.id.tv_name, item.getAppName()).setText(R.id.bt2install, btState)
                        .linkify(R.id.tv_name);
                String s = new String(item.getIcon()).replace("https", "http").replace(":443", "");
                LogUtils.e("item.getIcon()=" + s);
                GlideUtils.loadImage(mContext, s, (ImageView) holder.getView(R.id.iv_logo_end));
                break;
            // Rows of any other view type are left unbound.
            default:
                break;
        }

    }

}
