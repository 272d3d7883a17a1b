/*
 * Hosts two purchase pages in a ViewPager2 with a MagicIndicator title bar: one backed by
 * YunPhonePayFragment and one backed by a routed web fragment. The titles and fragments lists are
 * filled in parallel by addAppTab and then addWebTab, so index 0 is the app page and index 1 is
 * the web page. Pages change only when a title is tapped. The pager callback then tells the
 * navigator which title to mark as selected.
 */
package com.ld.yunphone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.FragmentListStateAdapter;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class PurchaseFragment extends BaseFragment {

    @BindView(R.id.tv_right)
    RTextView tvRight;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.tab)
    MagicIndicator tab;
    /**
     * Kept index-aligned with titles; both must be filled before configViews sets the adapters.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private CommonNavigator navigator;

    @Override
    public int getLayoutResId() {
        return R.layout.act_purchase;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }


    @Override
    public void configViews() {
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), Color.parseColor("#282828"), 0);
        // This call order fixes the tab order: the app page first, the web page second.
        addAppTab();
        addWebTab();
        navigator = new CommonNavigator(getBaseActivity());
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, which already holds both entries at this point.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title view inflates item_purchase_tab. Selection shows only through the
                // RTextView's selected flag; onLeave and onEnter add no scroll effect.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_purchase_tab);
                RTextView title = commonPagerTitleView.findViewById(R.id.title);
                title.setText(titles.get(index));
                commonPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // 选中
                        title.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // 默认
                        title.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }

            private void onTitleClick(int index, View view) {
                viewpager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles.
                return null;
            }
        });
        // Swiping is off, so the titles are the only way to change pages; the callback below keeps
        // the navigator's selected title in step.
        viewpager.setUserInputEnabled(false);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                navigator.onPageSelected(position);
            }
        });
        viewpager.setAdapter(new FragmentListStateAdapter(getBaseActivity(), fragments));
        tab.setNavigator(navigator);
        // With only two pages, a limit of 1 keeps the other page created while one is shown.
        viewpager.setOffscreenPageLimit(1);
    }

    private void addWebTab() {
        titles.add("新增苹果");
        Bundle bundle = new Bundle();
        // If the current session has login info, it is appended to the base URL's last query
        // parameter; otherwise a URL without that parameter is used. The web fragment receives the
        // result under the "url" argument.
        String domain = "https://store.example/embedded?is_embedded=yes&channelid=17600&pchannelid=17640&jwttoken=";

        Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        if (session == null || TextUtils.isEmpty(session.loginInfo)) {
            domain = "https://store.example/embedded?is_embedded=yes&channelid=17600&pchannelid=";
        } else {
            domain = domain + session.loginInfo;
        }
        bundle.putString("url",domain);
        Fragment webFragment = RouteNavigator.getWelfareWebFragment();
        webFragment.setArguments(bundle);
        fragments.add(webFragment);
    }

    private void addAppTab() {
        titles.add("新增安卓");
        Fragment webFragment = new YunPhonePayFragment();
        // This fragment's own arguments are forwarded to the app purchase page.
        webFragment.setArguments(getArguments());
        fragments.add(webFragment);
    }


    @OnClick({R.id.back, R.id.tv_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finishActivity();
        } else if (id == R.id.tv_right) {
            jumpWithLogin("", YunNewbieFragment.class);
        }
    }
}
