/*
 * Lists the account's cloud phones with a checkbox each, for choosing which phones a reminder
 * applies to. Selection is stored on each record's isSelected flag, and the getters read it back.
 * selectAll and the wrapped item-click handler both report through SelectAllListener whether every
 * row is selected. This lets the page keep its "select all" control in step.
 */
package com.ld.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.mine.R;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RCheckBox;

import java.util.ArrayList;
import java.util.List;

public class YunPhoneReminderAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {

    private SelectAllListener selectAllListener;
    private ItemClickListener2 itemClickListener;
    private ItemListener itemListener;
    /** Whether the account's phones have been listed (setData) since the page opened. */
    private boolean dataReady;

    public YunPhoneReminderAdapter() {
        super(R.layout.item_yunphone_reminder);
    }


    @Override
    protected void convert(BaseViewHolder2 holder, PhoneRsp.RecordsBean item) {
        // The title prefers the note, then the alias, and is cleared otherwise so a recycled row
        // does not keep an earlier phone's name.
        ImageView tvType = holder.getView(R.id.iv_type);
        ImageLoader.loadImage(context, item.getDeviceIconUrl(), tvType);
        TextView tv_phone_mark = holder.getView(R.id.device_name);
        if (!TextUtils.isEmpty(item.note)) {
            tv_phone_mark.setText(item.note);
        } else if (!TextUtils.isEmpty(item.alias)) {
            tv_phone_mark.setText(item.alias);
        } else {
            tv_phone_mark.setText("");
        }
        RCheckBox cbButton = holder.getView(R.id.cb_button);
        cbButton.setChecked(item.isSelected);
    }

    /**
     * Marks every record, rebinds all rows and then tells the listener. On an empty list only the
     * notifications happen.
     */
    public void selectAll(boolean select) {
        for (PhoneRsp.RecordsBean item : getData()) {
            item.isSelected = select;
        }
        notifyDataSetChanged();
        if (selectAllListener != null) {
            selectAllListener.onSelectAllChanged(select);
        }
    }

    /**
     * Builds a new list of the flagged records, kept in adapter order.
     */
    public List<PhoneRsp.RecordsBean> getSelectedItems() {
        List<PhoneRsp.RecordsBean> list = new ArrayList<>();
        for (PhoneRsp.RecordsBean item : getData()) {
            if (item.isSelected) {
                list.add(item);
            }
        }
        return list;
    }

    private int getSelectedCount() {
        int i = 0;
        for (PhoneRsp.RecordsBean item : getData()) {
            if (item.isSelected) {
                i++;
            }
        }
        return i;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** The page that shows this list. */
    public interface ItemListener {
    }

    public void setData(List<PhoneRsp.RecordsBean> list) {
        setNewData(list);
    }

    /**
     * Returns getData() itself rather than a copy, unlike getSelectedItems.
     */
    public List<PhoneRsp.RecordsBean> getDeviceList() {
        return getData();
    }

    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    public interface SelectAllListener {
        void onSelectAllChanged(boolean allSelected);
    }


    /**
     * Wraps the caller's click handler. After it runs, the adapter recounts the selected rows and
     * reports true only when the count equals the row count. For example, 3 of 3 selected gives
     * true, and 2 of 3 gives false. An empty list reports true. Nothing is reported when the
     * listener passed in is null.
     */
    public void setOnItemClickListener(ItemClickListener2 listener) {
        setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onItemClick2(adapter, view, position);
                    if (selectAllListener != null) {
                        if (getSelectedCount() == getData().size()) {
                            selectAllListener.onSelectAllChanged(true);
                        } else {
                            selectAllListener.onSelectAllChanged(false);
                        }
                    }
                }
            }
        });
    }

    public interface ItemClickListener2 {
        void onItemClick2(BaseRecyclerAdapter adapter, View view, int position);
    }
}
