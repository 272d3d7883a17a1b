/*
 * Shows the signed-in user's cloud phones in a paged, pull-to-refresh list and installs on a
 * chosen phone the app whose download URL and package name were handed to start(). initData
 * resolves the credentials, and loadPhones asks YunPhonePresenter for a page. The presenter
 * answers through getYunPhone or getYunPhoneError, which merge the page into records and keep
 * pageNum consistent. Tapping a row's child view either opens the device media screen or starts an
 * install chain: installApp requests the order detail, OrderInfoCallback sends the install command
 * with it, and InstallCallback marks the row as installed. start() must run first, because the
 * static URL and package it sets are read at click time.
 */
package com.ld.dianquan.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.dianquan.R;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.activity.DeviceMediaActivity;
import com.ld.yunphone.adapter.PhoneListAdapter;
import com.ld.yunphone.iview.IYunPhoneView;
import com.ld.yunphone.presenter.YunPhonePresenter;
import com.ld.yunphone.utils.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckPhoneActivity extends BaseActivity implements IYunPhoneView.view {

    @BindView(R.id.rv_phone_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Record count from the last successful response; while it is zero, the end-of-list footer
     * shows the empty-list message instead of the loaded count.
     */
    private int total = 0;
    private int pageSize = 5;
    /**
     * 1-based page last requested; refresh resets it to 1, load-more raises it, and a failed
     * request steps it back.
     */
    private int pageNum = 1;
    private int loadState = 0;

    PhoneListAdapter adapter;
    TextView footerTips;
    /**
     * Page count from the last response; it stays 0 until the first response arrives, so an
     * earlier load-more check treats the list as complete.
     */
    private int totalPages;
    /**
     * Static, so these hold whatever the latest start() call stored and are shared by every
     * instance; row clicks read them when the install begins.
     */
    private static String downloadUrl;
    private static String packageName;

    private AccountApiImpl userSession;
    private String userId;
    private String userToken;


    /**
     * Rows shown by the adapter; getYunPhone and InstallCallback change it and then notify the
     * adapter so the views refresh.
     */
    ArrayList<PhoneRsp.RecordsBean> records = new ArrayList<>();

    private YunPhonePresenter presenter;

    /**
     * Adapter and footer are created only on the first call thanks to the null checks; later calls
     * reuse them but set the click listeners again and add another scroll listener.
     */
    void setupRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Pull-to-refresh reloads from page 1, so getYunPhone replaces the list instead of
        // appending.
        refresh.setOnRefreshListener(refreshLayout -> loadPhones(true));
        if (adapter == null) {
            adapter = new PhoneListAdapter(records, "安装");
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter.openLoadAnimation();
            mRecyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        //设置footerTips

        if (footerTips == null) {
            //加载更多视图
            View footer = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            //设置加载更多底部
            adapter.addFooterView(footer);
            footerTips = footer.findViewById(R.id.tv_footer_tips);
        }

        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int posi) {
                        PhoneRsp.RecordsBean bean = records.get(posi);
                        // An empty btState means the app is not yet installed on that phone, so
                        // the install starts; after a successful install btState is non-empty and
                        // the same tap opens the media screen with the package to run.
                        if (TextUtils.isEmpty(bean.btState)) {
                            ToastUtils.showToast("安装中...");
                            installApp(bean.orderId, downloadUrl, packageName, false, posi);
                        } else {
                            DeviceMediaActivity.startActivity(CheckPhoneActivity.this, bean.orderId, bean.deviceId, true, packageName, true);
                        }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {


                // Login is checked on every tap; the row is also cached on disk under "yun_phone"
                // plus its orderId.
                if (userSession.isLogin()) {
                    PhoneRsp.RecordsBean bean = records.get(position);
                    DeviceMediaActivity.startActivity(CheckPhoneActivity.this, bean.orderId, bean.deviceId);
                    CacheDiskStaticUtils.put("yun_phone" + bean.orderId, bean);
                } else {
                    ToastUtils.showToast(getString(R.string.please_login));
                    // Request code 10001 is the one onActivityResult watches to reload after
                    // login.
                    RouteNavigator.openLoginForResult(CheckPhoneActivity.this, 10001);
                }
            }

        });
        //监听分页
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPages 3, pageNum 3 only updates the footer, while pageNum 2
                // becomes 3 and that page is requested and appended.
                if (pageNum >= totalPages) {
                    //处理是否显示空
                    if (total == 0) {
                        footerTips.setText("---还没有云手机，请购买---");
                    } else {
                        footerTips.setText("---全部" + records.size() + "台设备，已加载完毕---");
                    }
                } else {
                    pageNum++;
                    loadPhones(false);
                    footerTips.setText("---加载更多设备中---");
                }
            }
        });


    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_check_phone;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter must exist before loadPhones runs, because every page request goes through
        // it.
        presenter = new YunPhonePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        userSession = new AccountApiImpl();
        // A signed-out user is sent to the login screen and this screen finishes.
        if (!userSession.isLogin()) {
            RouteNavigator.openLoginForResult(this, 10001);
            finish();
        }
        setupRecyclerView();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh AccountApiImpl re-reads the login state that the login screen may have changed;
        // the list loads only if login succeeded.
        if (requestCode == 10001) {
            userSession = new AccountApiImpl();
            if (userSession.isLogin()) {
                initData();
            }
        }
    }



    /**
     * With refresh false, pageNum is left as the caller set it, so the response is appended to the
     * list.
     */
    private void loadPhones(boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }
        presenter.getYunPhoneList(userId, userToken, pageSize, pageNum, null, 0, false);

    }

    @Override
    public void initData() {
        if (userSession != null) {
            // Credentials come from the account session; the stored user session is used only when
            // the session's sign is empty.
            userId = userSession.getCurSession().sessionId;
            userToken = userSession.getCurSession().sign;
            // Fall back to the stored credentials when the session has no token
            if (TextUtils.isEmpty(userToken)) {
                userId = UserSession.getInstance().getUserId();
                userToken = UserSession.getInstance().getToken();
            }
        }
        loadPhones(true);
    }

    @Override
    public void getYunPP(List<CphPrice> list) {

    }

    @Override
    public void getYunPhone(PhoneRsp rsp) {
        refresh.finishRefresh();
        // Page 1 replaces the list and any later page is appended; total and totalPages are
        // overwritten by every response.
        if (pageNum == 1) {
            records.clear();
        }
        total = rsp.total;
        totalPages = rsp.pages;
        records.addAll(rsp.records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getYunPhoneError(String code, String msg, String token) {
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showToast(msg);
        // Undoes the increment made by load-more so that the next scroll asks for the same page
        // again; for example, a failed page 2 leaves pageNum at 1, and the next scroll requests 2
        // again.
        if (pageNum > 1) {
            pageNum--;
        }
        refresh.finishRefresh();
    }

    /**
     * The remaining view callbacks are left empty because this screen uses only the list results.
     */
    @Override
    public void getResult(int code) {
    }

    @Override
    public void getResult(int code, String data) {
    }

    @Override
    public void getError(String code, String msg) {
    }

    @Override
    public void getReplace() {
    }

    @Override
    public void getYunGroup(List<GroupRsps.DataBean> data) {
    }

    @Override
    public void setPhoneRemark() {
    }

    @Override
    public void getSaleInfo(SaleInfo saleInfo) {
    }

    /**
     * The URL and package go into static fields, not intent extras, so they must be set before the
     * activity is started.
     */
    public static void start(Context mContext, String downloadUrl, String pkgName) {
        Intent intent = new Intent(mContext, CheckPhoneActivity.class);
        CheckPhoneActivity.downloadUrl = downloadUrl;
        CheckPhoneActivity.packageName = pkgName;
        mContext.startActivity(intent);
    }


    /**
     * Carries the install parameters from installApp to the point where the order detail arrives,
     * and then hands itself to InstallCallback so the result can find the activity and the order.
     */
    static class OrderInfoCallback implements DdyOrderContract.TCallback<DdyOrderInfo> {
        final CheckPhoneActivity activity;
        final long orderId;
        final String url;
        final String appPackage;
        final boolean runAfterInstall;
        final int position;

        OrderInfoCallback(CheckPhoneActivity activity, long orderId, int position, String url, String appPackage, boolean runAfterInstall) {
            this.activity = activity;
            this.orderId = orderId;
            this.position = position;
            this.url = url;
            this.appPackage = appPackage;
            this.runAfterInstall = runAfterInstall;
        }

        @Override
        public void onSuccess(DdyOrderInfo ddyOrderInfo) {
            GsonUtils.toJson(ddyOrderInfo);
            LogUtils.debug("安装app orderId=" + orderId + "获取order信息成功 OrderId= " + ddyOrderInfo.OrderId);
            InstallCallback callback = new InstallCallback(this);
            String encodeUrl = url.replaceFirst(":443", "").replaceFirst("https", "http");
            DdyDeviceCommandHelper.getInstance().installApp(ddyOrderInfo, encodeUrl, appPackage,
                    runAfterInstall, callback);
        }

        @Override
        public void onFail(DdyOrderErrorConstants error, String msg) {
            // If the order detail cannot be fetched, no install is attempted; the order id is
            // logged and shown to the user.
            LogUtils.error("onFail(): ".concat("")
                    .concat(" code=" + error.value())
                    .concat(" msg=" + msg));
            ToastUtils.showToast("订单信息获取失败" + orderId);
        }

        /**
         * Receives the device's install result and updates the matching row in the activity's
         * list.
         */
        static class InstallCallback implements DdyDeviceCommandContract.Callback<Integer> {
            final OrderInfoCallback orderCallback;

            InstallCallback(OrderInfoCallback callback) {
                this.orderCallback = callback;
            }

            @Override
            public void success(Integer task) {
                Toast.makeText(orderCallback.activity, "安装成功 ", Toast.LENGTH_LONG).show();
                LogUtils.info("安装app orderId=" + orderCallback.orderId + "安装成功 ");
                CheckPhoneActivity activity = orderCallback.activity;
                // The row is looked up by orderId, as the list may have been rebuilt.
                for (int i = 0; i < activity.records.size(); i++) {
                    if (activity.records.get(i).orderId == orderCallback.orderId) {
                        activity.records.get(i).btState = "打开";
                        // Only the changed row is redrawn; its non-empty btState now sends later
                        // child taps to the media screen.
                        activity.adapter.notifyItemChanged(i);
                        break;
                    }
                }

            }

            @Override
            public void failuer(DdyDeviceErrorConstants error, String msg) {
                // btState is left unchanged, so tapping the row again retries the install.
                Toast.makeText(orderCallback.activity, "安装失败 " + msg, Toast.LENGTH_LONG).show();
                LogUtils.debug("安装app orderId=" + orderCallback.orderId + "安装失败 " + msg);
            }
        }
    }

    /**
     * position is passed on but not used to find the row, since InstallCallback matches the row by
     * orderId.
     */
    private void installApp(long orderId, String url, String appPackage, boolean runAfterInstall, int position) {

        LogUtils.debug("安装app orderId=" + orderId + ";url=" + url + ";pName=" + appPackage + ";runAfterInstall=" + runAfterInstall);
        DdyOrderContract.TCallback<DdyOrderInfo> callback =
                new OrderInfoCallback(CheckPhoneActivity.this, orderId, position, url, appPackage, runAfterInstall);
        // The order detail is requested with this app key; the result arrives in
        // OrderInfoCallback's onSuccess or onFail.
        DdyOrderHelper.getInstance().requestOrderDetail(orderId,
                "YOUR_APP_KEY",
                callback);
    }

}
