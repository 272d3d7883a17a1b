/*
 * Lists the device groups loaded by GroupPresenter and moves one device, whose id comes from the
 * arguments, to a tapped group after the user confirms. The presenter is created and attached in
 * bindRxPresenter. initData and the page-state refresh load with a true flag, while
 * pull-to-refresh loads with false. Group lists come back through showGroups, which also stops the
 * refresh spinner. A move result of 0 posts events 10 and 21 and closes the screen, and any other
 * code shows the returned message as a toast.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.event.AppEventBus;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.ChangeGroupAdapter;
import com.ld.yunphone.contract.GroupManageContract;
import com.ld.yunphone.presenter.GroupPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ChangeGroupFragment extends BaseFragment implements PageStateListener, GroupManageContract.View2 {
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressFrameLayout;

    @BindView(R.id.rcy_change)
    RecyclerView rcyChange;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private GroupPresenter presenter;

    private String deviceId;
    private ChangeGroupAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_change_group;
    }

    @Override
    public void configViews() {
        setProgressLayout(mProgressFrameLayout, this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("deviceId");
        }
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        rcyChange.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new ChangeGroupAdapter();
        rcyChange.setAdapter(adapter);
        // A tap on any row opens the confirmation dialog for that position.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (parent, view, position) -> showConfirmDialog(parent, view, position));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false, whereas initData and refresh pass true.
                presenter.setGroupEnabled("",false);
            }
        });

    }

    private void showConfirmDialog(BaseRecyclerAdapter parent, View view, int position) {
        GroupRsps.DataBean item = adapter.getData().get(position);
        // The tapped item is marked checked as soon as it is tapped, before the confirmation.
        item.check = true;
        // No dialog is shown while the activity is finishing, since its window is going away.
        if (baseActivity.isFinishing()) {
            return;
        }

        SelectDialog dialog = new SelectDialog(baseActivity);
        dialog.setContentText("确认要将该设备更换到\n" + item.getGroupName() + "?");
        dialog.setRightText("确定");
        dialog.setLeftText("取消");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming moves deviceId into the tapped group by id. The result comes back
                // through showGroupOperationResult.
                presenter.moveGroup(deviceId,item.getId());
            }
        });
        dialog.show();


    }

    @Override
    public void initData() {
        presenter.setGroupEnabled("",true);
    }

    @Override
    public void refresh() {
        presenter.setGroupEnabled("",true);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new GroupPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showGroups(List<GroupRsps.DataBean> records) {
        // A null list keeps the current rows, but the spinner below still stops.
        if (records != null) {
            adapter.setNewData(records);
        }
        refresh.finishRefresh();

    }

    @Override
    public void showGroupOperationResult(int code, String msg) {
        // Code 0 counts as success. It posts events 10 and 21 and closes the screen, while any
        // other code shows msg without closing.
        if (code == 0) {
            AppEventBus.getInstance().post(10, 0);
            AppEventBus.getInstance().post(21, 0);
            finishActivity();
        } else {
            ToastHelper.showToast(msg);
        }
    }

    @Override
    public void showGroupMessage(String grId, String name) {

    }
}
