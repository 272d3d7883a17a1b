/*
 * Shows a device's cloud disk usage and a four-tab pager of file lists, with an upload badge and a
 * guarded back action. initViews reads the arguments into deviceInfo before building the tab
 * fragments, so each CloudDiskFileFragment receives the device data. The presenter fetches disk
 * info on refreshData and on two bus events, and its answer comes back through updateStorageInfo
 * to fill the size text, the ratio and the progress bar. The badge follows the upload worker's
 * task list on resume and on upload events. Back press scans the tabs' adapters for records in bt
 * state 2 and asks before leaving.
 */
package com.ld.yunphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.event.EventManager;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.mvp.BasePresenter;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.R;
import com.ld.yunphone.activity.TransmissionActivity;
import com.ld.yunphone.adapter.CloudDiskFileAdapter;
import com.ld.yunphone.adapter.CloudDiskPagerAdapter;
import com.ld.yunphone.bean.CloudDiskDeviceInfo;
import com.ld.yunphone.bean.CloudDiskShowType;
import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.yunphone.mvp.contract.CloudDiskContract;
import com.ld.yunphone.mvp.presenter.CloudDiskPresenter;
import com.ld.yunphone.view.CustomUploadAppPagerTitleView;
import com.ld.yunphone.worker.UploadFilesWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CloudDiskFragment extends BaseFragment
        implements CommonActivity.OnBackPressedListener, CloudDiskContract.CloudDiskView {

    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_ratio)
    TextView tvRatio;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.yun_upload_tab)
    MagicIndicator yunUploadTab;
    @BindView(R.id.badge_view)
    View badgeView;

    /**
     * 云盘、文件类型
     */
    private CloudDiskShowType showType = CloudDiskShowType.SHOW_CLOUD_DISK;

    private List<String> titles = new ArrayList<>();
    /**
     * Package-private and replaced in initViews; hasRunningInstallTask walks this list, so it must
     * hold the same instances the pager adapter shows.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Stays null when the fragment has no arguments; the tabs then receive null and
     * hasRunningInstallTask returns false at once.
     */
    private CloudDiskDeviceInfo deviceInfo;
    private long orderId = 0;
    private int deviceId = 0;
    private String ip;            // 设备ip
    private String accessPort;    // 连接端口
    private String phoneId;       // 设备id
    private String note;          // 设备备注
    private String alias;         // 设备名称
    private int cardType = 0;
    private int enterGroupId = -1;

    private CloudDiskPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        // Keeps a typed reference as well as returning it, so refreshData and the event handlers
        // can call requestDiskInfo directly.
        presenter = new CloudDiskPresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_cloud_disk;
    }

    /**
     * Missing numeric keys fall back to 0, except enterGroupId, which falls back to -1; missing
     * strings come back as null.
     */
    private void loadArguments() {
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
            enterGroupId = bundle.getInt("enterGroupId", -1);
            // deviceInfo is only built here, so it is set only when a bundle exists.
            deviceInfo = new CloudDiskDeviceInfo(
                    orderId,
                    deviceId,
                    cardType,
                    ip,
                    accessPort,
                    phoneId,
                    note,
                    alias,
                    enterGroupId
            );
        }
    }

    /**
     * 根据上传任务数量决定角标是否显示。
     *
     * @param inProgressAdjust 从任务数量中扣除的数量
     */
    private void updateBadge(int inProgressAdjust) {
        List<?> tasks = UploadFilesWorker.Companion.getUploadTasks(BaseApplication.getsInstance());
        // For example, 3 queued tasks with an adjust of 1 gives 2 and shows the badge, while 1
        // task with an adjust of 1 gives 0 and hides it; negative results also hide it.
        int pending = tasks.size() - inProgressAdjust;
        badgeView.setVisibility(pending > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        // Must run before buildFragments, which passes deviceInfo to every tab.
        loadArguments();
        // Title order All, Documents, Images, Apps must match the fragment order built by
        // buildFragments.
        titles = buildTabTitles(getAttachedActivity());
        fragments = buildFragments(showType);

        CloudDiskPagerAdapter adapter = new CloudDiskPagerAdapter(getChildFragmentManager(), fragments, titles);
        CommonNavigator commonNavigator = new CommonNavigator(getAttachedActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CustomUploadAppPagerTitleView simplePagerTitleView = new CustomUploadAppPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_757575));
                // Tapping a title moves the pager to that title's index.
                simplePagerTitleView.setOnClickListener(view -> viewpager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The indicator line is 4dp high, 16dp wide and has 2dp rounded corners.
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#FEAC4B"));
                return indicator;
            }
        });

        viewpager.setAdapter(adapter);
        yunUploadTab.setNavigator(commonNavigator);
        // Links the indicator's scrolling and selection to the pager's page changes.
        ViewPagerHelper.bind(yunUploadTab, viewpager);
        // With four pages, a limit of 3 keeps every tab alive, so their adapters stay available to
        // hasRunningInstallTask.
        viewpager.setOffscreenPageLimit(3);
        getAttachedActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An adjust of 0 counts every task the worker reports.
        updateBadge(0);
    }

    @Override
    public void refreshData() {
        presenter.requestDiskInfo();
    }

    @Override
    protected void subscribeEvents() {
        // Events 57 and 56 both re-request disk info; events 66 and 65 only recompute the badge.
        addDisposable(EventManager.observe(57).onEvent(this::onRefreshEvent).register());
        addDisposable(EventManager.observe(56).onEvent(this::onFileChangedEvent).register());
        addDisposable(EventManager.observe(66)
                .onEvent(this::onUploadEvent)
                .register());
        addDisposable(EventManager.observe(65)
                .onEvent(this::onTaskEvent)
                .register());

    }

    private void onRefreshEvent(Object o) throws Exception {
        presenter.requestDiskInfo();
    }

    private void onFileChangedEvent(Object o) throws Exception {
        presenter.requestDiskInfo();
    }

    private void onUploadEvent(Object o) throws Exception {
        // Only UploadFileInfo payloads act here; the worker's count is reduced by one before the
        // visibility check, and any other payload leaves the badge as it is.
        if (o instanceof UploadFileInfo) {
            updateBadge(1);
        }
    }

    private void onTaskEvent(Object o) throws Exception {
        if (o instanceof UploadFileInfo) {
            updateBadge(1);
        }
    }

    @OnClick({R.id.ig_upload_delete, R.id.rl_upload, R.id.fl_right_view, R.id.iv_back})
    public void onViewClicked(View view) {
        // The two if-chains test different ids, so each click runs at most one branch.
        if (view.getId() == R.id.ig_upload_delete) {
            startFragment("删除文件", CloudDiskDeleteFileFragment.class);
        } else if (view.getId() == R.id.rl_upload) {
            // Opens the upload screen using the class of the router's upload fragment, with an
            // empty title.
            startFragment("", com.ld.projectcore.router.RouterManager.getUploadFragment().getClass());
        }

        if (view.getId() == R.id.fl_right_view){
          getAttachedActivity().startActivity(new Intent(getAttachedActivity(), TransmissionActivity.class));
        }else if (view.getId() == R.id.iv_back){
            finishPage();
        }
    }

    @Override
    public void updateStorageInfo(YunPan yunPan) {
        if (yunPan != null) {
            // A zero total is shown as 0G/0G with the ratio and bar hidden, which also keeps the
            // ratio division below from dividing by zero.
            if (yunPan.getSize() == 0) {
                progress.setVisibility(View.GONE);
                tvRatio.setVisibility(View.GONE);
                tvSize.setText("0G/0G");
                tvRatio.setText("0%");
                progress.setProgress(0);
            } else {
                // Bytes become GiB through three divisions by 1024; for example 10737418240 bytes
                // gives 10.0.
                float totalSize = (float) yunPan.getSize() / (float) 1024 / (float) 1024 / (float) 1024;
                float usedSize = (float) yunPan.getUsed() / (float) 1024 / (float) 1024 / (float) 1024;

                // Used size keeps two decimals with surrounding spaces and the total is rounded to
                // a whole number, for example " 2.50 G/10G".
                String sizeText = String.format(Locale.getDefault(), " %.2f ", usedSize) + "G/"
                        + String.format(Locale.getDefault(), "%.0f", totalSize) + "G";

                // This reduces to used / total * 100; 2.5 used of 10 gives 25.00.
                float ratioValue = (1.0F - (totalSize - usedSize) / totalSize) * 100f;
                String ratioText = String.format(Locale.getDefault(), "%.2f", ratioValue) + "%";

                tvSize.setText(sizeText);
                tvRatio.setText(ratioText);
                // Scaled by 100 so two decimals survive the int cast: 25.37 becomes 2537.
                progress.setProgress((int) (ratioValue * 100));

                // With nothing used, the bar is hidden but the ratio text still shows.
                if (usedSize == 0) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
                tvRatio.setVisibility(View.VISIBLE);
            }
        } else {
            // A null result shows the zero text like an empty disk, with the ratio and bar hidden.
            tvSize.setText("0G/0G");
            tvRatio.setText("0%");
            progress.setVisibility(View.GONE);
            tvRatio.setVisibility(View.GONE);
        }
    }

    private List<String> buildTabTitles(Context context) {
        List<String> dataList = new ArrayList<>();
        dataList.add(context.getString(R.string.upload_all));
        dataList.add(context.getString(R.string.upload_documents));
        dataList.add(context.getString(R.string.upload_images));
        dataList.add(context.getString(R.string.upload_apps));
        return dataList;
    }

    private List<Fragment> buildFragments(CloudDiskShowType showType) {
        List<Fragment> fragmentList = new ArrayList<>();
        // The type codes 0, 3, 2, 1 line up one-to-one with the titles All, Documents, Images,
        // Apps.
        fragmentList.add(CloudDiskFileFragment.newInstance(0, showType, deviceInfo));
        fragmentList.add(CloudDiskFileFragment.newInstance(3, showType, deviceInfo));
        fragmentList.add(CloudDiskFileFragment.newInstance(2, showType, deviceInfo));
        fragmentList.add(CloudDiskFileFragment.newInstance(1, showType, deviceInfo));
        return fragmentList;
    }

    @Override
    public boolean onBackPressed() {
        if (hasRunningInstallTask()) {
            showLeaveDialog();
        } else {
            finishPage();
        }
        // Always reports back as handled; leaving happens only through finishPage, either at once
        // or after the dialog is confirmed.
        return true;
    }

    /**
     * Scans attached file tabs for a record with bt state 2. A tab whose adapter is null is skipped
     * and the scan goes on with the remaining tabs.
     */
    private boolean hasRunningInstallTask() {
        if (deviceInfo == null) return false;
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof CloudDiskFileFragment)) continue;
            CloudDiskFileFragment cdf = (CloudDiskFileFragment) fragment;
            // Only tabs that are currently attached are inspected.
            if (!cdf.isAdded() || cdf.isDetached()) continue;
            CloudDiskFileAdapter adapter = cdf.getAdapter();
            if (adapter == null) continue;
            for (com.ld.projectcore.bean.MineFileRecord record : adapter.getRecords()) {
                // The first record in state 2 ends the scan with true.
                if (record.getBtState() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showLeaveDialog() {
        SelectDialog dialog = new SelectDialog(hostContext);
        dialog.setContent("还有安装任务正在进行中,离开当前页面会导致任务中断,是否继续离开?");
        dialog.setCancelText("取消");
        dialog.setConfirmText("离开");
        // Confirm closes the dialog before finishing the page; no cancel listener is set here.
        dialog.setConfirmListener(v -> {
            dialog.close();
            finishPage();
        });
        dialog.show();
    }
}
