/*
 * Shows a two-tab pager of batch phone lists for one group, one tab per card tier. launch passes
 * the group id as an Intent extra. initData checks the login state and reads that id back. It then
 * gives two BatchPhoneFragment instances Bundles with the same groupId but different cardType
 * values, and hands them and the titles to a TabPagerAdapter that the tab strip follows.
 */
package com.ld.yunphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.commonui.TabPagerAdapter;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.dianquan.fragment.BatchPhoneFragment;

import java.util.ArrayList;
import java.util.List;

public class BatchPhoneMoreActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.home_tabs)
    XTabLayout homeTab;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    private TabPagerAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are matched to fragments by index, so "VIP" must stay first to label the cardType 3
     * fragment, which is added first.
     */
    private String[] tabTitles = {"VIP", "GVIP"};
    private AccountApiImpl accountManager;

    /**
     * The "groupId" key written here must match the key that initData reads back.
     */
    public static void launch(Context context, int groupId) {
        Intent intent = new Intent(context, BatchPhoneMoreActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_batch_phone_more;
    }

    /**
     * No presenter is attached, so all setup happens in initData.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void configViews() {

    }

    @Override
    public void initData() {
        accountManager = AccountApiImpl.getInstance();
        // When no account is logged in, the login route is opened and this activity is asked to
        // finish.
        if (!accountManager.isLogin()) {
            RouteNavigator.openLogin();
            finish();
        }

        // Falls back to 0 when the Intent carries no groupId extra.
        int groupId = getIntent().getIntExtra("groupId", 0);

        //VIP
        BatchPhoneFragment vipFragment = new BatchPhoneFragment();

        BatchPhoneFragment gvipFragment = new BatchPhoneFragment();

        Bundle bundleVip = new Bundle();
        bundleVip.putInt("cardType", 3);
        bundleVip.putInt("groupId", groupId);
        vipFragment.setArguments(bundleVip);
        fragments.add(vipFragment);

        Bundle bundleGVip = new Bundle();
        bundleGVip.putInt("cardType", 4);
        bundleGVip.putInt("groupId", groupId);
        gvipFragment.setArguments(bundleGVip);
        fragments.add(gvipFragment);

        // The adapter pairs fragments and tabTitles by position, and setupWithViewPager then
        // builds the tabs from the adapter's titles.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        homeTab.setupWithViewPager(viewpager);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs, so
        // neither is rebuilt.
        viewpager.setOffscreenPageLimit(2);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10001 the account singleton is fetched again; any other request code
        // only reaches the superclass.
        if (requestCode == 10001){
            accountManager = AccountApiImpl.getInstance();
        }
    }
}
