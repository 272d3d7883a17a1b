/*
 * Runs a screen for replacing faulty cloud phones in bulk: it loads devices grouped by card type,
 * lets the user pick a category tab and a system, and offers a target card type drawn from each
 * device's free-replacement list. initData asks the VIP-device presenter to load the data, and the
 * result returns through showVipDevices. That method fills the radio groups and the device list,
 * rebuilds the filter choices and opens the filter popup. The "change" button builds a
 * comma-separated id string and passes it through one or two confirmation dialogs to
 * ChangeDevicePresenter. A successful result opens the result fragment and closes this activity.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.bean.ChangeDeviceRsp;
import com.ld.projectcore.bean.Fail;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.CustomDialog;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.ErrrorDeviceListAdapter;
import com.ld.yunphone.adapter.FilterListAdapter;
import com.ld.yunphone.bean.ChangeDeviceResultBean;
import com.ld.yunphone.bean.FilterItemBean;
import com.ld.yunphone.bean.SelectDialogType;
import com.ld.yunphone.bean.SystemShowBean;
import com.ld.yunphone.bean.VipWithVersionDevices;
import com.ld.yunphone.contract.VipDevicesContract;
import com.ld.yunphone.presenter.ChangeDevicePresenter;
import com.ld.yunphone.presenter.VipDevicePresenter;
import com.ld.yunphone.view.DeviceChangeCallbacks;
import com.ld.yunphone.view.SystemRadioGroup;
import com.ld.yunphone.view.VipRadioGroup;
import com.ruffian.library.widget.RCheckBox;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 异常设备批量更换
 */
public class MigratingDevicesChangeFragment extends BaseFragment implements ErrrorDeviceListAdapter.OnSelectionChangedListener, FilterListAdapter.OnSelectListener, VipDevicesContract.View2, DeviceChangeCallbacks.ChangeDeviceCallback {

    /**
     * Mirrors the adapter's all-selected state through onSelectionChanged; tapping it selects or
     * clears every row according to its new checked state.
     */
    @BindView(R.id.all_change)
    RCheckBox mRCheckBox;
    @BindView(R.id.filter)
    TextView filterTv;
    @BindView(R.id.change)
    TextView changeTv;
    @BindView(R.id.device_list)
    RecyclerView deviceList;

    @BindView(R.id.rg_type)
    VipRadioGroup rg_type;
    @BindView(R.id.mSystemRadioGroup)
    SystemRadioGroup mSystemRadioGroup;


    @BindView(R.id.note_device_state)
    TextView noteDeviceState;

    @BindView(R.id.view)
    View view;

    private ErrrorDeviceListAdapter errorDeviceAdapter;
    FilterListAdapter filterAdapter;
    private VipDevicePresenter migratePresenter;
    private ChangeDevicePresenter changeDevicePresenter;

    /**
     * Card type of the devices being listed; it starts as the bundle argument, where 0 (the getInt
     * default) means none was passed, and changes when a system item is picked.
     */
    private int cardType; //设备类型
    private int tabIndex; //分类
    /**
     * Target card type chosen in the filter list; -1 until refreshFilterState or a filter tap sets
     * it, and sent to the server as the replacement type.
     */
    int selectedCardType = -1; // 正在被选择中的类型

    /**
     * Devices keyed by their current card type, as delivered by showVipDevices; it stays null
     * until that first load, so every reader must check for null.
     */
    private Map<Integer, List<PhoneRsp.RecordsBean>> devicesByCardType;

    @Override
    public int getLayoutResId() {
        return R.layout.fg_error_device_change;
    }

    @Override
    public void configViews() {
        // The card type from the arguments decides which category tab and system showVipDevices
        // preselects.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardType = bundle.getInt("key_migrating_dev_card_type");
        }
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), 0, 0);
        // Sizes the placeholder view to the status bar height so content starts below the
        // transparent status bar; other parent layouts are left untouched.
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) view.getLayoutParams()).height = BarUtils.getStatusBarHeight();
        }
        initFilterList();
        initDeviceList();

    }

    @Override
    protected void initViews() {
        // Subscribes to bus event 11 so that another screen can trigger a full reload; if the
        // stream errors, onRefreshError subscribes again.
        addDisposable(EventBus.newBuilder(11)
                .onNext(this::onRefreshEvent)
                .onError(this::onRefreshError)
                .subscribe());
    }

    private void onRefreshEvent(Object o) throws Exception {
        initData();
    }

    /**
     * Re-subscribes through initViews, so one stream error does not end refresh handling.
     */
    private void onRefreshError(Throwable throwable) throws Exception {
        initViews();
    }

    private void initDeviceList() {
        deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; showVipDevices supplies the real rows after loading.
        errorDeviceAdapter = new ErrrorDeviceListAdapter(new ArrayList<>());
        deviceList.setAdapter(errorDeviceAdapter);
        errorDeviceAdapter.setOnSelectionChangedListener(MigratingDevicesChangeFragment.this);
    }

    private void initFilterList() {
        filterAdapter = new FilterListAdapter();
        filterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Guards against a stale position once the filter data has been replaced.
                if (adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                FilterItemBean item = (FilterItemBean) adapter.getData().get(position);
                filterDevices(item.cardType);
                filterAdapter.selectCardType(item.cardType); // 标注被选择的那个类型
                selectedCardType = item.cardType; // 记录正在被选择中的类型
            }
        });
        filterAdapter.setOnSelectListener(MigratingDevicesChangeFragment.this);
    }

    /**
     * Keeps the devices of the current field cardType whose comma-separated freeReplace list
     * contains the given target type. For example, freeReplace "3,5" with target 5 keeps the
     * device, and "3" drops it. Devices with an empty list are always skipped.
     */
    private void filterDevices(int cardType) {
        // Without loaded data for the current card type, the list is left as it was.
        if (devicesByCardType == null || !devicesByCardType.containsKey(this.cardType)) {
            return;
        }
        List<PhoneRsp.RecordsBean> phoneList = new ArrayList<>();
        List<PhoneRsp.RecordsBean> devices = devicesByCardType.get(this.cardType);
        if (devices != null && !devices.isEmpty()) {
            for (PhoneRsp.RecordsBean bean : devices) {
                if (bean == null || TextUtils.isEmpty(bean.freeReplace)) {
                    continue;
                }
                String typesStr = bean.freeReplace;
                String[] typesArr = typesStr.split(",");
                for (String type : typesArr) {
                    // Compares text tokens, so "5" matches target 5 and " 5" does not.
                    if (type.equals("" + cardType)) {
                        phoneList.add(bean);
                        break;
                    }
                }
            }
        }

        // Replaces the adapter contents with the filtered rows, so later calls to buildFilterItems
        // see only these rows.
        if (errorDeviceAdapter != null) {
            errorDeviceAdapter.setNewData(phoneList);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Both presenters are attached to this view; only the VIP-device one goes back to the base
        // class, and the change presenter is kept in a field for changeDevice.
        changeDevicePresenter = new ChangeDevicePresenter();
        changeDevicePresenter.attachView(this);

        migratePresenter = new VipDevicePresenter();
        migratePresenter.attachView(this);
        return migratePresenter;
    }

    @Override
    public void initData() {
        // The dialog is closed in showVipDevices once the data arrives.
        showProgressDialogCancelable("正在加载中......", false);
        migratePresenter.loadCommonControl();
    }

    @OnClick({R.id.back, R.id.change, R.id.filter, R.id.all_change, R.id.note_device_state})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finishActivity();
        } else if (id == R.id.filter) {
            showFilterPopup();
        } else if (id == R.id.change) {
            // Requires at least one selected row; otherwise it shows a toast and does nothing
            // more.
            int selectSize = errorDeviceAdapter.getSelectedDevices().size();
            if (selectSize > 0) {
                // Each id is followed by a comma, and the trailing comma is cut off below. For
                // example, ids 101 and 102 give "101,102," and then "101,102".
                StringBuilder devicesId = new StringBuilder();
                for (PhoneRsp.RecordsBean selectedDevice : errorDeviceAdapter.getSelectedDevices()) {
                    devicesId.append(selectedDevice.deviceId + ",");
                }

                // When a free change is allowed, the user chooses between a synchronised change
                // (confirm) and a plain change (cancel); otherwise only the plain change is
                // offered.
                if (isFreeChangeAllowed()) {
                    CustomDialog customDialog = new CustomDialog(getBaseActivity(), new CustomDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showConfirmDialog(SelectDialogType.SYNCHRONOUS_DATA_CHANGE, devicesId.substring(0, devicesId.length() - 1));
                        }

                        @Override
                        public void onCancel() {
                            showConfirmDialog(SelectDialogType.CHANGE_DEVICE_TYPE, devicesId.substring(0, devicesId.length() - 1));
                        }
                    });
                    customDialog.setTitle("提示");
                    customDialog.setMessage("同步数据更换约5～15分钟");
                    customDialog.setCancelText("非同步数据");
                    customDialog.setConfirmText("同步数据");
                    customDialog.show();
                } else {
                    showConfirmDialog(SelectDialogType.CHANGE_DEVICE_TYPE, devicesId.substring(0, devicesId.length() - 1));
                }
            } else {
                ToastHelper.showToastShort("你还没选择设备");
            }
        } else if (id == R.id.all_change) {
            errorDeviceAdapter.selectAll(mRCheckBox.isChecked());
        } else if (id == R.id.note_device_state) {
            showDeviceStatePopup(view);
        }
    }

    /**
     * Decides whether the data-sync option applies. It applies for a same-type change, or for a
     * blocked-model source type whose first listed device names the target in
     * freeCrossDeviceTypes. An empty list for that type also counts as allowed.
     */
    private boolean isFreeChangeAllowed() {
        if (selectedCardType == cardType)
            return true;
        else {
            // This branch reads devicesByCardType directly, so it relies on data having been
            // loaded.
            if (DeviceHelper.matchesBlockedModel(cardType)
                    && devicesByCardType.containsKey(this.cardType)) {
                List<PhoneRsp.RecordsBean> list = devicesByCardType.get(this.cardType);
                if (list == null || list.isEmpty())
                    return true;
                else {
                    // Only the first device of the type is checked, so its cross-type list stands
                    // for the whole group.
                    PhoneRsp.RecordsBean bean = list.get(0);
                    if (bean.freeCrossDeviceTypes != null
                            && bean.freeCrossDeviceTypes.contains(selectedCardType)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    private void showFilterPopup() {
        // A new popup is built on each call, but it reuses the shared filterAdapter, so the
        // selection mark carries over between openings.
        EasyPopup popup = EasyPopup.create().setContentView(baseActivity, R.layout.item_popup_filter)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();


        RecyclerView recyclerView = (RecyclerView) popup.findViewById(R.id.filter_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        recyclerView.setAdapter(filterAdapter);

        popup.showAtAnchorView(filterTv, 2, 3);
    }

    /**
     * Gathers the distinct target types from the freeReplace lists of the adapter's current rows
     * and names each through CardTypeManager. The HashSet drops duplicates, so "3,5" and "5" give
     * the two items 3 and 5, in set order rather than list order.
     */
    private List<FilterItemBean> buildFilterItems() {
        List<FilterItemBean> items = new ArrayList<>();
        if (errorDeviceAdapter == null || errorDeviceAdapter.getData() == null || errorDeviceAdapter.getData().size() <= 0) {
            return items;
        }
        List<PhoneRsp.RecordsBean> devices = errorDeviceAdapter.getData();
        if (devices == null || devices.size() <= 0) {
            return items;
        }
        Set<String> cardTypeSet = new HashSet<>();
        for (PhoneRsp.RecordsBean deviceBean : devices) {
            if (!TextUtils.isEmpty(deviceBean.freeReplace)) {
                String[] types = deviceBean.freeReplace.split(",");
                if (types != null) {
                    for (String type : types) {
                        cardTypeSet.add(type);
                    }
                }
            }
        }
        Iterator<String> iterator = cardTypeSet.iterator();
        while (iterator.hasNext()) {
            String cardType = iterator.next();
            // Each token must be an integer string, because Integer.valueOf throws on anything
            // else.
            int cardTypeInt = Integer.valueOf(cardType);
            items.add(new FilterItemBean(CardTypeManager.getCardName(cardTypeInt), cardTypeInt));
        }
        return items;
    }

    @Override
    public void onSelectionChanged(boolean allSelected) {
        // Keeps the all-select checkbox consistent when rows are ticked one by one.
        mRCheckBox.setChecked(allSelected);
    }

    /**
     * Fills in the text for the given dialog type and sets what the right button does.
     * CHANGE_DEVICE_TYPE may chain to a HIGH_TO_LOW_TYPE warning before the change request.
     * SYNCHRONOUS_DATA_CHANGE and HIGH_TO_LOW_TYPE call changeDevice directly. MENU_TYPE only
     * dismisses.
     */
    private void showConfirmDialog(SelectDialogType selectDialogType, String devicesId) {
        String rightText = "";
        String contentText = "";
        boolean showIcon = true;
        if (selectDialogType == SelectDialogType.MENU_TYPE) {
            showIcon = false;
            rightText = getString(R.string.ok);
            contentText = "1、不同套餐类型的设备，可以相互更换；\n" +
                    "2、更换设备后，原设备的数据将全部清除，IP地址可能发生变化；\n" +
                    "3、设备剩余时长不会改变；\n" +
                    "4、同设备类型更换，每设备，每个小时可以免费更换一次；\n" +
                    "5、不同套餐类型之间的更换，按套餐价值部分需要支付补差费用；\n" +
                    "6、设备剩余时长少于1小时，不支持更换；";
        } else if (selectDialogType == SelectDialogType.CHANGE_DEVICE_TYPE) {
            rightText = getString(R.string.sure);
            contentText = "更换设备后，将清除全部数据并可能更换IP地址，确定更换吗？";
        } else if (selectDialogType == SelectDialogType.SYNCHRONOUS_DATA_CHANGE) {
            rightText = getString(R.string.sure);
            contentText = "同步数据无法保证100%同步成功，如为重要数据建议提前备份。更换时间与迁移文件大小有关，需耗时5-15分钟，且更换后将可能更换IP地址";
        } else {
            // Any other type, HIGH_TO_LOW_TYPE included, gets the warning about paying the
            // difference to switch back.
            rightText = getString(R.string.sure);
            contentText = "完成更换后若需要换回原套餐，需要支付设备差价，请谨慎使用该功能，是否确认更换？";
        }
        SelectDialog dialog = new SelectDialog(getBaseActivity(), showIcon, true);
        dialog.setShowIcon(false);
        dialog.setTitleText("提示");
        dialog.setContentText(contentText);
        dialog.setRightText(rightText);
        dialog.setLeftText(getString(R.string.cancel));

        // The dialog is dismissed before any follow-up, so a chained warning never stacks on top
        // of it.
        dialog.setRightClickListener(view -> {
            dialog.dismissIfActive();
            if (selectDialogType == SelectDialogType.CHANGE_DEVICE_TYPE) {
                if (isHigherValueChange()) {
                    showConfirmDialog(SelectDialogType.HIGH_TO_LOW_TYPE, devicesId);
                } else {
                    changeDevice(devicesId, false);
                }
            } else if (selectDialogType == SelectDialogType.SYNCHRONOUS_DATA_CHANGE) {
                changeDevice(devicesId, true);
            } else if (selectDialogType == SelectDialogType.HIGH_TO_LOW_TYPE) {
                changeDevice(devicesId, false);
            }
        });

        // Every confirmation type except the informational menu starts a 3100 ms countdown.
        if (selectDialogType != SelectDialogType.MENU_TYPE) {
            dialog.startCountDown(false, 3100L);
        }

        dialog.show();
    }

    private void changeDevice(String devicesId, boolean isSyncData) {
        // The sync flag goes over as 1 or 0, and the change is always tagged with the
        // freeze-or-malfunction reason code.
        changeDevicePresenter.onSwitchResult(devicesId, selectedCardType, isSyncData ? 1 : 0,
                ChangeDevicePresenter.ChangeDeviceType.YUNPHONE_FREEZES_OR_MALFUNCTIONS.getValue());
    }

    @Override
    public void onChangeSuccess(ChangeDeviceRsp data, String message, String code) {
        // The data parameter of showChangeResult is unused; only the built bean matters.
        showChangeResult(data, buildResultBean(data, message, code));
    }

    @Override
    public void onChangeFailed(String code, String message) {
        ToastHelper.showToastShort(message);
    }

    /**
     * Passes the bean to the result screen, then closes this activity so going back does not
     * return to the old list.
     */
    private void openChangeResult(ChangeDeviceResultBean resultBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("change_device_bean", resultBean);
        openFragment("更换结果", ChangeDeviceResultFragment.class, bundle);
        finishActivity();
    }

    private void showChangeResult(ChangeDeviceRsp data, ChangeDeviceResultBean resultBean) {
        openChangeResult(resultBean);
    }

    private void openFragment(String title, Class<? extends Fragment> fgClass, Bundle bundle) {
        jumpWithTitle(R.color.color_f5f5f5, title, fgClass, bundle);
    }

    /**
     * Builds the bean from the current selection. The old type comes from the first selected
     * device, the new type from selectedCardType, and failed devices are those whose deviceId
     * matches an id in the response's fail list. Without a fail list, or with an empty selection,
     * the failed list is left unset.
     */
    private ChangeDeviceResultBean buildResultBean(ChangeDeviceRsp data, String message,
                                                   String code) {
        ChangeDeviceResultBean resultBean = new ChangeDeviceResultBean();
        resultBean.setCode(code);
        if (errorDeviceAdapter == null) {
            return resultBean;
        }
        // The selection is read after the request finishes, so it must not be cleared before the
        // response arrives.
        Set<PhoneRsp.RecordsBean> selectedDevices = errorDeviceAdapter.getSelectedDevices();
        int cnt = selectedDevices.size();
        List<PhoneRsp.RecordsBean> deviceList = null;
        if (cnt > 0) {
            deviceList = new ArrayList<>(selectedDevices);
        }
        Integer newDeviceType = selectedCardType;
        Integer oldDeviceType = null;
        if (deviceList != null && !deviceList.isEmpty()) {
            oldDeviceType = deviceList.get(0).cardType;
        }
        resultBean.setMessage(message);
        resultBean.setNewDeviceCardType(newDeviceType);
        resultBean.setOldDeviceCardType(oldDeviceType);
        if (data == null) {
            return resultBean;
        }
        List<Fail> failList = data.getFailList();
        if (failList == null || failList.isEmpty() || deviceList == null || deviceList.isEmpty()) {
            return resultBean;
        }

        List<PhoneRsp.RecordsBean> failedPhoneList = new ArrayList<>();
        for (Fail fail : failList) {
            if (fail == null || fail.getId() == null) {
                continue;
            }
            for (PhoneRsp.RecordsBean deviceBean : deviceList) {
                if (deviceBean == null) {
                    continue;
                }
                // Each fail entry adds at most one device, the first with an equal id.
                if (deviceBean.deviceId == fail.getId()) {
                    failedPhoneList.add(deviceBean);
                    break;
                }
            }
        }
        resultBean.setFailedPhoneList(failedPhoneList);
        return resultBean;
    }

    /**
     * Returns true when the first selected device's card type is worth more than the target type
     * in AppConstants.cardTypeList. For example, values 30 and 10 give true, and the extra warning
     * is shown. A type absent from the list counts as 0.
     */
    private boolean isHigherValueChange() {
        boolean isHigher = false;
        Set<PhoneRsp.RecordsBean> recordsBeans = errorDeviceAdapter.getSelectedDevices();
        int cnt = recordsBeans.size();
        if (cnt > 0 && AppConstants.cardTypeList != null) {
            // Takes the first element the set yields; the other selected devices are not compared.
            PhoneRsp.RecordsBean deviceBean = (PhoneRsp.RecordsBean) recordsBeans.toArray()[0];
            int oldValue = 0;
            int newValue = 0;
            for (ChangeDeviceCardTypeRsp cardTypeRsp : AppConstants.cardTypeList) {
                if (cardTypeRsp.cardType == deviceBean.cardType) {
                    oldValue = cardTypeRsp.values;
                }
                if (cardTypeRsp.cardType == selectedCardType) {
                    newValue = cardTypeRsp.values;
                }
            }
            if (oldValue > newValue) {
                isHigher = true;
            }
        }
        return isHigher;
    }

    @Override
    public void onItemSelected(FilterItemBean item) {
        // Puts the chosen target's name on the change button.
        changeTv.setText("免费更换成 " + item.name); // 更换文字
    }


    @Override
    public void showVipDevices(VipWithVersionDevices vipWithVersionDevices) {
        // Tab titles follow the iteration order of the category-name map's values, and the index
        // search below depends on that order.
        List<String> categorys = new ArrayList<>(vipWithVersionDevices.vipNameWithPosition.values());

        devicesByCardType = vipWithVersionDevices.cardTypeWithDevices;

        rg_type.setOnTabSelectedListener(new VipRadioGroup.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabPosition) {

                // Reacts only to a different tab. It takes the first system of that tab as the
                // local card type and reloads the system group, the list and the filters; the
                // field cardType is updated only in the system listener.
                if (tabIndex != tabPosition) {
                    tabIndex = tabPosition;
                    int cardType = vipWithVersionDevices.vipWithVersion.get(tabIndex).get(tabIndex).get(0).cardType;

                    mSystemRadioGroup.setData(vipWithVersionDevices.vipWithVersion.get(tabIndex));
                    mSystemRadioGroup.select(tabIndex, cardType);
                    errorDeviceAdapter.setNewData(vipWithVersionDevices.cardTypeWithDevices.get(cardType));
                    refreshFilterState();
                }
            }
        });

        // Picking a system shows that type's devices, records it as the current cardType and
        // rebuilds the filter choices.
        mSystemRadioGroup.setSelectListener(new SystemRadioGroup.OnSystemSelectListener() {
            @Override
            public void onItemSelected(SystemShowBean item) {

                errorDeviceAdapter.setNewData(vipWithVersionDevices.cardTypeWithDevices.get(item.cardType));
                cardType = item.cardType;
                refreshFilterState();

            }
        });

        // With a preset type, the tab becomes the last category whose name equals that type's
        // category; if none matches, tabIndex keeps its previous value.
        if (cardType != 0) {
            String category = CardTypeManager.getCardCategory(cardType);
            for (int i = 0; i < categorys.size(); i++) {
                if (categorys.get(i).equals(category)) {
                    tabIndex = i;
                }
            }
        } else {
            // With no preset type, the first tab and its first system are used.
            tabIndex = 0;
            cardType = vipWithVersionDevices.vipWithVersion.get(tabIndex).get(tabIndex).get(0).cardType;
        }

        rg_type.setTabs(categorys, tabIndex);
        mSystemRadioGroup.setData(vipWithVersionDevices.vipWithVersion.get(tabIndex));
        mSystemRadioGroup.select(tabIndex, cardType);

        errorDeviceAdapter.setNewData(vipWithVersionDevices.cardTypeWithDevices.get(cardType));

        // Must follow setNewData with the full list, because buildFilterItems reads the adapter's
        // current rows.
        refreshFilterState();

        // Opens the target-type choice straight after loading.
        showFilterPopup();

        dismissProgressDialog(); // the loading that initData began

    }


    /**
     * Rebuilds the target choices, then preselects the first one and narrows the list to it. With
     * no choices, selectedCardType and the list keep their previous values.
     */
    private void refreshFilterState() {
        filterAdapter.setNewData(buildFilterItems());

        if (filterAdapter.getData().size() > 0) {
            int cardType = filterAdapter.getData().get(0).cardType;
            selectedCardType = cardType;
            filterAdapter.selectCardType(cardType);
            filterDevices(cardType);
        }
    }

    /**
     * Shows the legend of device states, anchored to the tapped view.
     */
    private void showDeviceStatePopup(View view) {
        EasyPopup.create().setContentView(getContext(), R.layout.list_device_state)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply()
                .showAtAnchorView(view, 2, 4);
    }

}
