/*
 * Lists devices (row type 0) together with an add row (type 1), each item's getItemType choosing
 * its layout. A device row shows the remaining time, ID, note, status text and an action label.
 * Its note falls back to the alias and then to a default label built from the device ID. The
 * action label falls back to the defaultState given at construction, and the more view registers
 * child clicks in both row types.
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

import lib.logging.core.DebugLog;

import java.util.List;

public class PhoneListAdapter extends BaseMultiItemQuickAdapter<PhoneRsp.RecordsBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    int selectedIndex = 0;
    String defaultState;
    public PhoneListAdapter(List<PhoneRsp.RecordsBean> data, String defaultState) {
        super(data);
        this.defaultState=defaultState;
        // Both layouts contain tv_more, which each row type registers for child clicks.
        addItemType(0, R.layout.item_phone_list_view);
        addItemType(1, R.layout.item_phone_list_add_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneRsp.RecordsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                TextView textView= (TextView) helper.getView(R.id.tv_time);
                RemainTimeUtils.showRemainTime(mContext,textView,item.getRemainTime());
                String note=item.getNote();
                // A device 1001 with no note and no alias shows "我的设备-1001".
                if(TextUtils.isEmpty(note)){
                    if(TextUtils.isEmpty(item.getAlias())){
                        note="我的设备-"+item.getDeviceId();
                    }else {
                        note=item.getAlias();
                    }
                }
                // The more view's label is the record's own state when non-empty, otherwise the
                // defaultState passed to the constructor.
                helper.addOnClickListener(R.id.tv_more)
                        .setText(R.id.tv_name, "ID" + item.getDeviceId())
                        .setText(R.id.tv_note, note)
                        .setText(R.id.tv_more, TextUtils.isEmpty(item.getBtState())?defaultState:item.getBtState())
                        .setText(R.id.tv_state, item.getDeviceStatusDesc())
                        .linkify(R.id.tv_more);
                break;
            case 1:
                // The add row binds no record data; it only makes its more view clickable.
                helper.addOnClickListener(R.id.tv_more)
                        .linkify(R.id.tv_more);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Logs and toasts the tapped position.
        DebugLog.print("嵌套RecycleView item 收到: 点击了第 " + (position) + " 一次");
        ToastUtils.show("嵌套RecycleView item 收到: 点击了第 " + (position) + " 一次");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ToastUtils.show("childView click" + position);
    }

}
