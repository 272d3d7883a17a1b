/*
 * Feeds a ViewPager its pages from two parallel lists, fragments and titles, which are stored
 * without copying. Position n shows fragments[n] with titles[n]. addPage appends to both lists and
 * refreshes the pager. setTitles swaps in a new title list, but only when that list is non-empty.
 */
package com.ld.cloud.sdk.drive.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments, List<String> titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; neighbours stop at started.
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
        // The title list must be at least as long as the fragment list, or this get throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }

    public void setTitles(List<String> titles) {
        if (titles.size() > 0) {
            this.titles = titles;
            notifyDataSetChanged();
        }
    }

    public void addPage(String title, Fragment fragment) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }
}
