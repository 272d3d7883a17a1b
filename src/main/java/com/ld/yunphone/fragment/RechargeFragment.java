/*
 * Shows a strip of three tab titles for buying, renewing and changing or upgrading, drawn by a
 * MagicIndicator above a ViewPager whose pages come from OrderHistoryPagerAdapter. configViews
 * first reads the starting tab from the hosting activity's intent. setupNavigator then builds the
 * titles, binds the strip and the pager together and moves the pager to that tab. pageIndex is the
 * only shared state: it starts from the intent and afterwards follows each page the user selects.
 */
package com.ld.yunphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.yunphone.view.SystemSelectPagerTitleView;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.OrderHistoryPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RechargeFragment extends BaseFragment {
    @BindView(R2.id.view_pager)
    ViewPager viewpager;
    @BindView(R2.id.tab)
    MagicIndicator mTab;
    /**
     * Tab to open. It is 0 unless the intent supplies another, and onPageSelected overwrites it
     * later.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_recharge;
    }

    @Override
    public void configViews() {
        Intent intent = baseActivity.getIntent();
        // The extras are optional: a missing intent, bundle or "index" key each leave pageIndex at
        // 0, the first tab.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("commonFragmetnArguments");
            if (bundle != null) {
                pageIndex = bundle.getInt("index", 0);
            }
        }
        // This must run after pageIndex is read, because setupNavigator ends by moving the pager
        // to it.
        setupNavigator();
    }

    @Override
    public void initData() {

    }

    private ArrayList<String> createTitles() {
        ArrayList<String> list = new ArrayList<>();
        list.add("购买");
        list.add("续费");
        list.add("更换升级");
        return list;
    }

    private void setupNavigator() {
        final List<String> titles = createTitles();
        CommonNavigator commonNavigator = new CommonNavigator(getBaseActivity());
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the titles over the full strip width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SystemSelectPagerTitleView title = new SystemSelectPagerTitleView(context);
                title.setText(titles.get(index));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
                title.setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
                title.setSelectTextSize(DisplayUtils2.sp2px(15));

                // index is captured per title, so tapping the second title moves the pager to page
                // 1. The strip then follows through the pager listener that ViewPagerHelper
                // installs.
                title.setOnClickListener(v -> onTabClicked(index, v));
                return title;
            }

            private void onTabClicked(int index, View v) {
                viewpager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 14dp width set below, not at the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FFB83D"));
                return indicator;
            }
        });

        OrderHistoryPagerAdapter adapter = new OrderHistoryPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        mTab.setNavigator(commonNavigator);
        // Without this binding the strip would neither follow swipes nor move its indicator under
        // the current page.
        ViewPagerHelper.bind(mTab, viewpager);
        // Keeps every page the adapter supplies alive, so switching tabs does not destroy and
        // rebuild their fragments.
        viewpager.setOffscreenPageLimit(adapter.getCount());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager clamps an index past the end, so an intent index of 5 opens the last page
        // instead of failing.
        viewpager.setCurrentItem(pageIndex);
    }

}
