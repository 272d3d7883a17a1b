/*
 * Hosts a tab strip over a ViewPager whose pages come from a fragment list, which currently holds
 * one recommend page. configViews fills the list, builds the adapter from it and the title array,
 * and links the tabs to the pager. The adapter reads each tab title from the array by position, so
 * the array needs at least as many entries as the list has fragments.
 */
package com.ld.welfare;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ld.recommend.RecommendFragment;
import com.ld.projectcore.base.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewFindFragment extends BaseFragment {

    @BindView(R2.id.tab_find)
    XTabLayout tabFind;
    @BindView(R2.id.vp_find)
    ViewPager vpFind;

    /**
     * The adapter receives this same list instance rather than a copy.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"推荐"};
    private FragmentTabAdapter pagerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_new_find;
    }

    @Override
    public void configViews() {
        fragments.add(new RecommendFragment());
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        vpFind.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the tabs are built from the adapter's count and page titles.
        tabFind.setupWithViewPager(vpFind);
        // Keeps one neighbouring page alive on each side of the visible page.
        vpFind.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {

    }


    class FragmentTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] titles;

        public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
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
            return titles[position];
        }

        public void updateTitles(String[] titles) {
            // An empty array is ignored. A shorter non-empty one is accepted and would fail in
            // getPageTitle for the later positions.
            if (titles.length > 0){
                this.titles = titles;
                notifyDataSetChanged();
            }
        }
    }

    @OnClick(R2.id.iv_message)
    void onClick(View view){
    }
}
