/*
 * Lists devices with their remaining time, icon and name, and registers the change button in each
 * row for child-click handling.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class DurationChangeAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {

    public DurationChangeAdapter() {
        super(R.layout.item_duration_change);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        TextView tvTime = helper.getView(R.id.time);
        String time = "剩余" + TimeUtils.formatRemainingDuration(item.remainTime);
        tvTime.setText(time);

        String name;
        // The name falls back from note to alias to a fixed prefix followed by the device id.
        if (TextUtils.isEmpty(item.note)) {
            if (TextUtils.isEmpty(item.alias)) {
                name = "我的设备-"+String.valueOf(item.deviceId);
            } else {
                name = item.alias;
            }
        }else {
            name = item.note;
        }
        ImageView iv = helper.getView(R.id.icon);
        ImageLoader.loadImage(mContext, item.getDeviceIconUrl(), iv);
        helper.setText(R.id.name, name);
        // Registers R.id.change with the helper so the button's clicks go through the base
        // adapter's child-click handling.
        helper.addOnClickListener(new int[]{R.id.change});
    }
}
