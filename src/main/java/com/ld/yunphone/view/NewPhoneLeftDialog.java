/*
 * Shows a full-screen side panel for a cloud-phone session, listing the user's devices by group
 * and offering session actions, picture quality choice and a latency readout. onCreateDialog
 * inflates the layout for the current orientation, wires every view, builds one list adapter and
 * one grid adapter, and starts loading devices and groups through DevicePresenter. The presenter
 * calls back into showGroups and showDeviceList, which fill the shared groups list and both
 * adapters and keep the group captions and cached device counts in step. Taps on actions, devices
 * and quality choices go to the host through three listener interfaces. Display mode, the expanded
 * state, the switch toggle and the chosen quality are stored with SpUtil so that later openings
 * start from them.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseView;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.GridSpacingDecoration;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.GridPhoneListAdapter;
import com.ld.yunphone.adapter.LeftGroupAdapter;
import com.ld.yunphone.adapter.LeftQuantityAdapter;
import com.ld.yunphone.adapter.PhoneListSimpleAdapter;
import com.ld.yunphone.adapter.ViewModelPopupAdapter;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.bean.LeftQuantityBean;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;
import com.ld.yunphone.utils.DeviceOrderByUtils;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.jessyan.autosize.AutoSize;

public class NewPhoneLeftDialog extends DialogFragment implements View.OnClickListener, BaseView,
        DeviceContract.DeviceView {
    /**
     * Built once and returned again by later onCreateDialog calls, so the views and adapters
     * survive a re-show.
     */
    private Dialog dialog;
    RecyclerView recyclerView;
    /**
     * Page number of the last device request; loadDevices sets it to 1 on a reset and adds one for
     * each load-more.
     */
    private int page = 1;
    /**
     * Rebuilt by showGroups: index 0 is the all-devices entry (id -1), index 1 is the entry from
     * buildBorrowGroupList (id -999), then the server groups; updateDeviceCount relies on this
     * order.
     */
    private List<GroupRsps.DataBean> groups = new ArrayList<>();
    /**
     * Group whose devices are listed; -1 matches the all-devices entry and -999 switches
     * getDeviceUrl to the borrow endpoint.
     */
    private int groupId = -1;
    private DevicePresenter presenter;
    private ProgressFrameLayout progressLayout;
    private PhoneListSimpleAdapter simpleAdapter;
    private GridPhoneListAdapter gridAdapter;
    private TextView groupNameText;
    private TextView noteText;
    private TextView idText;
    private RTextView uploadButton, shadowButton, switchDeviceButton, restartButton, exitButton,
            fpsText, virtualKeyButton, expandButton, switchPreButton;
    private LinearLayout moreActionLayout;
    private View outsideView;
    private Context context;
    /**
     * Selected quality level, 0 to 3 as in QUALITY_NAMES; initGroupNameView reads it from
     * DeviceHelper before initQuantityList marks it selected.
     */
    private int quantity = 1;
    private boolean expanded = false;
    private boolean switchOn = false;

    private DisplayType displayType;
    private TextView displayModelText, currentGroupNameText;
    /**
     * currentGroupId is the group the connected device belongs to, shown by
     * updateCurrentGroupName; savedGroupId is the group passed in at construction, which
     * onDialogShown restores.
     */
    private int currentGroupId, savedGroupId = -1;
    private int deviceType;
    String fallbackName;
    private int deviceId;
    private String deviceName;
    private String remark;
    private boolean virtualKeyHidden;

    private String extraKey;
    private String extraValue;

    /**
     * The display names double as the value stored under the display-mode preference key, so
     * renaming one changes how saved choices are read back.
     */
    public enum DisplayType {
        GRID("宫格模式"),
        LIST("列表模式");

        private final String displayName;

        DisplayType(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Labels for quality levels 3 down to 0, filled through an anonymous subclass's initializer
     * block; buildQualityList pairs each with a resolution text.
     */
    private static final HashMap<Integer, String> QUALITY_NAMES = new HashMap<Integer, String>() {
        {
            put(3, "超清");
            put(2, "高清");
            put(1, "标清");
            put(0, "流畅");
        }
    };
    /**
     * Needed so the fragment manager can re-create the fragment; none of the device fields are set
     * then, and context stays null, which makes the group popup in onClick do nothing.
     */
    public NewPhoneLeftDialog(){

    }
    /**
     * Takes the remark as a number and keeps it in extraLong, leaving the String remark null;
     * groupId and savedGroupId keep their -1 defaults.
     */
    public NewPhoneLeftDialog(Context context, int type, long remark, int deviceId, String deviceName, String fallbackName) {
        this.extraLong = remark;
        this.context = context;
        this.deviceType = type;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.fallbackName = fallbackName;
    }
    public NewPhoneLeftDialog(Context context, int type, String remark, int deviceId, String deviceName, String fallbackName) {
        this.remark = remark;
        this.context = context;
        this.deviceType = type;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.fallbackName = fallbackName;
    }

    /**
     * Sets groupId and savedGroupId to the same value, so the first onDialogShown does not trigger
     * a reload.
     */
    public NewPhoneLeftDialog(Context context, int type, String remark, int deviceId, String deviceName,
                              String fallbackName, int currentGroupId, int groupId, String extraKey, String extraValue) {
        this.remark = remark;
        this.context = context;
        this.deviceType = type;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.fallbackName = fallbackName;
        this.currentGroupId = currentGroupId;
        this.savedGroupId = groupId;
        this.groupId = groupId;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    long extraLong;
    /**
     * Read only by updateVirtualKeyButton, which runs in onCreateDialog and on each toggle, so a
     * value set after creation shows on the button only after the next toggle.
     */
    public void setVirtualKeyHidden(boolean virtualKeyHidden) {
        this.virtualKeyHidden = virtualKeyHidden;
    }

    /**
     * Sets up density and the window, then wires views in a fixed order: the content view must be
     * set before any findViewById, adapters must exist before loading starts, and expandButton
     * must be found before updateExpandState touches it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Scales the UI against a 360-unit design size, choosing the axis from whether the
        // activity is in portrait.
        if (getActivity() != null) {
            AutoSize.checkAndInit(BaseApplication.getsInstance());
            AutoSize.autoConvertDensity(getActivity(), 360, getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }
        // Runs even when the cached dialog is returned, so the display type always reflects the
        // stored preference.
        initDisplayModel();
        if (dialog != null) return dialog;
        dialog = new Dialog(getActivity(), R.style.leftDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window1 = dialog.getWindow();
        Objects.requireNonNull(window1).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        applyOrientationLayout();

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Dimming is enabled but dimAmount is set to 0 below, so the content behind the panel is
        // not darkened.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        params.dimAmount = 0;//去背景遮盖
        window.setAttributes(params);
        BarUtils.setStatusBarColor(window, Color.BLACK);

        progressLayout = dialog.findViewById(R.id.progress_layout);
        recyclerView = dialog.findViewById(R.id.phone_rv);

        noteText = dialog.findViewById(R.id.note);
        idText = dialog.findViewById(R.id.tv_id);
        idText.setOnClickListener(this);
        uploadButton = dialog.findViewById(R.id.upload);
        shadowButton = dialog.findViewById(R.id.shadow);
        switchDeviceButton = dialog.findViewById(R.id.swicth_device);
        moreActionLayout = dialog.findViewById(R.id.ly_more_action);
        restartButton = dialog.findViewById(R.id.restart);
        exitButton = dialog.findViewById(R.id.exit);
        fpsText = dialog.findViewById(R.id.ms);

        groupNameText = dialog.findViewById(R.id.tv_group_name);
        displayModelText = dialog.findViewById(R.id.view_display_modle);
        displayModelText.setOnClickListener(this);
        currentGroupNameText = dialog.findViewById(R.id.tv_current_device_group_name);
        outsideView = dialog.findViewById(R.id.view_outside);
        virtualKeyButton = dialog.findViewById(R.id.tv_show_or_hide_virtual_key);
        switchPreButton = dialog.findViewById(R.id.switch_pre_list);
        updateVirtualKeyButton();
        bindClickListeners();
        initGroupNameView();
        configViews();
        initData();

        updateDeviceName(deviceName, fallbackName, deviceId);
        expandButton = dialog.findViewById(R.id.more_action);
        dialog.setOnShowListener(this::onDialogShown);
        // The expand state persisted by updateExpandState is restored here, so the panel reopens
        // the way it was last left.
        expanded = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_expand_left_option", false);
        updateExpandState(expanded);
        updateSwitchButton(SpUtil.getBoolean4(getContext(), AppConstants.isOpenDeviceSwitchKey, false));
        expandButton.setOnClickListener(this);
        initQuantityList();

        initBlurViews();

        return dialog;
    }

    /**
     * While the panel is shown the user may pick another group, which changes only groupId; on the
     * next show this resets to the constructor's group and reloads page 1 with a loading
     * indicator.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        if (groupId != savedGroupId) {
            groupId = savedGroupId;
            loadDevices(true, true);
        }
    }
    /**
     * Each BlurView blurs the RFrameLayout it is set up with, and its outline is a rectangle
     * rounded by the dp_20 dimension, with clipping on so the blur keeps those corners.
     */
    private void initBlurViews() {
        BlurView blurDeviceInfo = dialog.findViewById(R.id.blur_device_info);
        RFrameLayout lyBlurDeviceInfo = dialog.findViewById(R.id.ly_blur_device_info);
        blurDeviceInfo.setupWith(lyBlurDeviceInfo);
        blurDeviceInfo.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                float radius = getResources().getDimension(R.dimen.dp_20);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        blurDeviceInfo.setClipToOutline(true);

        BlurView blurDeviceAction = dialog.findViewById(R.id.blur_device_action);
        RFrameLayout lyBlurAction = dialog.findViewById(R.id.ly_blur_action);
        blurDeviceAction.setupWith(lyBlurAction);
        blurDeviceAction.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                float radius = getResources().getDimension(R.dimen.dp_20);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        blurDeviceAction.setClipToOutline(true);

        BlurView blurPhoneList = dialog.findViewById(R.id.blur_phone_list);
        RFrameLayout lyPhoneList = dialog.findViewById(R.id.ly_blur_phone_list);
        blurPhoneList.setupWith(lyPhoneList);
        blurPhoneList.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                float radius = getResources().getDimension(R.dimen.dp_20);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        blurPhoneList.setClipToOutline(true);
    }

    /**
     * Any stored value other than the LIST display name, including one from a changed label,
     * yields GRID; with nothing stored the default is LIST.
     */
    private void initDisplayModel() {
        String display = SpUtil.getString4(getContext(), "left_dialog_yun_phone_list_display_model", DisplayType.LIST.getDisplayName());
        if(display.equals(DisplayType.LIST.displayName)){
            this.displayType=DisplayType.LIST;
        }else{
            this.displayType=DisplayType.GRID;
        }
    }

    /**
     * Picks the landscape or portrait layout; for any other orientation value no content view is
     * set.
     */
    private void applyOrientationLayout() {
        int orientation = dialog.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.dialog.setContentView(R.layout.dialog_yun_left_land);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.dialog.setContentView(R.layout.dialog_yun_left);
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the action row when the shake option
     * is off.
     */
    private void updateShakeVisibility() {
        Object isShake = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_open_shake", false);
        if ((boolean) isShake) {
            shadowButton.setVisibility(View.VISIBLE);
        } else {
            shadowButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the state in switchOn, which onSwitchDeviceClick reads to decide the next value, and
     * swaps the icon and text to match.
     */
    private void updateSwitchButton(boolean switchOn) {
        if (switchOn) {
            this.switchOn = true;
            switchDeviceButton.getHelper().setIconNormalTop(getContext().getResources().getDrawable(R.drawable.ic_device_switch_btn_open));
            switchDeviceButton.setText(getContext().getString(R.string.yun_phone_show_switch_key));
        } else {
            this.switchOn = false;
            switchDeviceButton.getHelper().setIconNormalTop(getContext().getResources().getDrawable(R.drawable.ic_device_switch_btn_close));
            switchDeviceButton.setText(getContext().getString(R.string.yun_phone_hide_switch_key));
        }
    }

    /**
     * Also loads the saved quality for this device type, which initQuantityList later marks as
     * selected.
     */
    private void initGroupNameView() {
        groupNameText.setVisibility(View.VISIBLE);
        groupNameText.setOnClickListener(this);
        fpsText.setPadding(DisplayUtils2.dp2px(4.0f), 0, 0, 0);
        quantity = DeviceHelper.getHhdQuality(deviceType);
    }

    /**
     * Shows the name of the group with id currentGroupId, or the unassigned text when none
     * matches; when several match the last one wins, and a browsed groupId of -999 overrides the
     * result.
     */
    private void updateCurrentGroupName() {
        String groupName = "当前分组:未分组";
        if (groups != null) {
            for (GroupRsps.DataBean dataBean : groups) {
                if (dataBean != null && dataBean.getId() == currentGroupId) {
                    groupName = "当前分组:" + dataBean.getGroupName();
                }
            }
        }
        if (groupId == -999) {
            groupName = "当前分组:被授权";
        }
        currentGroupNameText.setText(groupName);
    }

    /**
     * Shows the caption for the group in groupId: the plain name for id -1000 or for id -999 with
     * a negative count, otherwise name plus count with the name in bold, e.g. a group "A" with 5
     * devices reads "A(5)" with "A" bold; no match leaves the text unchanged.
     */
    private void updateGroupNameText() {
        if (groups != null) {
            for (GroupRsps.DataBean dataBean : groups) {
                if (dataBean != null && dataBean.getId() == groupId) {
                    if ((dataBean.getId() == -999 && dataBean.getDeviceNum() < 0) || dataBean.getId() == -1000) {
                        groupNameText.setText(dataBean.getGroupName());
                        return;
                    }
                    String temp = dataBean.getGroupName() + "(" + dataBean.getDeviceNum() + ")";
                    SpannableString mSpannableStr = new SpannableString(temp);
                    mSpannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, dataBean.getGroupName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    groupNameText.setText(mSpannableStr);
                    return;
                }
            }
        }
    }

    private void bindClickListeners() {
        uploadButton.setOnClickListener(this::onUploadClick);
        restartButton.setOnClickListener(this::onRestartClick);
        exitButton.setOnClickListener(this::onExitClick);
        switchDeviceButton.setOnClickListener(this::onSwitchDeviceClick);
        // Closes the panel and then posts event 82 with value 0 on the app's EventBus; the view
        // listener is not called for this button.
        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                EventBus.getInstance().post(82, 0);
            }
        });
        virtualKeyButton.setOnClickListener(this::onVirtualKeyToggleClick);
        outsideView.setOnClickListener(this::onOutsideClick);
        // Forwards the tap to the host and closes the panel even when no listener is set.
        switchPreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.click(view);
                }
                dismiss();
            }
        });
    }

    private void onUploadClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.click(view);
        }
    }

    private void onRestartClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.click(view);
        }
    }

    private void onExitClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.click(view);
        }
    }

    /**
     * The host listener sees the tap before the stored flag flips; the analytics event is sent
     * only when the switch turns on, and the panel closes afterwards.
     */
    private void onSwitchDeviceClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.click(view);
        }
        if (!switchOn) {
            SpUtil.putBoolean(getContext(), AppConstants.isOpenDeviceSwitchKey, true);

            Map<String, Object> param = new HashMap<>();
            param.put("operation_result", 1);
            param.put("operation_event", "page_turning");
            Analytics.getInstance().reportEvent("user_operation", param);
        } else {
            SpUtil.putBoolean(getContext(), AppConstants.isOpenDeviceSwitchKey, false);
        }
        updateSwitchButton(!switchOn);
        dismiss();
    }

    /**
     * Flips the flag and redraws the button before telling the host, so the listener sees the new
     * state when it reads the flag it set.
     */
    private void onVirtualKeyToggleClick(View view) {
        virtualKeyHidden = !virtualKeyHidden;
        updateVirtualKeyButton();
        if (viewClickListener != null) {
            viewClickListener.click(view);
        }
    }

    private void onOutsideClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void updateVirtualKeyButton() {
        if (virtualKeyHidden) {
            virtualKeyButton.getHelper().setIconNormalTop(getContext().getResources().getDrawable(R.drawable.ic_virtual_key_open));
            virtualKeyButton.setText(getContext().getString(R.string.yun_phone_show_virtual_key));
        } else {
            virtualKeyButton.getHelper().setIconNormalTop(getContext().getResources().getDrawable(R.drawable.ic_virtual_key_close));
            virtualKeyButton.setText(getContext().getString(R.string.yun_phone_hide_virtual_key));
        }
    }

    /**
     * True when there is no list adapter or it holds fewer than 15 items; the result is passed to
     * loadMoreEnd when the last page is reached.
     */
    private boolean canLoadMore() {
        if (simpleAdapter == null) return true;
        return simpleAdapter.getData().size() >= 15 ? false : true;
    }

    /**
     * Page 1 replaces both adapters' data and later pages append to both, so list and grid always
     * hold the same records; load-more stays open while page is below the total page count, and
     * the total also updates the cached counts and caption.
     */
    @Override
    public void showDeviceList(PhoneRsp phoneRsp, QueryModel queryModel) {
        if (phoneRsp != null
                && phoneRsp.records != null
                && !phoneRsp.records.isEmpty()) {
            updateDeviceCount(phoneRsp.total);
            if (phoneRsp.current == 1) {
                this.simpleAdapter.setNewInstance(phoneRsp.records);
                this.gridAdapter.setNewInstance(phoneRsp.records);
            } else {
                this.simpleAdapter.addData(phoneRsp.records);
                this.gridAdapter.addData(phoneRsp.records);
            }
            if (page < phoneRsp.pages) {
                this.simpleAdapter.getLoadMoreModule().loadMoreComplete();
                this.gridAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                this.simpleAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
                this.gridAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
            }
            scrollToSelectedDevice();
        } else {
            // A null response or an empty record list ends here, whatever page was asked for.
            showEmptyState();
        }
    }

    /**
     * On the first page both adapters are cleared and show the empty layout with a count of 0; on
     * later pages only load-more is ended, keeping the rows already shown.
     */
    private void showEmptyState() {
        if (page == 1) {
            this.gridAdapter.setNewInstance((List) null);
            this.gridAdapter.setEmptyView(R.layout.item_empty_left_dialog);
            this.simpleAdapter.setNewInstance((List) null);
            this.simpleAdapter.setEmptyView(R.layout.item_empty_left_dialog);
            updateDeviceCount(0);
        } else {
            this.gridAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
            this.simpleAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
        }
    }

    /**
     * Chooses the scroll method from the current layout manager, so it follows the active display
     * mode.
     */
    private void scrollToSelectedDevice() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            scrollGridToSelected();
        } else {
            scrollListToSelected();
        }
    }

    /**
     * Scrolls to the start of the row holding the current device so the whole row is visible, e.g.
     * with 3 columns and the device at index 7 the row is 2 and the scroll target is index 6. The
     * scroll is posted so it runs after the pending layout pass.
     */
    private void scrollGridToSelected() {
        int selectedPosition = -1;
        for (int i = 0; i < gridAdapter.getData().size(); i++) {
            PhoneRsp.RecordsBean bean = gridAdapter.getItem(i);
            if (bean != null && bean.deviceId == deviceId) {
                selectedPosition = i;
                break;
            }
        }

        if (selectedPosition >= 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();
                int rowPosition = selectedPosition / spanCount;
                final int scrollPosition = rowPosition * spanCount;
                recyclerView.post(() -> scrollGridTo(gridLayoutManager, scrollPosition));
            }
        }
    }

    private static void scrollGridTo(GridLayoutManager gridLayoutManager, int scrollPosition) {
        gridLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
    }

    /**
     * The scan keeps the last matching index; index 0 needs no scroll since the list already
     * starts there. With no data it shows the empty state for page 1 or ends load-more otherwise.
     */
    private void scrollListToSelected() {
        if (recyclerView != null && simpleAdapter.getData().size() > 0) {
            int selectedPosition = 0;
            for (int i = 0; i < simpleAdapter.getData().size(); i++) {
                PhoneRsp.RecordsBean deviceBean = simpleAdapter.getItem(i);
                if (deviceBean != null && deviceBean.deviceId == deviceId) {
                    selectedPosition = i;
                }
            }
            if (selectedPosition > 0) {
                recyclerView.scrollToPosition(selectedPosition);
            }
        } else {
            if (page == 1) {
                this.simpleAdapter.setNewInstance((List) null);
                this.simpleAdapter.setEmptyView(R.layout.item_empty_left_dialog);
                updateDeviceCount(0);
            } else {
                this.simpleAdapter.getLoadMoreModule().loadMoreEnd(canLoadMore());
            }
        }
    }

    /**
     * Writes the total into the app-wide cached count and into the matching groups entry: index 0
     * when the all-devices group is listed, index 1 for a borrow group, then refreshes the
     * caption.
     */
    private void updateDeviceCount(int total) {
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
        updateGroupNameText();
    }

    /**
     * A null list is treated as no server groups, so the two local entries are always present;
     * both captions are refreshed because the names may have changed.
     */
    @Override
    public void showGroups(List<GroupRsps.DataBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.groups.clear();
        GroupRsps.DataBean dataBean = new GroupRsps.DataBean();
        dataBean.setGroupName("全部设备");
        dataBean.setId(-1);
        dataBean.setDeviceNum(BaseApplication.totalDeviceNumber);
        this.groups.add(dataBean);
        List<GroupRsps.DataBean> borrowDataBeans = buildBorrowGroupList();
        this.groups.addAll(borrowDataBeans);
        this.groups.addAll(list);
        updateGroupNameText();
        updateCurrentGroupName();
    }
    /**
     * Builds the single local entry for borrowed devices with id -999 and the last cached borrow
     * count.
     */
    private List<GroupRsps.DataBean> buildBorrowGroupList() {
        List<GroupRsps.DataBean> list = new ArrayList<>();
        GroupRsps.DataBean dataBean = new GroupRsps.DataBean();
        dataBean.setGroupName(getString(R.string.authorize_borrow_yun_phone));
        dataBean.setId(-999);
        dataBean.setDeviceNum(BaseApplication.borrowDeviceNumber);
        list.add(dataBean);
        return list;
    }
    /**
     * An empty name falls back to fallbackName, and if that is empty too, to a default label with
     * the id appended, e.g. id 42 gives "我的设备-42".
     */
    private void updateDeviceName(String deviceName, String fallbackName, int deviceId) {
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = TextUtils.isEmpty(fallbackName) ? "我的设备-" + deviceId : fallbackName;
        }
        noteText.setText(deviceName);
        idText.setText(deviceId + "");
    }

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
    public void showEmptyViewPlaceHolder(String remark) {
        if (progressLayout != null) {
            progressLayout.showEmpty(com.ld.projectcore.R.drawable.ic_group_empty, "", remark);
        }
    }

    /**
     * The retry button reloads page 1 of the devices and the group list.
     */
    @Override
    public void showErrorViewPlaceHolder(String errorMessage) {
        if (progressLayout != null) {
            progressLayout.showError(com.ld.projectcore.R.drawable.ic_yun__error_placeholder, "",
                    errorMessage, "重新加载", view -> {
                        onRetryClick(view);
                    });
        }
    }

    private void onRetryClick(View view) {
        loadDevices(true, true);
        refreshDevices();
    }

    @Override
    public void hideProgressDialogView() {

    }

    @Override
    public void showProgressDialogView(String content) {

    }

    /**
     * Keeps the presenter in a field for loadDevices and refreshDevices; the page size of 10000
     * means a single request normally returns the whole group.
     */
    @Override
    public BasePresenter createPresenter() {
        presenter = new DevicePresenter(this);
        presenter.setPageSize(10000);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Both adapters are built so switching mode only swaps the attached one, and the stored mode
     * decides which is attached first.
     */
    @Override
    public void configViews() {
        initListAdapter();
        initGridAdapter();
        applyDisplayType(displayType);
    }
    /**
     * The grid adapter gets the current device id and a 299 dp value converted to pixels;
     * load-more requests the next page.
     */
    private void initGridAdapter() {
        this.gridAdapter = new GridPhoneListAdapter(deviceId, DisplayUtils2.dp2px(299));
        this.gridAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            onGridItemClick(adapter, itemView, position);
        });
        this.gridAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            onGridLoadMore();
        });
    }
    /**
     * The size check skips taps whose position falls outside the current data.
     */
    private void onGridItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        List<PhoneRsp.RecordsBean> data = this.gridAdapter.getData();
        if (data.size() > position) {
            onDeviceSelected(position, data);
        }
    }

    private void onGridLoadMore() {
        loadDevices(false, false);
    }

    private void initListAdapter() {
        this.simpleAdapter = new PhoneListSimpleAdapter(deviceId);
        this.simpleAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            onListItemClick(adapter, itemView, position);
        });
        this.simpleAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            onListLoadMore();
        });
    }

    private void onListItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        List<PhoneRsp.RecordsBean> data = this.simpleAdapter.getData();
        if (data.size() > position) {
            onDeviceSelected(position, data);
        }
    }

    private void onListLoadMore() {
        loadDevices(false, false);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    /**
     * Attaches the layout for the given mode; both branches also persist the mode and update the
     * mode label.
     */
    private void applyDisplayType(DisplayType displayType) {
        if (displayType == DisplayType.GRID) {
            showGridLayout();
        } else {
            showListLayout();
        }
    }

    /**
     * Uses 3 columns; the first item decoration is removed before adding spacing so switching
     * modes repeatedly does not stack spacing.
     */
    private void showGridLayout() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if(recyclerView.getItemDecorationCount()>0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridSpacingDecoration(8, 8));
        recyclerView.setAdapter(gridAdapter);
        displayType = DisplayType.GRID;
        SpUtil.putString(getContext(), "left_dialog_yun_phone_list_display_model", displayType.getDisplayName());
        displayModelText.setText(displayType.displayName);
        scrollToSelectedDevice();
    }

    /**
     * The list has no decoration, so only the grid spacing is removed.
     */
    private void showListLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if(recyclerView.getItemDecorationCount()>0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.setAdapter(simpleAdapter);
        displayType = DisplayType.LIST;
        SpUtil.putString(getContext(), "left_dialog_yun_phone_list_display_model", displayType.getDisplayName());
        displayModelText.setText(displayType.displayName);
        scrollToSelectedDevice();
    }

    /**
     * Taps on the device already connected are ignored; for others the host gets the record and
     * the group being browsed.
     */
    private void onDeviceSelected(int position, List<PhoneRsp.RecordsBean> data) {
        PhoneRsp.RecordsBean bean = data.get(position);
        if (bean != null && recordClickListener != null && bean.deviceId != deviceId) {
            recordClickListener.click(bean, groupId);
        }
    }
    /**
     * Loads page 1 of the devices, with a loading indicator, and then the group list; both go
     * through the presenter created on the line before.
     */
    @Override
    public void initData() {
        bindRxPresenter();
        createPresenter();
        loadDevices(true, true);
        refreshDevices();
    }
    /**
     * reset starts over at page 1, otherwise the next page is asked for; sorting is always the
     * default order.
     */
    private void loadDevices(boolean reset, boolean showLoading) {
        if (reset) {
            page = 1;
        } else {
            page++;
        }
        presenter.loadDevicePageSorted(getDeviceUrl(), page, groupId, 0, DeviceOrderByUtils.toOrderParam(DeviceOrderBy.ORDER_BY_DEFAULT), showLoading);
    }

    /**
     * Base address comes from the backend.url system property with a built-in default; the
     * borrow-device path is used only when groupId is -999.
     */
    private String getDeviceUrl() {
        String s = System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/all-device";
        if (groupId == -999) {
            s = System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow-device";
        }
        return s;
    }
    @Override
    public void showBorrowError(String buttonTxt, String content, String groupName) {
    }

    private void refreshDevices() {
        presenter.loadGroups("");
    }

    /**
     * Dispatches taps on the group caption, the display-mode label, the id text and the expand
     * button; other views have their own listeners.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_group_name) {
            if (context != null) {
                com.zyyoona7.popup.EasyPopup popup = com.zyyoona7.popup.EasyPopup.create().setContentView(context, R.layout.item_common_group_list)
                        .setFocusAndOutsideEnable(true)
                        .apply();
                RecyclerView recyclerView = (RecyclerView) popup.findViewById(R.id.rv_gro_name);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                // Flags the group matching groupId before the adapter binds, so the popup shows
                // the current choice.
                markSelectedGroup();
                LeftGroupAdapter adapter = new LeftGroupAdapter(groups);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((itemAdapter, itemView, position) -> {
                    onGroupSelected(adapter, popup, itemAdapter, itemView, position);
                });
                popup.showAtAnchorView(view, 2, 3);
            }
        } else if (i == R.id.view_display_modle) {
            com.zyyoona7.popup.EasyPopup popup = com.zyyoona7.popup.EasyPopup.create().setContentView(context, R.layout.item_common_group_list)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            RecyclerView recyclerView = (RecyclerView) popup.findViewById(R.id.rv_gro_name);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            ViewModelPopupAdapter adapter = new ViewModelPopupAdapter(displayType);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((itemAdapter, itemView, position) -> {
                onDisplayModeSelected(adapter, popup, itemAdapter, itemView, position);
            });
            popup.showAsDropDown(view, -DisplayUtils2.dp2px(89), 10, Gravity.BOTTOM);

        } else if (i == R.id.tv_id) {
            ClipboardUtils.copyToClipboard(getContext(), idText.getText().toString(), true);
        } else if (i == R.id.more_action) {
            expanded = !expanded;
            updateExpandState(expanded);
        }
    }

    /**
     * Changes only groupId, not savedGroupId, so reopening the panel goes back to the
     * constructor's group through onDialogShown.
     */
    private void onGroupSelected(LeftGroupAdapter adapter, com.zyyoona7.popup.EasyPopup popup, BaseQuickAdapter itemAdapter, View itemView, int position) {
        GroupRsps.DataBean bean = adapter.getItem(position);
        if (bean != null) {
            popup.dismiss();
            groupId = bean.getId();
            updateGroupNameText();
            loadDevices(true, true);
        }
    }

    /**
     * Picking the mode already in use just closes the popup without rebuilding the layout.
     */
    private void onDisplayModeSelected(ViewModelPopupAdapter adapter, com.zyyoona7.popup.EasyPopup popup, BaseQuickAdapter itemAdapter, View itemView, int position) {
        DisplayType bean = adapter.getItem(position);
        if (bean == displayType) {
            popup.dismiss();
        } else if (bean != null) {
            popup.dismiss();
            applyDisplayType(bean);
        }
    }
    /**
     * Shows or hides the extra actions, refreshes the shake button's visibility when shown, and
     * stores the state for the next opening.
     */
    private void updateExpandState(boolean expanded) {
        if (expanded) {
            expandButton.getHelper().setIconNormalRight(getContext().getResources().getDrawable(R.drawable.ic_grey_arrow_up));
            expandButton.setText("收起");
            moreActionLayout.setVisibility(View.VISIBLE);
            updateShakeVisibility();
            SpUtil.putBoolean(BaseApplication.getsInstance(), "is_expand_left_option", true);
        } else {
            expandButton.getHelper().setIconNormalRight(getContext().getResources().getDrawable(R.drawable.ic_grey_arrow_down));
            expandButton.setText("展开");
            moreActionLayout.setVisibility(View.GONE);
            SpUtil.putBoolean(BaseApplication.getsInstance(), "is_expand_left_option", false);
        }
    }
    private void initQuantityList() {
        RecyclerView quantityRv = dialog.findViewById(R.id.rv_quantity);
        quantityRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        LeftQuantityAdapter adapter = new LeftQuantityAdapter(buildQualityList());
        adapter.setSelectedQuantity(quantity);
        quantityRv.setAdapter(adapter);
        adapter.setOnItemClickListener((itemAdapter, itemView, position) -> {
            onQualitySelected(adapter, itemAdapter, itemView, position);
        });
    }

    /**
     * Stores the choice in quantity, then informs the host and persists it through
     * notifyQualityChanged.
     */
    private void onQualitySelected(LeftQuantityAdapter adapter, BaseQuickAdapter itemAdapter, View itemView, int position) {
        LeftQuantityBean bean = adapter.getItem(position);
        if (bean != null) {
            quantity = bean.quantityValue;
            notifyQualityChanged(quantity);
        }
    }
    /**
     * Lists levels from highest to lowest; level 3 appears only when the card type supports it, so
     * the list has 3 or 4 entries.
     */
    private List<LeftQuantityBean> buildQualityList() {
        List<LeftQuantityBean> list = new ArrayList<>();
        if (CardTypeManager.hasHighVideoLevel(deviceType)) {
            list.add(new LeftQuantityBean(3, QUALITY_NAMES.get(3), "1080P"));
        }
        list.add(new LeftQuantityBean(2, QUALITY_NAMES.get(2), "720P"));
        list.add(new LeftQuantityBean(1, QUALITY_NAMES.get(1), "540P"));
        list.add(new LeftQuantityBean(0, QUALITY_NAMES.get(0), "360P"));
        return list;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        LogUtils.log("NewLeftShow", transaction + "," + tag);
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        LogUtils.log("NewLeftShow", manager + "," + tag);
        super.show(manager, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("NewLeftDialog", "123");
    }

    /**
     * Clears the held context and lets the grid adapter release what it holds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        if (gridAdapter != null) {
            gridAdapter.disposeAll();
        }
    }


    private void markSelectedGroup() {
        if (groups != null) {
            for (GroupRsps.DataBean dataBean : groups) {
                if (dataBean != null) {
                    dataBean.check = dataBean.getId() == groupId;
                }
            }
        }
    }

    /**
     * The host is told before the value is saved under the shared quality key.
     */
    private void notifyQualityChanged(int quantity) {
        if (qualityChangeListener != null) {
            qualityChangeListener.click(quantity);
        }
        SpUtil.putInt(BaseApplication.getsInstance(), "ld_common_hhd_quality", quantity);
    }

    /**
     * Ignored before the dialog's views exist or for empty input; input that does not parse as an
     * integer is caught and leaves the text unchanged. Values up to 100 are green, 200 and above
     * red, anything between yellow, e.g. "150" shows in yellow as "150ms".
     */
    public void setFpsText(String fps) {
        if (fpsText != null && !TextUtils.isEmpty(fps)) {
            try {
                int i = Integer.parseInt(fps);
                if (i <= 100) {
                    fpsText.setTextColor(getResources().getColor(R.color.color_0ABE4F));
                    fpsText.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.ic_fps_green));
                } else if (i >= 200) {
                    fpsText.setTextColor(getResources().getColor(R.color.color_FF4D00));
                    fpsText.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.ic_fps_red));
                } else {
                    fpsText.setTextColor(getResources().getColor(R.color.color_FF8A30));
                    fpsText.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.ic_fps_yellow));
                }
                fpsText.setText(fps + "ms");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int getOrientation() {
        if (getResources().getConfiguration() != null) {
            return getResources().getConfiguration().orientation;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    public void setQualityChangeListener(QualityChangeListener qualityChangeListener) {
        this.qualityChangeListener = qualityChangeListener;
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void setRecordClickListener(RecordClickListener recordClickListener) {
        this.recordClickListener = recordClickListener;
    }

    /**
     * Receives a chosen device other than the one connected, with the group it was picked from.
     */
    private RecordClickListener recordClickListener;

    public interface RecordClickListener {
        void click(PhoneRsp.RecordsBean bean, int groupId);
    }

    /**
     * Receives taps on the session action buttons; the host tells them apart by the view passed
     * in.
     */
    private ViewClickListener viewClickListener;

    public interface ViewClickListener {
        void click(View view);
    }

    /**
     * Receives the selected quality level, 0 to 3, before it is persisted.
     */
    private QualityChangeListener qualityChangeListener;

    public interface QualityChangeListener {
        void click(int quantity);

    }

    /** A tap on one of the new-user guide's buttons (NewGuideDialog). */
    public interface OnGuideClickListener {
        void click(View view);
    }


}
