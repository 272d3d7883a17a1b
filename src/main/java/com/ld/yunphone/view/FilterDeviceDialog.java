/*
 * Lets the user pick a device list (own or authorized), a state filter and a sort order, then
 * reports the choice through one of two listener callbacks and closes. The initial list type,
 * filter and order come from the setters, which must run before onInit reads them. The authorized
 * list shows a shorter filter set: ALL plus the options from index 3 onward, leaving out the
 * authorized and not-authorized entries. Switching the radio group swaps the filter set and resets
 * a selection that the new set does not contain.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.view.BottomDialogBase;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.FilterDeviceSortAdapter;
import com.ld.yunphone.adapter.FilterDeviceStateAdapter;
import com.ld.yunphone.bean.DeviceFilterBy;
import com.ld.yunphone.bean.DeviceOrderBy;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备过滤选择
 */
public class FilterDeviceDialog extends BottomDialogBase {

    public enum DevicListType {
        MY_DEVICE,
        AUTHORIZED_DEVICE
    }

    public interface FilterListener {
        void onMyDeviceConfirm(DevicListType listType, DeviceFilterBy filterBy, DeviceOrderBy orderBy);

        void onAuthorizedConfirm(DevicListType listType, DeviceFilterBy filterBy, DeviceOrderBy orderBy);
    }

    /**
     * Shared by every dialog instance; the order matters, since the authorized list is built from
     * index 0 and the sublist from index 3.
     */
    private static List<DeviceFilterBy> filterOptions = new ArrayList<>();

    static {
        filterOptions.add(DeviceFilterBy.FILTER_BY_ALL);
        filterOptions.add(DeviceFilterBy.FILTER_BY_AUTHORIZED);
        filterOptions.add(DeviceFilterBy.FILTER_BY_NOT_AUTHORIZED);
        filterOptions.add(DeviceFilterBy.FILTER_BY_WILL_MAINTENANCE);
        filterOptions.add(DeviceFilterBy.FILTER_BY_MAINTENANCE);
        filterOptions.add(DeviceFilterBy.FILTER_BY_ERROR);
    }

    @BindView(R2.id.close)
    ImageView imgClose;
    @BindView(R2.id.sure)
    TextView tvSure;
    @BindView(R2.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R2.id.list_device_state)
    RecyclerView listDeviceState;
    @BindView(R2.id.list_device_sort)
    RecyclerView listDeviceSort;
    private FilterDeviceSortAdapter sortAdapter;
    private FilterDeviceStateAdapter stateAdapter;
    private DevicListType listType = DevicListType.MY_DEVICE;
    private DeviceFilterBy filterBy = DeviceFilterBy.FILTER_BY_ALL;
    private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC;
    private FilterListener filterListener;

    public FilterDeviceDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_filter_device;
    }

    @Override
    protected void onInit() {
        // The adapters are created with the values the setters stored, which become their initial
        // selections.
        stateAdapter = new FilterDeviceStateAdapter(filterBy);
        stateAdapter.setOnItemClickListener((adapter, view, position)-> onStateItemClick((BaseRecyclerAdapter) adapter, view, position));
        listDeviceState.setAdapter(stateAdapter);
        listDeviceState.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (listType == DevicListType.MY_DEVICE) {
            stateAdapter.setNewData(filterOptions);
        } else {
            List<DeviceFilterBy> options = new ArrayList<>();
            options.add(filterOptions.get(0));
            // With the six options above this gives ALL, WILL_MAINTENANCE, MAINTENANCE and ERROR.
            options.addAll(filterOptions.subList(3, filterOptions.size()));
            stateAdapter.setNewData(options);
        }
        sortAdapter = new FilterDeviceSortAdapter(orderBy);
        sortAdapter.setOnItemClickListener((adapter, view, position) -> onSortItemClick((BaseRecyclerAdapter) adapter, view, position));
        listDeviceSort.setAdapter(sortAdapter);
        listDeviceSort.setLayoutManager(new GridLayoutManager(getContext(), 2));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定选择按钮
                if (rgGroup.getCheckedRadioButtonId() == R.id.my_device) {
                    if (filterListener != null) {
                        filterListener.onMyDeviceConfirm(listType, stateAdapter.getSelectedFilter(), sortAdapter.getSelected());
                    }
                } else {
                    if (filterListener != null) {
                        filterListener.onAuthorizedConfirm(listType, stateAdapter.getSelectedFilter(), sortAdapter.getSelected());
                    }
                }
                dismiss();
            }
        });
        // The radio state is set before its change listener is attached, so this initial check
        // does not rebuild the filter list.
        if (listType == DevicListType.MY_DEVICE) {
            rgGroup.check(R.id.my_device);
        } else {
            rgGroup.check(R.id.authorize_device);
        }
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (stateAdapter != null) {
                    if (checkedId == R.id.authorize_device) {
                        //授权列表
                        List<DeviceFilterBy> options = new ArrayList<>();
                        options.add(filterOptions.get(0));
                        options.addAll(filterOptions.subList(3, filterOptions.size()));
                        stateAdapter.setNewData(options);
                        listType = DevicListType.AUTHORIZED_DEVICE;
                        // A filter that the authorized list no longer shows would stay selected
                        // while invisible, so it falls back to ALL.
                        if (stateAdapter.getSelectedFilter() == DeviceFilterBy.FILTER_BY_AUTHORIZED
                                || stateAdapter.getSelectedFilter() == DeviceFilterBy.FILTER_BY_NOT_AUTHORIZED) {
                            stateAdapter.setSelectedFilter(DeviceFilterBy.FILTER_BY_ALL);
                        }
                    } else {
                        //我的设备
                        stateAdapter.setNewData(filterOptions);
                        listType = DevicListType.MY_DEVICE;
                    }
                }
            }
        });
    }

    private void onStateItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        // Ignores a position past the end of the data, such as from a click after the list was
        // replaced.
        if (baseAdapter.getData().size() > position) {
            DeviceFilterBy item = (DeviceFilterBy) baseAdapter.getData().get(position);
            stateAdapter.setSelectedFilter(item);
        }
    }

    private void onSortItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        if (baseAdapter.getData().size() > position) {
            DeviceOrderBy item = (DeviceOrderBy) baseAdapter.getData().get(position);
            sortAdapter.setSelected(item);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    public void setOrderBy(DeviceOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setFilterBy(DeviceFilterBy filterBy) {
        // This tests the argument and the current listType. When both match, the argument is
        // dropped and ALL is stored instead, so the result depends on
        // whether setListType was called first.
        if ((listType == DevicListType.AUTHORIZED_DEVICE
                && (filterBy == DeviceFilterBy.FILTER_BY_AUTHORIZED
                || filterBy == DeviceFilterBy.FILTER_BY_NOT_AUTHORIZED))) {
            this.filterBy = DeviceFilterBy.FILTER_BY_ALL;
        } else {
            this.filterBy = filterBy;
        }
    }

    /**
     * Must run before setFilterBy for that setter's check to see the right list type, and before
     * onInit to take effect.
     */
    public void setListType(DevicListType listType) {
        this.listType = listType;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }
}
