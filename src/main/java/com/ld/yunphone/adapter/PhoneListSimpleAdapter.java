/*
 * Binds each device record to a compact list row showing its icon, id, display name and a status
 * dot with matching text colour. The row whose deviceId equals the selectedId given to the
 * constructor gets a check mark, a border and a white background; other rows get a transparent
 * border and a translucent background.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RRelativeLayout;

public class PhoneListSimpleAdapter extends BaseDisposable {
    private int selectedId;

    public PhoneListSimpleAdapter(int selectedId) {
        super(R.layout.item_phone_list_simple_view);
        this.selectedId = selectedId;
    }


    @Override
    protected void ensureDeviceConnected(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        ImageView ivPhone = helper.getView(R.id.iv_phone);
        RRelativeLayout rlList = (RRelativeLayout) helper.getView(R.id.rl_list);
        showDeviceIcon(item, ivPhone);
        helper.setText(R.id.tv_name, ("ID" + item.deviceId))
                .setText(R.id.tv_note, item.getDeviceName())
                .setText(R.id.tv_state, TextUtils.isEmpty(item.deviceStatusDesc) ? "运行中" : item.deviceStatusDesc);

        View mShape = helper.getView(R.id.view_circle);
        TextView tvState = helper.getView(R.id.tv_state);
        if (item.isSysMaintaining()) {
            helper.setText(R.id.tv_state, "维护中");
            mShape.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_red));
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff0000));
        } else if (item.isError()) {
            helper.setText(R.id.tv_state, "发生故障");
            mShape.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_grey));
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_828282));
        } else {
            mShape.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_green));
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0ABE4F));
        }

        // selectedId is set only in this class's constructor, so every row is compared against the
        // value the adapter was built with. Both branches set all three views, so a reused row
        // never keeps the previous selection style.
        if (item.deviceId == selectedId) {
            helper.setVisible(R.id.ic_select, true);
            rlList.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_FFB83D));
            rlList.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.white));
        } else {
            helper.setVisible(R.id.ic_select, false);
            rlList.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.transparent));
            rlList.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_80FFFFFF));
        }
    }
}
