/*
 * Shows a two-page pager of file transfers: the first page lists in-progress uploads passed in
 * through the launching intent, and the second is a finished page set up with the order and device
 * ids from the same intent. configViews reads the intent, picks the starting page and wires up the
 * pager and tabs. initData resolves the session credentials and asks the YunPan presenter for
 * cloud-storage figures, which fill the space label through getYunPanInfo. An event on bus code 12
 * repeats that request with the stored credentials.
 */
package com.ld.dianquan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ld.dianquan.R;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.fragment.TransportFinishFragment;
import com.ld.yunphone.fragment.TransportingFragment;
import com.ld.yunphone.iview.IYunPanView;
import com.ld.yunphone.presenter.YunPanPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TransportListActivity extends BaseActivity implements IYunPanView.view {
    @BindView(R.id.mytab)
    TabLayout mytab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_space)
    TextView tv_space;


    TransportListActivity activity;
    List<Fragment> fragments;
    List<String>  tabTitles;

    TransportingFragment uploadFragment;
    TransportFinishFragment finishFragment;

    /**
     * Index of the pager page to show, 0 for uploads and 1 for finished; it is read from the
     * intent and forced to 1 when nothing is uploading.
     */
    private int currentItem = 0;

    private long orderId = 0;
    private int deviceId = 0 ;
    private String devicePackages;

    private ArrayList<UploadApkInfo> uploadList = new ArrayList<>();

    YunPanPresenter presenter;
    private AccountApiImpl userInfo;
    private String userId;
    private String userToken;

    /**
     * Calls the cloud-storage endpoint directly with the current credentials and keeps the
     * subscription among the activity's disposables. On success it toasts the total size, on a
     * failed response the server message, and on an error the exception text.
     */
    private void loadSpace(){
        Consumer<BaseBean<YunPan>> successConsumer = new Consumer<BaseBean<YunPan>>() {
            @Override
            public void accept(BaseBean<YunPan> bean) throws Exception {
                if (bean.isSuccess()) {
                    LogUtils.debug("云盘 size=" + bean.getRealDate().getSize() + ",已用："+bean.getRealDate().getUsed());
                    ToastUtils.showToast("云盘 size=" + bean.getRealDate().getSize());
                }else {
                    ToastUtils.showToast(bean.getRealMSg());
                }
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                ToastUtils.showToast(e.getMessage());
                LogUtils.debug("云盘 size==" + e.getMessage());
            }
        };
        addDisposable(ApiClientManager.getInstance().createService("default_service").getCloudStorage(userId, userToken).compose(RxPresenter.<BaseBean<YunPan>>flowableTransformer()).subscribe(successConsumer, errorConsumer));
    }

    @Override
    protected void initRxBus() {
        super.initRxBus();
        // Subscribes to bus code 12; each event re-requests the space figures with whatever userId
        // and userToken hold at that moment.
        addDisposable(RxBus.builder(12).onNext(
                o -> {
                    presenter.getYunPan(userId, userToken);
                }
        ).create());
    }

    @Override
    public void initData() {
        // Both values come from the account SDK's current session; when its sign is empty, both
        // fall back to UserSession so the id and token come from the same source. When userInfo is
        // null, both keep their previous values.
        if (userInfo != null) {
            userId = userInfo.getCurSession().sessionId;
            userToken = userInfo.getCurSession().sign;
            if (TextUtils.isEmpty(userToken)) {
                userId = UserSession.getInstance().getUserId();
                userToken = UserSession.getInstance().getToken();
            }
        }
        presenter.getYunPan(userId, userToken);
    }

    public void setCurrentTab(int position) {
        this.currentItem = position;
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is created here with this activity attached as its view, and initData
        // depends on this field being set.
        presenter = new YunPanPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        userInfo = new AccountApiImpl();
        if (!userInfo.isLogin()) {
            RouteNavigator.openLoginForResult(this, 10001);
            finish();
        }
        // When this extra is missing or empty, the start page is forced to the finished page,
        // whatever currentItem the caller sent.
        uploadList = getIntent().getParcelableArrayListExtra("uplodList");
        currentItem = getIntent().getIntExtra("currentItem",0);
        if(uploadList==null||uploadList.size()==0){
            currentItem = 1;
        }
        orderId = getIntent().getLongExtra("yun_phone_order_id",0);
        deviceId = getIntent().getIntExtra("yun_phone_device_id",0);
        devicePackages = getIntent().getStringExtra("yun_phone_device_packages");
        tabTitles =new ArrayList<>();
        tabTitles.add("上传中");
        tabTitles.add("上传完成");
        activity =this;
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>" and reuses
        // those instances after recreation instead of calling getItem. These lookups make the
        // setters below reach the fragments that are actually shown; fresh instances would be
        // configured but never displayed.
        Fragment restoredUpload = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":0");
        uploadFragment = restoredUpload instanceof TransportingFragment ? (TransportingFragment) restoredUpload : new TransportingFragment();
        uploadFragment.setFileList(uploadList);
        Fragment restoredFinish = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":1");
        finishFragment = restoredFinish instanceof TransportFinishFragment ? (TransportFinishFragment) restoredFinish : new TransportFinishFragment();
        finishFragment.setOrderId(orderId);
        finishFragment.setDeviceId(deviceId);
        fragments = new ArrayList<>();
        fragments.add(uploadFragment);
        fragments.add(finishFragment);
        // Pages and titles are read by index from two parallel lists, so both lists must keep the
        // same length and order.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });

        mytab.setupWithViewPager(mViewPager);

        mViewPager.setCurrentItem(currentItem);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code configViews uses to open login; when that result returns, the
        // account object is rebuilt.
        if (requestCode == 10001) {
            userInfo =  new AccountApiImpl();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void getYunPanInfo( YunPan yunPan) {
        if(yunPan!=null){
            LogUtils.debug("YunPan" + yunPan.getUsed()+";;;"+yunPan.getSize());
            // Byte counts are divided by 1024 twice and truncated to whole megabytes, so 1,572,864
            // bytes used shows as 1MB.
            int size_used = (int) (yunPan.getUsed() / 1024 / 1024);
            int all_size = (int) (yunPan.getSize() / 1024 / 1024);
            tv_space.setText("空间：" + size_used + "MB/" + all_size + "MB");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.transport_list;
    }


}
