/*
 * Hosts two tabs, uploads in progress and finished uploads, in a ViewPager, and shows the cloud
 * storage used out of the total. Arguments supply the in-progress list, the first tab and the
 * order and device ids. These are handed to the child fragments before the pager is set up, and an
 * empty in-progress list opens the finished tab. Storage comes from YunPanPresenter through
 * getYunPanInfo, requested at start and again on RxBus code 12, while code 19 switches to the
 * finished tab.
 */
package com.ld.yunphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.google.android.material.tabs.TabLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.dianquan.data.UploadApkInfo;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.LogUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.iview.IYunPanView;
import com.ld.yunphone.presenter.YunPanPresenter;

import java.util.ArrayList;
import java.util.List;

public class TransportListFragment extends BaseFragment implements IYunPanView.view {
    YunPanPresenter mPresenter;
    @BindView(R2.id.mytab)
    TabLayout mytab;
    @BindView(R2.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_space)
    TextView tv_space;
    private int currentItem = 0;
    private long orderId=0;
    private int deviceId =0;
    private ArrayList<UploadApkInfo> fileList=new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.transport_list;
    }
    @Override
    public RxPresenter bindRxPresenter() {
        mPresenter = new YunPanPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    private void initRxBus() {
        // Both handlers read the session through the accountApi field, which configViews creates
        // before calling this.
        addDisposable(RxBus.builder(12).onNext(event -> mPresenter.getYunPan(accountApi.getCurSession().sessionId, accountApi.getCurSession().sign)).create());
        addDisposable(RxBus.builder(19).onNext(event-> setCurrentItem(1)).create());
    }

    private AccountApiImpl accountApi;
    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        StatService.onPageStart(getContext(), "TransportListFragment");
        // When logged out it routes to login and finishes the host activity, but the rest of setup
        // still runs.
        if(!AccountApiImpl.getInstance().isLogin()){
            RouterHelper.toLogin();
            finishActivity();
        }
        Bundle bundle = getArguments();
        if(bundle!=null){
            fileList = bundle.getParcelableArrayList("uplodList");
            currentItem = bundle.getInt("currentItem");
            orderId = bundle.getLong("yun_phone_order_id",0);
            deviceId = bundle.getInt("yun_phone_device_id",0);
            packNames = bundle.getString("yun_phone_device_packages");
        }

        if(fileList==null || fileList.size()==0)
            currentItem=1;
        mTitle=new ArrayList<>();
        mTitle.add("上传中");
        mTitle.add("上传完成");
        // The tag follows the FragmentPagerAdapter naming for page fragments. Example: a pager id
        // of 42 gives "android:switcher:42:0".
        Fragment restoredTransporting = getChildFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":0");
        mTransportingFragment = restoredTransporting instanceof TransportingFragment ? (TransportingFragment) restoredTransporting : new TransportingFragment();
        mTransportingFragment.setFileList(fileList);

        Fragment restoredFinish = getChildFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":1");
        mTransportFinishFragment= restoredFinish instanceof TransportFinishFragment ? (TransportFinishFragment) restoredFinish : new TransportFinishFragment();
        mTransportFinishFragment.setOrderId(orderId);
        mTransportFinishFragment.setDeviceId(deviceId);
        mFragment = new ArrayList<>();
        mFragment.add(mTransportingFragment);
        mFragment.add(mTransportFinishFragment);
        // The pager returns these instances; after recreation the FragmentManager's restored
        // copies are reused above so they receive these setters too.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        mytab.setupWithViewPager(mViewPager);
        // Applied after the tabs are linked so the tab strip shows the same page.
        mViewPager.setCurrentItem(currentItem);
        initRxBus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 recreates accountApi, whose session the RxBus handlers read.
        if(requestCode == 10001){
            accountApi = new AccountApiImpl();
        }
    }

    List<Fragment> mFragment;
    List<String> mTitle;
    TransportingFragment mTransportingFragment;
    TransportFinishFragment mTransportFinishFragment;

    /**
     * Stores and shows the page index; the code-19 RxBus handler calls it with 1.
     */
    public void setCurrentItem(int _currentItem) {
        currentItem=_currentItem;
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void initData() {
        // The storage figure is requested only when logged in.
        if(AccountApiImpl.getInstance().isLogin())
        mPresenter.getYunPan(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign);
    }
    private String packNames;
    @Override
    public void getYunPanInfo(YunPan yunPan) {
        if (yunPan!=null) {
            LogUtils.e("YunPan"+yunPan.getUsed()+";;;"+yunPan.getSize());
            // Byte counts become whole megabytes by integer division. Example: 5,767,168 used
            // bytes give 5 MB.
            int size = (int) (yunPan.getUsed() / 1024 / 1024);
            int allSize = (int) (yunPan.getSize() / 1024 / 1024);
            tv_space.setText("空间："+size + "MB/" + allSize + "MB");
        }
    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getContext(), "TransportListFragment");
        super.onDestroy();
    }
}
