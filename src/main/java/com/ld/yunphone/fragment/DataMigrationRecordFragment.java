/*
 * Hosts two tabs, backup records and clone records, in a ViewPager driven by a MagicIndicator, and
 * owns the button that starts a new backup. DataBackupRecordFragment posts event 94 with whether
 * its list is empty; this sets canBackup and reveals the button. Tapping the button opens the
 * device picker in BACKUP mode only while canBackup is true, and otherwise shows a toast. The
 * toolbar's right icon opens a note dialog.
 */
package com.ld.yunphone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.view.SystemSelectPagerTitleView;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.RecordTabsAdapter;
import com.ruffian.library.widget.RFrameLayout;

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

public class DataMigrationRecordFragment extends BaseFragment implements CommonActivity.RightIconProvider {
    @BindView(R.id.view_pager)
    ViewPager viewpager;
    @BindView(R.id.tab)
    MagicIndicator mTab;
    @BindView(R.id.ly_btn_to_backup)
    RFrameLayout lyBtnToBackup;

    // 为 true 时允许新建备份（当前没有备份记录）
    private boolean canBackup;

    /**
     * Index of the selected tab, kept in sync by the page listener and applied once at the end of
     * setupTabs.
     */
    private int currentPage = 0;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_data_migration_record;
    }

    @Override
    public void configViews() {
        setupTabs();
        // Subscribes to the same bus event that DataBackupRecordFragment posts; the subscription
        // is tracked with addDisposable.
        addDisposable(
                EventBus.newBuilder(94)
                        .onNext(this::onBackupStateChanged)
                        .build()
        );
    }

    private void onBackupStateChanged(Object event) throws Exception {
        // The payload must be a Boolean. The button is shown on every event, true or false, so the
        // tap handler decides through canBackup.
        canBackup = (boolean) event;
        lyBtnToBackup.setVisibility(View.VISIBLE);
    }

    private ArrayList<String> createTabTitles() {
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("数据备份");
        tabTitles.add("数据克隆");
        return tabTitles;
    }

    private void setupTabs() {
        List<String> mTitles = createTabTitles();
        CommonNavigator commonNavigator = new CommonNavigator(getBaseActivity());
        // Adjust mode spreads the two titles across the full width.
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SystemSelectPagerTitleView simplePagerTitleView = new SystemSelectPagerTitleView(context);
                simplePagerTitleView.setText(mTitles.get(index));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
                simplePagerTitleView.setSelectTextSize(DisplayUtils2.sp2px(15));
                // Tapping a title switches the pager, and the bound indicator follows.
                simplePagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return simplePagerTitleView;
            }

            private void selectPage(int index, View v) {
                viewpager.setCurrentItem(index);
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode draws a fixed 14dp by 4dp line with 2dp corners under the selected
                // title, instead of a line as wide as the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FFB83D"));
                return indicator;
            }

        });

        RecordTabsAdapter tabsPagerAdapter = new RecordTabsAdapter(getChildFragmentManager());
        viewpager.setAdapter(tabsPagerAdapter);
        mTab.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection to the indicator, so the tab line follows
        // swipes as well as taps.
        ViewPagerHelper.bind(mTab, viewpager);
        // The limit equals the page count, so both record pages stay alive offscreen and are not
        // recreated when switching tabs.
        viewpager.setOffscreenPageLimit(tabsPagerAdapter.getCount());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Applies the stored tab index, which is 0 (the first tab) on first setup.
        viewpager.setCurrentItem(currentPage);
    }

    @Override
    public int getRightIconRes() {
        return R.drawable.ic_note_black;
    }

    @Override
    public void onRightIconClick(View v) {
        // Shows the backup note string; its right button only dismisses the dialog.
        SelectDialog dialog = new SelectDialog(getContext(), false, true);
        dialog.setTitleText("提示");
        dialog.setContentText(getContext().getString(R.string.yun_phone_bakup_note));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissIfActive();
            }
        });
        dialog.show();
    }


    @Override
    public void initData() {

    }

    /**
     * Registered by the view binder as a debounced listener on tv_back_up.
     */
    @OnClick(R.id.tv_back_up)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_back_up) {
            // canBackup is true only after event 94 reported an empty backup list, so a new backup
            // is allowed only while that list is empty.
            if (canBackup) {
                Bundle args = new Bundle();
                args.putInt("operationType", TransferCheckPhoneFragment.OperationType.BACKUP.getValue());
                jumpWithBundle("选择备份设备", TransferCheckPhoneFragment.class, args);
            } else {
                ToastHelper.showToast("目前仅支持一条备份数据，如需新创建，请先删除");
            }
        }
    }
}
