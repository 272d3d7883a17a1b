/*
 * Shows the welfare task screen with three lists: rookie missions, daily missions, and the
 * missions of one featured game whose icon, name, time window and download button sit above its
 * list. Data arrives through showTaskList after loadTasks asks the presenter, passing the user id
 * when logged in and null otherwise. A tap on a mission branches on its status: 0 opens the screen
 * where the task is done (or the login screen when needed), 1 asks the presenter for the reward,
 * and 2 does nothing. onRewardReceived then marks that row 2 and redraws it. sessionManager and
 * the adapters are created in initViews, and the presenter in createPresenter, so loading and the
 * click handlers rely on both having run.
 */
package com.ld.dianquan.function.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.dianquan.HomeActivity;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.base.view.CommonActivity;
import com.ld.dianquan.base.view.FragmentHelper;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.TaskListRsp;
import com.ld.dianquan.download.DownloadManager;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.function.me.AmendNickNameFragment;
import com.ld.dianquan.function.me.setting.BindPhoneFragment;
import com.ld.mine.setting.CertificationFragment;
import com.ld.dianquan.function.me.wallet.WalletFragment;
import com.ld.dianquan.function.recommend.NewGameFragment;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.DownloadProgressButton2;
import com.ld.dianquan.view.TipDialog;
import com.ruffian.library.widget.RImageView;

import sdk.account.api.core.AccountApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:任务
 */

public class TaskFragment extends BaseFragment implements CommonActivity.ActivityCallback, TaskContract.TaskView {

    @BindView(R.id.rcy_rookie_task)
    RecyclerView rcyRookieTask;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.download)
    DownloadProgressButton2 download;

    @BindView(R.id.game_icon)
    RImageView gameIcon;

    @BindView(R.id.game_name)
    TextView gameName;

    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.rcy_game_task)
    RecyclerView rcyGameTask;
    @BindView(R.id.rcy_everyday_task)
    RecyclerView rcyEverydayTask;

    /**
     * Request code sent with the task screens opened by status-0 taps; the login screen is started
     * with 10001 instead.
     */
    private int requestCode = 10086;

    /**
     * First category-2 entry of the latest list, or null when there is none; the header views and
     * the game icon tap read it.
     */
    TaskListRsp currentGameTask;
    /**
     * Category-2 entries of the latest list in server order; only index 0 is ever displayed.
     */
    private List<TaskListRsp> gameTaskList;
    private RookieTaskAdapter rookieTaskAdapter;
    private EveryDayTaskAdapter everyDayTaskAdapter;
    private GameTaskAdapter gameTaskAdapter;
    /**
     * Rookie missions merged from every category-1 entry; this same list object is passed to
     * rookieTaskAdapter on each refresh.
     */
    private List<TaskListRsp.MissionsBean> rookieMissions;
    private TaskPresenter presenter;
    private AccountApi sessionManager;

    @Override
    public void loadTasks() {
        // Logged-out users still get a task list, requested with a null uid.
        if (sessionManager.isLogin()) {
            presenter.getTaskList(sessionManager.getUserInfo().uid);
        } else {
            presenter.getTaskList(null);
        }
    }

    /**
     * Set in onCreateView and released in u0.
     */
    Unbinder unbinder;

    @Override
    public BasePresenter createPresenter() {
        // Kept as the concrete type so the listeners can call getTaskList and receiveReward
        // directly.
        presenter = new TaskPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getTitleBarStyle() {
        return FragmentHelper.getTitleBarStyle(this);
    }

    @Override
    public String getRightTitle() {
        return "说明";
    }

    @Override
    public void setupTitleView(TextView titleView) {
        FragmentHelper.setupTitleView(this, titleView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_task;
    }

    @Override
    public void initViews() {
        // Created here, so loadTasks, onLoginStateChanged and the click listeners all need
        // initViews to have run first.
        sessionManager = new AccountApi();

        rookieTaskAdapter = new RookieTaskAdapter();
        rcyRookieTask.setLayoutManager(new LinearLayoutManager(c()));
        rcyRookieTask.setAdapter(rookieTaskAdapter);

        everyDayTaskAdapter = new EveryDayTaskAdapter();
        rcyEverydayTask.setLayoutManager(new LinearLayoutManager(c()));
        rcyEverydayTask.setAdapter(everyDayTaskAdapter);


        // Created before any data arrives so showTaskList can clear them on the first load.
        gameTaskList = new ArrayList<>();
        rookieMissions = new ArrayList<>();
        gameTaskAdapter = new GameTaskAdapter();
        rcyGameTask.setLayoutManager(new LinearLayoutManager(c()));
        rcyGameTask.setAdapter(gameTaskAdapter);

        // Rookie taps: status 0 opens the matching screen for types 1 to 3 when logged in, status
        // 1 claims the reward, status 2 is already claimed and ignored.
        rookieTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskListRsp.MissionsBean missionsBean = rookieTaskAdapter.getData().get(position);
            switch (missionsBean.status) {
                case 0:
                    if (sessionManager.isLogin()) {
                        // A type without a case here makes the tap do nothing.
                        switch (missionsBean.type) {
                            case 1:
                                openFragment("换绑手机", BindPhoneFragment.class, null, requestCode);
                                break;
                            case 2:
                                openFragment(c(R.string.authentication), CertificationFragment.class, null, requestCode);
                                break;
                            case 3:
                                openFragment("修改昵称", AmendNickNameFragment.class, null, requestCode);
                                break;
                        }
                    } else {
                        ToastUtils.show(c(R.string.please_login));
                        // Logged-out users are sent to the login screen instead of the task
                        // screen.
                        startActivityForResult(new Intent(c(), LoginActivity.class), 10001);
                    }
                    break;
                case 1:
                    // Reward category 1 makes onRewardReceived update the rookie row at this same
                    // position.
                    presenter.receiveReward(sessionManager.getUserInfo().uid, missionsBean.cid, position, 1, 0);
                    break;
                case 2:
                    break;
            }
        });

        // Daily taps use types 4 to 8; types 5 and 8 both start HomeActivity, and type 7 opens the
        // reservation list without a request code.
        everyDayTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskListRsp.MissionsBean missionsBean = everyDayTaskAdapter.getData().get(position);
            switch (missionsBean.status) {
                case 0:
                    if (sessionManager.isLogin()) {
                        switch (missionsBean.type) {
                            case 4:
                                startDailyTask();
                                break;
                            case 5:
                                startActivityForResult(new Intent(c(), HomeActivity.class), requestCode);
                                break;
                            case 6:
                                openFragment(c(R.string.my_wallet), WalletFragment.class, null, requestCode);
                                break;
                            case 7:
                                openFragment("预约", NewGameFragment.class);
                                break;
                            case 8:
                                startActivityForResult(new Intent(c(), HomeActivity.class), requestCode);
                                break;
                        }

                    } else {
                        ToastUtils.show(c(R.string.please_login));
                        startActivityForResult(new Intent(c(), LoginActivity.class), 10001);
                    }
                    break;
                case 1:
                    // Reward category 2 selects the daily adapter in onRewardReceived, although
                    // the daily section is category 3 in the task list.
                    presenter.receiveReward(sessionManager.getUserInfo().uid, missionsBean.cid, position, 2, 0);
                    break;
                case 2:
                    break;
            }
        });

        // Game missions need no login for status 0; every row opens the detail page of the
        // featured game at gameTaskList index 0, not a game of its own.
        gameTaskAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskListRsp.MissionsBean missionsBean = gameTaskAdapter.getData().get(position);
            switch (missionsBean.status) {
                case 0:
                    GameDetailFragment.start(c(), gameTaskList.get(0).gameInfo.id);
                    break;
                case 1:
                    // Reward category 3 here means game tasks, while the task list uses 2 for
                    // them.
                    presenter.receiveReward(sessionManager.getUserInfo().uid, missionsBean.cid, position, 3, 0);
                    break;
                case 2:
                    break;
            }
        });
    }

    /**
     * The icon tap does nothing until a game task with gameInfo has loaded; more opens the full
     * game task screen.
     */
    @OnClick({R.id.game_icon, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.game_icon:
                if (currentGameTask != null && currentGameTask.gameInfo != null) {
                    GameDetailFragment.start(c(), currentGameTask.gameInfo.id);
                }
                break;
            case R.id.more:
                openFragment("游戏任务", GameTaskFragment.class);
                break;
        }
    }

    @Override
    public void u0() {
        super.u0();
        // Releases the view references set by ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =super.onCreateView(inflater, container, savedInstanceState);
        // The annotated fields and click handlers stay unset until this binding runs on the view
        // returned by the base class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showTaskRules(View view) {
        // Static rules text shown in a dialog; the view argument is not used.
        new TipDialog(c()).setContent("1.新手任务完成一次后将不再出现；\n" +
                "2.每日任务如果完成后，没有领取任务奖励，则第二天重新计算任务进度；\n" +
                "3.游戏任务，只有在星河官方游戏中才能完成，若达成要求后奖励无法领取，请重新登录游戏再继续尝试；\n").setTitle((CharSequence) "任务说明").show();
    }

    @Override
    public void showTaskList(List<TaskListRsp> taskList) {
        // Categories: 1 rookie, 2 game, 3 daily. Rookie and game entries are collected into the
        // lists, which are emptied first. The daily adapter instead takes the missions of the last
        // category 3 entry it sees. Other categories are ignored.
        rookieMissions.clear();
        gameTaskList.clear();
        // Reset so a list without any category-2 entry leaves the game icon tap inert.
        currentGameTask = null;
        for (TaskListRsp taskListRsp : taskList) {
            if (taskListRsp.category == 1) {
                rookieMissions.addAll(taskListRsp.missions);
            } else if (taskListRsp.category == 3) {
                everyDayTaskAdapter.setNewData(taskListRsp.missions);
            } else if (taskListRsp.category == 2) {
                gameTaskList.add(taskListRsp);
            }
        }
        rookieTaskAdapter.setNewData(rookieMissions);
        // Only the first game entry is displayed; with entries A and B, the header and mission
        // list show A and B is not shown here.
        if (gameTaskList != null && gameTaskList.size() != 0) {
            currentGameTask = gameTaskList.get(0);
            if (currentGameTask != null) {
                // Header views are updated only when gameInfo exists, but the missions are still
                // listed without it.
                if (currentGameTask.gameInfo != null) {
                    ImageLoader2.loadImage(gameIcon, currentGameTask.gameInfo.gameSltUrl);
                    gameName.setText(currentGameTask.gameInfo.gamename);
                    content.setText("任务时间:" + currentGameTask.startTime + "-" + currentGameTask.endTime);
                    // The download button gets info built from the game's url, package, name,
                    // size, icon, id and version code.
                    download.setData(DownloadManager.getInstance().
                            buildDownloadInfo(currentGameTask.gameInfo.appDownloadUrl, currentGameTask.gameInfo.appPackageName,
                                    currentGameTask.gameInfo.gamename, currentGameTask.gameInfo.gameSize, currentGameTask.gameInfo.gameSltUrl,
                                    currentGameTask.gameInfo.id, currentGameTask.gameInfo.version_code));
                }

                gameTaskAdapter.setNewData(currentGameTask.missions);
            }
        }


    }

    @Override
    public void onRewardReceived(int position, int category, int type) {
        ToastUtils.show("领取成功");
        switch (category) {
            case 1:
                // Status 2 marks the reward as claimed, so later taps on this row fall into the
                // empty case of the listener.
                rookieTaskAdapter.getData().get(position).status = 2;
                rookieTaskAdapter.notifyItemChanged(position);
                ToastUtils.show("领取成功");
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

    /**
     * An empty result leaves the current lists as they are.
     */
    @Override
    public void onTaskListEmpty(List<TaskListRsp> taskList) {

    }

    @Override
    public void onLoginStateChanged(boolean login) {
        // Reloads only when the new state is logged out; the inner check then picks the uid the
        // same way loadTasks does.
        if (!login) {
            if (sessionManager.isLogin()) {
                presenter.getTaskList(sessionManager.getUserInfo().uid);
            } else {
                presenter.getTaskList(null);
            }
        }
    }

}
