/*
 * Hosts a three-tab bottom navigation screen. The constructor fills the selected and unselected
 * icon arrays. configViews then adds the title strings and three fragments from RouterHelper, and
 * hands all of them to the EasyNavigationBar field through one chained builder that ends in
 * build(). The bar also gets the support fragment manager, and once its tabs load, its listener
 * turns on a hint point.
 */
package com.ld.main;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ld.main.view.EasyNavigationBar;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.router.RouterHelper;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    @BindView(2068)
    EasyNavigationBar bar;

    private String[] tabTitles;
    private int[] tabIconsSelected;
    private int[] tabIconsUnselected;
    private List<Fragment> fragments;

    /**
     * Each array and the fragment list are filled in the same tab order, so entry i of each
     * describes one tab; adding a tab means adding to all four.
     */
    public TestActivity() {
        tabIconsSelected = new int[]{R.drawable.ic_yunphone_on, R.drawable.ic_recommend_on, R.drawable.ic_me_on};
        tabIconsUnselected = new int[]{R.drawable.ic_yunphone_in, R.drawable.ic_recommend_in, R.drawable.ic_me_in};
        fragments = new ArrayList<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_test;
    }

    @Override
    public void configViews() {
        // the titles are read once the activity has its resources (a constructor has none yet)
        tabTitles = new String[]{
                getResources().getString(R.string.yun_phone),
                getResources().getString(R.string.radio_find),
                getResources().getString(R.string.radio_me),
        };
        fragments.add(RouterHelper.toYunPhone());
        fragments.add(RouterHelper.toRecommend());
        fragments.add(RouterHelper.toMine());
        // build() comes last, after every setting and the fragment manager are in place.
        bar
                .titleItems(tabTitles)
                .selectIconItems(tabIconsSelected)
                .normalIconItems(tabIconsUnselected)
                .fragmentList(fragments)
                .selectTextColor(getResources().getColor(R.color.color_yellow))
                .smoothScroll(true)
                .hintPointSize(5)
                .lineHeight(1)
                .lineColor(getResources().getColor(R.color.eeeeee))
                .navigationHeight(60)
                .hintPointLeft(-3)
                .hintPointTop(-3)
                .setMsgPointColor(Color.RED)
                .setOnTabLoadListener(new EasyNavigationBar.OnTabLoadListener() {
                    @Override
                    public void onTabLoadCompleteEvent() {
                        // Index 2 is the third entry in the tab order here, the tab titled by
                        // R.string.radio_me.
                        bar.setHintPoint(2, true);
                    }
                })
                .fragmentManager(getSupportFragmentManager())
                .build();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    public void initListener() {

    }
}
