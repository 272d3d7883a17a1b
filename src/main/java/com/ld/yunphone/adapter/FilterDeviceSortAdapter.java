/*
 * Shows the four device sort orders as radio buttons and checks the row that matches the current
 * selection. setSelected rebinds every row so only one button shows as checked.
 */
package com.ld.yunphone.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ruffian.library.widget.RRadioButton;

import java.util.ArrayList;
import java.util.List;

public class FilterDeviceSortAdapter extends BaseRecyclerAdapter<DeviceOrderBy, BaseViewHolder2> {
    /**
     * A static list filled once by the static block. It is passed as the data list to every
     * instance, so all instances share the same list object.
     */
    private static List<DeviceOrderBy> sortOptions = new ArrayList<>();

    static {
        sortOptions.add(DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC);
        sortOptions.add(DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC);
        sortOptions.add(DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC);
        sortOptions.add(DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC);
    }

    private DeviceOrderBy selected = DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC;

    public FilterDeviceSortAdapter(DeviceOrderBy rb) {
        super(R.layout.item_device_sort_radio_btn, sortOptions);
        // The constructor argument replaces the default, so passing null leaves no row checked.
        selected = rb;
    }

    public void setSelected(DeviceOrderBy selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public DeviceOrderBy getSelected() {
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, DeviceOrderBy item) {
        // Each enum value maps to its own string resource. A value not handled here keeps whatever
        // text the recycled radio button already had.
        if (item == DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC) {
            helper.setText(R.id.rb, mContext.getString(R.string.order_by_device_time_asc));
        } else if (item == DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC) {
            helper.setText(R.id.rb, mContext.getString(R.string.order_by_device_time_desc));
        } else if (item == DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC) {
            helper.setText(R.id.rb, mContext.getString(R.string.order_by_device_name_asc));
        } else if (item == DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC) {
            helper.setText(R.id.rb, mContext.getString(R.string.order_by_device_name_desc));
        }
        RRadioButton rb = helper.getView(R.id.rb);
        // Checked state is recomputed on every bind by comparing identity with the selected value.
        rb.setChecked(item == selected);
    }
}
