/*
 * Runs the welfare-center screen, which shows points, sign-in, a balance label and a task list,
 * and routes taps from these views. onResume, refreshUserData and onLoginStateChanged ask the
 * presenter for sign-in state and tasks, passing the session id or null when logged out. The
 * presenter answers through isSignin, getTaskList, signin and reward, which fill the views. A task
 * row tap picks an action from the task category and mission status, and a reward callback marks
 * that mission claimed in place. While the fragment is resumed, a Timer runs MessageBadgeTask to
 * show or hide the message badge, and onPause stops it.
 */
package com.ld.dianquan.function.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.main.HomeActivity;
import com.ld.mine.AmendNickNameFragment;
import com.ld.mine.login.LoginActivity;
import com.ld.mine.setting.BindPhoneFragment;
import com.ld.mine.setting.CertificationFragment;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.commonui.MyMessageFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.BadgeHelper;
import com.ld.recommend.NewGameDetailsActivity;
import com.ld.recommend.NewGameFragment;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.GameTaskFragment;
import com.ld.welfare.HomeFragment;
import com.ld.welfare.IWelfareView;
import com.ld.welfare.IntegralDetailFragment;
import com.ld.welfare.InviteFragment;
import com.ld.welfare.adapter.TaskAdapter;
import com.ld.welfare.presenter.WelfarePresenter;
import com.ld.welfare.view.SignDialog;
import com.ld.welfare.web.WebFragment;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WelfareCenterFragment extends BaseFragment implements IWelfareView.view {
    @BindView(R.id.message)
    ImageView message;

    @BindView(R.id.rcy_welfare_task)
    RecyclerView rcyWelfareTask;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.lb_num)
    TextView lbNum;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.points)
    TextView points;
    @BindView(R.id.sign)
    TextView sign;
    private WelfarePresenter presenter;
    private TaskAdapter taskAdapter;
    //登录模块账户管理者
    private AccountApiImpl userManager;
    /**
     * Latest isSignin response, used to build the sign dialog; it is null until the first response
     * arrives, and a sign tap does nothing until then.
     */
    IsSigninRsp signInInfo;
    BadgeHelper badgeView;


    private BadgeHelper msgBadgeView;

    /**
     * onResume creates refreshTimer and refreshTask and onPause cancels and nulls them, so each
     * resume gets a new pair; a cancelled java.util.Timer cannot take new tasks.
     */
    private Timer refreshTimer;
    /**
     * Created in onResume with the no-argument constructor, so it posts to the thread that called
     * onResume, which lets Timer-thread work reach the views.
     */
    private Handler uiHandler;
    private WelfareCenterFragment.MessageBadgeTask refreshTask;
    /**
     * Request code for the task pages opened from the list; the login screen is opened with 10001
     * instead.
     */
    private int requestCode = 10010;






    private void setupAccount() {
    }

    /**
     * Registered through addDisposable; when event 9 arrives it hides the message badge, if the
     * badge exists.
     */
    private void onLazyLoad() {
        addDisposable(EventBus.newBuilder(9).onNext(o -> {
            if (msgBadgeView != null) {
                msgBadgeView.setBadgeEnable(false);
            }
        }).subscribe());
    }

    @Override
    public void signin(int points) {
        StatService.onEvent(getActivity(), "签到", "sign");
        if (points > 0) {
            WelfareCenterFragment.this.points.setText(String.valueOf(points));
        }
    }

    /**
     * Sends the same two requests as onResume and also reads the balance; the label changes only
     * when the callback code is 1000, so any other code keeps the old text.
     */
    public void refreshUserData() {
        if (userManager.isLogin()) {
            presenter.isSignin(userManager.getCurSession().sessionId);
            presenter.getTsak(userManager.getCurSession().sessionId);
        } else {
            presenter.isSignin(null);
            presenter.getTsak((String)null);
        }

        userManager.getLdBitNum((code, msg, result, score, orderStatus, discount, charge) -> {
            if (code == 1000) {
                lbNum.setText(result);
            }
        });
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Attaching this fragment as the view is what sends the presenter callbacks below to this
        // fragment.
        presenter = new WelfarePresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * 控件获取
     */
    @Override
    public void configViews() {

        // userManager is assigned here, and every later handler in this class reads it, so they
        // rely on configViews having run.
        onLazyLoad();
        userManager = AccountApiImpl.getInstance();
        setupAccount();

        msgBadgeView = new BadgeHelper(getActivity());

        rcyWelfareTask.setLayoutManager(new LinearLayoutManager(getContext()));
        taskAdapter = new TaskAdapter();
        rcyWelfareTask.setAdapter(taskAdapter);
        // Child taps inside a task row: the game icon opens that game's details by gameInfo id,
        // and the row's more view opens the game task list.
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskListRsp taskListRsp = taskAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.game_icon:
                    NewGameDetailsActivity.start(getBaseActivity(), taskListRsp.gameInfo.id);
                    break;
                case R.id.more:
                    jumpToCommon("游戏任务", GameTaskFragment.class);
                    break;
            }
        });

        // missionIndex selects a mission inside the task and taskIndex selects the task in the
        // adapter data. In every category, status 0 opens the page that completes the mission and
        // status 1 claims the reward. Status 2 has no case, so tapping a claimed mission does
        // nothing.
        taskAdapter.setOnRecyclerItemClick((adapter, view, missionIndex, taskIndex) -> {
            TaskListRsp taskListRsp = taskAdapter.getData().get(taskIndex);
            switch (taskListRsp.category) {
                case 1:
                    TaskListRsp.MissionsBean missionsBean1 = taskListRsp.missions.get(missionIndex);
                    switch (missionsBean1.status) {
                        case 0:
                            // A logged-out user gets a toast and the login screen, opened with
                            // 10001.
                            if (userManager.isLogin()) {
                                switch (missionsBean1.type) {
                                    case 1:
                                        startCommonActivityForResultNoBackground("绑定手机", BindPhoneFragment.class, null, requestCode);
                                        break;
                                    case 2:
                                        startCommonActivityForResultNoBackground(getString(R.string.authentication), CertificationFragment.class, null, requestCode);
                                        break;

                                    case 3:
                                        startCommonActivityForResultNoBackground("修改昵称", AmendNickNameFragment.class, null, requestCode);
                                        break;
                                }
                            } else {
                                ToastUtils.show(getString(R.string.please_login));
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, 10001);
                            }
                            break;
                        case 1:
                            // The last argument tells the presenter the kind of reward: category 1
                            // sends 1, category 3 sends 2, category 2 sends 3 and category 4 sends
                            // 4. Example: a category 3 mission with status 1 calls reward with
                            // kind 2.
                            presenter.reward(userManager.getCurSession().sessionId, missionsBean1.cid, missionIndex, taskIndex, 1);
                            break;
                    }
                    break;
                case 3:
                    TaskListRsp.MissionsBean missionsBean3 = taskListRsp.missions.get(missionIndex);
                    switch (missionsBean3.status) {
                        case 0:
                            if (userManager.isLogin()) {
                                switch (missionsBean3.type) {
                                    case 6:
                                        // The wallet page class is taken from the runtime class of
                                        // the object that RouterHelper.toWallet() returns.
                                        startCommonActivityForResultNoBackground(getString(R.string.my_wallet), RouterHelper.toWallet().getClass(), null, requestCode);
                                        break;
                                    case 13:
                                        jumpWithParams((PurchaseArguments) null);
                                        break;
                                    case 7:
                                        jumpToCommon("预约", NewGameFragment.class);
                                        break;
                                    case 5:
                                    case 8:
                                        // Types 5 and 8 both open HomeActivity; other type values
                                        // fall through with no action.
                                        Intent intent3 = new Intent(getActivity(), HomeActivity.class);
                                        startActivityForResult(intent3, requestCode);
                                        break;
                                }
                            } else {
                                ToastUtils.show(getString(R.string.please_login));
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, 10001);
                            }
                            break;
                        case 1:
                            presenter.reward(userManager.getCurSession().sessionId, missionsBean3.cid, missionIndex, taskIndex, 2);
                            break;
                    }

                    break;
                case 2:
                    TaskListRsp.MissionsBean missionsBean2 = taskListRsp.missions.get(missionIndex);
                    switch (missionsBean2.status) {
                        case 0:
                            // Game tasks open the game details without a login check.
                            NewGameDetailsActivity.start(getBaseActivity(), taskListRsp.gameInfo.id);
                            break;
                        case 1:
                            presenter.reward(userManager.getCurSession().sessionId, missionsBean2.cid, missionIndex, taskIndex, 3);
                            break;
                    }
                    break;
                case 4:
                    TaskListRsp.MissionsBean missionsBean4 = taskListRsp.missions.get(missionIndex);
                    switch (missionsBean4.status) {
                        case 0:
                            // The early break leaves before the session is read, so the page URL
                            // is built only for a logged-in user.
                            if (!userManager.isLogin()) {
                                ToastUtils.show(getString(R.string.please_login));
                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 10001);
                                break;
                            }
                            Bundle bundle = new Bundle();
                            // The page URL carries the user id and token, so a login is needed
                            // before it is built.
                            bundle.putString("url", "https://www.appvendor.example/vip-m.html#/?u=" + userManager.getCurSession().sessionId + "&p=" + userManager.getCurSession().sign + "&login=1&from=ldq");
                            jumpWithBundle("详情", WebFragment.class
                                    , bundle);
                            break;
                        case 1:
                            presenter.reward(userManager.getCurSession().sessionId, missionsBean4.cid, missionIndex, taskIndex, 4);
                            break;
                    }
                    break;
            }
        });
    }



    @OnClick({R.id.points, R.id.sign, R.id.message, R.id.lb, R.id.lotto, R.id.answer,
            R.id.subscribe, R.id.share, R.id.store, R.id.recharge, R.id.more})
    public void onViewClicked(View view) {
        // This one bundle is filled only by the branches that open WebFragment.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.message:
                // The badge is hidden as soon as the tap happens, before the message page reports
                // anything back.
                jumpWithLogin(getString(R.string.my_message), MyMessageFragment.class);
                if (msgBadgeView != null)
                    msgBadgeView.setBadgeEnable(false);
                break;
            // Several ids lead to the same wallet page.
            case R.id.lb_num:
            case R.id.recharge:
            case R.id.lb:
                jumpWithLogin(getString(R.string.my_wallet), RouterHelper.toWallet().getClass());
                break;
            case R.id.points:
                jumpWithLogin("积分明细", IntegralDetailFragment.class);
                break;
            case R.id.sign:
                // This branch checks login through UserSession and opens login through
                // RouteNavigator, while other branches use userManager and LoginActivity.
                if (!UserSession.getInstance().isLoggedIn()) {
                    RouteNavigator.openLogin();
                    return;
                }
                if (signInInfo == null) {
                    return;
                }
                SignDialog signInDialog = new SignDialog(getBaseActivity(), signInInfo);
                signInDialog.show();
                // The listener is attached after show(). Its sign action sends the session id and
                // sign; success returns through signin(int) and failure through signinError().
                signInDialog.setSignOnclick(() -> {
                    presenter.signin(userManager.getCurSession().sessionId, userManager.getCurSession().sign);
                });


                break;

            case R.id.lotto:
                //彩票
                bundle.putString("type", "5");
                // The id put here is 1, while the store branch puts 3; both also pass type "5".
                bundle.putString("url", "http://activity.appvendor.example/lottery/");
                bundle.putInt("id", 1);
                jumpWithBundle("详情", WebFragment.class, bundle);
                break;
            case R.id.answer:
                jumpToCommon("活动中心", HomeFragment.class);
                break;
            case R.id.subscribe:
                // When logged out, the break skips building the URL, the same as category 4 in the
                // task list.
                if (!userManager.isLogin()) {
                    ToastUtils.show(getString(R.string.please_login));
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 10001);
                    break;
                }
                bundle.putString("url", "https://www.appvendor.example/vip-m.html#/?u=" + userManager.getCurSession().sessionId + "&p=" + userManager.getCurSession().sign + "&login=1&from=ldq");
                jumpWithBundle("详情", WebFragment.class
                        , bundle);
                break;
            case R.id.share:
                jumpToCommon("邀请",InviteFragment.class);
                break;
            // more and store open the same page.
            case R.id.more:
            case R.id.store:
                bundle.putInt("id", 3);
                bundle.putString("url", "https://activity.appvendor.example/mall/");
                bundle.putString("type", "5");
                jumpWithBundle("详情", WebFragment.class, bundle);
                break;
        }
    }

    @Override
    public void signinError() {
        ToastUtils.show("签到失败");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call inflates the layout, so binding can only happen after it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null.
        unbinder.unbind();
    }



    @Override
    public int getLayoutResId() {
        return R.layout.frag_welfare_center;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the timer stops later runs, and nulling both fields lets onResume start
        // clean.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }


    }

    /**
     * Runs on the Timer's thread and posts all of its work to uiHandler. When the user is logged
     * in and the message list is not empty, it compares the list size with the count saved for
     * this session under "msgNum". For example, with a saved 5 and a list of 7 the badge is shown,
     * and with a list of 5 it is hidden. With no saved map at all the badge is shown, and when the
     * map has no entry for this session nothing changes.
     */
    public class MessageBadgeTask extends TimerTask {
        @Override
        public void run() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (userManager.isLogin()) {

                        userManager.getMsgList(messageRecordList -> {
                            if (messageRecordList != null && messageRecordList.size() != 0) {
                                // The stored map is read with a raw cast and then used as String
                                // keys to Integer counts.
                                Map<String, Integer> msgMap = (Map) SpUtil.getMap(getActivity(), "msgNum");
                                if (msgMap != null) {
                                    if (msgMap.containsKey(userManager.getCurSession().sessionId)) {
                                        Integer num = msgMap.get(userManager.getCurSession().sessionId);
                                        if (num != null) {
                                            if (messageRecordList.size() != num) {
                                                msgBadgeView.setBadgeType(0).setBadgeOverlap(true).bindToTargetView(message);
                                            } else {
                                                if (msgBadgeView != null)
                                                    msgBadgeView.setBadgeEnable(false);
                                            }
                                        }
                                    }
                                } else {
                                    if (messageRecordList.size() > 0) {
                                        msgBadgeView.setBadgeType(0).setBadgeOverlap(true).bindToTargetView(message);
                                    }
                                }
                            }
                        });

                    }
                }
            });

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first badge check runs 1 s after resume, then every 10 s.
        refreshTimer = new Timer();
        refreshTask = new WelfareCenterFragment.MessageBadgeTask();
        uiHandler = new Handler();
        // 定时刷新消息角标
        refreshTimer.schedule(refreshTask, 1000, 10000);
        // Sign-in state and tasks are fetched again on every resume, with a null session when
        // logged out.
        if (userManager.isLogin()) {
            presenter.isSignin(userManager.getCurSession().sessionId);
            presenter.getTsak(userManager.getCurSession().sessionId);
        } else {
            presenter.isSignin(null);
            presenter.getTsak((String)null);
        }
    }

    public void showCards(List<CardRsp> data) {

    }

    @Override
    public void isSignin(IsSigninRsp rsp) {
        // The response is saved for the sign dialog, and its points value replaces the points
        // text.
        signInInfo = rsp;
        points.setText(String.valueOf(rsp.points));


    }

    @Override
    public void getTaskList(List<TaskListRsp> data) {
        // Replaces the whole list with the new data.
        taskAdapter.setNewData(data);
    }

    @Override
    public void reward(int missionIndex, int taskIndex, int reward) {
        ToastUtils.show("领取成功");
        TaskListRsp taskListRsp = taskAdapter.getData().get(taskIndex);
        TaskListRsp.MissionsBean missionsBean = taskListRsp.missions.get(missionIndex);
        missionsBean.status = 2;
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Only a false argument does anything; the branch then checks userManager again, reloading the
     * account data when a session exists, or setting the balance to 0 and reloading as logged out.
     */
    public void onLoginStateChanged(boolean isLogin) {
        if (!isLogin) {

            if (userManager.isLogin()) {
                presenter.isSignin(userManager.getCurSession().sessionId);
                presenter.getTsak(userManager.getCurSession().sessionId);
                userManager.getLdBitNum((code, msg, result, score, orderStatus, discount, charge) -> {
            if (code == 1000) {
                lbNum.setText(result);
                    }
                });

            } else {
                lbNum.setText("0");

                presenter.isSignin(null);
                presenter.getTsak((String)null);
            }

        }

    }
}
