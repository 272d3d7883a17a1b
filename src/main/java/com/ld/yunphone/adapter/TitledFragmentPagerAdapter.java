/*
 * Pairs a list of fragments with a parallel list of tab titles for a pager, so the title at index
 * i names the fragment at index i. Pages can be appended and titles swapped at runtime, and each
 * change is followed by notifyDataSetChanged so the pager rebinds.
 */
package com.ld.yunphone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TitledFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;
    private List<String> titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        // Only the visible page is moved to the resumed lifecycle state, and off-screen pages stop
        // at started.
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
        // Needs titles to be at least as long as fragments, or List.get throws for the trailing
        // pages.
        return titles.get(position);
    }

    public void setTitles(List<String> titles) {
        // An empty list is ignored, which keeps the old titles and skips the refresh.
        if (titles.size() > 0) {
            this.titles = titles;
            notifyDataSetChanged();
        }
    }

    public void addPage(String title, T fragment) {
        // Appends to both lists in the same order so their indices stay aligned, and both lists
        // must accept add.
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

}
