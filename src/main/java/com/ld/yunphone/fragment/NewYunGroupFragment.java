/*
 * Shows the user's device groups in a pull-to-refresh list, opens a group's phone list when a row
 * is tapped, and lets the user create a new group through a text dialog. Every load goes through
 * the presenter's setGroupEnabled call. The first data load, a page retry, pull-to-refresh, two
 * bus events and a successful group operation all trigger it. Results come back through
 * showGroups, showGroupOperationResult and showGroupMessage. The presenter is created in
 * bindRxPresenter, and the other methods that use it dereference it without a null check.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.NewGroupListAdapter;
import com.ld.yunphone.contract.GroupManageContract;
import com.ld.yunphone.presenter.GroupPresenter;
import com.ld.yunphone.view.CustomEditTextDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class NewYunGroupFragment extends BaseFragment implements CommonActivity.ActivityCallback, PageStateListener, GroupManageContract.View2 {


    @BindView(R2.id.progress_layout)
    ProgressLinearLayout mProgressLinearLayout;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.rcy_group)
    RecyclerView rcyGroup;
    NewGroupListAdapter adapter;
    private GroupPresenter presenter;
    /**
     * Read from the "groupId" argument in initData, and stays 0 when no arguments are passed.
     */
    private int groupId;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_group;
    }

    @Override
    protected void initViews() {
        // Each subscription is registered with addDisposable, and events 17 and 10 both reload the
        // group list.
        addDisposable(EventBus.newBuilder(17)
                .onNext(this::onEvent17)
                .subscribe());
        addDisposable(EventBus.newBuilder(10)
                .onNext(this::onEvent10)
                .subscribe());
    }

    @Override
    public String getTitle() {
        return "新增分组";
    }

    @Override
    public int getRightIconRes() {
        return 0;
    }

    @Override
    public void configViews() {
        setProgressLayout(mProgressLinearLayout, this);
        adapter = new NewGroupListAdapter();
        rcyGroup.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyGroup.setAdapter(adapter);
        // The tapped row's id goes into the "groupId" argument, and its name becomes the title of
        // the opened BathPhoneFragment.
        adapter.setOnItemClickListener((parent, view, position) -> {
            List<GroupRsps.DataBean> list = adapter.getData();
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", list.get(position).getId());
            jumpWithBundle(list.get(position).getGroupName(), BathPhoneFragment.class, bundle);
        });
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        refresh.setOnRefreshListener(layout -> onRefreshRequest(layout));
    }

    /**
     * Pull-to-refresh passes false as the second argument, while the first load, retry and event
     * reloads pass true.
     */
    private void onRefreshRequest(RefreshLayout refreshLayout) {
        presenter.setGroupEnabled("", false);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getInt("groupId", 0);
        }
        presenter.setGroupEnabled("", true);
    }

    @Override
    public void refresh() {
        presenter.setGroupEnabled("", true);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new GroupPresenter();
        presenter.attachView(this);
        return presenter;
    }


    private void onEvent17(Object o) throws Exception {
        presenter.setGroupEnabled("", true);
    }

    private void onEvent10(Object o) throws Exception {
        presenter.setGroupEnabled("", true);
    }

    /**
     * 新建分组
     */
    @Override
    public void onAddGroupClick(View view) {
        CustomEditTextDialog dialog = new CustomEditTextDialog(baseActivity);
        dialog.setHint("请输入分组名");
        dialog.setTitle("新建分组");
        dialog.show();
        dialog.setConfirmListener(s -> {
            createGroup(dialog, s);
        });
    }

    private void createGroup(CustomEditTextDialog dialog, String groupName) {
        // An empty name keeps the dialog open and shows a toast. Only a non-empty name dismisses
        // the dialog and sends the create request.
        if (TextUtils.isEmpty(groupName)) {
            ToastHelper.showToast("请填写名称");
        } else {
            dialog.dismiss();
            presenter.createGroup(groupName);
        }
    }


    @Override
    public void showGroups(List<GroupRsps.DataBean> groups) {
        // A null list leaves the adapter and the refresh spinner as they were, so a
        // pull-to-refresh in progress is not finished here.
        if (groups != null) {
            refresh.finishRefresh();
            adapter.setList(groups);

            for (GroupRsps.DataBean item : groups) {
                if (item.getId() == groupId) {
                    break;
                }
            }
        }
    }

    @Override
    public void showGroupOperationResult(int operationCode, String message) {
        // Code 0 posts event 21 with value 0, shows the message if there is one and reloads the
        // groups. Code 123456 closes the hosting activity, and any other code is ignored.
        if (operationCode == 0) {
            EventBus.getInstance().post(21, 0);
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.showToast(message);
            }
            presenter.setGroupEnabled("", true);
        } else if (operationCode == 123456) {
            finishActivity();
        }
    }


    @Override
    public void showGroupMessage(String title, String message) {
        ToastHelper.showToast(message);
    }

}
