/*
 * Lists a user's devices using three row kinds: full device rows (type 0), an add row (type 1)
 * and, with the second constructor, a simple row registered under the type passed as num. convert
 * picks the binding by view type and throws on any type it does not handle. Full rows show the
 * card icon, remaining time, a display note, the status, and a button. That button's label comes
 * from the item, or otherwise from the constructor's btnStr.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.rvadapter.base.BaseMultiItemQuickAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.MyUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * @Description 设备列表适配器
 */
public class PhoneListAdapter extends BaseMultiItemQuickAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemChildClickListener {

    int num = 0;
    /**
     * The default button label for rows whose btState is empty; only the first constructor sets
     * it.
     */
    String btnStr;

    public PhoneListAdapter(List<PhoneRsp.RecordsBean> data,String btnStr) {
        super(data);
        this.btnStr =btnStr;
        //类型0为设备项,类型1为添加项
        addItemType(0, R.layout.item_phone_list_view);
        addItemType(1, R.layout.item_phone_list_add_view);
    }

    public PhoneListAdapter(List<PhoneRsp.RecordsBean> data,int num) {
        super(data);
        //num类型使用简略设备项布局
        addItemType(num, R.layout.item_phone_list_simple_view);
        addItemType(0, R.layout.item_phone_list_view);
        addItemType(1, R.layout.item_phone_list_add_view);
    }



    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The add row only needs tv_more wired as a child click target.
                helper.addOnClickListener(R.id.tv_more).linkify(R.id.tv_more);
                break;
            case 0:
                ImageView img_phone_type = helper.getView(R.id.iv_phone);
                // cardType 4 shows the ic_gvip icon, and every other value shows ic_vip.
                if (item.cardType == 4) {
                    img_phone_type.setImageResource(R.mipmap.ic_gvip);
                } else {
                    img_phone_type.setImageResource(R.mipmap.ic_vip);
                }
                TextView text = helper.getView(R.id.tv_time);
                MyUtils.setRemainTimeText(mContext, text, item.remainTime);
                String note = item.note;
                // Example: an empty note with alias "Work" gives "Work", and an empty note and
                // alias with deviceId 12 gives "我的设备-12".
                if (TextUtils.isEmpty(note)) {
                    if (TextUtils.isEmpty(item.alias)) {
                        note = "我的设备-" + item.deviceId;
                    } else {
                        note = item.alias;
                    }
                }
                // A non-empty btState on the item overrides the constructor's label.
                String bs = TextUtils.isEmpty(item.btState)?btnStr:item.btState;
                helper.addOnClickListener(R.id.tv_more).setText(R.id.tv_name, "ID" + item.deviceId).setText(R.id.tv_note, note).
                        setText(R.id.tv_more,bs).setText(R.id.tv_state,item.deviceStatusDesc).linkify(R.id.tv_more);
                break;
            case 2:
                // Simple rows use the same note fallback but have no icon, time or button.
                String tnote = item.note;
                if (TextUtils.isEmpty(tnote)) {
                    if (TextUtils.isEmpty(item.alias)) {
                        tnote = "我的设备-" + item.deviceId;
                    } else {
                        tnote = item.alias;
                    }
                }
                helper.setText(R.id.tv_name, "ID" + item.deviceId).setText(R.id.tv_note, tnote).setText(R.id.tv_state,item.deviceStatusDesc)
                        .linkify(R.id.tv_name);
                break;
            default:
                // Any view type without a case here fails at once instead of binding fields that
                // may not exist.
                throw new IllegalStateException("Unexpected value: " + helper.getItemViewType());
        }

    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        ToastUtils.showSingleToast("childView click" + position);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Logs the clicked position and shows it in a toast; nothing else happens.
        Logger.d("嵌套RecycleView item 收到: 点击了第 " + position + " 一次");
        ToastUtils.showSingleToast("嵌套RecycleView item 收到: 点击了第 " + position + " 一次");
    }


}
