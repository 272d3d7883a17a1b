/*
 * Runs a home screen whose ViewPager2 holds one recommendation page behind a hidden tab strip,
 * with a search bar, a download icon, a scan icon and a hot badge above it. Scrolling on the
 * recommendation page sets a percent in RecommCoverHelper, which colours the header and status
 * bar; onResume, onPause, onHiddenChanged and tab selection reapply or reset that colour. The
 * badge follows a database LiveData and also loadData, which runs after each package change
 * refetches store data for the installed packages. initView must run before initData, because
 * initData uses the views that initView finds.
 */
package com.ld.base.view.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jaeger.library.StatusBarUtil;
import com.ld.base.R;
import com.ld.base.utils.StatisticsUtils;
import com.ld.base.view.activity.FragmentContainerActivity;
import com.ld.commonlib.utils.UIUtil;
import com.ld.game.download.ApkState;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.install.ApkManager;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.fragment.RecommendPageFragment;
import com.ld.game.network.GameApiManager;
import com.ld.game.recom.RecommCoverHelper;
import com.ld.game.utils.ApkPackageUtils;
import com.ld.game.utils.ApplicationUtils;
import com.ld.phonestore.game.activity.SearchActivity;
import com.ld.phonestore.network.api.ResultDataCallback;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.ld.game.constant.PageConfig;

public class HomesPageFragment extends BasePageFragment implements View.OnClickListener {

    public Runnable runnable;
    private FragmentStateAdapter mAdapter2;
    private View mBgSearch, hot_view;
    private RecommendPageFragment mHomePageNewFragment;
    private ImageView mScan;
    private ImageView mIcSearch, mIvAllDownload;
    private LinearLayout top_search_button;
    private TextView mSelectedTabTitleView;
    private ViewPager2 mViewPager2;
    private TabLayout mTabLayout;
    private List<Fragment> mTabContents;
    private List<String> mDataList;
    private TextView top_search_tv;
    private List<GameInfoBean> infoBeanList;
    private RecommCoverHelper mRecommCoverHelper;
    /**
     * True until the cover has been restored once, by the first onResume.
     */
    private boolean once;
    /**
     * Set in onResume and cleared in onPause; tab selection recolours the cover only while this is
     * true.
     */
    private boolean isVisible;
    private View activity_fr;

    public HomesPageFragment() {
        mTabContents = new ArrayList<>();
        mDataList = new ArrayList<>();
        infoBeanList = new ArrayList<>();
        // One shared title view, inflated from the application context; it is set on the selected
        // tab and removed when that tab is unselected, so only one tab holds it at a time.
        mSelectedTabTitleView = (TextView) LayoutInflater.from(ApplicationUtils.getApplication()).inflate(R.layout.text_view, null);
        mRecommCoverHelper = new RecommCoverHelper();
        once = true;
        isVisible = false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.homes_page_fragment;
    }

    @Override
    public void initView() {
        mBgSearch = findView(R.id.search_bg);
        mIcSearch = findView(R.id.search_icon);
        mIvAllDownload = findView(R.id.iv_all_download);
        mViewPager2 = findView(R.id.view_pager2);
        mTabLayout = findView(R.id.tab_layout);
        top_search_tv = findView(R.id.top_search_tv);
        top_search_button = findView(R.id.top_search_button);
        hot_view = findView(R.id.hot_view);
        activity_fr = findViewById(R.id.activity_fr);
        findViewById(R.id.download_icon).setOnClickListener(this);
        mScan = findView(R.id.scan_icon);
        mScan.setOnClickListener(this);
        top_search_button.setOnClickListener(this);

        int top = UIUtil.getStatusBarHeight(getActivity());
        // A status bar height under 30 px is replaced by 25 dp, since 50 / 2 is integer division.
        if (top < 30) {
            top = UIUtil.dip2px(getActivity(), 50 / 2);
        }
        // The top padding is the bar height plus a third of it, so a 72 px status bar gives 72 +
        // 24 = 96 px.
        top_search_button.setPadding(0, top + top / 3, 0, 0);
        mRecommCoverHelper.init(mIvAllDownload, mScan, mIcSearch, mBgSearch, top_search_tv);

    }

    @Override
    public void initData() {
        // Returns early on a repeat call so that a second page is not added and the observers are
        // not registered again.
        if (mHomePageNewFragment != null) {
            return;
        }
        mHomePageNewFragment = new RecommendPageFragment();
        mTabContents.add(mHomePageNewFragment);
        mDataList.add("推荐");
        mHomePageNewFragment.setOnScrolledListener(new RecommendPageFragment.OnScrolledListener() {
            @Override
            public void onScrolled(int dy) {
                // The cover turns from the white style to the dark one over the first scroll of
                // the search bar's height.
                float percent = Math.min(1f, Math.max(0, dy) / (float) Math.max(1, top_search_button.getHeight()));
                // For a search bar 120 px tall, dy 60 gives 0.5 and dy 300 is capped at 1; a
                // negative dy gives 0, and a zero height counts as 1 so the division never divides
                // by zero.
                mRecommCoverHelper.setPercent(percent);
                // The percent is stored before it is applied, so that later argb(getPercent())
                // calls in onResume, onTabSelected and setStatusBarMode bring back the same
                // colour.
                mRecommCoverHelper.argb(percent);
            }
        });
        // Returns the fragment objects already held in mTabContents rather than new ones; each
        // position indexes mTabContents and mDataList in parallel.
        mAdapter2 = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                return mTabContents.get(position);
            }

            @Override
            public int getItemCount() {
                return mTabContents.size();
            }
        };
        mViewPager2.setAdapter(mAdapter2);
        // Stays hidden because there is only one page to switch between.
        mTabLayout.setVisibility(View.GONE);
        //添加TabLayout的item切换的监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The colour is left alone until the first onResume has run and whenever the
                // fragment is paused; page 0 uses the scroll percent, and every other page uses
                // the full dark style, 1f.
                if (!once && isVisible) {
                    if (mViewPager2.getCurrentItem() == 0) {
                        mRecommCoverHelper.argb(mRecommCoverHelper.getPercent());
                    } else {
                        mRecommCoverHelper.argb(1f);
                    }
                }
                mSelectedTabTitleView.setText(tab.getText());
                tab.setCustomView(mSelectedTabTitleView);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //绑定TabLayout和ViewPager2
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Labels come from mDataList at the same index as the page, so both lists must
                // grow together.
                tab.setText(mDataList.get(position));
            }
        });
        tabLayoutMediator.attach();
        getSearchDefaultTitle();
        // Uses the fragment as lifecycle owner, so updates stop once it is destroyed; the null
        // check covers a layout without the badge view.
        SqliteDBMgr.getInstance().mHotLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (hot_view != null) {
                    hot_view.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
            }
        });
        ApkManager.getInstance().getApkChange().observe(this, new Observer<ApkState>() {
            @Override
            public void onChanged(ApkState s) {
                // Any package install or removal refetches the installed games from the store and
                // re-evaluates the hot badge.
                GameApiManager.getInstance().byPackageGetStoreData(null, ApkPackageUtils.getPackageNameList(), new ResultDataCallback<List<GameInfoBean>>() {
                    @Override
                    public void callback(List<GameInfoBean> data) {
                        // The new list replaces the old one and may be null, which loadData skips.
                        infoBeanList = data;
                        loadData();
                    }
                });
            }
        });

    }


    @Override
    public void onClick(View view, int position) {

    }


    public void selectTab(String gameLabel, String source) {
        // "recommend" selects page 0 and "find" selects page 2; any other label leaves the page
        // unchanged, and source is not read.
        if ("recommend".equals(gameLabel)) {
            mViewPager2.setCurrentItem(0);
        } else if ("find".equals(gameLabel)) {
            mViewPager2.setCurrentItem(2);
        }
    }

    private void getSearchDefaultTitle() {

        GameApiManager.getInstance().getSearchDefaultTitle(this, new ResultDataCallback<List<GameInfoBean>>() {
            @Override
            public void callback(List<GameInfoBean> data) {
                // The first result's game name becomes the search hint, and it is also the query
                // handed to SearchActivity when the bar is tapped.
                if (data != null && data.size() > 0) {
                    top_search_tv.setText(data.get(0).gamename);
                }
            }
        });
    }

    private void loadData() {
        // A game counts only if its installed version needs an update and it has no download task
        // yet. This method only ever shows the badge; it is hidden by a tap on the download icon
        // or by a false value from the LiveData.
        if (infoBeanList != null && infoBeanList.size() > 0) {
            List<GameInfoBean> mList = new ArrayList<>();
            for (GameInfoBean gameInfoBean : infoBeanList) {
                String app_package_name = gameInfoBean.app_package_name;
                boolean needUpdate = ApkPackageUtils.isUpdate(app_package_name, gameInfoBean.version_code);
                if (needUpdate) {
                    boolean contains = SqliteDBMgr.getInstance().isDownloadTask(app_package_name);
                    if (!contains) {
                        mList.add(gameInfoBean);
                    }
                }
            }
            if (mList.size() > 0) {
                hot_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while the fragment is detached are ignored.
        if (getActivity() == null) {
            return;
        }
        if (view.getId() == R.id.download_icon) {
            StatisticsUtils.onEvent(getActivity(), "下载按钮");
            // The badge is cleared before FragmentContainerActivity opens with the download
            // manager page key.
            hot_view.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("common_page", PageConfig.DOWNLOAD_MANAGER_PAGE);
            startActivity(intent);
        } else if (view.getId() == R.id.scan_icon) {
        } else if (view.getId() == R.id.top_search_button) {
            SearchActivity.searchActivity(getActivity(), top_search_tv.getText().toString(), 0);
            // Passing zero for both animations turns off the activity transition.
            getActivity().overridePendingTransition(0, 0);
        }
        super.onClick(view);
    }

    public void floatShow() {
        // Slides the view from its current translation to -90 dp over one second, so a repeat call
        // starts from where the last one ended.
        float originalX = activity_fr.getTranslationX();
        ObjectAnimator translationXRight = ObjectAnimator.ofFloat(activity_fr, "translationX", originalX, UIUtil.dip2px(mActivity, -90));
        translationXRight.setDuration(1000);
        translationXRight.start();
    }

    public void setActivityOverTime(long time) {
        // Saves the time under "new_user_activity_time", the key that getActivityOverTime reads.
        UserPreference.getUserPreference().setPrefLong(mActivity, "new_user_activity_time", time);
    }

    public long getActivityOverTime() {
        long activity_over_time = UserPreference.getUserPreference().getPrefLong(mActivity, "new_user_activity_time", 0);
        // When nothing is stored, the result is now plus 7 days but is not saved. Formatting and
        // parsing back drops the milliseconds, so 10:15:30.450 gives 10:15:30.000 seven days
        // later, and a parse failure returns 0.
        if (activity_over_time == 0) {
            // 获取当前时间的毫秒数
            long now = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = sdf.format(new Date(now));
            try {
                Date oldData = sdf.parse(dateString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(oldData);
                calendar.add(Calendar.DATE, 7); // 计算7天后的日期
                now = calendar.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
                now = 0;
            }
            return now;
        }
        return activity_over_time;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown restores the cover colour; being hidden switches the status bar to light
        // mode.
        setStatusBarMode(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // The first resume applies the stored percent at once. Later resumes delay the restore by
        // 300 ms through mBgSearch's message queue, or apply it directly if that view is missing.
        if (once) {
            mRecommCoverHelper.argb(mRecommCoverHelper.getPercent());
            once = false;
        } else {
            if (mBgSearch != null) {
                mBgSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStatusBarMode(true);
                    }
                }, 300);
            } else {
                setStatusBarMode(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // Pausing marks the fragment as not visible and puts the status bar back into light mode.
        setStatusBarMode(false);
    }

    /**
     * true reapplies the cover colour from the last scroll percent; false sets light mode, but
     * only while an activity is attached.
     */
    private void setStatusBarMode(boolean recovery) {
        if (recovery) {
            mRecommCoverHelper.argb(mRecommCoverHelper.getPercent());
        } else if (getActivity() != null) {
            StatusBarUtil.setLightMode(getActivity());
        }
    }

}
