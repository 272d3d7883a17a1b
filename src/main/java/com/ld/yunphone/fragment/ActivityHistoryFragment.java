/*
 * Shows a list of activity history records in a vertical RecyclerView. bindRxPresenter creates a
 * PhoneListPresenter and attaches this fragment as its view. initData asks that presenter to
 * loadCommonControl, and the records come back through showActivityHistory, which hands them to
 * the adapter built in configViews.
 */
package com.ld.yunphone.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ActivityHistoryBean;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.ActivityHistoryAdapter;
import com.ld.yunphone.contract.ActivityHistoryContract;
import com.ld.yunphone.presenter.PhoneListPresenter;

import java.util.List;

public class ActivityHistoryFragment extends BaseFragment implements ActivityHistoryContract.View2 {
    @BindView(R2.id.list)
    RecyclerView listView;

    private ActivityHistoryAdapter adapter;

    private PhoneListPresenter presenter;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_activity_history;
    }

    @Override
    public void configViews() {
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ActivityHistoryAdapter();
        // When the adapter has no items, the common empty-record layout is shown in place of the
        // rows.
        adapter.setEmptyView(R.layout.common_empty_record_list, listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // If bindRxPresenter has not yet created the presenter, no request is made.
        if (null != presenter) {
            presenter.loadCommonControl();
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new PhoneListPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showActivityHistory(List<ActivityHistoryBean> activityHistoryBeans) {
        // Replaces the whole list rather than appending, so each delivery shows exactly the
        // records passed in. The adapter must already exist, so configViews has to run first.
        adapter.setNewData(activityHistoryBeans);
    }


}
