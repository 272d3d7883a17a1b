/*
 * Shows two tabbed child pages, played games and installed games, in a ViewPager, and puts a
 * download-manager button in the host activity's right menu. onCreateView binds the tab and
 * viewpager fields through ButterKnife and onDestroyView unbinds them, so those fields are usable
 * only in between. configViews builds the adapter from the fragment list and the titles, then
 * links the tabs to the pager. A right-menu click opens the download manager page.
 */
package com.ld.mine.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.commonui.DownLoadMannagerFragment;
import com.ld.projectcore.commonui.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGameFragment extends BaseFragment implements CommonActivity.OnMenuRightClickListener {

    Unbinder unbinder;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles pair by index with the fragments added in configViews: the first title labels
     * PlayGameFragment and the second labels InstallingGameFragment.
     */
    private String[] titles = {"玩过", "已安装"};
    @BindView(R2.id.tab)
    TabLayout tab;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;
    private TabPagerAdapter homeOnePageAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_my_games;
    }

    @Override
    public void configViews() {
        fragments.add(new PlayGameFragment());
        fragments.add(new InstallingGameFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        homeOnePageAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(homeOnePageAdapter);
        tab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the pager's adapter, so it must come after
        // setAdapter.
        tab.setupWithViewPager(viewpager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initData() {

    }


    @Override
    public int getMenuRightIcon() {
        return R.drawable.ic_downlaod;
    }

    @Override
    public String getMenuRightTitle() {
        // The icon (placeholder art here) comes with the word of the page it opens.
        return "下载管理";
    }

    @Override
    public void onMenuRightClick(View v) {
        jumpCommonActivity("下载管理", DownLoadMannagerFragment.class);

    }
}
