/*
 * Shows a paged list of clone records loaded through BackupClonePresenter and lets the user cancel
 * one from its row. onFinish and onProgress both ask the presenter for the base class's current
 * page and page size. The presenter answers through showCloneRecord, which replaces the list on
 * the start page or appends on later pages, and closes load-more once a page comes back short.
 * presenter25 is created in bindRxPresenter and serves every request as well as the row delete
 * click. The RecyclerView stays hidden from configViews until the first result arrives.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.DeviceCloneRecordBean;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.DeviceCloneRecordAdapter;
import com.ld.yunphone.contract.DeviceCloneContract;
import com.ld.yunphone.presenter.BackupClonePresenter;

import java.util.List;

/**
 * 克隆记录界面
 */
public class DeviceCloneRecordFragment extends BaseFragmentWithRefresh<DeviceCloneRecordBean.DeviceCloneRecord>
        implements PageStateListener, DeviceCloneContract.View2 {


    /**
     * Builds the row adapter and wires its child-click callback; only a tap on the view with id
     * delete does anything.
     */
    @Override
    public BaseRecyclerAdapter<DeviceCloneRecordBean.DeviceCloneRecord, BaseViewHolder2> createAdapter() {
        DeviceCloneRecordAdapter adapter = new DeviceCloneRecordAdapter();
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int realPosition) {
                // Returns early whenever ClickFilter reports the click as filtered, before any row
                // data is read.
                if (ClickFilter.getInstance().isFiltered()) {
                    return;
                }
                // Ignores a stale position at or past the data size, e.g. position 5 when the list
                // holds 5 items (indices 0–4), instead of reading past the list.
                if (adapter == null || realPosition >= adapter.getData().size()) {
                    return;
                }
                DeviceCloneRecordBean.DeviceCloneRecord item = (DeviceCloneRecordBean.DeviceCloneRecord) adapter.getItem(realPosition);
                if (view.getId() == R.id.delete) {
                    // Cancels by the record's id; presenter25 is only set in bindRxPresenter, so
                    // that must have run before rows can be clicked.
                    presenter25.cancelBackup(item.getId());
                }
            }
        });
        return adapter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.empty_data_migration;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_refresh_common;
    }

    @BindView(R2.id.progress_layout)
    ProgressLayout mProgressLayout;

    @BindView(R2.id.recycleView)
    RecyclerView mRecycleView;
    /**
     * Created and attached to this view in bindRxPresenter; every request in this fragment goes
     * through it.
     */
    private BackupClonePresenter presenter25;

    @Override
    public RxPresenter bindRxPresenter() {
        presenter25 = new BackupClonePresenter();
        presenter25.attachView(this);
        return presenter25;
    }

    @Override
    public void initData() {
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void configViews() {
        setProgressLayout(mProgressLayout, this);
        super.configViews();
        // The list stays hidden until showCloneRecord delivers the first result and makes it
        // visible.
        mRecycleView.setVisibility(View.GONE);
    }

    /**
     * Both page-state callbacks fetch the page the base class currently points at; neither changes
     * the page number itself.
     */
    @Override
    public void onFinish() {

        onLoadMore();


    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.color_f5f5f5;
    }

    @Override
    public void onProgress(int currentProgress, int maxProgress) {
        onLoadMore();
    }

    /**
     * Sends the base class's current page and page size; the answer comes back in showCloneRecord.
     */
    private void onLoadMore() {
        presenter25.queryBackupStatus( getCurrentPage(), getPageSize());
    }


    @Override
    public void showCloneRecord(DeviceCloneRecordBean bean) {
        // Stops the refresh indicator first, so it ends for empty and non-empty responses alike.
        getRefreshLayout().finishRefresh();
        // A null bean, null list or empty list counts as no data: on the start page the adapter is
        // cleared, and on any page load-more is closed.
        if (bean == null || bean.getRecords() == null || bean.getRecords().isEmpty()) {
            if (getCurrentPage() == getStartPage()) {
                getAdapter().setNewData((List) null);
            }
            getAdapter().loadMoreEnd(true);
        } else {
            setMaxPage(bean.getPages());
            if (getCurrentPage() == getStartPage()) {
                getAdapter().setNewData(bean.getRecords());
            } else {
                getAdapter().addData(bean.getRecords());
            }
            // A short page marks the end: with a page size of 10, a page of 7 records calls
            // loadMoreEnd, while exactly 10 leaves load-more open.
            if (bean.getRecords().size() < getPageSize()) {
                getAdapter().loadMoreEnd(true);
            } else {
                getAdapter().loadMoreComplete();
            }
        }
        // Runs after both branches, switching the progress layout to content and revealing the
        // list hidden in configViews.
        mProgressLayout.showContent();
        if (mRecycleView.getVisibility() != View.VISIBLE) {
            mRecycleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyViewPlaceHolder(String holderView) {

    }


    @Override
    public void onBackupFailed() {
        ToastHelper.showToast("删除成功");
        // After the toast, re-runs the refresh layout's automatic refresh.
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void refresh() {
        getRefreshLayout().autoRefresh();
    }
}
