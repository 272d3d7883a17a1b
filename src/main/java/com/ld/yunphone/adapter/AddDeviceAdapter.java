/*
 * Renders one selectable cloud-device row: icon, remaining time, display name, ID, selection
 * checkbox and device tags. Each row also registers its more button for the adapter's child-click
 * callback.
 */
package com.ld.yunphone.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.view.DeviceTagsView;

public class AddDeviceAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {
    

    public AddDeviceAdapter() {
        super(R.layout.item_phone_list_view_add);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean data) {
        ImageView iv = helper.getView(R.id.iv_phone);
        ImageLoader.loadImage(context, data.getDeviceIconUrl(), iv);
        TextView tv = helper.getView(R.id.tv_time);
        // The remaining time is formatted by TimeUtils and prefixed with 剩余 (remaining).
        tv.setText("剩余" + TimeUtils.formatRemainingDuration(data.remainTime));
        String note = data.note;
        // The shown note falls back first to the alias and then to 我的设备- followed by the device id
        // when both the note and the alias are empty.
        if (TextUtils.isEmpty(note)) {
            if (TextUtils.isEmpty(data.alias)) {
                note = "我的设备-" + data.deviceId;
            } else {
                note = data.alias;
            }
        }
        helper.setText(R.id.device_id,String.format("ID %s",data.deviceId));
        // Registers the more button as a child click so the host's item-child-click listener
        // receives it. The checkbox only mirrors isSelected and does not change it here.
        helper.addOnClickListener(new int[]{R.id.tv_more})
                .setText(R.id.tv_name, "ID" + data.deviceId)
                .setText(R.id.tv_note, note).setChecked(R.id.cb_button, data.isSelected());
               

        // Hides the divider on the last row. For a list of 5, the row at position 4 gets no line.
        helper.setVisible(R.id.view_line, helper.getBindingAdapterPosition() != getData().size() - 1);

        DeviceTagsView tagsView = helper.getView(R.id.device_tags);
        // The tag view is given the record and the application-wide flag that controls whether a
        // maintenance tag is shown.
        tagsView.setDeviceTag(data, BaseApplication.isShowMaintainTag);

    }

}
