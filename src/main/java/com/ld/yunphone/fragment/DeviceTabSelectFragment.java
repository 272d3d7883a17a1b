/*
 * Shows a paged, sortable list of devices to pick from, grouped into type tabs and, inside each
 * tab, system items keyed by card type. The shop presenter's results arrive in showTabs, which
 * groups card types by category, and in showPackageOrder. showPackageOrder filters the packages
 * against those groups and against the card types allowed by the arguments, builds tab names and
 * per-tab system lists, and passes them to the two radio groups. Picking a system item stores its
 * card type for the tab and reloads from page 1 through the device presenter, whose pages come
 * back in showDeviceList. Subclasses supply the adapter and may override protected hooks for the
 * query, header, footer and confirmation.
 */
package com.ld.yunphone.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PackageShowOrder;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.Type;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.router.PullGameBundles;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.bean.DeviceFilterBy;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.bean.SystemShowBean;
import com.ld.yunphone.contract.HomeContract;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.input.ToggleListener;
import com.ld.yunphone.presenter.ShopPresenter;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.view.SystemRadioGroup;
import com.ld.yunphone.view.VipRadioGroup;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.ld.yunphone.bean.DeviceFilterBy.FILTER_BY_ALL;
import static com.ld.yunphone.bean.DeviceFilterBy.FILTER_BY_AUTHORIZED;
import static com.ld.yunphone.bean.DeviceFilterBy.FILTER_BY_ERROR;
import static com.ld.yunphone.bean.DeviceFilterBy.FILTER_BY_MAINTENANCE;
import static com.ld.yunphone.bean.DeviceFilterBy.FILTER_BY_NOT_AUTHORIZED;
import static com.ld.yunphone.bean.DeviceFilterBy.FILTER_BY_WILL_MAINTENANCE;
import static com.ld.yunphone.bean.DeviceOrderBy.ORDER_BY_DEFAULT;
import static com.ld.yunphone.bean.DeviceOrderBy.ORDER_BY_DEVICE_NAME_ASC;
import static com.ld.yunphone.bean.DeviceOrderBy.ORDER_BY_DEVICE_NAME_DESC;
import static com.ld.yunphone.bean.DeviceOrderBy.ORDER_BY_DEVICE_TIME_ASC;
import static com.ld.yunphone.bean.DeviceOrderBy.ORDER_BY_DEVICE_TIME_DESC;

/**
 * Subclasses must implement createAdapter. The fragment is its own listener for system-item picks,
 * so onItemSelected is the step that starts a device reload.
 */
public abstract class DeviceTabSelectFragment extends BaseFragment implements HomeContract.View2, DeviceContract.DeviceView, SystemRadioGroup.OnSystemSelectListener {

    @BindView(R2.id.progressFrameLayout)
    ProgressFrameLayout progressFrameLayout;
    @BindView(R2.id.rcy_default)
    RecyclerView rcyDefault;
    @BindView(R2.id.default_ip)
    RCheckBox ckDefaultIp;
    @BindView(R2.id.tv_default_num)
    TextView tvDefaultNum;

    @BindView(R2.id.device_header_container)
    ViewGroup deviceHeaderContainer;
    @BindView(R2.id.device_bottom_float_container)
    ViewGroup deviceBottomFloatContainer;

    @BindView(R2.id.rg_type)
    VipRadioGroup rgType;
    @BindView(R2.id.systemRadioGroup)
    SystemRadioGroup systemRadioGroup;

    /**
     * Device presenter returned by createPresenter; requestPage uses it for every device page and
     * requests nothing while it is null.
     */
    protected DevicePresenter presenter29;
    /**
     * Shop presenter, attached to this view by hand in createPresenter; loadData and showTabs
     * drive it.
     */
    protected ShopPresenter listPresenter;

    /**
     * Built in configViews by createAdapter; public methods that can run earlier check it for
     * null.
     */
    private DeviceInfoAdapter deviceAdapter;
    /**
     * Page counter for the device list: starts at 1, is reset to 1 by resetAndLoad and is
     * incremented before each next-page request. showDeviceList compares it with the response's
     * page count.
     */
    private int pageNum = 1;
    /**
     * Card type of the last picked system item, sent with each device request and passed to
     * onSelectionConfirmed; 0 until onItemSelected runs.
     */
    private int selectedCardType;
    private int selectedTab;
    /**
     * Starts at time ascending; changed only through applyOrderBy, which reloads, or
     * setOrderByQuietly, which does not.
     */
    private DeviceOrderBy orderBy = ORDER_BY_DEVICE_TIME_ASC;
    private List<String> tabNames = new ArrayList<>();
    /**
     * Tab index to the card type shown as chosen in that tab; seeded with each package's first
     * type and overwritten by picks, so returning to a tab reselects the last pick.
     */
    private Map<Integer, Integer> defaultCardTypes = new HashMap<>();
    /**
     * Tab index to that tab's system items, as built by addPackageTabs.
     */
    private Map<Integer, List<SystemShowBean>> systemShowMap = new HashMap<>();
    /**
     * Category name to card types from the last showTabs call; filterPackages keeps only packages
     * whose name is a key here.
     */
    private Map<String, Set<Integer>> nameToCardTypes = new HashMap<>();
    /**
     * Card types allowed by the fragment arguments; an empty set means no restriction.
     */
    private Set<Integer> allowedCardTypes = new HashSet<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_device_select;
    }

    @Override
    public void configViews() {
        // Must run before any package filtering, because it loads the allowed card types that
        // filterPackages checks.
        showPullSuccess();

        deviceAdapter = createAdapter();
        // The select-all box and its count label are hidden when the adapter is single-select.
        if (ckDefaultIp != null) {
            boolean singleSelect = deviceAdapter.isSingleSelect();
            ckDefaultIp.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
            if (tvDefaultNum != null) {
                tvDefaultNum.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
            }
        }
        rcyDefault.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyDefault.setAdapter(deviceAdapter);
        deviceAdapter.setEmptyView(R.layout.common_empty_device_list, rcyDefault);

        // Keeps the select-all box in step with the adapter's reported toggle state and refreshes
        // the count label, e.g. "(3)" for three picked devices.
        deviceAdapter.setSelectionListener(new ToggleListener() {
            @Override
            public void onToggled(boolean b) {
                ckDefaultIp.setChecked(b);
                updateDefaultNum();
            }
        });

        // Reaching the end of the list asks for the next page through the overridable onLoadMore.
        deviceAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        }, rcyDefault);

        systemRadioGroup.setSelectListener(this);
        // Tab taps go to selectTab, which records the tab and reselects that tab's system item.
        rgType.setOnTabSelectedListener(this::selectTab);

        initHeaderView();
        initBottomFloatView();
        // Draws whatever tab data is already set; before setTabData runs, these are the empty
        // defaults.
        updateTabs();
    }

    @Override
    public void initData() {
        // Only asks the shop presenter for data. Device pages are requested from onItemSelected,
        // applyOrderBy and onLoadMore.
        loadData();
    }

    @Override
    public BasePresenter createPresenter() {
        // Two presenters are built, but only the device presenter goes back to the base class; the
        // shop presenter is attached to this view here.
        presenter29 = new DevicePresenter(this);
        listPresenter = new ShopPresenter();
        listPresenter.attachView(this);
        return presenter29;
    }

    @OnClick({R2.id.default_ip, R2.id.sure, R2.id.state})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The box's new checked state is applied to every row through selectAll.
        if (id == R.id.default_ip) {
            deviceAdapter.selectAll(ckDefaultIp.isChecked());
            return;
        }
        if (id == R.id.sure) {
            confirmSelection();
            return;
        }
        // onRetryClick only opens the device-state popup anchored at the tapped view; it loads
        // nothing.
        if (id == R.id.state) {
            onRetryClick(view);
        }
    }

    /**
     * Tab names are passed as null, which setTabData turns into an empty list, so the type bar is
     * cleared and only the system group is filled and selected.
     */
    public void setSystemData(Map<Integer, List<SystemShowBean>> list, Map<Integer, Integer> map, int tabIndex) {
        setTabData(null, list, map, tabIndex);
    }

    /**
     * The list and maps are stored as given, not copied, so later writes by onItemSelected and
     * selectSystemItem to defaultCardTypes also change the caller's map. Null arguments become
     * empty containers, and updateTabs then clamps tabIndex into range.
     */
    public void setTabData(List<String> list, Map<Integer, List<SystemShowBean>> map, Map<Integer, Integer> map2, int tabIndex) {
        this.tabNames = list == null ? new ArrayList<>() : list;
        this.systemShowMap = map == null ? new HashMap<>() : map;
        this.defaultCardTypes = map2 == null ? new HashMap<>() : map2;
        selectedTab = tabIndex;
        updateTabs();
    }

    /**
     * Stores the tab and runs the subclass hook, then reselects the tab's remembered or first card
     * type in the system group.
     */
    public void selectTab(int tabIndex) {
        selectedTab = tabIndex;
        onTabSelected(tabIndex);
        selectSystemItem();
    }

    /**
     * Returns an empty list before configViews has built the adapter.
     */
    public List<PhoneRsp.RecordsBean> getSelectedDevices() {
        return deviceAdapter == null ? new ArrayList<>() : deviceAdapter.getSelectedDevices();
    }

    public int getSelectedCardType() {
        return selectedCardType;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public DeviceOrderBy getOrderBy() {
        return orderBy;
    }

    /**
     * Sets the index without redrawing the tabs; the next updateTabs or selectSystemItem call uses
     * it.
     */
    public void setTabIndex(int tabIndex) {
        selectedTab = tabIndex;
    }

    public void showContent() {
        if (progressFrameLayout != null) {
            progressFrameLayout.showContent();
        }
    }

    /**
     * Replaces the rows after scrolling to the top, then clears the select-all box and count so no
     * stale selection state is shown.
     */
    public void setDevices(List<PhoneRsp.RecordsBean> list) {
        if (deviceAdapter == null) {
            return;
        }
        if (rcyDefault != null) {
            rcyDefault.scrollToPosition(0);
        }
        deviceAdapter.setNewData(list);
        resetDefaultState();
    }

    /**
     * Appends a later page; a null list is added as an empty one.
     */
    public void addDevices(List<PhoneRsp.RecordsBean> list) {
        if (deviceAdapter == null) {
            return;
        }
        deviceAdapter.addData(list == null ? new ArrayList<>() : list);
    }

    public void notifyAdapterChanged() {
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the rows and re-attaches the empty layout, then resets the select-all box and count.
     */
    public void showEmptyState() {
        if (deviceAdapter == null) {
            return;
        }
        deviceAdapter.setNewData((List<PhoneRsp.RecordsBean>) null);
        deviceAdapter.setEmptyView(R.layout.common_empty_device_list, rcyDefault);
        resetDefaultState();
    }

    public void loadMoreComplete() {
        if (deviceAdapter != null) {
            deviceAdapter.loadMoreComplete();
        }
    }

    /**
     * Passes the flag straight to the adapter's loadMoreEnd, which ends paging. showDeviceList
     * passes whether fewer than 15 rows are loaded.
     */
    public void setAllDevicesChecked(boolean checked) {
        if (deviceAdapter != null) {
            deviceAdapter.loadMoreEnd(checked);
        }
    }

    /**
     * True when there is no adapter yet or it holds fewer than count rows; e.g. 12 rows with count
     * 15 gives true.
     */
    public boolean isDeviceCountLess(int count) {
        return deviceAdapter == null || deviceAdapter.getData().size() < count;
    }

    /**
     * Null or empty records on page 1 show the empty state; on later pages they end paging.
     * Otherwise a response with current 1 replaces the list and any other page is appended. Paging
     * then continues while pageNum is below pages: with pages 3, pageNum 2 calls loadMoreComplete
     * and pageNum 3 ends paging.
     */
    @Override
    public void showDeviceList(PhoneRsp phoneRsp, QueryModel queryModel) {
        if (phoneRsp == null || phoneRsp.records == null || phoneRsp.records.isEmpty()) {
            if (pageNum == 1) {
                showEmptyState();
                return;
            }
            setAllDevicesChecked(isDeviceCountLess(15));
            return;
        }
        // Subclasses can reshape each page through transformRecords before it is shown.
        List<PhoneRsp.RecordsBean> records = transformRecords(phoneRsp.records);
        if (phoneRsp.current == 1) {
            setDevices(records);
        } else {
            addDevices(records);
        }
        if (pageNum < phoneRsp.pages) {
            loadMoreComplete();
            return;
        }
        setAllDevicesChecked(isDeviceCountLess(15));
    }

    @Override
    public void showBorrowError(String code, String msg, String uid) {

    }

    @Override
    public void showTabs(List<Integer> list) {
        // Cleared first so categories from an earlier call cannot keep packages alive in
        // filterPackages.
        nameToCardTypes.clear();
        // With no card types, the device list and all tab data are cleared and tab 0 is selected.
        if (list == null || list.isEmpty()) {
            showEmptyState();
            setTabData(new ArrayList<>(), new HashMap<>(), new HashMap<>(), 0);
            return;
        }
        // Group the card types by their category name
        for (Integer cardType : list) {
            String name = CardTypeManager.getCardCategory(cardType);
            if (!nameToCardTypes.containsKey(name)) {
                nameToCardTypes.put(name, new HashSet<>());
            }
            Set<Integer> value = nameToCardTypes.get(name);
            value.add(cardType);
            nameToCardTypes.put(name, value);
        }
        // Runs only after the category map is rebuilt, since showPackageOrder filters against it.
        listPresenter.refreshHome();
    }

    /**
     * Filters the given list in place and builds fresh tab names and maps from what is left, then
     * replaces the tab data. The tab to select comes from resolveSelectedIndex, which by default
     * keeps the current tab. If no package survives, the device list is emptied too.
     */
    @Override
    public void showPackageOrder(List<PackageShowOrder> list) {
        List<String> tabNames = new ArrayList<>();
        Map<Integer, List<SystemShowBean>> systemShowMap = new HashMap<>();
        Map<Integer, Integer> defaultCardTypes = new HashMap<>();
        filterPackages(list);
        collectPackages(list, tabNames, systemShowMap, defaultCardTypes);
        if (tabNames.isEmpty()) {
            showEmptyState();
        }
        setTabData(tabNames, systemShowMap, defaultCardTypes, resolveSelectedIndex(tabNames, defaultCardTypes));
    }

    /**
     * Records the picked card type for the current tab so selectSystemItem reselects it later,
     * then reloads devices from page 1 with that type.
     */
    @Override
    public void onItemSelected(SystemShowBean systemShowBean) {
        selectedCardType = systemShowBean.cardType;
        defaultCardTypes.put(selectedTab, selectedCardType);
        resetAndLoad();
    }

    /**
     * Each subclass provides the adapter; its isSingleSelect decides whether the select-all
     * controls are shown.
     */
    protected abstract DeviceInfoAdapter createAdapter();

    /**
     * Requests the next page by default.
     */
    protected void onLoadMore() {
        loadNextPage();
    }

    /**
     * A null result, as the default returns, hides the header container.
     */
    protected View createHeaderView(ViewGroup parent) {
        return null;
    }

    protected View createBottomFloatView(ViewGroup parent) {
        return null;
    }

    /**
     * Returns the list unchanged by default; subclasses may filter or reorder each page before
     * display.
     */
    protected List<PhoneRsp.RecordsBean> transformRecords(List<PhoneRsp.RecordsBean> list) {
        return list;
    }

    protected DeviceInfoAdapter getDeviceAdapter() {
        return deviceAdapter;
    }

    /**
     * Does nothing before createPresenter has run. Otherwise isQueryAll chooses loadNewbie, and if
     * it is false, switchTab is called with the subclass's card type (-1 by default).
     */
    protected void loadData() {
        if (listPresenter == null) {
            return;
        }
        if (isQueryAll()) {
            listPresenter.loadNewbie();
            return;
        }
        listPresenter.switchTab(getCardType());
    }

    protected boolean isQueryAll() {
        return false;
    }

    protected int getCardType() {
        return -1;
    }

    /**
     * Card type sent as the second argument of every device request; defaults to getCardType.
     */
    protected int lazyLoadData() {
        return getCardType();
    }

    /**
     * Resetting to 1 means an empty answer shows the empty state instead of ending paging.
     */
    protected void resetAndLoad() {
        pageNum = 1;
        requestPage(pageNum);
    }

    /**
     * Increments before requesting, so pageNum already holds the requested page when
     * showDeviceList compares it with pages.
     */
    protected void loadNextPage() {
        requestPage(++pageNum);
    }

    protected void requestPage(int page) {
        if (presenter29 == null) {
            return;
        }
        // DeviceOrderByUtils turns the order enum into the request's string parameter.
        String orderBy = DeviceOrderByUtils.toOrderParam(this.orderBy);
        String keyword = getKeyword();
        // A null or empty keyword runs the plain query of the own phones; the subclasses' keyword is
        // the address of the borrowed phones' list, asked with the same page, card type, order and
        // hide-empty flag.
        if (TextUtils.isEmpty(keyword)) {
            presenter29.loadMyDevicesSorted(page, lazyLoadData(), getSelectedCardType(), orderBy, isHideEmpty());
            return;
        }
        presenter29.loadDevicePageSorted(keyword, page, lazyLoadData(), getSelectedCardType(), orderBy, isHideEmpty());
    }

    /**
     * Null by default, which keeps requestPage on loadMyDevicesSorted.
     */
    protected String getKeyword() {
        return null;
    }

    /**
     * Sent as the last argument of every device request; false by default.
     */
    protected boolean isHideEmpty() {
        return false;
    }

    /**
     * Sets the order and reloads from page 1; the order popup uses this path.
     */
    protected void applyOrderBy(DeviceOrderBy deviceOrderBy) {
        orderBy = deviceOrderBy;
        resetAndLoad();
    }

    /**
     * Unlike applyOrderBy, requests nothing; the new order takes effect on the next request.
     */
    protected void setOrderByQuietly(DeviceOrderBy deviceOrderBy) {
        orderBy = deviceOrderBy;
    }

    /**
     * FILTER_BY_ALL returns the same list object. Every other filter builds a new list, and a
     * filter value matching no branch yields an empty one. records must be non-null except with
     * FILTER_BY_ALL, since the loops iterate it.
     */
    protected List<PhoneRsp.RecordsBean> filterDevices(List<PhoneRsp.RecordsBean> records, DeviceFilterBy deviceFilterBy) {
        List<PhoneRsp.RecordsBean> list = new ArrayList<>();
        if (deviceFilterBy == FILTER_BY_ALL) {
            return records;
        }
        if (deviceFilterBy == FILTER_BY_AUTHORIZED) {
            for (PhoneRsp.RecordsBean recordsBean : records) {
                if (DeviceStatusUtils.isAuthorizing(recordsBean.useStatus)) {
                    list.add(recordsBean);
                }
            }
        } else if (deviceFilterBy == FILTER_BY_NOT_AUTHORIZED) {
            for (PhoneRsp.RecordsBean recordsBean2 : records) {
                if (!DeviceStatusUtils.isAuthorizing(recordsBean2.useStatus)) {
                    list.add(recordsBean2);
                }
            }
        } else if (deviceFilterBy == FILTER_BY_WILL_MAINTENANCE) {
            for (PhoneRsp.RecordsBean recordsBean3 : records) {
                if (recordsBean3.isSysFutureMaintain()) {
                    list.add(recordsBean3);
                }
            }
        } else if (deviceFilterBy == FILTER_BY_MAINTENANCE) {
            for (PhoneRsp.RecordsBean recordsBean4 : records) {
                if (recordsBean4.isSysMaintaining()) {
                    list.add(recordsBean4);
                }
            }
        } else if (deviceFilterBy == FILTER_BY_ERROR) {
            for (PhoneRsp.RecordsBean recordsBean5 : records) {
                if (recordsBean5.isError()) {
                    list.add(recordsBean5);
                }
            }
        }
        return list;
    }

    /**
     * Hook run by selectTab before the system item is reselected; empty by default.
     */
    protected void onTabSelected(int tabIndex) {
    }

    /**
     * Picks the tab to select after package data arrives. The default keeps the current tab, and
     * updateTabs resets it to 0 if it falls outside the new tab list.
     */
    protected int resolveSelectedIndex(List<String> list, Map<Integer, Integer> map) {
        return selectedTab;
    }

    protected int indexOfTab(int cardType) {
        return indexOfName(tabNames, cardType);
    }

    /**
     * Finds the tab whose name equals CardTypeManager.getCardName for the card type; returns -1
     * when the list is null or no tab matches.
     */
    protected int indexOfName(List<String> list, int cardType) {
        String name = CardTypeManager.getCardName(cardType);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (name.equals(list.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Receives a non-empty confirmed selection together with the current card type; empty by
     * default.
     */
    protected void onSelectionConfirmed(List<PhoneRsp.RecordsBean> list, int cardType) {
    }

    /**
     * Builds a dimmed popup that closes on an outside tap and has four order entries, then
     * highlights the current order's entry. ORDER_BY_DEFAULT shares the highlight of name
     * ascending.
     */
    protected void showOrderPopup(View anchor) {
        final EasyPopup popup = EasyPopup.create()
                .setContentView(baseActivity, R.layout.item_device_list_popup)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.3f).apply();
        popup.showAtAnchorView(anchor, 2, 4);

        // Highlight the entry of the current order
        if (orderBy == ORDER_BY_DEFAULT || orderBy == ORDER_BY_DEVICE_NAME_ASC) {
            ((RTextView) popup.findViewById(R.id.tv_order_by_device_name_asc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == ORDER_BY_DEVICE_NAME_DESC) {
            ((RTextView) popup.findViewById(R.id.tv_order_by_device_name_desc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == ORDER_BY_DEVICE_TIME_ASC) {
            ((RTextView) popup.findViewById(R.id.tv_order_by_device_time_asc)).setTextColor(Color.parseColor("#FFB83D"));
        } else if (orderBy == ORDER_BY_DEVICE_TIME_DESC) {
            ((RTextView) popup.findViewById(R.id.tv_order_by_device_time_desc)).setTextColor(Color.parseColor("#FFB83D"));
        }

        // Each entry dismisses the popup and applies its order, which reloads from page 1.
        popup.findViewById(R.id.tv_order_by_device_time_asc).setOnClickListener(v -> onTimeAscSelected(popup, v));
        popup.findViewById(R.id.tv_order_by_device_time_desc).setOnClickListener(v -> onTimeDescSelected(popup, v));
        popup.findViewById(R.id.tv_order_by_device_name_asc).setOnClickListener(v -> onNameAscSelected(popup, v));
        popup.findViewById(R.id.tv_order_by_device_name_desc).setOnClickListener(v -> onNameDescSelected(popup, v));
    }

    /**
     * The four handlers differ only in the order they pass to dismissAndApplyOrder.
     */
    private void onTimeAscSelected(EasyPopup popup, View view) {
        dismissAndApplyOrder(ORDER_BY_DEVICE_TIME_ASC, popup);
    }

    private void onTimeDescSelected(EasyPopup popup, View view) {
        dismissAndApplyOrder(ORDER_BY_DEVICE_TIME_DESC, popup);
    }

    private void onNameAscSelected(EasyPopup popup, View view) {
        dismissAndApplyOrder(ORDER_BY_DEVICE_NAME_ASC, popup);
    }

    private void onNameDescSelected(EasyPopup popup, View view) {
        dismissAndApplyOrder(ORDER_BY_DEVICE_NAME_DESC, popup);
    }

    // Drops packages and card types that were not returned for this account or are not allowed by the arguments
    private void filterPackages(List<PackageShowOrder> data) {
        // Changes the list in place through its iterators, so the caller's list loses the dropped
        // entries before showPackageOrder reads it. Example: with categories {A: {1, 2}} and no
        // argument limits, package A with types 1 and 3 keeps only 1, and package B is removed.
        if (data == null) {
            return;
        }
        Set<String> matches = nameToCardTypes.keySet();
        for (Iterator<PackageShowOrder> packageIterator = data.iterator(); packageIterator.hasNext(); ) {
            PackageShowOrder item = packageIterator.next();
            if (item == null) {
                packageIterator.remove();
            } else if (matches.contains(item.getName())) {
                List<Type> types = item.getTypes();
                // A matched package with no types list is dropped whole. One whose types are all
                // removed stays, but addPackageTabs gives it no tab.
                if (types == null) {
                    packageIterator.remove();
                } else {
                    for (Iterator<Type> typeIterator = types.iterator(); typeIterator.hasNext(); ) {
                        Type type = typeIterator.next();
                        // Reads the set for this package's own name, which exists because that
                        // name passed the contains check above.
                        if (type == null || !nameToCardTypes.get(item.getName()).contains(type.cardType) || !isCardTypeAllowed(type.cardType)) {
                            typeIterator.remove();
                        }
                    }
                }
            } else {
                packageIterator.remove();
            }
        }
    }

    /**
     * Rebuilds allowedCardTypes from the fragment arguments through PullGameBundles. Without
     * arguments the set stays empty, so every card type passes.
     */
    private void showPullSuccess() {
        allowedCardTypes.clear();
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        allowedCardTypes.addAll(PullGameBundles.getAllowedCardTypes(arguments));
    }

    /**
     * For example, with allowed {5}, card type 5 passes and 7 fails.
     */
    private boolean isCardTypeAllowed(int cardType) {
        return allowedCardTypes.isEmpty() || allowedCardTypes.contains(cardType);
    }

    /**
     * Clears the container first so a second run does not stack headers.
     */
    private void initHeaderView() {
        if (deviceHeaderContainer == null) {
            return;
        }
        deviceHeaderContainer.removeAllViews();
        View header = createHeaderView(deviceHeaderContainer);
        if (header == null) {
            deviceHeaderContainer.setVisibility(View.GONE);
            return;
        }
        deviceHeaderContainer.addView(header);
        deviceHeaderContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the header's pattern for the bottom container: a null view hides it.
     */
    private void initBottomFloatView() {
        if (deviceBottomFloatContainer == null) {
            return;
        }
        deviceBottomFloatContainer.removeAllViews();
        View bottomFloat = createBottomFloatView(deviceBottomFloatContainer);
        if (bottomFloat == null) {
            deviceBottomFloatContainer.setVisibility(View.GONE);
            return;
        }
        deviceBottomFloatContainer.addView(bottomFloat);
        deviceBottomFloatContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Tab indexes come from the current count of names, so only packages that produce a tab use an
     * index and indexes stay contiguous. If A has no usable types and B does, B gets index 0.
     */
    private void collectPackages(List<PackageShowOrder> packages, List<String> tabNames, Map<Integer, List<SystemShowBean>> systemShowMap, Map<Integer, Integer> defaultCardTypes) {
        if (packages == null) {
            return;
        }
        for (PackageShowOrder item : packages) {
            if (item == null) {
                continue;
            }
            if (addPackageTabs(tabNames.size(), item, systemShowMap, defaultCardTypes)) {
                tabNames.add(item.getName());
            }
        }
    }

    /**
     * Turns each non-null type into a system item and records the first one as the tab's default.
     * Returns false and adds nothing to systemShowMap when the package has no types or only null
     * ones.
     */
    private boolean addPackageTabs(int tabIndex, PackageShowOrder item, Map<Integer, List<SystemShowBean>> systemShowMap, Map<Integer, Integer> defaultCardTypes) {
        List<SystemShowBean> list = new ArrayList<>();
        if (item.getTypes() == null) {
            return false;
        }
        for (Type type : item.getTypes()) {
            if (type == null) {
                continue;
            }
            SystemShowBean show = new SystemShowBean();
            show.cardType = type.cardType;
            show.os = type.os;
            list.add(show);
            // The first card type of a tab is its default
            if (!defaultCardTypes.containsKey(tabIndex)) {
                defaultCardTypes.put(tabIndex, type.cardType);
            }
        }
        if (list.isEmpty()) {
            return false;
        }
        systemShowMap.put(tabIndex, list);
        return true;
    }

    /**
     * Dismisses the popup only if it is still showing, then applies the order.
     */
    private void dismissAndApplyOrder(DeviceOrderBy deviceOrderBy, EasyPopup popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        applyOrderBy(deviceOrderBy);
    }

    /**
     * Opens the device-state popup in the same style as the order popup.
     */
    private void onRetryClick(View view) {
        EasyPopup popup = EasyPopup.create()
                .setContentView(baseActivity, R.layout.list_device_state)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.3f).apply();
        popup.showAtAnchorView(view, 2, 4);
    }

    /**
     * Gives the system map to the system group first. With no type bar or no tab names, it selects
     * the system item directly through refreshSystemGroup. Otherwise it clamps selectedTab and
     * hands the names to the bar.
     */
    private void updateTabs() {
        if (systemRadioGroup != null) {
            systemRadioGroup.setData(systemShowMap == null ? new HashMap<>() : systemShowMap);
        }
        if (rgType == null) {
            refreshSystemGroup();
            return;
        }
        if (tabNames == null || tabNames.isEmpty()) {
            rgType.setTabs(new ArrayList<>(), 0);
            refreshSystemGroup();
            return;
        }
        selectedTab = validTabIndex(selectedTab);
        rgType.setTabs(tabNames, selectedTab);
    }

    /**
     * An out-of-range index falls back to 0; e.g. 5 with three tabs gives 0. With no tabs the
     * index is returned unchanged.
     */
    private int validTabIndex(int tabIndex) {
        if (tabNames == null || tabNames.isEmpty()) {
            return tabIndex;
        }
        return tabIndex >= 0 && tabIndex < tabNames.size() ? tabIndex : 0;
    }

    /**
     * Skipped when there is no system data, so an empty map neither resets nor selects anything.
     */
    private void refreshSystemGroup() {
        if (systemRadioGroup != null && systemShowMap != null && !systemShowMap.isEmpty()) {
            systemRadioGroup.setData(systemShowMap);
            selectSystemItem();
        }
    }

    /**
     * Uses the selected tab's remembered card type. Otherwise it uses the tab's first non-null
     * item and remembers that; with neither, nothing is selected.
     */
    private void selectSystemItem() {
        if (systemRadioGroup == null || systemShowMap == null || systemShowMap.isEmpty()) {
            return;
        }
        Integer cardType = defaultCardTypes.get(selectedTab);
        if (cardType == null) {
            cardType = findFirstCardType(selectedTab);
            if (cardType == null) {
                return;
            }
            defaultCardTypes.put(selectedTab, cardType);
        }
        systemRadioGroup.select(selectedTab, cardType);
    }

    /**
     * Returns null when the tab has no list, an empty list or only null items.
     */
    private Integer findFirstCardType(int tabIndex) {
        List<SystemShowBean> list = systemShowMap.get(tabIndex);
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (SystemShowBean item : list) {
            if (item != null) {
                return item.cardType;
            }
        }
        return null;
    }

    /**
     * A non-empty selection goes to the subclass hook with the current card type. An empty
     * selection shows a toast only when rows exist and does nothing on an empty list.
     */
    private void confirmSelection() {
        List<PhoneRsp.RecordsBean> list = deviceAdapter.getSelectedDevices();
        if (!list.isEmpty()) {
            onSelectionConfirmed(list, selectedCardType);
            return;
        }
        if (deviceAdapter.getData().size() > 0) {
            ToastHelper.showToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u8bbe\u5907");
        }
    }

    /**
     * Shows the count in brackets, e.g. "(3)", and clears the label at zero.
     */
    private void updateDefaultNum() {
        int selectedIdNum = deviceAdapter.getSelectedCount();
        if (selectedIdNum > 0) {
            tvDefaultNum.setText("(" + selectedIdNum + ")");
            return;
        }
        tvDefaultNum.setText("");
    }

    /**
     * Unchecks select-all and clears the count; the null checks cover calls made before the views
     * are bound.
     */
    private void resetDefaultState() {
        if (ckDefaultIp != null) {
            ckDefaultIp.setChecked(false);
        }
        if (tvDefaultNum != null) {
            tvDefaultNum.setText("");
        }
    }
}
