/*
 * Hosts the upload screen: a ViewPager with app, image and file tabs under a MagicIndicator title
 * bar. initData creates the image and file tabs from the card type and arguments. configViews
 * subscribes to upload events and requests storage permission. The first grant is announced as
 * RxBus event 33, which YunFileFragment waits for before listing storage. A badge on the
 * transfer-list button reflects pending uploads from UploadFilesWorker, and tapping that button
 * opens TransmissionActivity.
 */
package com.ld.yunphone.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.cloud.sdk.base.bean.UploadAppType;
import com.ld.cloud.sdk.drive.fragment.UploadAppFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.commonui.TabPagerAdapter;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.view.PermissionDialog;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.cloud.sdk.drive.activity.TransmissionActivity;
import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.cloud.sdk.drive.view.CustomUploadAppPagerTitleView;
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class YunUploadFragment extends BaseFragment {

    @BindView(R2.id.yun_upload_tab)
    MagicIndicator yunUploadTab;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles by index. getTitleView reads titles[index], so there must be one entry for each
     * fragment added in initData.
     */
    private String[] titles = new String[]{"应用", "图片", "文件"};
    private TabPagerAdapter pagerAdapter;

    @BindView(R2.id.badge_view)
    View badgeView;

    private long orderId = 0;
    private int deviceId = 0;
    private int cardType;
    private String ip;
    private String phoneId;
    private String accessPort;
    private String note;
    private String alias;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_upload;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getLong("yun_phone_order_id", 0);
            deviceId = bundle.getInt("yun_phone_device_id", 0);
            cardType = bundle.getInt("cardType", 0);
            ip = bundle.getString("ip");
            phoneId = bundle.getString("phoneId");
            accessPort = bundle.getString("accessPort");
            note = bundle.getString("note");
            alias = bundle.getString("alias");
        }

        // Card type 0 uses argument-free instances. LD cloud card types address the phone by id,
        // IP and port, and any other type uses order and device ids. The app tab is the same in
        // all three cases.
        if (cardType == 0) {
            fragments.add(UploadAppFragment.Factory.newInstance(UploadAppType.LOCAL_APP));
            fragments.add(UploadImgFragment.newInstance());
            fragments.add(YunFileFragment.newInstance());
        } else if (PhoneRsp.RecordsBean.isLDYun(cardType)) {
            fragments.add(UploadAppFragment.Factory.newInstance(UploadAppType.LOCAL_APP));
            fragments.add(UploadImgFragment.newInstanceWithPhone(phoneId, ip, accessPort, cardType));
            fragments.add(YunFileFragment.newInstanceByIp(phoneId, ip, accessPort, cardType));
        } else {
            fragments.add(UploadAppFragment.Factory.newInstance(UploadAppType.LOCAL_APP));
            fragments.add(UploadImgFragment.newInstanceWithOrder(orderId, deviceId, cardType));
            fragments.add(YunFileFragment.newInstanceByOrder(orderId, deviceId, cardType));
        }

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        CommonNavigator commonNavigator = new CommonNavigator(getBaseActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CustomUploadAppPagerTitleView choiceView = new CustomUploadAppPagerTitleView(context);
                choiceView.setText(titles[index]);
                choiceView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                choiceView.setNormalColor(ContextCompat.getColor(context, R.color.color_757575));
                // A title tap moves the pager to that tab; ViewPagerHelper.bind below keeps the
                // indicator in step with swipes.
                choiceView.setOnClickListener(view -> onTitleClick(index, view));
                return choiceView;
            }

            private void onTitleClick(int index, View v) {
                viewpager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //配置指示器
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator is a fixed 16 by 4 dp bar with 2 dp rounded corners in a single
                // color.
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0d));
                indicator.setLineWidth(UIUtil.dip2px(context, 16.0d));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0d));
                indicator.setColors(Color.parseColor("#FEAC4B"));
                return indicator;
            }
        });

        viewpager.setAdapter(pagerAdapter);
        yunUploadTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(yunUploadTab, viewpager);
        // A limit of 3 keeps all three tab fragments alive, so switching tabs does not destroy
        // their views.
        viewpager.setOffscreenPageLimit(3);
        // Sets keep-screen-on on the host activity's whole window, not just on this fragment's
        // views.
        getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts the badge each time the screen returns, with no pending upload discounted.
        updateBadge(0);
    }

    @Override
    public void configViews() {
        subscribeEvents();
        initStorage();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    private void subscribeEvents() {
        // Both event codes carry an UploadFileInfo, and each refreshes the badge with one pending
        // entry discounted.
        addDisposable(RxBus.builder(66).onNext(o -> onUploadEvent(o)).create());
        addDisposable(RxBus.builder(65).onNext(o -> onFileSelectEvent(o)).create());
    }

    private void onUploadEvent(Object o) throws Exception {
        if (o instanceof UploadFileInfo) {
            updateBadge(1);
        }
    }

    private void onFileSelectEvent(Object o) throws Exception {
        if (o instanceof UploadFileInfo) {
            updateBadge(1);
        }
    }

    /**
     * Kept so that a repeated denial while the dialog is open does not stack a second dialog.
     */
    PermissionDialog permissionDialog;

    private void initStorage() {
        baseActivity.checkPermissions(permission -> onPermissionResult(permission), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    boolean permissionGranted = false;

    /**
     * On the first grant, posts event 33 exactly once. A denial without rationale, which means the
     * user chose not to be asked again, shows a dialog whose right button opens settings. A denial
     * that still allows a rationale does nothing.
     */
    private void onPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            if (!permissionGranted) {
                permissionGranted = true;
                RxBus.getInstance().post(33, 0);
            }
        } else if (!permission.shouldShowRequestPermissionRationale) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            permissionDialog = showPermissionDialog(PermissionDialog.PERMISSION_STORAGE, new PermissionDialog.PermissionListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    baseActivity.startSetting();
                }
            });
        }
    }

    /**
     * Shows the badge when the pending count minus delta is positive. With two pending and delta
     * 1, 2 - 1 = 1, so the badge shows; with one pending and delta 1, it hides.
     */
    private void updateBadge(int delta) {
        List<?> pendingList = UploadFilesWorker.Companion.getPendingUploads(BaseApplication.getsInstance());
        if (pendingList.size() - delta > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.fl_right_view, R2.id.iv_back})
    public void onViewClicked(View v) {
        // Both buttons share this handler and are told apart by view id.
        if (v.getId() == R.id.fl_right_view) {
            Intent intent = new Intent(getBaseActivity(), TransmissionActivity.class);
            getBaseActivity().startActivity(intent);
        } else if (v.getId() == R.id.iv_back) {
            finishActivity();
        }
    }

}
