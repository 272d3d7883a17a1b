/*
 * Shows the paged list of finished APK uploads in a pull-to-refresh list and lets each row be
 * installed or deleted. Pages come from YunApkPresenter through getYunApk, which clears the list
 * when page 1 arrives and appends the later pages that the scroll listener requests. When a
 * nonzero order id was set before configViews runs, the fragment fetches that order and reads the
 * device's non-system packages into a ";"-joined string. It caches that string on disk and marks
 * rows already installed, so their button opens the device instead of installing. A successful
 * delete and any outside refresh both go through RxBus code 12, which reloads page 1.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.bean.AppInfo;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.UploadApkRsp;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.activity.DeviceMediaActivity;
import com.ld.yunphone.adapter.ApkUploadFinishAdapter;
import com.ld.yunphone.iview.IYunPhoneUpApkView;
import com.ld.yunphone.presenter.YunApkPresenter;
import com.ld.yunphone.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TransportFinishFragment extends BaseFragment implements IYunPhoneUpApkView.view {

    /**
     * Session id and sign passed to every presenter call; initData fills them, using UserSession
     * instead when the sign is empty.
     */
    private String uid;
    private String token;
    private YunApkPresenter mPresenter;
    /**
     * The adapter is built over this same list instance, and every load and state change mutates
     * it in place before notifying the adapter.
     */
    private ArrayList<UploadApkRsp.RecordsBean> fileList=new ArrayList<>();
    /**
     * Position of the row whose delete was last requested.
     */
    private int positionDelete = 0;
    private RecyclerView mRecyclerView;
    int current =1;
    /**
     * Page size sent with each list request.
     */
    private int size = 10;
    /**
     * 1-based page last requested: getNewData resets it to 1 and the scroll listener advances it.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response; the scroll listener sends no request once currentPage
     * exceeds it.
     */
    private int allPages;
    private int currentPosition = 0;
    private ApkUploadFinishAdapter adapter;
    /**
     * A nonzero value switches the fragment into install-to-this-device mode; it must be set
     * before configViews reads it.
     */
    private long orderId =0;
    private int deviceId = 0;
    /**
     * Pull-to-refresh container, assigned by the binding class; its listener reloads page 1.
     */
    @BindView(2282)
    SwipeRefreshLayout refresh;
    AccountApiImpl accountApi;
    /**
     * Installed non-system package names of the order's device, each followed by ";". It is read
     * from the disk cache at start and rewritten after each app query or install.
     */
    private String packNames;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.transportend;
    }
    /**
     * Reloads page 1 whenever code 12 is posted on RxBus, including after this fragment's own
     * successful delete; the subscription is handed to addDisposable.
     */
    private void initRxBus() {
        addDisposable(RxBus.builder(12).onNext(event->{
            LogUtils.e("收到刷新上传完成列表");
            getNewData();
        }).create());
    }
    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        StatService.onPageStart(getContext(), "TransportFinishFragment");
        // When logged out it starts login for result with request code 10001, but the rest of the
        // view setup still runs.
        if (!accountApi.isLogin()) {
            RouterHelper.toLoginForResult(getActivity(), 10001);
        }
        packNames = CacheDiskStaticUtils.getString("yun_phone_device_packages");
        mRecyclerView = getActivity().findViewById(R.id.rv_upload_end);
        refresh.setOnRefreshListener(() -> {
            getNewData();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Install mode is decided once here from the order id and passed to the adapter.
        isInstallNow = getOrderId() != 0L;
        initAdapter(isInstallNow);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseRecyclerAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                UploadApkRsp.RecordsBean bean = fileList.get(position);
                // An empty button state means the app is not known to be on the device. Without an
                // order the user picks a device on a separate screen; with one, the APK is
                // installed directly onto the order's device. Any other state opens the device
                // view for the package and closes this activity.
                if (id == R.id.bt2install) {
                    if (TextUtils.isEmpty(bean.getBtState())) {
                        if(getOrderId()==0L) {
                            Bundle bundle = new Bundle();
                            bundle.putString("apkUrl", bean.getPath());
                            bundle.putString("packageName", bean.getPackageName());
                            bundle.putInt("type", 1);
                            jumpCommonActivity("选择设备安装", CheckPhoneFragment.class, bundle);
                        }else {

                            ToastUtils.showSingleToast("安装中...");
                            initOrderAndInstall(getOrderId(), bean.getPath(),bean.getPackageName(),position);
                        }
                    } else
                    {
                        DeviceMediaActivity.startActivity(baseActivity, getOrderId(), getDeviceId(), true, bean.getPackageName(), true);
                        baseActivity.finish();
                    }
                } else if (id == R.id.bt_detele) {
                    LogUtils.e("onSimpleItemChildClick detele " + position);
                    positionDelete = position;
                    // Only the server delete is requested here; the row goes away when
                    // deleteYunApk posts the refresh event and page 1 is reloaded.
                    mPresenter.deleteYunApk(uid, token, bean.getId(), 0);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with allPages 3, scrolling past page 3 makes currentPage 4, which
                // exceeds 3. No request is sent, and the footer shows the empty or finished text
                // depending on the total count.
                currentPage++;
                if (currentPage > allPages) {
                    if (phoneAllNums == 0){
                        tv_footer_tips.setText("---还没有应用，请上传---");
                    }else {
                        tv_footer_tips.setText("---已加载完毕---");
                    }
                } else {
                    mPresenter.getYunApk(uid, token, size, currentPage);
                    tv_footer_tips.setText("---加载更多设备中---");
                }
            }
        });
        // In install mode the device's apps are fetched so rows can be marked. This may finish
        // before or after the first page arrives; getYunApk marks new records and getAppsInfo
        // re-marks the whole list, so either order works.
        if(orderId!=0L){
            getAppsInfo();
        }
        initRxBus();
    }
    /**
     * Resolves the order and asks the device for its app list. It then rebuilds packNames from
     * non-system packages only, caches it, and resets every row's state to "打开" or empty. A
     * failure leaves the rows and the cache unchanged.
     */
    private void getAppsInfo() {
        afterOrderInfo(new DeviceMediaActivity.OrderinfoSuccess() {
            @Override
            public void onGetOrderInfo(DdyOrderInfo orderInfo) {
                DdyDeviceCommandHelper.getInstance().getAppsInfo(orderInfo,new DdyDeviceCommandContract.Callback<List<AppInfo>>() {
                    @Override
                    public void success(final List<AppInfo> result) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for(int i=0;i<result.size();i++){
                            AppInfo info = result.get(i);
                            if(!info.isSystem) {
                                LogUtils.e("deviceId="+deviceId+";name=" + info.name + ";packageName=" + info.packageName);
                                // Entries are joined with ";" and matched as whole entries.
                                stringBuilder.append(info.packageName + ";");
                            }
                        }
                        packNames= stringBuilder.toString();
                        CacheDiskStaticUtils.put("yun_phone_device_packages", packNames);

                        for (int i = 0, size = fileList.size(); i < size; i++) {
                            UploadApkRsp.RecordsBean bean = fileList.get(i);
                            // Prefixing ";" lets the first entry match too. Example: "a.b;c.d;"
                            // becomes ";a.b;c.d;", so "c.d" matches as ";c.d;" while "c" does not.
                            if( (";" + packNames).contains(";" + bean.getPackageName() + ";"))
                                bean.setBtState("打开");
                            else
                                bean.setBtState("");
                        }
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void failuer(DdyDeviceErrorConstants errorInfo, String msg) {

                    }
                });

            }
        });

    }

    /**
     * Restarts paging; getYunApk clears the list when this page arrives.
     */
    private void getNewData() {
        currentPage = 1;
        mPresenter.getYunApk(uid, token, size, currentPage);
    }

    /**
     * Order details cached after the first successful fetch and reused by afterOrderInfo.
     */
    private DdyOrderInfo orderInfo;

    /**
     * Hands the order to the callback, fetching it only while none is cached; if the fetch fails
     * the callback is never called.
     */
    private void afterOrderInfo(DeviceMediaActivity.OrderinfoSuccess orderinfoSuccess) {
        if(orderInfo ==null){
            DdyOrderHelper.getInstance().requestOrderDetail(orderId, "YOUR_DDY_APP_KEY", new DdyOrderContract.TCallback<DdyOrderInfo>() {
                @Override
                public void onSuccess(DdyOrderInfo result) {
                    GsonUtils.toJson(result);
                    TransportFinishFragment.this.orderInfo = result;
                    if (orderinfoSuccess != null)
                        orderinfoSuccess.onGetOrderInfo(result);
                }

                @Override
                public void onFail(DdyOrderErrorConstants errorInfo, String msg) {
                    "".concat(" code=" + errorInfo.value()).concat(" msg=" + msg);
                }
            });
        }else
            if (orderinfoSuccess != null)
            orderinfoSuccess.onGetOrderInfo(orderInfo);
    }

    /**
     * Fetches the order afresh instead of using the cache, then installs the APK from url onto
     * that order's device. On success, rows with the same package name are marked open and the
     * package is appended to packNames and the disk cache. Failures only toast and log.
     */
    private void initOrderAndInstall(long orderId, String url, String pName, int position) {
        LogUtils.e("安装app orderId="+orderId+";url="+url+";pName="+pName+";postion="+position);
        DdyOrderHelper.getInstance().requestOrderDetail(orderId, "YOUR_DDY_APP_KEY", new DdyOrderContract.TCallback<DdyOrderInfo>() {
            @Override
            public void onSuccess(DdyOrderInfo result) {
                GsonUtils.toJson(result);
                LogUtils.e("安装app orderId="+orderId+"获取order信息成功 OrderId= "+result.OrderId);
                DdyDeviceCommandHelper.getInstance().installApp(result, url, pName, false, new DdyDeviceCommandContract.Callback<Integer>() {
                    @Override
                    public void success(Integer result) {
                        ToastUtils.showLong("安装成功 ");
                        LogUtils.d("安装app orderId="+orderId+"安装成功 ");
                        // Rows are found by package name, since fileList may have changed since
                        // the click.
                        for (int i = 0; i < fileList.size(); i++) {
                            if (TextUtils.equals(pName, fileList.get(i).getPackageName())) {
                                fileList.get(i).setBtState("打开");
                                adapter.notifyItemChanged(i);
                            }
                        }
                        // The installed package is added to the cached list.
                        if (packNames == null) packNames = "";
                        // Uses the same whole-entry check as getAppsInfo, so a package already
                        // listed is not appended twice.
                        if (!(";" + packNames).contains(";" + pName + ";")) packNames += pName + ";";
                        CacheDiskStaticUtils.put("yun_phone_device_packages", packNames);
                    }

                    @Override
                    public void failuer(DdyDeviceErrorConstants errorInfo, String msg) {
                        ToastUtils.showLong("安装失败 " + msg);
                        LogUtils.e("安装app orderId="+orderId+"安装失败 " + msg);
                    }
                });

            }
            @Override
            public void onFail(DdyOrderErrorConstants errorInfo, String msg) {
                String error = "".concat(" code=" + errorInfo.value()).concat(" msg=" + msg);
                LogUtils.i("onFail(): " + error);
                ToastUtils.showSingleToast("订单信息获取失败"+orderId);
            }
        });
    }
    @Override
    public RxPresenter bindRxPresenter() {
        mPresenter = new YunApkPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    public void initData() {
        // When accountApi is null, uid and token stay unset; page 1 is requested either way.
        if (accountApi!=null) {
            uid=accountApi.getCurSession().sessionId;
            token=accountApi.getCurSession().sign;
            if (TextUtils.isEmpty(token)){
                uid = UserSession.getInstance().getUserId();
                token = UserSession.getInstance().getToken();
            }
        }
        getNewData();
    }


    TextView tv_footer_tips;

    /**
     * Creates the adapter over fileList; the footer TextView is inflated and added only once, even
     * if the adapter is rebuilt.
     */
    private void initAdapter(boolean installNow) {
        adapter = new ApkUploadFinishAdapter(fileList, installNow);
        mRecyclerView.setAdapter(adapter);
        //添加用于显示加载提示的footer view
        if (tv_footer_tips == null) {
            View view = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view);
            tv_footer_tips = view.findViewById(R.id.tv_footer_tips);
        }
    }
    private int phoneAllNums = 0;
    /**
     * Receives one page and stores its page and total counts for the scroll listener. It clears
     * fileList on page 1, appends the records and refreshes the adapter. In install mode, a record
     * whose package name occurs anywhere in packNames is marked "打开" before it is added.
     */
    @Override
    public void getYunApk(UploadApkRsp apkRsp) {
        refresh.setRefreshing(false);
        LogUtils.e("获取到完成列表");
        allPages = apkRsp.getPages();
        phoneAllNums = apkRsp.getTotal();
        if (currentPage == 1) {
            fileList.clear();
        }
        List<UploadApkRsp.RecordsBean> records = apkRsp.getRecords();
        if(isInstallNow) {
            for (int i = 0; i < records.size(); i++) {
                UploadApkRsp.RecordsBean bean = records.get(i);
                if( packNames != null && packNames.contains(bean.getPackageName()))
                    bean.setBtState("打开");
                fileList.add(bean);
            }
        }else {
            fileList.addAll(records);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only result code 2 counts as success. It then toasts and posts RxBus code 12, which reloads
     * page 1 here and re-requests the storage figure in TransportListFragment.
     */
    @Override
    public void deleteYunApk(long id, int code, int positionDelete) {
        LogUtils.e(" deleteYunApk  code="+code);
        if (2 == code) {
            ToastUtils.showSingleToast("删除成功");
            RxBus.getInstance().send(12, 0);
        }
    }

    /**
     * Set in configViews; getYunApk reads it to decide whether records are checked against
     * packNames.
     */
    boolean isInstallNow;

    /**
     * Ends the analytics page timing started in configViews.
     */
    @Override
    public void onDestroy() {
        StatService.onPageEnd(getContext(), "TransportFinishFragment");
        super.onDestroy();
    }
}
