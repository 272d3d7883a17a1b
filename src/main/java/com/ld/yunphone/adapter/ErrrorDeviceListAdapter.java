/*
 * Lists faulty devices with checkboxes, showing the compensation hours and the device types each
 * one can be swapped for free. Selection is kept both on each bean's isSelected flag and in the
 * selectedDevices set, and a change from any path reports to OnSelectionChangedListener whether
 * every row is selected. setNewData clears all selection before it shows a new list.
 */
package com.ld.yunphone.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.view.DeviceTagsView;
import com.ruffian.library.widget.RLinearLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErrrorDeviceListAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {
    /**
     * Holds the selected beans, and its size is compared with the data size to decide the
     * all-selected state.
     */
    private Set<PhoneRsp.RecordsBean> selectedDevices = new HashSet<>();
    private OnSelectionChangedListener selectionListener;

    public ErrrorDeviceListAdapter(List<PhoneRsp.RecordsBean> deviceRequests) {
        super(R.layout.item_error_device, deviceRequests);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        TextView title = helper.getView(R.id.name);
        title.setText(item.note);

        TextView id = helper.getView(R.id.id);
        id.setText("ID " + String.valueOf(item.deviceId));

        TextView remain = helper.getView(R.id.remain_time);
        remain.setText(item.formatDeviceEndTime);

        TextView bottom = helper.getView(R.id.bottom);
        // addHour is wrapped in a red font tag and rendered through Html.fromHtml, followed by the
        // readable names of the free replacement types.
        String text = "更换后补偿<font color='red'>" + item.addHour + "</font>小时,可免费更换的云手机类型:";
        text += formatFreeReplaceNames(item.freeReplace);
        bottom.setText(Html.fromHtml(text));

        ImageView img = helper.getView(R.id.img);
        ImageLoader.loadImage(mContext, item.getDeviceIconUrl(), img);

        CheckBox cb = helper.getView(R.id.check);
        // The listener is removed before setChecked so that binding a recycled row does not fire
        // onCheckChanged and change selection for the new item.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(item.isSelected);
        cb.setOnCheckedChangeListener((b, f) ->
                onCheckChanged(item, b, f));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the checkbox, and the checkbox listener then
                // updates the selection.
                cb.setChecked(!cb.isChecked());
            }
        });

        RLinearLayout content = (RLinearLayout) helper.itemView;
        RecyclerView.LayoutParams cLp = (RecyclerView.LayoutParams) content.getLayoutParams();
        // The last row gets rounded bottom corners, 16dp bottom padding and a 16dp bottom margin.
        // Other rows reset all three because views are recycled.
        if (helper.getAbsoluteAdapterPosition() == getItemCount() - 1) {
            content.getHelper().setCornerRadius(0, 0, DisplayUtils2.dp2px(8), DisplayUtils2.dp2px(8));
            content.setPadding(DisplayUtils2.dp2px(16), DisplayUtils2.dp2px(12), DisplayUtils2.dp2px(16), DisplayUtils2.dp2px(16));
            cLp.setMargins(0, 0, 0, DisplayUtils2.dp2px(16));
        } else {
            content.getHelper().setCornerRadius(0, 0, 0, 0);
            content.setPadding(DisplayUtils2.dp2px(16), DisplayUtils2.dp2px(12), DisplayUtils2.dp2px(16), 0);
            cLp.setMargins(0, 0, 0, 0);
        }
        DeviceTagsView tags = helper.getView(R.id.device_tags);
        tags.setDeviceTag(item, BaseApplication.isShowMaintainTag);
    }

    private void onCheckChanged(PhoneRsp.RecordsBean bean, CompoundButton button, boolean checked) {
        setDeviceSelected(bean, checked);
    }

    @Override
    public void setNewData(List<PhoneRsp.RecordsBean> newData) {
        // Clears the set and every incoming flag before binding, so a new list always starts with
        // nothing selected.
        selectedDevices.clear();
        if (newData != null) {
            for (PhoneRsp.RecordsBean data : newData) {
                data.isSelected = false;
            }
        }
        super.setNewData(newData);
        notifySelectionChanged();
    }

    private String formatFreeReplaceNames(String freeReplace) {
        String names = "";
        if (!TextUtils.isEmpty(freeReplace)) {
            // Turns a comma-separated list of card type numbers into names joined by commas. For
            // example, "1,3" produces the name for 1, a comma, and the name for 3, with the
            // trailing comma removed by the substring. An empty input returns an empty string, and
            // a non-numeric entry makes Integer.valueOf throw NumberFormatException.
            String[] cardTypeStrings = freeReplace.split(",");
            StringBuilder freeReplaceStringBuilder = new StringBuilder();
            for (int i = 0; i < cardTypeStrings.length; i++) {
                int itemCardType = Integer.valueOf(cardTypeStrings[i]);
                freeReplaceStringBuilder.append(CardTypeManager.getCardName(itemCardType));
                freeReplaceStringBuilder.append(",");
            }
            names = freeReplaceStringBuilder.substring(0, freeReplaceStringBuilder.length() - 1);
        }
        return names;
    }

    public void selectAll(boolean selected) {
        // Rebuilds the set from scratch, so afterwards it holds either every bean or none.
        selectedDevices.clear();
        List<PhoneRsp.RecordsBean> beans = getData();
        for (PhoneRsp.RecordsBean bean : beans) {
            bean.isSelected = selected;
            if (selected) {
                selectedDevices.add(bean);
            }
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public Set<PhoneRsp.RecordsBean> getSelectedDevices() {
        // Returns the live set itself, which later selection changes keep modifying.
        return selectedDevices;
    }

    private void setDeviceSelected(PhoneRsp.RecordsBean device, boolean selected) {
        device.isSelected = selected;
        if (selected) {
            selectedDevices.add(device);
        } else {
            selectedDevices.remove(device);
        }
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            // Reports true only when the list is not empty and the set holds as many beans as the
            // list.
            selectionListener.onSelectionChanged(!getData().isEmpty() && selectedDevices.size() == getData().size());
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean isAllSelected);
    }
}
