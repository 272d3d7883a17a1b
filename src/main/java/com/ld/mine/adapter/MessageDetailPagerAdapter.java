/*
 * Supplies a pager with message-detail fragments held in the adapter's own list. setFragments
 * replaces the whole list, and the pager reads pages and the page count from it.
 */
package com.ld.mine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ld.mine.MyMessageDetailFragment;
import com.ld.projectcore.commonui.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailPagerAdapter extends BaseFragmentPagerAdapter<MyMessageDetailFragment> {

    private List<MyMessageDetailFragment> fragments = new ArrayList<>();

    public MessageDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the entries into the internal list rather than keeping the caller's list, so later
     * changes to the argument are not seen.
     */
    public void setFragments(List<MyMessageDetailFragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Positions outside 0 to size minus one make List.get throw IndexOutOfBoundsException.
     */
    public MyMessageDetailFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
