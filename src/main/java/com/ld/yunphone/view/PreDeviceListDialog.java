/*
 * Shows a full-screen side dialog that lists cloud phone devices from one group, as a list or a
 * grid, and lets the user switch to a different device. onCreateDialog builds the window, binds
 * the views and both adapters, then initData creates the presenter and asks for page 1 of devices
 * and for the group list; the presenter answers through showDeviceList and showGroups. The groupId
 * field is shared state: it picks the request URL, the header text and which cached counts get
 * updated. The chosen display mode is kept in shared preferences and restored on each create, and
 * a click on another device goes to the RecordClickListener together with the current groupId.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseView;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.GridSpacingDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.GridPhoneListAdapter;
import com.ld.yunphone.adapter.LeftGroupAdapter;
import com.ld.yunphone.adapter.PhoneListSimpleAdapter;
import com.ld.yunphone.adapter.ViewModelPopupAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.view.NewPhoneLeftDialog.DisplayType;
import com.ld.yunphone.view.NewPhoneLeftDialog.RecordClickListener;
import com.ruffian.library.widget.RFrameLayout;
import com.zyyoona7.popup.EasyPopup;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.AutoSize;

import razerdp.blur.BlurImageView;

/**
 * Implements BaseView and DeviceContract.DeviceView so that DevicePresenter can push data and
 * placeholder states into it; several BaseView members are left empty.
 */
public class PreDeviceListDialog extends DialogFragment implements View.OnClickListener, BaseView, DeviceContract.DeviceView {

    private static final String TAG = "PreDeviceListDialog";

    /**
     * Both adapters receive the same records on every load, so switching display mode only swaps
     * the attached adapter and does not reload.
     */
    private PhoneListSimpleAdapter listAdapter;
    private GridPhoneListAdapter gridAdapter;
    /**
     * Kept after the first build, and onCreateDialog returns it unchanged when it is already set.
     */
    private Dialog dialog;
    private TextView groupNameView;
    private TextView displayModeView; // 视图模式切换（列表/网格）
    private TextView currentGroupView;
    private ProgressFrameLayout progressLayout;
    private BlurImageView blurImageView;
    private RecordClickListener clickListener;
    private DisplayType displayType;
    /**
     * One-based page index: reset to 1 for a fresh load, incremented for load-more, then compared
     * with data.pages and checked by showEmptyState.
     */
    private int page = 1;
    private DevicePresenter presenter;

    /**
     * After showGroups runs, index 0 is the "all devices" entry (id -1), index 1 is the authorized
     * entry (id -999), and the server's groups follow; updateDeviceCounts relies on these two
     * positions.
     */
    private List<GroupRsps.DataBean> groups = new ArrayList<>();

    /**
     * -1：全部设备
     * -999：被授权设备组
     */
    private int groupId = -1;

    // 构造参数
    //当前设备id
    private int deviceId;
    //当前设备自己的组id
    private int ownGroupId;
    //默认进入弹窗先用的组id
    private int initialGroupId;


    /**
     * A transparent area outside the panel; tapping it dismisses the dialog.
     */
    private View outsideView;
    /**
     * Shared by both display modes; switchToGrid and switchToList replace its layout manager,
     * decoration and adapter.
     */
    RecyclerView phoneRecyclerView;
    /**
     * Leaves deviceId, ownGroupId and initialGroupId at 0 and groupId at -1, so it lists all
     * devices with no device marked as current.
     */
    public PreDeviceListDialog() {
    }

    /**
     * groupId starts equal to initialGroupId, so performAfterShow reloads only if the group
     * changed before the dialog was shown.
     */
    public PreDeviceListDialog(int currentDeviceId, int ownGroupId, int groupId) {
        this.deviceId = currentDeviceId;
        this.ownGroupId = ownGroupId;
        this.initialGroupId = groupId;
        this.groupId = groupId;
    }

    /**
     * Order matters: density is adjusted before inflation, displayType is loaded before
     * configViews applies it, and the layout is set before any findViewById.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            AutoSize.checkAndInit(BaseApplication.getsInstance());
            // Scales density to a 360 design size, based on width in portrait and on height
            // otherwise.
            AutoSize.autoConvertDensity(getActivity(), 360, getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }
        // Runs even when the cached dialog is returned, so the saved display mode is re-read every
        // time.
        loadDisplayMode();
        // 防止重复创建
        if (dialog != null) return dialog;

        dialog = new Dialog(getActivity(), R.style.leftDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow())
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Chooses the landscape or portrait layout from the dialog context's orientation.
        setDialogLayout();

        dialog.setCanceledOnTouchOutside(true);

        // 初始化窗口
        Window window = dialog.getWindow();
        // The dim flag is set, but dimAmount is 0 below, so the content behind is not darkened.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 设置窗口参数
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        params.dimAmount = 0f;
        window.setAttributes(params);
        BarUtils.setStatusBarColor(window, Color.BLACK);

        // 初始化视图
        progressLayout = dialog.findViewById(R.id.progress_layout);
        phoneRecyclerView = dialog.findViewById(R.id.phone_rv);
        groupNameView = dialog.findViewById(R.id.tv_group_name);
        displayModeView = dialog.findViewById(R.id.view_display_modle);
        // Opens the display-mode popup through onClick.
        displayModeView.setOnClickListener(this);
        currentGroupView = dialog.findViewById(R.id.tv_current_device_group_name);
        outsideView = dialog.findViewById(R.id.view_outside);

        setupOutsideClick();
        setupGroupNameView();
        // Needs phoneRecyclerView and displayModeView already bound, because the switch methods
        // write to both.
        configViews();
        // Requests are sent before the dialog is visible; the results arrive later through the
        // presenter callbacks.
        initData();
        dialog.setOnShowListener(this::onDialogShow);
        
        setupBlurView();
        
        return dialog;
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        performAfterShow();
    }
    
    /**
     * Puts the group back to the one the dialog was opened with. Example: opened with 5, the user
     * picked -999, then the dialog is shown again; groupId becomes 5 and page 1 reloads with the
     * loading placeholder.
     */
    private void performAfterShow() {
        if(groupId != initialGroupId) {
            groupId = initialGroupId;
            loadDevices(true, true);
        }
        
    }
    
    private void setupBlurView() {
        BlurView blurView = dialog.findViewById(R.id.blur_phone_list);
        // Blurs whatever is drawn inside the ly_blur_phone_list frame behind the list panel.
        blurView.setupWith((RFrameLayout) dialog.findViewById(R.id.ly_blur_phone_list));
        
        blurView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read on every outline query; with clipToOutline, this rounds all four corners of
                // the blur view.
                float cornerRadius = getResources().getDimension(R.dimen.dp_20); // 圆角半径
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        blurView.setClipToOutline(true);

    }

    private void loadDisplayMode() {
        // Defaults to list mode when nothing is saved; any stored value other than the list name,
        // including an unknown one, selects grid.
        String savedMode = SpUtil.getString4(getContext(), "left_dialog_yun_phone_list_display_model", DisplayType.LIST.getDisplayName());
        displayType = savedMode.equals(DisplayType.LIST.getDisplayName()) ? DisplayType.LIST : DisplayType.GRID;
    }

    private void setDialogLayout() {
        if (isLandscape()) {
            dialog.setContentView(R.layout.dialog_pre_list_land);
        } else {
            dialog.setContentView(R.layout.dialog_pre_list);
        }
    }

    /**
     * Reads the dialog's own context, so it can only run after the dialog is constructed.
     */
    private boolean isLandscape() {
        Configuration configuration = dialog.getContext().getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setupGroupNameView() {
        groupNameView.setVisibility(View.VISIBLE);
        groupNameView.setOnClickListener(this);
    }

    /**
     * Labels the group that the current device belongs to (ownGroupId); the last matching entry
     * wins and the default is "未分组". Browsing the authorized group (-999) replaces the label
     * whatever ownGroupId is. It is called only from showGroups, so picking another group does not
     * change it.
     */
    private void updateCurrentGroupName() {
        String groupName = "当前分组:未分组";
        if(groups != null) {
            for (GroupRsps.DataBean group : groups) {
                if (group != null && group.getId() == ownGroupId) {
                    groupName = "当前分组:" + group.getGroupName();
                }
            }
        }
        if (groupId == -999) {
            groupName = "当前分组:被授权";
        }
        currentGroupView.setText(groupName);
    }
    /**
     * Sets the header for the selected groupId from the first matching entry; if nothing matches,
     * the header keeps its old text.
     */
    private void updateGroupNameHeader() {
        if(groups != null) {
            for (GroupRsps.DataBean group : groups) {
                if(group != null && group.getId() == groupId) {
                    // An authorized entry with a negative count, or the -1000 entry, shows only
                    // its name, with no count.
                    if((group.getId() == -999 && group.getDeviceNum() < 0) || (group.getId() == -1000)){
                        groupNameView.setText(group.getGroupName());
                        return;
                    }
                    
                    // Example: name "全部设备" with count 12 gives "全部设备(12)", and the bold span
                    // covers only the four name characters.
                    String header = group.getGroupName() + "(" + group.getDeviceNum() + ")";
                    SpannableString spannable = new SpannableString(header);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, group.getGroupName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    groupNameView.setText(spannable);
                    return;
                }
            }
        }
    }

    // 界面交互处理
    private void setupOutsideClick() {
        outsideView.setOnClickListener(this::onOutsideClick);
    }

    private void onOutsideClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 数据加载处理
    private boolean canLoadMore() {
        if (listAdapter == null) return true;
        // The result is passed to loadMoreEnd as its "gone" flag. With fewer than 15 items loaded
        // the end footer is hidden; with 15 or more it stays visible.
        return listAdapter.getData().size() >= 15 ? false : true;
    }

    @Override
    public void showDeviceList(PhoneRsp data, QueryModel queryModel) {
        if (data == null || data.records == null || data.records.isEmpty()) {
            showEmptyState();
            return;
        }
        // Counts are refreshed before the data is set, so the header shows the new total at the
        // same time.
        updateDeviceCounts(data.total);
        
        if (data.current == 1) {
            listAdapter.setNewData(data.records);
            gridAdapter.setNewData(data.records);
        } else {
            listAdapter.addData(data.records);
            gridAdapter.addData(data.records);
        }

        if (page < data.pages) {
            listAdapter.getLoadMoreModule().loadMoreComplete();
            gridAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            listAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
            gridAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
        }
        
        scrollToSelectedItem();
    }

    /**
     * On the first page both adapters are cleared, get the empty layout and the count drops to 0.
     * On a later page the items already loaded stay and only load-more is ended.
     */
    private void showEmptyState() {
        if (page == 1) {
            gridAdapter.setNewData(null);
            gridAdapter.setEmptyView(R.layout.item_empty_left_dialog);
            listAdapter.setNewData(null);
            listAdapter.setEmptyView(R.layout.item_empty_left_dialog);
            updateDeviceCounts(0);
        } else {
            gridAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
            listAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
        }
    }

    private void scrollToSelectedItem() {
        if (phoneRecyclerView == null || phoneRecyclerView.getLayoutManager() == null) return;
        
        // The layout manager that is actually attached decides the branch, not the displayType
        // field.
        if (phoneRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            scrollGridToDevice();
        } else {
            scrollListToDevice();
        }
    }

    /**
     * Finds the first position of the current device and aligns it to the start of its row.
     * Example: 4 spans and n = 9 give 9 % 4 = 1, so the target is 8.
     */
    private void scrollGridToDevice() {
        int n = -1;
        for (int i = 0; i < gridAdapter.getData().size(); i++) {
            PhoneRsp.RecordsBean item = gridAdapter.getItem(i);
            if (item != null && item.deviceId == deviceId) {
                n = i;
                break;
            }
        }
        
        if (n >= 0) {
            RecyclerView.LayoutManager manager = phoneRecyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                // 滚动到该设备所在行的首位
                int rowPosition = n % gridLayoutManager.getSpanCount();
                int targetPosition = n - rowPosition;
                // Posted so that the scroll runs after the adapter's latest data has been laid
                // out.
                phoneRecyclerView.post(() -> scrollGridTo(gridLayoutManager, targetPosition));
            }
        }
    }

    private static void scrollGridTo(GridLayoutManager gridLayoutManager, int targetPosition) {
        gridLayoutManager.scrollToPositionWithOffset(targetPosition, 0);
    }

    /**
     * Uses the last matching position. A target of 0 means the device was not found or is in the
     * first row, and in both cases no scroll happens.
     */
    private void scrollListToDevice() {
        if (phoneRecyclerView != null && listAdapter.getData().size() > 0) {
            int targetIndex = 0;
            for (int i = 0; i < listAdapter.getData().size(); i++) {
                PhoneRsp.RecordsBean item = listAdapter.getItem(i);
                if (item != null && item.deviceId == deviceId) {
                    targetIndex = i;
                }
            }
            if (targetIndex > 0) {
                phoneRecyclerView.scrollToPosition(targetIndex);
            }
        }
    }

    /**
     * Saves the total in the global BaseApplication counter for the browsed kind of group, and in
     * the synthetic entry at index 0 (all) or index 1 (authorized). The size checks skip this
     * while showGroups has not filled the list yet.
     */
    private void updateDeviceCounts(int total) {
        if (groupId == -1) {
            BaseApplication.totalDeviceNumber = total;
            if (groups != null && groups.size() > 0 && groups.get(0) != null) {
                groups.get(0).setDeviceNum(total);
            }
        }
        if (DeviceStatusUtils.isBorrowGroup(groupId)) {
            BaseApplication.borrowDeviceNumber = total;
            if (groups != null && groups.size() > 1 && groups.get(1) != null) {
                groups.get(1).setDeviceNum(total);
            }
        }
        updateGroupNameHeader();
    }

    @Override
    public void showGroups(List<GroupRsps.DataBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        groups.clear();
        
        GroupRsps.DataBean rsp = new GroupRsps.DataBean();
        rsp.setGroupName("全部设备");
        rsp.setId(-1);
        // Starts from the last known global total; the next device load corrects it through
        // updateDeviceCounts.
        rsp.setDeviceNum(BaseApplication.totalDeviceNumber);

        groups.add(rsp);

        groups.addAll(createBorrowGroups());
        groups.addAll(data);
        
        updateGroupNameHeader();
        updateCurrentGroupName();
    }

    /**
     * Builds the single authorized entry with id -999 and the cached authorized count; the local
     * list hides the field of the same name.
     */
    private List<GroupRsps.DataBean> createBorrowGroups() {
        List<GroupRsps.DataBean> groups = new ArrayList<>();
        GroupRsps.DataBean borrowGroup = new GroupRsps.DataBean();
        borrowGroup.setGroupName(getString(R.string.authorize_borrow_yun_phone));
        borrowGroup.setId(-999);
        borrowGroup.setDeviceNum(BaseApplication.borrowDeviceNumber);
        groups.add(borrowGroup);
        return groups;
    }
    
    // UI 状态管理
    @Override
    public void showContentView() {
        if (progressLayout != null) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showLoadingViewPlaceHolder() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showEmptyViewPlaceHolder(String emptyMsg) {
        if (progressLayout != null) {
            progressLayout.showEmpty(com.ld.projectcore.R.drawable.ic_group_empty, "", emptyMsg);
        }
    }

    @Override
    public void showErrorViewPlaceHolder(String errorMsg) {
        if (progressLayout != null) {
            // The retry action reloads both the first page of devices and the group list.
            progressLayout.showError(com.ld.projectcore.R.drawable.ic_yun__error_placeholder, "", errorMsg, "重新加载", this::onRetryClick);
        }
    }

    private void onRetryClick(View view) {
        loadDevices(true, true);
        loadDefaultList();
    }

    // 初始化配置
    @Override
    public BasePresenter createPresenter() {
        // Fills the field that loadDevices and loadDefaultList use, and sets the page size to
        // 10000 before any request is sent.
        presenter = new DevicePresenter(this);
        presenter.setPageSize(10000);
        return presenter;
    }

    @Override
    public void configViews() {
        // Both adapters must exist before applyDisplayType attaches one of them.
        setupListAdapter();
        setupGridAdapter();
        applyDisplayType(displayType);
    }

    private void setupGridAdapter() {
        // Receives the current deviceId, 4 columns and a 359dp width, matching the 4-span
        // GridLayoutManager set in switchToGrid.
        gridAdapter = new GridPhoneListAdapter(deviceId, 4, DisplayUtils2.dp2px(359.0F));
        gridAdapter.setOnItemClickListener(this::onGridItemClick);
        // Both load-more listeners move the shared page counter forward; only the attached adapter
        // can fire its listener.
        gridAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onGridLoadMore);
    }

    private void onGridItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<PhoneRsp.RecordsBean> items = gridAdapter.getData();
        // Checks the position against the adapter's current data before reading the item.
        if (items.size() > position) {
            onDeviceClick(position, items);
        }
    }

    private void onGridLoadMore() {
        loadDevices(false, false);
    }

    private void setupListAdapter() {
        listAdapter = new PhoneListSimpleAdapter(deviceId);
        listAdapter.setOnItemClickListener(this::onListItemClick);
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onListLoadMore);
    }

    private void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<PhoneRsp.RecordsBean> items = listAdapter.getData();
        if (items.size() > position) {
            onDeviceClick(position, items);
        }
    }

    private void onListLoadMore() {
        loadDevices(false, false);
    }

    private void applyDisplayType(DisplayType type) {
        if (type == DisplayType.GRID) {
            switchToGrid();
        } else {
            switchToList();
        }
    }

    private void switchToGrid() {
        // The decoration at index 0 is removed first, so repeated switches do not add up the
        // spacing.
        phoneRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        if (phoneRecyclerView.getItemDecorationCount() > 0) {
            phoneRecyclerView.removeItemDecorationAt(0);
        }
        phoneRecyclerView.addItemDecoration(new GridSpacingDecoration(8, 8));
        phoneRecyclerView.setAdapter(gridAdapter);
        displayType = DisplayType.GRID;
        // Saves the mode under the same key that loadDisplayMode reads, so the next dialog opens
        // in this mode.
        SpUtil.putString(getContext(), "left_dialog_yun_phone_list_display_model", displayType.getDisplayName());
        displayModeView.setText(displayType.getDisplayName());
        LogUtils.info(TAG, "devicePreviewDisplayMode mode=grid, deviceId=" + deviceId + ", groupId=" + groupId);
        scrollToSelectedItem();
    }

    private void switchToList() {
        // List mode removes any grid spacing and adds no decoration of its own.
        phoneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (phoneRecyclerView.getItemDecorationCount() > 0) {
            phoneRecyclerView.removeItemDecorationAt(0);
        }
        phoneRecyclerView.setAdapter(listAdapter);
        displayType = DisplayType.LIST;
        SpUtil.putString(getContext(), "left_dialog_yun_phone_list_display_model", displayType.getDisplayName());
        displayModeView.setText(displayType.getDisplayName());
        LogUtils.info(TAG, "devicePreviewDisplayMode mode=list, deviceId=" + deviceId + ", groupId=" + groupId);
        scrollToSelectedItem();
    }

    /**
     * A click on the device already in use is ignored; other devices go to the listener with the
     * group being browsed. After dismiss the listener is null and clicks do nothing.
     */
    private void onDeviceClick(int position, List<PhoneRsp.RecordsBean> list) {
        PhoneRsp.RecordsBean item = list.get(position);
        if (item != null && clickListener != null && item.deviceId != deviceId) {
            clickListener.click(item, groupId);
        }
    }

    @Override
    public void initData() {
        // Its result is ignored here; createPresenter must run before the loads, because both use
        // the presenter field.
        bindRxPresenter();
        createPresenter();
        // If the devices arrive before the groups, the header stays blank until showGroups fills
        // the group list.
        loadDevices(true, true);
        loadDefaultList();
    }

    /**
     * A reset requests page 1; otherwise the next page is requested, for example page 3 after
     * pages 1 and 2. The sort order is always the default.
     */
    private void loadDevices(boolean reset, boolean isShowLoadingPlaceHolder) {
        if (reset) {
            page = 1;
        } else {
            page++;
        }
        String devicePath = getDeviceUrl();
        presenter.loadDevicePageSorted(
            devicePath,
            page,
            groupId,
            0,
            DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEFAULT),
                isShowLoadingPlaceHolder);
    }
    
    /**
     * The authorized group (-999) uses the borrow-device endpoint, and every other group,
     * including -1, uses the all-device endpoint. The base comes from the "backend.url" system
     * property when that is set.
     */
    private String getDeviceUrl() {
        if (groupId == -999) {
            return System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow-device";
        }
        return System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/all-device";
    }

    private void loadDefaultList() {
        presenter.loadGroups("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each click builds a new popup and adapter over the shared groups list.
        if (id == R.id.tv_group_name) {
            if (getContext() == null) return;
            
            EasyPopup mGroupPopup = EasyPopup.create()
                    .setContentView(getContext(), R.layout.item_common_group_list)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            RecyclerView recyclerView = (RecyclerView) mGroupPopup.findViewById(R.id.rv_gro_name);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            
            // Marks the selected group before the adapter binds, so the current choice shows as
            // checked.
            updateGroupCheckState();
            LeftGroupAdapter groupAdapter = new LeftGroupAdapter(groups);
            recyclerView.setAdapter(groupAdapter);
            groupAdapter.setOnItemClickListener((adapter, view, position) -> onGroupSelected(groupAdapter, mGroupPopup, adapter, view, position));
            mGroupPopup.showAtAnchorView(v, 2, 3);
        } else if (id == R.id.view_display_modle) {
            EasyPopup mViewModlePopup = EasyPopup.create()
                    .setContentView(getContext(), R.layout.item_common_group_list)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            RecyclerView recyclerView = (RecyclerView) mViewModlePopup.findViewById(R.id.rv_gro_name);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            
            ViewModelPopupAdapter modleAdapter = new ViewModelPopupAdapter(displayType);
            recyclerView.setAdapter(modleAdapter);
            modleAdapter.setOnItemClickListener((adapter, view, position) -> onDisplayModeSelected(modleAdapter, mViewModlePopup, adapter, view, position));
            // Moves the popup 89dp to the left of the anchor view.
            int offsetX = -DisplayUtils2.dp2px(89.0F);
            mViewModlePopup.showAsDropDown(v, offsetX, 10, Gravity.BOTTOM);
        }
    }

    /**
     * Switches the browsed group, refreshes the header from cached counts and reloads page 1. The
     * current-device label is left as it is.
     */
    private void onGroupSelected(LeftGroupAdapter groupAdapter, EasyPopup popup, BaseQuickAdapter adapter, View view, int position) {
        GroupRsps.DataBean data = groupAdapter.getItem(position);
        if (data != null) {
            popup.dismiss();
            groupId = data.getId();
            updateGroupNameHeader();
            loadDevices(true, true);
        }
    }

    private void onDisplayModeSelected(ViewModelPopupAdapter modleAdapter, EasyPopup popup, BaseQuickAdapter adapter, View view, int position) {
        DisplayType selectedType = modleAdapter.getItem(position);
        // Picking the mode already in use only closes the popup; any other choice is applied and
        // saved by the switch methods.
        if (selectedType == displayType) {
            popup.dismiss();
            return;
        }
        if (selectedType != null) {
            popup.dismiss();
            applyDisplayType(selectedType);
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        LogUtils.debug("NewLeftShow", transaction+","+tag);
        return super.show(transaction, tag);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        LogUtils.debug("NewLeftShow", manager+","+tag);
        super.show(manager, tag);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("NewLeftDialog", "123");
    }

    /**
     * Sets the check flag on each entry whose id equals groupId and clears it on all others.
     */
    private void updateGroupCheckState() {
        if (groups != null) {
            for (GroupRsps.DataBean group : groups) {
                if (group != null) {
                    group.check = group.getId() == groupId;
                }
            }
        }
    }

    /**
     * The listener is cleared on dismiss, so callers have to set it again before every new show.
     */
    public void setClickListener(RecordClickListener listener) {
        this.clickListener = listener;
    }
    
    @Override
    public void dismiss() {
        // The listener is cleared after the dismissal, and the grid adapter's resources are
        // released.
        super.dismiss();
        clickListener = null;
        if (gridAdapter != null) {
            gridAdapter.disposeAll();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Also releases the grid adapter when the dialog closes without an explicit dismiss()
        // call, for example through a touch outside or the back key.
        super.onDismiss(dialogInterface);
        if (gridAdapter != null) {
            gridAdapter.disposeAll();
        }
    }

    // 空实现的接口方法
    @Override
    public RxPresenter bindRxPresenter() { return null; }
    
    @Override
    public int getLayoutResId() { return 0; }
    
    @Override
    public void showProgressDialogView(String msg) {}
    
    @Override
    public void hideProgressDialogView() {}
    
    @Override
    public void showBorrowError(String groupDesc, String recycleDesc, String deviceFlag) {}
}
