/*
 * Home screen for the user's cloud phones, shown in one of three views: a grid list (listAdapter),
 * a vertical list (landAdapter) or a swipeable card carousel (cardAdapter in pickerPhone). Every
 * reload goes through loadDevices, which resets to page 1, snapshots per-device state in the
 * action delegate and asks deviceRequestPresenter for a sorted page. The presenter replies through
 * showDeviceList, which fills or appends to the adapter chosen by isGridMode and useLandLayout and
 * keeps the shared guide record at the tail. A polling timer runs between onResume and onPause and
 * is suspended while the list scrolls. On each tick it either reloads the list, once it is older
 * than AppConstants.deviceListExpireMillis, or recomputes statuses in place. RxBus subscriptions
 * from initViews, presenter callbacks and popup menus feed device start/stop events, group
 * changes, preview images, payments and navigation into the same fields and adapters.
 */
package com.ld.yunphone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.ld.cloud.sdk.drive.utils.UploadPrompt;
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker;
import com.ld.cloud.sdk.drive.worker.XApkManagerWorker;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.AdbRequestName;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.ChangeDeviceRsp;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.LdCallBackBean;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PreviewImageDeviceBean;
import com.ld.projectcore.bean.Price;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.cache.CacheMode;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.callback.ResultCallback;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.img.GlideFacade;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.BindPhoneDialogHelper;
import com.ld.projectcore.utils.BrowserUtils;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ContextUtils;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.DownloadManager;
import com.ld.projectcore.utils.EnvChecker;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.utils.UpdateChecker;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.projectcore.view.CheckBoxDialog;
import com.ld.projectcore.view.GridSpacingDecoration;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.adapter.BaseDisposable;
import com.ld.yunphone.adapter.HomeGroupListAdapter;
import com.ld.yunphone.adapter.PhoneListAdapter2;
import com.ld.yunphone.adapter.PhoneViewAdapter2;
import com.ld.yunphone.adapter.PhoneViewLandAdapter;
import com.ld.yunphone.bean.GroupManageChangeBean;
import com.ld.yunphone.bean.SudokuBean;
import com.ld.yunphone.bean.YunNewbieBean;
import com.ld.yunphone.bean.YunNewbieSection;
import com.ld.yunphone.cloudtools.CloudDiskHelper;
import com.ld.yunphone.cloudtools.LogUploader;
import com.ld.yunphone.contract.DeviceDetailContract;
import com.ld.yunphone.contract.DeviceOperationContract;
import com.ld.yunphone.contract.HomeContract;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter.ChangeDevicePresenter;
import com.ld.yunphone.presenter.LendDevicePresenter2;
import com.ld.yunphone.presenter.ShopPresenter;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.service.HWFactory;
import com.ld.yunphone.utils.DeviceRecordHelper;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.utils.TimerHelper;
import com.ld.yunphone.view.ActivityNodeDialog;
import com.ld.yunphone.view.DeviceActionDialog;
import com.ld.yunphone.view.DeviceChangeCallbacks;
import com.ld.yunphone.view.DialogGuidBuy;
import com.ld.yunphone.view.DragFloatActionButton;
import com.ld.yunphone.view.DragFloatButton;
import com.ld.yunphone.view.DragIconActivityView;
import com.ld.yunphone.view.HomeListStyleDialog;
import com.ld.yunphone.view.NoticeDialog;
import com.ld.yunphone.view.SysMsgDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class NewYunPhoneFragment extends BaseFragment implements Utils.OnAppStatusChangedListener, PageStateListener,
        HomeContract.View2, DeviceDetailContract.View2, DeviceOperationContract.View2, DeviceContract.DeviceView,
        YunphoneActionDelegate.ActionListener, DialogGuidBuy.Listener, DeviceChangeCallbacks.ChangeDeviceCallback {

    /**
     * Static, so it is shared by every instance of the fragment; onDestroy sets it back to null.
     */
    public static PhoneRsp.RecordsBean lastSelectedRecord;
    private final String TAG = NewYunPhoneFragment.class.getSimpleName();
    /**
     * Help page address that the more-menu's help entry passes to the in-app web page.
     */
    private static final String TAB_PAGE_URL = "https://service.example/ddyun/tab.html";

    /**
     * Expiry reminder popup, kept in a field so that onPause can dismiss it and showExpiryPopup
     * can refuse to stack a second one.
     */
    private com.zyyoona7.popup.EasyPopup popupWindow;
    /**
     * Pending one-shot timer that re-queries unpaid orders; cancelPaymentTimer disposes it before
     * a new one is made and again in onDestroy.
     */
    private Disposable paymentDisposable;
    /**
     * Current polling subscription; startPolling disposes it before creating a new one, so at most
     * one polling timer is live.
     */
    private Disposable refreshTimer;

    /**
     * Static flag that fillDeviceList sets to true when the grid list is shown and false for the
     * other two views; load-more and preview rendering branch on it.
     */
    public static boolean isGridVisible = true;
    /**
     * Draggable floating button that showActivity fills with the activity picture and reveals only
     * while the activity's end time is still ahead.
     */
    @BindView(4635)
    DragFloatButton btnActivity;
    /**
     * Floating icon that showActivityIcon reveals for an ACTIVITY card and wires to openLink.
     */
    @BindView(4647)
    DragIconActivityView btnIconActivity;
    @BindView(R2.id.buy)
    RTextView buy;
    @BindView(R2.id.menu)
    RTextView menu;
    @BindView(R2.id.ll_progress_content)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R2.id.home_my_rv)
    RecyclerView rcyPhone;
    /**
     * Card carousel; it is visible only in card mode or in the empty-state list, while rcyPhone
     * serves both the grid and the vertical list.
     */
    @BindView(R2.id.home_center_rv)
    DiscreteScrollView pickerPhone;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R2.id.tv_group_name)
    RTextView tvGroupName;
    /**
     * Device count label; updateTotalCount, showGroups and group selection all write to it.
     */
    @BindView(R2.id.tv_yun_number)
    TextView tadNum;

    /**
     * True when the stored preference int equals 1; together with isPreviewRefresh it switches
     * polling to a 2-second period.
     */
    boolean isShowPreviewRefresh;
    boolean isPreviewRefresh;
    ShopPresenter shopPresenter;

    /**
     * Presenter from the presenter2 package that serves device pages, groups, cards, messages,
     * borrow counts and unpaid orders; createPresenter hands it to the base class.
     */
    private DevicePresenter deviceRequestPresenter;
    private ChangeDevicePresenter changeDevicePresenter;
    /**
     * A second presenter class with the same simple name, from another package, used only for
     * rename, state and group-change requests from the action delegate.
     */
    private com.ld.yunphone.presenter.DevicePresenter devicePresenter;
    private boolean useLandLayout;
    /**
     * Wall-clock time of the last showDeviceList call; isRefreshCooldownOver compares against it.
     */
    private long lastRefreshTime;

    private int totalRecords;
    private int buyUsers;
    @BindView(R2.id.view_status_bar_height)
    View homeViewStatusBarHeight;
    private HomeGroupListAdapter groupListAdapter;
    private PhoneViewAdapter2 cardAdapter;
    private PhoneListAdapter2 listAdapter;
    private PhoneViewLandAdapter landAdapter;
    /**
     * One guide record shared by every view: showDeviceList and fillDeviceList keep it as the last
     * item, showEmptyList puts it in the empty carousel, and showSaleInfo copies buyUsers into it.
     */
    private PhoneRsp.RecordsBean guideBean;

    /**
     * One-based page index shared by all three adapters; loadDevices and onListStyleChanged reset
     * it to 1, load-more listeners increment it.
     */
    private int pageNum = 1;
    private int totalDevices = 0;
    private int totalPages = 0;
    /**
     * Count of borrowed devices, -1 until showBorrowResult or updateTotalCount for the borrow
     * group sets it; showGroupPopup pushes it into the group list adapter.
     */
    private int borrowCount = -1;
    /**
     * Group filter sent with every page request: -1 is all devices, -999 is the id that
     * buildBorrowGroup gives the borrow item and that getRequestUrl maps to the borrow endpoint,
     * and -1000 is the management entry, which is never stored here.
     */
    private int selectedGroupId = -1;

    /**
     * Placeholder label shown before real counts arrive; initArgs can replace it with a saved
     * group name.
     */
    private String groupTitle = "全部设备(0)";

    /**
     * Alias to the data list of the adapter last filled; showEmptyList clears and refills it in
     * place.
     */
    private List<PhoneRsp.RecordsBean> currentList = new ArrayList<>();

    /**
     * Set while rcyPhone is not idle; the scroll listener restarts polling only on the change back
     * to idle after a scroll.
     */
    private boolean isScrolling = false;
    /**
     * Set to true by onForeground; onResume, initData and onRefreshYunList reset it to false.
     */
    private boolean needsReload = false;
    /**
     * Which view launched the last item click: -1 none yet, 1 grid list, 2 card, 3 vertical list.
     * The preview callback drops results while it is still -1.
     */
    private int clickMode = -1;
    /**
     * Set by the device-started event; the next preview callback is discarded and clears it, so
     * exactly one capture after a start is ignored.
     */
    private boolean isRestarting = false;
    /**
     * Set by initArgs when arguments are present and consumed once in configViews to scroll
     * rcyPhone back to the top.
     */
    private boolean needScrollTop = false;
    /**
     * elapsedRealtime of the last loadDevices; a polling tick triggers a full reload once the gap
     * reaches AppConstants.deviceListExpireMillis.
     */
    private long lastLoadTime = 0;
    private final Map<String, Long> lastRequestTimes = new HashMap<>();
    /**
     * Saved list style; 1 selects the non-grid views (card or vertical list) and any other value
     * is used as the grid's column count.
     */
    private int layoutType = 3;
    /**
     * Set just before a reload caused by picking a group; showDeviceList skips the borrow-count
     * fetch while it is set and then clears it.
     */
    private boolean isGroupChanging = false;
    /**
     * When true, saveLastGroup and updateTotalCount persist the selected group and total so
     * initData can restore them on the next start.
     */
    private boolean isCheckLastGroup = false;
    /**
     * Set by requestRefresh; finishPendingRefresh then reloads the group list exactly once, after
     * either a device list or a borrow error arrives.
     */
    private boolean isPendingRefresh = false;
    /**
     * Used only on the 12107 channel, where the first resume polls after 3 seconds and later
     * resumes after 1 second.
     */
    private boolean isFirstResume = true;

    /**
     * One-shot reload timers from onRefreshEvent; all are disposed and the list cleared in
     * onDestroy.
     */
    private ArrayList<Disposable> timers = new ArrayList<>();
    /**
     * Lets showBorrowResult auto-switch to the borrow group only on the first borrow result.
     */
    private boolean isFirstGroupLoad = true;

    /**
     * Set by reload events of type 1 or 2; the next non-empty device list connects the devices and
     * refreshes tokens, then clears it.
     */
    private boolean needsDeviceSync = false;

    /**
     * Ensures showCards requests system messages only once, however many card responses arrive.
     */
    private boolean hasReportedCardList = false;
    /**
     * Group popup model, rebuilt by showGroups in a fixed order: all devices at index 0, the
     * borrow item at index 1, server groups, then the management entry last.
     */
    private List<GroupRsps.DataBean> groupList = new ArrayList<>();
    private List<SudokuBean> sudokuList = new ArrayList<>();
    /**
     * Kept so applyLayoutType can remove the previous decoration before adding a new one;
     * otherwise spacing would stack on every layout change.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Shared handler for device actions and state snapshots; each item dialog receives it and it
     * calls back into this fragment as ActionListener.
     */
    private YunphoneActionDelegate actionDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears every device the device manager holds before this screen builds its own list.
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG,"clear All");
        DeviceManager.INSTANCE.clearAll();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_new_yun_phone;
    }

    @Override
    public void configViews() {
        // Reads display preferences into static AppConstants and BaseApplication fields, builds
        // the three adapters and their listeners, then applies the saved layout. applyLayoutType
        // and applyPreviewQuality must run after all adapters exist: the first installs one of
        // them on rcyPhone, the second returns early while listAdapter or cardAdapter is null.
        actionDelegate = new YunphoneActionDelegate(baseActivity, this);
        AppConstants.showDeviceTime = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_show_dedvice_time", true);
        AppConstants.showActionDevice = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_show_action_device", true);
        isShowPreviewRefresh = SpUtil.getInt4(BaseApplication.getsInstance(), AppConstants.isShowPreviewRefreshKey, 0) == 1;
        isPreviewRefresh = SpUtil.getBoolean4(BaseApplication.getsInstance(), AppConstants.isPreviewRefreshKey, false);
        if (mProgressFrameLayout != null) {
            mProgressFrameLayout.setNeedControlContentVisible(false);
        }
        setProgressLayout(mProgressFrameLayout, this);
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // The spacer height is set to the status bar height only when its parent is a
        // LinearLayout; with other parents the spacer keeps its layout height.
        if (homeViewStatusBarHeight.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeViewStatusBarHeight.getLayoutParams();
            layoutParams.height = statusBarHeight;
            homeViewStatusBarHeight.setLayoutParams(layoutParams);
        }
        tvGroupName.setText(groupTitle);

        // 引导卡片
        guideBean = new PhoneRsp.RecordsBean();
        // Guide records carry cardPosition 1 for the purchase card; showEmptyList adds a second
        // guide with cardPosition 0, which onCardItemClick opens as the newbie experience page.
        guideBean.isGuide = true;
        guideBean.cardPosition = 1;

        //适配器初始化
        cardAdapter = new PhoneViewAdapter2();
        // Fling does not skip cards; the scale transformer shrinks cards away from the centre down
        // to 90% of full size.
        pickerPhone.setSlideOnFling(false);
        pickerPhone.setAdapter(cardAdapter);
        pickerPhone.setHasFixedSize(true);
        com.yarolegovich.discretescrollview.transform.ScaleTransformer transformer = new com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build();
        pickerPhone.setItemTransformer(transformer);
        // Each time the centred card changes, the expiry reminder is reconsidered for that card.
        pickerPhone.addOnItemChangedListener(this::onPickerItemChanged);
        listAdapter = new PhoneListAdapter2();
        landAdapter = new PhoneViewLandAdapter();

        // 恢复布局偏好
        int savedLayoutType = SpUtil.getInt4(BaseApplication.getsInstance(), "ld_sudoku", 3);
        // Layout type defaults to 3 when nothing is stored; the landscape flag decides whether
        // layout type 1 uses the vertical list or the carousel.
        useLandLayout = SpUtil.getBoolean4(BaseApplication.getsInstance(),
                "sudoku_style_1x1_land", false);
        applyLayoutType(savedLayoutType);
        applyPreviewQuality(SpUtil.getString4(BaseApplication.getsInstance(), "preview_quantity", AppConstants.normalQualityText));
        setMaintainTagShown(SpUtil.getBoolean4(BaseApplication.getsInstance(), AppConstants.isShowMaintainTagKey, true));

        //列表item点击事件
        listAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
            onListItemClick(adapter, view, position);
        });

        // Child clicks on the grid list open the action dialog only for the action view; the size
        // check skips positions that no longer exist after the data changed.
        listAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (ClickFilter.getInstance().isFastClick()) {
                    return;
                }
                if (listAdapter == null) {
                    return;
                }
                if (listAdapter.getData().size() > position) {
                    PhoneRsp.RecordsBean item = listAdapter.getData().get(position);
                    if (view.getId() == R.id.action) {
                        new DeviceActionDialog(baseActivity, item, actionDelegate).show();
                    }
                }
            }
        });

        rcyPhone.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Polling and Glide image loads run only while the list is idle. A scroll stops
                // polling and pauses requests; returning to idle restarts polling after 2 seconds
                // in preview-refresh mode or after 1 second otherwise, and resumes requests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时的操作
                    if (isScrolling) {
                        if (isShowPreviewRefresh && isPreviewRefresh) {
                            startPolling(2);
                        } else {
                            startPolling(1);
                        }
                        if(!ContextUtils.isInvalid(getBaseActivity())){
                            //当前页面
                            GlideFacade.with(getBaseActivity()).resumeRequests();
                        }
                    }
                    isScrolling = false;
                } else {
                    // 滚动时的操作
                    isScrolling = true;
                    stopPolling();
                    if(!ContextUtils.isInvalid(getBaseActivity())){
                        //当前页面
                        GlideFacade.with(getBaseActivity()).pauseRequests();
                    }
                }
            }

        });
        //加载更多
        listAdapter.setOnLoadMoreListener(() -> {
            // Both load-more listeners share pageNum and totalPages, so only the adapter currently
            // attached to rcyPhone ever triggers them.
            loadMoreList();
        }, rcyPhone);
        landAdapter.setOnLoadMoreListener(() -> {
            loadMoreLandscape();
        }, rcyPhone);
        //刷新
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        // Pull-to-refresh goes through onRefresh, which enforces the 3-second cooldown.
        refresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        //卡片item点击事件
        cardAdapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            // Card children are routed by view id in onCardItemClick; the grid and vertical list
            // also take whole-item clicks.
            onCardItemClick(adapter, view, position);
        });
        //横屏item点击事件
        landAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
            onLandItemClick(adapter, view, position);
        });
        landAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (ClickFilter.getInstance().isFastClick()) {
                    return;
                }
                if (landAdapter == null) {
                    return;
                }
                if (landAdapter.getData().size() > position) {
                    PhoneRsp.RecordsBean item = landAdapter.getData().get(position);
                    if (view.getId() == R.id.action) {
                        new DeviceActionDialog(baseActivity, item, actionDelegate).show();
                    }
                }
            }
        });
        // Consumes the flag from initArgs so that restored or argument-driven launches start at
        // the top of the list.
        if (needScrollTop) {
            rcyPhone.scrollToPosition(0);
            needScrollTop = false;
        }
        // Registers for app foreground and background callbacks; onDestroyView and onDestroy both
        // unregister.
        AppUtils.registerAppStatusChangedListener(this);
    }

    /**
     * A card counts as about to expire when its remainTime is below 4320. The guide card always
     * passes false for the device-page flag, so it never shows the reminder, and the borrow group
     * is suppressed the same way.
     */
    private void onPickerItemChanged(RecyclerView.ViewHolder holder, int position1) {
        if (cardAdapter == null) {
            return;
        }

        PhoneRsp.RecordsBean item = cardAdapter.getItem(position1);
        if (item == null) {
            return;
        }

        boolean soonExpire = (item.remainTime < 4320);
        if (item.isGuide) {
            maybeShowExpiryPopup(false, soonExpire);
        } else {
            maybeShowExpiryPopup(!DeviceStatusUtils.isBorrowGroup(selectedGroupId), soonExpire);
        }
    }


    /**
     * Guide item opens purchase. A device with a non-empty freeReplace, while the user has not
     * ticked the do-not-remind box, gets the migration dialog first. Any other device records
     * clickMode 1 and continues through the delegate's migration notice.
     */
    private void onListItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (listAdapter == null)
            return;
        PhoneRsp.RecordsBean item = listAdapter.getData().get(position);
        if (item == null) {
            return;
        }
        if (item.isGuide) {
            jumpWithParams(null);
            return;
        }
        if (!TextUtils.isEmpty(item.freeReplace) && !SpUtil.getBoolean4(baseActivity, "is_show_migrating_devices_dialog", false)){
            showMigratingDeviceDialog(item);
            return;
        }
        clickMode = 1;
        actionDelegate.showMigrationNotice(item);
    }

    /**
     * Example: totalPages 3 with pageNum 3 ends load-more; with pageNum 2 it moves to 3 and
     * requests that page with borrow loading off.
     */
    private void loadMoreList() {
        if (pageNum >= totalPages) {
            listAdapter.loadMoreEnd(true);
        } else {
            pageNum++;
            requestDevicePage(false);
        }
    }

    private void loadMoreLandscape() {
        if (pageNum >= totalPages) {
            landAdapter.loadMoreEnd(true);
        } else {
            pageNum++;
            requestDevicePage(false);
        }
    }

    /**
     * Within 3 seconds of the last list result the pull is just closed, so repeated pulls cannot
     * flood the server. Otherwise load-more is disabled on the visible list so it cannot run
     * alongside the page-1 refresh.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (!isRefreshCooldownOver()) {
            refresh.finishRefresh();
            return;
        }
        if (isGridVisible) {
            listAdapter.setEnableLoadMore(false);
        } else {
            if (useLandLayout) {
                landAdapter.setEnableLoadMore(false);
            }
        }
        if (!listAdapter.isLoading() || !landAdapter.isLoading()) {
            requestRefresh(false);
        }
    }

    /**
     * Clicks are filtered for double taps and checked against the current card list. The guide
     * buttons open fixed pages, exit drops the first card and saves isShowAd false, action opens
     * the device menu, and content opens the device unless it is being changed.
     */
    private void onCardItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        if (cardAdapter != null && listAdapter.getData() != null && cardAdapter.getData().size() > position) {
            PhoneRsp.RecordsBean item = cardAdapter.getData().get(position);
            if (item == null) {
                return;
            }
            LogUtils.d("小图 onClick : " + item.isGuide + "," + item.deviceId);
            if (view.getId() == R.id.guide_option) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", 101978);
                bundle.putInt("type", 1);
                jumpWithBundle("详情", RouteNavigator.getWelfareDetailFragment().getClass(),bundle);
            } else if (view.getId() == R.id.guide_experience) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromHome", true);
                startCommonPage("", RouteNavigator.getYunNewbieFragment().getClass(), bundle);
            } else {
                if (item.isGuide) {
                    jumpWithParams(null);
                } else if (view.getId() == R.id.exit) {
                    // The card removed here is always index 0, and the stored flag keeps the slot
                    // hidden on later loads.
                    SpUtil.putBoolean(BaseApplication.getsInstance(), "isShowAd", false);
                    List<PhoneRsp.RecordsBean> list = cardAdapter.getData();
                    list.remove(0); // 移除广告位
                    cardAdapter.setNewData(list);
                } else if (view.getId() == R.id.action) {
                    new DeviceActionDialog(baseActivity, item, actionDelegate).show();
                } else if (view.getId() == R.id.content) {
                    if (cardAdapter != null && listAdapter.getData() != null && cardAdapter.getData().size() > position) {
                        // A device changed within the last minute, or one whose system change is
                        // still running, cannot be entered; the user gets a toast instead.
                        if (DeviceInfoUtils.isWithinLastMinute(getBaseActivity(), String.valueOf(item.deviceId)) || item.isSysChanging()) {
                            ToastHelper.showToastShort("云手机更换中，请等待更换完成");
                            return;
                        }
                        // 如果为引导卡片，统一直接进商店购买；如果为引导列表item,处理
                        if (item.isGuide) {
                            // cardPosition 0 marks the experience card that showEmptyList puts
                            // first; every other guide card leads to purchase.
                            if (item.cardPosition == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("fromHome", true);
                                startCommonPage("", RouteNavigator.getYunNewbieFragment().getClass(), bundle);
                            } else {
                                jumpWithParams(null);
                            }
                        } else {
                            // Enters directly when there is no replacement notice or the user
                            // opted out of it; otherwise the migration dialog decides.
                            if (TextUtils.isEmpty(item.freeReplace) || SpUtil.getBoolean4(baseActivity, "is_show_migrating_devices_dialog", false)) {
                                clickMode = 2;
                                actionDelegate.showMigrationNotice(item);
                            } else {
                                showMigratingDeviceDialog(item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same routing as the grid list, with the extra change-in-progress guard and clickMode 3 for
     * preview bookkeeping.
     */
    private void onLandItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (landAdapter == null) {
            return;
        }
        if (landAdapter.getData().size() > position) {
            PhoneRsp.RecordsBean item = landAdapter.getData().get(position);
            if (item == null) {
                return;
            }
            if (item.isGuide) {
                jumpWithParams(null);
            } else if (item != null && !item.isGuide) {
                if (DeviceInfoUtils.isWithinLastMinute(getBaseActivity(), String.valueOf(item.deviceId)) || item.isSysChanging()) {
                    ToastHelper.showToastShort("云手机更换中，请等待更换完成");
                    return;
                }
                if (!TextUtils.isEmpty(item.freeReplace) && !SpUtil.getBoolean4(baseActivity, "is_show_migrating_devices_dialog", false)){
                    showMigratingDeviceDialog(item);
                    return;
                }
                clickMode = 3;
                actionDelegate.showMigrationNotice(item);
            }
        }
    }

    /**
     * The checkbox writes the do-not-remind preference as soon as it changes. "Continue" goes on
     * to the device through the delegate. "Change" opens the migration page with the card type and
     * the first comma-separated freeReplace entry as the change type; for "2,5" the type is 2, and
     * a non-numeric first entry makes Integer.valueOf throw.
     */
    private void showMigratingDeviceDialog(PhoneRsp.RecordsBean item) {
        new CheckBoxDialog.Builder(getBaseActivity())
                .setTitle("温馨提示")
                .setContent(Html.fromHtml("你所进入的云手机，因机房不可控原因，导致云手机故障无法修复且不支持续费;请于截止时间内自行免费更换云手机，并获得云手机时长补偿；<font color='red'>（维护期间，云手机将逐步为您更换至其他类型的云手机，原云手机数据无法保留）为避免您数据遗失，需自行保存好云手机内账号数据内容;</font>"))
                .setCheckNote("我已知晓，不再提示此类消息")
                .setLeftText("继续进入")
                .setRightText("去更换")
                .setCallback(new CheckBoxDialog.Callback2() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        SpUtil.putBoolean(baseActivity, "is_show_migrating_devices_dialog", isChecked);
                    }

                    @Override
                    public void onLeftClick() {
                        actionDelegate.showMigrationNotice(item);
                    }

                    @Override
                    public void onRightClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_migrating_dev_card_type",item.cardType);
                        if (!TextUtils.isEmpty(item.freeReplace)) {
                            String[] s = item.freeReplace.split(",");
                            if (s.length > 0) {
                                bundle.putInt("key_migrating_dev_change_type", Integer.valueOf(s[0]));
                            }
                        }
                        jumpWithBundle("", RouteNavigator.getMigratingDevicesChangeFragment().getClass(), bundle);
                    }
                }).show();
    }

    /**
     * An empty value or the normal-quality text selects 50 for both scale and quality, and any
     * other text selects 90. The values go into static BaseApplication fields and are then pushed
     * into the grid and card adapters; the vertical list is not updated here.
     */
    private void applyPreviewQuality(String quantity) {
        if (listAdapter == null || cardAdapter == null) {
            return;
        }
        if (TextUtils.isEmpty(quantity) || quantity.equals(AppConstants.normalQualityText)) {
            BaseApplication.scale = 50;
            BaseApplication.quantity = 50;
        } else {
            BaseApplication.scale = 90;
            BaseApplication.quantity = 90;
        }
        listAdapter.setImageSize(BaseApplication.scale, BaseApplication.quantity);
        cardAdapter.setImageMargins(BaseApplication.scale, BaseApplication.quantity);
    }

    /**
     * Stored in a static BaseApplication field that the adapters read when they bind items.
     */
    private void setMaintainTagShown(boolean isShow) {
        BaseApplication.isShowMaintainTag = isShow;
    }

    @Override
    public void initData() {
        XApkManagerWorker.scheduleCleanup(BaseApplication.getsInstance());
        UploadPrompt.promptUploadIfNeeded(BaseApplication.getsInstance(), getChildFragmentManager());
        LogUploader.uploadLogs(AppInitializer.getCrashLogDir(BaseApplication.getsInstance()), true);
        LogUploader.uploadLogs(AppInitializer.getXlogDir(BaseApplication.getsInstance()), false);
        deviceRequestPresenter.loadSaleInfo();
        deviceRequestPresenter.loadUnpaidOrder(UserSession.getInstance().getUserId());
        scheduleInitTasks();
        needsReload = false;
        isCheckLastGroup = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_check_last_group", false);
        if (isCheckLastGroup) {
            selectedGroupId = SpUtil.getInt4(BaseApplication.getsInstance(), "pref_last_select_group_id", -1);
            totalDevices = SpUtil.getInt4(BaseApplication.getsInstance(), "pref_total_devices", 0);
            BaseApplication.totalDeviceNumber = totalDevices;
        }
        requestRefresh(true);
        DownloadManager.resumePendingTasks();
        shopPresenter.loadPackages();
    }

    private void scheduleInitTasks() {
        // 延迟 500ms 执行
        new Handler().postDelayed(() -> initBackgroundTasks(), 500);
    }

    /**
     * Checks whether a phone number is bound, then requests both card kinds; showCards looks only
     * at the first card of each response.
     */
    private void initBackgroundTasks() {
        // 检查绑定手机号
        BindPhoneDialogHelper.checkBindPhoneDialog(this::showBindPhoneWarning);
        deviceRequestPresenter.loadCards("FULL", "CPH");
        deviceRequestPresenter.loadCards("ACTIVITY", "CPH");
    }

    private void showBindPhoneWarning() {
        showSecurityDialog("安全提示", "检测到你的账号还未绑定手机号，有未知的安全风险，请尽快绑定");
    }


    /**
     * Two-button dialog whose confirm button dismisses it and opens the bind-phone page; cancel
     * only closes it.
     */
    private void showSecurityDialog(String title, String message) {
        SelectDialog safeDialog = new SelectDialog(getBaseActivity());
        safeDialog.setShowIcon(false);
        safeDialog.setTitleText(title);
        safeDialog.setContentText(message);
        safeDialog.setRightText("立即绑定");
        safeDialog.setLeftText(getString(R.string.cancel));
        safeDialog.setRightClickListener(v -> onBindPhoneConfirmed(safeDialog, v));
        safeDialog.show();
    }

    private void onBindPhoneConfirmed(SelectDialog dialog, View v) {
        dialog.dismissIfActive();
        jumpToCommon("绑定手机",RouteNavigator.getBindPhoneFragment().getClass());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("group_id", selectedGroupId);
        outState.putInt("total_yun", totalDevices);
        outState.putBoolean("is_check_last_group", isCheckLastGroup);
        if (tadNum != null && tadNum.getText() != null) {
            String num = tadNum.getText().toString();
            if (!TextUtils.isEmpty(groupTitle)) {
                outState.putString("group_num", num);
            }
        }
        if (tvGroupName != null && tvGroupName.getText() != null) {
            String name = tvGroupName.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                outState.putString("group_name", name);
            }
        }
    }

    @Override
    public void initArgs(Bundle arguments) {
        if (arguments != null) {
            if (arguments.containsKey("group_id")) {
                selectedGroupId = arguments.getInt("group_id");
            }
            if (arguments.containsKey("group_name")) {
                groupTitle = arguments.getString("group_name");
            }
            if (arguments.containsKey("total_yun")) {
                totalDevices = arguments.getInt("total_yun");
            }
            if (arguments.containsKey("is_check_last_group")) {
                isCheckLastGroup = arguments.getBoolean("is_check_last_group");
            }
            // 恢复后滚动到顶部
            needScrollTop = true;
        }
    }

    /**
     * Marks a group-list reload as pending before starting the device load, so the group popup
     * matches the new list.
     */
    private void requestRefresh(boolean loadBorrow) {
        isPendingRefresh = true;
        loadDevices(loadBorrow);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.jaeger.library.StatusBarUtil.setLightMode(getBaseActivity());

        if (isShowPreviewRefresh && isPreviewRefresh) {
            startPolling(2);
        } else {
            if (ChannelHelper.is12107Channel){
                if (isFirstResume){
                    startPolling(3);
                    isFirstResume = false;
                }else {
                    startPolling(1);
                }
            }else {
                startPolling(1);

            }
        }
        if (needsReload) {
            needsReload = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        AppUtils.unregisterAppStatusChangedListener(this);
        releaseAdapters();
        super.onDestroyView();
    }

    private void releaseAdapters() {
        if (listAdapter != null) listAdapter.disposeAll();
        if (cardAdapter != null) cardAdapter.disposeAll();
        if (landAdapter != null) landAdapter.disposeAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sudokuList!=null) {
            sudokuList.clear();
        }
        if (groupList != null){
            groupList.clear();
        }
        if (lastSelectedRecord != null) {
            lastSelectedRecord = null;
        }
        AppUtils.unregisterAppStatusChangedListener(this);
        LogUploader.cancelUpload();
        for (Disposable t : timers) {
            TimerHelper.dispose(t);
        }
        timers.clear();
        cancelPaymentTimer();
        shopPresenter.detachView();
    }

    /**
     * First tick after second1 seconds, then every 2 seconds in preview-refresh mode or every 30
     * otherwise; for example startPolling(1) without preview refresh ticks at 1, 31, 61 seconds. A
     * stale list triggers a full reload. A fresh one is refreshed in place only when every item in
     * the active adapter is running or ready; any other state forces a reload.
     */
    public void startPolling(long second1) {
        long second2 = isShowPreviewRefresh && isPreviewRefresh ? 2 : 30;
        stopPolling();
        refreshTimer = TimerHelper.interval(second1, second2, () -> {
            refresh.finishRefresh();
            long currentTime = SystemClock.elapsedRealtime(); // 开机时间，锁屏后时间不停止

            // 距离上次加载超过设定时长 → 重新请求云手机列表
            if (currentTime - lastLoadTime >= AppConstants.deviceListExpireMillis) {
                loadDevices(false);

            } else {
                if (isGridMode()) {
                    if (listAdapter != null) {
                        // Refreshing in place recomputes statuses from the current records,
                        // disposes the adapter's subscriptions through disposeAtLeast(60) and
                        // rebinds the same list, then restores the load-more footer state because
                        // setNewData resets it.
                        if (listAdapter.isAllRunningOrGuide()) {
                            DeviceStatusUtils.refreshStatus(listAdapter.getData());
                            listAdapter.disposeAtLeast(60);
                            listAdapter.setNewData(listAdapter.getData());

                            if (pageNum >= totalPages) {
                                listAdapter.loadMoreEnd(true);
                            } else {
                                listAdapter.loadMoreComplete();
                            }
                        } else {
                            loadDevices(false);
                        }
                    }

                } else {
                    if (useLandLayout && landAdapter != null) {
                        if (landAdapter.isAllReady()) {
                            DeviceStatusUtils.refreshStatus(landAdapter.getData());
                            landAdapter.disposeAtLeast(60);
                            landAdapter.setNewData(landAdapter.getData());
                        } else {
                            loadDevices(false);
                        }
                        // Returning ends only this tick; in the vertical-list layout the card
                        // adapter is never polled.
                        return;
                    }
                    if (cardAdapter != null) {
                        if (cardAdapter.isAllReady()) {
                            DeviceStatusUtils.refreshStatus(cardAdapter.getData());
                            cardAdapter.disposeAtLeast(60);
                            cardAdapter.setNewData(cardAdapter.getData());
                        } else {
                            loadDevices(false);
                        }
                    }
                }
            }
        });

    }

    /**
     * Disposing through TimerHelper lets this run even when no timer has started yet.
     */
    public void stopPolling() {
        TimerHelper.dispose(refreshTimer);
    }

    /**
     * Reacts only to ADB reboot replies that carry a port. Code 0 is just logged; for a failure
     * the visible list (the grid, otherwise the card adapter) is searched for the device whose
     * accessPort, read as an integer, equals that port, and the presenter is asked to return that
     * device. For example accessPort "05555" parses to 5555 and matches port "5555". Records with
     * an empty IP or port are skipped.
     */
    private void handleCallBack(LdCallBackBean bean) {
        ThreadUtils.runOnUiThread(() -> {
            if (bean == null || bean.ReqName == null || !bean.ReqName.equals(AdbRequestName.ADB_REBOOT.name())) {
                return;
            }
            String port = bean.port;
            if (TextUtils.isEmpty(port)) {
                return;
            }
            if (bean.Code == 0) {
                LogUtils.w("重启成功" + bean.port);
                return;
            }
            BaseRecyclerAdapter adapter;
            if (isGridMode()) {
                adapter = listAdapter;
            } else {
                adapter = cardAdapter;
            }
            if (adapter == null) {
                return;
            }
            for (PhoneRsp.RecordsBean datum : (List<PhoneRsp.RecordsBean>) adapter.getData()) {
                if (datum == null) {
                    continue;
                }
                if (TextUtils.isEmpty(datum.publicIp)) {
                    LogUtils.d(TAG, datum.deviceId + " " + "ip empty");
                    continue;
                }
                if (TextUtils.isEmpty(datum.accessPort)) {
                    LogUtils.d(TAG, datum.deviceId + " " + "port empty");
                    continue;
                }
                int parseInt = Integer.parseInt(datum.accessPort);
                if (port.equals(String.valueOf(parseInt))) {
                    //重启失败，调用接口重启
                    LogUtils.w("重启失败调用接口重启:" + datum.deviceId);
                    deviceRequestPresenter.returnDevice(String.valueOf(datum.deviceId));
                    break;
                }
            }
        });

    }

    /**
     * Picks the adapter shown on screen, the same way as previewDevice's non-grid branch, and lets
     * the delegate update that one device's running state.
     */
    private void onDeviceStateChanged(boolean running, int deviceId) {
        BaseDisposable adapter;
        if (isGridMode()) {
            adapter = listAdapter;
        } else {
            if (useLandLayout) {
                adapter = landAdapter;
            } else {
                adapter = cardAdapter;
            }
        }
        actionDelegate.updateDeviceStatus(adapter, running, deviceId);
    }

    /**
     * Same adapter choice as the single-device version, for a comma-separated batch of ids.
     */
    private void onDevicesStateChanged(boolean running, String[] split) {
        BaseDisposable adapter;
        if (isGridMode()) {
            adapter = listAdapter;
        } else {
            if (useLandLayout) {
                adapter = landAdapter;
            } else {
                adapter = cardAdapter;
            }
        }
        actionDelegate.updateDeviceStatuses(adapter, running, split);
    }

    @Override
    protected void initViews() {
        addDisposable(RxBus.builder(22)
                .onNext(o -> onScrollToTop(o)).build());
        addDisposable(RxBus.builder(21)
                .onNext(o -> onGroupManageChanged(o)).build());
        addDisposable(RxBus.builder(28)
                .onNext(o -> onDeviceStarted(o)).build());
        addDisposable(RxBus.builder(29)
                .onNext(o -> onDeviceStopped(o)).build());
        addDisposable(RxBus.builder(30)
                .onNext(o -> onDevicesStarted(o)).build());
        addDisposable(RxBus.builder(31)
                .onNext(o -> onDevicesStopped(o)).build());
        addDisposable(RxBus.builder(11)
                .onNext(o -> onRefreshYunList(o)).onError(e -> onEventError(e)).build());
        addDisposable(RxBus.builder(46)
                .onNext(o -> onToast(o)).build());
        addDisposable(RxBus.builder(55)
                .onNext(o -> onTimerTick(o)).build());
        addDisposable(RxBus.builder(83)
                .onNext(o -> onPreviewImage(o)).build());
        addDisposable(RxBus.builder(63)
                .onNext(o -> onLdCallBack(o)).build());
        addDisposable(RxBus.builder(64)
                .onNext(o -> onCheckLastGroupChanged(o)).build());
        addDisposable(RxBus.builder(67)
                .onNext(o -> clearUploadQueue(o)).build());
        addDisposable(RxBus.builder(75)
                .onNext(o -> setPreviewRefresh(o)).build());
        addDisposable(RxBus.builder(79)
                .onNext(o -> openUploadDialog(o)).build());
        addDisposable(RxBus.builder(80)
                .onNext(o -> onRefreshEvent(o)).build());
        addDisposable(RxBus.builder(85)
                .onNext(o -> refreshUserToken(o)).build());
        addDisposable(RxBus.builder(91)
                .onNext(o -> onNoopEvent(o)).build());
    }

    /**
     * Only the grid reacts: it jumps to the top and starts a pull refresh, which still passes
     * through the cooldown in onRefresh.
     */
    private void onScrollToTop(Object o) throws Exception {
        if (isGridMode()) {
            rcyPhone.scrollToPosition(0);
            refresh.autoRefresh();
        }
    }

    /**
     * A type-1 message naming the selected group sends the filter back to all devices; in every
     * case both the groups and the device list are reloaded.
     */
    private void onGroupManageChanged(Object o) throws Exception {
        if (o instanceof GroupManageChangeBean) {
            GroupManageChangeBean msg = (GroupManageChangeBean) o;
            if (msg.type == 1) {
                if (selectedGroupId == msg.groupId) {
                    selectedGroupId = -1;
                }
            }
        }
        deviceRequestPresenter.loadGroups("");
        loadDevices(false);
    }

    /**
     * The payload is the device id as text; isRestarting makes the next preview capture be ignored
     * while the device comes up.
     */
    private void onDeviceStarted(Object o) throws Exception {
        isRestarting = true;
        onDeviceStateChanged(true, Integer.parseInt(o.toString()));
    }

    private void onDeviceStopped(Object o) throws Exception {
        onDeviceStateChanged(false, Integer.parseInt(o.toString()));
    }

    /**
     * Payload is a comma-separated id list, for example "12,15" gives two ids.
     */
    private void onDevicesStarted(Object o) throws Exception {
        String s1 = String.valueOf(o);
        onDevicesStateChanged(true, s1.split(","));
    }

    private void onDevicesStopped(Object o) throws Exception {
        String s2 = String.valueOf(o);
        onDevicesStateChanged(false, s2.split(","));
    }

    /**
     * Reload table by type: 1 and 2 reload and request a device sync on the next result; 0 and 3
     * reset to all devices and reload groups too; 5 reloads devices and groups; 6 and 7 only
     * reload; 8 reloads after 2 seconds. Other values only clear needsReload.
     */
    private void onRefreshYunList(Object o) throws Exception {
        int type = Integer.parseInt(o.toString());
        LogUtils.d("REFRESH_YUN_LIST ：" + type);
        needsReload = false;
        if (type == 1 || type == 2) {
            loadDevices(false);
            needsDeviceSync = true;
        } else if (type == 0 || type == 3) {
            selectedGroupId = -1;
            loadDevices(false);
            deviceRequestPresenter.loadGroups("");
        } else if (type == 5) {
            loadDevices(false);
            deviceRequestPresenter.loadGroups("");
        } else if (type == 6 || type == 7) {
            loadDevices(false);
        } else if (type == 8) {
            new Handler().postDelayed(() -> refreshWithDelay(), 2000);
        }
    }

    private void refreshWithDelay() {
        loadDevices(false);
    }

    /**
     * Re-runs initViews, which registers all subscriptions again after this stream fails.
     */
    private void onEventError(Throwable e) throws Exception {
        initViews();
    }

    /**
     * The payload is handled as the preview quality text, not shown as a toast.
     */
    private void onToast(Object o) throws Exception {
        if (o instanceof String){
            applyPreviewQuality((String) o);
        }
    }

    /**
     * Forwards the Long payload to the delegate's mobile-network hint time; other payload types
     * are ignored.
     */
    private void onTimerTick(Object o) throws Exception {
        if (o instanceof Long) {
            actionDelegate.setMobileNetworkHintTime((Long) o);
        }
    }

    private void onPreviewImage(Object o) throws Exception {
        if (o instanceof PreviewImageDeviceBean) {
            previewDevice((PreviewImageDeviceBean) o);
        }
    }

    private void onLdCallBack(Object o) throws Exception {
        if (o instanceof LdCallBackBean) {
            handleCallBack((LdCallBackBean) o);
        }
    }

    /**
     * Stores the new remember-group setting and writes the current group and total at once when it
     * is turned on.
     */
    private void onCheckLastGroupChanged(Object o) throws Exception {
        if (o instanceof Boolean) {
            isCheckLastGroup = (boolean) o;
            saveLastGroup();
        }
    }

    /**
     * Cancels every queued file-upload job for the application.
     */
    private static void clearUploadQueue(Object o) throws Exception {
        UploadFilesWorker.Companion.cancelAll(BaseApplication.getsInstance());
    }

    /**
     * The payload is cast to boolean, so a non-Boolean event throws; the new value takes effect
     * the next time startPolling runs.
     */
    private void setPreviewRefresh(Object o) throws Exception {
        isPreviewRefresh = (boolean) o;
    }

    private void openUploadDialog(Object o) throws Exception {
        CloudDiskHelper.openCloudDisk(getBaseActivity(), null);
    }

    /**
     * Starts a pull refresh, redraws the active adapter and schedules requestRefresh with a delay
     * of 60 in TimerHelper.timer units; createPaymentTimer passes that same call milliseconds
     * divided by 1000.
     */
    private void onRefreshEvent(Object o) throws Exception {
        refresh.autoRefresh();
        BaseRecyclerAdapter adapter;
        if (isGridMode()) {
            adapter = listAdapter;
        } else if (useLandLayout) {
            adapter = landAdapter;
        } else {
            adapter = cardAdapter;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Disposable reloadTimer = TimerHelper.timer(60, () -> reloadAfterDelay());
        timers.add(reloadTimer);
    }

    private void reloadAfterDelay() {
        requestRefresh(false);
    }

    private void refreshUserToken(Object o) throws Exception {
        deviceRequestPresenter.loadUnpaidOrder(UserSession.getInstance().getUserId());
    }

    /**
     * Starts a signature check and a hook check; either callback ends the process with
     * System.exit(0) when it reports a non-empty message, while a null or empty message lets the
     * app continue.
     */
    private void setupSystemExitCallbacks() {
        EnvChecker.Companion.startSignatureCheck(getContext(), new Function1<String, Unit>() {
            @Override
            public Unit invoke(String msg) {
                return exitOnNonEmpty(msg);
            }

            public Unit exitOnNonEmpty(String s) {
                if (!TextUtils.isEmpty(s)) {
                    System.exit(0);
                }
                return Unit.INSTANCE;
            }
        });

        EnvChecker.Companion.startHookDetection(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String msg) {
                return exitOnNonEmpty(msg);
            }

            public Unit exitOnNonEmpty(String s) {
                if (!TextUtils.isEmpty(s)) {
                    System.exit(0);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Writes only when remembering the last group is turned on; initData reads the same keys.
     */
    private void saveLastGroup() {
        if (isCheckLastGroup) {
            SpUtil.putInt(BaseApplication.getsInstance(), "pref_last_select_group_id", selectedGroupId);
            SpUtil.putInt(BaseApplication.getsInstance(), "pref_total_devices", totalDevices);
        }
    }

    /**
     * Requests a screenshot at scale and quality 50 and draws it into the matching item's image.
     * It requires an address, an attached fragment, a click mode other than -1 and no start in
     * progress. The image lands only if the device is found in the view chosen by isGridVisible
     * and useLandLayout and its row view exists.
     */
    private void previewDevice(PreviewImageDeviceBean bean) {
        if (bean == null) {
            LogUtils.e(TAG, "preview direct skipped, request is null");
            return;
        }
        if (TextUtils.isEmpty(bean.accessPort) || TextUtils.isEmpty(bean.publicIp)) {
            LogUtils.e(TAG, "preview direct skipped, address empty, deviceId=" + bean.deviceId);
            return;
        }
        if (!isAdded() || isDetached()) {
            LogUtils.e(TAG, "preview direct skipped, fragment unavailable, deviceId=" + bean.deviceId);
            return;
        }
        LogUtils.i(TAG, "preview direct start, deviceId=" + bean.deviceId);
        addDisposable(HWFactory.getInstance().screenCap(bean.deviceId, 50, 50, true, new ResultCallback() {
            // Both done overloads forward to onPreviewResult; the second argument is cast to
            // Throwable either way.
            public void done(Object o, Object o1) {
                onPreviewResult((byte[]) o, (Throwable) o1);
            }

            @Override
            public void done(Object o, Throwable t) {
                onPreviewResult((byte[]) o, t);
            }

            public void onPreviewResult(byte[] bytes, Throwable t) {
                if (!isAdded() || isDetached()) {
                    LogUtils.e(TAG, "preview direct callback skipped, fragment unavailable, deviceId=" + bean.deviceId);
                    return;
                }
                // Until the user has clicked a device, clickMode stays -1 and every capture result
                // is dropped.
                if (clickMode == -1) {
                    LogUtils.e(TAG, "preview direct callback skipped, clickMode invalid, deviceId=" + bean.deviceId);
                    return;
                }
                if (isRestarting) {
                    isRestarting = false;
                    LogUtils.e(TAG, "preview direct callback skipped, restarting, deviceId=" + bean.deviceId);
                    return;
                }
                if (t != null) {
                    LogUtils.d(TAG, "preview direct failed, deviceId=" + bean.deviceId + ", error=" + t.getMessage());
                    return;
                }
                LogUtils.i(TAG, "preview direct success, deviceId=" + bean.deviceId + ", bytes=" + (bytes == null ? 0 : bytes.length));
                BaseRecyclerAdapter adapter;
                RecyclerView recyclerView;
                if (isGridVisible) {
                    adapter = listAdapter;
                    recyclerView = rcyPhone;
                } else {
                    if (useLandLayout) {
                        adapter = landAdapter;
                        recyclerView = rcyPhone;
                    } else {
                        adapter = cardAdapter;
                        recyclerView = pickerPhone;
                    }
                }
                if (adapter == null || adapter.getData() == null) {
                    LogUtils.e(TAG, "preview direct render skipped, adapter unavailable, deviceId=" + bean.deviceId);
                    return;
                }
                List<PhoneRsp.RecordsBean> list = adapter.getData();
                // The returned value is the record's own position field, not its index in the
                // list, hence the range check that follows.
                int position = findPositionByDeviceId(bean.deviceId, list);
                if (position < 0 || list.size() <= position) {
                    LogUtils.e(TAG, "preview direct render skipped, device not in adapter, deviceId=" + bean.deviceId);
                    return;
                }
                ImageView view = (ImageView) adapter.getViewByPosition(position, R.id.img);
                if (view == null || getBaseActivity() == null) {
                    LogUtils.e(TAG, "preview direct render skipped, view unavailable, deviceId=" + bean.deviceId);
                    return;
                }
                LogUtils.i(TAG, "preview direct render, deviceId=" + bean.deviceId + ", position=" + position);
                // The bytes stay on the record so later binds can redraw them; the cached copy is
                // written afterwards under the device id.
                list.get(position).bg = null;
                list.get(position).bg = bytes;
                // The vertical list draws landscape captures as they are and rotates portrait
                // ones; the grid and card views do the opposite.
                if (!isGridMode() && useLandLayout) {
                    if (BaseDisposable.isLandscape(bytes)) {
                        ImageLoader.loadBytesRounded(getBaseActivity(), bytes, view, 10);
                    } else {
                        ImageLoader.loadBytesRotated(getBaseActivity(), bytes, view, 10);
                    }
                } else {
                    if (BaseDisposable.isLandscape(bytes)) {
                        ImageLoader.loadBytesRotated(getBaseActivity(), bytes, view, 10);
                    } else {
                        ImageLoader.loadBytesRounded(getBaseActivity(), bytes, view, 10);
                    }
                }
                addDisposable(HWFactory.getInstance().cachePreviewImage(bytes, String.valueOf(list.get(position).deviceId)));
            }
        }));
    }

    @OnClick({R2.id.buy, R2.id.ll_tab, R2.id.menu, R2.id.home_auto_refresh, R2.id.search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.buy) {
            if (ClickFilter.getInstance().isFastClick()) {
                return;
            }
            DialogGuidBuy dialogGuidBuy = new DialogGuidBuy(baseActivity);
            dialogGuidBuy.setListener(this);
            dialogGuidBuy.show();
        } else if (view.getId() == R.id.ll_tab) {
            if (currentList != null && groupList.size() != 0 && groupList.size() != 1) {
                showGroupPopup(tvGroupName);
            }
        } else if (view.getId() == R.id.menu) {
            showMorePopup(view);
        } else if (view.getId() == R.id.home_auto_refresh) {
            RxBus.getInstance().post(89, 0);
            autoRefreshIfIdle();
        } else  if (view.getId() == R.id.search) {
            jumpWithBundle("", YunPhoneSearchFragment.class, null);
        }
    }

    /**
     * Skips the pull while the progress layout is still showing its loading state.
     */
    private void autoRefreshIfIdle() {
        if (mProgressFrameLayout.isLoadingCurrentState()) {
            return;
        }
        refresh.autoRefresh();
    }

    /**
     * Signed-out users get the empty state instead of a request. The order matters: state is
     * snapshotted from the old list before it is replaced, the cache mode is cleared so the page
     * comes from the network, and the selected group is saved before the request goes out.
     */
    private void loadDevices(boolean isLoadBorrow) {
        if (!UserSession.getInstance().isLoggedIn()) {
            refresh.finishRefresh();
            updateEmptyState();
            return;
        }
        pageNum = 1;
        lastLoadTime = SystemClock.elapsedRealtime();
        resetBeanState();
        updateRequestLimit();
        deviceRequestPresenter.setCacheMode(null);
        saveLastGroup();
        requestDevicePage(isLoadBorrow);
    }

    private void requestDevicePage(boolean isLoadBorrow) {
        deviceRequestPresenter.loadDevicePageSorted(getRequestUrl(), pageNum, selectedGroupId, 0, null, isLoadBorrow);
    }

    /**
     * The base address can be overridden through the backend.url system property; group -999 uses
     * the borrow-device endpoint and every other group the all-device endpoint.
     */
    private String getRequestUrl() {
        if (selectedGroupId == -999) {
            return System.getProperty("backend.url", "https://service.example/") + "api/rest/cph/device/borrow-device";
        }
        return System.getProperty("backend.url", "https://service.example/") + "api/rest/cph/device/all-device";
    }


    @Override
    public void showEmptyViewPlaceHolder(String msg) {
        showContentView();
    }

    @Override
    public void refresh() {
        refresh.finishRefresh();
        loadDevices(true);
    }

    /**
     * On the 12107 and 12103 channels the shop presenter receives an agreement call instead;
     * elsewhere the guide-only carousel is shown at once.
     */
    public void updateEmptyState() {
        if (ChannelHelper.is12107Channel || ChannelHelper.is12103Channel) {
            shopPresenter.setAgreement("0", true);
        } else {
            showEmptyList();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        shopPresenter = new ShopPresenter();
        shopPresenter.attachView(this);
        deviceRequestPresenter = new DevicePresenter(this);
        changeDevicePresenter = new ChangeDevicePresenter();
        changeDevicePresenter.attachView(this);
        devicePresenter = new com.ld.yunphone.presenter.DevicePresenter();
        devicePresenter.attachView(this);
        lendPresenter = new LendDevicePresenter2();
        lendPresenter.attachView(this);
        return deviceRequestPresenter;
    }

    private LendDevicePresenter2 lendPresenter;
    /**
     * 是否可以刷新
     */
    public boolean isRefreshCooldownOver() {
        return System.currentTimeMillis() - lastRefreshTime >= 3000L;
    }

    /**
     * Negative totals are clamped to 0. With all devices selected the total becomes the global
     * count and the labels show "all devices"; with the borrow group it becomes the borrow count.
     * In both cases a total above 0 may trigger the new-user guide event.
     */
    private void updateTotalCount(int total) {
        if (total < 0) {
            total = 0;
        }
        if (selectedGroupId == -1) {
            this.totalDevices = total;
            BaseApplication.totalDeviceNumber = total;
            tadNum.setText(String.valueOf(total));
            tvGroupName.setText("全部设备");

            if (groupList.size() > 1) {
                if (groupList.get(1) != null) {
                    groupList.get(1).setDeviceNum(this.totalDevices);
                }
            }

            if (isCheckLastGroup) {
                SpUtil.putInt(BaseApplication.getsInstance(), "pref_total_devices", totalDevices);
            }
            if (total > 0) {
                showNewUserGuideIfNeeded();
            }
        }
        if (DeviceStatusUtils.isBorrowGroup(selectedGroupId)) {
            tadNum.setText(String.valueOf(total));
            tvGroupName.setText(getString(R.string.authorize_borrow_yun_phone));
            borrowCount = total;
            BaseApplication.borrowDeviceNumber = total;
            if (total > 0) {
                showNewUserGuideIfNeeded();
            }
        }
    }

    /**
     * Posts event 90 when the stored guide value is 1 and the guide-file flag has not been set.
     */
    private void showNewUserGuideIfNeeded() {
        int value = SpUtil.getInt4(BaseApplication.getsInstance(), "is_new_user_guide", 0);
        boolean isShowGuide = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_show_new_user_guide_file", false);
        if (value == 1 && !isShowGuide) {
            RxBus.getInstance().post(90, true);
        }
    }

    @Override
    public void showDeviceList(PhoneRsp response, QueryModel cacheMode) {
        lastRefreshTime = System.currentTimeMillis();
        refresh.finishRefresh();

        if (response != null && response.records.size() != 0) {

            // 如果设备同步标志置位，连接设备并刷新token
            if (needsDeviceSync) {
                // Runs once after a type 1 or 2 reload event, on the first list that has records.
                DeviceHelper.connectDevicesAndRefreshTokens(response.records);
                needsDeviceSync = false;
            }

            // 记录总数与页数
            totalRecords = response.total;
            totalPages = response.pages;
            updateTotalCount(response.total);
            if (pageNum == 1) {
                fillDeviceList(response, cacheMode);
                // 刷新第1页（且不是分组切换），加载「借用云手机」数量
                if (deviceRequestPresenter.getCacheMode() == null && !isGroupChanging) {
                    loadBorrowedDevices();
                }
            } else {

                // 列表模式下，处理加载更多
                if (isGridVisible) {
                    // Example: with 10 devices plus the guide shown and a second page of 10
                    // arriving, the guide at index 10 is removed and re-added after the new
                    // records, giving 21 items with the guide last.
                    if (listAdapter.getData().size() > 1) {
                        // 移除末尾的引导卡片
                        listAdapter.remove((listAdapter.getData().size() - 1));
                        // 引导卡片重新放到末尾
                        response.records.add(response.records.size(), guideBean);
                    }
                    listAdapter.addData(actionDelegate.applyCachedState(response.records, cacheMode));
                    currentList = listAdapter.getData();
                } else {
                    // 横屏模式下，追加数据
                    if (landAdapter.getData().size() > 1) {
                        // 移除末尾的引导卡片
                        landAdapter.remove(landAdapter.getData().size() - 1);
                        // 引导卡片重新放到末尾
                        response.records.add(response.records.size(), guideBean);
                    }
                    landAdapter.addData(actionDelegate.applyCachedState(response.records, cacheMode));
                    currentList = landAdapter.getData();
                }
            }
            boolean soonExpire = actionDelegate.hasExpiringDevice();
            maybeShowExpiryPopup(!DeviceStatusUtils.isBorrowGroup(selectedGroupId), soonExpire);
            // 是否是最后一页
            if (pageNum >= totalPages) {
                if (isGridVisible) {
                    listAdapter.loadMoreEnd(true);
                } else if (useLandLayout) {
                    landAdapter.loadMoreEnd(true);
                }
            } else {
                // 还有下一页
                if (isGridVisible) {
                    listAdapter.loadMoreComplete();
                } else if (useLandLayout) {
                    landAdapter.loadMoreComplete();
                }

            }
            checkFreeReplace(response.records);

        } else {
            // An empty first page, outside a group switch, still asks for the borrow count so the
            // user can be moved to borrowed devices.
            if (pageNum == 1 && !isGroupChanging) {
                totalRecords = 0;
                loadBorrowedDevices();
            }
            if (isGridVisible) {
                listAdapter.loadMoreEnd(true);
            } else if (useLandLayout) {
                landAdapter.loadMoreEnd(true);
            }

            if (pageNum == 1) {
                updateEmptyState();
                updateTotalCount(0);
            }
        }
        isGroupChanging = false;
        finishPendingRefresh();
        // When the global total is still negative, it is derived from the adapter size minus the
        // guide, for example 6 list items give 5; the card branch subtracts 2 instead.
        if (BaseApplication.totalDeviceNumber < 0) {
            if (isGridMode() && listAdapter.getData().size() > 1) {
                updateTotalCount(listAdapter.getData().size() - 1);
            } else if (!useLandLayout) {
                if (cardAdapter.getData().size() > 1) {
                    updateTotalCount(cardAdapter.getData().size() - 2);
                }
            } else {
                if (landAdapter.getData().size() > 1) {
                    updateTotalCount(landAdapter.getData().size() - 1);
                }
            }
        }
    }

    /**
     * 填充设备列表，保持引导数据与当前模式一致
     */
    private void fillDeviceList(PhoneRsp response, QueryModel cacheMode) {
        // Switches visibility to the view that matches the layout. It appends the guide to the
        // response records in place, disposes old item subscriptions, then binds records merged
        // with the cached per-device state from resetBeanState.
        if (isGridMode()) {
            isGridVisible = true;
            pickerPhone.setVisibility(View.GONE);
            rcyPhone.setVisibility(View.VISIBLE);
            response.records.add(response.records.size(), guideBean);
            listAdapter.disposeAtLeast(60);
            listAdapter.setSelectedId(selectedGroupId);
            listAdapter.setNewData(actionDelegate.applyCachedState(response.records, cacheMode));
            currentList = listAdapter.getData();

        } else {
            isGridVisible = false;
            if (useLandLayout) {
                pickerPhone.setVisibility(View.GONE);
                rcyPhone.setVisibility(View.VISIBLE);
                response.records.add(response.records.size(), guideBean);
                landAdapter.disposeAtLeast(60);
                landAdapter.setSelectedPosition(selectedGroupId);
                landAdapter.setNewData(actionDelegate.applyCachedState(response.records, cacheMode));
                currentList = landAdapter.getData();
            } else {

                pickerPhone.setVisibility(View.VISIBLE);
                rcyPhone.setVisibility(View.GONE);
                response.records.add(response.records.size(), guideBean);
                cardAdapter.disposeAtLeast(60);
                cardAdapter.setSelectedIndex(selectedGroupId);
                cardAdapter.setNewData(actionDelegate.applyCachedState(response.records, cacheMode));
                currentList = landAdapter.getData();
            }
        }
        boolean soonExpire = actionDelegate.hasExpiringDevice();
        maybeShowExpiryPopup(!DeviceStatusUtils.isBorrowGroup(selectedGroupId), soonExpire);
    }

    /**
     * Posts event 81 once if any record carries a replacement notice, stopping at the first one.
     */
    private void checkFreeReplace(List<PhoneRsp.RecordsBean> rs) {
        for (PhoneRsp.RecordsBean r : rs) {
            if (!TextUtils.isEmpty(r.freeReplace)) {
                RxBus.getInstance().post(81, 0);
                break;
            }
        }
    }

    @Override
    public void showBorrowError(String code, String msg, String uid) {
        refresh.finishRefresh(false);
        finishPendingRefresh();
    }

    /**
     * Clears the flag before loading so only one group reload happens per requestRefresh.
     */
    private void finishPendingRefresh() {
        if (isPendingRefresh) {
            isPendingRefresh = false;
            deviceRequestPresenter.loadGroups("");
        }
    }

    /**
     * Asks for the borrow list (group -999) only while some other group is shown; the result
     * arrives in showBorrowResult.
     */
    private void loadBorrowedDevices() {
        if (!DeviceStatusUtils.isBorrowGroup(selectedGroupId))
            deviceRequestPresenter.borrowDevice(pageNum, -999, 0, null);
    }

    /**
     * Snapshots every non-null record of the active adapter into the delegate, so applyCachedState
     * can carry the state over to the records of the next response.
     */
    private void resetBeanState() {
        List<PhoneRsp.RecordsBean> list;
        if (isGridMode()) list = listAdapter.getData();
        else if (useLandLayout) list = landAdapter.getData();
        else list = cardAdapter.getData();

        if (!list.isEmpty()) {
            for (PhoneRsp.RecordsBean bean : list) {
                if (bean == null) {
                    continue;
                }
                actionDelegate.cacheDeviceState(bean);
            }
        }
    }

    /**
     * Drops the preview bytes held by each record, skipping nulls; a null or empty list does
     * nothing.
     */
    private void clearBgList(List<PhoneRsp.RecordsBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (PhoneRsp.RecordsBean bean : list) {
            if (bean == null) {
                continue;
            }
            bean.bg = null;
        }
    }

    @Override
    public void showGroups(List<GroupRsps.DataBean> data) {
        if (data == null) data = new ArrayList<>();
        groupList.clear();

        GroupRsps.DataBean all = new GroupRsps.DataBean();
        all.setGroupName("全部设备");
        all.setId(-1);
        all.setDeviceNum(totalDevices);
        groupList.add(all);
        groupList.addAll(buildBorrowGroup());
        groupList.addAll(data);
        groupList.add(buildManageGroupItem(true,false));

        if (!DeviceStatusUtils.isBorrowGroup(selectedGroupId)) {
            for (GroupRsps.DataBean g : groupList) {
                if (selectedGroupId == g.getId()) {
                    g.check = true;
                    tadNum.setText(String.valueOf(g.getDeviceNum()));
                    tvGroupName.setText(g.getOmiGroupName());
                }
            }
        }
        validateSelectedGroup();
    }

    /**
     * If the selected group is no longer in the list, for example after it was deleted elsewhere,
     * the filter falls back to all devices and the list reloads; all devices and the borrow group
     * are never checked.
     */
    private void validateSelectedGroup() {
        if (selectedGroupId == -1) {
            return;
        }

        if (DeviceStatusUtils.isBorrowGroup(selectedGroupId)) {
            return;
        }

        boolean exists = false;
        if (groupList != null && !groupList.isEmpty()) {
            for (GroupRsps.DataBean bean : groupList) {
                if (bean == null) continue;
                if (bean.getId() == selectedGroupId) {
                    exists = true;
                    break;
                }
            }
        }

        if (!exists) {
            selectedGroupId = -1;
            loadDevices(true);
        }
    }

    /**
     * Id -1000 marks the management entry; onGroupPopupItemClick opens group management for it
     * instead of filtering.
     */
    private GroupRsps.DataBean buildManageGroupItem(boolean isShowTopLine, boolean isShowBottomLine) {
        GroupRsps.DataBean manage = new GroupRsps.DataBean();
        manage.isShowTopLine = isShowTopLine;
        manage.isShowBottomLine = isShowBottomLine;
        manage.setGroupName(getString(R.string.group_manage));
        manage.setId(-1000);
        return manage;
    }

    /**
     * The borrow entry starts with a count of -1; showGroupPopup fills it from borrowCount through
     * updateDeviceNum.
     */
    private List<GroupRsps.DataBean> buildBorrowGroup() {
        List<GroupRsps.DataBean> list = new ArrayList<>();
        GroupRsps.DataBean g = new GroupRsps.DataBean();
        g.setGroupName(getString(R.string.authorize_borrow_yun_phone));
        g.setId(-999);
        g.setDeviceNum(-1);
        list.add(g);
        return list;
    }

    @Override
    public void showSaleInfo(SaleInfo info) {
        buyUsers = info.buyUsers;
        if (guideBean != null) {
            guideBean.buyUsers = buyUsers;
        }
    }

    @Override
    public void showCards(List<CardRsp> cards) {
        if (cards != null && cards.size() != 0) {
            CardRsp card = cards.get(0);
            String type = card.type;
            if (type.equals("FULL")) {
                if (isNewUser()) {
                    NoticeDialog noticeDialog = new NoticeDialog(getBaseActivity());
                    noticeDialog.setData(card);
                    noticeDialog.setOnActionListener(o -> onNoticeConfirmed(noticeDialog, o));
                    String notice = SpUtil.getString5(BaseApplication.getsInstance(), "notice");
                    String date = TimeUtils.formatDateTimeWithPattern(System.currentTimeMillis(), "yyyy-MM-dd");
                    if (TextUtils.isEmpty(notice)) {
                        SpUtil.putString(BaseApplication.getsInstance(), "notice", date);
                        noticeDialog.show();
                    } else {
                        if (!notice.equals(date)) {
                            SpUtil.putString(BaseApplication.getsInstance(), "notice", date);
                            noticeDialog.show();
                        }
                    }
                }
            } else if (type.equals("ACTIVITY")) {
                String icon_activity = SpUtil.getString5(BaseApplication.getsInstance(), "icon_activity");
                String date = TimeUtils.formatDateTimeWithPattern(System.currentTimeMillis(), "yyyy-MM-dd");
                if (TextUtils.isEmpty(icon_activity)) {
                    showActivityIcon(card);
                } else {
                    if (!icon_activity.equals(date)) {
                        showActivityIcon(card);
                    }
                }
            }
        }
        if (!hasReportedCardList) {
            deviceRequestPresenter.loadMessages();
            hasReportedCardList = true;
        }
    }

    /**
     * Closes the notice before opening its link, so the dialog does not remain behind the new
     * page.
     */
    private void onNoticeConfirmed(NoticeDialog dialog, CardRsp card) {
        dialog.dismiss();
        openLink(card.linkType, card.url, card.id);
    }

    /**
     * A trailing slash is added before opening, for example ".../event" becomes ".../event/"; an
     * empty URL makes the click do nothing.
     */
    private void showActivityIcon(CardRsp card) {
        btnIconActivity.setVisibility(View.VISIBLE);
        btnIconActivity.setIcon(card.icon);
        btnIconActivity.setOnClickListener(new DragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(card.url)) {
                    String url = card.url;
                    if (!card.url.endsWith("/")) {
                        url = url + "/";
                    }
                    openLink(card.linkType, url, card.id);
                }
            }
        });
    }

    @Override
    public void showCardError(String postStatus, String messageId) {
        deviceRequestPresenter.loadMessages();
    }

    @Override
    public void showMessage(MessageInfo info) {
        showSysMessageDialog(info);
        clearMessageBadge();
        checkUpdate();
    }

    @Override
    public void showMessageError(String error, String errorMsg) {
        clearMessageBadge();
        checkUpdate();
    }

    private void showSysMessageDialog(MessageInfo info) {
        SysMsgDialog sysMsgDialog = new SysMsgDialog(getBaseActivity());
        sysMsgDialog.setMessage(info);
        sysMsgDialog.setDetailListener(o -> onMessageLink(o));
        sysMsgDialog.show();
    }

    private void onMessageLink(MessageInfo o) {
        openLink(o.linkType, o.msgLink, 0);
    }

    /**
     * A static flag limits the update check to once per process, and it is skipped while there is
     * no activity.
     */
    private void checkUpdate() {
        if (!BaseApplication.isCheckUpdate && getBaseActivity() != null) {
            addDisposable(UpdateChecker.checkUpdate(getBaseActivity(), false));
            BaseApplication.isCheckUpdate = true;
        }
    }

    private void clearMessageBadge() {
        RxBus.getInstance().post(41, 0);
    }

    /**
     * Link types: 1 opens the in-app web page (the message centre when the URL is empty), 2 opens
     * an external browser, 3 parses the URL as a game id, 4 parses it as an activity id, 5 opens
     * purchase and 20 opens the message centre; other values do nothing. Parse failures in 3 and 4
     * are caught and printed.
     */
    private void openLink(int linkType, String url, int id) {
        Bundle bundle = new Bundle();
        switch (linkType) {
            case 1:
                if (TextUtils.isEmpty(url)) {
                    // 跳转消息中心
                    startCommonPage("消息中心", RouteNavigator.getMessageFragment().getClass(), null);
                } else {
                    bundle.putString("url", url);
                    // id 0 means no activity id, so the link type is passed as text instead.
                    if (id == 0) {
                        bundle.putString("type", String.valueOf(linkType));
                    } else {
                        bundle.putInt("id", id);
                    }

                    // URLs containing "activity/rx7" also get the user's token and uid in the
                    // bundle and appended as query parameters.
                    if (url.contains("activity/rx7")) {
                        bundle.putString("token", UserSession.getInstance().getToken());
                        bundle.putString("uid", UserSession.getInstance().getUserId());
                        String end = "?uid=" + UserSession.getInstance().getUserId() + "&gameId=8888&token=" + UserSession.getInstance().getToken() + "&turnTo=rx7";
                        url += end;
                    }
                    // 跳转web界面
                    bundle.putString("url", url);
                    jumpWithBundle("详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(url)) {
                    // 跳转消息中心
                    startCommonPage("消息中心", RouteNavigator.getMessageFragment().getClass(), null);
                } else {
                    // 跳转外部浏览器
                    BrowserUtils.openUrl(getBaseActivity(),url);
                }
                break;
            case 3:
                try {
                    int group = Integer.parseInt(url);
                    RouteNavigator.openGameDetail(group);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    int activityId = Integer.parseInt(url);
                    bundle.putInt("id", activityId);
                    bundle.putInt("type", 1);
                    jumpWithBundle("详情", RouteNavigator.getWelfareDetailFragment().getClass(),bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                jumpWithParams(null);
                break;

            case 20:
                startCommonPage("消息中心", RouteNavigator.getMessageFragment().getClass(), null);
                break;

        }
    }

    private void startCommonPage(String title, Class<? extends Fragment> fragment, Bundle bundle) {
        jumpWithTitle(R.color.white, title, fragment, bundle);
    }

    /**
     * Builds a fresh popup and adapter on every open, bound to the shared groupList, and flips the
     * arrow icon until it is dismissed. With the borrow group selected and index 2 unchecked,
     * index 1 is marked checked so the popup shows the borrow entry.
     */
    private void showGroupPopup(View view) {
        final com.zyyoona7.popup.EasyPopup mPopGroup = com.zyyoona7.popup.EasyPopup.create()
                .setContentView(baseActivity, R.layout.item_home_popup_group)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        mPopGroup.showAtAnchorView(view, 2, 3);
        tvGroupName.getHelper().setIconNormalRight(getResources().getDrawable(R.drawable.ic_arrow_black_dropup));
        mPopGroup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvGroupName.getHelper().setIconNormalRight(getResources().getDrawable(R.drawable.ic_arrow_black_dropdown));
            }
        });

        RecyclerView fatherLv = (RecyclerView) mPopGroup.findViewById(R.id.father_lv);
        fatherLv.setLayoutManager(new LinearLayoutManager(baseActivity));
        groupListAdapter = new HomeGroupListAdapter();
        fatherLv.setAdapter(groupListAdapter);
        groupListAdapter.setNewData(groupList);

        if (selectedGroupId == -999 && groupList.size() > 2 && !groupListAdapter.getData().get(2).check) {
            selectGroupItem(1);
        }

        groupListAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view1, position) -> {
            onGroupPopupItemClick(mPopGroup, adapter, view1, position);
        });
        if (groupListAdapter != null)
            groupListAdapter.updateDeviceNum(borrowCount);
    }

    /**
     * The management entry only navigates. Any other entry becomes the new filter, updates the
     * labels (borrow keeps the old count label), resets the carousel and reloads with
     * isGroupChanging set.
     */
    private void onGroupPopupItemClick(com.zyyoona7.popup.EasyPopup mPopGroup, BaseRecyclerAdapter adapter, View view1, int position) {
        mPopGroup.dismiss();

        if (groupListAdapter.getData().get(position).getId() == -1000) {
            onGroupManageClick();
            return;
        }

        this.selectedGroupId = groupList.get(position).getId();
        selectGroupItem(position);
        if (DeviceStatusUtils.isBorrowGroup(groupList.get(position).getId())) {
            tvGroupName.setText(groupList.get(position).getOmiGroupName());
        } else {
            tadNum.setText(String.valueOf(groupList.get(position).getDeviceNum()));
            tvGroupName.setText(groupList.get(position).getOmiGroupName());
        }
        pickerPhone.scrollToPosition(0);
        isGroupChanging = true;
        loadDevices(true);
    }

    /**
     * Single selection: every group is unchecked and the chosen one checked; an already checked
     * item or an out-of-range position leaves the list unchanged.
     */
    private void selectGroupItem(int position) {
        if (groupListAdapter == null || groupListAdapter.getData() == null || groupListAdapter.getData().size() <= position) {
            return;
        }
        GroupRsps.DataBean item = groupListAdapter.getData().get(position);
        if (item.check) {
            return;
        }
        for (GroupRsps.DataBean g : groupList) {
            g.check = false;
        }
        item.check = true;
    }

    /**
     * isChecked selects the vertical list for layout 1. The order matters: state is snapshotted
     * before the adapters are cleared, then the layout is applied and saved. The
     * cache-else-network mode lets the first page come from cache; this path skips loadDevices, so
     * lastLoadTime is not updated.
     */
    private void onListStyleChanged(int checkedItem, boolean isChecked) {
        useLandLayout = isChecked;
        resetBeanState();
        clearAdapters(checkedItem, isChecked);
        applyLayoutType(checkedItem);

        SpUtil.putInt(BaseApplication.getsInstance(), "ld_sudoku", checkedItem);
        deviceRequestPresenter.setCacheMode(CacheMode.CACHE_ELSE_NETWORK);
        updateRequestLimit();
        pageNum = 1;
        if (checkedItem == 1) {
            pickerPhone.scrollToPosition(0);
        }
        requestDevicePage(true);
    }

    /**
     * Leaving layout 1 clears the card and vertical adapters. Entering it clears the grid and then
     * either the card adapter (flag true) or the vertical adapter (flag false); the flag parameter
     * hides the field of the same name.
     */
    private void clearAdapters(int from, boolean isGridVisible) {
        if (from != 1) {
            cardAdapter.disposeAll();
            cardAdapter.setNewData(null);
            landAdapter.disposeAll();
            landAdapter.setNewData(null);
        } else if (from == 1) {
            if (listAdapter != null) {
                listAdapter.disposeAll();
                listAdapter.setNewData(null);
            }
            if (isGridVisible) {
                if (cardAdapter != null) {
                    cardAdapter.disposeAll();
                    cardAdapter.setNewData(null);
                }
            } else {
                if (landAdapter != null) {
                    landAdapter.disposeAll();
                    landAdapter.setNewData(null);
                }
            }
        }
    }

    private void updateRequestLimit() {
        if (layoutType == 1 && (totalDevices == 0 || totalDevices > 10000)) {
            deviceRequestPresenter.setPageSize(10000);
        } else {
            deviceRequestPresenter.setPageSize(10000);
        }
    }

    /**
     * Layout 1 is the only non-grid style; it shows either the vertical list or the card carousel.
     */
    private boolean isGridMode() {
        return layoutType != 1;
    }

    /**
     * 根据列数应用列表
     *
     * @param columnCount 每行的item数量
     */
    private void applyLayoutType(int columnCount) {
        this.layoutType = columnCount;
        int w = getColumnCount(columnCount);

        if (listAdapter != null) {
            int cardWidth = calcCardWidth(columnCount, w);
            listAdapter.setSelectedId(cardWidth);
        }

        if (!isGridMode()) {
            if (useLandLayout) {
                rcyPhone.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
                rcyPhone.setAdapter(landAdapter);
            }
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(baseActivity, columnCount);
            rcyPhone.setLayoutManager(layoutManager);
            rcyPhone.setAdapter(listAdapter);
        }

        if (itemDecoration != null) {
            rcyPhone.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new GridSpacingDecoration(w, 8f);
        rcyPhone.addItemDecoration(itemDecoration);
    }

    /**
     * Returns 8 for every input; applyLayoutType uses it as the spacing value for both the
     * decoration and calcCardWidth.
     */
    private int getColumnCount(int columnCount) {
        return 8;
    }

    /**
     * Width of one column: screen width minus the gaps between columns and the list margins,
     * divided by the column count, with layout 1 counted as 3. Example: screen 1080 px, 3 columns,
     * an 8 dp gap of 24 px and no margins give 1080 - 48 = 1032, and 1032 / 3 = 344. Without
     * FrameLayout params it returns 0.
     */
    private int calcCardWidth(int columnCount, int w) {
        int scale = columnCount == 1 ? 3 : columnCount;
        int width = ScreenUtils.getScreenWidth();
        if (rcyPhone.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rcyPhone.getLayoutParams();
            int totalWidth = width - AutoSizeUtils.dp2px(BaseApplication.getsInstance(), w) * (scale - 1) - layoutParams.getMarginStart() - layoutParams.getMarginEnd();
            return Math.round((float) totalWidth / scale);
        }
        return 0;
    }

    /**
     * Group management needs at least one own device; otherwise the buy prompt is shown.
     */
    private void onGroupManageClick() {
        if (totalDevices > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", selectedGroupId);
            jumpWithBundle(getString(R.string.group_management), NewYunGroupFragment.class, bundle);
        } else {
            showNoDeviceDialog();
        }
    }

    /**
     * Anchors the menu under the button and wires each entry to its handler. The two switches
     * start from the stored preferences, so they reflect changes made before the popup opened.
     */
    private void showMorePopup(View view) {
        final com.zyyoona7.popup.EasyPopup popup = com.zyyoona7.popup.EasyPopup.create()
                .setContentView(baseActivity, R.layout.item_popup)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setAnchorView(view)
                .apply();
        popup.showAtAnchorView(view, 2, 4);

        RTextView popBuy = (RTextView) popup.findViewById(R.id.tv_buy);
        RTextView popSudoku = (RTextView) popup.findViewById(R.id.tv_sudo_ku);
        popBuy.setOnClickListener(v -> onPopupBuyClick(popup, v));
        popSudoku.setOnClickListener(v -> onPopupSudokuClick(popup, v));
        RTextView popUpload = (RTextView) popup.findViewById(R.id.tv_upload);
        popUpload.setOnClickListener(v -> onPopupUploadClick(popup, v));

        RTextView popGroup = (RTextView) popup.findViewById(R.id.tv_group);
        popGroup.setOnClickListener(v -> onPopupGroupClick(popup, v));

        RTextView popBatch = (RTextView) popup.findViewById(R.id.tv_batch);
        popBatch.setOnClickListener(v -> onPopupBatchClick(popup, v));

        RTextView popRenew = (RTextView) popup.findViewById(R.id.tv_renew);
        popRenew.setOnClickListener(v -> onPopupRenewClick(popup, v));

        RTextView popHelp = (RTextView) popup.findViewById(R.id.tv_help);
        popHelp.setOnClickListener(v -> onPopupHelpClick(popup, v));

        RTextView popTrans = (RTextView) popup.findViewById(R.id.tv_transfer);
        popTrans.setOnClickListener(v -> onPopupTransferClick(popup, v));

        RTextView popCancel = (RTextView) popup.findViewById(R.id.tv_list);
        popCancel.setOnClickListener(v -> onPopupCancelClick(popup, v));
        RTextView deviceList = (RTextView) popup.findViewById(R.id.device_list);
        deviceList.setOnClickListener(v -> onPopupDeviceListClick(popup, v));

        RTextView tvAuthorize = (RTextView) popup.findViewById(R.id.tv_authorize);
        tvAuthorize.setOnClickListener(v -> onPopupAuthorizeClick(popup, v));
        RTextView tvAuthorizeRecord = (RTextView) popup.findViewById(R.id.tv_authorize_record);
        tvAuthorizeRecord.setOnClickListener(v -> onPopupAuthorizeRecordClick(popup, v));

        SwitchCompat showDeviceTime = (SwitchCompat) popup.findViewById(R.id.switch_show_device_time);
        showDeviceTime.setChecked(SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_show_dedvice_time", true));
        showDeviceTime.setOnCheckedChangeListener((buttonView, isChecked) -> onShowDeviceTimeChanged(popup, buttonView, isChecked));

        SwitchCompat showActionDevice = (SwitchCompat) popup.findViewById(R.id.switch_show_action_device);
        showActionDevice.setChecked(SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_show_action_device", true));
        showActionDevice.setOnCheckedChangeListener((buttonView, isChecked) -> onShowActionDeviceChanged(popup, buttonView, isChecked));
    }

    private void onPopupBuyClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        jumpWithParams(null);
    }

    private void onPopupSudokuClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        showListStyleDialog();
    }

    private void onPopupUploadClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        // Upload needs at least one own or borrowed device; with neither the user is sent to
        // purchase.
        if (BaseApplication.totalDeviceNumber == 0 && BaseApplication.borrowDeviceNumber == 0) {
            ToastHelper.showToast(getString(R.string.no_device_upload_file_toast));
            jumpWithParams(null);
            popup.dismiss();
            return;
        }
        CloudDiskHelper.openCloudDisk(getBaseActivity(), null);
        popup.dismiss();
    }

    private void onPopupGroupClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        if (totalDevices > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("groupId",selectedGroupId);
            jumpWithBundle(getString(R.string.group_management),NewYunGroupFragment.class,bundle);
        } else {
            showNoDeviceDialog();
        }
    }

    private void onPopupBatchClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        if (totalDevices > 0) {
            jumpWithTitle(R.color.color_f5f5f5, "设备管理", RouteNavigator.getDeviceListFragment().getClass(), null);

        } else {
            showNoDeviceDialog();
        }
    }

    private void onPopupRenewClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        onRenewCheck();
    }

    private void onPopupHelpClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", TAB_PAGE_URL);
        jumpWithBundle("使用帮助", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        popup.dismiss();
    }

    private void onPopupTransferClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        if (totalDevices > 0) {
            jumpWithLogin("设备转移", DeviceTransferFragment.class);
        } else {
            showNoDeviceDialog();
        }
    }

    private static void onPopupCancelClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
    }

    private void onPopupDeviceListClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        if (totalDevices > 0) {
            jumpWithLogin("设备列表", DeviceListFragment.class);
        } else {
            showNoDeviceDialog();
        }
    }

    private void onPopupAuthorizeClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        jumpToCommon("",RouteNavigator.getAuthorizeFragment().getClass());
    }

    private void onPopupAuthorizeRecordClick(com.zyyoona7.popup.EasyPopup popup, View v) {
        popup.dismiss();
        jumpToCommon("授权记录", RouteNavigator.getAuthorizeRecordFragment().getClass());
    }

    /**
     * Changes the static flag the adapters read, redraws the grid, persists the choice and closes
     * the menu.
     */
    private void onShowDeviceTimeChanged(com.zyyoona7.popup.EasyPopup popup, CompoundButton buttonView, boolean isChecked) {
        AppConstants.showDeviceTime = isChecked;
        refreshCardItems();
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_show_dedvice_time", isChecked);
        popup.dismiss();
    }

    /**
     * Same as the time switch, but it also redraws the vertical list.
     */
    private void onShowActionDeviceChanged(com.zyyoona7.popup.EasyPopup popup, CompoundButton buttonView, boolean isChecked) {
        AppConstants.showActionDevice = isChecked;
        refreshAllItems();
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_show_action_device", isChecked);
        popup.dismiss();
    }

    /**
     * Renewal needs at least one own device; otherwise the buy prompt is shown.
     */
    private void onRenewCheck() {
        if (totalDevices > 0) {
            openRenew();
        } else {
            showNoDeviceDialog();
        }
    }

    public void refreshCardItems() {
        if (listAdapter != null && !listAdapter.getData().isEmpty()) {
            listAdapter.notifyItemRangeChanged(0, listAdapter.getItemCount());
        }
    }

    private void refreshAllItems() {
        if (listAdapter != null && !listAdapter.getData().isEmpty()) {
            listAdapter.notifyItemRangeChanged(0, listAdapter.getItemCount());
        }
        if (landAdapter != null && !landAdapter.getData().isEmpty()) {
            landAdapter.notifyItemRangeChanged(0, landAdapter.getItemCount());
        }
    }

    private void showListStyleDialog() {
        HomeListStyleDialog.newInstance().setOnStyleSelectedListener((checkedItem, isChecked) -> {
            onListStyleChanged(checkedItem, isChecked);
        }).show(getChildFragmentManager(), "list_style");
    }

    private void openRenew() {
        jumpWithBundle("选择续费设备",RouteNavigator.getRenewFragment().getClass(),null);
    }

    /**
     * Does nothing when the host activity is finishing; the buy button opens purchase with no
     * arguments.
     */
    public void showNoDeviceDialog() {
        Activity activity = getBaseActivity();
        if (activity.isFinishing()) {
            return;
        }
        new SelectDialog(getBaseActivity()).setTitleText("提示")
                .setContentText("你还未拥有云手机,请先购买再来试试吧。")
                .setLeftText("取消")
                .setRightText("购买")
                .setRightClickListener(v -> onNoDeviceBuyClick(v))
                .show();
    }

    private void onNoDeviceBuyClick(View v) {
        jumpWithParams(null);
    }

    /**
     * Compares ids as strings and returns the first match's position field; a null or empty list
     * or an empty id returns -1.
     */
    private int findPositionByDeviceId(String deviceId, List<PhoneRsp.RecordsBean> deviceList) {
        if (deviceList == null || deviceList.size() <= 0 || TextUtils.isEmpty(deviceId))
            return -1;
        for (PhoneRsp.RecordsBean bean : deviceList) {
            if (String.valueOf(bean.deviceId).equals(deviceId)) {
                return bean.position;
            }
        }
        return -1;
    }

    /**
     * Devices that support it are opened by pad code, others by phone id; the selected group is
     * passed too.
     */
    private void launchYunPhone(PhoneRsp.RecordsBean b) {
        String phoneId = DeviceHelper.isDeviceIdSupported(b) ? b.padCode : b.phoneId;
        YunPhoneActivity.launch(baseActivity, phoneId, b.deviceId,
                b.publicIp, b.accessPort,
                b.deviceStatus, b.ipVipType, b.cardType,
                b.note, b.alias, b.groupId, selectedGroupId,
                b.useStatus, false, b.endTime, b.getOsSdkVersion());
    }

    @Override
    public void onForeground(Activity activity) {
        needsReload = true;
    }

    @Override
    public void showBorrowResult(PhoneRsp response) {
        if (response != null) {
            borrowCount = response.total;
            BaseApplication.borrowDeviceNumber = borrowCount;
            boolean shouldSwitch = isFirstGroupLoad && borrowCount > 0 && totalDevices == 0 && !isCheckLastGroup;
            if (shouldSwitch) {
                selectedGroupId = -999;
                updateTotalCount(BaseApplication.borrowDeviceNumber);
                fillDeviceList(response, null);
                selectGroupItem(1);
            }
            isFirstGroupLoad = false;
        }
    }

    private long lastPopupTime;

    /**
     * Shows the reminder only on a device page with an expiring device, and at most once every 10
     * seconds; for example a second call 8,000 ms after the first is ignored.
     */
    private void maybeShowExpiryPopup(boolean isDevicePage, boolean soonExpire) {
        if (!isDevicePage || !soonExpire) {
            return;
        }

        if (lastPopupTime != 0 && System.currentTimeMillis() - lastPopupTime <= 10 * 1000) {
            return;
        }

        showExpiryPopup();
    }

    /**
     * Requires the buy button attached and the fragment resumed, and never stacks a second popup.
     * The first tick of the 5-second countdown does nothing and the finish dismisses the popup;
     * tapping the text dismisses it early and cancels the countdown.
     */
    private void showExpiryPopup() {
        if (buy == null || !buy.isAttachedToWindow() || !isResumed()) {
            return;
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        lastPopupTime = System.currentTimeMillis();

        popupWindow = com.zyyoona7.popup.EasyPopup.create()
                .setContentView(baseActivity, R.layout.dialog_alert)
                .setFocusAndOutsideEnable(true);
        popupWindow.showAtAnchorView(buy, 2, 4);

        TextView content = (TextView) popupWindow.findViewById(R.id.content);
        content.setText("你有云手机即将到期，为了避免\n数据丢失，请及时续费");

        final CountDownTimer countDown = new CountDownTimer(5000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        };
        countDown.start();

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (countDown != null) {
                        countDown.cancel();
                    }
                }
            }
        });
    }

    @Override
    public void onBackground(Activity card) {

    }

    @Override
    public void onChangeSuccess(ChangeDeviceRsp response, String msg, String type) {
        ToastHelper.showToast(msg);
        RxBus.getInstance().post(11, 1);
    }

    @Override
    public void onChangeFailed(String error, String errorMsg) {
        ToastHelper.showToast(errorMsg);
    }

    @Override
    public void showUnpaidOrder(int total) {
        long lastNotPayId = SpUtil.getLong3(getActivity(), "last_not_pay_id", 0);
        if (total > 0) {
            RxBus.getInstance().post(84, true);
            long l = lastNotPayId - System.currentTimeMillis();
            // 如果剩余时间小于0，设置剩余支付时间为5分钟
            if (l < 0) {
                l = 5 * 60000;
                SpUtil.putLong(getActivity(), "last_not_pay_id", System.currentTimeMillis() + l);
            }
            paymentDisposable = createPaymentTimer(l);
        } else {
            cancelPaymentTimer();
            RxBus.getInstance().post(84, false);
        }
    }

    /**
     * Cancels the existing timer before creating another; the caller assigns the result. Integer
     * division drops partial seconds, so 999 ms becomes 0.
     */
    private Disposable createPaymentTimer(long l) {
        cancelPaymentTimer();
        return TimerHelper.timer(l / 1000, () -> refreshPayTimer());
    }

    private void refreshPayTimer() {
        deviceRequestPresenter.loadUnpaidOrder(UserSession.getInstance().getUserId());
    }

    private void cancelPaymentTimer() {
        if (paymentDisposable != null && !paymentDisposable.isDisposed()) {
            paymentDisposable.dispose();
        }
    }

    @Override
    public void showNewbieList(List<YunNewbieSection> data) {
        AppConstants.newbieTaskAvailable = false;
        for (YunNewbieSection section : data) {
            YunNewbieBean.YunNewbieData t = section.t;
            if (t != null) {
                if (t.id == 975 || t.id == 973 || t.id == 1139 || t.id == 1160) {
                    AppConstants.newbieTaskAvailable = true;
                }
            }
        }
        showEmptyList();
    }

    /**
     * Fills the carousel with the purchase guide, plus the experience card at the front unless
     * isLdGroupOne is true. The device-page flag is false, so no expiry reminder can appear here.
     */
    private void showEmptyList() {
        currentList.clear();
        currentList.add(guideBean);
        if (!ChannelHelper.isLdGroupOne()) {
            PhoneRsp.RecordsBean experience = new PhoneRsp.RecordsBean();
            experience.isGuide = true;
            experience.cardPosition = 0;
            currentList.add(0, experience);
        }
        boolean soonExpire = actionDelegate.hasExpiringDevice();
        maybeShowExpiryPopup(false, soonExpire);
        pickerPhone.setVisibility(View.VISIBLE);
        rcyPhone.setVisibility(View.GONE);
        cardAdapter.setNewData(currentList);
    }

    @Override
    public void showActivity(GlobalData.Activity a) {
        if (a != null && !TextUtils.isEmpty(a.endTime)) {
            if (btnActivity != null && com.blankj.utilcode.util.TimeUtils.string2Millis(a.endTime.trim()) > System.currentTimeMillis()) {
                btnActivity.setOnClickListener(new DragFloatActionButton.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (ClickFilter.getInstance().isFastClick()) {
                            return;
                        }
                        showActivityDialog(a);
                    }
                });
                ImageLoader.loadIntoBackground(getBaseActivity(), a.floatPicture, btnActivity);
                btnActivity.setVisibility(View.VISIBLE);
                //每天展示一次活动弹窗
                if (isNewUser()) {
                    long installTime = SpUtil.getLong3(getBaseActivity(), AppConstants.activityDialogShowTimeKey, 0);
                    if (System.currentTimeMillis() - installTime > 86400000) {
                        showActivityDialog(a);
                        SpUtil.putLong(getBaseActivity(), AppConstants.activityDialogShowTimeKey, System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * The stored guide value defaults to 1, so a user counts as new only when it is 0 or the
     * show-guide flag is set.
     */
    private boolean isNewUser() {
        int newUserType = SpUtil.getInt4(getBaseActivity(), "is_new_user_guide", 1);
        boolean showGuide = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_show_new_user_guide", false);
        return newUserType == 0 || showGuide;
    }

    /**
     * Price type 0 opens purchase with that price, and 1 opens renewal with the card type and
     * activity package preselected; the history link needs a login.
     */
    private void showActivityDialog(GlobalData.Activity a) {
        new ActivityNodeDialog.Builder()
                .setNote(a.description)
                .setImageUrl(a.background)
                .setListener(new ActivityNodeDialog.ClaimListener() {
                    @Override
                    public void onPriceClaim(Price price) {
                        if (a != null) {
                            int priceType = price.getPriceType();
                            if (priceType == 0) {
                                jumpWithParams(PurchaseArguments.fromPrice(price));
                            } else if (priceType == 1) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("check_id", price.getCardType());
                                bundle1.putParcelable("activity_package",price);
                                jumpWithBundle("选择续费设备", RouteNavigator.getRenewFragment().getClass(), bundle1);
                            }
                        }
                    }

                    @Override
                    public void onHistoryClick() {
                        jumpWithLogin("活动领取记录", RouteNavigator.getActivityHistoryFragment().getClass());
                    }
                })
                .show(getActivity());
    }


    @Override
    public void showDeviceReturned(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        LogUtils.w("调用接口重启成功:" + ids);
        onDevicesStateChanged(true, String.valueOf(ids).split(","));
    }

    @Override
    public void onBuyRequested() {
        jumpWithParams(null);
    }

    @Override
    public void onRenewRequested() {
        onRenewCheck();
    }

    @Override
    public void showDevice(PhoneRsp.RecordsBean bean) {
        RxBus.getInstance().post(11, 0);
        if (bean != null) {
            ShareUtils.shareToWeChatMiniProgram(getContext(), bean, System.currentTimeMillis());
            DeviceRecordHelper.record(bean.deviceId);
        }
    }

    @Override
    public void showDeviceMessage(String code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(msg);
        }
    }

    @Override
    public void onRefresh() {
        ToastHelper.showToast("修改备注成功");
        RxBus.getInstance().post(11, 7);
    }

    @Override
    public void showTip(String msg) {
        RxBus.getInstance().post(28, Integer.valueOf(msg));
    }

    @Override
    public void showErrorTip(String msg) {
        RxBus.getInstance().post(29, Integer.valueOf(msg));
    }

    @Override
    public void onRenameRequested(String name, int deviceId) {
        devicePresenter.renameDevice(deviceId, name, null);
    }

    @Override
    public void onRestartRequested(String groupId, int deviceId) {
        devicePresenter.setDeviceState(groupId, deviceId);
    }

    @Override
    public void onResetRequested(String groupId, int deviceId) {
        devicePresenter.changeDeviceGroup(groupId, deviceId);
    }

    @Override
    public void onOpenRequested(Map<String, Object> params) {
        // A null presenter or null parameters skip the request.
        if (lendPresenter != null && params != null) {
            lendPresenter.submitDeviceDetail(params);
        }
    }

    @Override
    public void onSavePictureRequested(PhoneRsp.RecordsBean b) {
        addDisposable(HWFactory.getInstance().screenCap(String.valueOf(b.deviceId), 100, 100, false,actionDelegate));
    }

    @Override
    public void onConnectRequested(PhoneRsp.RecordsBean bean) {
        launchYunPhone(bean);
    }

    @Override
    public void onErrorReplaceRequested(PhoneRsp.RecordsBean bean) {
        if (changeDevicePresenter != null) {
            changeDevicePresenter.onSwitchResult(String.valueOf(bean.deviceId), bean.cardType, 0,
                    ChangeDevicePresenter.ChangeDeviceType.YUNPHONE_FREEZES_OR_MALFUNCTIONS.getValue());
        }
    }

    /**
     * Receives event 91 and does nothing with it.
     */
    private static void onNoopEvent(Object o) throws Exception {
    }

    @Override
    public void onDeviceItemAction(PhoneRsp.RecordsBean bean) {
    }

}
