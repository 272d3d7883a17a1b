/*
 * Shows a page with a horizontal list of activity articles, a paginated vertical list of
 * recommended articles, four entry tiles and a sign-in dialog, and acts as the view for
 * NewFindPresenter. createPresenter builds and attaches the presenter, and initViews sets up the
 * lists and listeners. loadData or a pull-to-refresh then sends the article and sign-in-state
 * requests, and the presenter answers through the show and onSignin callbacks. pageIndex is shared
 * between load-more and refresh, and signinInfo caches the sign-in state that the sign tile reads.
 */
package com.ld.dianquan.function.welfare;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.baidu.mobstat.StatService;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.data.IsSigninRsp;
import com.ld.dianquan.function.main.DetailFragment;
import com.ld.dianquan.function.main.WebFragment;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.tools.ToastUtil;
import com.ld.dianquan.view.SignDialog;
import com.ruffian.library.widget.RRelativeLayout;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class NewFindFragment extends BaseFragment implements NewFindContract.FindView {
    /**
     * Held so v0 can release the view bindings made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.rcy_activity)
    RecyclerView rcyActivity;
    @BindView(R.id.text_sign)
    TextView textSign;
    @BindView(R.id.sign)
    RRelativeLayout sign;
    @BindView(R.id.text_integral)
    TextView textIntegral;
    @BindView(R.id.integral)
    RRelativeLayout integral;
    @BindView(R.id.text_task)
    TextView textTask;
    @BindView(R.id.task)
    RRelativeLayout task;
    @BindView(R.id.text_store)
    TextView textStore;
    @BindView(R.id.store)
    RRelativeLayout store;
    @BindView(R.id.rcy_recommend)
    RecyclerView rcyRecommend;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private ActivityAdapter activityAdapter;
    private NewRecommendAdapter recommendAdapter;

    private int lastPosition;
    private AccountApi signinHelper;
    /**
     * Latest sign-in state from the presenter; null until showSigninState first runs, and read
     * when the sign dialog is confirmed.
     */
    private IsSigninRsp signinInfo;
    /**
     * Replaced on each sign tile click; onSigninFailed reuses it, or creates one if no click has
     * made one yet.
     */
    private SignDialog signDialog;

    private NewFindPresenter presenter;

    /**
     * Page of the recommended list last requested; pages start at 1, load-more increments it and
     * refresh resets it.
     */
    private int pageIndex = 1;

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field as well as returned, because the listeners and load calls below call the
        // presenter directly.
        presenter = new NewFindPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields against the view returned by the base class; those
        // fields stay null until this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_new_find;
    }

    @Override
    public void initViews() {
        LinearLayoutManager activtyManager = new LinearLayoutManager(u());
        activtyManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyActivity.setLayoutManager(activtyManager);
        activityAdapter = new ActivityAdapter();
        rcyActivity.setAdapter(activityAdapter);

        recommendAdapter = new NewRecommendAdapter();
        rcyRecommend.setLayoutManager(new LinearLayoutManager(u()));
        rcyRecommend.setAdapter(recommendAdapter);

        signinHelper = new AccountManager();
        // Both lists use the same click rule: linkType 1 opens item.content as a URL in
        // WebFragment, and any other value logs an analytics event with the article id and opens
        // DetailFragment by that id.
        activityAdapter.setOnItemClickListener((baseAdapter, v, p) -> {
            ArcitleRsp.RecordsBean item = activityAdapter.getData().get(p);
            if (item.linkType == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("url", item.content);
                bundle.putString("type","5");
                startFragment("详情", WebFragment.class, bundle);
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("文章ID", String.valueOf(item.id));
                StatService.onEvent(q(), "home_article",
                        "首页_点击文章", 1, map);


                Bundle bundle = new Bundle();
                bundle.putInt("id", item.id);
                bundle.putInt("type", 1);
                startFragment("详情", DetailFragment.class, bundle);
            }
        });
        recommendAdapter.setOnItemClickListener((baseAdapter, v, p) -> {
            ArcitleRsp.RecordsBean item = recommendAdapter.getData().get(p);
            if (item.linkType == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("url", item.content);
                bundle.putString("type","5");
                startFragment("详情", WebFragment.class, bundle);
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("文章ID", String.valueOf(item.id));
                StatService.onEvent(q(), "home_article",
                        "首页_点击文章", 1, map);


                Bundle bundle = new Bundle();
                bundle.putInt("id", item.id);
                bundle.putInt("type", 1);
                startFragment("详情", DetailFragment.class, bundle);
            }
        });
        // Pre-increments, so the first load-more after the initial page 1 asks for page 2, which
        // is items 11 to 20 at 10 per page.
        recommendAdapter.setOnLoadMoreListener(() -> {
            int page = ++pageIndex;
            presenter.getRecommendArticles(10, page, "RTEXT", "热门推荐");
        }, rcyRecommend);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before refetching page 1, so the next load-more starts again at page 2.
                pageIndex = 1;
                presenter.getActivityArticles(10, 1, "RTEXT", "活动专区");
                presenter.getRecommendArticles(10, 1, "RTEXT", "热门推荐");
                // The sign-in state request needs the session's user id, so it is sent only when
                // logged in; otherwise signinInfo keeps its previous value.
                if (signinHelper.isLoggedIn()){
                    presenter.getSigninState(signinHelper.getSession().userId);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Sends the same requests as a pull-to-refresh, but leaves pageIndex unchanged.
        presenter.getActivityArticles(10, 1, "RTEXT", "活动专区");
        presenter.getRecommendArticles(10, 1, "RTEXT", "热门推荐");
        if (signinHelper.isLoggedIn()){
            presenter.getSigninState(signinHelper.getSession().userId);
        }
    }

    /**
     * One handler serves the four tiles and dispatches on the view id; only the tiles that open
     * WebFragment fill the bundle.
     */
    @OnClick({R.id.sign, R.id.integral, R.id.task, R.id.store})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.sign:
                // signinInfo may still be null here if the sign-in state request has not returned;
                // onConfirm then signs in.
                if (hostActivity.checkLogin()) {
                    signDialog = new SignDialog(hostActivity, signinInfo);
                    signDialog.show();
                    signDialog.setOnConfirmListener(new SignDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // When already signed in, this opens the game task screen; otherwise,
                            // including when no state has arrived yet, it asks the presenter to
                            // sign in with the session's id and token.
                            if (signinInfo != null && signinInfo.isSignin == 1) {
                                startFragment("游戏任务", GameTaskFragment.class);
                            } else {
                                presenter.signin(signinHelper.getSession().userId, signinHelper.getSession().token);
                            }
                            signDialog.dismiss();
                        }
                    });
                }
                break;
            // The integral and store tiles both open WebFragment with a fixed URL and the same
            // type string as article links, and differ in the id they pass.
            case R.id.integral:
                bundle.putString("type","5");
                bundle.putString("url","http://activity.example/lottery/");
                bundle.putInt("id", 1);

                startFragment("详情", WebFragment.class, bundle);
                break;
            case R.id.task:
                startFragment("任务", TaskFragment.class);
                break;
            case R.id.store:
                bundle.putInt("id", 3);
                bundle.putString("url", "https://activity.example/mall/");
                bundle.putString("type","5");
                startFragment("详情", WebFragment.class, bundle);
                break;
        }
    }

    @Override
    public void v0() {
        super.v0();
        // Runs after the base class, then releases the bindings; the bound view fields are null
        // afterwards.
        unbinder.unbind();
    }

    @Override
    public void a(boolean isVisibleToUser) {
        // When this override receives false and the user is logged in, it refetches the sign-in
        // state, so a later tap on the sign tile sees current state.
        if (!isVisibleToUser) {
            if (signinHelper.isLoggedIn()){
                presenter.getSigninState(signinHelper.getSession().userId);
            }
        }
    }

    @Override
    public void onSigninSuccess() {
        ToastUtil.show("签到成功");
        // Refetches the state so signinInfo reflects the new sign-in, and the next confirm opens
        // the task screen.
        presenter.getSigninState(signinHelper.getSession().userId);
        StatService.onEvent(q(), "签到",
                "sign");
    }

    @Override
    public void onSigninFailed() {
        ToastUtil.show("签到失败");
        // Shows the dialog again with the cached state; a new dialog is built only when no sign
        // tile click has created one.
        if (signDialog == null) {
            signDialog = new SignDialog(hostActivity, signinInfo);
        }
        signDialog.show();
    }

    @Override
    public void showSigninState(IsSigninRsp rsp) {
        this.signinInfo = rsp;
    }

    @Override
    public void showActivityArticles(ArcitleRsp rsp) {
        // Each list response stops the refresh spinner, whichever request returns first.
        refresh.setRefreshing(false);
        // An empty or missing response keeps the current activity items instead of clearing them.
        if (rsp != null && rsp.records != null && rsp.records.size() != 0) {
            activityAdapter.setNewData(rsp.records);
        }
    }

    @Override
    public void showRecommendArticles(ArcitleRsp rsp) {
        refresh.setRefreshing(false);
        // While the adapter is loading more, results are appended; otherwise they replace the
        // list, as on the first load or after a refresh.
        if (recommendAdapter.isLoading()) {
            if (rsp != null)
                recommendAdapter.addData(rsp.records);
            // A full page of 10 means more may follow; fewer items, for example 7, or no response
            // ends load-more so no further page is requested.
            if (rsp != null && rsp.records != null && rsp.records.size() >= 10) {
                recommendAdapter.loadMoreComplete();
            } else {
                recommendAdapter.loadMoreEnd();
            }
        } else {
            recommendAdapter.setNewData(rsp.records);
        }
    }
}
