package com.ld.main;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ld.main.view.EasyNavigationBar;
import com.ld.projectcore.base.presenter.BasePresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.factory.TabFragmentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with a bottom navigation bar holding three tab fragments; bar is injected by the
 * generated TestActivity_ViewBinding.
 */
public class TestActivity extends BaseActivity {
    @BindView(2068)
    EasyNavigationBar bar;

    private String[] tabTitles;
    private int[] tabIconsSelected;
    private int[] tabIconsUnselected;
    private List<Fragment> fragments;

    public TestActivity() {
        tabTitles = new String[]{
                getResources().getString(R.string.yun_phone),
                getResources().getString(R.string.barter_credit),
                getResources().getString(R.string.radio_find),
                getResources().getString(R.string.radio_me),
        };
        // Selected and unselected icons share one index per tab and follow the same order as the
        // fragments added in initView.
        tabIconsSelected = new int[]{R.drawable.ic_yunphone_on, R.drawable.ic_recommend_on, R.drawable.ic_me_on};
        tabIconsUnselected = new int[]{R.drawable.ic_yunphone_in, R.drawable.ic_recommend_in, R.drawable.ic_me_in};
        fragments = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_test;
    }

    @Override
    public void initView() {
        // Order matters: yun phone, recommend, me must match the icon arrays built in the
        // constructor.
        fragments.add(TabFragmentFactory.createYunPhoneFragment());
        fragments.add(TabFragmentFactory.createRecommendFragment());
        fragments.add(TabFragmentFactory.createMeFragment());
        // All settings are chained onto bar before the closing no-argument a() call.
        bar
                .a(tabTitles)
                .a(tabIconsSelected)
                .b(tabIconsUnselected)
                .a(fragments)
                .i(getResources().getColor(R.color.color_yellow))
                .d(true)
                .c(5f)
                .j(1)
                .k(getResources().getColor(R.color.eeeeee))
                .g(60)
                .q(-3)
                .r(-3)
                .A(Color.RED)
                .a(new EasyNavigationBar.d() {
                    @Override
                    public void a() {
                        bar.b(2, true);
                    }
                })
                .a(getSupportFragmentManager())
                .a();
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public void initListener() {

    }
}
