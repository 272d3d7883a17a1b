/*
 * Binds one row per cloud device in a list used to install or push a file to devices, built from
 * the shared layout item_phone_push. Each bind picks the row's shape, title and install or push
 * button state from the record, and marks the push button as clickable through the adapter's
 * child-click mechanism. The file record given by setFileRecord is read on every bind, so it
 * should be set before the rows are bound. Its minimum SDK version drives a per-row warning about
 * the device's system version.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.ErrorMessageUtils;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.view.DeviceTagsView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class PhonePushAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {
    /**
     * The file being pushed, or null. While it is null or has no minimum SDK version, no row shows
     * the version warning.
     */
    private MineFileRecord fileRecord;

    public PhonePushAdapter() {
        super(R.layout.item_phone_push);
    }

    public void setFileRecord(MineFileRecord fileRecord){
        this.fileRecord = fileRecord;
    }


    @Override
    protected void convert(BaseViewHolder2 holder, PhoneRsp.RecordsBean bean) {
        RRelativeLayout content = (RRelativeLayout) holder.getView(R.id.content);
        // The last row gets rounded bottom corners and bottom padding, and every other row is
        // flattened with no bottom padding, so the rows stack into one rounded block. Both
        // branches must set corners and padding because recycled holders keep the previous row's
        // values.
        if (holder.getAbsoluteAdapterPosition() == getData().size() - 1) {
            content.getHelper()
                    .setCornerRadius(0, 0, DisplayUtils2.dp2px(8), DisplayUtils2.dp2px(8));
            content.setPadding(DisplayUtils2.dp2px(12), DisplayUtils2.dp2px(12), DisplayUtils2.dp2px(12), DisplayUtils2.dp2px(12));
        } else {
            content.getHelper()
                    .setCornerRadius(0, 0, 0, 0);
            content.setPadding(DisplayUtils2.dp2px(12), DisplayUtils2.dp2px(12), DisplayUtils2.dp2px(12), 0);
        }
        // Writes the layout position back into the data bean, so the bean knows where it is
        // currently shown.
        bean.position = holder.getLayoutPosition();
        ImageView type = holder.getView(R.id.type);
        ImageLoader.loadImage(context, bean.getDeviceIconUrl(), type);
        String name = bean.note;
        // The title falls back in order: note, then alias, then the literal prefix plus deviceId.
        // For example, with an empty note, an empty alias and deviceId 42, the title is that
        // prefix followed by 42.
        if (TextUtils.isEmpty(name)){
            if (TextUtils.isEmpty(bean.alias)){
                name = "我的设备-"+bean.deviceId;
            }else {
                name = bean.alias;
            }
        }
        holder.setText(R.id.time, "剩余" + TimeUtils.formatRemainingDuration(bean.remainTime));
        holder.setText(R.id.name, name);
        DeviceTagsView views = holder.getView(R.id.device_tags);
        views.setDeviceTag(bean, BaseApplication.isShowMaintainTag);
        holder.setText(R.id.device_id, "ID " + bean.deviceId);
        RTextView push = holder.getView(R.id.push);
        TextView tv = holder.getView(R.id.install_status);

        // A pushStatus of 0 hides the status line entirely. Any other value shows it, and the
        // switch below fills in its text.
        if ((bean.pushStatus == 0)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        // pushType 0 uses install wording and any other pushType uses push wording. Both switches
        // map pushStatus 1 to 4 onto the same colour scheme: yellow for idle and in progress, grey
        // for success and orange for retry.
        if (bean.pushType == 0) {
            //安装
            switch (bean.pushStatus) {
                // Status 1 is the idle state, so the status line text is cleared.
                case 1:
                    push.setText("安装");
                    tv.setText("");
                    push.getHelper().setTextColorNormal(context.getResources().getColor(R.color.color_222222));
                    push.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    break;
                case 2:
                    tv.setText("安装中..");
                    tv.setTextColor(context.getResources().getColor(R.color.color_BEBEBE));
                    push.setText("安装中");
                    push.getHelper().setTextColorNormal(context.getResources().getColor(R.color.color_222222));
                    push.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    break;
                // On success the button label changes to an open action while the status line
                // turns green.
                case 3:
                    push.setText("打开");
                    tv.setText("安装成功");
                    tv.setTextColor(context.getResources().getColor(R.color.color_gre));
                    push.getHelper().setTextColorNormal(context.getResources().getColor(R.color.color_222222));
                    push.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_E1E1E1));
                    break;
                case 4:
                    tv.setText("重试");
                    tv.setTextColor(context.getResources().getColor(R.color.text_red));
                    push.setText("重试");
                    push.getHelper().setTextColorNormal(context.getResources().getColor(R.color.white));
                    push.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_FF6600));
                    break;
            }

        } else {
            //推送
            switch (bean.pushStatus) {
                case 1:
                    push.setText("推送");
                    tv.setText("");
                    push.getHelper().setTextColorNormal(context.getResources().getColor(R.color.color_222222));
                    push.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    break;
                case 2:
                    push.setText("推送中");
                    tv.setText("推送中..");
                    tv.setTextColor(context.getResources().getColor(R.color.color_BEBEBE));
                    push.getHelper().setTextColorNormal(context.getResources().getColor(R.color.color_222222));
                    push.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
                    break;
                case 3:
                    push.setText("查看");
                    tv.setText("推送成功");
                    tv.setTextColor(context.getResources().getColor(R.color.color_gre));
                    push.getHelper().setTextColorNormal(context.getResources().getColor(R.color.color_222222));
                    push.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_E1E1E1));
                    break;
                case 4:
                    push.setText("重试");
                    tv.setText("重试");
                    tv.setTextColor(context.getResources().getColor(R.color.text_red));
                    push.getHelper().setTextColorNormal(context.getResources().getColor(R.color.white));
                    push.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_FF6600));
                    break;
            }
        }

        holder.setChecked(R.id.cb_button, bean.isSelected());
        // Only the push button is registered for clicks here. The click handler must look up the
        // bean by position, because no listener is attached to it here.
        holder.addOnClickListener(new int[]{R.id.push});

        // The warning is hidden first on every bind so a recycled holder does not keep it. It is
        // shown again only when the range check below returns false.
        holder.setGone(R.id.tv_system_version_not_support, false);
        if (fileRecord != null && fileRecord.getMinSdkVersion() != null) {
            //如果版本不和设备支持，需要修改UI
            if (!ErrorMessageUtils.isInvalidRangeNullable(fileRecord.getMinSdkVersion(), bean.getOsSdkVersion())) {
                holder.setGone(R.id.tv_system_version_not_support, true);
            }
        }


    }
}
