package com.ld.dianquan.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.i_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.dianquan.R;
import com.ld.dianquan.adapter.PhoneListAdapter;
import com.ld.dianquan.common.LogUtil;
import com.ld.dianquan.common.OnLoadMoreListener;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.data.CphPrice;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.mvp.base.BasePresenter;
import com.ld.dianquan.contract.PhoneContract;
import com.ld.dianquan.presenter.PhonePresenter;
import sdk.user.account.api.AccountApi;

import java.util.ArrayList;
import java.util.List;

public class CheckPhoneActivity extends BaseActivity implements PhoneContract.PhoneView {

    @BindView(R.id.rv_phone_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private int total = 0;
    private int pageSize = 5;
    private int pageNum = 1;
    private int loadState = 0;

    PhoneListAdapter adapter;
    TextView footerTips;
    private int totalPages;
    private static String downloadUrl;
    private static String packageName;

    private AccountApi userSession;


    ArrayList<PhoneRsp.RecordsBean> records = new ArrayList<>();

    private PhonePresenter presenter;

    void setupRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        refresh.setOnRefreshListener(() -> loadPhones(true));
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

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int posi) {
                TextView tv_more = view.findViewById(R.id.tv_more);
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneRsp.RecordsBean bean = records.get(posi);
                        if (TextUtils.isEmpty(bean.getBtState())) {
                            ToastUtils.show("安装中...");
                            installApp(bean.getOrderId(), downloadUrl, packageName, false, posi);
                        } else {
                            DeviceMediaActivity.startWithPackage(CheckPhoneActivity.this, bean.getOrderId(), bean.getDeviceId(), true, packageName, true);
                        }

                    }
                });
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


                if (userSession.isLogin()) {
                    PhoneRsp.RecordsBean bean = records.get(position);
                    DeviceMediaActivity.start2(CheckPhoneActivity.this, bean.getOrderId(), bean.getDeviceId());
                    i_2.a("yun_phone" + bean.getOrderId(), bean);
                } else {
                    ToastUtils.show(getString(R.string.please_login));
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 10001);
                }
            }

        });
        //监听分页
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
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
    public int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new PhonePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        com.jaeger.library.b.a(this, 0, null);
        userSession = new AccountApi();
        if (!userSession.isLogin()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 10001);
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
        if (requestCode == 10001) {
            userSession = new AccountApi();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }


    private void loadPhones(boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }
        presenter.loadPhoneList(userId, userToken, pageSize, pageNum);

    }

    @Override
    public void loadUserInfo() {
        if (userSession != null) {
            userId = userSession.getUserInfo().userId;
            userToken = userSession.getUserInfo().token;
            // Fall back to the stored credentials when the session has no token
            if (TextUtils.isEmpty(userToken)) {
                userId = preferences.getString("userid");
                userToken = preferences.getString("user_token");
            }
        }
        loadPhones(true);
    }

    @Override
    public void showError(int errorMsgId) {

    }

    @Override
    public void showPriceList(List<CphPrice> list) {

    }

    @Override
    public void onStateChanged(BasePresenter.LoadError loadError) {

    }


    @Override
    public void onPhoneListLoaded(PhoneRsp rsp) {
        refresh.setRefreshing(false);
        if (pageNum == 1) {
            records.clear();
        }
        total = rsp.getTotal();
        totalPages = rsp.getPages();
        records.addAll(rsp.getRecords());
        adapter.notifyDataSetChanged();
    }

    public static void start(Context mContext, String downloadUrl, String pkgName) {
        Intent intent = new Intent(mContext, CheckPhoneActivity.class);
        CheckPhoneActivity.downloadUrl = downloadUrl;
        CheckPhoneActivity.packageName = pkgName;
        mContext.startActivity(intent);
    }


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
            d0.a(ddyOrderInfo);
            LogUtil.debug("安装app orderId=" + orderId + "获取order信息成功 OrderId= " + ddyOrderInfo.OrderId);
            InstallCallback callback = new InstallCallback(this);
            String encodeUrl = url.replaceFirst(":443", "").replaceFirst("https", "http");
            DdyDeviceCommandHelper.getInstance().installApp(ddyOrderInfo, encodeUrl, appPackage,
                    runAfterInstall, callback);
        }

        @Override
        public void onFail(DdyOrderErrorConstants error, String msg) {
            LogUtil.error("onFail(): ".concat("")
                    .concat(" code=" + error.value())
                    .concat(" msg=" + msg));
            ToastUtils.show("订单信息获取失败" + orderId);
        }

        static class InstallCallback implements DdyDeviceCommandContract.Callback<Integer> {
            final OrderInfoCallback orderCallback;

            InstallCallback(OrderInfoCallback callback) {
                this.orderCallback = callback;
            }

            @Override
            public void success(Integer task) {
                Toast.makeText(orderCallback.activity.context, "安装成功 ", Toast.LENGTH_LONG).show();
                LogUtil.info("安装app orderId=" + orderCallback.orderId + "安装成功 ");
                CheckPhoneActivity activity = orderCallback.activity;
                activity.records.get(orderCallback.position).setBtState("打开");
                orderCallback.activity.adapter.notifyItemChanged(orderCallback.position);

            }

            @Override
            public void failuer(DdyDeviceErrorConstants error, String msg) {
                Toast.makeText(orderCallback.activity.context, "安装失败 " + msg, Toast.LENGTH_LONG).show();
                LogUtil.debug("安装app orderId=" + orderCallback.orderId + "安装失败 " + msg);
            }
        }
    }

    private void installApp(long orderId, String url, String appPackage, boolean runAfterInstall, int position) {

        LogUtil.debug("安装app orderId=" + orderId + ";url=" + url + ";pName=" + appPackage + ";runAfterInstall=" + runAfterInstall);
        DdyOrderContract.TCallback<DdyOrderInfo> callback =
                new OrderInfoCallback(CheckPhoneActivity.this, orderId, position, url, appPackage, runAfterInstall);
        DdyOrderHelper.getInstance().requestOrderDetail(orderId,
                "YOUR_APP_KEY",
                callback);
    }

}
