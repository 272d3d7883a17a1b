/*
 * Shows a selectable device list, with a state bar that appears only when there are devices. The
 * owner sets the type through the constructor and passes devices with updateList. It registers a
 * ToggleListener for selection changes and reads or sets the selection through the adapter. Until
 * configViews has created the adapter, each of these calls returns a default (0, null or false) or
 * does nothing.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.OsSwitchSelectListAdapter;
import com.ld.yunphone.input.ToggleListener;

import java.util.List;

public class SystemSelectDeviceListFragment extends BaseFragment {
    @BindView(R2.id.list)
    RecyclerView list;
    @BindView(R2.id.ly_device_state)
    LinearLayout lyDeviceDate;
    private OsSwitchSelectListAdapter adapter;
    /**
     * Only read back through getType. The fragment itself does not use it.
     */
    private int type;
    private ToggleListener selectListener;

    /**
     * The system recreates this fragment through the no-argument constructor; the type then stays
     * 0.
     */
    public SystemSelectDeviceListFragment() {
    }

    public SystemSelectDeviceListFragment(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_system_select_device_list;
    }

    @Override
    public void configViews() {
        list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new OsSwitchSelectListAdapter();
        adapter.setEmptyView(R.layout.common_empty_device_list, list);
        // The listener is looked up at each toggle, so setSelectListener may be called before or
        // after configViews. When none is set, toggles are dropped.
        adapter.setSelectionListener(new ToggleListener() {
            @Override
            public void onToggled(boolean toggle) {
                if (selectListener != null) {
                    selectListener.onToggled(toggle);
                }
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Does nothing before configViews. A null or empty list hides the state bar.
     */
    public void updateList(List<PhoneRsp.RecordsBean> deviceList) {
        if (adapter != null) {
            if (deviceList != null && deviceList.size() > 0) {
                lyDeviceDate.setVisibility(View.VISIBLE);
            } else {
                lyDeviceDate.setVisibility(View.GONE);
            }
            adapter.setNewData(deviceList);
        }
    }

    public int getDeviceCount() {
        if (adapter != null) {
            return adapter.getData().size();
        }
        return 0;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null, not an empty list, before configViews.
     */
    public List<PhoneRsp.RecordsBean> getSelectedDevices() {
        if (adapter != null) {
            return adapter.getSelectedDevices();
        }
        return null;
    }

    public void selectAll(boolean isSelectAll) {
        if (adapter != null) {
            adapter.selectAll(isSelectAll);
        }
    }

    public void setSelectListener(ToggleListener selectListener) {
        this.selectListener = selectListener;
    }

    public boolean isSelectAll() {
        if (adapter != null) {
            return adapter.isAllSelected();
        }
        return false;
    }


    @OnClick(R2.id.state)
    public void onViewClicked(View view) {
        // The binding attaches this handler only to the state view, which opens the state popup.
        if (view.getId() == R.id.state) {
            showStatePopup(view);
        }
    }

    private void showStatePopup(View view) {
        // Inflates list_device_state into a dimmed popup anchored to the state view that closes on
        // an outside touch. Nothing in its content is wired here.
        com.zyyoona7.popup.EasyPopup.create()
                .setContentView(baseActivity, R.layout.list_device_state)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply().showAtAnchorView(view, 2, 4);
    }
}
