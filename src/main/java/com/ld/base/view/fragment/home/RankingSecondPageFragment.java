/*
 * Hosts three ranking lists as swipeable pages under a tab indicator. Each page is a
 * HotGameFragment with its own about id. The pages and their titles go into two parallel lists in
 * the same order, and the pager adapter and the indicator adapter both read them by index.
 * refreshFragment forwards to whichever page is shown, so a parent can scroll the visible list to
 * the top.
 */
package com.ld.base.view.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ld.base.R;
import com.ld.base.view.fragment.BasePageFragment;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;
import net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜第二个布局
 */
public class RankingSecondPageFragment extends BasePageFragment {

    /**
     * Kept as fields as well as in mTabContents, so refreshFragment can reach each page directly.
     */
    private HotGameFragment mNewGameFragment;
    private HotGameFragment mHotPlayGameFragment;
    private HotGameFragment mOrderGameFragment;

    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;

    /**
     * Parallel to mDataList, where index i holds the page titled by mDataList at i. Both lists
     * must be appended together.
     */
    private List<Fragment> mTabContents = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.ranking_secongd_page_fragment;
    }

    @Override
    public void initView() {
        mViewPager = findView(R.id.view_pager);
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initData() {

        // Each page gets its about id before it is handed to the pager adapter.
        mNewGameFragment = new HotGameFragment();
        mNewGameFragment.setAboutId(50035);
        mTabContents.add(mNewGameFragment);
        mDataList.add("新游榜");


        mHotPlayGameFragment = new HotGameFragment();
        mHotPlayGameFragment.setAboutId(50036);
        mTabContents.add(mHotPlayGameFragment);
        mDataList.add("热玩榜");

        mOrderGameFragment = new HotGameFragment();
        mOrderGameFragment.setAboutId(40071);
        mTabContents.add(mOrderGameFragment);
        mDataList.add("预约榜");

        // The pages live in the child fragment manager, so they belong to this fragment rather
        // than to the activity.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };

        //初始化ViewPager
        mViewPager.setOffscreenPageLimit(3);
        // With three pages and an off-screen limit of 3, every page stays created while swiping,
        // so each list keeps its rows.
        mViewPager.setAdapter(mAdapter);

        initMagicIndicator();
    }

    public void selectTab(String tab){
        // Only that one title string switches pages. Any other value does nothing.
        if (tab.equals("预约榜")){
            mViewPager.setCurrentItem(3,true);
        }
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findView(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The title count sets the tab count, so it must equal the page count.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // The selected text is white because it sits on the filled indicator drawn behind
                // the selected title.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index, since titles and
                        // pages share their order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.download_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with swipes as well as with taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public void refreshFragment() {
        // Only the shown page is asked to scroll to the top, and an index outside 0 to 2 does
        // nothing. initData must have run first so the page fields are set.
        int item = mViewPager.getCurrentItem();
        switch (item) {
            case 0:
                mNewGameFragment.refreshFragment();
                break;
            case 1:
                mHotPlayGameFragment.refreshFragment();
                break;
            case 2:
                mOrderGameFragment.refreshFragment();
                break;
        }
    }
}
