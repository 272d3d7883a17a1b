/*
 * Hosts a two-page tab view (article and video child fragments) with search, download and message
 * buttons, and keeps a red badge on the message button in step with the user's message count.
 * configViews builds the pager, then posts a reflective pass that sizes each tab to its text once
 * the TabLayout has laid out, and onStart picks the download icon from the download-in-progress
 * LiveData. onResume starts a Timer whose task posts to the main thread through a Handler and
 * compares the fetched message list's size with the count stored under "msgNum" for the current
 * session id. onPause cancels the timer and task, so polling runs only while the fragment is
 * resumed. The badge is created lazily when first needed, hidden by RxBus event 9 or a tap on the
 * message button, and dropped in onDestroyView.
 */
package com.ld.dianquan.function.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.DimenRes;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.ld.dianquan.R;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.recommend.search.SearchActivity;
import com.ld.projectcore.commonui.DownLoadMannagerFragment;
import com.ld.projectcore.commonui.MyMessageFragment;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.game.download.SqliteDBMgr;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.view.BadgeHelper;
import com.ld.projectcore.commonui.TabPagerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.welfare.HomePresenter;
import com.ld.welfare.IHomeView;
import com.ld.projectcore.utils.SpUtil;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 首页页面(一)
 *
 */
public class HomeOneFagment extends BaseFragment implements IHomeView.view {
    /**
     * Views are filled in by ButterKnife in onCreateView and set back to null when onDestroyView
     * unbinds them, so they are usable only between those two calls.
     */
    @BindView(R.id.home_tab)
    TabLayout homeTab;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.message)
    ImageView message;
    Unbinder unbinder;
    AccountApiImpl userSession;
    /**
     * Position in this list matches position in titles: index 0 is the article page and index 1
     * the video page, and the pager adapter pairs them by index.
     */
    List<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"文章", "视频"};
    private TabPagerAdapter pagerAdapter;
    /**
     * Created lazily by the timer task the first time a badge must show, then only toggled; set to
     * null in onDestroyView because it is attached to that view's message icon.
     */
    BadgeHelper badgeView;
    /**
     * The timer, its task and the handler exist only between onResume and onPause.
     */
    private Timer timer;
    private BadgeTimerTask refreshTask;
    private Handler handler;

    /**
     * Subscribes to RxBus event code 9 and hides the badge when it arrives; the subscription goes
     * through addDisposable so the base class can release it.
     */
    private void onCreateData() {
        addDisposable(RxBus.builder(9).onNext(o -> {
            if (badgeView != null)
                badgeView.setBadgeEnable(false);
        }).create());
    }
    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Reads the platform dimension "status_bar_height"; getIdentifier returns 0 when no such
        // resource exists, and getDimensionPixelSize(0) then throws Resources.NotFoundException.
        Resources resources = BaseApplication.getsInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    @Override
    public RxPresenter bindRxPresenter() {
        HomePresenter presenter = new HomePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        // The RxBus subscription is set up before the pager so a badge-clear event can be handled
        // from the start.
        onCreateData();
        userSession = AccountApiImpl.getInstance();
        fragments.add(new HomeArticleFrament());
        fragments.add(new HomeVideoFragment());
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page and labels it from the adapter's page
        // titles, so the tabs exist before setTabPadding's posted pass runs.
        homeTab.setupWithViewPager(viewpager);
        // With only two pages, a limit of 2 keeps both child fragments alive when switching tabs.
        viewpager.setOffscreenPageLimit(2);
        setTabPadding(homeTab, R.dimen.dp_20);
    }

    @Override
    public void initData() {

    }

    /**
     * Search opens an activity directly, download opens its page with no login check, and message
     * goes through jumpWithLogin and hides the badge at once instead of waiting for the next timer
     * tick.
     */
    @OnClick({R.id.search, R.id.download, R.id.message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                //查询
                startActivity(new Intent(getBaseActivity(), SearchActivity.class));
                break;
            case R.id.download:
                jumpToCommon("下载管理",DownLoadMannagerFragment.class);
                break;
            case R.id.message:
                //消息
                jumpWithLogin(getString(R.string.my_message), MyMessageFragment.class);
                if (badgeView != null)
                    badgeView.setBadgeEnable(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_home_one;
    }

    /**
     * Posted to the TabLayout so it runs after layout, when tab views exist and usually have
     * widths. It reads TabLayout's private "slidingTabIndicator" and each tab's private "textView"
     * by reflection, sets each tab's width to its text width and gives it equal left and right
     * margins. If either field name is absent, the exception is printed and the tabs keep their
     * default layout.
     */
    public static void setTabPadding(final TabLayout tabLayout, @DimenRes final int padding) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field field = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout linearLayout = (LinearLayout) field.get(tabLayout);
                    // Holds the pixel offset of whatever dimension is passed in; with
                    // R.dimen.dp_20 each tab gets that many pixels as a margin on each side.
                    int dp10 = tabLayout.getContext().getResources()
                            .getDimensionPixelOffset(padding);
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View child = linearLayout.getChildAt(i);
                        Field mTextViewField = child.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView textView = (TextView) mTextViewField.get(child);
                        // Padding is cleared so the tab's width equals the text width alone.
                        child.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = textView.getWidth();
                        // A text view not yet laid out reports width 0; measure(0, 0) passes
                        // UNSPECIFIED specs, so getMeasuredWidth gives the text's natural width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        // The cast holds because each tab view is a child of the indicator
                        // LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields and click listeners; the badge is dropped because it is
        // attached to the message icon of the view being destroyed.
        super.onDestroyView();
        unbinder.unbind();
        badgeView = null;
    }

    @Override
    public void getArcitleList(ArcitleRsp articles) {

    }

    @Override
    public void getHomeLable(List<RecommendCategoryRsp> labels) {

    }

    /**
     * Whenever this page becomes visible, the current Jzvd player, if any, is paused.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onPause() {
        // Both timer and task are cancelled and cleared so onResume can create fresh ones without
        // leaving an old timer running.
        super.onPause();
        if (timer != null) {
            timer.cancel();//定时器销毁
            timer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();//任务销毁
            refreshTask = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Boolean.TRUE.equals treats a null LiveData value, when nothing has been posted yet, the
        // same as not downloading.
        if (Boolean.TRUE.equals(SqliteDBMgr.getInstance().mDownLoadIngLiveData.getValue())) {
            download.setImageResource(R.drawable.ic_downlaod_red);
        } else {
            download.setImageResource(R.drawable.ic_downlaod);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new Handler is created here, so it posts to the thread that calls onResume.
        timer = new Timer();
        refreshTask = new BadgeTimerTask();
        handler = new Handler();

        /**执行timer定时任务*/
        timer.schedule(refreshTask, 1000*1, 1000*10);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Runs on the Timer's background thread and only posts to the handler, so the session call and
     * badge updates happen on the main thread. For a non-empty list: when the stored "msgNum" map
     * has a count for the current session id, the badge shows if the list size differs and hides
     * if it matches (stored 3, list 5 shows it; list 3 hides it). When no map is stored, any
     * non-empty list shows the badge. An empty or null list, or a map without this session id,
     * leaves the badge unchanged.
     */
    public class BadgeTimerTask extends TimerTask {

        @Override
        public void run() {
            Log.e("AAA","开始执行执行timer定时任务...");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The login state is read again on each tick, so nothing is fetched while
                    // logged out.
                    if (userSession.isLogin()) {
                        userSession.getMsgList(list -> {
                            if (list != null && list.size() != 0) {
                                /** 请求成功，刷新带徽章的View**/
                                Map<String, Integer> map = SpUtil.getMap(getBaseActivity(), "msgNum");
                                if (map != null) {
                                    if (map.containsKey(userSession.getCurSession().sessionId)) {
                                        Integer integer = map.get(userSession.getCurSession().sessionId);
                                        if (integer != null) {
                                            if (list.size() != integer) {
                                                /** 更新小红点**/
                                                if (badgeView == null) {
                                                    // First use: the badge is created and bound to the
                                                    // message icon; later ticks only enable or disable
                                                    // it.
                                                    badgeView = new BadgeHelper(getBaseActivity());
                                                    badgeView.setBadgeType(0).setBadgeOverlap(true).bindToTargetView(message);
                                                } else {
                                                    badgeView.setBadgeEnable(true);
                                                }
                                            } else {
                                                if (badgeView != null)
                                                    badgeView.setBadgeEnable(false);
                                            }
                                        }
                                    }
                                } else {
                                    if (list.size() > 0) {
                                        /** 更新小红点**/
                                        if (badgeView == null) {
                                            badgeView = new BadgeHelper(getBaseActivity());
                                                badgeView.setBadgeType(0).setBadgeOverlap(true).bindToTargetView(message);
                                        } else {
                                            badgeView.setBadgeEnable(true);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
