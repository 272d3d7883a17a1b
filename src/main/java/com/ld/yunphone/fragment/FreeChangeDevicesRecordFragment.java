/*
 * Shows a paged list of free device-replacement records in a refreshable list. Pages are requested
 * from RecordPresenter through requestPage. The presenter answers through showFreeReplace. That
 * method either replaces the adapter rows for the first page or appends them for later pages, then
 * tells the adapter whether more can be loaded. onFinish reloads page 1 and onProgress asks for
 * the next page.
 */
package com.ld.yunphone.fragment;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.FreeReplaceRecordsBean;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.FreeReplaceRecordListAdapter;
import com.ld.yunphone.contract.RenewContract;
import com.ld.yunphone.presenter.RecordPresenter;

import java.util.List;

/**
 * @description: 免费换机记录
 */
public class FreeChangeDevicesRecordFragment extends BaseFragmentWithRefresh<FreeReplaceRecordsBean.Record> implements PageStateListener, RenewContract.View2 {

    @BindView(R.id.progress_layout)
    ProgressFrameLayout progressLayout;

    /**
     * Set only in bindRxPresenter; requestPage dereferences it, so that binding must have happened
     * before any page is requested.
     */
    private RecordPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_free_change_devices_record;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new RecordPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<FreeReplaceRecordsBean.Record, BaseViewHolder2> createAdapter() {
        // Starts with no rows; data arrives only through setNewData or addData in showFreeReplace.
        return new FreeReplaceRecordListAdapter(null);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.common_empty_record_list;
    }

    @Override
    public int getDefaultPageSize() {
        // With 100 per page, a reply of 100 records on page 1 of 3 keeps loading open, while a
        // reply of 40 records ends it.
        return 100;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.color_f5f5f5;
    }

    @Override
    public void configViews() {
        setProgressLayout(progressLayout,this);
        super.configViews();
    }

    @Override
    public void initData() {
        requestPage(1,true);
    }

    @Override
    public void refresh() {
        getRefreshLayout().autoRefresh();
    }

    private void requestPage(int page,final boolean isRefresh){
        presenter.renewWithType(page,getPageSize(),isRefresh);
    }

    @Override
    public void onFinish() {
        requestPage(1,true);
    }

    @Override
    public void onProgress(int currentPage, int pageSize) {
        // Loading more passes isRefresh as false, which separates it from the page-1 reloads in
        // initData and onFinish.
        requestPage(currentPage,false);
    }

    @Override
    public void showFreeReplace(FreeReplaceRecordsBean ret) {
        // The refresh spinner is stopped first, so it ends on both the data branch and the empty
        // branch.
        getRefreshLayout().finishRefresh();
        if (ret != null && ret.getRecords() != null && !ret.getRecords().isEmpty()) {
            setMaxPage(ret.getPages());
            if (getCurrentPage() == getStartPageIndex()) {
                getAdapter().setNewData(ret.getRecords());
            } else {
                getAdapter().addData(ret.getRecords());
            }
            // Loading stays open only when pages remain and this page was full; page 2 of 2, or 30
            // records against a page size of 100, ends it.
            if (getCurrentPage() < ret.getPages() && ret.getRecords().size() >= getPageSize()) {
                getAdapter().loadMoreComplete();
            }else {
                getAdapter().loadMoreEnd(true);
            }
        } else {
            // An empty first page clears old rows, while an empty later page keeps what is shown
            // and only ends loading.
            if (getCurrentPage() == getStartPageIndex()) {
                getAdapter().setNewData((List<FreeReplaceRecordsBean.Record>) null);
            }
            getAdapter().loadMoreEnd(true);
        }
    }

}
