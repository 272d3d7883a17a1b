/*
 * Lists the signed-in user's cloud phones page by page and lets the user push one media file to a
 * chosen phone or install one APK on it. configViews reads the type argument (0 pushes the first
 * entry of the "imgs" list, 1 installs from apkUrl and packageName), builds the adapter and the
 * storage credential, and initData then asks the presenter for page one, which answers through
 * getYunPhone or getYunPhoneError. A row's action button runs a two-step command: fetch the order
 * detail, then call installApp or pushFile. When the command succeeds, markOpened gives the row a
 * btState, so the next tap on that button opens the device screen instead. mPhoneViewList backs
 * the adapter, and currentPage and allPages drive paging.
 */
package com.ld.yunphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.projectcore.BuildConfig;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.BaseRefreshHeader;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.activity.DeviceMediaActivity;
import com.ld.yunphone.adapter.PhoneListAdapter;
import com.ld.yunphone.bean.MediaBean;
import com.ld.yunphone.iview.IYunPhoneView;
import com.ld.yunphone.presenter.YunPhonePresenter;
import com.ld.yunphone.utils.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择安装推送的云手机
 */
public class CheckPhoneFragment extends BaseFragment implements IYunPhoneView.view {
    /**
     * Filled in by CheckPhoneFragment_ViewBinding, which assigns the field directly, so it cannot
     * be private.
     */
    @BindView(R2.id.rv_phone_list)
     RecyclerView mRecyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    /**
     * Found in the footer view that showListType inflates; its null check keeps a second footer
     * from being added.
     */
    TextView tv_footer_tips;
    PhoneListAdapter mPhoneListAdapter;

    /**
     * The base fragment calls this to get its presenter; getPhoneList dereferences
     * yunPhonePresenter, so the list can only load after this has run.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        yunPhonePresenter = new YunPhonePresenter();
        yunPhonePresenter.attachView(this);
        return yunPhonePresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_check_phone;
    }

    private YunPhonePresenter yunPhonePresenter;
    private AccountApiImpl accountApi;
    /**
     * Total phone count from the last response; 0 makes the end-of-list footer prompt the user to
     * buy one.
     */
    private int phoneAllNums = 0;
    /**
     * Page count from the last response; load-more stops once currentPage reaches it.
     */
    private int allPages;
    private boolean isPushFile = BuildConfig.IS_DEBUG;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 5;
    /**
     * One-based page index: reset to 1 on refresh, increased on scroll, and decreased again when a
     * request fails.
     */
    private int currentPage = 1;
    private int currentPosition = 0;
    /**
     * Same list instance the adapter displays, so every change to it must be followed by a notify
     * call on mPhoneListAdapter.
     */
    private ArrayList<PhoneRsp.RecordsBean> mPhoneViewList = new ArrayList<>();
    /**
     * Held per instance. They are only set when type is 1, so a type 0 screen leaves them null.
     */
    private String packageName;
    private String apkUrl;
    private int type;
    private ArrayList<MediaBean> mediaBeans;

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        // A logged-out user is sent to the login screen and the host activity is finished.
        if (!accountApi.isLogin()) {
            RouterHelper.toLogin();
            finishActivity();
        }
        refresh.setRefreshHeader(new BaseRefreshHeader(baseActivity));
        StatService.onPageStart(baseActivity, "CheckPhoneFragment");
        // With no arguments, type keeps its default of 0, and neither the media list nor the apk
        // fields are set.
        Bundle extras = getArguments();
        if (extras != null) {
            type = extras.getInt(TYPE);
            if (type == 0) {
                // Only element 0 of this list is ever pushed.
                mediaBeans = extras.getParcelableArrayList("imgs");
            } else if (type == 1) {
                apkUrl = extras.getString("apkUrl");
                packageName = extras.getString("packageName");
            }
        }
        showListType();

        //创建obs凭证，其中包含bucket、endPoint、Ak、Sk
        obsCert = new ObsCert();

        obsCert.ak = "YOUR_OBS_ACCESS_KEY";
        obsCert.sk = "YOUR_OBS_SECRET_KEY";

        // area is initialised to "cn-east-3", so the first branch runs; any other value leaves
        // bucketName and endPoint unset.
        if (area.equals("cn-east-3")) {
            obsCert.bucketName = "YOUR_OBS_BUCKET_CN_EAST_3";
            obsCert.endPoint = "obs.cn-east-3.myhuaweicloud.com";
        } else if (area.equals("cn-east-2")) {
            obsCert.bucketName = "YOUR_OBS_BUCKET_CN_EAST_2";
            obsCert.endPoint = "obs.cn-east-2.myhuaweicloud.com";
        }
    }

    /**
     * The null checks mean a repeat call reuses the existing adapter and footer instead of
     * building new ones.
     */
    void showListType(){
        mRecyclerView.setVisibility(View.VISIBLE);

        // Pull-to-refresh reloads starting from page 1.
        refresh.setOnRefreshListener(refreshLayout -> getPhoneList(true));
        if (mPhoneListAdapter == null) {
            if (type == 0) {
                // The label is the text of each row's action button: push for type 0, install for
                // any other type.
                mPhoneListAdapter = new PhoneListAdapter(mPhoneViewList, "推送");
            } else {
                mPhoneListAdapter = new PhoneListAdapter(mPhoneViewList, "安装");

            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
            mPhoneListAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(mPhoneListAdapter);
        }
        mPhoneListAdapter.notifyDataSetChanged();
        if (tv_footer_tips == null) {
            // Inflated against the RecyclerView's parent so it gets layout params, with attach set
            // to false because the adapter adds it as its footer.
            View footView = getLayoutInflater().inflate(R.layout.footer_view_textview, (ViewGroup) mRecyclerView.getParent(), false);
            mPhoneListAdapter.addFooterView(footView);
            tv_footer_tips = footView.findViewById(R.id.tv_footer_tips);
        }
        // a row's tv_more: push or install on that phone, or open it once done
        mPhoneListAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                        PhoneRsp.RecordsBean recordsBean = mPhoneViewList.get(position);
                        // An empty btState means no push or install has succeeded on this phone
                        // yet; markOpened sets it.
                        if (TextUtils.isEmpty(recordsBean.btState)) {
                            if (type == 0) {
                                ToastUtils.showSingleToast("推送中...");
                                // The target path joins the folder with the file's display name,
                                // e.g. "/sdcard/pic/" + "a.jpg" gives "/sdcard/pic/a.jpg".
                                initOrderAndPushFile(recordsBean.orderId, mediaBeans.get(0).path, remoteFilePath + mediaBeans.get(0).displayName, obsCert, position);
                            } else {
                                ToastUtils.showSingleToast("安装中...");
                                initOrderAndInstall(recordsBean.orderId, apkUrl, packageName, false, position);
                            }
                        } else {
                            //跳转设备
                            DeviceMediaActivity.startActivity(baseActivity, recordsBean.orderId, recordsBean.deviceId, true, packageName, true);
                        }
            }
        });
        // Tapping anywhere else on a row opens the device screen and caches the row on disk under
        // "yun_phone" plus its orderId; a logged-out user goes to login with request code 10001.
        mPhoneListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, final View view, int position) {
                if (accountApi.isLogin()) {
                    PhoneRsp.RecordsBean recordsBean = mPhoneViewList.get(position);
                    DeviceMediaActivity.startActivity(baseActivity, recordsBean.orderId, recordsBean.deviceId);
                    CacheDiskStaticUtils.put("yun_phone" + recordsBean.orderId, recordsBean);
                } else {
                    RouterHelper.toLoginForResult(baseActivity, 10001);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Example: a total of 12 with pageSize 5 gives 3 pages, so once page 3 has loaded,
                // 3 >= 3 and the footer reports all 12 devices without another request.
                if (currentPage >= allPages) {
                    if (phoneAllNums == 0) {
                        tv_footer_tips.setText("---还没有云手机，请购买---");
                    } else {
                        tv_footer_tips.setText("---全部" + mPhoneViewList.size() + "台设备，已加载完毕---");
                    }
                    return;
                }
                // The page is advanced before the request is sent; getYunPhoneError rolls it back
                // if the request fails.
                currentPage++;
                getPhoneList(false);
                tv_footer_tips.setText("---加载更多设备中---");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the login request code used on row tap; a new AccountApiImpl is built so later
        // isLogin checks run against a fresh instance.
        if (requestCode == 10001) {
            accountApi = new AccountApiImpl();
        }
    }


    @Override
    public void initData() {
        // First load after configViews has built the adapter.
        getPhoneList(true);
    }

    /**
     * 安装app
     */
    private void initOrderAndInstall(long orderId, String url, String pName, boolean isPushFile, int position) {
        LogUtils.e("安装app orderId=" + orderId + ";url=" + url + ";pName=" + pName+";runAfterInstall="+isPushFile);


        // Step one turns the orderId into the DdyOrderInfo that the command helper needs.
        DdyOrderHelper.getInstance().requestOrderDetail(orderId, "YOUR_DDY_APP_ID", new DdyOrderContract.TCallback<DdyOrderInfo>() {

            @Override
            public void onSuccess(DdyOrderInfo ddyOrderInfo) {
                String orderJson = GsonUtils.toJson(ddyOrderInfo);
                LogUtils.e("安装app orderId=" + orderId + "获取order信息成功"+" OrderId= " + ddyOrderInfo.OrderId);

                DdyDeviceCommandContract.Callback cb = new DdyDeviceCommandContract.Callback<Integer>() {

                    @Override
                    public void success(Integer integer) {
                        // Shows a long toast and also a debug toast.
                        Toast.makeText(baseActivity, "安装成功 ", Toast.LENGTH_LONG).show();
                        ToastUtils.showDedugToast("安装成功");
                        LogUtils.d("安装app orderId=" + orderId + "安装成功 ");
                        // The row is looked up by orderId, as the list may have been rebuilt.
                        markOpened(orderId);
                    }


                    @Override
                    public void failuer(DdyDeviceErrorConstants ddyDeviceErrorConstants, String s) {
                        Toast.makeText(baseActivity, "安装失败 " + s, Toast.LENGTH_LONG).show();
                        LogUtils.e("安装app orderId=" + orderId + "安装失败 " + s);


                    }
                };
                // Step two, run only after the order detail has been fetched.
                DdyDeviceCommandHelper.getInstance().installApp(ddyOrderInfo, url, pName, isPushFile, cb);
            }

            @Override
            public void onFail(DdyOrderErrorConstants ddyOrderErrorConstants, String msg) {
                // The code and message go only to the log; the user sees a toast with the orderId.
                String desc = "";
                desc = desc.concat(" code=" + ddyOrderErrorConstants.value()).concat(" msg=" + msg);
                LogUtils.i("onFail(): " + desc);
                ToastUtils.showSingleToast("订单信息获取失败" + orderId);

            }
        });

    }

    /**
     * configViews reads this to choose the bucket and endpoint, so it must be set before that
     * method runs, which the field initializer does.
     */
    String area = "cn-east-3";
    ObsCert obsCert;
    String localFilePath = "/storage/emulated/0/Pictures/sizeCompress22.jpg";
    /**
     * Folder on the phone; the file name is appended when the push button is tapped.
     */
    private String remoteFilePath = "/sdcard/pic/";


    /**
     * Same two-step flow as install.
     */
    private void initOrderAndPushFile(long orderId, String localFilePath, String remoteFilePath, ObsCert obsCert, int position) {

        LogUtils.e("推送文件 orderId=" + orderId + ";url=" + localFilePath + ";remoteFilePath=" + remoteFilePath);
        DdyOrderHelper.getInstance().requestOrderDetail(orderId, "YOUR_DDY_APP_ID", new DdyOrderContract.TCallback<DdyOrderInfo>() {

            @Override
            public void onSuccess(DdyOrderInfo ddyOrderInfo) {
                String orderJson = GsonUtils.toJson(ddyOrderInfo);
                LogUtils.e("安装app orderId=" + orderId + "获取order信息成功"+" OrderId= " + ddyOrderInfo.OrderId);

                DdyDeviceCommandContract.Callback cb = new DdyDeviceCommandContract.Callback<Integer>() {

                    @Override
                    public void success(Integer integer) {
                        Toast.makeText(baseActivity, "推送成功 ", Toast.LENGTH_LONG).show();
                        LogUtils.d("推送文件 orderId=" + orderId + "成功 ");
                        markOpened(orderId);

                    }



                    @Override
                    public void failuer(DdyDeviceErrorConstants ddyDeviceErrorConstants, String s) {
                        Toast.makeText(baseActivity, "推送失败 " + s, Toast.LENGTH_LONG).show();
                        LogUtils.e("推送文件 orderId=" + orderId + "失败 " + s);


                    }
                };
                // Sends the local file to the remote path using the bucket, endpoint and keys held
                // in obsCert.
                DdyDeviceCommandHelper.getInstance().pushFile(ddyOrderInfo, localFilePath, remoteFilePath, obsCert, cb);
            }

            @Override
            public void onFail(DdyOrderErrorConstants ddyOrderErrorConstants, String msg) {
                String desc = "";
                desc = desc.concat(" code=" + ddyOrderErrorConstants.value()).concat(" msg=" + msg);
                LogUtils.i("onFail(): " + desc);
                ToastUtils.showSingleToast("订单信息获取失败" + orderId);

            }
        });


    }

    /**
     * Changes only the first row whose orderId matches; if the list was refreshed and the row is
     * gone, nothing happens. The new non-empty btState turns the row's next button tap into
     * opening the device.
     */
    private void markOpened(long orderId) {
        for (int i = 0; i < mPhoneViewList.size(); i++) {
            if (mPhoneViewList.get(i).orderId == orderId) {
                mPhoneViewList.get(i).btState = "打开";
                mPhoneListAdapter.notifyItemChanged(i);//只刷新某项
                return;
            }
        }
    }

    /**
     * 获取云手机列表
     */
    private void getPhoneList(boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        yunPhonePresenter.getYunPhoneList(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, pageSize, currentPage, null, 0, false);
    }

    @Override
    public void getSaleInfo(SaleInfo info) {

    }

    @Override
    public void getYunGroup(List<GroupRsps.DataBean> groupList) {

    }

    @Override
    public void getYunPP(List<CphPrice> list) {

    }

    @Override
    public void setPhoneRemark() {

    }

    @Override
    public void getYunPhone(PhoneRsp mPhoneRsp) {
        // Called on every response so the pull-to-refresh spinner always stops.
        refresh.finishRefresh();
        // Page 1 replaces the list and later pages are appended to it, so a refresh does not
        // duplicate rows.
        if (currentPage == 1) {
            mPhoneViewList.clear();
        }
        phoneAllNums = mPhoneRsp.total;
        allPages = mPhoneRsp.pages;
        mPhoneViewList.addAll(mPhoneRsp.records);
        mPhoneListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getYunPhoneError(String code, String msg, String token) {
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showSingleToast(msg);
        // Undoes the increment from onLoadMore, so the next scroll asks for the same page again;
        // page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        refresh.finishRefresh();
    }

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
    public void onDestroy() {
        // Closes the page timing started by onPageStart in configViews.
        StatService.onPageEnd(baseActivity, "CheckPhoneFragment");
        super.onDestroy();
    }

    /**
     * Argument key for the screen type: 0 for pushing media, 1 for installing an apk.
     */
    public static final String TYPE = "type";
}
