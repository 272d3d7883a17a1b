/*
 * Shows a two-page device manager. Page 0 lists the user's devices, or their authorized devices;
 * page 1 lists the records whose remainTime is at most 4320. Each pull-to-refresh resets the
 * filters and asks DevicePresenter for groups, which set the first tab's count, and for devices;
 * showDeviceList or showDevices fills page 0 and filters page 1 on an io thread. The search box,
 * the sort popup and the group popup change the shared fields searchKeyword, orderBy,
 * selectedGroupId and listType, then reload. Batch buttons act on the current page's records;
 * restart and reset go through a confirm dialog to DeviceRestartResetPresenter, and its result is
 * posted on EventBus before the activity finishes.
 */
package com.ld.yunphone.fragment;

import com.zyyoona7.popup.EasyPopup;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.view.SystemSelectPagerTitleView;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.DevicesManagerPagerAdapter;
import com.ld.yunphone.adapter.MyListAdapter;
import com.ld.yunphone.bean.DeviceListType;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.contract.ConfirmContract;
import com.ld.yunphone.input.ToggleListener;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.presenter.DeviceRestartResetPresenter;
import com.ld.yunphone.service.HWFactory;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.view.CustomEditTextDialog;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class DeviceListFragment extends BaseFragment implements CommonActivity.ActivityCallback, PageStateListener, ConfirmContract.View2, ToggleListener, DeviceContract.DeviceView {

    /**
     * Operation codes that flow from onViewClicked through showConfirmDialog and onConfirmDialog,
     * and come back in showDialogResult; only OP_RESET sets a confirm delay on the dialog.
     */
    public static final int OP_RESTART = 1;
    private final int tabType = 1;
    public static final int OP_RESET = 2;

    @BindView(R.id.device_tab)
    MagicIndicator deviceTab;
    @BindView(R.id.all_check)
    CheckBox allCheckBox;
    @BindView(R.id.modify_notes)
    RTextView modifyNotesBt;
    @BindView(R.id.reset)
    RTextView reset;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshGroup;

    /**
     * Sort order sent by both loaders; applyOrder changes it and resetFilters puts it back to the
     * default.
     */
    private DeviceOrderBy orderBy = DeviceOrderBy.ORDER_BY_DEFAULT;
    /**
     * Chooses between loadDevices and loadAuthorizedDevices after a search or sort;
     * onGroupItemClick changes it and resetFilters returns it to MY_DEVICE.
     */
    private DeviceListType listType = DeviceListType.MY_DEVICE;
    @BindView(R.id.search_p)
    REditText search;

    /**
     * Comma-joined ids from the last reset or restart selection, without a trailing comma;
     * buildRestartIds and showDialogResult read it again after the request returns.
     */
    private String selectedDeviceIds;
    /**
     * Selected devices that DeviceHelper.isCardSupported accepts; a restart sends these through
     * HWFactory rather than the id string, and the list is cleared at each restart click.
     */
    private List<PhoneRsp.RecordsBean> restartDevices = new ArrayList<>();

    private MyListAdapter groupAdapter;//分组列表
    private List<String> tabTitles;

    /**
     * Holds the two pages built in lazyLoadData, index 0 for all devices and index 1 for the
     * expiring list, so many checks test size() > 1 before touching index 1.
     */
    private List<DevicesManagerListFragment> fragments;
    /**
     * Latest expiring-filter subscription; each new filter replaces the reference, and onDestroy
     * disposes whichever one it holds.
     */
    private Disposable disposable;

    /**
     * The list built in showGroups: a synthetic entry with id -1 at index 0 and, when borrowed
     * devices exist, an entry with id -999 at index 1; the group popup adapter shares it, and its
     * check flags mark the chosen group.
     */
    private List<GroupRsps.DataBean> groups;
    /**
     * -1 means no group filter and matches the id of the synthetic all entry; choosing the
     * authorized entry stores -999 here.
     */
    private int selectedGroupId = -1;//所选择的分组id
    private String searchKeyword;//筛选关键字

    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * Both presenters are built in createPresenter: deviceRequestPresenter loads devices, groups
     * and notes, and devicePresenter sends the restart and reset requests.
     */
    private DevicePresenter deviceRequestPresenter;
    private DeviceRestartResetPresenter devicePresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_device_list;
    }

    @Override
    public void configViews() {

        refreshGroup.setRefreshHeader(new BaseRefreshHeader(baseActivity));

        // Every pull-to-refresh, including the one started by autoRefresh in initData, goes
        // through refreshData.
        refreshGroup.setOnRefreshListener(this::refreshData);

        initSearch();

        // Builds the tab titles, the navigator and both pages; the views and lists used by later
        // callbacks exist only after this call.
        lazyLoadData();

    }

    /**
     * Resets the filters first, so both requests go out with the default sort, no keyword and
     * group -1; showDeviceList calls finishRefresh when the device result arrives.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        resetFilters();
        loadDeviceCount();
        loadDevices();
    }

    private void initSearch() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Any edit ends selection mode on the current page and unticks select-all; the
                // size check means this runs only once both pages exist.
                if (viewPager != null && fragments != null && fragments.size() > 1) {

                    fragments.get(viewPager.getCurrentItem()).setSelectable(false);

                    allCheckBox.setChecked(false);

                }

                // An empty box gives null rather than a keyword; text is trimmed, so " ab "
                // searches "ab", while text of only spaces becomes an empty string.
                if (charSequence != null && !charSequence.toString().isEmpty()) {
                    searchKeyword = charSequence.toString().trim();
                } else {
                    searchKeyword = null;
                }

                // Each keystroke reloads from the source listType names, so the search keeps the
                // current group and sort.
                if (listType == DeviceListType.AUTHORIZED_DEVICE) {
                    loadAuthorizedDevices();
                } else {
                    loadDevices();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The keyboard action reloads too, which covers pressing search without changing the text.
        search.setOnEditorActionListener(this::onSearchAction);

    }

    /**
     * Handles IME_ACTION_SEARCH and IME_NULL alike; a null KeyEvent or any action other than
     * ACTION_DOWN returns false without loading, so one key press loads once, and returning true
     * consumes the action.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_NULL) {
            if (keyEvent == null) {
                return false;
            }
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            // Same keyword rule as the TextWatcher: empty text gives null, and other text is
            // trimmed.
            if (search.getText() != null && !search.getText().toString().isEmpty()) {
                searchKeyword = search.getText().toString().trim();
            } else {
                searchKeyword = null;
            }

            if (listType == DeviceListType.AUTHORIZED_DEVICE) {
                loadAuthorizedDevices();
            } else {
                loadDevices();
            }

            return true;
        }

        return false;
    }

    private void lazyLoadData() {

        // Both titles are placeholders: updateAllTabTitle rewrites index 0 with a group name and
        // count, and updateRenewalTitle rewrites index 1 with the expiring count.
        tabTitles = new ArrayList<>();

        tabTitles.add("全部设备");

        tabTitles.add("即将到期(0)");

        // createNavigator reads tabTitles for its count and texts, so the list has to be filled
        // before this call.
        deviceTab.setNavigator(createNavigator());

        fragments = new ArrayList<>();
        DevicesManagerListFragment devicesManagerListFragment = new DevicesManagerListFragment();
        devicesManagerListFragment.setAdapterListener(this);
        // The same page class in SHOW_RENEWAL mode; both pages get this fragment as their adapter
        // listener, which reports checkbox changes through onToggled.
        DevicesManagerListFragment renewalDevicesFragment = new DevicesManagerListFragment(DevicesManagerListFragment.TYPE.SHOW_RENEWAL);
        renewalDevicesFragment.setAdapterListener(this);
        fragments.add(devicesManagerListFragment);
        //增加临期设备
        fragments.add(renewalDevicesFragment);

        viewPager.setAdapter(new DevicesManagerPagerAdapter(getChildFragmentManager(), fragments));

        // With only two pages, a limit of 1 keeps both alive, so showRecords can update the page
        // that is not on screen.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Select-all follows the selectable state of the newly shown page; the tab-0 arrow
                // turns grey on page 1 and black on page 0, since the group popup opens only from
                // page 0.
                if (fragments != null && fragments.size() > position) {
                    DevicesManagerListFragment fragment = fragments.get(position);
                    boolean isChecked = fragment.isSelectable();
                    allCheckBox.setChecked(isChecked);
                }
                if (position > 0) {
                    setTabBadgeIcon(com.ld.projectcore.R.drawable.ic_arrow_grey_dropdown);
                } else {
                    setTabBadgeIcon(com.ld.projectcore.R.drawable.ic_arrow_black_dropdown);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Links the tab strip's scroll and selection to the pager, so swipes move the indicator
        // and title clicks only need to set the pager item.
        ViewPagerHelper.bind(deviceTab, viewPager);

    }

    /**
     * Keeps the navigator and its adapter in fields, so setTabBadgeIcon and selectGroup can reach
     * the title views and ask for a rebuild later.
     */
    private CommonNavigator createNavigator() {
        commonNavigator = new CommonNavigator(getBaseActivity());
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the two titles evenly across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            // Wraps each title in a BadgePagerTitleView; index 1 gets the red selected colour, and
            // only index 0 gets a badge arrow and a touch handler that opens the group popup.
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SystemSelectPagerTitleView titleView = new SystemSelectPagerTitleView(context);
                titleView.setText(tabTitles.get(index));
                if (index == 1){//红色
                    titleView.setSelectedColor(ContextCompat.getColor(context,R.color.color_FF4B4B));
                }else {
                    titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
                }
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
                titleView.setSelectTextSize(15);
                titleView.setOnClickListener(view -> selectPage(index, view));
                badgePagerTitleView.setInnerPagerTitleView(titleView);
                badgePagerTitleView.setAutoCancelBadge(false);
                if (index == 0) {
                    ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_arrow_badge_layout, null);
                    badgePagerTitleView.setBadgeView(badgeImageView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, DisplayUtils2.dp2px(4.0F)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, DisplayUtils2.dp2px(6.0F)));
                    // getTitleView runs again on every notifyDataSetChanged, so the arrow is
                    // chosen from the current page: black on page 0 and grey on any other page.
                    if (viewPager != null) {
                        if (viewPager.getCurrentItem() == 0) {
                            badgeImageView.setImageResource(com.ld.projectcore.R.drawable.ic_arrow_black_dropdown);
                        } else {
                            badgeImageView.setImageResource(com.ld.projectcore.R.drawable.ic_arrow_grey_dropdown);
                        }
                    }
                    // Touch listeners run before click listeners: on ACTION_UP while page 0 is
                    // showing, the handler opens the group popup and returns true, which consumes
                    // the event so no page switch happens. On page 1 it returns false, and the
                    // click selects page 0.
                    titleView.setOnTouchListener((view, motionEvent) -> onTabTouch(badgePagerTitleView, view, motionEvent));
                }
                return badgePagerTitleView;
            }

            // Only the index is used; the indicator follows the pager through ViewPagerHelper.
            private void selectPage(int currentIndex, View clickView) {
                viewPager.setCurrentItem(currentIndex);
            }

            private boolean onTabTouch(BadgePagerTitleView badgePagerTitleView, View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (viewPager.getCurrentItem() == 0) {
                        showGroupPopup(badgePagerTitleView);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 16dp line under the selected title, 4dp tall with 2dp
                // rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#ffd500"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        return commonNavigator;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        // autoRefresh starts the listener set in configViews, so both the first load and refresh()
        // go through refreshData and resetFilters.
        if (refreshGroup != null) {
            refreshGroup.autoRefresh();
        }
    }

    /**
     * Sets searchKeyword to an empty string, which the TextUtils.isEmpty search flag passed to
     * showRecords treats the same as null; it also shows the notes button again after the
     * authorized list hid it.
     */
    private void resetFilters() {
        orderBy = DeviceOrderBy.ORDER_BY_DEFAULT;
        searchKeyword = "";
        selectedGroupId = -1;
        listType = DeviceListType.MY_DEVICE;
        modifyNotesBt.setVisibility(View.VISIBLE);
        selectedDeviceIds = "";
        // When the box held text, clearing it fires the TextWatcher, which sets searchKeyword to
        // null and starts a load of its own.
        if (search != null) {
            search.getText().clear();
            search.clearFocus();
        }
    }

    @Override
    public void refresh() {
        initData();
    }

    /**
     * deviceRequestPresenter is returned as the base presenter with a page size of 1000;
     * devicePresenter is attached to this view by hand here and detached in onDestroy.
     */
    @Override
    public BasePresenter createPresenter() {
        deviceRequestPresenter = new DevicePresenter(this);
        deviceRequestPresenter.setPageSize(1000);

        devicePresenter = new DeviceRestartResetPresenter();
        devicePresenter.attachView(this);
        return deviceRequestPresenter;
    }

    private void loadDevices() {
        // Sends page 1, the group id (-1 for all), the sort mapped by DeviceOrderByUtils and the
        // keyword; the base address comes from the backend.url system property, with a built-in
        // default.
        deviceRequestPresenter.loadDevicePageSearched(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/all-device", 1, Integer.valueOf(selectedGroupId), Integer.valueOf(0), DeviceOrderByUtils.toOrderParam(orderBy), searchKeyword, true);
    }

    @Override
    public void showDeviceList(PhoneRsp instance, QueryModel model) {
        // The refresh spinner stops even when the response or its records are null.
        refreshGroup.finishRefresh();
        if (instance == null || instance.records == null) {
            return;
        }
        // Page 0 gets the full list; the same records are then filtered into page 1, which clears
        // that page's selection state along with the search flag.
        if (fragments != null && fragments.size() > 1) {
            fragments.get(0).showRecords(instance.records, !TextUtils.isEmpty(searchKeyword));
            //筛选即将到期设备
            filterRenewalDevices(instance.records);
        }
    }

    private void loadDeviceCount() {
        // The result arrives in showGroups, which rewrites the first tab's title.
        deviceRequestPresenter.loadGroups("");
    }

    /**
     * Keeps the response list itself and inserts into it, so the group popup shows the synthetic
     * entries as well. Example: groups with 3 and 5 devices give an all entry of 8 that is checked
     * by default, and tab 0 then reads the all-devices name with (8).
     */
    @Override
    public void showGroups(List<GroupRsps.DataBean> response) {
        this.groups = response;
        GroupRsps.DataBean all = new GroupRsps.DataBean();
        all.setId(-1);
        all.setGroupName("全部设备");
        int deviceTotal = 0;
        for (GroupRsps.DataBean group : response) {
            deviceTotal += group.getDeviceNum();
        }
        all.setDeviceNum(deviceTotal);
        all.check = true;
        groups.add(0, all);
        // The entry with id -999 is added only when BaseApplication.borrowDeviceNumber is above
        // zero; showDevices updates that count whenever an authorized list loads without a
        // keyword.
        if (BaseApplication.borrowDeviceNumber > 0) {
            GroupRsps.DataBean borrowBean = new GroupRsps.DataBean();
            borrowBean.setId(-999);
            borrowBean.setGroupName("被授权设备");
            borrowBean.setDeviceNum(BaseApplication.borrowDeviceNumber);
            groups.add(1, borrowBean);
        }
        updateAllTabTitle(all);
    }

    /**
     * 即将到期的设备
     */
    private void filterRenewalDevices(List<PhoneRsp.RecordsBean> devices) {
        // Shows a placeholder while the records are filtered on an io thread; the results come
        // back on the main thread to fill page 1, set its count title and hide the progress view.
        showLoadingViewPlaceHolder();
        disposable = Observable.just(devices).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return filterExpiringRecords((List<PhoneRsp.RecordsBean>) o);
            }

            public List<PhoneRsp.RecordsBean> filterExpiringRecords(List<PhoneRsp.RecordsBean> records) {
                List<PhoneRsp.RecordsBean> renewalDevices = new ArrayList<>();
                // Any exception, including one from clone, ends the loop, but the return inside
                // finally still hands back the matches collected so far, so this step never emits
                // an error. A record with remainTime 4320 is kept and one with 4321 is not; each
                // match is added as record.clone().
                try {
                    for (PhoneRsp.RecordsBean record : records) {
                        if (record.remainTime <= 4320) {
                            renewalDevices.add((PhoneRsp.RecordsBean) record.clone());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    return renewalDevices;
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleExpiringRecords((List<PhoneRsp.RecordsBean>) o);
                    }

                    public void handleExpiringRecords(List<PhoneRsp.RecordsBean> renewalDevices) throws Exception {
                        // The progress view is hidden on every result, whether or not the list was
                        // shown.
                        if (fragments != null && renewalDevices != null) {
                            updateRenewalList(renewalDevices);
                            updateRenewalTitle(renewalDevices.size());
                        }
                        hideProgressDialogView();
                    }
                });
    }

    /**
     * The type is set before the records are handed over: NORMAL when the source is authorized
     * devices, SHOW_RENEWAL otherwise.
     */
    private void updateRenewalList(List<PhoneRsp.RecordsBean> renewalDevices) {
        if (fragments == null || fragments.size() <= 1 || fragments.get(1) == null) {
            return;
        }
        DevicesManagerListFragment fragment = fragments.get(1);
        if (listType == DeviceListType.AUTHORIZED_DEVICE) {
            fragment.setType(DevicesManagerListFragment.TYPE.NORMAL);
        } else {
            fragment.setType(DevicesManagerListFragment.TYPE.SHOW_RENEWAL);
        }
        fragment.showRecords(renewalDevices, !TextUtils.isEmpty(searchKeyword));
    }

    @Override
    public void showBorrowError(String code, String msg, String uid) {
        // The code and message are joined with no separator between them.
        ToastHelper.showToast(code + msg);
    }

    /**
     * Opens the sort popup anchored at the view that was passed in.
     */
    @Override
    public void onFilterClick(View view) {
        showStatePopup(view);
    }

    /**
     * Only tab 0 carries a badge; the instanceof checks make this a no-op while the navigator or
     * its title view has not been built.
     */
    private void setTabBadgeIcon(@DrawableRes int iconId) {
        if (commonNavigator != null && commonNavigator.getPagerTitleView(0) instanceof BadgePagerTitleView) {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) (commonNavigator.getPagerTitleView(0));
            if (badgePagerTitleView.getBadgeView() instanceof ImageView) {
                ((ImageView) (badgePagerTitleView.getBadgeView())).setImageResource(iconId);
            }
        }
    }

    private void showStatePopup(View view) {
        EasyPopup popupWindow = EasyPopup.create()
                .setContentView(baseActivity, R.layout.item_device_list_popup)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f).apply();

        popupWindow.showAtAnchorView(view, 2, 4);

        // The default order shares its highlight with name ascending, so a fresh list shows that
        // option marked; the other orders mark their own options.
        if (orderBy == DeviceOrderBy.ORDER_BY_DEFAULT || orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC) {
            ((RTextView) popupWindow.findViewById(R.id.tv_order_by_device_name_asc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC) {
            ((RTextView) popupWindow.findViewById(R.id.tv_order_by_device_name_desc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC) {
            ((RTextView) popupWindow.findViewById(R.id.tv_order_by_device_time_asc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC) {
            ((RTextView) popupWindow.findViewById(R.id.tv_order_by_device_time_desc)).setTextColor(Color.parseColor("#FFB83D"));
        }

        // Each option passes its order to applyOrder, which also dismisses this popup.
        popupWindow.findViewById(R.id.tv_order_by_device_time_asc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sortByTimeAsc(popupWindow, v);
            }

            private void sortByTimeAsc(EasyPopup popupWindow, View v) {
                applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC, popupWindow);
            }
        });
        popupWindow.findViewById(R.id.tv_order_by_device_time_desc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sortByTimeDesc(popupWindow, v);
            }

            private void sortByTimeDesc(EasyPopup popupWindow, View v) {
                applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC, popupWindow);
            }
        });
        popupWindow.findViewById(R.id.tv_order_by_device_name_asc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sortByNameAsc(popupWindow, v);
            }

            private void sortByNameAsc(EasyPopup popupWindow, View v) {
                applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC, popupWindow);
            }
        });
        popupWindow.findViewById(R.id.tv_order_by_device_name_desc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sortByNameDesc(popupWindow, v);
            }

            private void sortByNameDesc(EasyPopup popupWindow, View v) {
                applyOrder(DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC, popupWindow);
            }
        });
    }

    /**
     * Unticks select-all, stores the new order, dismisses the popup when it is showing, then
     * reloads from the current source, keeping the keyword and the group.
     */
    private void applyOrder(DeviceOrderBy deviceOrderBy, final EasyPopup popupWindow) {
        if (allCheckBox != null) {
            allCheckBox.setChecked(false);
        }
        orderBy = deviceOrderBy;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listType == DeviceListType.AUTHORIZED_DEVICE) {
            loadAuthorizedDevices();
        } else {
            loadDevices();
        }
    }

    /**
     * Select-all skips the fast-click filter and only switches the current page's selectable state
     * to match the box. State opens its popup without needing devices. Every other button first
     * needs a non-empty record list from the current page, which checkSelection enforces with a
     * toast.
     */
    @OnClick({R.id.copy_device_id, R.id.modify_notes, R.id.state, R.id.all_check, R.id.restart, R.id.reset, R.id.copy_notes, R.id.load, R.id.uninstall, R.id.modify_devices})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.all_check) {
            if (viewPager != null && fragments != null && !fragments.isEmpty()) {
                DevicesManagerListFragment fragment = fragments.get(viewPager.getCurrentItem());
                fragment.setSelectable(allCheckBox.isChecked());
            }
            return;
        }
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        if (view.getId() == R.id.state) {
            showStateListPopup(view);
        } else {
            //以下功能需要先选择设备
            if (checkSelection()) {
                return;
            }
            List<PhoneRsp.RecordsBean> devices = currentFragment().getRecords();
            if (view.getId() == R.id.copy_device_id) {
                if (devices == null || devices.isEmpty()) {
                    ToastHelper.showToast("请选择设备");
                } else {
                    ClipboardUtils.copyDeviceIds(BaseApplication.getsInstance(), devices);
                }
            } else if (view.getId() == R.id.modify_notes) {

                // 检查是否是被授权设备
                for (PhoneRsp.RecordsBean device : devices) {
                    // A single authorized device in the selection, judged from its lendId, blocks
                    // renaming for the whole batch.
                    if (DeviceStatusUtils.isBorrowedDevice(device.lendId)) {
                        ToastHelper.showToast("被授权设备不支持修改备注");
                        return;
                    }
                }

                final CustomEditTextDialog dialog = new CustomEditTextDialog(baseActivity);
                dialog.setTitleText("请输入备注名");
                dialog.setTipText("新备注名会自动添加:\"000+\"，如:我的设备0001\\我的设备0002");
                // Notes are capped at 14 characters; confirming sends the one note for every
                // selected device through renameDevices.
                dialog.setMaxLength(14);
                dialog.setOnConfirmListener(s -> renameDevices(devices, dialog, s));
                dialog.show();
            } else if (view.getId() == R.id.reset) {
                // Every device must be running, and an authorized device must also allow reset;
                // the first device that fails shows a toast and stops the batch.
                for (PhoneRsp.RecordsBean device : devices) {
                    if (!device.isRunning()) {
                        ToastHelper.showToast("当前选择设备存在非正常状态,请稍后重试");
                        return;
                    }
                    // 多选时，检查是否有不可恢复出厂设置的设备
                    if (DeviceStatusUtils.isBorrowedDevice(device.lendId) && !device.isCanReset()) {
                        ToastHelper.showToast("该被授权设备不支持恢复出厂功能");
                        return;
                    }
                }
                // Joins the ids and cuts the last comma, so devices 7 and 9 give "7,9", which
                // becomes selectedDeviceIds.
                StringBuilder deviceIds = new StringBuilder();
                for (PhoneRsp.RecordsBean device : devices) {
                    if (device != null) {
                        deviceIds.append(device.deviceId).append(",");
                    }
                }
                selectedDeviceIds = deviceIds.substring(0, deviceIds.length() - 1);
                showConfirmDialog(getString(R.string.yun_phone_batch_reset_tips), selectedDeviceIds, OP_RESET);
            } else if (view.getId() == R.id.restart) {
                // 百度设备需要特殊处理
                restartDevices.clear();
                // Restart needs every selected device to be running before anything is split.
                for (PhoneRsp.RecordsBean device : devices) {
                    if (!device.isRunning()) {
                        ToastHelper.showToast("当前选择设备存在非正常状态,请稍后重试");
                        return;
                    }
                }
                // Card-supported devices go to restartDevices and the rest go into the id list.
                // Example: selecting A (card-supported) with B and C gives restartDevices [A] and
                // selectedDeviceIds "B,C".
                StringBuilder deviceIds = new StringBuilder();
                for (PhoneRsp.RecordsBean device : devices) {
                    if (device != null) {
                        if (DeviceHelper.isCardSupported(device)) {
                            restartDevices.add(device);
                        } else {
                            deviceIds.append(device.deviceId).append(",");
                        }
                    }
                }
                // When only card-supported devices were picked there is no comma to cut, so
                // selectedDeviceIds stays an empty string.
                selectedDeviceIds = deviceIds.toString();
                if (deviceIds.length() > 0) {
                    selectedDeviceIds = deviceIds.substring(0, deviceIds.length() - 1);
                }
                // 不同类型设备友好提示
                String message = null;
                // An empty id list with card-supported devices present picks the separate tip
                // string; any other mix uses the batch restart tip.
                if (deviceIds.length() == 0 && !restartDevices.isEmpty()) {
                    // 只选择了百度设备
                    message = getString(R.string.yun_phone_restart_baidu_tips);
                } else {
                    message = getString(R.string.yun_phone_batch_restart_tips);
                }
                showConfirmDialog(message, selectedDeviceIds, OP_RESTART);
            } else if (view.getId() == R.id.copy_notes) {
                ClipboardUtils.copyDeviceNames(BaseApplication.getsInstance(), devices);
            } else if (view.getId() == R.id.load) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(BatchOperationAppFragment.PARAM_OPERATION, BatchOperationAppFragment.Operation.LAUNCH);
                // getRecords has to return an ArrayList for this cast to succeed; the same list
                // goes to BatchOperationAppFragment for both launch and uninstall.
                bundle.putParcelableArrayList(BatchOperationAppFragment.PARAM_DEVICES, (ArrayList<? extends Parcelable>) devices);

                jumpWithBundle("批量启动", BatchOperationAppFragment.class, bundle);
            } else if (view.getId() == R.id.uninstall) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(BatchOperationAppFragment.PARAM_OPERATION, BatchOperationAppFragment.Operation.UNINSTALL);
                bundle.putParcelableArrayList(BatchOperationAppFragment.PARAM_DEVICES, (ArrayList<? extends Parcelable>) devices);

                jumpWithBundle("批量卸载", BatchOperationAppFragment.class, bundle);
            } else if (view.getId() == R.id.modify_devices) {
                // 该按钮没有操作
            }
        }
    }

    /**
     * Joins the ids with commas and drops the trailing one, so ids 3 and 5 give "3,5", then sends
     * the user id, token, ids and note. The reply arrives in onNoteUpdated or showErrorMessage,
     * and selection mode ends at once, before that reply.
     */
    private void renameDevices(List<PhoneRsp.RecordsBean> devices, CustomEditTextDialog dialog, String note) {
        StringBuilder deviceIds = new StringBuilder();
        for (PhoneRsp.RecordsBean device : devices) {
            deviceIds.append(device.deviceId).append(",");
        }
        deviceIds.deleteCharAt(deviceIds.length() - 1);

        deviceRequestPresenter.updateDeviceNote(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), deviceIds.toString(), note);

        baseActivity.hideSoftInputFromWindow();
        dialog.dismiss();

        currentFragment().setSelectable(false);
    }

    /**
     * Returns true to mean stop: there is no current page, or its records are null or empty, in
     * which case a toast asks the user to choose devices.
     */
    private boolean checkSelection() {
        DevicesManagerListFragment fragment = currentFragment();
        if (fragment == null) {
            return true;
        }
        List<PhoneRsp.RecordsBean> selectedDevices = fragment.getRecords();
        if (selectedDevices != null && !selectedDevices.isEmpty()) {
            return false;
        }
        ToastHelper.showToast("请选择设备");
        return true;
    }

    /**
     * Indexes the page list by the pager's current position; null only when the list is null or
     * empty.
     */
    @Nullable
    private DevicesManagerListFragment currentFragment() {
        if (fragments != null && !fragments.isEmpty()) {
            return fragments.get(viewPager.getCurrentItem());
        }
        return null;
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        baseActivity.hideSoftInputFromWindow();
        ToastHelper.showToast(errorMessage);
    }

    /**
     * Reloads my devices so the new notes show, hides the keyboard, shows a toast and posts event
     * 11 with value 7 on EventBus.
     */
    @Override
    public void onNoteUpdated() {
        loadDevices();
        baseActivity.hideSoftInputFromWindow();
        ToastHelper.showToast("修改备注成功");
        EventBus.getInstance().post(11, 7);
    }

    /**
     * Sends page 1, the sort and the keyword, with no group id; results arrive in showDevices.
     */
    private void loadAuthorizedDevices() {
        deviceRequestPresenter.searchBorrowDevice(1, DeviceOrderByUtils.toOrderParam(orderBy), searchKeyword);
    }

    /**
     * Fills page 0 and then page 1 like showDeviceList, but does not stop the refresh spinner.
     * Without a keyword, the record count is stored in borrowDeviceNumber, which showGroups reads
     * on the next refresh.
     */
    @Override
    public void showDevices(PhoneRsp instance) {
        if (instance == null || instance.records == null || fragments == null || fragments.isEmpty()) {
            return;
        }
        fragments.get(0).showRecords(instance.records, !TextUtils.isEmpty(searchKeyword));
        // 搜索关键字为空的时候，更新被授权设备数量
        if (TextUtils.isEmpty(searchKeyword)) {
            BaseApplication.borrowDeviceNumber = instance.records.size();
        }
        //筛选即将到期设备
        filterRenewalDevices(instance.records);
    }

    private void showStateListPopup(View view) {
        EasyPopup.create()
                .setContentView(baseActivity, R.layout.list_device_state)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f).apply()
                .showAtAnchorView(view, 2, 4);
    }

    /**
     * 弹出重启或重置的确认框
     */
    public void showConfirmDialog(String message, String deviceIds, int operate) {
        // Does nothing while the activity is finishing; the dialog cannot be closed by tapping
        // outside it.
        if (getActivity().isFinishing()) {
            return;
        }
        final SelectDialog dialog = new SelectDialog(getActivity());
        dialog.setOutsideCancelable(false);
        dialog.setTitleText((CharSequence) "提示");
        dialog.setMessage(message);
        dialog.setConfirmText(getString(R.string.sure));
        dialog.setCancelText(getString(R.string.cancel));
        // Only reset calls setConfirmDelay, with 5100L; restart leaves the confirm button as it
        // is.
        if (operate == OP_RESET) {
            dialog.setConfirmDelay(false, 5100L);
        }
        // The listener captures the operation and the id string, so the confirm step acts on the
        // ids chosen when the dialog opened.
        dialog.setOnConfirmListener(view -> onConfirmDialog(dialog, operate, deviceIds, view));
        dialog.show();
    }

    /**
     * Reset sends its ids through devicePresenter.onCancel and restart through onConfirm, and the
     * presenter answers in showDialogResult. For restart, the card-supported list always goes to
     * HWFactory first, then the other ids when any exist. With only card-supported devices no
     * presenter call is made, so this branch posts the ids itself, shows a toast and finishes the
     * activity.
     */
    private void onConfirmDialog(SelectDialog dialog, int operate, String deviceIds, View view) {
        dialog.dismissDialog();
        if (OP_RESET == operate) {
            devicePresenter.onCancel(deviceIds);
        } else if (OP_RESTART == operate) {
            // 先处理百度手机
            HWFactory.getInstance().restartYunPhones(restartDevices);
            // 再处理普通手机
            if (!TextUtils.isEmpty(deviceIds)) {
                devicePresenter.onConfirm(deviceIds);
            }
            // 显示百度手机重启的提示
            if (!restartDevices.isEmpty() && TextUtils.isEmpty(deviceIds)) {
                // 通知重启的设备id
                EventBus.getInstance().post(30, buildRestartIds());
                PhoneRsp.RecordsBean bean = restartDevices.get(0);
                StringBuilder builder = new StringBuilder();
                builder.append(DeviceHelper.getDeviceDisplayName(bean));
                // Example: three card-supported devices give the first one's display name, then
                // "等3台", then the hint string; a single device gives only its name and the hint.
                if (restartDevices.size() > 1) {
                    builder.append("等").append(restartDevices.size()).append("台");
                }
                builder.append(getString(R.string.baidu_restart_hint));
                if (bean != null) {
                    ToastHelper.showToast(builder.toString());
                }
                finishActivity();
            }
        }
    }

    /**
     * Adds the id of each card-supported device after selectedDeviceIds, then cuts the final
     * comma. Example: "B,C" and [A] give "B,C,A"; with an empty selectedDeviceIds only A's id
     * remains.
     */
    private String buildRestartIds() {
        StringBuilder restartIds = new StringBuilder();
        if (!TextUtils.isEmpty(selectedDeviceIds)) {
            restartIds.append(selectedDeviceIds).append(",");
        }
        for (PhoneRsp.RecordsBean record : restartDevices) {
            if (record != null) {
                restartIds.append(record.deviceId).append(",");
            }
        }
        return restartIds.substring(0, restartIds.length() - 1);
    }

    /**
     * Disposes the pending filter subscription so its callback cannot reach the pages after
     * destroy, detaches the restart and reset presenter, and empties the page list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (devicePresenter != null) {
            devicePresenter.detachView();
        }
        clearFragments();
    }

    /**
     * Empties the list rather than setting it to null, so the later size checks fail and page
     * updates are skipped.
     */
    private void clearFragments() {
        fragments.clear();
    }

    /**
     * 重启或重置请求的结果
     */
    @Override
    public void showDialogResult(int code, String message, int operate) {
        // Code 0 is the branch that posts the ids (event 30 with the merged restart ids, or 31
        // with the reset ids) and closes the activity; any other code only shows the message.
        if (code == 0) {
            if (operate == OP_RESTART) {
                EventBus.getInstance().post(30, buildRestartIds());
            } else if (operate == OP_RESET) {
                EventBus.getInstance().post(31, selectedDeviceIds);
            }
            finishActivity();
        } else {
            ToastHelper.showToast(message);
        }
    }

    @Override
    public void showDialogMessage(String title, String message) {
        ToastHelper.showToast(message);
    }

    /**
     * Keeps the select-all box in step with the checked state a page reports through its adapter
     * listener.
     */
    @Override
    public void onToggled(boolean checked) {
        allCheckBox.setChecked(checked);
    }

    /**
     * Returns early until tabTitles and the navigator exist; this runs both after showGroups and
     * after each group choice.
     */
    private void updateAllTabTitle(GroupRsps.DataBean all) {
        if (tabTitles == null || tabTitles.isEmpty() || deviceTab.getNavigator() == null) {
            return;
        }
        String groupName = all.getGroupName();
        // Names longer than 6 characters are cut to 6 plus "..."; e.g. a group named "ABCDEFGH"
        // with 4 devices becomes "ABCDEF...(4)".
        if (groupName.length() > 6) {
            groupName = groupName.substring(0, 6) + "...";
        }
        tabTitles.set(0, groupName + "(" + all.getDeviceNum() + ")");
        // Rebuilding the navigator calls getTitleView again, which also resets the tab-0 arrow for
        // the current page.
        deviceTab.getNavigator().notifyDataSetChanged();
    }

    /**
     * Writes the expiring count into tab 1, e.g. 2 filtered records give the expiring title with
     * (2).
     */
    private void updateRenewalTitle(int number) {
        if (tabTitles == null || tabTitles.size() <= 1 || deviceTab.getNavigator() == null) {
            return;
        }
        tabTitles.set(1, "即将到期" + "(" + number + ")");
        deviceTab.getNavigator().notifyDataSetChanged();
    }

    /**
     * 显示设备所在分组列表
     */
    private void showGroupPopup(View anchorView) {

        // The arrow points up while the popup is open; dismissing it restores the black down
        // arrow, which is right because the popup opens only from page 0.
        setTabBadgeIcon(com.ld.projectcore.R.drawable.ic_arrow_black_dropup);

        EasyPopup popupWindow = EasyPopup.create();
        popupWindow.setContentView(createGroupPopupView(popupWindow))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f).apply();

        // Anchored at the tab-0 title view with a vertical offset of 0, unlike the sort and state
        // popups, which use 4.
        popupWindow.showAtAnchorView(anchorView, 2, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTabBadgeIcon(com.ld.projectcore.R.drawable.ic_arrow_black_dropdown);
            }
        });

    }

    /**
     * Builds a new MyListAdapter over the shared groups list each time it opens, so check flags
     * set by selectGroup show on the next opening; groups stays null until showGroups has run.
     */
    @NonNull
    private View createGroupPopupView(EasyPopup popupWindow) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_group, null);
        popupView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_center_menu_pop_window, null));
        RecyclerView fatherLv = (RecyclerView) popupView.findViewById(R.id.father_lv);
        fatherLv.setLayoutManager(new LinearLayoutManager(baseActivity));
        groupAdapter = new MyListAdapter();
        groupAdapter.setList(groups);
        fatherLv.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> onGroupItemClick(popupWindow, adapter, view, position));
        return popupView;
    }

    /**
     * Dismisses first, then ignores positions past the adapter's data or a null item.
     */
    private void onGroupItemClick(EasyPopup popupWindow, BaseRecyclerAdapter adapter, View view, int position) {
        popupWindow.dismiss();
        if (groupAdapter == null || groupAdapter.getData().size() <= position) {
            return;
        }
        GroupRsps.DataBean group = groupAdapter.getItem(position);
        if (group == null) {
            return;
        }
        selectGroup(position);//处理选择分组
        // Id -999 switches to authorized devices and hides the notes button, since those devices
        // cannot be renamed; any other entry returns to my devices and loads with the group id
        // that selectGroup stored.
        if (group.getId() == -999) {//被授权设备
            listType = DeviceListType.AUTHORIZED_DEVICE;
            modifyNotesBt.setVisibility(View.GONE);
            loadAuthorizedDevices();
        } else {
            listType = DeviceListType.MY_DEVICE;
            modifyNotesBt.setVisibility(View.VISIBLE);
            loadDevices();
        }
    }

    /**
     * 处理分组选择
     */
    private void selectGroup(int position) {
        // Re-clicking the entry that is already checked keeps selectedGroupId and the flags
        // unchanged but still rewrites the title; otherwise only the clicked entry ends up
        // checked.
        if (groupAdapter == null || groupAdapter.getData().size() <= position) {
            return;
        }
        GroupRsps.DataBean clickGroup = groupAdapter.getData().get(position);
        // The loop runs over groups, the same list the adapter shows, so clearing every flag here
        // also clears them in the popup list.
        if (!clickGroup.check) {
            for (GroupRsps.DataBean group : groups) {
                group.check = false;
            }
            clickGroup.check = true;
            selectedGroupId = clickGroup.getId();
        }
        //更新tab title
        updateAllTabTitle(clickGroup);
        if (navigatorAdapter != null) {
            navigatorAdapter.notifyDataSetChanged();
        }
    }
}
