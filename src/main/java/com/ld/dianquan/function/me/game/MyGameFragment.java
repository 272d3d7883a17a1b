/*
 * Hosts two tabbed pages, played games and installed games, in a ViewPager driven by a TabLayout.
 * It also gives the host activity a right-hand toolbar icon that opens download management. The
 * pager and tabs are wired in initData, after ButterKnife has bound them in onCreateView. The
 * title, icon and click handling go through the activity callback interface, and bindings are
 * released in onDestroyView.
 */
package com.ld.dianquan.function.me.game;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.base.view.CommonActivity;
import com.ld.dianquan.base.view.FragmentHelper;
import com.ld.dianquan.function.main.TabPagerAdapter;
import com.ld.dianquan.function.me.DownLoadMannagerFragment;

import java.util.ArrayList;
import java.util.List;

public class MyGameFragment extends BaseFragment implements CommonActivity.ActivityCallback {
    Unbinder unbinder;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    List<Fragment> fragments = new ArrayList<Fragment>();
    private TabPagerAdapter pagerAdapter;
    /**
     * Tab labels are matched to fragments by position, so this array's order must follow the order
     * in which initData adds the fragments.
     */
    private String[] tabTitles = new String[]{"玩过", "已安装"};

    @Override
    public int getLayoutId() {
        return R.layout.frag_my_games;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        fragments.add(new PlayGameFragment());
        fragments.add(new InstallingGameFragment());

        // Index 0 of the list is PlayGameFragment and index 1 is InstallingGameFragment, matching
        // the two titles.
        pagerAdapter = new TabPagerAdapter(z(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        
        // Fixed mode keeps both tabs on screen at once. setupWithViewPager builds the tabs from
        // the pager's adapter, so the adapter must be set before this call.
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setupWithViewPager(viewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getRightIconRes() {
//下载
        return R.drawable.ic_downlaod;
    }

    @Override
    public String getRightText() {
        return null;
    }

    @Override
    public void onRightClick(View v) {//点击 下载任务管理
        // Opens the download task manager as a new page with its own title.
        startFragment("下载管理", DownLoadMannagerFragment.class);
    }

    @Override
    public void setupTitle(TextView tvTitle) {
        FragmentHelper.setupTitle(this, tvTitle);

    }


}
