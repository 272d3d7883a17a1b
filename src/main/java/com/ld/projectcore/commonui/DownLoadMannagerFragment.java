/*
 * Hosts two tabs, a download list and an update list, in a ViewPager tied to a TabLayout, and
 * narrows each tab to its text width with side margins. Arguments can preselect the update tab
 * when "type" equals "update", and can give a notification id that initData cancels. A receiver
 * for package added, replaced and removed broadcasts is registered in onStart and removed in
 * onDestroy. A flag makes repeated register or unregister calls do nothing.
 */
package com.ld.projectcore.commonui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ld.projectcore.R;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.receiver.ApkInstalledReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DownLoadMannagerFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab)
    TabLayout tab;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"下载列表", "更新列表"};
    private TabPagerAdapter pagerAdapter;
    private Bundle arguments;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_download_mannager;
    }


    @Override
    public void configViews() {
        fragments.add(new DownLoadTaskFragment());
        fragments.add(new UpdateAppFragment());
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setupWithViewPager(viewpager);
        setTabPadding(tab, R.dimen.dp_20);
        // Kept in a field so initData can read notificationId from the same bundle.
        arguments = getArguments();
        if (null != arguments) {
            String type = arguments.getString("type");
            if (null != type && type.equals("update")) {
                viewpager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void initData() {
        if (null != arguments) {
            // A missing notificationId defaults to 0, so cancel(0) is called whenever arguments
            // exist.
            int anInt = arguments.getInt("notificationId", 0);
            NotificationManager manager = (NotificationManager) getBaseActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(anInt);
        }
    }


    /**
     * 更改TabLayout中间文字距离左右两边的距离
     *
     * @param tabLayout    目标TabLayout
     * @param paddingResId 左右间距的dimen资源id
     */

    public static void setTabPadding(TabLayout tabLayout, int paddingResId) {
        // Posting defers the change to a later pass of the view's message queue, after the current
        // layout work, so the tab child views exist and may already have widths.
        tabLayout.post(() -> applyTabPadding(tabLayout, paddingResId));
    }

    /**
     * Reads the TabLayout's private slidingTabIndicator and textView fields by reflection; if the fields
     * are absent, the exception is printed and no tab changes.
     */
    private static void applyTabPadding(TabLayout tabLayout, int paddingResId) {
        try {
            Field mTabStrip = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
            mTabStrip.setAccessible(true);
            LinearLayout linearLayout = (LinearLayout) mTabStrip.get(tabLayout);

            int sideTabPadding = tabLayout.getContext().getResources().getDimensionPixelOffset(paddingResId);

            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View childAt = linearLayout.getChildAt(i);

                Field mTextView = childAt.getClass().getDeclaredField("textView");
                mTextView.setAccessible(true);
                TextView textView = (TextView) mTextView.get(childAt);

                // Each tab's padding is zeroed and its width set to the text width, so the only
                // gap between labels is the two margins; a 20dp resource gives 40dp between
                // neighbouring labels.
                childAt.setPadding(0, 0, 0, 0);
                int width = textView.getWidth();
                // A zero width means the text has not been laid out yet; measure(0, 0) passes
                // unspecified specs, so the measured width is the text's natural width.
                if (width == 0) {
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                layoutParams.width = width;
                layoutParams.leftMargin = sideTabPadding;
                layoutParams.rightMargin = sideTabPadding;
                childAt.setLayoutParams(layoutParams);
                childAt.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerApkReceiver();
    }

    /**
     * Unregistering in onDestroy rather than onStop keeps the receiver active while the fragment
     * is stopped; a later onStart finds the flag set and skips registering again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterApkReceiver();
    }

    private ApkInstalledReceiver mApkReceiver;
    private boolean mIsReceiverRegister = false;

    /**
     * 注册广播
     */


    private void registerApkReceiver() {
        // onStart can run many times, and this flag stops the same receiver from being registered
        // twice.
        if (mIsReceiverRegister) {
            return;
        }
        if (mApkReceiver == null) {
            mApkReceiver = new ApkInstalledReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and without this scheme the filter would
        // not match them.
        intentFilter.addDataScheme("package");
        getBaseActivity().registerReceiver(mApkReceiver, intentFilter);
        mIsReceiverRegister = true;
    }

    /**
     * 解除注册广播
     */
    private void unregisterApkReceiver() {
        if (!mIsReceiverRegister) {
            return;
        }

        if (mApkReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that exception is swallowed, and finally clears the flag in either
                // case.
                getBaseActivity().unregisterReceiver(mApkReceiver);
            } catch (IllegalArgumentException e) {
            } finally {
                mIsReceiverRegister = false;
            }

        }
    }
}
