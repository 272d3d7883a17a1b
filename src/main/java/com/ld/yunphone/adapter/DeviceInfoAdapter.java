/*
 * Shows cloud phone devices as selectable rows and keeps a running count of selected rows and of
 * rows that cannot be selected. Each change to the list (new data or additions) rebuilds both
 * counts from the beans and then tells the ToggleListener whether every selectable row is
 * selected. Selection is stored on each bean's isSelected flag and changed in three ways: the
 * built-in item click listener toggles a single row, selectAll changes every row, and the counts
 * are adjusted along the way. Subclasses decide which devices are blocked by overriding
 * getUnselectableReason, and single-select mode limits selection to one row.
 */
package com.ld.yunphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.yunphone.input.ToggleListener;
import com.ld.yunphone.view.DeviceTagsView;
import com.ruffian.library.widget.RLinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeviceInfoAdapter extends BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> {
    /**
     * Number of beans whose isSelected flag is true. It is rebuilt by recount and adjusted step by
     * step by selectAll and the item click handler.
     */
    private int selectedCount = 0;
    /**
     * Number of beans that are not selected and have a non-empty unselectable reason.
     * isAllSelected uses it so that blocked rows do not stop the list from counting as fully
     * selected.
     */
    private int unselectableCount = 0;

    public DeviceInfoAdapter() {
        super(R.layout.item_ip);
        // Every instance installs the selection click listener, so tapping a row toggles its
        // selection without any setup by the caller.
        initClickListener();
    }

    public DeviceInfoAdapter(List list) {
        super(R.layout.item_ip, list);
        initClickListener();
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PhoneRsp.RecordsBean item) {
        PhoneRsp.RecordsBean bean = item;
        bindDevice(helper, bean);
    }

    protected void bindDevice(BaseViewHolder2 helper, PhoneRsp.RecordsBean bean) {
        RLinearLayout content = helper.getView(R.id.content);
        // Only the last row gets rounded bottom corners of 8dp. Other rows are set back to square
        // corners because recycled views may still carry the last row's rounding.
        if (helper.getAbsoluteAdapterPosition() == getData().size() - 1) {
            content.getHelper().setCornerRadius(0, 0, DisplayUtils2.dp2px(8), DisplayUtils2.dp2px(8));
            content.setPadding(0, 0, 0, DisplayUtils2.dp2px(12));
        } else {
            content.getHelper().setCornerRadius(0, 0, 0, 0);
            content.setPadding(0, 0, 0, DisplayUtils2.dp2px(12));
        }
        ImageView iv = helper.getView(R.id.iv_type);
        // Records the row's current layout position on the bean each time the row is bound.
        bean.position = helper.getLayoutPosition();
        ImageLoader.loadImage(mContext, bean.getDeviceIconUrl(), iv);
        // If both note and alias are empty the name view is cleared, so a recycled row does not
        // keep the previous device's name.
        if (!TextUtils.isEmpty(bean.note)) {
            helper.setText(R.id.name, bean.note);
        } else if (!TextUtils.isEmpty(bean.alias)) {
            helper.setText(R.id.name, bean.alias);
        } else {
            helper.setText(R.id.name, "");
        }

        helper.setText(R.id.ip_type, String.format("ID %s", bean.deviceId));
        String formatRemainingDuration = "剩余" + TimeUtils.formatRemainingDuration(bean.remainTime);
        helper.setText(R.id.time, formatRemainingDuration);
        // Devices with less than 24 hours left show their remaining time in red, and all others
        // show it in grey.
        if (bean.isLessThan24Hours()) {
            helper.setTextColor(R.id.time, ContextCompat.getColor(mContext, R.color.color_red));
        } else {
            helper.setTextColor(R.id.time, ContextCompat.getColor(mContext, R.color.color_9F9F9F));
        }
        helper.setChecked(R.id.cb_button, bean.isSelected);
        DeviceTagsView tags = helper.getView(R.id.device_tags);
        tags.setDeviceTag(bean, BaseApplication.isShowMaintainTag, false);
        // showRenewal applies to every row at once. Changing it only affects rows as they are
        // bound again.
        if (showRenewal) {
            helper.setVisible(R.id.to_renewal, true);
        } else {
            helper.setVisible(R.id.to_renewal, false);
        }
        helper.setOnClickListener(R.id.to_renewal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices on automatic payment show a message and do not open the renewal screen.
                if (bean.isAutoPay()) {
                    ToastHelper.showToast(mContext.getString(R.string.autopay_phone_not_allow_renew));
                    return;
                }
                Bundle b = new Bundle();
                b.putInt("cardType", bean.cardType);
                b.putString("alias", DeviceHelper.getDeviceDisplayName(bean));
                b.putString("ids", String.valueOf(bean.deviceId));
                b.putInt("vipType", bean.ipVipType);

                // Opens the renewal screen inside CommonActivity. The fragment class name comes
                // from RouteNavigator.getMealFragment(), and the bundle carries the card type,
                // display name, device id as a string, and VIP type.
                Intent in = new Intent(mContext, CommonActivity.class);
                in.putExtra("fragmentClassName", RouteNavigator.getMealFragment().getClass().getName());
                in.putExtra("commonFragmetnArguments", b);
                mContext.startActivity(in);
            }
        });
    }

    @Override
    public void addData(int position, PhoneRsp.RecordsBean item) {
        PhoneRsp.RecordsBean bean = item;
        addDeviceAt(position, bean);
    }

    @Override
    public void addData(PhoneRsp.RecordsBean item) {
        PhoneRsp.RecordsBean bean = item;
        addDevice(bean);
    }

    @Override
    public void setNewData(List data) {
        // Each data mutation first calls recount and then notifySelectionChanged. This keeps
        // isAllSelected correct for whatever isSelected flags the incoming beans already carry.
        super.setNewData(data);
        recount();
        notifySelectionChanged();
    }

    public void addDeviceAt(int position, PhoneRsp.RecordsBean bean) {
        super.addData(position, bean);
        recount();
        notifySelectionChanged();
    }

    public void addDevice(PhoneRsp.RecordsBean bean) {
        super.addData(bean);
        recount();
        notifySelectionChanged();
    }

    @Override
    public void addData(int newPosition, Collection newData) {
        super.addData(newPosition, newData);
        recount();
        notifySelectionChanged();
    }

    @Override
    public void addData(Collection newData) {
        super.addData(newData);
        recount();
        notifySelectionChanged();
    }

    /**
     * Rebuilds both counters from scratch and skips null entries. A bean that is both selected and
     * unselectable is counted only as selected.
     */
    private void recount() {
        unselectableCount = 0;
        selectedCount = 0;
        List<? extends PhoneRsp.RecordsBean> beans = (List) getData();
        for (PhoneRsp.RecordsBean bean : beans) {
            if (bean == null) {
                continue;
            }
            if (bean.isSelected) {
                selectedCount++;
            } else if (!isSelectable(bean)) {
                unselectableCount++;
            }
        }
    }

    public List<PhoneRsp.RecordsBean> getSelectedDevices() {
        List<PhoneRsp.RecordsBean> beans = (List) getData();
        List<PhoneRsp.RecordsBean> selectedDevices = new ArrayList<>();
        for (PhoneRsp.RecordsBean bean : beans) {
            if (bean.isSelected) {
                selectedDevices.add(bean);
            }
        }
        return selectedDevices;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public boolean isAllSelected() {
        // For example, with 5 rows, 3 selected and 2 unselectable, 3 + 2 == 5 and 3 > 0, so the
        // result is true. An empty list, or one where every row is unselectable, gives false
        // because selectedCount is 0.
        return (selectedCount + unselectableCount == getData().size() && selectedCount > 0);
    }

    public void selectAll(boolean selected) {
        // In single-select mode, selecting all is refused when more than one row could be
        // selected. The listener is still notified so the caller's toggle can return to the real
        // state.
        if (selected && singleSelect && getData().size() - unselectableCount > 1) {
            ToastHelper.showToastShort(getSingleSelectMessage());
            notifySelectionChanged();
            return;
        }

        List<PhoneRsp.RecordsBean> beans = (List) getData();
        for (PhoneRsp.RecordsBean bean : beans) {
            // Selecting skips blocked rows and rows that are already selected, and deselecting
            // only touches selected rows. selectedCount therefore moves by exactly the number of
            // flags that changed.
            if (selected) {
                if (!bean.isSelected && isSelectable(bean)) {
                    bean.isSelected = true;
                    selectedCount++;
                }
            } else {
                if (bean.isSelected) {
                    bean.isSelected = false;
                    selectedCount--;
                }
            }
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onToggled(isAllSelected());
        }
    }

    private boolean isSelectable(PhoneRsp.RecordsBean bean) {
        return TextUtils.isEmpty(getUnselectableReason(bean));
    }

    /**
     * Falls back to the application instance when the adapter has no context yet, and returns an
     * empty string if neither is available. Format arguments are applied only when some are given.
     */
    protected String getStringRes(int stringRes, Object... format) {
        Context context = mContext;
        if (context == null && BaseApplication.getInstance() != null) {
            context = BaseApplication.getsInstance();
        }
        if (context == null) {
            return "";
        } else {
            if (format == null || format.length == 0) {
                return context.getString(stringRes);
            }
            return context.getString(stringRes, format);
        }
    }

    public void setSelectionListener(ToggleListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private ToggleListener selectionListener;

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    private boolean singleSelect = false;

    private void initClickListener() {
        setOnItemClickListener(new OnItemSelectClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
                // Delegates to the interface's default method, which holds all of the toggle
                // logic.
                OnItemSelectClickListener.super.onItemClick(adapter, view, position);
            }
        });
    }

    private boolean showRenewal = false;

    public String getSingleSelectMessage() {
        return getStringRes(R.string.yun_phone_single_select_only);
    }

    public void setShowRenewal(boolean showRenewal) {
        this.showRenewal = showRenewal;
    }

    public interface OnItemSelectClickListener extends BaseRecyclerAdapter.OnItemClickListener {
        @Override
        default public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
            // Works only on a DeviceInfoAdapter and ignores positions beyond the data size or null
            // items.
            if (adapter instanceof DeviceInfoAdapter) {
                DeviceInfoAdapter adapter1 = (DeviceInfoAdapter) adapter;
                if (adapter1.getData().size() > position && adapter1.getItem(position) != null) {
                    PhoneRsp.RecordsBean deviceRequest = adapter1.getItem(position);
                    boolean prevState = deviceRequest.isSelected;
                    if (adapter1.isSelectable(deviceRequest)) {
                        boolean selected = !deviceRequest.isSelected;
                        // In single-select mode, selecting a new row first clears every selected
                        // row, refreshing each one, and shows the single-select message. For
                        // example, if A is selected (count 1) and B is clicked, clearing A makes
                        // the count 0, and B's change below brings it back to 1.
                        if (adapter1.singleSelect && selected && adapter1.getSelectedCount() > 0) {
                            for (int i = 0; i < adapter1.getData().size(); i++) {
                                PhoneRsp.RecordsBean bean = adapter1.getData().get(i);
                                if (bean.isSelected) {
                                    bean.isSelected = false;
                                    adapter1.selectedCount--;
                                    adapter1.notifyItemChanged(i);
                                }
                            }
                            if (!TextUtils.isEmpty(adapter1.getSingleSelectMessage())) {
                                ToastHelper.showToastShort(adapter1.getSingleSelectMessage());
                            }
                        }
                        deviceRequest.isSelected = selected;
                    } else {
                        // A blocked row shows its reason and is forced to unselected. If it had
                        // been selected, it now counts as unselectable, and selectedCount drops
                        // through the comparison below.
                        String reason = adapter1.getUnselectableReason(deviceRequest);
                        if (!TextUtils.isEmpty(reason)) {
                            ToastHelper.showToast(reason);
                        }
                        if (prevState) {
                            adapter1.unselectableCount++;
                        }
                        deviceRequest.isSelected = false;
                    }
                    // Counts, the listener, and the row are updated only when the flag actually
                    // changed. Clicking a blocked row that was already unselected changes nothing.
                    if (deviceRequest.isSelected != prevState) {
                        if (deviceRequest.isSelected) {
                            adapter1.selectedCount++;
                        } else {
                            adapter1.selectedCount--;
                        }
                        adapter1.notifySelectionChanged();
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    /**
     * The default lets every device be selected. A non-empty return value both blocks selection
     * and becomes the message shown to the user.
     */
    public String getUnselectableReason(PhoneRsp.RecordsBean deviceRequest) {
        return "";
    }
}
