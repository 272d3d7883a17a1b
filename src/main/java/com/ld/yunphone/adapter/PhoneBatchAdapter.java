/*
 * Lists devices for batch operations with a checkbox on each row, showing the card icon, remaining
 * time, a display note and the device id. Only view type 0 is registered and bound. The
 * constructor chooses its layout once, based on isAdd.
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
import com.ld.projectcore.utils.DateUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.R;

import java.util.List;

/**
 * @Description 批量操作的设备列表适配器
 */
public class PhoneBatchAdapter extends BaseMultiItemQuickAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemChildClickListener{



    /**
     * Fixed at construction; it only decides which layout view type 0 uses.
     */
    boolean isAdd;
    public PhoneBatchAdapter(List<PhoneRsp.RecordsBean> data, boolean isAdd) {
        super(data);
        this.isAdd = isAdd;
        //根据isAdd加载不同的列表项布局
        if (isAdd) {
            addItemType(0, R.layout.item_phone_list_view_add);
        } else {
            addItemType(0, R.layout.item_phone_list_view_add_gone);
        }

    }

    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                ImageView img_phone_type = helper.getView(R.id.iv_phone);
                // cardType 4 shows the ic_gvip icon, and every other value shows ic_vips.
                if (item.cardType == 4) {
                    img_phone_type.setImageResource(R.drawable.ic_gvip);
                } else {
                    img_phone_type.setImageResource(R.drawable.ic_vips);
                }
                TextView text = helper.getView(R.id.tv_time);
                // The remaining time is formatted by DateUtils.formatNum and prefixed with "剩余".
                text.setText("剩余" + DateUtils.formatNum(item.remainTime));
                String note = item.note;
                // The display name falls back from note to alias, then to "我的设备-" plus the id. For
                // example, an empty note and alias with deviceId 7 gives "我的设备-7".
                if (TextUtils.isEmpty(note)) {
                    if (TextUtils.isEmpty(item.alias)) {
                        note = "我的设备-" + item.deviceId;
                    } else {
                        note = item.alias;
                    }
                }
                // The checkbox mirrors the item's selected flag, and tv_more is registered for
                // child clicks.
                helper.addOnClickListener(R.id.tv_more).setText(R.id.tv_name, "ID" + item.deviceId).setText(R.id.tv_note, note)
                        .setChecked(R.id.cb_button, item.isSelected()).linkify(R.id.tv_more);
                break;
            default:
                break;
        }


    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only shows a toast with the clicked position; a plain item click does nothing.
        ToastUtils.showSingleToast("childView click" + position);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

}
