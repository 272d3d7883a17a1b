/*
 * Binds simple phone rows, each showing the device id, a display note and a status text, with an
 * icon chosen by card type. The adapter keeps an orderId: the row whose record has the same
 * orderId gets a yellow background and every other row gets black, so a caller marks one row by
 * setting it. The position field is only stored and returned for callers, and binding never reads
 * it.
 */
package com.ld.dianquan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.util.ToastUtil;

import sdk.logging.core.LogHelper;

import java.util.List;

public class PhoneListSimpleAdapter extends BaseMultiItemQuickAdapter<PhoneRsp.RecordsBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener
{

    int position;
    /**
     * Defaults to 0, so until setOrderId is called any record whose order id is 0 is highlighted.
     */
    long orderId = 0;
    /**
     * These hold the views of the most recently bound row, and each convert call overwrites them.
     */
    RelativeLayout rowLayout;
    ImageView vipIcon;

    public PhoneListSimpleAdapter( List<PhoneRsp.RecordsBean> data)
    {
        super(data);
        addItemType(0, R.layout.item_phone_list_simple_view);
    }

    /**
     * Nothing here refreshes the list, so a new value shows only once rows are bound again.
     */
    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }

    public long getOrderId()
    {
        return orderId;
    }

    public int getPosition()
    {
        return position;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        ToastUtil.show("childView click" + position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        LogHelper.log((Object) ("嵌套RecycleView item 收到: 点击了第 " + position + ""));
        ToastUtil.show( "嵌套RecycleView item 收到: 点击了第 " + position + "");
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PhoneRsp.RecordsBean item)
    {
        vipIcon = holder.getView(R.id.iv_phone);
        rowLayout = holder.getView(R.id.rl_list);
        // Card type 4 gets the gvip image, and any other value gets the vip image.
        if(item.getCardType()==4)
        {
            vipIcon.setBackgroundResource(R.mipmap.gvip);
        }
        else
        {
            vipIcon.setBackgroundResource(R.mipmap.vip);
        }

        if (item.getOrderId() == getOrderId())
        {
            rowLayout.setBackgroundResource(R.color.color_yellow_a);
        }
        else
        {
            rowLayout.setBackgroundResource(R.color.black);
        }
        // The displayed note falls back from note to alias to device id; for example, an empty
        // note and an empty alias with device id 123 show "123".
        String note = item.getNote();
        if (TextUtils.isEmpty(note))
        {
            if(TextUtils.isEmpty(item.getAlias())){
                note = item.getDeviceId() + "";
            } else {
                note = item.getAlias();
            }
        }
        holder.setText(R.id.tv_name, "" + item.getDeviceId()).setText(R.id.tv_note, note).setText(R.id.tv_state, item.getDeviceStatusDesc());
    }

}
