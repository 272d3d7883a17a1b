/*
 * Backs a pager of two fragment pages. The pages come from a list the caller supplies, and the tab
 * titles are fixed in order.
 */
package com.ld.recommend.search;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SearchPageAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    private Context context;
    /**
     * The count stays at 2 however long fragments is, so the list must hold at least two entries
     * or getItem will fail.
     */
    final int PAGE_COUNT = 2;
    private String[] tabTitles = new String[]{"游戏", "礼包"};

    public SearchPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }


}
