/*
 * Pages a fixed list of fragments with matching tab titles. The fragment at position i is paired
 * with titles[i]. Only the shown page is resumed.
 */
package com.ld.projectcore.commonui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 用于Fragment切换
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as the fragment list, or this index goes out of
        // bounds.
        return titles[position];
    }

    public void setTitles(String[] titles) {
        // An empty array is ignored. A non-empty one replaces the titles and refreshes the pager.
        if (titles.length > 0 ) {
            this.titles = titles;
            notifyDataSetChanged();
        }
    }
}
