/*
 * Backs a pager with any caller-supplied list of fragments, returning the entry at each position
 * and using the list size as the page count.
 */
package com.ld.yunphone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.commonui.BaseFragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

    /**
     * Holds the caller's own list rather than a copy, so later edits made through that list are
     * what the pager reads.
     */
    List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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

}
