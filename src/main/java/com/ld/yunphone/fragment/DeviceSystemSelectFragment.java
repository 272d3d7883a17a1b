/*
 * Lets the user pick the cloud phones whose system is to be changed, with one page per system
 * version. configViews fills the titles, creates the two list pages and builds a tab strip bound
 * to a ViewPager. One select-all checkbox is shared by both pages: it forwards to the visible page
 * and is synced back on page change and through onToggled. initData and every sort choice ask the
 * presenter for device lists keyed by an integer, and showDevicesByCardType hands each page its
 * list. The sure button posts the visible page's selection on event 86 and closes the activity.
 */
package com.ld.yunphone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.TitledFragmentPagerAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.contract.CardTypeDevicesContract;
import com.ld.yunphone.input.ToggleListener;
import com.ld.yunphone.presenter.PhoneListByOsPresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ld.yunphone.view.SystemSelectPagerTitleView;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Three roles: onOrderClick comes from the activity callback, showDevicesByCardType from the
 * presenter contract, and onToggled from the list pages this fragment listens to.
 */
public class DeviceSystemSelectFragment extends BaseFragment implements CommonActivity.ActivityCallback, CardTypeDevicesContract.View2, ToggleListener {

    @BindView(6293)
    ViewPager viewpager;
    @BindView(5919)
    MagicIndicator mTab;
    @BindView(4507)
    RCheckBox allChange;

    /**
     * Index i here is page i of the pager and matches titles index i; initFragments adds the 7
     * page first and the 9 page second.
     */
    List<SystemSelectDeviceListFragment> fragments = new ArrayList<>();
    private TitledFragmentPagerAdapter pagerAdapter;
    private CommonNavigator commonNavigator;
    private List<String> titles = new ArrayList<>();
    /**
     * Changed only in onPageSelected; every handler that acts on "the visible page" indexes
     * fragments with it after a size check.
     */
    private int currentPage = 0;
    /**
     * Kept across reloads so each request and the highlighted popup entry reflect the last choice;
     * it starts at the default order.
     */
    private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEFAULT;
    private PhoneListByOsPresenter presenter;
    /**
     * Latest result from the presenter, replaced on each showDevicesByCardType call.
     */
    private Map<Integer, List<PhoneRsp.RecordsBean>> deviceListMap;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_device_system_select;
    }

    @Override
    public void configViews() {

        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), ContextCompat.getColor(getBaseActivity(), R.color.transparent), 0);
        // Titles must exist before initMagicIndicator, because the navigator's getCount and the
        // pager adapter both read this list.
        lazyLoadData();
        // Pages must exist before initMagicIndicator, which hands the list to the adapter and
        // sizes the offscreen limit from it.
        initFragments();
        initMagicIndicator();
        allChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragments != null && fragments.size() > currentPage){
                    SystemSelectDeviceListFragment fragment = fragments.get(currentPage);
                    // A checkbox has already flipped its checked state when the click listener
                    // runs, so the new state is passed to the page.
                    fragment.selectAll(allChange.isChecked());
                }

            }
        });
    }

    private void initFragments() {

        // one page per system version: Android 7.1 and Android 9.0
        SystemSelectDeviceListFragment fragment7_1 = new SystemSelectDeviceListFragment(7);
        // The page reports its own select-all state back through onToggled, which keeps the shared
        // checkbox in step.
        fragment7_1.setSelectListener(this);
        fragments.add(fragment7_1);

        SystemSelectDeviceListFragment fragment9 = new SystemSelectDeviceListFragment(9);
        fragment9.setSelectListener(this);
        fragments.add(fragment9);

    }

    private void initMagicIndicator() {

        commonNavigator = new CommonNavigator(getBaseActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows titles, so it stays 2 as long as lazyLoadData adds two
                // entries.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SystemSelectPagerTitleView simplePagerTitleView = new SystemSelectPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
                simplePagerTitleView.setSelectTextSize(DisplayUtils2.sp2px(15.0F));
                // Tapping a title moves the pager; the tab highlight then follows through the
                // ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener(v -> viewpager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // Same yellow used to mark the active entry in the sort popup.
                indicator.setColors(Color.parseColor("#FFB83D"));
                return indicator;
            }
        });

        // Both lists are passed together, so titles index i labels fragments index i.
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        mTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTab, viewpager);
        // With two pages the limit is 2, so the page that is off screen is kept alive instead of
        // being recreated on swipe.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (fragments != null && fragments.size() > currentPage){
                    SystemSelectDeviceListFragment fragment = fragments.get(currentPage);
                    // The checkbox is shared by both pages, so it is reset to the newly shown
                    // page's own select-all state.
                    allChange.setChecked(fragment.isSelectAll());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void lazyLoadData() {
        // Clearing first keeps the list at two titles if this runs again.
        titles.clear();
        titles.add("安卓7.1");
        titles.add("安卓9.0");

    }

    @Override
    public void initData() {
        // presenter is set only in bindRxPresenter; orderBy is turned into the request's order
        // parameter.
        presenter.loadCardTypeDevices(DeviceOrderByUtils.toOrderParam(orderBy));
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new PhoneListByOsPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick({5903})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.sure) {
            if (fragments != null && fragments.size() > currentPage){
                SystemSelectDeviceListFragment fragment = fragments.get(currentPage);
                List<PhoneRsp.RecordsBean> devices = fragment.getSelectedDevices();
                // A null or empty selection only shows a toast, and the screen stays open.
                if (devices == null || devices.size() == 0){
                    ToastHelper.showToastShort("请选择需要更换系统的设备");
                }else{
                    // DeviceSystemSwitchFragment subscribes to code 86 in initViews and takes this
                    // list as its devices.
                    EventBus.getInstance().post(86, devices);
                    finishActivity();
                }
            }

        }
    }

    @Override
    public void showDevicesByCardType(Map<Integer, List<PhoneRsp.RecordsBean>> deviceListMap) {
        this.deviceListMap = deviceListMap;
        for (int i = 0; i < fragments.size(); i++) {
            SystemSelectDeviceListFragment fragment = fragments.get(i);
            // Only the visible page and pages still empty are refreshed: with currentPage 0 and
            // page 1 holding 5 devices, only page 0 gets the new list; if page 1 held 0, both
            // would.
            if (i == currentPage || fragment.getDeviceCount() == 0) {
                // Each page's list is looked up by its getType() key; a key absent from the map
                // passes null to updateList.
                fragment.updateList(this.deviceListMap.get(fragment.getType()));
            }
        }
    }

    @Override
    public void onOrderClick(View view) {
        onRetryClick(view);
    }

    private void onRetryClick(View view) {
        // pagerAdapter is set at the end of initMagicIndicator, so a click that arrives before
        // that does nothing.
        if (pagerAdapter == null) {
            return;
        }
        // A new popup is built on each click, and the listeners below capture this instance so
        // applyOrder can dismiss it.
        EasyPopup popup = EasyPopup.create()
                .setContentView(baseActivity, R.layout.item_device_list_popup)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        popup.showAtAnchorView(view, 2, 4);

        // The default order is highlighted as the name-ascending entry.
        if (orderBy == DeviceOrderBy.ORDER_BY_DEFAULT || orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC) {
            ((RTextView) popup.findViewById(R.id.tv_order_by_device_name_asc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC) {
            ((RTextView) popup.findViewById(R.id.tv_order_by_device_name_desc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC) {
            ((RTextView) popup.findViewById(R.id.tv_order_by_device_time_asc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC) {
            ((RTextView) popup.findViewById(R.id.tv_order_by_device_time_desc)).setTextColor(Color.parseColor("#FFB83D"));
        }
        // 注册点击事件
        popup.findViewById(R.id.tv_order_by_device_time_asc).setOnClickListener(clicked -> sortByTimeAsc(popup, clicked));
        popup.findViewById(R.id.tv_order_by_device_time_desc).setOnClickListener(clicked -> sortByTimeDesc(popup, clicked));
        popup.findViewById(R.id.tv_order_by_device_name_asc).setOnClickListener(clicked -> sortByNameAsc(popup, clicked));
        popup.findViewById(R.id.tv_order_by_device_name_desc).setOnClickListener(clicked -> sortByNameDesc(popup, clicked));
    }

    /**
     * This handler and the three below each map one popup entry to a DeviceOrderBy value and share
     * applyOrder.
     */
    private void sortByTimeAsc(EasyPopup popup, View view) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC, popup);
    }

    private void sortByTimeDesc(EasyPopup popup, View view) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC, popup);
    }

    private void sortByNameAsc(EasyPopup popup, View view) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC, popup);
    }

    private void sortByNameDesc(EasyPopup popup, View view) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC, popup);
    }

    /**
     * Clears the visible page's selection, stores the new order, closes the popup and reloads; the
     * result returns through showDevicesByCardType.
     */
    private void applyOrder(DeviceOrderBy orderBy,  EasyPopup popup){
        if (allChange != null){
            fragments.get(currentPage).selectAll(false);
        }
        this.orderBy = orderBy;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        presenter.loadCardTypeDevices(DeviceOrderByUtils.toOrderParam(this.orderBy));
    }

    @Override
    public void onToggled(boolean state) {
        // setChecked does not fire the click listener, so mirroring the page's state here does not
        // call selectAll back on it.
        allChange.setChecked(state);
    }
}
