/*
 * Shows a paged, pull-to-refresh list of data backup records and handles three row actions: edit a
 * remark, delete, or start a clone. Row actions go to BackupClonePresenter, and its View2
 * callbacks toast a message and trigger an auto-refresh. The refresh and progress callbacks
 * request pages through backupDevice. Each result page either replaces or extends the adapter
 * data, and event 94 reports whether the list ended up empty.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.DataBackupRecordBean;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.DataBackupRecordAdapter;
import com.ld.yunphone.contract.DeviceCloneContract;
import com.ld.yunphone.presenter.BackupClonePresenter;
import com.ld.yunphone.view.CustomEditTextDialog;

import java.util.List;

public class DataBackupRecordFragment extends BaseFragmentWithRefresh<DataBackupRecordBean.DataBackupRecord> implements PageStateListener, DeviceCloneContract.View2 {
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    /**
     * Set in bindRxPresenter and used by every row action and page request, so none of those may
     * run before binding.
     */
    private BackupClonePresenter presenter24;

    @Override
    public BaseRecyclerAdapter<DataBackupRecordBean.DataBackupRecord, BaseViewHolder2> createAdapter() {
        DataBackupRecordAdapter adapter = new DataBackupRecordAdapter();
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Drops rapid repeated taps before any dialog opens or request starts.
                if (ClickFilter.getInstance().isFastClick()) {
                    return;
                }
                int id = view.getId();
                if (!(adapter instanceof DataBackupRecordAdapter)) {
                    return;
                }
                // Ignores a position that no longer exists in the adapter's data.
                if (position >= adapter.getData().size()) {
                    return;
                }
                DataBackupRecordBean.DataBackupRecord item = ((DataBackupRecordAdapter) adapter).getItem(position);

                if (id == R.id.copy) {
                    CustomEditTextDialog cloneDialog = new CustomEditTextDialog(getBaseActivity());
                    if (TextUtils.isEmpty(item.getName())) {
                        cloneDialog.setHintText("请输入备注");
                    } else {
                        cloneDialog.setInputText(item.getName());
                    }
                    cloneDialog.setTitleText("修改备注");
                    // The dialog stays open on empty input and closes only after a rename request
                    // is sent.
                    cloneDialog.setConfirmListener(name -> updateRemark(item, cloneDialog, name));
                    cloneDialog.show();
                } else if (id == R.id.delete) {
                    // Deletion is sent without a confirmation dialog.
                    presenter24.deleteBackupRecord(item.getId());
                } else if (id == R.id.btn_clone) {//克隆
                    Bundle args = new Bundle();
                    // Opens the device picker in CLONE mode, with this record's id and card type
                    // as arguments.
                    args.putInt("operationType", TransferCheckPhoneFragment.OperationType.CLONE.getValue());
                    args.putInt("cloneId", item.getId());
                    args.putInt("clonecCardType", item.getCardType());
                    jumpWithBundle("选择克隆设备", TransferCheckPhoneFragment.class, args);
                }
            }

            /**
             * 校验备注内容后提交修改
             */
            private void updateRemark(DataBackupRecordBean.DataBackupRecord item, CustomEditTextDialog cloneDialog, String name) {
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.showToast("请填写备注内容");
                    return;
                }
                presenter24.renameBackup(item.getId(), name);
                cloneDialog.cancel();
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

    @Override
    public RxPresenter bindRxPresenter() {
        presenter24 = new BackupClonePresenter();
        presenter24.attachView(this);
        return presenter24;
    }

    @Override
    public void configViews() {
        // Registers the progress layout, with this fragment as page-state listener, before the
        // base setup. The list stays hidden until the first result reaches showBackupRecord.
        setProgressLayout(mProgressLayout, this);
        super.configViews();
        mRecycleView.setVisibility(View.GONE);

        // Event 95 triggers a refresh; the subscription is tracked with addDisposable.
        addDisposable(
                EventBus.newBuilder(95)
                        .onNext(this::onRefreshEvent)
                        .build()
        );
    }

    private void onRefreshEvent(Object event) throws Exception {
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void initData() {
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void onFinish() {
        // Both the finish and progress callbacks request the current page again.
        onLoadMore();
    }

    @Override
    public void onProgress(int progress, int status) {
        onLoadMore();
    }

    private void onLoadMore() {
        presenter24.backupDevice(getCurrentPage(), getPageSize());
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.color_f5f5f5;
    }

    @Override
    public void showBackupRecord(DataBackupRecordBean backupRecordBean) {
        // Stops the refresh spinner for empty and non-empty results alike.
        getRefreshLayout().finishRefresh();

        // For an empty result, the start page clears the list; on later pages existing rows stay
        // and only load-more is ended.
        if (backupRecordBean == null
                || backupRecordBean.getRecords() == null
                || backupRecordBean.getRecords().isEmpty()) {
            //空页面
            if (getCurrentPage() == getStartPage()) {
                //刷新的
                getAdapter().setNewData((List<DataBackupRecordBean.DataBackupRecord>) null);
            }
            getAdapter().loadMoreEnd(true);
            // Posts whether the list is now empty; DataMigrationRecordFragment listens for 94 and
            // allows a new backup only when this is true.
            EventBus.getInstance().post(94, getAdapter().getData().isEmpty());
        } else {
            setMaxPage(backupRecordBean.getPages());
            if (getCurrentPage() == getStartPage()) {
                getAdapter().setNewData(backupRecordBean.getRecords());
            } else {
                getAdapter().addData(backupRecordBean.getRecords());
            }

            // A short page marks the end. With a page size of 10, a page of 7 ends loading, while
            // a full page of 10 allows another load-more.
            if (backupRecordBean.getRecords().size() < getPageSize()) {//数据不足，显示没有更多数据。
                getAdapter().loadMoreEnd(true);
            } else {
                //还有更多数据
                getAdapter().loadMoreComplete();
            }
            // A non-empty page always reports a non-empty list.
            EventBus.getInstance().post(94, false);
        }

        // After the first result, empty or not, the content is shown and the list made visible.
        mProgressLayout.showContent();
        if (mRecycleView.getVisibility() != View.VISIBLE) {
            mRecycleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackupStarted() {
        ToastHelper.showToast("删除成功");
        getRefreshLayout().autoRefresh();
    }

    @Override
    public void onBackupFinished() {
        ToastHelper.showToast("修改成功");
        getRefreshLayout().autoRefresh();
    }


    /**
     * Left empty, so placeholder text requests have no visible effect.
     */
    @Override
    public void showEmptyViewPlaceHolder(String text) {
    }

    @Override
    public void refresh() {
        getRefreshLayout().autoRefresh();
    }
}
