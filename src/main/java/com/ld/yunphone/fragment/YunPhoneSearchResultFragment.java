/*
 * Shows the cloud phones that match a search text in a three-column paged grid, and routes actions
 * on each device to several presenters. initData reads the search text and group id from the
 * arguments, and loadPage asks searchModel for a page. The result comes back through
 * showDeviceList, which replaces the list on the first page and appends later pages.
 * DeviceActionDialog is given resultPresenter, which is built with this fragment as its listener,
 * so the choices made there return as the ActionListener callbacks. Those callbacks go to
 * devicePresenter, sharePresenter, changeDevicePresenter or HWFactory. Several outcomes post
 * EventBus code 11, which this fragment also subscribes to, so they refresh this list.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragmentWithRefresh;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.ChangeDeviceRsp;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.GridSpacingDecoration;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.adapter.YunphoneSearchAdapter;
import com.ld.yunphone.contract.DeviceDetailContract;
import com.ld.yunphone.contract.DeviceOperationContract;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter.ChangeDevicePresenter;
import com.ld.yunphone.presenter.LendDevicePresenter2;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.service.HWFactory;
import com.ld.yunphone.view.DeviceActionDialog;
import com.ld.yunphone.view.DeviceChangeCallbacks;

import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class YunPhoneSearchResultFragment extends BaseFragmentWithRefresh<PhoneRsp.RecordsBean> implements PageStateListener, DeviceDetailContract.View2, DeviceOperationContract.View2, DeviceContract.DeviceView, YunphoneActionDelegate.ActionListener, DeviceChangeCallbacks.ChangeDeviceCallback {

    /**
     * Argument keys read in initData. The group id stored under SEARCH_GROUP_ID_KEY also selects
     * the request path in getRequestUrl.
     */
    public static final String SEARCH_CONTENT_KEY = "search_content";
    public static final String SEARCH_GROUP_ID_KEY = "search_group_id";

    /**
     * This is the presenter returned from createPresenter. It runs the paged search in loadPage
     * and reports back through showDeviceList.
     */
    private DevicePresenter searchModel;
    private ChangeDevicePresenter changeDevicePresenter;
    /**
     * Fully qualified because its simple name clashes with the presenter2 DevicePresenter held in
     * searchModel. It handles rename, device state and group changes.
     */
    private com.ld.yunphone.presenter.DevicePresenter devicePresenter;
    private LendDevicePresenter2 sharePresenter;
    /**
     * Created in configViews and null before then, which is why the event handlers and click
     * listeners check it first.
     */
    private YunphoneActionDelegate resultPresenter;
    /**
     * Pending callbacks are removed in onDestroy, so a delayed refresh cannot run after the view
     * is gone.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.placeholder)
    View placeHolder;
    @BindView(R.id.result_num)
    TextView resultNum;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout progressLayout;

    /**
     * The empty string and -1 are the values kept when the fragment has no arguments at all.
     */
    private String searchContent = "";
    private int searchGroupId = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yunphone_search_result;
    }

    @Override
    public BaseRecyclerAdapter<PhoneRsp.RecordsBean, BaseViewHolder2> createAdapter() {
        getRecyclerView().setLayoutManager(new GridLayoutManager(baseActivity, 3));
        // If createAdapter runs more than once, the decoration left from the earlier call is
        // removed before a new one is added, so spacing does not stack.
        if (getRecyclerView().getItemDecorationCount() > 0) {
            getRecyclerView().removeItemDecorationAt(0);
        }
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(getSpanCount(3), 8f);
        getRecyclerView().addItemDecoration(spacingDecoration);
        YunphoneSearchAdapter adapter = new YunphoneSearchAdapter();
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The size check ignores clicks whose position no longer exists in the data, and
                // ClickFilter drops rapid repeats. Only the action view opens DeviceActionDialog,
                // which reports choices to resultPresenter.
                if (adapter != null && adapter.getData().size() > position) {
                    if (ClickFilter.getInstance().isFastClick())
                        return;
                    if (view.getId() == R.id.action) {
                        PhoneRsp.RecordsBean item = (PhoneRsp.RecordsBean) adapter.getItem(position);
                        new DeviceActionDialog(baseActivity, item, resultPresenter).show();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // A tap on the cell itself does not connect. It hands the record to
                // showMigrationNotice.
                if (ClickFilter.getInstance().isFastClick())
                    return;
                if (resultPresenter != null) {
                    if (adapter != null && adapter.getData().size() > position) {
                        PhoneRsp.RecordsBean item = (PhoneRsp.RecordsBean) adapter.getItem(position);
                        resultPresenter.showMigrationNotice(item);
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.empty_yunhone_search;
    }

    @Override
    public void configViews() {
        super.configViews();

        // The placeholder height comes from the status bar height. It is applied only when the parent is a
        // ConstraintLayout; other parents keep the XML height.
        int screenHeight = BarUtils.getStatusBarHeight();
        if (placeHolder.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) placeHolder.getLayoutParams();
            layoutParams.height = screenHeight;
            placeHolder.setLayoutParams(layoutParams);
        }

        // Passes this fragment as the PageStateListener of progressLayout.
        setProgressLayout(progressLayout, this);
        resultPresenter = new YunphoneActionDelegate(baseActivity, this);

        // The back button in the empty view closes the activity, which leaves a way out when the
        // search finds nothing.
        View view = getAdapter().getEmptyView();
        view.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchContent = bundle.getString(SEARCH_CONTENT_KEY, "");
            tvSearchContent.setText(searchContent);

            // Bundle.getInt returns 0 when the key is absent, so a bundle without the id yields 0
            // rather than the field's -1.
            searchGroupId = bundle.getInt(SEARCH_GROUP_ID_KEY);
        }
        // loadPage dereferences searchModel, so createPresenter must already have set it.
        loadPage(1);
    }

    // 重新计算item的宽度
    private int calculateItemWidth(int spanCount, int gapX) {
        if (spanCount == 1)
            spanCount = 3;
        int totalWidth = ScreenUtils.getScreenWidth();
        if (getRecyclerView().getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getRecyclerView().getLayoutParams();
            return Math.round(
                    (float) (totalWidth -
                            AutoSizeUtils.dp2px(BaseApplication.getsInstance(), gapX) * (spanCount - 1) -
                            layoutParams.getMarginStart() - layoutParams.getMarginEnd())
                            / spanCount);

        } else {
            return 0;
        }
    }

    @Override
    public void showDeviceList(PhoneRsp rsp, QueryModel model) {
        // The refresh indicator is stopped first, so it also ends on empty or null responses.
        getRefreshLayout().finishRefresh();
        if (rsp != null) {
            // The count shown is rsp.total as received, not the number of rows loaded so far.
            resultNum.setText(String.valueOf(rsp.total));
            if (rsp.records != null && !rsp.records.isEmpty()) {
                setMaxPage(rsp.pages);
                // The first page replaces the list as received. Later pages pass through
                // applyCachedState with the query model before they are appended, and they are not
                // added when resultPresenter is null.
                if (getCurrentPage() == getStartPage()) {
                    getAdapter().setNewData(rsp.records);
                } else {
                    if (resultPresenter != null) {
                        List<PhoneRsp.RecordsBean> updatedRecords = resultPresenter.applyCachedState(rsp.records, model);
                        getAdapter().addData(updatedRecords);
                    }
                }
                // A short page marks the end. With a page size of 20, a page of 12 records calls
                // loadMoreEnd, while a full page of 20 keeps loading more open.
                if (rsp.records.size() < getPageSize()) {
                    getAdapter().loadMoreEnd(true);
                } else {
                    getAdapter().loadMoreComplete();
                }
            } else {
                // An empty or null response clears the list only on the first page, so rows
                // already loaded stay when a later page comes back empty. In every case loading
                // more stops.
                if (getCurrentPage() == getStartPage()) {
                    getAdapter().setNewData(null);
                }
                getAdapter().loadMoreEnd(true);
            }
        } else {
            if (getCurrentPage() == getStartPage()) {
                getAdapter().setNewData(null);
            }
            getAdapter().loadMoreEnd(true);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // searchModel takes the view in its constructor, while the other three use attachView and
        // are detached in onDestroy. Only searchModel is handed back to the base class.
        searchModel = new DevicePresenter(this);
        changeDevicePresenter = new ChangeDevicePresenter();
        changeDevicePresenter.attachView(this);
        devicePresenter = new com.ld.yunphone.presenter.DevicePresenter();
        devicePresenter.attachView(this);
        sharePresenter = new LendDevicePresenter2();
        sharePresenter.attachView(this);
        return searchModel;
    }

    /**
     * Reloads from page 1, the same as refresh.
     */
    @Override
    public void onFinish() {
        loadPage(1);
    }

    // 加载页面
    private void loadPage(int page) {
        // Every request carries the current searchGroupId and searchContent, so a refresh repeats
        // the same search.
        searchModel.loadDevicePageSearched(
                getRequestUrl(),
                page,
                searchGroupId,
                0,
                null,
                searchContent,
                true);
    }

    /**
     * The base address comes from the backend.url system property, with a built-in default. Group
     * id -999 selects the borrow-device path, and every other id, including -1 and 0, selects the
     * my-device path.
     */
    String getRequestUrl() {
        if (searchGroupId == -999) {
            return System.getProperty("backend.url", "https://api.service.example/") + "api/rest/cph/device/borrow-device";
        } else {
            return System.getProperty("backend.url", "https://api.service.example/") + "api/rest/cph/device/my-device";
        }
    }

    /**
     * Loads the page that was asked for; pageSize is not used.
     */
    @Override
    public void onProgress(int page, int pageSize) {
        loadPage(page);
    }

    @Override
    public void refresh() {
        loadPage(1);
    }

    @Override
    protected void initViews() {
        // Each subscription is tracked with addDisposable. Codes 28 and 29 carry a device id that
        // is marked with true or false, code 11 carries a refresh kind, and code 55 carries a Long
        // time.
        addDisposable(EventBus.newBuilder(28).onNext(o -> onSelectEvent(o)).create());
        addDisposable(EventBus.newBuilder(29).onNext(o -> onDeselectEvent(o)).create());
        addDisposable(EventBus.newBuilder(11).onNext(o -> onRefreshEvent(o)).create());
        addDisposable(EventBus.newBuilder(55).onNext(o -> onDeviceIdEvent(o)).create());
    }

    private void onSelectEvent(Object arg) throws Exception {
        // The payload is read through toString, so a String or an Integer id both work. Text that
        // is not an integer makes parseInt throw.
        int deviceId = Integer.parseInt(arg.toString());
        if (resultPresenter != null) {
            resultPresenter.updateDeviceStatus(getAdapter(), true, deviceId);
        }
    }

    private void onDeselectEvent(Object arg) throws Exception {
        int deviceId = Integer.parseInt(arg.toString());
        if (resultPresenter != null) {
            resultPresenter.updateDeviceStatus(getAdapter(), false, deviceId);
        }
    }

    private void onRefreshEvent(Object arg) throws Exception {
        int arg1 = Integer.parseInt(arg.toString());
        LogUtils.error("REFRESH_YUN_LIST ：" + arg1);
        // Value 8 shows a progress dialog and waits 2000 ms before refreshing. Every other value
        // refreshes at once.
        if (arg1 == 8) {
            showProgressDialogCancelable("", false);
            // refreshHandler uses the main looper, so refreshDelayed runs on the main thread
            // 2000 ms later.
            refreshHandler.postDelayed(() -> refreshDelayed(), 2000L);
        } else if (arg1 == 7) {
            getRefreshLayout().autoRefresh();
        } else if (arg1 == 5) {
            getRefreshLayout().autoRefresh();
        } else if (arg1 == 1) {
            getRefreshLayout().autoRefresh();
        } else {
            getRefreshLayout().autoRefresh();
        }
    }

    /**
     * Runs from refreshHandler. It dismisses the dialog opened for value 8 before it refreshes.
     */
    private void refreshDelayed() {
        dismissProgressDialog();
        getRefreshLayout().autoRefresh();
    }

    private void onDeviceIdEvent(Object arg) throws Exception {
        // Payloads other than Long are ignored.
        if (arg instanceof Long) {
            resultPresenter.setMobileNetworkHintTime((Long) arg);
        }
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.transparent;
    }

    @OnClick({R.id.back, R.id.refresh, R.id.to_home, R.id.ly_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finishActivity();
        } else if (id == R.id.refresh) {
            getRefreshLayout().autoRefresh();
        } else if (id == R.id.to_home) {
            goToHome();
        } else if (id == R.id.ly_search) {
            finishActivity();
        }
    }

    /**
     * Posts code 92 with an empty payload before opening home. launchDevice also calls this first.
     */
    private static void goToHome() {
        EventBus.getInstance().post(92, "");
        RouteNavigator.openHome();
    }

    private int getSpanCount(int spanCount) {
        return 8;
    }

    @Override
    public void showRecord(PhoneRsp.RecordsBean rsp) {

    }

    @Override
    public void onRenameRequested(String newAlias, int deviceId) {
        devicePresenter.renameDevice(deviceId, null, newAlias);
    }

    @Override
    public void onRestartRequested(String deviceState, int deviceId) {
        devicePresenter.setDeviceState(deviceState, deviceId);
    }

    @Override
    public void onResetRequested(String groupName, int categoryId) {
        devicePresenter.changeDeviceGroup(groupName, categoryId);
    }

    @Override
    public void onOpenRequested(Map<String, Object> params) {
        if (sharePresenter != null) {
            if (params != null) {
                sharePresenter.submitDeviceDetail(params);
            }
        }
    }

    @Override
    public void onSavePictureRequested(PhoneRsp.RecordsBean phoneRsp) {
        // Captures the device screen at 100 by 100 with resultPresenter as the callback. The
        // disposable is tracked with the fragment's others.
        addDisposable(HWFactory.getInstance().screenCap(String.valueOf(phoneRsp.deviceId), 100, 100, false,
                resultPresenter));
    }

    @Override
    public void onConnectRequested(PhoneRsp.RecordsBean phoneRsp) {
        launchDevice(phoneRsp);
    }

    @Override
    public void onErrorReplaceRequested(PhoneRsp.RecordsBean phoneRsp) {
        if (changeDevicePresenter != null) {
            // Requests a replacement for this device with the freeze-or-malfunction change type.
            // The result returns through onChangeSuccess or onChangeFailed.
            changeDevicePresenter.onSwitchResult(
                    String.valueOf(phoneRsp.deviceId),
                    phoneRsp.cardType,
                    0,
                    ChangeDevicePresenter.ChangeDeviceType.YUNPHONE_FREEZES_OR_MALFUNCTIONS.getValue()
            );
        }
    }

    /**
     * The toast shows deviceName. Code 11 with value 1 makes onRefreshEvent refresh this list
     * immediately.
     */
    @Override
    public void onChangeSuccess(ChangeDeviceRsp rsp, String deviceName, String message) {
        ToastHelper.showToast(deviceName);
        EventBus.getInstance().post(11, 1);
    }

    @Override
    public void onChangeFailed(String deviceName, String errorMsg) {
        ToastHelper.showToast(errorMsg);
    }

    /**
     * Posting code 11 with value 8 reaches this fragment's own onRefreshEvent, which refreshes
     * after 2000 ms. The share and record steps run only for a non-null record.
     */
    @Override
    public void showDevice(PhoneRsp.RecordsBean rsp) {
        EventBus.getInstance().post(11, 8);
        if (rsp != null) {
            ShareUtils.shareToWeChatMiniProgram(getContext(), rsp, System.currentTimeMillis());
            com.ld.yunphone.utils.DeviceRecordHelper.record(rsp.deviceId);
        }
    }

    @Override
    public void showDeviceMessage(String code, String msg) {
        // Only the message is shown, and the code is ignored. An empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(msg);
        }
    }

    /**
     * Code 11 with value 7 refreshes the list at once through onRefreshEvent.
     */
    @Override
    public void onRefresh() {
        ToastHelper.showToast("修改备注成功");
        EventBus.getInstance().post(11, 7);
    }

    /**
     * This fragment also handles code 28 in onSelectEvent, which parses msg as a device id, so msg
     * must be integer text.
     */
    @Override
    public void showTip(String msg) {
        EventBus.getInstance().post(28, msg);
    }

    /**
     * Code 29 reaches onDeselectEvent here, which likewise parses msg as an integer device id.
     */
    @Override
    public void showErrorTip(String msg) {
        EventBus.getInstance().post(29, msg);
    }

    @Override
    public void onDestroy() {
        // Pending delayed refreshes are removed before teardown so refreshDelayed cannot touch a
        // destroyed view. The adapter's disposeAll and the three detachView calls follow.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (getAdapter() != null) {
            if (getAdapter() instanceof YunphoneSearchAdapter) {
                ((YunphoneSearchAdapter) getAdapter()).disposeAll();
            }
        }
        sharePresenter.detachView();
        changeDevicePresenter.detachView();
        devicePresenter.detachView();
    }

    private void launchDevice(PhoneRsp.RecordsBean rsp) {
        goToHome();
        // When DeviceHelper supports the device id, padCode identifies the device; otherwise
        // phoneId does. searchGroupId is passed along with the record's own groupId.
        String deviceIdentifier = DeviceHelper.isDeviceIdSupported(rsp) ? rsp.padCode : rsp.phoneId;
        YunPhoneActivity.launch(getBaseActivity(),
                deviceIdentifier,
                rsp.deviceId,
                rsp.publicIp,
                rsp.accessPort,
                rsp.deviceStatus,
                rsp.ipVipType,
                rsp.cardType,
                rsp.note,
                rsp.alias,
                rsp.groupId,
                searchGroupId,
                rsp.useStatus,
                false,
                rsp.endTime,
                rsp.getOsSdkVersion()
        );
    }
}
