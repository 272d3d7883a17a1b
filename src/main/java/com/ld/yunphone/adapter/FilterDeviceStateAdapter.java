/*
 * Shows device state filters as radio buttons and checks the one that equals the selected filter.
 * Changing the selection through setSelectedFilter rebinds all rows so exactly the chosen row is
 * checked.
 */
package com.ld.yunphone.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.DeviceFilterBy;
import com.ruffian.library.widget.RRadioButton;

public class FilterDeviceStateAdapter extends BaseRecyclerAdapter<DeviceFilterBy, BaseViewHolder2> {
    private DeviceFilterBy selectedFilter = DeviceFilterBy.FILTER_BY_ALL;

    public FilterDeviceStateAdapter(DeviceFilterBy rb) {
        // Built with a null list, so it shows no rows until items are supplied through the base
        // adapter.
        super(R.layout.item_device_state_radio_btn, null);
        // The argument replaces the FILTER_BY_ALL default. A null argument leaves no row checked.
        selectedFilter = rb;
    }

    public void setSelectedFilter(DeviceFilterBy selectedFilter) {
        this.selectedFilter = selectedFilter;
        notifyDataSetChanged();
    }

    public DeviceFilterBy getSelectedFilter() {
        return selectedFilter;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, DeviceFilterBy item) {

        // Each filter value picks its own label resource. Values not matched here leave the radio
        // button's previous text unchanged.
        if (item == DeviceFilterBy.FILTER_BY_ALL) {
            helper.setText(R.id.rb, mContext.getString(R.string.filter_by_device_name_all));

        } else if (item == DeviceFilterBy.FILTER_BY_AUTHORIZED) {
            helper.setText(R.id.rb, mContext.getString(R.string.filter_by_device_name_authorized));

        } else if (item == DeviceFilterBy.FILTER_BY_NOT_AUTHORIZED) {
            helper.setText(R.id.rb, mContext.getString(R.string.filter_by_device_name_not_authorized));

        } else if (item == DeviceFilterBy.FILTER_BY_WILL_MAINTENANCE) {
            helper.setText(R.id.rb, mContext.getString(R.string.filter_by_device_name_will_maintenance));

        } else if (item == DeviceFilterBy.FILTER_BY_MAINTENANCE) {
            helper.setText(R.id.rb, mContext.getString(R.string.filter_by_device_name_maintenance));

        } else if (item == DeviceFilterBy.FILTER_BY_ERROR) {
            helper.setText(R.id.rb, mContext.getString(R.string.filter_by_device_name_error));
        }
        RRadioButton rb = helper.getView(R.id.rb);
        // Checked state is derived on each bind by identity comparison, which suits enum
        // constants.
        rb.setChecked(item == selectedFilter);
    }
}
