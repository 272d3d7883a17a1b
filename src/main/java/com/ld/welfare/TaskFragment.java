/*
 * Shows the welfare task screen: a rookie task list, a daily task list, and a game task list
 * topped by one featured game. configViews creates the account API, the three adapters and their
 * click handlers. initData and onHiddenChanged ask TaskPresenter for tasks, passing a session id
 * only when logged in. The presenter answers through getTaskList, which sorts the entries by
 * category into the lists and fills the game header, and through reward, which marks a claimed
 * mission. Each click handler acts on a mission's status: 0 opens the page that completes it, or
 * login, and 1 asks the presenter to claim it.
 */
package com.ld.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.TaskDataBase;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.ApkUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.DownloadProgressButton2;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.adapter.EveryDayTaskAdapter;
import com.ld.welfare.adapter.GameTaskAdapter;
import com.ld.welfare.adapter.RookieTaskAdapter;
import com.ld.welfare.presenter.TaskPresenter;
import com.ruffian.library.widget.RImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment implements CommonActivity.TitleRightListener,ITaskView.view {
    @BindView(R2.id.rcy_rookie_task)
    RecyclerView rcyRookieTask;
    @BindView(R2.id.more)
    TextView more;
    @BindView(R2.id.rcy_game_task)
    RecyclerView rcyGameTask;
    @BindView(R2.id.rcy_everyday_task)
    RecyclerView rcyEverydayTask;
    @BindView(R2.id.game_icon)
    RImageView gameIcon;
    @BindView(R2.id.game_name)
    TextView gameName;
    @BindView(R2.id.content)
    TextView content;
    @BindView(R2.id.download)
    DownloadProgressButton2 download;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    private RookieTaskAdapter rookieTaskAdapter;
    private EveryDayTaskAdapter everyDayTaskAdapter;
    private GameTaskAdapter gameTaskAdapter;
    /**
     * Game-category entries from the latest getTaskList; only index 0 is shown and used by the
     * game task click handler.
     */
    private List<TaskListRsp> gameList;
    /**
     * Missions of every category-1 entry merged, so several rookie groups appear as one list.
     */
    private List<TaskListRsp.MissionsBean> rookieList;
    private AccountApiImpl accountApi;

    private TaskPresenter presenter;
    /**
     * Passed to every page opened to complete a task; the login page is opened with 10001 instead.
     */
    private int requestCode = 10086;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_task;
    }

    @Override
    public void configViews() {
        // Created here, so configViews must run before initData, onHiddenChanged or any click
        // handler reads it.
        accountApi = new AccountApiImpl();
        rookieTaskAdapter = new RookieTaskAdapter();
        rcyRookieTask.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rcyRookieTask.setAdapter(rookieTaskAdapter);
        everyDayTaskAdapter = new EveryDayTaskAdapter();
        rcyEverydayTask.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rcyEverydayTask.setAdapter(everyDayTaskAdapter);
        gameList = new ArrayList<>();
        rookieList = new ArrayList<>();
        gameTaskAdapter = new GameTaskAdapter();
        rcyGameTask.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rcyGameTask.setAdapter(gameTaskAdapter);

        // Status 0 while logged in: type 1 opens phone binding, 2 authentication and 3 nickname
        // editing, and other types do nothing; logged out, it opens login. Status 1 claims with
        // task_type 1. Any other status, such as 2 set by reward, is ignored.
        rookieTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskListRsp.MissionsBean missionsBean = rookieTaskAdapter.getData().get(position);
            switch (missionsBean.status) {
                //去完成
                case 0:
                    if (accountApi.isLogin()) {
                        switch (missionsBean.type) {
                            case 1:
                                startCommonActivityForResultNoBackground("绑定手机", RouterHelper.toBindPhone().getClass(), null, requestCode);
                                break;
                            case 2:
                                startCommonActivityForResultNoBackground(getString(R.string.authentication), RouterHelper.toCertification().getClass(), null, requestCode);
                                break;
                            case 3:
                                startCommonActivityForResultNoBackground("修改昵称", RouterHelper.toAmendNickName().getClass(), null, requestCode);
                                break;
                        }
                    } else {
                        RouterHelper.toLoginForResult(getActivity(), 10001);
                    }
                    break;
                //去领取
                case 1:
                    // position goes to the presenter and returns in reward, so the same row is
                    // marked; the row must still be at that index when the answer arrives.
                    presenter.reward(accountApi.getCurSession().sessionId, missionsBean.cid, position, 1, 0);
                    break;
            }
        });
        // Types 5 and 8 both open home for a result, 6 opens the wallet, 7 opens the new game page
        // without a result, and 4 finishes the host activity.
        everyDayTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskListRsp.MissionsBean missionsBean = everyDayTaskAdapter.getData().get(position);
            switch (missionsBean.status) {
                //去完成
                case 0:
                    if (accountApi.isLogin()) {
                        switch (missionsBean.type) {
                            case 5:
                                RouterHelper.toHomeForResult(getActivity(), requestCode);
                                break;
                            case 6:
                                startCommonActivityForResultNoBackground(getString(R.string.my_wallet), RouterHelper.toWallet().getClass(), null, requestCode);
                                break;
                            case 7:
                                jumpCommonActivity("预约", RouterHelper.toNewGame().getClass());
                                break;
                            case 8:
                                RouterHelper.toHomeForResult(getActivity(), requestCode);
                                break;
                            case 4:
                                finishActivity();
                                break;
                        }
                    } else {
                        RouterHelper.toLoginForResult(getActivity(), 10001);
                    }
                    break;
                //去领取
                case 1:
                    //task_type 1:新手任务，2:每日任务，3:游戏任务
                    presenter.reward(accountApi.getCurSession().sessionId, missionsBean.cid, position, 2, 0);
                    break;
            }
        });
        gameTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskListRsp.MissionsBean missionsBean = gameTaskAdapter.getData().get(position);
            switch (missionsBean.status) {
                //去完成
                case 0:
                    // Game missions skip the login check and always open the detail page of the
                    // first game entry, the same game shown in the header.
                    RouterHelper.toGameDetail(gameList.get(0).gameInfo.id);
                    break;
                //去领取
                case 1:
                    presenter.reward(accountApi.getCurSession().sessionId, missionsBean.cid, position, 3, 0);
                    break;
            }
        });
    }

    @Override
    public void initData() {
        // A logged out user still gets a task list, requested with a null session id.
        if (accountApi.isLogin()) {
            presenter.getTsak(accountApi.getCurSession().sessionId);
        } else {
            presenter.getTsak(null);
        }
    }


    @Override
    public RxPresenter bindRxPresenter() {
        // Created and attached here; initData and every click handler call through this field.
        presenter = new TaskPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the view that super inflated.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, clearing the view fields and click listeners bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onTitleRightClick(View view) {
        // Opened by tapping the title's right text; the dialog lists the rules for the three task
        // kinds.
        new SelectDialog(getBaseActivity(), false, true)
                .setContentText("1.新手任务完成一次后将不再出现；\n2.每日任务如果完成后，没有领取任务奖励，则第二天重新计算任务进度；\n3.游戏任务，只有在雷电官方游戏中才能完成，若达成要求后奖励无法领取，请重新登录游戏再继续尝试；\n")
                .setTitleText("任务说明").show();
    }

    @Override
    public void initTitleRightView(TextView titleRightTv) {
    }

    @Override
    public String getTitleRightText() {
        return "说明";
    }

    /**
     * Set only when getTaskList finds a game entry, and emptied on each list. While it is null,
     * clicking the game icon does nothing.
     */
    TaskListRsp task;

    /**
     * Example: entries with categories 1, 1, 3, 2 give rookieList the missions of both category-1
     * entries, the daily adapter the category-3 missions, and gameList one entry that becomes
     * task. The daily adapter and the game header change only when such an entry is present.
     */
    @Override
    public void getTaskList(List<TaskListRsp> list) {
        // Cleared first so repeated refreshes from onHiddenChanged do not add the same rows twice.
        rookieList.clear();
        gameList.clear();
        task = null;
        for (TaskListRsp bean : list) {
            // Category numbers differ from task_type: category 3 holds daily missions, claimed as
            // task_type 2, and category 2 holds game entries, claimed as task_type 3.
            if (bean.category == 1) {
                rookieList.addAll(bean.missions);
            } else if (bean.category == 3) {
                everyDayTaskAdapter.setNewData(bean.missions);
            } else if (bean.category == 2) {
                gameList.add(bean);

            }
        }
        rookieTaskAdapter.setNewData(rookieList);
        if (gameList != null) {
            if (gameList.size() != 0) {
                // Only the first game entry is displayed, even when several arrive.
                task = gameList.get(0);
                if (task != null) {
                    if (task.gameInfo != null) {
                        PicUrlUtils.loadPic(gameIcon, task.gameInfo.gameSltUrl);
                        gameName.setText(task.gameInfo.gamename);
                        // The end date gets " 23:59:59" appended so the task lasts to the end of
                        // that day, and is passed through ApkUtils helpers with the current time
                        // to build the remaining time text.
                        content.setText("剩余时间:" + ApkUtils.mins2Dh(ApkUtils.equationMin(ApkUtils.dateToStamp(task.endTime + " 23:59:59"), System.currentTimeMillis())));
                        // The download button gets info built from the game's download URL,
                        // package name, name, size, icon, id and version code.
                        download.setData(TaskDataBase.getInstance().getDownloadTaskInfo(task.gameInfo.appDownloadUrl, task.gameInfo.appPackageName, task.gameInfo.gamename, task.gameInfo.gameSize, task.gameInfo.gameSltUrl, task.gameInfo.id, task.gameInfo.version_code));
                    }
                    // Missions are shown even when gameInfo is null, in which case the header
                    // keeps its previous content.
                    gameTaskAdapter.setNewData(task.missions);
                }
            }
        }
    }

    //奖励 task_type 1:新手任务，2:每日任务，3:游戏任务
    @Override
    public void reward(int position, int task_type, int result) {
        ToastUtils.showSingleToast("领取成功");
        // task_type picks the adapter whose row at position is set to status 2, so its click
        // handler no longer claims it.
        switch (task_type) {
            case 1:
                rookieTaskAdapter.getData().get(position).status = 2;
                rookieTaskAdapter.notifyItemChanged(position);
                ToastUtils.showSingleToast("");
                break;
            case 2:
                everyDayTaskAdapter.getData().get(position).status = 2;
                everyDayTaskAdapter.notifyItemChanged(position);
                break;
            case 3:
                gameTaskAdapter.getData().get(position).status = 2;
                gameTaskAdapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refetching each time the fragment is shown again picks up a login made meanwhile and
        // tasks finished on other pages.
        if (!hidden) {
            if (accountApi.isLogin()) {
                presenter.getTsak(accountApi.getCurSession().sessionId);
            } else {
                presenter.getTsak(null);
            }
        }
    }

    @Override
    public void getGameTaskList(List<TaskListRsp> list) {
    }


    @OnClick({R2.id.more, R2.id.game_icon, R2.id.invite})
    public void onViewClicked(View view) {
        int id = view.getId();
        // more opens the full game task page, game_icon opens the detail of the featured game only
        // once task and its gameInfo are set, and invite opens the invite page.
        if (id == R.id.more) {
            jumpCommonActivity("游戏任务", GameTaskFragment.class);
        } else if (id == R.id.game_icon) {
            if (task != null && task.gameInfo != null) {
                RouterHelper.toGameDetail(task.gameInfo.id);
            }
        } else if (id == R.id.invite) {
            jumpCommonActivity("邀请", InviteFragment.class);
        }
    }
}
