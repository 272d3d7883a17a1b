/*
 * Serves a fixed list of fragments as pager pages, with titles taken from a two-entry array, so
 * the list must hold no more than two fragments.
 */
package com.ld.game.adapter.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The older search page's result pages, one tab each (the game results first). */
public class SearchPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] tabTitles = new String[]{"游戏", "礼包"};

    public SearchPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // With this behavior only the current page's fragment is resumed, and the other pages stop
        // at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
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
        return tabTitles[position];
    }
}
