/*
 * Binds cloud phone rows for a batch list: icon, remaining time, ID, a display note, a selection
 * checkbox, device tags, and a more button registered as a clickable child. The last row gets
 * rounded bottom corners and a different divider state from the other rows.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.view.DeviceTagsView;
import com.ruffian.library.widget.RRelativeLayout;

public class NewBathPhoneAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {


    public NewBathPhoneAdapter() {
        super(R.layout.item_phone_list_view_add_gone);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, PhoneRsp.RecordsBean item) {

        RRelativeLayout relativeLayout = (RRelativeLayout) baseViewHolder.getView(R.id.content);
        // The corner radius is set in both branches because a recycled row that was last may later
        // be bound at another position.
        int absoluteAdapterPosition = baseViewHolder.getAbsoluteAdapterPosition();
        // only the last item gets rounded bottom corners
        if (absoluteAdapterPosition == getData().size() - 1) {
            relativeLayout.getHelper().setCornerRadius(0f, 0f, DisplayUtils2.dp2px(8f), DisplayUtils2.dp2px(8f));
        } else {
            relativeLayout.getHelper().setCornerRadius(0f, 0f, 0f, 0f);
        }

        ImageView viewIcon = (ImageView) baseViewHolder.getView(R.id.iv_phone);
        ImageLoader.loadImage(context, item.getDeviceIconUrl(), viewIcon);

        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_time);

        textView.setText("剩余" + TimeUtils.formatRemainingDuration(item.remainTime));

        // The note falls back from note to alias to a generated label, and null counts as empty;
        // for example, an empty note with alias A gives A, and both empty with device 42 gives
        // 我的设备-42.
        String newNote = "";
        if (!TextUtils.isEmpty(item.note)) {
            newNote = item.note;
        } else if (!TextUtils.isEmpty(item.alias)) {
            newNote = item.alias;
        } else {
            newNote = "我的设备-" + item.deviceId;
        }

        baseViewHolder.addOnClickListener(R.id.tv_more).setText(R.id.tv_name, "ID" + item.deviceId)
                .setText(R.id.tv_note, newNote)
                .setChecked(R.id.cb_button, item.isSelected());
          // Divider visibility depends on whether this is the last data position, matching the
          // corner rule above.
          baseViewHolder.setGone(R.id.view_line, baseViewHolder.getBindingAdapterPosition() != getData().size() - 1);

        DeviceTagsView deviceTags = (DeviceTagsView) baseViewHolder.getView(R.id.device_tags);
        // The maintenance-tag flag is a static on the application and is read again on every bind.
        deviceTags.setDeviceTag(item, BaseApplication.isShowMaintainTag);
    }
}
