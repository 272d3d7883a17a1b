/*
 * Shows a paged list of auto-renew records and lets the user turn auto-renew off for one device.
 * Every load goes through loadRecords to the RecordPresenter created in bindRxPresenter. The
 * presenter answers through showAutoRenew, which replaces or appends rows by the current page and
 * ends load-more when a page comes back short. A child click on a row opens a confirmation dialog
 * whose confirm button passes the row's deviceId to the presenter. onRechargeStarted then shows a
 * toast and starts a pull-to-refresh so the list is fetched again.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.AutoRenewRecordBean;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.AutoRenewManagerAdapter;
import com.ld.yunphone.contract.RenewContract;
import com.ld.yunphone.presenter.RecordPresenter;

public class AutoRenewManageFragment  extends BaseFragmentWithRefresh<AutoRenewRecordBean.AutoRenewDetailRecord> implements PageStateListener, RenewContract.View2{
    @BindView(R.id.progress_layout)
    ProgressFrameLayout progressLayout;
    /**
     * Set in bindRxPresenter; loadRecords and the cancel request both call it, so it must be bound
     * before initData, a refresh or a progress callback runs.
     */
    private RecordPresenter recordPresenter;
    @Override
    public BaseRecyclerAdapter<AutoRenewRecordBean.AutoRenewDetailRecord, BaseViewHolder2> createAdapter() {
        AutoRenewManagerAdapter adapter = new AutoRenewManagerAdapter();
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter1, View view, int position) {
                // Taps the filter reports as too fast are ignored, which keeps quick repeated taps
                // from stacking several confirmation dialogs.
                if (ClickFilter.getInstance().isFastClick()) {
                    return;
                }
                // The position is checked against the adapter's current data, because the row may
                // no longer exist after a reload.
                if (adapter1 != null && position < adapter1.getData().size()) {
                    AutoRenewRecordBean.AutoRenewDetailRecord data = (AutoRenewRecordBean.AutoRenewDetailRecord) adapter1.getData().get(position);
                    confirmCancel(data.deviceId);
                }
            }
        });
        return adapter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.common_empty_record_list;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_refresh_common;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.color_f5f5f5;
    }

    @Override
    public void initData() {
        loadRecords(true);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        recordPresenter = new RecordPresenter();
        recordPresenter.attachView(this);
        return recordPresenter;
    }

    @Override
    public void refresh() {
        loadRecords(true);
    }

    @Override
    public void onFinish() {
        loadRecords(true);
    }

    @Override
    public void onProgress(int op, int percent) {
        // Progress callbacks reload with showDialog false, so frequent updates do not keep raising
        // a loading dialog; initData, refresh and onFinish pass true.
        loadRecords(false);
    }

    private void loadRecords(boolean showDialog) {
        // Page number and page size come from the refresh base class, so the first load, refresh
        // and load-more all share this one request path.
        recordPresenter.cancelRenew(getCurrentPage(), getPageSize(), showDialog);
    }

    @Override
    public void showAutoRenew(AutoRenewRecordBean data) {
        getRefreshLayout().finishRefresh();
        if (data != null && data.records != null&& data.records.size() > 0) {
            setMaxPage(data.pages);
            // On the first page the list is replaced rather than appended, so a refresh never
            // duplicates rows; later pages are appended.
            if (getCurrentPage() == 1) {
                getAdapter().setNewData(data.records);
            } else {
                getAdapter().addData(data.records);
            }
            // A page shorter than the page size is taken as the last one. With a size of 20 and 7
            // rows, load-more ends; with exactly 20 rows it is marked complete, and a later empty
            // reply ends it in the branch below.
            if (data.records.size() < getPageSize()) {
                getAdapter().loadMoreEnd(true);
            } else {
                getAdapter().loadMoreComplete();
            }
        } else {
            // On an empty reply the list is cleared only when the first page was requested;
            // otherwise rows already shown are kept and only load-more is ended.
            if (getCurrentPage() == 1) {
                getAdapter().setNewData(null);
            }
            getAdapter().loadMoreEnd(true);
        }
    }

    @Override
    public void onRechargeStarted() {
        ToastHelper.showToast("关闭成功");
        // Starts the refresh layout's pull-to-refresh so the list is fetched again and shows the
        // changed record.
        getRefreshLayout().autoRefresh();
    }

    /**
     * Only the right-hand button sends the request; closing the dialog any other way sends
     * nothing.
     */
    private void confirmCancel(String deviceId) {
        SelectDialog selectDialog = new SelectDialog(getContext());
        selectDialog.setTitleText("关闭自动续费");
        selectDialog.setContentText(getContext().getString(R.string.cancel_auto_renew_content_note));
        selectDialog.setRightText("关闭");
        selectDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deviceId is captured from the clicked row when the dialog is built, so a reload
                // while the dialog is open does not change which device is sent.
                recordPresenter.queryRenew(deviceId);
            }
        });
        selectDialog.show();
    }
}
