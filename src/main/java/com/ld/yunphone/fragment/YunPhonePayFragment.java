/*
 * Shows a page for buying cloud phone packages. The presenter delivers package data, and
 * PackageTabMapper turns it into the shared tabData; refreshAll then redraws the tab bar, system
 * radio group, custom app grid and two package lists (a horizontal head list and the main list)
 * from it. One package at a time is held in selectedPrice and is the only checked item across both
 * lists. Tapping pay opens PayDialog, whose onPay asks the presenter for an order; showPay then
 * runs a face-verify risk check before UserSession takes payment. A recommend card over the list
 * collapses while the list scrolls, expands when tapped, and can be dismissed for good through a
 * stored preference.
 */
package com.ld.yunphone.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.pay.ChargeLauncher;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.NewPackageInfo;
import com.ld.projectcore.bean.Price;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.callback.PayResultCallback;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.GridSpacingDecoration;
import com.ld.projectcore.view.SelectDialog;
import com.ld.projectcore.view.adapter.YunPhonePayAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.CustomAppListAdapter;
import com.ld.yunphone.adapter.HeadPackageAdapter;
import com.ld.yunphone.bean.PackageTabData;
import com.ld.yunphone.bean.PackageTabMapper;
import com.ld.yunphone.bean.SystemShowBean;
import com.ld.yunphone.contract.HomeContract;
import com.ld.yunphone.presenter.ShopPresenter;
import com.ld.yunphone.view.PayDialog;
import com.ld.yunphone.view.SystemRadioGroup;
import com.ld.yunphone.view.VipRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YunPhonePayFragment extends BaseFragment implements HomeContract.View2, PayDialog.PayListener2, SystemRadioGroup.OnSystemSelectListener, VipRadioGroup.OnTabSelectedListener {
    /**
     * Argument key holding a card type to preselect; applyCheckId treats a missing key, read as
     * -1, as no preselection.
     */
    private static final String checkIdKey = "check_id";
    /**
     * Argument key for an optional Price that prependCurrentPrice adds to the front of the package
     * lists of the matching card type.
     */
    private static final String activityPackageKey = "activity_package";
    private static final String payDoneMessage = "本次订单已支付成功，可返回继续启动游戏。";
    private static final String backText = "返回";
    /**
     * Sentinel card type meaning no tab or price supplied one; buildParamUrl and startPayment test
     * for it before using a card type.
     */
    private static final int noCardType = -1;

    /**
     * The fields from here to systemRadioGroup are looked up in initHeaderView from the list
     * header, not bound by ButterKnife, so they stay null until configViews has run.
     */
    TextView descriptionText;
    ConstraintLayout lineParams;
    TextView paramsNote;
    LinearLayout systemLayout;
    RecyclerView headPackageList;
    LinearLayout headPackageLayout;
    TextView autoDescText;
    SystemRadioGroup systemRadioGroup;
    /**
     * Launcher returned by payWithOptions, kept so onDestroy can call finishPay on it.
     */
    ChargeLauncher payment;
    @BindView(R2.id.pay)
    TextView pay;
    @BindView(R2.id.rcy_meal)
    RecyclerView rcyMeal;
    @BindView(R2.id.rg_type)
    VipRadioGroup rg_type;
    private YunPhonePayAdapter mealAdapter;
    private HeadPackageAdapter headPackageAdapter;
    private ShopPresenter presenter;
    /**
     * The package the pay button will buy; refreshPackageAdapters and selectPackage set it, and it
     * is null when the current group has no packages.
     */
    private CphPrice selectedPrice = null;
    /**
     * Order values copied from PayDialog in onPay and read by startPayment; the initial values are
     * only defaults until the first onPay.
     */
    private int mealCount = 1, deviceTotal = 1, payType = 3;
    private CouponResultInfo couponInfo;
    private PayDialog payDialog;
    private Price activityPackage;
    private boolean isRecommendPay, isWelfare;
    private String couponId;
    /**
     * True from onPay until the order either fails in showDialogMessage or reaches startPayment;
     * while set, selectPackage ignores taps.
     */
    private boolean isSubmitting = false;
    private PayResultCallback payCallback;
    /**
     * Read from the fragment arguments in lazyLoadData and passed unchanged as the second and
     * third arguments of PackageTabMapper.map.
     */
    private Set<Integer> selectedIds, excludedIds;
    /**
     * Tab, system, custom app and package selection state; it is null until showPackageList, and
     * most refresh methods dereference it without a check.
     */
    private PackageTabData tabData;
    /**
     * Set only while syncTabSelection drives systemRadioGroup, so that any onItemSelected callback
     * raised by that programmatic selection is ignored instead of starting another refreshAll.
     */
    private boolean isSelectingSystem;

    /**
     * Compares against R ids because view.getId returns the runtime id, while R2 ids are only used
     * by the ButterKnife annotations.
     */
    @OnClick({R2.id.pay, R2.id.close, R2.id.img_recommend})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.pay) {
            onPayClicked();
            return;
        }
        if (id == R.id.close) {
            dismissRecommend();
            return;
        }
        if (id == R.id.img_recommend) {
            onRecommendClicked();
        }
    }

    private void onPayClicked() {
        // Drops repeated taps that ClickFilter treats as too fast, so two dialogs cannot be
        // opened.
        if (ClickFilter.getInstance().isFastClick()) return;
        if (selectedPrice == null) {
            ToastHelper.showToastShort("请选择套餐");
            return;
        }
        startPurchase();
    }

    private void dismissRecommend() {
        // Hiding the card and removing the animator listeners stops later animations from toggling
        // the close and note images; writing false to the preference keeps showRecommendCard from
        // showing it again.
        lyRecommend.setVisibility(View.GONE);
        if (slideOutAnimator != null) slideOutAnimator.removeAllListeners();
        if (slideInAnimator != null) slideInAnimator.removeAllListeners();
        SpUtil.putBoolean(getBaseActivity(), recommendTipKey, false);
    }

    private void onRecommendClicked() {
        // When the card has been slid out by scrolling, the first tap only slides it back in; a
        // tap on the expanded card opens the recommend page.
        if (isRecommendCollapsed) {
            slideRecommendIn();
            return;
        }
        Bundle arg = PurchaseArguments.createDefaultArguments();
        jumpWithTitle(R.color.transparent, "推荐云手机", RouteNavigator.getRecommendYunphoneFragment().getClass(), arg);
        reportRecommendClick();
    }

    private void reportRecommendClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("operation_event", "click_recommend_cloud_phones");
        Analytics.getInstance().reportEvent("user_operation", map);
    }

    private void refreshPackageAdapters(List<CphPrice> headPackages, List<CphPrice> normalPackages) {
        // Checks are cleared before the nulls are replaced, so an old selection from a previous
        // tab or app does not stay drawn as checked.
        clearChecks(headPackages);
        clearChecks(normalPackages);
        // Null lists are replaced so the checks below can use isEmpty without null tests.
        if (headPackages == null) headPackages = new ArrayList<>();
        if (normalPackages == null) normalPackages = new ArrayList<>();
        // An empty head list hides the whole head section rather than leaving an empty horizontal
        // strip.
        if (headPackages.isEmpty()) {
            headPackageLayout.setVisibility(View.GONE);
            headPackageAdapter.setNewData(null);
        } else {
            headPackageLayout.setVisibility(View.VISIBLE);
            headPackageAdapter.setNewData(headPackages);
        }
        if (normalPackages.isEmpty()) {
            mealAdapter.setNewData(null);
        } else {
            mealAdapter.setNewData(normalPackages);
            // Scrolls back to the top so the newly selected first package is visible after
            // switching tabs or apps.
            rcyMeal.scrollToPosition(0);
        }
        // 默认选中第一个套餐，头部套餐优先
        if (!headPackages.isEmpty()) {
            selectedPrice = headPackages.get(0);
            selectedPrice.setCheck(true);
        } else if (!normalPackages.isEmpty()) {
            selectedPrice = normalPackages.get(0);
            selectedPrice.setCheck(true);
        } else {
            selectedPrice = null;
        }
        // Both the auto-renew tip and the system description follow the new default, including the
        // null case, which hides the tip.
        showAutoRenewTip(selectedPrice);
        syncSystemForPrice();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_phone_pay;
    }

    private void initHeaderView() {
        // Inflated against the list's parent with attach false so layout params are resolved
        // without adding the view; it is then added to mealAdapter as a header, which is why
        // initMealList must run first.
        View headView = LayoutInflater.from(getBaseActivity())
                .inflate(R.layout.yun_phone_pay_head, (ViewGroup) rcyMeal.getParent(), false);
        descriptionText = headView.findViewById(R.id.description);
        lineParams = headView.findViewById(R.id.line_params);
        paramsNote = headView.findViewById(R.id.params_note);
        systemRadioGroup = headView.findViewById(R.id.system);
        systemRadioGroup.setSelectListener(this);
        mealAdapter.addHeaderView(headView);
        // Tapping the parameter line opens the parameter description page for the current card
        // type.
        lineParams.setOnClickListener(this::onParamsClicked);
        headPackageLayout = headView.findViewById(R.id.ly_head_package);
        autoDescText = headView.findViewById(R.id.auto_des);
        // Created here with no data; showPackageList fills it later, and bindItemClicks must run
        // after this line because it sets this adapter's click listener.
        headPackageAdapter = new HeadPackageAdapter(null);
        headPackageList = headView.findViewById(R.id.head_package);
        headPackageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        headPackageList.setAdapter(headPackageAdapter);
        systemLayout = headView.findViewById(R.id.ly_system);
        bindCustomAppSection(headView);
    }

    private void onParamsClicked(View v) {
        openParamDescription();
    }

    private static final int maxCustomApps = 9;
    private ConstraintLayout customAppLayout;
    private RecyclerView gameAppList;
    private CustomAppListAdapter customAppAdapter;
    private GridSpacingDecoration gridSpacingDecoration;
    /**
     * Builds the custom app grid: a five-column grid of at most maxCustomApps entries followed by
     * a fixed "more games" footer that, like the search button, opens the game search page.
     */
    private void bindCustomAppSection(View headerView) {
        customAppLayout = headerView.findViewById(R.id.ly_custom_app);
        headerView.findViewById(R.id.search).setOnClickListener(this::onSearchClick);
        customAppAdapter = new CustomAppListAdapter();
        // The footer reuses the app item layout with a fixed icon and label so it looks like one
        // more grid cell.
        View moreListFootView = LayoutInflater.from(getContext()).inflate(R.layout.item_custom_app, null);
        ImageView icon = moreListFootView.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_custom_last);
        moreListFootView.setOnClickListener(this::onMoreGamesClick);
        TextView textView = moreListFootView.findViewById(R.id.name);
        textView.setText("更多游戏");
        textView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        customAppAdapter.addFooterView(moreListFootView);
        customAppAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this::onCustomAppItemClick);
        gameAppList = headerView.findViewById(R.id.game_app_list);
        gameAppList.setAdapter(customAppAdapter);
        gameAppList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        gridSpacingDecoration = new GridSpacingDecoration(6.0F, 2.0F);
        // Removes an earlier decoration first so spacing is not applied twice if the header is
        // bound again.
        if (gameAppList.getItemDecorationCount() > 0) {
            gameAppList.removeItemDecorationAt(0);
        }
        gameAppList.addItemDecoration(gridSpacingDecoration);
    }

    private void onSearchClick(View v) {
        openGameSearch();
    }

    private void onMoreGamesClick(View view) {
        openGameSearch();
    }

    private void onCustomAppItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Positions at or past the data size belong to the footer, which has its own click
        // listener, so only real apps are handled here.
        if (position < adapter.getData().size()) {
            PackageTabData.CustomAppData data = customAppAdapter.getData().get(position);
            reportCustomMachineEvent("click", !TextUtils.isEmpty(data.getName()) ? data.getName() : "");
            selectCustomApp(position);
        }
    }

    private void openGameSearch() {
        Bundle args = new Bundle();
        // The current tab's full app list, not only the shown first nine, is sent to the search
        // page as a new ArrayList; the picked app comes back through onActivityResult with request
        // code 0.
        List<PackageTabData.CustomAppData> appData = tabData.getCurrentCustomAppList();
        args.putParcelableArrayList("params_app_list",
                appData == null ? new ArrayList<>() : new ArrayList<>(appData));
        startCommonActivityForResultNoBackground("游戏搜索", CustomAppSearchFragment.class, args, 0);
    }

    private static final String tabVip = "VIP";
    private static final String tabGvip = "GVIP";
    private static final String tabKvip = "KVIP";
    private static final String tabXvip = "XVIP";
    private static final String tabCustomMachine = "定制机";
    /**
     * Does nothing on the custom machine tab or when no card type or card category is known, since
     * buildParamUrl then returns an empty string.
     */
    private void openParamDescription() {
        if (tabData == null || tabCustomMachine.equals(tabData.getCurrentTabName())) return;
        String url = buildParamUrl();
        if (TextUtils.isEmpty(url)) return;
        Bundle args = new Bundle();
        args.putString("url", url);
        jumpWithBundle("参数说明", RouteNavigator.getWelfareWebFragment().getClass(), args);
    }

    private String buildParamUrl() {
        // The selected package's card type wins over the tab's current one, so the description
        // matches the package the user picked even if it belongs to another system.
        int cardType = selectedPrice != null ? selectedPrice.getCardType() : currentCardType();
        if (cardType == noCardType) return "";
        String vipTypeName = CardTypeManager.getCardCategory(cardType);
        if (TextUtils.isEmpty(vipTypeName)) return "";
        return "https://www.cloudphone.example/cloud/app_devices_setting_new.html?vipType=" + vipTypeName
                + "&cardType=" + cardType + "&ver=4.4.2";
    }

    /**
     * Falls back to noCardType while the package data has not arrived yet.
     */
    private int currentCardType() {
        if (tabData == null) return noCardType;
        return tabData.getCurrentCardType();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Order matters: arguments are read first, the meal adapter must exist before the header is
     * attached to it, and the header creates headPackageAdapter before bindItemClicks sets its
     * listener.
     */
    @Override
    public void configViews() {
        lazyLoadData();
        initMealList();
        initHeaderView();
        bindItemClicks();
        showRecommendCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coupons are fetched again on every resume, so coupons used or received elsewhere are
        // reflected the next time PayDialog opens.
        loadCoupons();
    }

    private void lazyLoadData() {
        Bundle args = getArguments();
        if (args == null) return;
        // Each value is read once per view setup; a null argument bundle leaves the ids null and
        // both flags false.
        selectedIds = PurchaseArguments.getRecommendDevices(args);
        excludedIds = PurchaseArguments.getAllowedCardTypes(args);
        isWelfare = PurchaseArguments.isWelfareSource(args);
        isRecommendPay = PurchaseArguments.isSingleSource(args);
        activityPackage = args.getParcelable(activityPackageKey);
    }

    private void initMealList() {
        mealAdapter = new YunPhonePayAdapter();
        rcyMeal.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyMeal.setAdapter(mealAdapter);
        rcyMeal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling of the list slides the expanded recommend card out of the way;
                // it stays collapsed until tapped.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && !isRecommendCollapsed) {
                    slideRecommendOut();
                }
            }
        });
    }

    private void onMealItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        selectPackage(false, position);
    }

    private void bindItemClicks() {
        mealAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this::onMealItemClick);
        headPackageAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this::onHeadPackageClick);
    }

    private void onHeadPackageClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        selectPackage(true, position);
    }

    /**
     * Checks the tapped package in one list and clears every check in the other list, so at most
     * one package is checked across both; an out-of-range position leaves selectedPrice null but
     * still clears the other list.
     */
    private void selectPackage(boolean head, int position) {
        if (isSubmitting) return;
        List data = head ? headPackageAdapter.getData() : mealAdapter.getData();
        selectedPrice = getPriceAt(data, position);
        if (selectedPrice != null) {
            // Checks are only rebuilt when the tapped item is not already checked; tapping it
            // again just refreshes the tip and system info.
            if (!selectedPrice.isCheck()) {
                clearChecks(data);
                selectedPrice.setCheck(true);
            }
            if (head) headPackageAdapter.notifyDataSetChanged();
            else mealAdapter.notifyDataSetChanged();
            showAutoRenewTip(selectedPrice);
            syncSystemForPrice();
        }
        if (head) {
            clearChecks(mealAdapter.getData());
            mealAdapter.notifyDataSetChanged();
        } else {
            clearChecks(headPackageAdapter.getData());
            headPackageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null for a null list or any position outside 0 to size minus one.
     */
    private CphPrice getPriceAt(List<CphPrice> data, int position) {
        if (data == null || position < 0 || position >= data.size()) return null;
        return data.get(position);
    }

    private void clearChecks(List<CphPrice> data) {
        if (data == null) return;
        for (CphPrice item : data) item.setCheck(false);
    }

    /**
     * Requires tabData and selectedPrice to be set, which onPayClicked ensures for the price;
     * coupons are whatever loadCoupons has delivered so far, and null if the request has not
     * returned.
     */
    private void startPurchase() {
        if (payDialog != null && payDialog.isShowing()) return;
        PackageTabData.CustomAppData appData = tabData.getCurrentCustomApp();
        if (appData != null) {
            // A custom machine package without its own icon takes the chosen app's icon so the
            // dialog can show it.
            if (TextUtils.isEmpty(selectedPrice.getIconUrl())) selectedPrice.setIconUrl(appData.getIcon());
            if (!TextUtils.isEmpty(appData.getName())) reportCustomMachineEvent("click_buy", appData.getName());
        }
        if (payDialog != null && payDialog.isShowing()) return;
        List coupons = couponInfo != null ? couponInfo.availablelist : null;
        payDialog = new PayDialog(getBaseActivity(), selectedPrice, coupons);
        payDialog.setPayListener(this);
        payDialog.show();
    }

    private void loadCoupons() {
        // The callback only stores the result; nothing on screen changes until the next PayDialog
        // is built.
        AccountMgr.getInstance().getMyCoupon(new CouponCallback() {
            @Override
            public void callback(CouponResultInfo info) {
                couponInfo = info;
            }
        });
    }

    private void syncTabSelection() {
        int tabIndex = tabData.getSelectedTabIndex();
        int cardType = tabData.getCurrentCardType();
        // The flag is raised around select so onItemSelected skips any listener call it triggers;
        // without it the refresh would run again from inside refreshAll.
        isSelectingSystem = true;
        systemRadioGroup.select(tabIndex, cardType);
        isSelectingSystem = false;
    }

    private void refreshSystemInfo() {
        // The theme is applied even when the header views are missing, because applyTabTheme
        // checks its own views for null.
        applyTabTheme();
        if (descriptionText == null || paramsNote == null) return;
        PackageTabData.SystemData systemData = tabData.getCurrentSystemData();
        // A tab without system data hides the system row and blanks its texts.
        if (systemData == null) {
            descriptionText.setText("");
            paramsNote.setText("");
            systemLayout.setVisibility(View.GONE);
            return;
        }
        systemLayout.setVisibility(View.VISIBLE);
        SystemShowBean systemShowBean = systemData.getSystemInfo();
        showSystemInfo(systemShowBean);
    }

    /**
     * When the chosen package belongs to another card type than the tab's current system, only the
     * description and parameters are swapped to that card type; the tab and radio selection stay
     * as they are.
     */
    private void syncSystemForPrice() {
        if (tabData == null || selectedPrice == null) return;
        int cardType = selectedPrice.getCardType();
        if (tabData.getCurrentCardType() == cardType) return;
        showSystemInfo(tabData.getSystemInfoByCardType(cardType));
    }

    /**
     * Null fields become empty strings, so a system with only a cpu value gives a line such as "8
     * cores   /   运存    /   总存储".
     */
    private void showSystemInfo(SystemShowBean system) {
        if (system == null) {
            descriptionText.setText("");
            paramsNote.setText("");
            return;
        }
        String slogan = TextUtils.isEmpty(system.slogan) ? "" : system.slogan;
        String cpu = TextUtils.isEmpty(system.cpu) ? "" : system.cpu;
        String ram = TextUtils.isEmpty(system.ram) ? "" : system.ram;
        String disk = TextUtils.isEmpty(system.disk) ? "" : system.disk;
        descriptionText.setText(slogan);
        paramsNote.setText(cpu + "   /   " + ram + "运存    /   " + disk + "总存储");
    }

    /**
     * Shows at most maxCustomApps apps; for example, 12 apps show the first 9 plus the "more
     * games" footer, and an empty or null list hides the section.
     */
    private void refreshCustomAppList() {
        List<PackageTabData.CustomAppData> appDataList = tabData.getCurrentCustomAppList();
        if (appDataList == null || appDataList.isEmpty()) {
            customAppLayout.setVisibility(View.GONE);
            customAppAdapter.setNewData(null);
            return;
        }
        customAppLayout.setVisibility(View.VISIBLE);
        int count = Math.min(appDataList.size(), maxCustomApps);
        customAppAdapter.setNewData(appDataList.subList(0, count));
        customAppAdapter.setSelectedPosition(tabData.getCurrentTabCustomAppIndex());
    }

    /**
     * Stores the app index in tabData first, because refreshPackageLists reads the package group
     * for the current app from there.
     */
    private void selectCustomApp(int position) {
        tabData.setCurrentTabCustomAppIndex(position);
        customAppAdapter.setSelectedPosition(position);
        refreshPackageLists();
    }

    /**
     * Rebuilds both lists for the current tab, system and custom app; the activity package is
     * added before refreshPackageAdapters so it can become the default selection.
     */
    private void refreshPackageLists() {
        PackageTabData.PackageGroup group = tabData.getCurrentPackageGroup();
        List<CphPrice> headPackages = group.getHeaderPackages();
        List<CphPrice> normalPackages = group.getNormalPackages();
        prependCurrentPrice(headPackages, normalPackages);
        refreshPackageAdapters(headPackages, normalPackages);
    }

    /**
     * Adds the activity package to the front of the head list when its header flag is 1, or to the
     * front of the normal list otherwise, only when its card type matches the current one; it is
     * skipped when that list already starts with the same id, so repeated refreshes do not stack
     * copies. Both lists must be non-null and accept add.
     */
    private void prependCurrentPrice(List<CphPrice> headPackages, List<CphPrice> normalPackages) {
        if (activityPackage == null) return;
        int cardType = tabData.getCurrentCardType();
        CphPrice activityPrice = findActivityPrice(cardType);
        if (activityPrice == null) return;
        if (activityPrice.getHeaderShow() == 1) {
            if (!headPackages.isEmpty() && headPackages.get(0).getId() == activityPrice.getId()) return;
            headPackages.add(0, activityPrice);
        } else {
            if (!normalPackages.isEmpty() && normalPackages.get(0).getId() == activityPrice.getId()) return;
            normalPackages.add(0, activityPrice);
        }
    }

    private void showAutoRenewTip(CphPrice price) {
        if (price == null) {
            autoDescText.setVisibility(View.GONE);
            return;
        }
        if (price.isAutoPay()) {
            // The price is divided by 100 and shown with two decimals, so a price of 1990 is shown
            // as 19.90; a non-zero first price picks the first-period discount wording.
            String priceStr = String.format("%.2f", price.getPrice() / 100f);
            String text = price.getFirstPrice() != 0
                    ? getString(R.string.auto_renew_first_discount_tip, priceStr)
                    : getString(R.string.auto_renew_tip, priceStr);
            autoDescText.setText(text);
            autoDescText.setVisibility(View.VISIBLE);
        } else {
            autoDescText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Starts loading; package data comes back through showPackageList.
        presenter.loadCommonControl();
    }

    @NonNull
    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is created here because the base class calls bindRxPresenter during setup,
        // and initData and onPay both depend on it.
        presenter = new ShopPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showPackageList(List<NewPackageInfo> packages) {
        // A null or empty mapping returns early, leaving the page with no packages and tabData
        // possibly null.
        tabData = PackageTabMapper.map(packages, selectedIds, excludedIds);
        if (tabData == null || tabData.isEmpty()) return;
        systemRadioGroup.setData(tabData.getCurrentTabSystemData());
        // Applied before setTabs so the tab bar starts on the tab that holds the requested card
        // type.
        applyCheckId(getArguments());
        rg_type.setTabs(tabData.getTabNames(), tabData.getSelectedTabIndex());
        rg_type.setOnTabSelectedListener(this);
        refreshAll();
    }

    private void applyCheckId(Bundle args) {
        if (args == null || tabData == null) return;
        int checkId = args.getInt(checkIdKey, -1);
        if (checkId != -1) tabData.selectByCardType(checkId);
    }

    /**
     * Redraws everything from tabData in the order tab selection, system info, custom apps and
     * then packages, since the package group depends on the system and app chosen before it.
     */
    private void refreshAll() {
        if (tabData == null || tabData.isEmpty()) return;
        syncTabSelection();
        refreshSystemInfo();
        refreshCustomAppList();
        refreshPackageLists();
    }

    /**
     * Returns a fresh CphPrice built from the activity package only when it matches the given card
     * type; otherwise null.
     */
    private CphPrice findActivityPrice(int cardType) {
        if (tabData == null || activityPackage == null) return null;
        if (activityPackage.getCardType() != cardType) return null;
        return toCphPrice(activityPackage);
    }

    /**
     * Five known tab names get their own background and text colour; any other name keeps the
     * default pair.
     */
    private void applyTabTheme() {
        String tabName = tabData.getCurrentTabName();
        int paramBackground = R.drawable.bg_default_system_note;
        int textColorRes = R.color.color_48A38D;
        if (tabVip.equals(tabName)) {
            paramBackground = R.drawable.bg_system_note_vip;
            textColorRes = R.color.color_A8782E;
        } else if (tabGvip.equals(tabName)) {
            paramBackground = R.drawable.bg_system_note_gvip;
            textColorRes = R.color.color_C96E5B;
        } else if (tabKvip.equals(tabName)) {
            paramBackground = R.drawable.bg_system_note_kvip;
            textColorRes = R.color.color_4C7BC1;
        } else if (tabXvip.equals(tabName)) {
            paramBackground = R.drawable.bg_system_note_xvip;
            textColorRes = R.color.color_6366C7;
        } else if (tabCustomMachine.equals(tabName)) {
            paramBackground = R.drawable.bg_system_note_custom;
            textColorRes = R.color.color_096D72;
        }
        if (lineParams != null) lineParams.setBackgroundResource(paramBackground);
        int textColor = getResources().getColor(textColorRes);
        // The parameter line uses the same colour as the description at 60 percent alpha.
        if (paramsNote != null) paramsNote.setTextColor(ColorUtils.setAlphaComponent(textColor, 0.6f));
        if (descriptionText != null) descriptionText.setTextColor(textColor);
    }

    /**
     * Copies the needed Price fields into the long CphPrice constructor and fills the other slots
     * with fixed values; each argument fills the slot at its position, so change it only against
     * the constructor's parameter order.
     */
    private CphPrice toCphPrice(Price p) {
        return new CphPrice(p.getId(),
                p.getCardType(),
                p.getPayType(),
                p.getPayType(),
                p.getName(),
                p.getPrice(),
                0,
                p.getOriginalPrice(),
                p.getDuration(),
                p.getDescription(),
                "",
                p.getCornerMarker(),
                p.getMinNum(),
                p.getExtraNum(),
                1,
                1,
                1,
                p.getUserLimit(),
                p.getUserLimit(),
                0,
                "",
                0,
                "现金",
                p.getId(),
                0,
                1,
                "",
                "",
                "",
                null,
                p.getPayTypeDesc(),
                p.getCardTypeDesc(),
                p.getPayTypeDesc(),
                "",
                0,
                true,
                "");

    }

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private boolean isRecommendCollapsed = false;
    /**
     * Preference key whose default of true shows the recommend card until dismissRecommend stores
     * false.
     */
    private final String recommendTipKey = "KEY_IS_SHOW_YUNPHONE_RECOMMEND";
    @BindView(R2.id.ly_recommend)
    RelativeLayout lyRecommend;
    @BindView(R2.id.close)
    ImageView imgClose;
    @BindView(R2.id.img_recommend)
    ImageView imgRecommend;
    @BindView(R2.id.img_recommend_note)
    ImageView imgRecommendNote;
    /**
     * The animators are only created when the card is shown, so slideRecommendOut and
     * slideRecommendIn return at once while they are null.
     */
    private void showRecommendCard() {
        boolean isShow = SpUtil.getBoolean(getBaseActivity(), recommendTipKey, true);
        if (isShow) {
            lyRecommend.setVisibility(View.VISIBLE);
            startRecommendAnimations();
        } else {
            lyRecommend.setVisibility(View.GONE);
        }
    }

    private void startRecommendAnimations() {
        // Slide-in returns the card to translation 0; slide-out moves it 28dp to the right,
        // leaving only part of the card in view.
        slideInAnimator = ObjectAnimator.ofFloat(lyRecommend, "translationX", 0f);
        slideInAnimator.setDuration(300);

        // 创建向右滑动动画
        float distance = DisplayUtils2.dp2px(28.0F);
        slideOutAnimator = ObjectAnimator.ofFloat(lyRecommend, "translationX", distance);
        slideOutAnimator.setDuration(300);

        // 设置动画监听器
        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                // 动画开始时隐藏关闭按钮和图片
                if (imgClose != null) {
                    imgClose.setVisibility(View.INVISIBLE);
                }
                if (imgRecommendNote != null) {
                    imgRecommendNote.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        slideInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                // 滑回来时显示关闭按钮和图片
                if (imgClose != null) {
                    imgClose.setVisibility(View.VISIBLE);
                }
                if (imgRecommendNote != null) {
                    imgRecommendNote.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
    }

    /**
     * Cancels a running slide-in, ignores the call while a slide-out is already started, and marks
     * the card collapsed before starting so the next tap expands it.
     */
    private void slideRecommendOut() {
        if (slideInAnimator == null) {
            return;
        }
        if (slideInAnimator.isRunning()) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator.isRunning() || slideOutAnimator.isStarted()) {
            return;
        }
        isRecommendCollapsed = true;
        slideOutAnimator.start();
    }

    /**
     * Mirrors slideRecommendOut: cancels a running slide-out, ignores repeats and clears the
     * collapsed flag before starting.
     */
    private void slideRecommendIn() {
        if (slideOutAnimator == null) {
            return;
        }
        if (slideOutAnimator.isRunning()) {
            slideOutAnimator.cancel();
        }
        if (slideInAnimator.isRunning() || slideInAnimator.isStarted()) {
            return;
        }
        isRecommendCollapsed = false;
        slideInAnimator.start();
    }

    @Override
    public void onPay(int payType, CphPrice price, int mealCount, int deviceTotal, String couponId) {
        isSubmitting = true;
        this.selectedPrice = price;
        this.mealCount = mealCount;
        this.payType = payType;
        this.couponId = couponId;
        // Devices are mealCount units plus extraNum extra devices per unit; for example, extraNum
        // 1 and mealCount 3 give 1 * 3 + 3 = 6.
        this.deviceTotal = price.getExtraNum() * mealCount + mealCount;
        presenter.loadSection(this.selectedPrice.getId(), mealCount, deviceTotal);
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    @Override
    public void showPay(YunPhonePayBean payInfo) {
        int payOrderId = payInfo.getId();
        // Purchases started from the recommend source are reported with the order id before
        // payment starts.
        if (isRecommendPay) {
            Map<String, Object> map = new HashMap<>();
            map.put("order_id", payOrderId + "");
            map.put("operation_event", "pay_by_recommend_cloud_phones");
            Analytics.getInstance().reportEvent("user_operation", map);
        }
        if (payInfo.getPayAmount() != 0) {
            startPayment(String.valueOf(payInfo.getPayAmount() + payInfo.getIpPayAmount()), String.valueOf(payOrderId), payInfo.getAutopay(), payInfo.getAutoDuration());
            return;
        }
        finishActivity();
    }

    @Override
    public void showDialogMessage(@Nullable String code, String msg) {
        if (baseActivity.isFinishing()) {
            return;
        }
        if (!TextUtils.equals(code, "2102")) {
            ToastHelper.showToast(TextUtils.isEmpty(msg) ? "订单提交失败，请稍后重试" : msg);
            isSubmitting = false;
            return;
        }
        new SelectDialog(baseActivity)
                .setTitleText("提示")
                .setContentText("此套餐已售完，您可等待补货，或选择 其他套餐购买")
                .setLeftText("看看其他套餐")
                .setRightText("到货提醒我")
                .setRightClickListener(v -> {
                    // The "notify me" button passes the selected package id to the presenter's
                    // loadTab.
                    presenter.loadTab(selectedPrice.getId());
                })
                .show();
        isSubmitting = false;
    }

    @Override
    public void showReserve(ReserveInfo info) {
        if (baseActivity.isFinishing()) {
            return;
        }
        new SelectDialog(baseActivity, false, true)
                .setTitleText("订阅成功")
                .setContentText("目前已有" + info.getTotal() + "订阅,有货将第一时推送提醒你")
                .setRightText("确定")
                .setRightClickListener(YunPhonePayFragment::onRetryClick)
                .show();
    }

    private static void onRetryClick(View v) {
    }

    /**
     * Reports a successful custom machine payment with the chosen app's name, but only when no
     * error was passed and the current tab is the custom machine tab.
     */
    private void reportCustomAppPaySuccess(Throwable t) {
        if (t != null || tabData == null || !tabCustomMachine.equals(tabData.getCurrentTabName())) return;
        PackageTabData.CustomAppData appData = tabData.getCurrentCustomApp();
        if (appData == null) return;
        reportCustomMachineEvent("pay_success",
                !TextUtils.isEmpty(appData.getName()) ? appData.getName() : "");
    }

    private void reportWelfareSuccess(String amount, String orderId) {
        if (!isWelfare) return;
        Bundle args = getArguments();
        String welfareTarget = PurchaseArguments.getWelfareGameName(args);
        String welfarePkg = PurchaseArguments.getWelfarePackageName(args);
        Map<String, Object> map = new HashMap<>();
        map.put("te_target", welfareTarget);
        map.put("te_args", amount);
        map.put("package_name", welfarePkg);
        map.put("order_id", orderId);
        map.put("te_action", "pay_success");
        map.put("operation_event", "welfare_cloud_launch");
        Analytics.getInstance().reportEvent("user_operation", map);
    }

    /**
     * Returns true only when there is no error, the purchase came from the welfare source and the
     * code is 0; in that case the success is reported and the activity closes instead of the
     * default result handling.
     */
    private boolean tryHandleWelfareSuccess(Integer code, Throwable t,
                                            String amount, String orderId) {
        // Integer.valueOf(0).equals(code) also treats a null code as not successful without
        // unboxing it.
        if (t != null || !isWelfare || !Integer.valueOf(0).equals(code)) return false;
        reportWelfareSuccess(amount, orderId);
        finishActivity();
        return true;
    }

    /**
     * Builds the payment extras from the selected package and the values saved in onPay, then runs
     * a face-verify risk check; only when no verification is needed is the payment started with
     * the stored payType and a callback that handles welfare and custom machine cases first.
     */
    public void startPayment(String payAmount, String orderId, int isAutoPay, int autoDuration) {
        Bundle extra = new Bundle();
        // The tab's current card type is preferred, then the selected package's, then noCardType.
        int cardType = currentCardType() != noCardType ? currentCardType() :
                selectedPrice != null ? selectedPrice.getCardType() : noCardType;
        extra.putParcelable("meal_type", CardTypeManager.toPayCardTypeInfo(cardType));
        extra.putInt("meal_price", selectedPrice.getPrice());
        extra.putString("meal_name", selectedPrice.getName());
        extra.putInt("meal_num", mealCount);
        extra.putInt("meal_device_total_number", deviceTotal);
        extra.putInt("order_type", 1);

        // Welfare purchases get their own success message and return button text on the payment
        // result page.
        if (isWelfare) {
            extra.putString("pay_success_message", payDoneMessage);
            extra.putString("pay_success_action_text", backText);
        }

        if (!TextUtils.isEmpty(couponId)) {
            extra.putString("coupon_id", couponId);
        }

        payCallback = new PayResultCallback(baseActivity) {
            @Override
            public void done(Integer code, Throwable throwable) {
                reportCustomAppPaySuccess(throwable);
                // A welfare success closes the activity here, so the base callback's default
                // handling runs only when that path returns false.
                if (tryHandleWelfareSuccess(code, throwable, payAmount, orderId)) return;
                super.done(code, throwable);
            }
        };

        RiskUtils.RiskCheckCallback callback = new RiskUtils.RiskCheckCallback() {
            @Override
            public void onResult(boolean needFaceVerify) {
                if (needFaceVerify) {
                    jumpToCommon("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass());
                } else {
                    payment = UserSession.getInstance().payWithOptions(
                            getBaseActivity(),
                            selectedPrice.getName(),
                            payAmount,
                            orderId,
                            extra,
                            "ld_pay",
                            payType,
                            false,
                            isAutoPay,
                            autoDuration,
                            payCallback);
                }
            }
        };
        // isSubmitting is cleared right after the check is requested, so package selection is
        // allowed again from this point.
        RiskUtils.checkFaceVerifyRisk(callback);
        isSubmitting = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the callback reference and calling finishPay let the payment flow end with the
        // fragment.
        if (payCallback != null) {
            payCallback = null;
        }
        if (payment != null) {
            payment.finishPay();
        }
        if (getBaseActivity() != null && getBaseActivity().getWindow() != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(getBaseActivity().getWindow());
        }
        // Animators are cancelled and their listeners removed so no listener touches the views
        // after the fragment is gone.
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
            slideOutAnimator.removeAllListeners();
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
            slideInAnimator.removeAllListeners();
        }
    }

    @Override
    public void onItemSelected(SystemShowBean systemShowBean) {
        if (isSelectingSystem) return;
        if (systemShowBean != null && tabData != null) tabData.selectCurrentSystem(systemShowBean.cardType);
        refreshAll();
    }

    @Override
    public void onTabSelected(int index) {
        if (tabData == null) return;
        // The "view" event is reported after the switch, so reportCustomMachineEvent sends it only
        // when the newly selected tab is the custom machine tab.
        tabData.selectTab(index);
        reportCustomMachineEvent("view", "custom_page");
        refreshAll();
    }

    private void resetCustomAppAndRefresh() {
        // Index 0 is chosen because moveAppToTop has just placed the searched app in that slot.
        tabData.setCurrentTabCustomAppIndex(0);
        refreshCustomAppList();
        refreshPackageLists();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with extras is handled; the returned store app id becomes the
        // first app and is selected.
        if (resultCode != Activity.RESULT_OK) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        int storeAppId = bundle.getInt("RESULT_KEY_STORE_APP_ID", 0);
        moveAppToTop(storeAppId);
        resetCustomAppAndRefresh();
    }

    /**
     * Moves the first app with a matching store app id to index 0 of the current app list; a zero
     * id or no match leaves the order unchanged.
     */
    private void moveAppToTop(int storeAppId) {
        if (storeAppId == 0) return;
        List<PackageTabData.CustomAppData> appDataList = tabData.getCurrentCustomAppList();
        for (int i = 0; i < appDataList.size(); i++) {
            if (appDataList.get(i).getStoreAppId() == storeAppId) {
                PackageTabData.CustomAppData appData = appDataList.get(i);
                appDataList.remove(i);
                appDataList.add(0, appData);
                break;
            }
        }
    }

    /**
     * Sends the event only while the current tab is the custom machine tab; tabData must already
     * be set, since it is read without a null check.
     */
    private void reportCustomMachineEvent(String operateMsg, String target) {
        if (!tabCustomMachine.equals(tabData.getCurrentTabName())) return;
        Map<String, Object> map = new HashMap<>();
        map.put("te_target", target);
        StatReporter.getInstance().reportUserOperation("custom_cloud_machine", operateMsg, map);
    }
}
