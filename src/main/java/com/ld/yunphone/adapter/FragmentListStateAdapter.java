/*
 * Feeds a ViewPager2 from a caller-supplied fragment list: createFragment returns the fragment
 * already stored at that position instead of building one, and getItemCount reports the list size.
 */
package com.ld.yunphone.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentListStateAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public FragmentListStateAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

}
