/*
 * Hosts two device-list pages in a ViewPager with a tab indicator: one for the user's own devices
 * and one for devices the user has been authorized to use. The pages let the user search, sort and
 * filter. Both pages are built from the file record in the arguments, each with its own endpoint.
 * A search keyword, a sort order and a selected group are held here and pushed down to the
 * PushViewPagerFragment pages. The keyword goes to whichever page is shown, the order to the
 * current page, and the group only to the first page. Groups arrive from the presenter through
 * showGroups and feed the group popup.
 */
package com.ld.yunphone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.MyListAdapter;
import com.ld.yunphone.adapter.TitledFragmentPagerAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.view.CustomAuthorizePagerTitleView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.zyyoona7.popup.EasyPopup;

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

public class PushFragment extends BaseFragment implements CommonActivity.ClickCallback, CommonActivity.ActivityCallback, DeviceContract.DeviceView {

    @BindView(R2.id.viewpager)
    ViewPager viewpager;
    @BindView(R2.id.authorize_tab)
    MagicIndicator authorizeTab;
    @BindView(R2.id.search)
    REditText search;


    private CommonNavigator navigator;
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Index 0 is the own-devices page and index 1 the authorized-devices page; the entries in
     * titles follow the same order.
     */
    List<PushViewPagerFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Starts at time ascending, so that entry is highlighted the first time the sort popup opens.
     */
    private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC;
    private DevicePresenter presenter;

    /**
     * -1 matches the id given to the all-devices entry that showGroups inserts, so nothing is
     * filtered until a real group is picked.
     */
    private int selectedGroupId = -1;
    /**
     * Stays null until the presenter delivers groups through showGroups.
     */
    private List<GroupRsps.DataBean> groups;
    private MyListAdapter listAdapter;

    /**
     * Never null; it is empty when the search box is blank or holds only spaces.
     */
    private String keyword = "";


    @Override
    public int getLayoutResId() {
        return R.layout.frag_push;
    }

    @Override
    public void configViews() {

        Bundle arguments = getArguments();
        // All pager, tab and search setup depends on the arguments; without them the pager stays
        // empty and only the keep-screen-on flag below is applied.
        if (arguments != null) {
            MineFileRecord mineFileRecord = arguments.getParcelable("mineFileRecord");
            PushViewPagerFragment mineDevices = PushViewPagerFragment.newInstance(mineFileRecord,
                    System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/my-device");
            fragments.add(mineDevices);

            //被授权设备列表
            PushViewPagerFragment authorizeDevices = PushViewPagerFragment.newInstance(mineFileRecord,
                    System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow-device");
            fragments.add(authorizeDevices);

            titles.add("我的设备");
            titles.add("被授权设备");

            pagerAdapter = new TitledFragmentPagerAdapter<>(getChildFragmentManager(), fragments, titles);

            navigator = new CommonNavigator(getBaseActivity());
            navigator.setSkimOver(true);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    CustomAuthorizePagerTitleView customTextView = new CustomAuthorizePagerTitleView(context);
                    customTextView.setText(titles.get(position));
                    // Selected and normal colours are the same, so a title's text colour does not
                    // change with selection; only the indicator line marks the current tab.
                    customTextView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                    customTextView.setNormalColor(ContextCompat.getColor(context, R.color.black));
                    // Tapping a title switches the pager; ViewPagerHelper.bind below keeps the
                    // indicator in step when the user swipes.
                    customTextView.setOnClickListener(v -> viewpager.setCurrentItem(position));
                    return customTextView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    indicator.setLineHeight(UIUtil.dip2px(context, 4));
                    indicator.setLineWidth(UIUtil.dip2px(context, 16));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    indicator.setColors(Color.parseColor("#ffd500"));
                    return indicator;
                }
            });

            viewpager.setAdapter(pagerAdapter);
            authorizeTab.setNavigator(navigator);
            ViewPagerHelper.bind(authorizeTab, viewpager);
            // With only two pages, a limit of one keeps both pages alive, so switching tabs does
            // not recreate either of them.
            viewpager.setOffscreenPageLimit(1);


            //根据参数决定初始显示的页面
            int position=0;
            String external = null;
            if (getArguments() != null) {
                external = getArguments().getString("authorize_record");

                // Only this exact string opens the authorized-devices page first; any other value,
                // or no value, leaves page 0 selected.
                if (external != null && external.equals("https://cloud.example/api/rest/cph/device/borrow/history")) {
                    position = 1;
                }
            }

            viewpager.setCurrentItem(position);
            // The page listener is added only after this setCurrentItem, so onPageSelected does
            // not run for the initial page and the action state for page 1 has to be set here.
            if (position == 1 && baseActivity instanceof CommonActivity) {
                ((CommonActivity) baseActivity).setActionEnabled(false);
            }
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (baseActivity != null && baseActivity instanceof CommonActivity) {
                        CommonActivity commonActivity = (CommonActivity) baseActivity;
                        // The host activity's action is disabled on the authorized-devices page
                        // and enabled on the own-devices page.
                        if (position == 1) {
                            commonActivity.setActionEnabled(false);
                        } else {
                            commonActivity.setActionEnabled(true);
                        }
                    }

                    if (fragments != null && position < fragments.size()) {
                        PushViewPagerFragment fragment = fragments.get(position);
                        // Re-applies the current keyword to the newly shown page, so a search
                        // typed on one tab carries over when the user switches tabs.
                        fragment.searchByKeyword(keyword);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });

            search.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Trimming happens after the emptiness check, so "  ab " becomes "ab" and "
                    // " becomes an empty keyword.
                    if (s != null && !s.toString().isEmpty()) {
                        keyword = s.toString().trim();
                    } else {
                        keyword = "";
                    }

                    // Each keystroke searches only the visible page; the other page picks up the
                    // keyword when it is selected.
                    if (fragments != null && viewpager.getCurrentItem() < fragments.size()) {
                        PushViewPagerFragment fragment = fragments.get(viewpager.getCurrentItem());
                        fragment.searchByKeyword(keyword);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        //保持屏幕常亮
        getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {

        // Uses the presenter field assigned in createPresenter, so that call must already have
        // happened.
        presenter.loadGroups("");

    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new DevicePresenter(this);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        // The activity's action click opens the sort popup anchored to the clicked view.
        showOrderPopup(v);
    }

    private void showOrderPopup(View toView) {
        EasyPopup popupView = EasyPopup.create()
                .setContentView(baseActivity, R.layout.item_device_list_popup)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();

        // Highlights the entry for the current order; the default order is shown as name
        // ascending.
        if (orderBy == DeviceOrderBy.ORDER_BY_DEFAULT || orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC) {
            RTextView tvAsc = (RTextView) popupView.findViewById(R.id.tv_order_by_device_name_asc);
            tvAsc.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC) {
            RTextView tvDesc = (RTextView) popupView.findViewById(R.id.tv_order_by_device_name_desc);
            tvDesc.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC) {
            RTextView tvTimeAsc = (RTextView) popupView.findViewById(R.id.tv_order_by_device_time_asc);
            tvTimeAsc.setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC) {
            RTextView tvTimeDesc = (RTextView) popupView.findViewById(R.id.tv_order_by_device_time_desc);
            tvTimeDesc.setTextColor(Color.parseColor("#FFB83D"));
        }

        popupView.showAtAnchorView(toView, 2, 4);
        // Every entry funnels into applyOrder with its own order; the popup is passed along so the
        // handler can dismiss it.
        popupView.findViewById(R.id.tv_order_by_device_time_asc).setOnClickListener(v -> sortByTimeAsc(popupView, v));
        popupView.findViewById(R.id.tv_order_by_device_time_desc).setOnClickListener(v -> sortByTimeDesc(popupView,v));
        popupView.findViewById(R.id.tv_order_by_device_name_asc).setOnClickListener(v -> sortByNameAsc(popupView,v));
        popupView.findViewById(R.id.tv_order_by_device_name_desc).setOnClickListener(v -> sortByNameDesc(popupView,v));
    }

    /**
     * The clicked view is not used here, nor in the other three sort handlers.
     */
    private void sortByTimeAsc(EasyPopup popupView, View view) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC, popupView);
    }

    private void sortByTimeDesc(EasyPopup popupView, View view) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC, popupView);
    }
    
    private void sortByNameAsc(EasyPopup popupView, View view) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC, popupView);
    }
    
    private void sortByNameDesc(EasyPopup popupView, View view) {
        applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC, popupView);
    }

    private void applyOrder(DeviceOrderBy orderBy, EasyPopup popup) {
        this.orderBy = orderBy;
        if (popup != null) {
            popup.dismiss();
        }

        // Only the visible page is re-sorted, and only if it is attached; the other page keeps its
        // previous order even though the stored orderBy changes.
        int position = viewpager.getCurrentItem();
        if (fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof PushViewPagerFragment) {
                PushViewPagerFragment mineFragment = (PushViewPagerFragment) fragment;
                if (mineFragment.isAdded()) {
                    mineFragment.setOrderBy(orderBy);
                }
            }
        }
    }

    @Override
    public void onRetryClick(View view) {
        // This callback opens the group filter popup.
        showGroupPopup(view);
    }

    private void showGroupPopup(View toView) {
        // The popup is created before its content so the content's item click handler can capture
        // it and dismiss it.
        EasyPopup popupView = EasyPopup.create();
        popupView
                .setContentView(createGroupPopupView(popupView))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        popupView.showAtAnchorView(toView, 2, 4);
    }

    private View createGroupPopupView(EasyPopup popup) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_group, null);
        RecyclerView rvList = popView.findViewById(R.id.father_lv);
        rvList.setLayoutManager(new LinearLayoutManager(baseActivity));
        // Each opening makes a new adapter and replaces the field, so selectGroup reads the list
        // shown in the latest popup; if groups has not arrived yet, the adapter is given null.
        listAdapter = new MyListAdapter();
        listAdapter.setNewData(groups);

        rvList.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, itemView, position) -> onGroupItemSelected(popup, adapter, itemView, position));
        return popView;
    }

    private void onGroupItemSelected(EasyPopup popup, BaseRecyclerAdapter adapter, View itemView, int position) {
        popup.dismiss();
        selectGroup(position);
        if(fragments != null && !fragments.isEmpty()){
            // Only the own-devices page is filtered by group; the authorized-devices page never
            // receives the selection.
            fragments.get(0).filterByGroup(selectedGroupId);
        }
    }

    private void selectGroup(int position) {
        if (listAdapter != null && listAdapter.getData() != null) {
            // Positions outside the adapter's data are ignored.
            if (listAdapter.getData().size() > position) {
                GroupRsps.DataBean selectedGroup = listAdapter.getData().get(position);
                // Tapping the already checked group changes nothing; otherwise every flag in
                // groups is cleared and the tapped group becomes the checked one and the current
                // filter id.
                if (!selectedGroup.check) {
                    for (GroupRsps.DataBean group : groups) {
                        group.check = false;
                    }
                    selectedGroup.check = true;
                    selectedGroupId = selectedGroup.getId();
                }
            }
        }
    }

    @Override
    public void showGroups(List<GroupRsps.DataBean> groups) {
        // The presenter's list is kept by reference and gets the all-devices entry inserted at its
        // front. For example, two groups with 3 and 5 devices produce an entry showing 8 devices.
        // That entry is checked, to match the initial selectedGroupId of -1.
        this.groups = groups;
        GroupRsps.DataBean defaultGroup = new GroupRsps.DataBean();
        defaultGroup.setId(-1);
        defaultGroup.setGroupName("全部设备");
        int size = 0;
        for(GroupRsps.DataBean group : groups){
            size +=group.getDeviceNum();
        }
        defaultGroup.setDeviceNum(size);
        defaultGroup.check = true;
        this.groups.add(0, defaultGroup);
    }


}
