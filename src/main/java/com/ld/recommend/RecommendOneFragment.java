/*
 * Hosts the recommend screen's tabs: a ViewPager paired with a MagicIndicator tab strip, whose
 * titles and pages live in two parallel lists. configViews seeds the lists with two fixed tabs and
 * wires the navigator and pager adapter to them. initData asks the presenter for more tabs, and
 * getTab appends one web page per returned tab and then notifies both adapters. The search and
 * download buttons open their screens, and toApp routes a jump target by its type to a game
 * detail, an article or a web page.
 */
package com.ld.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.RecommendTabBean;
import com.ld.projectcore.bean.ToAppResp;
import com.ld.projectcore.commonui.DownLoadMannagerFragment;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.welfare.adapter.FragmentTitlePagerAdapter;
import com.ld.recommend.presenter.RecommendOnePresenter;
import com.ld.recommend.search.SearchActivity;
import com.ld.recommend.view.CustomPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RecommendOneFragment extends BaseFragment implements IRecommendOneView.view {

    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    @BindView(R2.id.home_tab)
    MagicIndicator homeTab;

    @BindView(R2.id.download)
    ImageView download;

    /**
     * fragments and titles must keep the same length and order, since the pager adapter and
     * navigator read them by index; getTab adds to both together.
     */
    List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();


    private FragmentTitlePagerAdapter pagerAdapter;

    private RecommendOnePresenter presenter;
    private CommonNavigator commonNavigator;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_recommend_one;
    }

    @Override
    public void configViews() {
        fragments.add(new RecommendNewFragment());
        fragments.add(new NewGameFragment());

        titles.add("推荐");
        titles.add("预约");

        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);

        commonNavigator = new CommonNavigator(getContext());

        commonNavigator.setSkimOver(true);


        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CustomPagerTitleView pagerTitleView = new CustomPagerTitleView(context);
                pagerTitleView.setText(titles.get(index));
                // Selected and normal colors are the same, so only the indicator line marks the
                // current tab.
                pagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                pagerTitleView.setNormalColor(Color.parseColor("#222222"));

                // index is captured per title, so tapping a title selects that title's page.
                pagerTitleView.setOnClickListener(v -> selectPage(index, v));

                return pagerTitleView;
            }

            private void selectPage(int index, View view) {
                viewpager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The line is 16dp wide and 4dp tall with 2dp corners, each converted to pixels
                // for this context.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#ffd500"));

                return indicator;
            }
        });

        viewpager.setAdapter(pagerAdapter);

        homeTab.setNavigator(commonNavigator);
        // ViewPagerHelper keeps the tab strip's scroll and selection in step with the pager's
        // swipes.
        ViewPagerHelper.bind(homeTab, viewpager);

        // Keeps one page on each side of the current one alive.
        viewpager.setOffscreenPageLimit(1);

    }


    protected void onFragmentShow() {
    }

    @Override
    public void initData() {
        onRetry();
    }

    /**
     * Fetches the extra tabs that getTab appends after the two fixed ones.
     */
    public void onRetry() {
        presenter.getTab();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new RecommendOnePresenter();
        presenter.attachView(this);
        return presenter;
    }


    @OnClick({R2.id.ll_search, R2.id.download})
    public void onViewClicked(View view) {

        int viewId = view.getId();
        if (viewId == R.id.ll_search) {
            startActivity(new Intent(getContext(), SearchActivity.class));
        } else if (viewId == R.id.download) {
            jumpCommonActivity("下载管理", DownLoadMannagerFragment.class);
        }
    }

    @Override
    public void toApp(ToAppResp toApp) {

        if (toApp != null) {
            Bundle bundle = new Bundle();
            // type picks the destination: 0 opens a game detail when gameId is present, parsed as
            // an int so a non-numeric id throws; 1 opens an article when articleId is non-zero; 2
            // opens a web page when url is non-empty. Other types, and failed checks, do nothing.
            switch (toApp.type) {
                case 0:
                    if (!TextUtils.isEmpty(toApp.gameId)) {
                        NewGameDetailsActivity.LAUNCHER.start(getContext(), Integer.parseInt(toApp.gameId));
                    }
                    break;
                case 1:
                    if (toApp.articleId != 0) {
                        bundle.putInt("id", toApp.articleId);
                        bundle.putInt("type", 1);
                        jumpCommonActivity("详情", RouteNavigator.getWelfareDetailFragment().getClass(), bundle);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(toApp.url)) {
                        bundle.putString("url", toApp.url);
                        jumpCommonActivity("详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
                    }
                    break;
            }

        }

    }

    @Override
    public void getTab(List<RecommendTabBean> recommendTabBeans) {

        // A null or empty list leaves the two fixed tabs untouched; null entries inside it are
        // skipped, so titles and fragments stay aligned.
        if (recommendTabBeans != null && recommendTabBeans.size() > 0) {
            for (RecommendTabBean recommendTab : recommendTabBeans) {

                if (recommendTab != null) {
                    titles.add(recommendTab.title);
                    fragments.add(RecommendWebFragment.newInstance(recommendTab.link));
                }
            }
            // Both notifies are needed: the navigator rebuilds its titles and the pager adapter
            // its pages.
            commonNavigator.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();
        }

    }
}
