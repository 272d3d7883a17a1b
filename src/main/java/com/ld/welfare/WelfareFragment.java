package com.ld.welfare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.commonui.MyMessageFragment;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.StatisticsUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.BadgeHelper;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.welfare.adapter.TaskAdapter;
import com.ld.welfare.presenter.WelfarePresenter;
import com.ld.welfare.view.SignDialog;
import com.ld.welfare.web.WebFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Welfare tab screen. Shows sign-in state, points, the wallet balance and a task list, and polls
 * for unread messages while the fragment is started. Views are injected by
 * WelfareFragment_ViewBinding, so every bound field is null after unbind.
 */
public class WelfareFragment extends BaseFragment implements IWelfareView.view {

    @BindView(R2.id.message)
    ImageView message;
    @BindView(R2.id.sign)
    TextView sign;
    @BindView(R2.id.lb)
    TextView lb;
    @BindView(R2.id.lb_num)
    TextView lbNum;
    @BindView(R2.id.recharge)
    RTextView recharge;
    @BindView(R2.id.lotto)
    TextView lotto;
    @BindView(R2.id.answer)
    TextView answer;
    @BindView(R2.id.subscribe)
    TextView subscribe;
    @BindView(R2.id.share)
    TextView share;
    @BindView(R2.id.t1)
    TextView t1;
    @BindView(R2.id.points)
    TextView points;
    @BindView(R2.id.more)
    RTextView more;
    @BindView(R2.id.store)
    RoundedImageView store;
    @BindView(R2.id.rcy_welfare_task)
    RecyclerView rcyWelfareTask;
    @BindView(R2.id.scroll_home)
    NestedScrollView scrollHome;
    @BindView(R2.id.refresh_home)
    SwipeRefreshLayout refreshHome;
    private WelfarePresenter mePresenter;
    private TaskAdapter taskAdapter;
    /**
     * Request code passed with every task jump that expects a result. Login jumps use their own
     * literal 10001 instead.
     */
    private int requestCode = 10010;
    private SignDialog mSignDialog;
    private AccountApiImpl accountApi;
    private BadgeHelper badgeHelper;
    /**
     * Set by signin() when a sign-in succeeds, and consumed by the next isSignin() callback, which
     * then shows the sign dialog once and clears it.
     */
    private boolean isShowSign = false;
    private Timer timer;
    private Task task;
    private Handler handler;
    /**
     * Never changed in this class, so a successful sign-in always refreshes the sign-in state.
     */
    private boolean issign = true;
    /**
     * Last sign-in state from the presenter. It is null until the first isSignin() callback, and
     * the sign button hands it to SignDialog as it is.
     */
    IsSigninRsp isSigninRsp;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_welfare;
    }

    @Override
    public void configViews() {
        initRxBus();
        accountApi = new AccountApiImpl();
        badgeHelper = new BadgeHelper(getContext());
        badgeHelper.setBadgeType(0).setBadgeOverlap(true).bindToTargetView(message);
        // Pull-to-refresh repeats the initData() sequence. Only getTaskList() stops the spinner,
        // so if the task request fails the spinner keeps turning.
        refreshHome.setOnRefreshListener(() -> {
            if (accountApi.isLogin()) {
                // A logged-in refresh also posts a sign-in, so refreshing can sign the user in.
                mePresenter.signin(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign);
                mePresenter.isSignin(accountApi.getCurSession().sessionId);
                mePresenter.getTsak(accountApi.getCurSession().sessionId);
            } else {
                mePresenter.isSignin(null);
                mePresenter.getTsak(null);
            }
            accountApi.getLdBitNum(new LdBitListener() {
                @Override
                public void ldBit(int code, String score1, String score2, String score3, String score4, int id, String change) {
                    if (code == 1000) {
                        // The wallet balance is the second score the listener receives. The other
                        // scores and the change string are ignored.
                        lbNum.setText(score2 + "");
                    }
                }
            });
        });
        rcyWelfareTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskAdapter = new TaskAdapter();
        rcyWelfareTask.setAdapter(taskAdapter);
        // Child clicks inside a task group: "more" opens the game task list, and the icon opens
        // that group's game detail.
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskListRsp taskListRsp = taskAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.more) {
                jumpToCommon("游戏任务", GameTaskFragment.class);
            } else if (id == R.id.game_icon) {
                RouterHelper.toGameDetail(taskListRsp.gameInfo.id);
            }
        });
        // item is the index inside the group's missions list, and position is the group's index in
        // the adapter. Both are passed to reward() so the same mission can be marked claimed
        // there. Mission status 0 means not done, so the user is sent to the place where the task
        // can be done. Status 1 means claimable, so a reward request is sent. Status 2 means
        // claimed, so nothing happens.
        taskAdapter.setOnRecyclerItemClick((adapter, view, item, position) -> {
            TaskListRsp taskListRsp = taskAdapter.getData().get(position);
            if (taskListRsp.category == 1) {
                TaskListRsp.MissionsBean info = taskListRsp.missions.get(item);
                switch (info.status) {
                    case 0:
                        if (accountApi.isLogin()) {
                            switch (info.type) {
                                case 1:
                                    startCommonActivityForResultNoBackground("绑定手机", RouterHelper.toBindPhone().getClass(), null, requestCode);
                                    break;
                                case 3:
                                    startCommonActivityForResultNoBackground("修改昵称", RouterHelper.toAmendNickName().getClass(), null, requestCode);
                                    break;
                                case 2:
                                    startCommonActivityForResultNoBackground(getString(R.string.authentication), RouterHelper.toCertification().getClass(), null, requestCode);
                                    break;
                            }
                        } else {
                            RouterHelper.toLoginForResult(getActivity(), 10001);
                        }
                        break;
                    case 1:
                        // The last argument is the category code sent with the reward: 1, 2, 3 and
                        // 4 for categories 1, 3, 2 and 4. It does not equal the category number.
                        mePresenter.reward(accountApi.getCurSession().sessionId, info.cid, item, position, 1);
                        break;
                    case 2:
                        break;
                }
            } else if (taskListRsp.category == 3) {
                TaskListRsp.MissionsBean info = taskListRsp.missions.get(item);
                switch (info.status) {
                    case 0:
                        if (accountApi.isLogin()) {
                            switch (info.type) {
                                // Types 8 and 5 both go to the home screen.
                                case 8:
                                case 5:
                                    RouterHelper.toHomeForResult(getActivity(), requestCode);
                                    break;
                                case 7:
                                    jumpToCommon("预约", RouterHelper.toNewGame().getClass());
                                    break;
                                case 6:
                                    startCommonActivityForResultNoBackground(getString(R.string.my_wallet), RouterHelper.toWallet().getClass(), null, requestCode);
                                    break;
                            }
                        } else {
                            RouterHelper.toLoginForResult(getActivity(), 10001);
                        }
                        break;
                    case 1:
                        mePresenter.reward(accountApi.getCurSession().sessionId, info.cid, item, position, 2);
                        break;
                    case 2:
                        break;
                }
            } else if (taskListRsp.category == 2) {
                TaskListRsp.MissionsBean info = taskListRsp.missions.get(item);
                switch (info.status) {
                    case 0:
                        // Game-task missions go to the game detail even when nobody is logged in.
                        RouterHelper.toGameDetail(taskListRsp.gameInfo.id);
                        break;
                    case 1:
                        mePresenter.reward(accountApi.getCurSession().sessionId, info.cid, item, position, 3);
                        break;
                    case 2:
                        break;
                }
            } else if (taskListRsp.category == 4) {
                TaskListRsp.MissionsBean info = taskListRsp.missions.get(item);
                switch (info.status) {
                    case 0:
                        Bundle bundle = new Bundle();
                        // The session id and sign go into the page URL. This branch does not check
                        // login first and reads getCurSession() directly.
                        bundle.putString("url", "https://www.emulator.example/vip-m.html#/?u=" + accountApi.getCurSession().sessionId + "&p=" + accountApi.getCurSession().sign + "&login=1&from=ldq");
                        jumpWithBundle("详情", WebFragment.class, bundle);
                        break;
                    case 1:
                        mePresenter.reward(accountApi.getCurSession().sessionId, info.cid, item, position, 4);
                        break;
                    case 2:
                        break;
                }
            }
        });
    }

    /**
     * First load. With no login, the sign-in state and tasks are fetched with a null session and
     * no sign-in is attempted.
     */
    @Override
    public void initData() {
        if (accountApi.isLogin()) {
            mePresenter.signin(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign);
            mePresenter.isSignin(accountApi.getCurSession().sessionId);
            mePresenter.getTsak(accountApi.getCurSession().sessionId);
        } else {
            mePresenter.isSignin(null);
            mePresenter.getTsak(null);
        }
        accountApi.getLdBitNum(new LdBitListener() {
            @Override
            public void ldBit(int code, String score1, String score2, String score3, String score4, int id, String change) {
                if (code == 1000) {
                    lbNum.setText(score2);
                }
            }
        });
    }

    @Override
    public RxPresenter bindRxPresenter() {
        mePresenter = new WelfarePresenter();
        mePresenter.attachView(this);
        return mePresenter;
    }

    /**
     * lb_num is tested in the handler but not listed here, so clicking it does not reach the
     * handler.
     */
    @OnClick({R2.id.message, R2.id.more, R2.id.points, R2.id.lb, R2.id.lotto, R2.id.answer, R2.id.subscribe, R2.id.share, R2.id.store, R2.id.recharge,R2.id.sign})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.message) {
            //消息
            jumpWithLogin(getString(R.string.my_message), MyMessageFragment.class);
            // Opening messages hides the unread badge. The next poll can show it again if the
            // counts still differ.
            if (badgeHelper != null) {
                badgeHelper.setBadgeEnable(false);
            }
        } else if (id == R.id.points) {
            //积分
            jumpWithLogin("积分明细", IntegralDetailFragment.class);
        } else if (id == R.id.lb_num || id == R.id.lb || id == R.id.recharge) {
            //乐币
            jumpToCommon(getString(R.string.my_wallet), RouterHelper.toWallet().getClass());
        } else if (id == R.id.lotto) {
            //幸运抽奖
            bundle.putString("type", "5");
            // WebFragment reads the "type", "url" and "id" extras. The lottery page uses id 1 and
            // the store uses id 3.
            bundle.putString("url", "http://activity.emulator.example/lottery/");
            bundle.putInt("id", 1);
            jumpWithBundle("详情", WebFragment.class, bundle);
        } else if (id == R.id.answer) {
            //活动中心
            jumpToCommon("活动中心", HomeFragment.class);
        } else if (id == R.id.subscribe) {
            //VIP
            bundle.putString("url", "https://www.emulator.example/vip-m.html#/?u=" + accountApi.getCurSession().sessionId + "&p=" + accountApi.getCurSession().sign + "&login=1&from=ldq");
            jumpWithBundle(getString(R.string.my_vip), WebFragment.class, bundle);
        } else if (id == R.id.share) {
            //邀请
            jumpToCommon("邀请", InviteFragment.class);
        } else if (id == R.id.store || id == R.id.more) {
            //乐玩商城
            bundle.putInt("id", 3);
            bundle.putString("url", "https://activity.emulator.example/mall/");
            bundle.putString("type", "5");
            jumpWithBundle("详情", WebFragment.class, bundle);
        } else if (id == R.id.sign) {
            //签到
            if (checkLogin()) {
                // The dialog is created only once, with whatever isSigninRsp held at that time, so
                // later sign-in states do not reach it.
                if (mSignDialog == null) {
                    mSignDialog = new SignDialog(baseActivity, isSigninRsp);
                }
                mSignDialog.show();
            }
        }
    }

    @Override
    public void signin(int getBaseBit) {
        //签到
        ToastUtils.showSingleToast("签到成功");
        // Broadcasts sign-in result 1 on event 16. signinError() sends 0 on the same event.
        RxBus.getInstance().send(16, 1);
        if (issign) {
            mePresenter.isSignin(accountApi.getCurSession().sessionId);
            isShowSign = true;
        }
        //发送签到打点信息
        StatisticsUtils.sign();
        if (getBaseBit > 0) {
            points.setText(String.valueOf(getBaseBit));
        }
    }

    @Override
    public void isSignin(IsSigninRsp isSigninRsp) {
        //是否签到
        this.isSigninRsp = isSigninRsp;
        // isSigninRsp is dereferenced without a check, so this callback must not receive null.
        points.setText(String.valueOf(isSigninRsp.points));
        if (isShowSign) {
            if (mSignDialog == null) {
                mSignDialog = new SignDialog(baseActivity, isSigninRsp);
            }
            mSignDialog.show();
            // Clicks are wired only after show(), and only on the path that follows a sign-in.
            // Dialogs opened from the sign button get no handler here.
            showSign(baseActivity, isSigninRsp);
            isShowSign = false;
        }
    }

    /**
     * 设置签到弹窗的点击事件
     **/
    public void showSign(BaseActivity baseActivity, final IsSigninRsp isSigninRsp) {
        if (isSigninRsp != null) {
            if (accountApi == null) {
                accountApi = new AccountApiImpl();
            }
            mSignDialog.setSignOnclick(new SignDialog.signin() {
                @Override
                public void sign() {
                    if (isSigninRsp.isSignin == 1) {
                        jumpToCommon("游戏任务", GameTaskFragment.class);
                    } else {
                        mePresenter.signin(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign);
                    }
                    mSignDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void getTaskList(List<TaskListRsp> taskListRspList) {
        refreshHome.setRefreshing(false);
        taskAdapter.setNewData(taskListRspList);
    }

    @Override
    public void reward(int item, int position, int getBaseBit) {
        //领取奖励
        ToastUtils.showSingleToast("领取成功");
        // Marks the claimed mission locally as status 2, so no second request is sent before the
        // next list refresh. The whole list is redrawn.
        taskAdapter.getData().get(position).missions.get(item).status = 2;
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void signinError() {
        //签到失败
        ToastUtils.showSingleToast("签到失败");
        RxBus.getInstance().send(16, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (accountApi.isLogin()) {
                mePresenter.signin(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign);
                mePresenter.isSignin(accountApi.getCurSession().sessionId);
                mePresenter.getTsak(accountApi.getCurSession().sessionId);
                accountApi.getLdBitNum(new LdBitListener() {
                    @Override
                    public void ldBit(int code, String score1, String score2, String score3, String score4, int id, String change) {
                        if (code == 1000) {
                            lbNum.setText(score2);
                        }
                    }
                });
            } else {
                lbNum.setText("0");
                mePresenter.isSignin(null);
                mePresenter.getTsak(null);
            }
        }
    }

    private void initRxBus() {
        // Event 9 clears the unread badge, for example after messages are read elsewhere.
        addDisposable(RxBus.builder(9)
                .onNext(event -> {
                    if (badgeHelper != null) {
                        badgeHelper.setBadgeEnable(false);
                    }
                })
                .create());
    }

    @Override
    public void onStart() {
        super.onStart();
        timer = new Timer();
        task = new Task();
        handler = new Handler();
        timer.schedule(task, 1000, 10000);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }
    }

    //计时器
    public class Task extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (accountApi.isLogin()) {
                        accountApi.getMsgList(baseListRsp -> {
                            if (baseListRsp != null && baseListRsp.size() != 0) {
                                // "msgNum" maps a session id to a stored message count. The badge
                                // shows when the fetched list size differs from that count, for
                                // example 5 fetched against 3 stored. Sessions with no entry are
                                // left alone.
                                Map<String, Integer> map = SpUtil.getMap(getBaseActivity(), "msgNum");
                                if (map != null) {
                                    if (map.containsKey(accountApi.getCurSession().sessionId)) {
                                        Integer msgNum = map.get(accountApi.getCurSession().sessionId);
                                        if (msgNum != null) {
                                            if (baseListRsp.size() != msgNum) {
                                                if (badgeHelper == null) {
                                                    badgeHelper = new BadgeHelper(getContext());
                                                    badgeHelper.setBadgeType(0).setBadgeOverlap(true).bindToTargetView(message);
                                                } else {
                                                    badgeHelper.setBadgeEnable(true);
                                                }
                                            } else {
                                                if (badgeHelper != null) {
                                                    badgeHelper.setBadgeEnable(false);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // With no stored map, any non-empty list turns the badge on.
                                    // badgeHelper is not null-checked on this path.
                                    if (baseListRsp.size() > 0) {
                                        badgeHelper.setBadgeEnable(true);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /** True when someone is signed in; else opens the login screen. */
    private boolean checkLogin() {
        if (UserSession.getInstance().isLoggedIn()) return true;
        RouteNavigator.openLogin();
        return false;
    }
}
