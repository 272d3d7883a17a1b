/*
 * Shows the game manager page: a back button, a head bar pushed below the status bar, and two
 * tabs, downloads and updates, backed by DownloadTaskFragment and GameUpdateFragment in a
 * ViewPager. Two badge views mark new content: hot1 follows DownloadManager's newTaskHint
 * LiveData, and hot2 appears through showHot only when DensityUtils.hasNewUpdate is also true.
 * GameUpdateFragment receives this fragment through setFragment. Selecting the update tab resets
 * hasNewUpdate and hides hot2, and selecting another tab clears the new-task hint and hides hot1.
 */
package com.ld.base.view.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ld.base.R;
import com.ld.base.adapter.search.FragmentTabAdapter;
import com.ld.base.download.DownloadManager;
import com.ld.base.utils.DensityUtils;
import com.ld.base.utils.StatusBarUtils;
import com.ld.base.view.fragment.download.DownloadTaskFragment;
import com.ld.base.view.fragment.download.GameUpdateFragment;

import java.util.ArrayList;
import java.util.List;

public class GameManagerFragment extends BasePageFragment {
    private TabLayout mTabLayout;
    private ViewPager viewpager;
    private View hot1;
    private View hot2;
    /**
     * Order matters: index 0 is the download page and index 1 the update page, matching tabTitles
     * and the index checked in onTabSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = new String[]{"下载", "更新"};

    @Override
    public int setLayoutId() {
        return R.layout.game_manager_layout;
    }

    @Override
    public void initView() {
        ImageView ivBack = findView(R.id.iv_back);
        mTabLayout = findView(R.id.tabs);
        viewpager = findView(R.id.viewpager);
        hot1 = findView(R.id.hot1);
        hot2 = findView(R.id.hot2);
        ivBack.setOnClickListener(this);
        setStatusBarHeight(findView(R.id.head_layout));
    }

    /**
     * head_layout must be a RelativeLayout whose layout params are LinearLayout params, or the
     * casts throw. Its top margin is set to the status bar height, and a reading under 30 px is
     * replaced by 25 dp.
     */
    private void setStatusBarHeight(RelativeLayout headLayout) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) mActivity);
        if (statusBarHeight < 30) {
            statusBarHeight = DensityUtils.dp2px(mActivity, 25);
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        linearParams.topMargin = statusBarHeight;
        headLayout.setLayoutParams(linearParams);
    }

    @Override
    public void initData() {
        mTabLayout.addOnTabSelectedListener(listener);
        // initData runs on every onCreateView, so the list is cleared to avoid adding the pages
        // twice.
        fragments.clear();
        DownloadTaskFragment downloadFragment = new DownloadTaskFragment();
        fragments.add(downloadFragment);
        GameUpdateFragment gameUpdateFragment = new GameUpdateFragment();
        gameUpdateFragment.setFragment(GameManagerFragment.this);
        fragments.add(gameUpdateFragment);
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        fragmentTabAdapter.setTitles(tabTitles);
        viewpager.setAdapter(fragmentTabAdapter);
        // A limit of 4 exceeds the two pages, so neither page is destroyed when the user swipes
        // between them.
        viewpager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);

        // Observed with this fragment as lifecycle owner, so updates stop once it is destroyed.
        DownloadManager.getInstance().newTaskHint.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOpenMap) {
                if (hot1 != null)
                    hot1.setVisibility(isOpenMap ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // 200 ms later hot1 is hidden regardless of the hint value delivered when observation
        // started.
        hot1.postDelayed(new Runnable() {
            @Override
            public void run() {
                hot1.setVisibility(View.INVISIBLE);
            }
        }, 200);
    }


    private TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Branches on the pager's current item, not on the tab passed in.
            if (viewpager.getCurrentItem() == 1) {
                showHot(false);
                DensityUtils.hasNewUpdate = false;
            } else if (hot1 != null) {
                DownloadManager.getInstance().clearNewTaskHint();
                hot1.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Both conditions must hold: passing true still hides hot2 while hasNewUpdate is false.
     */
    public void showHot(boolean isHot) {
        if (hot2 != null)
            hot2.setVisibility(DensityUtils.hasNewUpdate && isHot ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v, int id) {
        // Reached through the base onClick; returns when the host is gone or already finishing.
        if (id == R.id.iv_back) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().finish();
        }
    }
}
