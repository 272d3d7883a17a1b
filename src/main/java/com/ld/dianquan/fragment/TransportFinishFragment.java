/*
 * Shows the user's finished APK uploads as a paged, pull-to-refresh list and lets each row be
 * installed on a cloud phone, opened there, or deleted. Paging runs through the presenter:
 * reloadList restarts at page 1, the load-more listener moves on until totalPages, and
 * onRecordsLoaded clears on page 1 and otherwise appends. When an orderId is set before initView,
 * the fragment is in device mode: it reads the device's non-system package names into a
 * semicolon-separated string, and rows whose package appears there are labelled "打开". A successful
 * delete posts event 12, and the subscription made in onRegisterEvents reloads the list.
 */
package com.ld.dianquan.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.i_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.bean.AppInfo;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.dianquan.R;
import com.ld.dianquan.activity.CheckPhoneActivity;
import com.ld.dianquan.activity.DeviceMediaActivity;
import com.ld.dianquan.adapter.ApkUploadFinishAdapter;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.OnLoadMoreListener;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.contract.UploadFinishContract;
import com.ld.dianquan.data.UploadApkRsp;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.presenter.UploadFinishPresenter;

import account.sdk.user.core.AccountApi;

import java.util.ArrayList;
import java.util.List;

public class TransportFinishFragment extends BaseFragment implements UploadFinishContract.IView {
    private ArrayList<UploadApkRsp.RecordsBean> records = new ArrayList<>();
    private int deletePosition = 0;
    private RecyclerView recyclerView;
    private ApkUploadFinishAdapter adapter;
    int startPage = 1;
    private UploadFinishPresenter presenter;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Page size sent with every list request; pageNum is the 1-based page last requested, and both
     * reload paths reset it to 1.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private int listState = 0;
    /**
     * Page count from the latest response; it limits how far the load-more listener advances.
     */
    private int totalPages;
    /**
     * Zero means no cloud phone is attached; it must be set through setOrderId before initView,
     * because device mode is decided there once.
     */
    private long orderId = 0;
    private int deviceId = 0;
    AccountApi userManager;
    private String userId;
    private String userToken;
    /**
     * Created once, in the first setupAdapter call; it shows the paging state under the list.
     */
    TextView footerTips;
    private int totalRecords = 0;

    /**
     * Order detail cached by fetchOrderInfo after its first successful request, so later calls
     * skip the network request.
     */
    private DdyOrderInfo ddyOrderInfo;
    boolean isDeviceMode;
    /**
     * Package names each followed by ";", for example "com.a;com.b;"; matches below prefix it with
     * ";" so that only whole names count.
     */
    private String installedPackages;


    /**
     * Fetches the order (cached or fresh), asks the device for its apps, rebuilds
     * installedPackages, and relabels every loaded row. Failures are ignored, so rows keep their
     * old labels.
     */
    private void refreshInstalledPackages() {
        fetchOrderInfo(new DeviceMediaActivity.OrderInfoCallback() {
            @Override
            public void onOrderInfo(DdyOrderInfo orderInfo) {
                DdyDeviceCommandHelper.getInstance()
                        .getAppsInfo(orderInfo, new DdyDeviceCommandContract.Callback<List<AppInfo>>() {
                            @Override
                            public void success(List<AppInfo> list) {

                                LogUtil.debug("获取引用列表" + list.size());
                                StringBuilder backString = new StringBuilder();
                                for (int i = 0; i < list.size(); i++) {
                                    AppInfo appInfo = list.get(i);
                                    // System apps are left out, so only user-installed packages
                                    // can mark a row.
                                    if (!appInfo.isSystem) {
                                        LogUtil.debug("deviceId=" + deviceId +
                                                ";name=" + appInfo.name +
                                                ";packageName=" + appInfo.packageName);
                                        backString.append(appInfo.packageName + ";");
                                    }

                                }
                                // The string is replaced outright, so apps removed from the device
                                // lose their "打开" label on the relabel pass below.
                                installedPackages = backString.toString();
                                i_2.b("yun_phone_device_packages", installedPackages);
                                for (int i = 0, size = records.size(); i < size; i++) {
                                    UploadApkRsp.RecordsBean jsonDetail = records.get(i);
                                    String apkName = jsonDetail.getPackageName();
                                    // Example: installedPackages "com.a.b;com.x;" becomes
                                    // ";com.a.b;com.x;", which contains ";com.x;" but not ";x;",
                                    // so a package named "x" is not matched by mistake.
                                    if ((";" + installedPackages).contains(";" + apkName + ";")) {
                                        jsonDetail.setBtState("打开");
                                    } else {
                                        // An empty state is what the install button treats as "not
                                        // installed", so rows are reset rather than left labelled.
                                        jsonDetail.setBtState("");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failuer(DdyDeviceErrorConstants errorConstants, String s) {
                            }
                        });
            }
        });
    }

    /**
     * Used for pull-to-refresh, event 12 and after login; results arrive in onRecordsLoaded, which
     * clears the list because pageNum is 1.
     */
    private void reloadList() {
        pageNum = 1;
        presenter.getFinishedApks(userId, userToken, pageSize, pageNum);
    }

    @Override
    protected void onRegisterEvents() {
        super.onRegisterEvents();
        // Event 12 is what onDeleteResult posts, so a successful delete reloads the list from page
        // 1.
        addDisposable(EventBus.subscribe(12)
                .onNext(o -> {
                    LogUtil.debug("收到刷新上传完成列表");
                    reloadList();
                })
                .create());
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public BasePresenter createPresenter() {
        // The view is attached here, so presenter results reach onRecordsLoaded and onDeleteResult
        // on this fragment.
        presenter = new UploadFinishPresenter();
        presenter.attachView(TransportFinishFragment.this);
        return presenter;
    }

    @Override
    public void initView() {
        userManager = new AccountApi();
        // Without a login, request code 10001 is used to open the login screen; the rest of setup
        // still runs.
        if (!userManager.isLogin()) {
            Intent loginIntent = new Intent(t(), LoginActivity.class);
            a(loginIntent, 10001);
        }
        // Starts from the value kept under the same key that refreshInstalledPackages and the
        // install callback write to, so rows can be marked before the device answers.
        installedPackages = i_2.g("yun_phone_device_packages");
        recyclerView = t().findViewById(R.id.rv_upload_end);
        refresh.setOnRefreshListener(() -> reloadList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(A());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Decided once; changing orderId later does not rebuild the adapter.
        isDeviceMode = getOrderId() != 0;
        setupAdapter(isDeviceMode);
        recyclerView.a(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                super.onItemChildClick(baseQuickAdapter, view, i);
                // Click positions index straight into records; the adapter only adds a footer, so
                // row positions match the list.
                UploadApkRsp.RecordsBean model = records.get(i);
                switch (view.getId()) {
                    case R.id.bt2install:
                        // An empty state means the package is not on the device yet, so the button
                        // installs; any other state opens the device screen with it.
                        if (TextUtils.isEmpty(model.getBtState())) {
                            // With no order, CheckPhoneActivity receives the path and package;
                            // otherwise the APK is installed directly on this order's device.
                            if (getOrderId() == 0) {
                                CheckPhoneActivity.start(activity, model.getPath(), model.getPackageName());
                            } else {
                                ToastUtils.show("安装中...");
                                installApp2(getOrderId(), model.getPath(), model.getPackageName(), i);
                            }
                        } else {
                            // The package is already installed: open the device screen for this
                            // order and device, passing the package name, then close the current
                            // activity.
                            DeviceMediaActivity.startWithAutoInstall(activity, getOrderId(), getDeviceId(), true
                                    , model.getPackageName(), true);
                            activity.finish();
                        }
                        break;
                    case R.id.bt_detele:
                        LogUtil.debug("onSimpleItemChildClick detele " + i);
                        // Remembered before the asynchronous delete; the list itself is refreshed
                        // through event 12 rather than by removing this row.
                        deletePosition = i;
                        presenter.deleteApk(userId, userToken, model.getId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPages 3 and pageNum 3, pageNum becomes 4, which is more than
                // 3, so no request is sent and the footer shows the end text, or the "no apps"
                // text when totalRecords is 0.
                pageNum = pageNum + 1;
                if (pageNum <= totalPages) {
                    presenter.getFinishedApks(userId, userToken, pageSize, pageNum);
                    footerTips.setText("---加载更多设备中---");
                } else {
                    if (totalRecords == 0) {
                        footerTips.setText("---还没有应用，请上传---");
                    } else {
                        footerTips.setText("---已加载完毕---");
                    }

                }
            }
        });
        // Only in device mode is the device asked for its installed apps; otherwise rows keep
        // their stored labels.
        if (isDeviceMode) refreshInstalledPackages();
    }

    @Override
    public void refreshUserAndList() {
        // Credentials come from the account API; when its token is empty, the saved "userid" and
        // "user_token" values are used instead.
        if (userManager != null) {
            userId = userManager.getUserInfo().uid;
            userToken = userManager.getUserInfo().token;
            if (TextUtils.isEmpty(userToken)) {
                userId = spUtils.getString("userid");
                userToken = spUtils.getString("user_token");
            }
        }
        reloadList();
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    private void fetchOrderInfo(DeviceMediaActivity.OrderInfoCallback callback) {
        // The first caller triggers a request; once it succeeds, the cached detail answers
        // callbacks at once. If the request fails, the callback is never called.
        if (ddyOrderInfo == null) {
            DdyOrderHelper.getInstance().requestOrderDetail(orderId,
                    "DDY_UCID_PLACEHOLDER", new DdyOrderContract.TCallback<DdyOrderInfo>() {
                        @Override
                        public void onSuccess(DdyOrderInfo value) {
                            d0.a(value);
                            ddyOrderInfo = value;
                            if (callback != null) callback.onOrderInfo(value);
                        }

                        @Override
                        public void onFail(DdyOrderErrorConstants errorCode, String desc) {
                            String error = "";
                            error += " code=" + errorCode.value();
                            error += " msg=" + desc;
                        }
                    });
        } else {
            if (callback != null) callback.onOrderInfo(ddyOrderInfo);
        }
    }

    /**
     * Always requests a fresh order detail rather than using the cache, then sends the install
     * command with the rewritten URL and a callback that updates the rows and the package string.
     */
    private void installApp2(long orderId, String downloadUrl, final String packageName, final int position) {
        LogUtil.debug("安装app orderId=" + orderId
                + ";url=" + downloadUrl
                + ";pName=" + packageName
                + ";postion=" + position);
        DdyOrderHelper.getInstance().requestOrderDetail(orderId,
                "DDY_UCID_PLACEHOLDER", new DdyOrderContract.TCallback<DdyOrderInfo>() {
                    @Override
                    public void onSuccess(DdyOrderInfo value) {
                        d0.a(value);
                        LogUtil.debug("安装app orderId=" + orderId
                                + "获取order信息成功 OrderId= " + value.OrderId);
                        DdyDeviceCommandContract.Callback<Integer> installCallback = new DdyDeviceCommandContract.Callback<Integer>() {
                            @Override
                            public void success(Integer integer) {
                                ToastUtils.show("安装成功 ");
                                LogUtil.info("安装app orderId=" + orderId + "安装成功 ");
                                // Every row with the same package name is relabelled, because the
                                // list may hold more than one upload of one package.
                                for (int i = 0; i < records.size(); i++) {
                                    if (TextUtils.equals(packageName, records.get(i).getPackageName())) {
                                        records.get(i).setBtState("打开");
                                        adapter.notifyItemChanged(i);
                                    }
                                }
                                // The string may be null when nothing was stored; it is reset to
                                // empty so the append below works.
                                if (installedPackages == null) installedPackages = "";
                                // The name is appended only if it is not already there as a whole
                                // entry, so repeated installs do not add duplicates.
                                if (!(";" + installedPackages).contains(";" + packageName + ";")) installedPackages += packageName + ";";
                                i_2.b("yun_phone_device_packages", installedPackages);
                            }

                            @Override
                            public void failuer(DdyDeviceErrorConstants errorConstants, String s) {
                                ToastUtils.show("安装失败 "+s);
                                LogUtil.debug("安装app orderId=" + orderId + "安装失败 "+s);
                            }
                        };
                        // the device downloads the apk over plain http without the explicit 443 port
                        String url = downloadUrl.replaceFirst(":443","").replaceFirst("https","http");
                        // The order detail from this request, not the cached one, is what the
                        // device command uses.
                        DdyDeviceCommandHelper.getInstance().installApp(value, url,
                                packageName, false,
                                installCallback);
                    }

                    @Override
                    public void onFail(DdyOrderErrorConstants errorCode, String desc) {
                        String error = "onFail(): ";
                        error += " code=" + errorCode.value();
                        error += " msg=" + desc;
                        LogUtil.error(error);
                        ToastUtils.show("订单信息获取失败" + orderId);
                    }
                });
    }

    @Override
    public void onRecordsLoaded(UploadApkRsp backJson) {
        // Stops the pull-to-refresh spinner for both first loads and later pages.
        refresh.setRefreshing(false);
        LogUtil.debug("获取到完成列表");
        totalPages = backJson.getPages();
        totalRecords = backJson.getTotal();
        // Page 1 replaces the list; later pages are appended after the existing rows.
        if (pageNum == 1) {
            records.clear();
        }
        List<UploadApkRsp.RecordsBean> newRecords = backJson.getRecords();
        // In device mode each new row is checked against installedPackages and labelled "打开" when
        // found; in the other mode, rows are added as received.
        if (isDeviceMode) {
            for (int i = 0, size = newRecords.size(); i < size; i++) {
                UploadApkRsp.RecordsBean jsonDetail = newRecords.get(i);
                String apkName = jsonDetail.getPackageName();
                if (installedPackages.contains(apkName)) {
                    jsonDetail.setBtState("打开");
                }
                records.add(jsonDetail);
            }
        } else records.addAll(newRecords);
        adapter.notifyDataSetChanged();
    }

    private void setupAdapter(boolean isDeviceMode) {
        adapter = new ApkUploadFinishAdapter(records, isDeviceMode);
        recyclerView.setAdapter(adapter);
        // The footer view and footerTips are created only on the first call; later calls reuse the
        // same TextView.
        if (footerTips == null) {
            View footView = I().inflate(R.layout.footer_view_textview,
                    (ViewGroup) recyclerView.getParent(), false);
            adapter.addFooterView(footView);
            footerTips = footView.findViewById(R.id.tv_footer_tips);
        }
    }

    @Override
    public void onDeleteResult(long apiId, int status) {
        LogUtil.debug(" deleteYunApk  code=" + status);
        // Status 2 is the only value handled; any other status shows no message and does not
        // refresh.
        if (2 == status) {
            ToastUtils.show("删除成功");
            // Event 12 triggers the reload subscription registered in onRegisterEvents.
            EventBus.getInstance().post(12, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.transportend;
    }


}
