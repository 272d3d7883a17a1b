/*
 * Manages one device group: it lists the group's devices page by page, handles devices returned
 * from the add screen, renames or deletes the group, and opens a move-to-group screen for a
 * device. DevicePresenter, made in createPresenter, loads pages into showDeviceList, which uses
 * currentPage and totalPages to choose between replacing rows, appending them and ending
 * load-more. GroupManagePresenter, made in bindRxPresenter, handles rename, delete and the
 * returned devices, and reports back through showGroupChange. showGroupChange may finish the
 * activity and posts events. groupId from the arguments is passed to both presenters.
 */
package com.ld.yunphone.fragment;

import com.zyyoona7.popup.EasyPopup;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.NewBathPhoneAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.bean.GroupManageChangeBean;
import com.ld.yunphone.contract.GroupChangeContract;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter.GroupManagePresenter;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ld.yunphone.view.CustomEditTextDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @className BathPhoneFragment
 * @description 批量管理云机界面
 */
public class BathPhoneFragment extends BaseFragment implements CommonActivity.ActivityCallback, PageStateListener, GroupChangeContract.View2, DeviceContract.DeviceView {

    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.rcy_bath)
    RecyclerView rcyBath;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh;
    @BindView(R.id.ly_phone_state_note)
    View lyPhoneStateNote;

    private int groupId;
    private NewBathPhoneAdapter adapter;
    private DevicePresenter devicePresenter;

    @Override
    protected void initViews() {
        // Any event posted under code 10 finishes the hosting activity.
        addDisposable(EventBus.newBuilder(10).onEvent(this::onEventReceived).subscribe());
    }

    private void onEventReceived(Object o) throws Exception {
        finishActivity();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_bath_phone;
    }

    private int maxDeviceCount = 10000;

    /**
     * currentPage is the last page requested, and totalPages is the count from the latest reply.
     * totalPages starts at 0, so loadMore ends at once until a reply has arrived.
     */
    private int currentPage = 1;
    private int totalPages = 0;

    @Override
    public void configViews() {
        setProgressLayout(mProgressFrameLayout, this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, groupId stays 0 and that value is sent with every request.
            groupId = bundle.getInt("groupId");
        }
        adapter = new NewBathPhoneAdapter();
        rcyBath.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyBath.setAdapter(adapter);
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        refresh.setOnRefreshListener(this::refreshFirstPage);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The row is read through the outer adapter field; its deviceId is put in the
                // bundle as a string, and only the tv_more view opens the move-to-group screen.
                PhoneRsp.RecordsBean data = BathPhoneFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", String.valueOf(data.deviceId));
                if (view.getId() == R.id.tv_more) {
                    jumpWithBundle("选择分组", ChangeGroupFragment.class, bundle);
                }
            }
        });
        adapter.setOnLoadMoreListener(this::loadMore, rcyBath);
    }

    private void refreshFirstPage(RefreshLayout refreshLayout) {
        // Pull-to-refresh resets paging to page 1 and passes false as the last flag, while
        // initData and refresh pass true.
        this.currentPage = 1;
        devicePresenter.loadDevicePageSorted(System.getProperty("backend.url", "https://api.cloudphone.example/") + "api/rest/cph/device/all-device", 1, groupId, 0, DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEFAULT), false);
    }

    private void loadMore() {
        // Example: with totalPages 3, a call at page 3 ends load-more, while a call at page 2
        // requests page 3. The page number is advanced before the request, so showDeviceList sees
        // the new number.
        if (currentPage >= totalPages) {
            adapter.setLoadMoreEnd(true);
            return;
        }
        this.currentPage = this.currentPage + 1;
        devicePresenter.loadDevicePageSorted(System.getProperty("backend.url", "https://api.cloudphone.example/") + "api/rest/cph/device/all-device", currentPage, groupId, 0, DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEFAULT), false);
    }

    /**
     * True means fewer than 15 rows are loaded, and the result is passed straight to
     * setLoadMoreEnd; with no adapter it returns true.
     */
    private boolean isLastPage() {
        if (adapter == null) {
            return true;
        }
        return adapter.getData().size() < 15;
    }

    @Override
    public void initData() {
        // Loads whatever page currentPage holds, which is 1 on first entry.
        devicePresenter.loadDevicePageSorted(System.getProperty("backend.url", "https://api.cloudphone.example/") + "api/rest/cph/device/all-device", currentPage, groupId, 0, DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEFAULT), true);
    }

    @Override
    public void refresh() {
        // Reloads currentPage as it stands rather than resetting it, so after load-more it
        // requests the latest page again.
        devicePresenter.loadDevicePageSorted(System.getProperty("backend.url", "https://api.cloudphone.example/") + "api/rest/cph/device/all-device", currentPage, groupId, 0, DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEFAULT), true);
    }

    private GroupManagePresenter groupManagePresenter;

    /**
     * This presenter handles group changes, while devicePresenter from createPresenter handles
     * device pages. initData, refresh and the paging methods all need devicePresenter to be set.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        groupManagePresenter = new GroupManagePresenter();
        groupManagePresenter.attachView(this);
        return groupManagePresenter;
    }

    @Override
    public BasePresenter createPresenter() {
        devicePresenter = new DevicePresenter(this);
        return devicePresenter;
    }

    @OnClick({R.id.add})
    public void onViewClicked() {
        // The add screen's result returns to onActivityResult, which checks the result code and
        // data but not the request code 0.
        startCommonActivityForResultNoBackground("添加设备", AddDeviceFragment.class, null, 0);
    }

    @Override
    public String getTitle() {
        return "管理";
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public void showDeviceList(PhoneRsp phoneList, QueryModel queryModel) {
        refresh.finishRefresh();
        // With no reply or no records, page 1 clears the list and shows the empty view. A later
        // page keeps its rows and ends load-more with the flag from isLastPage.
        if (phoneList == null || phoneList.records == null) {
            if (currentPage == 1) {
                adapter.setNewData(null);
                adapter.setEmptyView(R.layout.common_empty_device_list, rcyBath);
            } else {
                adapter.setLoadMoreEnd(isLastPage());
            }
            lyPhoneStateNote.setVisibility(View.GONE);
            return;
        }

        totalPages = phoneList.pages;

        if (phoneList.records.isEmpty()) {
            lyPhoneStateNote.setVisibility(View.GONE);
        } else {
            lyPhoneStateNote.setVisibility(View.VISIBLE);
        }

        // Page 1 scrolls to the top and replaces the rows; later pages append to them.
        if (currentPage == 1) {
            rcyBath.scrollToPosition(0);
            adapter.setNewData(phoneList.records);
            if (phoneList.records.isEmpty()) {
                adapter.setEmptyView(R.layout.common_empty_device_list, rcyBath);
            }
        } else {
            adapter.addData(phoneList.records);
        }

        // Example: on page 2 of 3, load-more is marked complete; on page 3 of 3, it is ended.
        if (currentPage < phoneList.pages) {
            adapter.loadMoreComplete();
        } else {
            adapter.setLoadMoreEnd(isLastPage());
        }
    }

    @Override
    public void showEmptyViewPlaceHolder(String errorMessage) {
        super.showEmptyViewPlaceHolder(errorMessage);
    }

    @Override
    public void showGroupChange(int disPatch, String message, GroupManageChangeBean groupManageChangeBeans) {
        // Codes 0 and 1 show the message and finish the activity. Every code then posts event 17,
        // and event 21 carrying the bean, or 0 when the bean is null.
        if (disPatch == 0 || disPatch == 1) {
            ToastHelper.showToast(message);
        }
        if (disPatch == 0) {
            finishActivity();
        } else if (disPatch == 1) {
            finishActivity();
        }
        EventBus.getInstance().post(17, 0);
        if (groupManageChangeBeans == null) {
            EventBus.getInstance().post(21, 0);
        } else {
            EventBus.getInstance().post(21, groupManageChangeBeans);
        }
    }

    @Override
    public void onActionClick(View view) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the menu spans the full width and is
        // shown at the bottom.
        EasyPopup popupWindow = EasyPopup.create(baseActivity)
                .setBackgroundDimEnable(true)
                .setContentView(baseActivity, R.layout.pop_group_manage, -1, -2)
                .apply();
        popupWindow.setAnimationStyle(R.style.SelectStyle);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView change = (TextView) popupWindow.findViewById(R.id.change);
        TextView delete = (TextView) popupWindow.findViewById(R.id.delete);
        TextView cancel = (TextView) popupWindow.findViewById(R.id.cancel);

        change.setOnClickListener(v -> renameGroup(popupWindow, v));
        delete.setOnClickListener(v -> showDeleteConfirm(popupWindow, v));
        cancel.setOnClickListener(v -> dismissPopup(popupWindow, v));
    }

    private void renameGroup(EasyPopup popupWindow, View view) {
        popupWindow.dismiss();
        showGroupNameDialog("分组改名", groupId);
    }

    private void showDeleteConfirm(EasyPopup popupWindow, View view) {
        popupWindow.dismiss();
        // The menu is dismissed first, and no dialog is shown if the activity is already
        // finishing.
        if (baseActivity.isFinishing()) {
            return;
        }
        SelectDialog selectDialog = new SelectDialog(baseActivity);
        selectDialog.setTitleText("提示");
        selectDialog.setContentText("是否将整个分组删除?");
        selectDialog.setRightText("删除");
        selectDialog.setLeftText("取消");
        // Only the confirm button deletes the whole group by groupId.
        selectDialog.setRightClickListener(this::deleteGroup);
        selectDialog.show();
    }

    private void deleteGroup(View v) {
        groupManagePresenter.deleteGroup(groupId);
    }

    private static void dismissPopup(EasyPopup popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * The group id is passed as mode, and title is shown as the dialog title with an empty input.
     */
    private void showGroupNameDialog(String title, int mode) {
        CustomEditTextDialog dialog = new CustomEditTextDialog(baseActivity);
        dialog.setTitle(title);
        dialog.setDefaultText("");
        if (dialog.isShowing()) {
            return;
        }
        dialog.setConfirmListener(data -> saveGroupName(mode, dialog, data));
        dialog.show();
    }

    private void saveGroupName(int mode, CustomEditTextDialog dialog, String data) {
        // An empty name keeps the dialog open with a prompt. A non-empty name is sent with the
        // group id, and the dialog then closes.
        if (TextUtils.isEmpty(data)) {
            ToastHelper.showToast("请填写名称");
            return;
        }
        groupManagePresenter.applyGroupChange(data, mode);
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying a yunList is handled; any other result leaves the list
        // untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<PhoneRsp.RecordsBean> yunList = data.getParcelableArrayListExtra("yunList");
        if (yunList == null) {
            return;
        }
        EventBus.getInstance().post(17, 0);
        // Only devices not already shown are appended, but the id string below is built from the
        // whole returned list.
        List<PhoneRsp.RecordsBean> newList = filterNewDevices(yunList);
        adapter.addData(newList);
        // Redraws the row at size - 2; for example, with 5 rows it redraws index 3, the
        // second-to-last row.
        if (adapter.getData().size() >= 2) {
            adapter.notifyItemChanged(adapter.getData().size() - 2);
        }
        StringBuilder deviceIds = new StringBuilder();
        for (PhoneRsp.RecordsBean s : yunList) {
            deviceIds.append(s.deviceId);
            deviceIds.append(",");
        }
        // Removes the trailing comma, for example "3,8," becomes "3,8"; an empty list leaves
        // nothing to delete.
        if (deviceIds.length() > 0) {
            deviceIds.deleteCharAt(deviceIds.length() - 1);
        }
        // The comma-joined ids and the group id are passed to the group presenter.
        groupManagePresenter.revertGroupChange(deviceIds.toString(), groupId);
        if (adapter.getData().size() > 0) {
            showContentView();
        }
    }

    /**
     * Compares each returned device with every shown row by deviceId using ==, skipping nulls on
     * both sides. Example: with 3 and 8 shown and 8 and 5 returned, the result is just 5.
     */
    private List<PhoneRsp.RecordsBean> filterNewDevices(ArrayList<PhoneRsp.RecordsBean> yunList) {
        List<PhoneRsp.RecordsBean> old = adapter.getData();
        List<PhoneRsp.RecordsBean> newList = new ArrayList<>();
        for (PhoneRsp.RecordsBean bean : yunList) {
            if (bean == null) {
                continue;
            }
            boolean exist = false;
            for (PhoneRsp.RecordsBean temp : old) {
                if (temp == null) {
                    continue;
                }
                if (bean.deviceId == temp.deviceId) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                newList.add(bean);
            }
        }
        return newList;
    }

    @Override
    public void showBorrowError(String code, String msg, String uid) {

    }

    @OnClick(R.id.btn_filter)
    public void onViewClicked(View view) {
        showStateMenu(view);
    }

    /**
     * Opens the device-state menu anchored to the filter button, dimming the screen behind it.
     */
    private void showStateMenu(View view) {
        EasyPopup popupWindow = EasyPopup.create().setContentView(baseActivity, R.layout.list_device_state)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        popupWindow.showAtAnchorView(view, 2, 4);
    }
}
