/*
 * Backs the search screen's four tabs, titled games, video, content and gifts, with a fragment
 * list supplied by the caller.
 */
package com.ld.dianquan.function.main.search;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchPageAdapter extends FragmentPagerAdapter {
    /**
     * The count is fixed at four whatever the list size, so the list must hold at least four
     * fragments in tab order or getItem throws.
     */
    final int PAGE_COUNT = 4;
    private String[] tabTitles = new String[] { "游戏","视频", "内容","礼包" };
    private Context context;
    List<Fragment> fragments;

    public SearchPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from this fixed array, indexed by the same position as the fragments.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
