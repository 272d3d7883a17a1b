/*
 * Lists devices in one row type (0) with a checkbox for picking several at once. Each row shows
 * the remaining time, an "ID"-prefixed device ID and a note. The note falls back from the record's
 * note to its alias and then to a default label built from the device ID. The checkbox mirrors
 * each record's selected flag, and taps on the more view are registered as child clicks.
 */
package com.ld.dianquan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.common.RemainTimeUtils;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.PhoneRsp;

import java.util.List;

public class PhoneBatchAdapter extends BaseMultiItemQuickAdapter<PhoneRsp.RecordsBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    int selectedIndex = 0;
    String defaultState;
    public PhoneBatchAdapter(List<PhoneRsp.RecordsBean> data,String defaultState) {
        super(data);
        this.defaultState=defaultState;
        addItemType(0, R.layout.item_phone_list_view_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneRsp.RecordsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                TextView textView= (TextView) helper.getView(R.id.tv_time);
                // RemainTimeUtils writes the device's remaining time into this text view.
                RemainTimeUtils.showRemainTime(mContext,textView,item.getRemainTime());//时间
                String note=item.getNote();
                // The fallback order is note, then alias, then the default label, so a device 1001
                // with neither shows "我的设备-1001".
                if(TextUtils.isEmpty(note)){
                    if(TextUtils.isEmpty(item.getAlias())){
                        note="我的设备-"+item.getDeviceId();
                    }else {
                        note=item.getAlias();
                    }
                }
                // The checkbox is set from isSelected on every bind, so a recycled row never keeps
                // another device's checked state.
                helper.addOnClickListener(R.id.tv_more)
                        .setText(R.id.tv_name, "ID" + item.getDeviceId())
                        .setText(R.id.tv_note, note)
                        .setChecked(R.id.cb_button,item.isSelected())
                        .linkify(R.id.tv_name);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Shows a toast with the tapped position appended.
        ToastUtils.show("childView click" + position);
    }

}
