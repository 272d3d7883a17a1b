/*
 * Shows two tabs, free-change records and paid-change orders, over a ViewPager, using a
 * MagicIndicator navigator tied to the pager. The position of each title in titleList must match
 * its fragment in fragmentList, because the navigator and the pager adapter both index by tab
 * position. ViewPagerHelper keeps indicator and pager in sync both ways: swiping moves the
 * indicator, and tapping a title sets the pager's current item. All setup happens in configViews,
 * and initData does nothing.
 */
package com.ld.yunphone.fragment;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.yunphone.view.SystemSelectPagerTitleView;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.FragmentListPagerAdapter;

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

public class ChangeDeviceRecordFragment extends BaseFragment {

  @BindView(R.id.device_tab)
  MagicIndicator deviceTab;
  @BindView(R.id.viewpager)
  ViewPager viewPager;

  @Override
  public int getLayoutResId() {
    return R.layout.frag_chang_devices_record;
  }

  @Override
  public void configViews() {
    // Tabs are built in configViews because the bound deviceTab and viewPager views must already
    // exist.
    initTabs();
  }

  private void initTabs() {
    List<String> titleList = new ArrayList<>();
    // Title order matches the fragment order below: index 0 is free changes and index 1 is paid
    // replacement orders.
    titleList.add("免费更换");
    titleList.add("付费更换");
    deviceTab.setNavigator(createNavigator(titleList));
    List<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(new FreeChangeDevicesRecordFragment());
    // The paid tab reuses OrderHistoryFragment, filtered to the ORDER_REPLACE_UPDATE order type.
    fragmentList.add(new OrderHistoryFragment(OrderHistoryFragment.OrderType.ORDER_REPLACE_UPDATE));
    viewPager.setAdapter(
        new FragmentListPagerAdapter(getChildFragmentManager(), fragmentList));
    // With two pages, a limit of one keeps both fragments alive while the user swipes between
    // them.
    viewPager.setOffscreenPageLimit(1);
    // Binding after both the navigator and the adapter are set makes indicator and pager track
    // each other.
    ViewPagerHelper.bind(deviceTab, viewPager);
  }

  private CommonNavigator createNavigator(List<String> titleList) {
    CommonNavigator commonNavigator = new CommonNavigator(getBaseActivity());
    commonNavigator.setSkimOver(true);
    // Adjust mode spreads the titles evenly across the indicator's width instead of letting them
    // scroll.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // The tab count comes from titleList, so adding a title without a matching fragment breaks
        // the pairing by index.
        return titleList.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int index) {
        SystemSelectPagerTitleView clipPagerTitleView = new SystemSelectPagerTitleView(context);
        clipPagerTitleView.setText(titleList.get(index));
        clipPagerTitleView.setSelectedColor(
            ContextCompat.getColor(context, R.color.color_333333));
        clipPagerTitleView.setNormalColor(
            ContextCompat.getColor(context, R.color.color_999999));
        clipPagerTitleView.setSelectTextSize(15);
        // A tap jumps the pager to the index captured for this title.
        clipPagerTitleView.setOnClickListener(v -> {
          viewPager.setCurrentItem(index);
        });
        return clipPagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below rather than the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        // A 2dp radius is half of the 4dp height, so the 16dp line has fully rounded ends.
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setColors(Color.parseColor("#ffd500"));
        return indicator;
      }
    });
    return commonNavigator;
  }

  @Override
  public void initData() {
  }

}
