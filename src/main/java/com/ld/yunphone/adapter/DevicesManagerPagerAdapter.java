/*
 * Supplies a pager with pages from a caller-supplied list of device-list fragments: getItem
 * returns the fragment stored at the given index and getCount reports the list size, so each
 * position maps one-to-one onto a list entry.
 */
package com.ld.yunphone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.commonui.BaseFragmentPagerAdapter;
import com.ld.yunphone.fragment.DevicesManagerListFragment;

import java.util.List;

public class DevicesManagerPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

    private final List<DevicesManagerListFragment> fragments;

    public DevicesManagerPagerAdapter(FragmentManager fm, List<DevicesManagerListFragment> fragments) {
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
