/*
 * Lets the user pick cloud devices on which to start the game from the PullGameInfo argument.
 * After a selection, YunphoneActionDelegate starts the game on the first device if it is installed
 * there. Otherwise, or when the launcher, device or package name is missing, GamePullPresenter
 * pulls the game onto all selected devices. A pull success schedules a delayed migration notice on
 * the root view; a newer success or destroying the view cancels it. FilterDeviceDialog choices set
 * the list source and the client-side filter. A connect request from the delegate opens the device
 * screen, reports analytics and closes the activity.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PullGameInfo;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.NumberUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.R;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.adapter.PullGameDeviceListAdapter;
import com.ld.yunphone.bean.DeviceFilterBy;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.contract.PullGameContract;
import com.ld.yunphone.presenter.GamePullPresenter;
import com.ld.yunphone.view.FilterDeviceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉起游戏 | 选择设备
 */
public class PullGameDeviceFragment extends DeviceTabSelectFragment implements CommonActivity.OnFilterClickListener, PullGameContract.View2, YunphoneActionDelegate.ActionListener {

    /** 拉起成功后延迟启动的时间（ms） */
    private static final long POST_LAUNCH_DELAY_MS = 3000L;

    private GamePullPresenter presenter;

    /**
     * Read from the "pull_game_info" argument in configViews. It is null when that argument is
     * absent; then no header is built and the package name is empty.
     */
    private PullGameInfo pullGameInfo;
    /**
     * 设备列表筛选条件。
     * listType 决定"我的设备 / 授权设备"数据源，由 {@link #isQueryAll()} / {@link #getKeyword()} 反映到请求参数；
     * filterBy 用于过滤返回的设备列表。
     */
    private DeviceFilterBy filterBy = DeviceFilterBy.FILTER_BY_ALL;
    private FilterDeviceDialog.DevicListType listType = FilterDeviceDialog.DevicListType.MY_DEVICE;

    /** 当前用于拉起游戏的设备列表（选择回调后缓存） */
    private java.util.List<PhoneRsp.RecordsBean> currentRecords;

    /** 投递延迟启动任务的 View */
    private View pendingView;

    /** 延迟启动任务，在重新发起或 Fragment 销毁时移除 */
    private Runnable pendingLaunch;

    /**
     * Created at the end of configViews and released and nulled in onDestroyView, so every use
     * checks it for null.
     */
    private YunphoneActionDelegate launcher;

    @Override
    public void configViews() {
        // The argument is read before super.configViews(); while pullGameInfo is unset,
        // createHeaderView returns null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            pullGameInfo = (PullGameInfo) arguments.getSerializable("pull_game_info");
        }
        super.configViews();
        if (baseActivity instanceof CommonActivity) {
            ((CommonActivity) baseActivity).showTitleAction(true);
        }
        launcher = new YunphoneActionDelegate(baseActivity, this);
    }

    @Override
    protected DeviceInfoAdapter createAdapter() {
        return new PullGameDeviceListAdapter();
    }

    @Override
    protected View createHeaderView(ViewGroup parent) {
        // No header is built without game info, or when supportCardTypes yields no card types at
        // all.
        if (pullGameInfo == null || pullGameInfo.gameInfo == null) {
            return null;
        }
        PullGameInfo.GameInfo gameInfo = pullGameInfo.gameInfo;
        String supportCardTypesStr = formatSupportTypes(gameInfo.supportCardTypes);
        if (TextUtils.isEmpty(supportCardTypesStr)) {
            return null;
        }
        View headerView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_pull_game_device_header, parent, false);
        ImageView ivIcon = headerView.findViewById(R.id.pull_game_icon);
        TextView tvSupport = headerView.findViewById(R.id.pull_game_support);
        ImageUtils.loadRemote(ivIcon, gameInfo.icon);
        tvSupport.setText(getGameLabel(gameInfo) + "仅支持： " + supportCardTypesStr);

        View expandBtn = headerView.findViewById(R.id.pull_game_support_expand);
        // If the layout has no expand arrow, the header stays a plain label that cannot expand.
        if (expandBtn == null || tvSupport == null) {
            return headerView;
        }

        // A one-element array lets the lambda flip the captured state; the header starts
        // collapsed.
        boolean[] expanded = {false};
        // Expanded means unlimited lines, no ellipsis and the arrow turned to 90°. Collapsed means
        // one line ending in an ellipsis and the arrow back at 0°. The arrow turn is animated over
        // 120 ms.
        View.OnClickListener toggle = v -> {
            expanded[0] = !expanded[0];
            tvSupport.setMaxLines(expanded[0] ? Integer.MAX_VALUE : 1);
            tvSupport.setEllipsize(expanded[0] ? null : android.text.TextUtils.TruncateAt.END);
            expandBtn.animate().rotation(expanded[0] ? 90f : 0f).setDuration(120).start();
        };
        headerView.setOnClickListener(toggle);
        expandBtn.setOnClickListener(toggle);

        // Posted so the check runs after a layout pass; a layout that is still null counts as no
        // overflow. Overflow means the first line has ellipsized characters, and only then are the
        // arrow and clicks enabled. The setClickable(false) calls matter because
        // setOnClickListener above made both views clickable.
        tvSupport.post(() -> {
            Layout layout = tvSupport.getLayout();
            boolean overflow = layout != null
                    && tvSupport.getLayout().getLineCount() > 0
                    && tvSupport.getLayout().getEllipsisCount(0) > 0;
            expandBtn.setVisibility(overflow ? View.VISIBLE : View.GONE);
            headerView.setClickable(overflow);
            expandBtn.setClickable(overflow);
        });
        return headerView;
    }

    @Override
    protected View createBottomFloatView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_pull_game_device_bottom_tip, parent, false);
    }

    @Override
    protected boolean isQueryAll() {
        // 仅授权设备列表时为 true
        return listType == FilterDeviceDialog.DevicListType.AUTHORIZED_DEVICE;
    }

    /**
     * For authorized devices the value is the backend.url system property, or its built-in
     * default, with the borrow-device path appended, so the base must end with '/'.
     */
    @Override
    protected String getKeyword() {
        // 授权设备列表使用借用设备接口，我的设备返回 null
        return listType == FilterDeviceDialog.DevicListType.AUTHORIZED_DEVICE
                ? System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow-device" : null;
    }

    /**
     * The -1 returned for authorized devices is also what openDevice passes to
     * YunPhoneActivity.launch.
     */
    @Override
    protected int lazyLoadData() {
        // 授权设备列表固定返回 -1
        return listType == FilterDeviceDialog.DevicListType.AUTHORIZED_DEVICE ? -1 : super.lazyLoadData();
    }

    /**
     * filterBy is applied here on the client to the records the base class passes in; listType
     * separately decides where those records come from.
     */
    @Override
    protected java.util.List<PhoneRsp.RecordsBean> transformRecords(java.util.List<PhoneRsp.RecordsBean> records) {
        // 按当前筛选条件过滤设备
        return filterDevices(records, filterBy);
    }

    @Override
    protected void onSelectionConfirmed(List<PhoneRsp.RecordsBean> selection, int total) {
        // Cached for showPullSuccess, which launches on its first element.
        currentRecords = selection;
        PhoneRsp.RecordsBean bean = filterPackages(selection);
        String packageName = initHeaderView();
        // If any piece is missing, the game is pulled onto all selected devices through the
        // presenter, and no progress dialog is shown first.
        if (launcher == null || bean == null || TextUtils.isEmpty(packageName)) {
            loadDevices(selection);
            return;
        }
        
        showProgressDialogCancelable("正在启动", false);
        // gameInfo is non-null here, because initHeaderView returns a non-empty package name only
        // when both pullGameInfo and gameInfo exist.
        launcher.launchGameIfInstalled(bean, pullGameInfo.gameInfo, new YunphoneActionDelegate.ActionCallback() {
            @Override
            public void onGameNotInstalled() {
                dismissProgressDialog();
                loadDevices(selection);
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(msg);
            }

            @Override
            public void onLaunched() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new GamePullPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * The presenter calls this after pullGame succeeds. If there is no cached selection or its
     * first device is null, it stops with an error toast. Otherwise it keeps the progress dialog
     * open, and 3000 ms later runPendingLaunch shows the migration notice for that first device.
     */
    @Override
    public void showPullSuccess() {
        if (launcher == null || currentRecords == null || currentRecords.isEmpty()) {
            dismissProgressDialog();
            ToastHelper.showToast("参数异常");
            return;
        }

        PhoneRsp.RecordsBean bean = currentRecords.get(0);
        if (bean == null) {
            dismissProgressDialog();
            ToastHelper.showToast("参数异常");
            return;
        }
        showProgressDialogCancelable("正在启动", false);
        // With no root view there is nothing to post on, so the dialog just shown is closed again.
        View target = rootView;
        if (target == null) {
            dismissProgressDialog();
            return;
        }
        // Cancels any earlier pending launch, so only the latest success schedules a notice.
        dismissPullGamePip();
        pendingView = target;
        pendingLaunch = () -> runPendingLaunch(bean);
        target.postDelayed(pendingLaunch, POST_LAUNCH_DELAY_MS);
    }

    /**
     * Clears the pending fields first, since the task has already left the queue. It then closes
     * the dialog left open by showPullSuccess. The launcher is null-checked because onDestroyView
     * nulls it.
     */
    private void runPendingLaunch(PhoneRsp.RecordsBean bean) {
        pendingLaunch = null;
        pendingView = null;
        dismissProgressDialog();
        YunphoneActionDelegate launcher = this.launcher;
        if (launcher != null) {
            launcher.showMigrationNotice(bean);
        }
    }

    @Override
    public void showPullError(String msg) {
        dismissProgressDialog();
        ToastHelper.showToast(msg);
    }

    // 取列表中的第一个设备
    private PhoneRsp.RecordsBean filterPackages(List<PhoneRsp.RecordsBean> devices) {
        if (devices != null && !devices.isEmpty()) {
            return devices.get(0);
        }
        return null;
    }

    // 获取游戏包名
    private String initHeaderView() {
        if (pullGameInfo != null && pullGameInfo.gameInfo != null) {
            return pullGameInfo.gameInfo.packageName;
        }
        return "";
    }

    /**
     * The presenter's result comes back through showPullSuccess or showPullError. Without a
     * presenter this closes any dialog and shows an error toast.
     */
    private void loadDevices(List<PhoneRsp.RecordsBean> selectedDevices) {
        if (presenter != null) {
            presenter.pullGame(pullGameInfo, selectedDevices);
        } else {
            dismissProgressDialog();
            ToastHelper.showToast("参数异常");
        }
    }

    /**
     * Removes the delayed launch from the view it was posted on and drops both references. With
     * nothing pending it only clears the fields.
     */
    private void dismissPullGamePip() {
        if (pendingView != null && pendingLaunch != null) {
            pendingView.removeCallbacks(pendingLaunch);
        }
        pendingView = null;
        pendingLaunch = null;
    }

    @Override
    public void onDestroyView() {
        // Cancelling first keeps the delayed task from running after the view is gone.
        dismissPullGamePip();
        if (launcher != null) {
            launcher.release();
            launcher = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConnectRequested(PhoneRsp.RecordsBean bean) {
        openDevice(bean);
    }

    /**
     * The screen title is padCode when DeviceHelper reports device-ID support, otherwise phoneId.
     * lazyLoadData() is passed along, so authorized-device lists send -1. The analytics event
     * carries the game label and package name, both empty strings without game info. The activity
     * then finishes, closing this picker.
     */
    private void openDevice(PhoneRsp.RecordsBean bean) {
        String title = DeviceHelper.isDeviceIdSupported(bean) ? bean.padCode : bean.phoneId;
        YunPhoneActivity.launch(
                getBaseActivity(),
                title,
                bean.deviceId,
                bean.publicIp,
                bean.accessPort,
                bean.deviceStatus,
                bean.ipVipType,
                bean.cardType,
                bean.note,
                bean.alias,
                bean.groupId,
                lazyLoadData(),
                bean.useStatus,
                false,
                bean.endTime,
                bean.getOsSdkVersion()
        );

        // 上报云机启动成功事件
        Map<String, Object> properties = new HashMap<>();
        properties.put("te_target", pullGameInfo != null && pullGameInfo.gameInfo != null ? getGameLabel(pullGameInfo.gameInfo) : "");
        properties.put("package_name", initHeaderView());
        properties.put("te_action", "cloud_launch_success");
        properties.put("operation_event", "welfare_cloud_launch");
        Analytics.getInstance().reportEvent("user_operation", properties);
        finishActivity();
    }

    /**
     * Opens the dialog preset with the current list type, filter and order. Both confirm
     * callbacks, for my devices and for authorized devices, go through applyFilter.
     */
    @Override
    public void showFilterDialog(View anchor) {
        FilterDeviceDialog dialog = new FilterDeviceDialog(getContext());
        dialog.setFilterListener(new FilterDeviceDialog.FilterListener() {
            @Override
            public void onMyDeviceConfirm(FilterDeviceDialog.DevicListType type, DeviceFilterBy by, DeviceOrderBy order) {
                applyFilter(type, by, order);
            }

            @Override
            public void onAuthorizedConfirm(FilterDeviceDialog.DevicListType type, DeviceFilterBy by, DeviceOrderBy order) {
                applyFilter(type, by, order);
            }
        });
        dialog.setListType(listType);
        dialog.setFilterBy(filterBy);
        dialog.setOrderBy(getOrderBy());
        dialog.show();
    }

    /**
     * 保存筛选条件并刷新设备列表：
     * - listType 变化时调用 loadData()；
     * - 否则调用 resetAndLoad()
     */
    private void applyFilter(FilterDeviceDialog.DevicListType newListType,
                             DeviceFilterBy newFilterBy,
                             DeviceOrderBy newOrderBy) {
        // Only listType is compared; setOrderByQuietly stores the order in either branch. Example:
        // MY_DEVICE to AUTHORIZED_DEVICE calls loadData, while staying on MY_DEVICE and changing
        // only the filter or order calls resetAndLoad.
        boolean listTypeOrOrderChanged = listType != newListType;
        listType = newListType;
        filterBy = newFilterBy;
        setOrderByQuietly(newOrderBy);
        if (listTypeOrOrderChanged) {
            loadData();
        } else {
            resetAndLoad();
        }
    }

    /**
     * Prefers the app name, then the package name, then an empty string; gameInfo itself must not
     * be null.
     */
    private String getGameLabel(PullGameInfo.GameInfo gameInfo) {
        if (!TextUtils.isEmpty(gameInfo.appName)) {
            return gameInfo.appName;
        }
        if (!TextUtils.isEmpty(gameInfo.packageName)) {
            return gameInfo.packageName;
        }
        return "";
    }

    /**
     * Joins the card names of the numbers found in supportCardTypes with '、', using the number
     * itself when CardTypeManager has no name for it. Example: if [3, 5] is extracted and only 3
     * has a name, the result is that name, '、', then '5'. No numbers gives an empty string, which
     * suppresses the header.
     */
    private String formatSupportTypes(String supportCardTypes) {
        ArrayList<Integer> types = NumberUtils.extractNumbers(supportCardTypes);
        if (types.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Integer type : types) {
            String cardName = CardTypeManager.getCardName(type);
            if (TextUtils.isEmpty(cardName)) {
                cardName = String.valueOf(type);
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(cardName);
        }
        return sb.toString();
    }

}
