/*
 * Lists devices from a paged, searchable and sortable backend query, lets the user tick entries,
 * and hands the ticked records on. Pull-to-refresh, load-more, the search box, the sort popup and
 * refresh all set pageIndex and call loadDevices, which passes the current sort order and keyword
 * to DevicePresenter. The answer returns through showDeviceList, which replaces the list for page
 * 1 and appends for later pages while tracking totalPages. The add button gathers the selected
 * records across every loaded page. For type 1 it opens the fault-type screen with them; otherwise
 * it returns them as the activity result, and in both cases it closes the screen.
 */
package com.ld.yunphone.fragment;

import com.zyyoona7.popup.EasyPopup;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.AddDeviceAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.bean.GroupManageChangeBean;
import com.ld.yunphone.contract.GroupChangeContract;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.presenter.GroupManagePresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for two presenters: GroupManagePresenter, whose group-change and borrow-error
 * callbacks are empty here, and DevicePresenter, which supplies the device pages.
 */
public class AddDeviceFragment extends BaseFragment implements CommonActivity.ActivityCallback, PageStateListener,
        GroupChangeContract.View2, DeviceContract.DeviceView {
    @BindView(R2.id.rcy_add)
    RecyclerView rcyAdd;
    @BindView(R2.id.add)
    TextView add;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.progress_layout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R2.id.search)
    REditText searchView;
    /**
     * Read from the "type" argument and 0 when absent. Only the value 1 routes the selection to
     * the fault-type screen; any other value returns it to the calling activity.
     */
    private int fragmentType;

    private int pageSize = 10000;
    /**
     * Counts from 1. It is reset to 1 by refresh, search and sort changes and is only incremented
     * by load-more.
     */
    private int pageIndex = 1;

    private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEFAULT;

    /**
     * Copied from the pages field of the last non-empty response. It stays 0 until then, so a
     * load-more before any data arrives just ends loading, since 1 >= 0.
     */
    private int totalPages = 0;

    /**
     * Sent as the search keyword on every load; a cleared search box stores "".
     */
    private String keyword = "";

    private AddDeviceAdapter adapter;
    private DevicePresenter devicePresenter;
    private GroupManagePresenter groupManagePresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.farg_add_device;
    }

    @Override
    public void configViews() {
        setProgressLayout(mProgressFrameLayout, this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            fragmentType = bundle.getInt("type", 0);
        }
        rcyAdd.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new AddDeviceAdapter();
        adapter.setEmptyView(R.layout.item_empty_common, rcyAdd);
        rcyAdd.setAdapter(adapter);
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        // Pull-to-refresh reloads page 1 without the progress view. The spinner is stopped by
        // showDeviceList, which calls finishRefresh.
        refresh.setOnRefreshListener(refreshLayout -> {
            refreshFirstPage(refreshLayout);
        });
        adapter.setOnLoadMoreListener(() -> {
            lazyLoadData();
        }, rcyAdd);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
            toggleSelection(adapter, view, position);
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads page 1 with progress, so each keystroke sends a new request
                // with the latest text.
                if (s != null) {
                    String text = s.toString();
                    if (!TextUtils.isEmpty(text)) {
                        keyword = text;
                    } else {
                        keyword = "";
                    }
                    pageIndex = 1;
                    loadDevices(pageIndex, true);
                }
            }
        });
    }

    private void refreshFirstPage(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadDevices(pageIndex, false);
    }

    private void lazyLoadData() {
        // For example, with totalPages 3 and pageIndex 3, loading ends and no request is sent;
        // with pageIndex 2, page 3 is requested.
        if (pageIndex >= totalPages) {
            adapter.loadMoreEnd(true);
            return;
        }
        pageIndex++;
        loadDevices(pageIndex, false);
    }

    private void toggleSelection(BaseRecyclerAdapter adapter, View view, int position) {
        // The flag is stored on the record itself, so the choice survives redraws and is what
        // onViewClicked reads. notifyItemChanged then redraws only that row.
        PhoneRsp.RecordsBean record = this.adapter.getData().get(position);
        record.isSelected = !record.isSelected;
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public void initData() {
        // The first load shows the progress view and uses the current pageIndex, which starts at
        // 1.
        loadDevices(pageIndex, true);
    }

    @Override
    public void refresh() {
        // Reloads the first page with progress while keeping the current keyword and sort order.
        pageIndex = 1;
        loadDevices(pageIndex, true);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        groupManagePresenter = new GroupManagePresenter();
        groupManagePresenter.attachView(this);
        return groupManagePresenter;
    }

    /**
     * loadDevices relies on devicePresenter, so createPresenter must have run before any load is
     * triggered.
     */
    @Override
    public BasePresenter createPresenter() {
        devicePresenter = new DevicePresenter(this);
        return devicePresenter;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public void showGroupChange(int oldGroupId, String userId, GroupManageChangeBean bean) {

    }

    @Override
    public void showDeviceList(PhoneRsp phoneRsp, QueryModel queryModel) {
        // Called for every response, including empty ones, so a pull-to-refresh spinner never
        // stays stuck.
        refresh.finishRefresh();
        if (null != phoneRsp && null != phoneRsp.records) {
            totalPages = phoneRsp.pages;
            // On page 1 the list scrolls to the top and the data is replaced; later pages are
            // appended.
            if (pageIndex == 1) {
                rcyAdd.scrollToPosition(0);
                adapter.setNewData(phoneRsp.records);
            } else {
                adapter.addData(phoneRsp.records);
            }
            // For example, with pages 3, a reply for page 2 allows another load-more, while a
            // reply for page 3 ends load-more.
            if (pageIndex < phoneRsp.pages) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(isLastPage());
            }
        } else {
            // A missing response or missing records on page 1 clears the list and shows the empty
            // layout. On a later page it only ends load-more and keeps the rows already shown.
            if (pageIndex == 1) {
                adapter.setNewData((List) null);
                adapter.setEmptyView(R.layout.item_empty_common, rcyAdd);
            } else {
                adapter.loadMoreEnd(isLastPage());
            }
        }
    }

    /**
     * 已加载的条数不足 15 条时返回 true
     */
    private boolean isLastPage() {
        // For example, 12 loaded items give true and 20 give false; a null adapter also gives
        // true. The result is passed as the flag to loadMoreEnd.
        if (null != adapter && (adapter.getData().size() >= 15)) {
            return false;
        }
        return true;
    }

    @OnClick(R2.id.add)
    public void onViewClicked() {
        ArrayList<PhoneRsp.RecordsBean> list = new ArrayList<>();
        // Scans every loaded page, not just the rows on screen, so selections made on earlier
        // pages are included.
        for (PhoneRsp.RecordsBean bean1 : adapter.getData()) {
            if (bean1.isSelected) {
                list.add(bean1);
            }
        }
        // With nothing ticked, a toast is shown and the screen stays open.
        if (list.size() == 0) {
            ToastHelper.showToast("请选择设备");
            return;
        }
        // Both branches send the same list under the key "yunList": a bundle for the fault-type
        // fragment, or a RESULT_OK intent on the hosting activity.
        if (fragmentType == 1) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("yunList", list);
            jumpWithBundle("选择故障类型", RouteNavigator.getCheckMfFragment().getClass(), bundle);
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("yunList", list);
            baseActivity.setResult(Activity.RESULT_OK, intent);
        }

        // Runs after either branch, so the screen always closes once at least one device was
        // chosen.
        finishActivity();
    }


    @Override
    public void onFilterClick(View v) {
        onRetryClick(v);
    }

    private void onRetryClick(View view) {
        // Before configViews has built the adapter, the popup is not shown.
        if (null == adapter) {
            return;
        }
        EasyPopup popupWindow = EasyPopup.create().setContentView(baseActivity,
                R.layout.item_device_list_popup).setAnimationStyle(R.style.TopPopAnim).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
                .setDimValue(0.3f).apply();
        // Highlights the active sort option. The default order is highlighted as name ascending.
        if (orderBy == DeviceOrderBy.ORDER_BY_DEFAULT || orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC) {
            RTextView textView = popupWindow.findViewById(R.id.tv_order_by_device_name_asc);
            textView.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC) {
            RTextView textView = popupWindow.findViewById(R.id.tv_order_by_device_name_desc);
            textView.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC) {
            RTextView textView = popupWindow.findViewById(R.id.tv_order_by_device_time_asc);
            textView.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC) {
            RTextView textView = popupWindow.findViewById(R.id.tv_order_by_device_time_desc);
            textView.setTextColor(Color.parseColor("#FFB83D"));
        }
        View deviceTimeAscTextView = popupWindow.findViewById(R.id.tv_order_by_device_time_asc);
        View deviceTimeDescTextView = popupWindow.findViewById(R.id.tv_order_by_device_time_desc);
        View deviceNameAscTextView = popupWindow.findViewById(R.id.tv_order_by_device_name_asc);
        View deviceNameDescTextView = popupWindow.findViewById(R.id.tv_order_by_device_name_desc);
        popupWindow.showAtAnchorView(view, 2, 4);
        // Each option passes its order to setOrderBy, which also closes this popup.
        deviceTimeAscTextView.setOnClickListener(v -> orderByTimeAsc(popupWindow, v));
        deviceTimeDescTextView.setOnClickListener(v -> orderByTimeDesc(popupWindow, v));
        deviceNameAscTextView.setOnClickListener(v -> orderByNameAsc(popupWindow, v));
        deviceNameDescTextView.setOnClickListener(v -> orderByNameDesc(popupWindow, v));
    }

    private void orderByTimeAsc(EasyPopup popupWindow, View v) {
        setOrderBy(DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC, popupWindow);
    }

    private void orderByTimeDesc(EasyPopup popupWindow, View v) {
        setOrderBy(DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC, popupWindow);
    }

    private void orderByNameAsc(EasyPopup popupWindow, View v) {
        setOrderBy(DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC, popupWindow);
    }

    private void orderByNameDesc(EasyPopup popupWindow, View v) {
        setOrderBy(DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC, popupWindow);
    }

    /**
     * Stores the new order, dismisses the popup if it is still open, and reloads page 1 with
     * progress. The search keyword is kept.
     */
    private void setOrderBy(DeviceOrderBy value, EasyPopup popupWindow) {
        orderBy = value;
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        pageIndex = 1;
        loadDevices(1, true);
    }

    private void loadDevices(int page, boolean showProgress) {
        // The base URL comes from the system property "backend.url", falling back to the given
        // default, and the device path is appended. The sort enum is converted by
        // DeviceOrderByUtils.
        devicePresenter.loadDevicePageSearched(System.getProperty("backend.url", "https://api.cloudphone.example/") + "api/rest/cph/device/all-device",
                page,
                -1,
                0,
                DeviceOrderByUtils.toOrderValue(orderBy),
                keyword,
                showProgress);
    }

    @Override
    public void showBorrowError(String code, String msg, String uid) {

    }
}
