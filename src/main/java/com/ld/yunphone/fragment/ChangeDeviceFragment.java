/*
 * Screen for replacing cloud phones: the user picks old devices, a new card type, whether to keep
 * data in sync, and a reason, then submits through ChangeDevicePresenter. configViews builds a
 * list of three rows (old device, new device, change reason) plus a rules footer, and event-bus
 * subscriptions replace the old or new row when a picker page posts a selection. submitChange
 * checks the inputs and opens one or two confirm dialogs before presenter.onSwitchResult is
 * called. onChangeSuccess builds a result bean from the adapter rows, then either runs a
 * face-verify risk check and payment, or stamps the devices and opens the result page.
 * oldDeviceBean, isAuthorized, changeReason, resultBean and the adapter's sync flag are the state
 * these paths share.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.pay.ChargeLauncher;
import com.ld.pay.util.PayStringUtils;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.ChangeDeviceRsp;
import com.ld.projectcore.bean.Fail;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.callback.PayResultCallback;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.ChangeDeviceAdapter;
import com.ld.yunphone.bean.ChangeDeviceBean;
import com.ld.yunphone.bean.ChangeDeviceResultBean;
import com.ld.yunphone.bean.ChangeReasonBean;
import com.ld.yunphone.bean.DeviceItemBean;
import com.ld.yunphone.bean.DeviceItemType;
import com.ld.yunphone.bean.SelectDialogType;
import com.ld.yunphone.presenter.ChangeDevicePresenter;
import com.ld.yunphone.utils.DeviceStatusUtils;
import com.ld.yunphone.utils.StringChecker;
import com.ld.yunphone.view.ChangeReasonDialog;
import com.ld.yunphone.view.DeviceChangeCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换设备界面
 */
public class ChangeDeviceFragment extends BaseFragment implements CommonActivity.ActivityCallback, BaseRecyclerAdapter.OnItemChildClickListener, ChangeReasonDialog.OnReasonSelectedListener, DeviceChangeCallbacks.ChangeDeviceCallback {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.btn_immediately_change)
    TextView btnImmediatelyChange;
    /**
     * Kept so onDestroy can call finishPay on a payment started by startPayment; stays null if no
     * payment was launched.
     */
    ChargeLauncher chargeLauncher;
    private ChangeDeviceAdapter adapter;
    private ChangeDevicePresenter presenter;
    /**
     * Entry marker read from the arguments; when it is non-null, showResultPage passes it and the
     * sync flag on to the result page.
     */
    private String fromChangeDevice;
    /**
     * Replaced by each old-device event; prepareNewDevice, resetNewDevice and submitChange read
     * its card type.
     */
    private ChangeDeviceBean oldDeviceBean;
    private ChangeDeviceBean newDeviceBean;
    private ChangeReasonBean changeReason;
    /**
     * True when DeviceStatusUtils.isBorrowedDevice accepts the first old device's lendId; while
     * true, the new card type is locked to the old one.
     */
    private boolean isAuthorized = false;


    private PayResultCallback loadingDialog;
    /**
     * Last result built by onChangeSuccess, kept so the result event can open the result page
     * again.
     */
    private ChangeDeviceResultBean resultBean;


    @Override
    public int getLayoutResId() {
        return R.layout.frag_change_device;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        Bundle arguments = getArguments();
        List<ChangeDeviceBean> items = new ArrayList<>();
        DeviceItemBean oldDeviceItem = new DeviceItemBean();
        DeviceItemBean newDeviceItem = new DeviceItemBean();
        if (arguments != null) {
            fromChangeDevice = arguments.getString("from_to_change_device");
            // Only a valid marker leads to reading the phone bean; otherwise both device rows
            // start with no devices and no card type.
            if (StringChecker.isValid(fromChangeDevice)) {
                PhoneRsp.RecordsBean phoneBean = arguments.getParcelable("change_device_phone_bean");
                if (phoneBean != null) {
                    isAuthorized = DeviceStatusUtils.isBorrowedDevice(phoneBean.lendId);
                    List<PhoneRsp.RecordsBean> list = new ArrayList<>();
                    list.add(phoneBean);
                    oldDeviceItem.setDeviceIds(list);
                    oldDeviceItem.setCardType(phoneBean.cardType);
                    // The new row starts with the old device's card type, so by default the change
                    // keeps the same type.
                    newDeviceItem.setCardType(phoneBean.cardType);
                }
            }
        }
        oldDeviceBean = new ChangeDeviceBean(oldDeviceItem, DeviceItemType.OLD_DEVICE_ITEM_TYPE);
        newDeviceBean = new ChangeDeviceBean(newDeviceItem, DeviceItemType.NEW_DEVICE_ITEM_TYPE);
        items.add(oldDeviceBean);
        items.add(newDeviceBean);
        // The reason row shares newDeviceItem, but its CHANGE_REASON type keeps buildChangeResult
        // and the click handler from treating it as the new device.
        items.add(new ChangeDeviceBean(newDeviceItem, DeviceItemType.CHANGE_REASON));
        // The adapter survives repeated configViews calls, so the footer check below prevents a
        // second footer from being added.
        if (adapter == null) adapter = new ChangeDeviceAdapter();

        if (adapter.getFooterLayoutCount() == 0) {
            View footView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.adapter_change_device_foot_item, (ViewGroup) rvDevice.getParent(), false);
            TextView tvChangeRule = footView.findViewById(R.id.tv_change_rule);
            tvChangeRule.setText(Html.fromHtml("云手机更换规则：<br>1.在进行设备更换操作时，设备剩余时间需要大于1小时。<br>2.付费更换和免费更换规则：<br>a.贴有“升级”标签，需要付费补齐差价才能进行更换；<br>b.贴有“当前类型”标签，可免费更换；<br>c.贴有“免费升级”标签，可免费更换； <br>d.贴有“降级”标签，可免费更换；<br>3.升级或降级云手机，属于你个人的偏好需求，所以请注意以下几点:<br><font color='red'>A.云手机升级时，更换的两种云手机类型、系统和云手机剩余时间，来决定需支付的差价；<br>B.云手机降级时，我们不会予以相关差价的退还，请你慎重考虑之后再决定是否进行更换;<br></font>4.免费更换限制：<br>a. 故障或维护状态的云手机，免费更换不受限制；<br>b. 正常运行的云手机，1小时只可以免费更换1次；<br><font color='red'>5. 同步数据更换仅支持同设备类型更换，无法做到100%同步成功，如为重要数据，建议提前备份。<br>6.安卓9同步数据更换到7系统时，安卓7系统不兼容的应用会无法安装且会还原到安卓7<br></font>"));
            TextView tvToBuy = footView.findViewById(R.id.to_new_buy);
            // Hiding the view is not enough on its own; the click listener below checks the same
            // channel flag again before jumping.
            if (ChannelHelper.hasSpecialChannel) {
                tvToBuy.setVisibility(View.GONE);
            }
            tvToBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ChannelHelper.hasSpecialChannel) {
                        return;
                    }
                    jumpWithLogin("", YunNewbieFragment.class);
                }
            });

            adapter.addFooterView(footView);
        }
        adapter.setOnItemChildClickListener(this);
        rvDevice.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        rvDevice.setAdapter(adapter);
        // Replaces the adapter data with the three freshly built rows, dropping earlier selections
        // held in the adapter.
        adapter.setNewData(items);

    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Kept in a field because onConfirmClick calls onSwitchResult on it directly.
        presenter = new ChangeDevicePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick({R.id.btn_immediately_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_immediately_change:
                submitChange();
                break;
        }
    }

    @Override
    protected void initViews() {
        // The four subscriptions below are each passed to addDisposable; handlers ignore payloads
        // that are not the expected type.
        super.initViews();
        // 事件：选择旧设备、选择新设备、显示更换结果、结束页面
        addDisposable(EventBus.newBuilder(37)
                .onEvent(o -> onOldDeviceSelected(o))
                .subscribe());

        addDisposable(EventBus.newBuilder(38)
                .onEvent(o -> onNewDeviceSelected(o))
                .subscribe());

        addDisposable(EventBus.newBuilder(39)
                .onEvent(o -> onChangeResult(o))
                .subscribe());

        addDisposable(EventBus.newBuilder(40)
                .onEvent(o -> onChangeFinished(o))
                .subscribe());
    }


    /**
     * Order matters: the row is updated and isAuthorized recomputed before prepareNewDevice or
     * resetNewDevice, both of which read isAuthorized to decide the new card type.
     */
    private void onOldDeviceSelected(@NonNull Object o) throws Exception {
        if (!(o instanceof ChangeDeviceBean)) {
            return;
        }
        oldDeviceBean = (ChangeDeviceBean) o;
        if (adapter != null) {
            adapter.updateItem(oldDeviceBean);
            updateAuthorizedFlag(oldDeviceBean);
            if (adapter.isDataSynchronous()) {
                prepareNewDevice();
            } else {
                resetNewDevice();
            }
        }
    }

    /**
     * No checks here; a new-device pick only replaces the adapter row, and submitChange validates
     * it later.
     */
    private void onNewDeviceSelected(@NonNull Object o) throws Exception {
        if (!(o instanceof ChangeDeviceBean)) {
            return;
        }
        newDeviceBean = (ChangeDeviceBean) o;
        if (adapter != null) {
            adapter.updateItem(newDeviceBean);
        }
    }

    /**
     * Does nothing until onChangeSuccess has stored a result, so an early event leaves the page
     * open.
     */
    private void onChangeResult(Object o) throws Exception {
        if (resultBean != null) {
            showResultPage(resultBean);
            finishActivity();
        }
    }

    private void onChangeFinished(Object o) throws Exception {
        finishActivity();
    }

    /**
     * Only the first selected device counts: with three devices picked, only index 0's lendId sets
     * the flag; an empty or missing list keeps the previous value.
     */
    private void updateAuthorizedFlag(ChangeDeviceBean bean) {
        if (bean.getMDeviceItemBean() == null || bean.getMDeviceItemBean().getDeviceIds().isEmpty()) {
            return;
        }
        isAuthorized = DeviceStatusUtils.isBorrowedDevice(bean.getMDeviceItemBean().getDeviceIds().get(0).lendId);
    }

    /**
     * 请求成功
     */
    @Override
    public void onChangeSuccess(@Nullable ChangeDeviceRsp data, @Nullable String message, @Nullable String code) {
        // The result is built from the adapter rows as they stand at response time, so the old and
        // new card types reflect the submitted selection.
        final ChangeDeviceResultBean resultBean = buildChangeResult(data, message, code);
        this.resultBean = resultBean;
        handleChangeRsp(data, resultBean);
    }

    @Override
    public void onChangeFailed(@Nullable String code, @Nullable String message) {
        // Only the server message is shown; the selections stay as they were so the user can
        // retry.
        ToastHelper.showToast(message);
    }

    @Override
    public void onItemChildClick(@Nullable BaseRecyclerAdapter adapter, View view, int position) {
        final int viewId = view.getId();
        // Turning sync off clears or relocks the new row through resetNewDevice, since a type
        // chosen under sync rules may not apply.
        if (viewId == R.id.not_synchronous_data) {
            if (this.adapter != null) {
                this.adapter.setDataSynchronous(false);
                resetNewDevice();
            }
            return;
        }
        if (viewId == R.id.synchronous_data) {
            // Old ids are comma-joined: "1,2,3,4,5,6" splits into 6 parts and is rejected, while 5
            // ids pass; a rejected click leaves the sync flag unchanged.
            if (this.adapter != null && !TextUtils.isEmpty(this.adapter.getOldDeviceIds()) && this.adapter.getOldDeviceIds().split(",").length > 5) {
                ToastHelper.showToast("同步数据更换一次最多5台");
                return;
            }
            prepareNewDevice();
            return;
        }
        // The remaining clicks are resolved by row position, which needs the ChangeDeviceAdapter
        // data list.
        if (!(adapter instanceof ChangeDeviceAdapter)) {
            return;
        }
        List<ChangeDeviceBean> items = ((ChangeDeviceAdapter) adapter).getData();
        // Positions past the data list, such as the footer, fall through without action.
        if (items.size() > position) {
            ChangeDeviceBean itemBean = items.get(position);
            if (itemBean != null) {
                if (itemBean.getMDeviceItemType() != null) {
                    if (itemBean.getMDeviceItemType() == DeviceItemType.OLD_DEVICE_ITEM_TYPE) {
                        openOldDeviceList();
                    } else if (itemBean.getMDeviceItemType() == DeviceItemType.NEW_DEVICE_ITEM_TYPE) {
                        // The card type picker needs the old device's card type, so nothing opens
                        // until an old device is chosen.
                        if (oldDeviceBean.getMDeviceItemBean() == null || oldDeviceBean.getMDeviceItemBean().getCardType() == null) {
                            return;
                        }
                        if (isAuthorized) {
                            ToastHelper.showToast("被授权设备只支持同设备类型更换");
                            return;
                        }
                        // With sync on, the type can be changed only when the old card type
                        // satisfies DeviceHelper.matchesBlockedModel.
                        if (((ChangeDeviceAdapter) adapter).isDataSynchronous() && !DeviceHelper.matchesBlockedModel(oldDeviceBean.getMDeviceItemBean().getCardType())) {
                            ToastHelper.showToast("当前只支持同设备类型保留数据更换");
                            return;
                        }
                        openCardTypeSelect();
                    } else if (itemBean.getMDeviceItemType() == DeviceItemType.CHANGE_REASON) {
                        // Despite its name, lazyLoadData opens the change-reason dialog.
                        lazyLoadData();
                    }
                }
            }
        }
    }

    /**
     * Turns sync on, then presets the new row to the old card type when the device is authorized
     * or the old type is known and fails matchesBlockedModel; otherwise the new row is cleared.
     */
    private void prepareNewDevice() {
        if (adapter == null) {
            return;
        }
        adapter.setDataSynchronous(true);
        // Only the adapter row is replaced here; the newDeviceBean field keeps the last value
        // posted by the picker.
        if (isAuthorized || (oldDeviceBean.getMDeviceItemBean() != null && oldDeviceBean.getMDeviceItemBean().getCardType() != null && !DeviceHelper.matchesBlockedModel(oldDeviceBean.getMDeviceItemBean().getCardType()))) {
            DeviceItemBean deviceItemBean = new DeviceItemBean(null, oldDeviceBean.getMDeviceItemBean().getCardType());
            ChangeDeviceBean changeDeviceBean = new ChangeDeviceBean(deviceItemBean, DeviceItemType.NEW_DEVICE_ITEM_TYPE);
            adapter.updateItem(changeDeviceBean);
        } else {
            DeviceItemBean deviceItemBean = new DeviceItemBean(null, null);
            ChangeDeviceBean changeDeviceBean = new ChangeDeviceBean(deviceItemBean, DeviceItemType.NEW_DEVICE_ITEM_TYPE);
            adapter.updateItem(changeDeviceBean);
        }
    }

    /**
     * Used when sync is off or the old device changes: an authorized device keeps the old card
     * type in the new row (only if a new device was ever set), otherwise the new row is emptied.
     */
    private void resetNewDevice() {
        if (isAuthorized && newDeviceBean != null) {
            DeviceItemBean deviceItemBean = new DeviceItemBean(null, oldDeviceBean.getMDeviceItemBean().getCardType());
            ChangeDeviceBean changeDeviceBean = new ChangeDeviceBean(deviceItemBean, DeviceItemType.NEW_DEVICE_ITEM_TYPE);
            adapter.updateItem(changeDeviceBean);
        } else {
            DeviceItemBean deviceItemBean = new DeviceItemBean(null, null);
            ChangeDeviceBean changeDeviceBean = new ChangeDeviceBean(deviceItemBean, DeviceItemType.NEW_DEVICE_ITEM_TYPE);
            adapter.updateItem(changeDeviceBean);
        }
    }

    /**
     * The dialog is preselected with the current reason so reopening it shows the last choice.
     */
    private void lazyLoadData() {
        ChangeReasonDialog dialog = new ChangeReasonDialog(getContext(), this);
        dialog.checkReason(changeReason);
        dialog.show();
    }

    /**
     * Payment is needed only when payAmount, id and num are all non-null; a payAmount of 0 still
     * takes the payment path. If any is null, or data is null, the devices are stamped and the
     * result page opens.
     */
    private void handleChangeRsp(ChangeDeviceRsp data, ChangeDeviceResultBean resultBean) {
        if (data != null) {
            Integer price = data.getPayAmount();
            Integer cardId = data.getId();
            Integer deviceNums = data.getNum();
            if (price != null && cardId != null && deviceNums != null) {
                // The risk check answers through a callback; when face verification is required,
                // the face page opens and no payment is started from this response.
                RiskUtils.checkFaceVerifyRisk(new RiskUtils.RiskCheckCallback() {
                    @Override
                    public void onResult(boolean needFaceVerify) {
                        if (needFaceVerify) {
                            jumpToCommon("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass());
                            return;
                        }
                        startPayment(price, cardId, deviceNums, resultBean);
                    }
                });
                return;
            }
            clearSyncedData();
            showResultPage(resultBean);

        } else {
            clearSyncedData();
            showResultPage(resultBean);
        }
    }

    @NonNull
    private ChangeDeviceResultBean buildChangeResult(@Nullable ChangeDeviceRsp data, @Nullable String message, @Nullable String code) {
        ChangeDeviceResultBean result = new ChangeDeviceResultBean();
        result.setCode(code);
        List<ChangeDeviceBean> changeDeviceBeans;
        Integer newDeviceCardType = null;
        Integer oldDeviceCardType = null;
        List<PhoneRsp.RecordsBean> oldDeviceList = null;
        if (adapter != null) {
            changeDeviceBeans = adapter.getData();
            if (!changeDeviceBeans.isEmpty()) {
                for (ChangeDeviceBean item : changeDeviceBeans) {
                    if (item != null && item.getMDeviceItemType() != null) {
                        if (item.getMDeviceItemType() == DeviceItemType.OLD_DEVICE_ITEM_TYPE) {
                            DeviceItemBean oldDeviceItemBean = item.getMDeviceItemBean();
                            if (oldDeviceItemBean != null) {
                                oldDeviceList = oldDeviceItemBean.getDeviceIds();
                                oldDeviceCardType = oldDeviceItemBean.getCardType();
                            }
                        }
                        if (item.getMDeviceItemType() == DeviceItemType.NEW_DEVICE_ITEM_TYPE) {
                            DeviceItemBean newDeviceItemBean = item.getMDeviceItemBean();
                            if (newDeviceItemBean != null) {
                                newDeviceCardType = newDeviceItemBean.getCardType();
                            }
                        }
                    }
                }
            }
            result.setMessage(message);
            result.setNewDeviceCardType(newDeviceCardType);
            result.setOldDeviceCardType(oldDeviceCardType);
            if (data != null) {
                List<Fail> failList = data.getFailList();
                // Failed ids are mapped back to the old device records: old ids 11, 12, 13 with
                // fails 12 and 99 give a list holding only device 12; unmatched fail ids are
                // dropped.
                if (failList != null && !failList.isEmpty() && oldDeviceList != null && !oldDeviceList.isEmpty()) {
                    List<PhoneRsp.RecordsBean> failedList = new ArrayList<>();
                    for (Fail temp : failList) {
                        if (temp != null && temp.getId() != null) {
                            for (PhoneRsp.RecordsBean item : oldDeviceList) {
                                if (item != null && item.deviceId == temp.getId()) {
                                    failedList.add(item);
                                    break;
                                }
                            }
                        }
                    }
                    result.setFailedPhoneList(failedList);
                }
            }
        }
        return result;
    }

    /**
     * The sync flag is added only when the page was opened with the entry marker; otherwise only
     * the result bean is passed.
     */
    private void showResultPage(ChangeDeviceResultBean result) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("change_device_bean", result);
        if (fromChangeDevice != null) {
            bundle.putString("from_to_change_device", fromChangeDevice);
            if (adapter != null && adapter.isDataSynchronous()) {
                bundle.putBoolean("change_device_is_sys_data", true);
            } else {
                bundle.putBoolean("change_device_is_sys_data", false);
            }
        }
        openPage("更换结果", ChangeDeviceResultFragment.class, bundle);
    }

    /**
     * The new card type goes in twice, as the new type and as meal_type; price and cardId are
     * passed as strings, so 1500 becomes "1500".
     */
    private void startPayment(int price, int cardId, int deviceNums, ChangeDeviceResultBean result) {
        loadingDialog = new PayResultCallback(baseActivity, true);
        Integer oldDeviceCardType = result.getOldDeviceCardType();
        Integer newDeviceCardType = result.getNewDeviceCardType();
        Bundle bundle = new Bundle();
        if (oldDeviceCardType != null) {
            bundle.putParcelable("change_device_old_card_type", CardTypeManager.toPayCardTypeInfo(oldDeviceCardType));
        }
        if (newDeviceCardType != null) {
            bundle.putParcelable("change_device_new_card_type", CardTypeManager.toPayCardTypeInfo(newDeviceCardType));
            bundle.putParcelable("meal_type", CardTypeManager.toPayCardTypeInfo(newDeviceCardType));
        }
        bundle.putInt("change_device_number", deviceNums);
        bundle.putInt("meal_price", price);
        bundle.putInt("order_type", 3);
        bundle.putInt("event", 80);
        // The old device ids come from the adapter at payment time, not from the result bean.
        bundle.putString("change_devices_id", adapter.getOldDeviceIds());
        chargeLauncher = UserSession.getInstance().pay(getBaseActivity(), "更换升级", String.valueOf(price), String.valueOf(cardId), bundle,
                "ld_pay", loadingDialog);
    }

    /**
     * The picker gets the current sync mode so its selection can follow the same rules.
     */
    private void openOldDeviceList() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.isFromChangeDeviceKey, true);
        if (adapter != null) {
            bundle.putBoolean("change_device_is_sys_data", adapter.isDataSynchronous());
        }
        jumpWithBundle("选择更换设备", ChangeDeviceListFragment.class, bundle);
    }

    /**
     * 获取旧设备的套餐类型
     */
    private Integer getOldDeviceCardType() {
        // Reads the first OLD row in the adapter with a device bean, not the oldDeviceBean field;
        // returns null when there is no adapter or no such row.
        if (adapter != null) {
            List<ChangeDeviceBean> datas = adapter.getData();
            for (ChangeDeviceBean item : datas) {
                if (item != null && item.getMDeviceItemBean() != null && item.getMDeviceItemType() == DeviceItemType.OLD_DEVICE_ITEM_TYPE) {
                    return item.getMDeviceItemBean().getCardType();
                }
            }
        }
        return null;
    }

    /**
     * Without an old card type the page is not opened and the user is asked to pick a device
     * first; with no adapter, the page opens with only the from marker.
     */
    private void openCardTypeSelect() {
        Bundle bundle = new Bundle();
        bundle.putString("from_to_yun_newbie", ChangeDeviceFragment.class.getSimpleName());
        if (adapter != null) {
            Integer oldDeviceCardType = getOldDeviceCardType();
            if (oldDeviceCardType != null) {
                bundle.putInt("select_old_device_card_type", oldDeviceCardType);
            } else {
                ToastHelper.showToast("请选择要更换的设备");
                return;
            }
            String newDeviceCardType = adapter.getNewCardType();
            if (newDeviceCardType != null) {
                bundle.putString("select_new_device_card_type", newDeviceCardType);
            }
            bundle.putBoolean("PARAMS_IS_SYNC_CHANGE", adapter.isDataSynchronous());
        }
        openPage("选择套餐类型", YunSelectCardTypeFragment.class, bundle);
    }

    private void openPage(String title, Class<? extends Fragment> fragment, Bundle bundle) {
        // Every page opened by this screen through openPage uses the same light background colour.
        jumpWithTitle(R.color.color_f5f5f5, title, fragment, bundle);
    }

    /**
     * Checks run in order: old devices, new type present, new type numeric, sync type rule, then
     * reason; the numeric check protects the Integer.parseInt in onConfirmClick, e.g. "abc" stops
     * here.
     */
    private void submitChange() {
        if (presenter != null && adapter != null) {
            String oldDeviceIds = adapter.getOldDeviceIds();
            String newCardType = adapter.getNewCardType();
            if (oldDeviceIds == null || oldDeviceIds.isEmpty()) {
                ToastHelper.showToast("请选择要更换的设备");
                return;
            }
            if (newCardType == null || newCardType.isEmpty()) {
                ToastHelper.showToast("请选择新套餐类型");
                return;
            }
            if (!PayStringUtils.isValidNumber(newCardType)) {
                ToastHelper.showToast("类型错误");
                return;
            }
            // With sync on, a new type different from adapter.getCardTypeText() is refused unless
            // the old card type satisfies matchesBlockedModel.
            if (adapter.isDataSynchronous() && !newCardType.equals(adapter.getCardTypeText()) && !DeviceHelper.matchesBlockedModel(oldDeviceBean.getMDeviceItemBean().getCardType())) {
                ToastHelper.showToast("当前只支持同设备类型保留数据更换");
                return;
            }
            if (changeReason == null) {
                ToastHelper.showToast("请选择更换原因");
                return;
            }
            showConfirmDialog(SelectDialogType.CHANGE_DEVICE_TYPE, oldDeviceIds, newCardType);

        }
    }

    private void showConfirmDialog(SelectDialogType dialogType, @NonNull String oldDeviceIds,
                                   @NonNull String newCardType) {


        // MENU_TYPE is information only, with no left button and no countdown; CHANGE_DEVICE_TYPE
        // text depends on sync mode; any other type shows the downgrade warning.
        boolean showLeft = true;
        String content;
        String buttonText;
        if (dialogType == SelectDialogType.MENU_TYPE) {
            showLeft = false;
            buttonText = getString(R.string.ok);
            content = "1、不同套餐类型的设备，可以相互更换；\n" +
                    "2、更换设备后，原设备的数据将全部清除，IP地址可能发生变化；\n" +
                    "3、设备剩余时长不会改变；\n" +
                    "4、同设备类型更换，每设备，每个小时可以免费更换一次；\n" +
                    "5、不同套餐类型之间的更换，按套餐价值部分需要支付补差费用；\n" +
                    "6、设备剩余时长少于1小时，不支持更换；";

        } else {
            if (dialogType == SelectDialogType.CHANGE_DEVICE_TYPE) {
                buttonText = getString(R.string.sure);
                if (adapter != null && adapter.isDataSynchronous()) {
                    content = "同步数据无法保证100%同步成功，如为重要数据建议提前备份。更换时间与迁移文件大小有关，需耗时5-15分钟，且更换后将可能更换IP地址";
                } else {
                    content = "更换设备后，将清除全部数据并可能更换IP地址，确定更换吗？";
                }
            } else {
                buttonText = getString(R.string.sure);
                content = "完成更换后若需要换回原套餐，需要支付设备差价，请谨慎使用该功能，是否确认更换？";
            }


        }
        SelectDialog commonDialog = new SelectDialog(getBaseActivity(), showLeft, true);
        commonDialog.setShowIcon(false);
        if (adapter != null && adapter.isDataSynchronous()) {
            commonDialog.setTitleText("同步数据更换提示");
        } else {
            commonDialog.setTitleText("提示");
        }
        commonDialog.setContentText(content);
        commonDialog.setRightText(buttonText);
        commonDialog.setLeftText(getString(R.string.cancel));
        // The same ids and card type are carried into onConfirmClick, so a chained second dialog
        // submits exactly what was confirmed first.
        commonDialog.setRightClickListener(v -> onConfirmClick(commonDialog, dialogType, oldDeviceIds, newCardType, v));
        if (dialogType != SelectDialogType.MENU_TYPE) {
            // Non-menu dialogs run a 3100 ms countdown passed to SelectDialog.startCountDown.
            commonDialog.startCountDown(false, 3100L);
        }
        commonDialog.show();
    }

    private void onConfirmClick(SelectDialog dialog, SelectDialogType dialogType, @NonNull String oldDeviceIds,
                                @NonNull String newCardType,
                                View v) {
        // A downgrade needs two confirms: CHANGE_DEVICE_TYPE opens HIGH_TO_LOW_TYPE, and only that
        // one submits; confirming MENU_TYPE only dismisses.
        dialog.dismissIfActive();
        // Stays empty when no reason is set, though submitChange already refuses a missing reason.
        String reasonType = "";
        if (changeReason != null) {
            reasonType = changeReason.getType().getValue();
        }
        // The presenter receives sync as 1 when the adapter is in sync mode, otherwise 0.
        int isSync = 0;
        if (adapter != null && adapter.isDataSynchronous()) {
            isSync = 1;
        }
        if (dialogType == SelectDialogType.CHANGE_DEVICE_TYPE) {
            if (adapter != null && adapter.isDowngrade()) {
                showConfirmDialog(SelectDialogType.HIGH_TO_LOW_TYPE, oldDeviceIds, newCardType);
            } else {
                presenter.onSwitchResult(oldDeviceIds, Integer.parseInt(newCardType), isSync, reasonType);
            }
        } else if (dialogType == SelectDialogType.HIGH_TO_LOW_TYPE) {
            presenter.onSwitchResult(oldDeviceIds, Integer.parseInt(newCardType), isSync, reasonType);
        }
    }

    /**
     * 为每台待更换的云机记录当前时间
     */
    private void clearSyncedData() {
        // Each comma-separated old id becomes an SpUtil key holding the current time: "7,8" writes
        // two keys; nothing is written or posted when the ids are null.
        if (adapter.getOldDeviceIds() != null) {
            String[] split = adapter.getOldDeviceIds().split(",");
            long timeMillis;
            for (String cloudDeviceId : split) {
                timeMillis = System.currentTimeMillis();
                SpUtil.putLong(baseActivity, cloudDeviceId, timeMillis);

            }
            // Posted once after all devices are stamped, not per device.
            EventBus.getInstance().post(80, 0);
        }
    }

    @Override
    public int getRightIconRes() {
        return R.mipmap.ic_records;
    }

    @Override
    public void onActionClick(View view) {
        // Only the right title action opens the order records page; other views are ignored.
        if (view != null && view.getId() == R.id.tv_right) {
            jumpWithTitle(R.color.color_f5f5f5, "订单记录", ChangeDeviceRecordFragment.class, null);
        }
    }


    @Override
    public String getRightText() {
        return "记录";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the payment launcher when the page is destroyed, if a payment was started.
        if (chargeLauncher != null) {
            chargeLauncher.finishPay();
        }
    }

    @Override
    public void onReasonSelected(@Nullable ChangeReasonBean item) {
        // The field is replaced even by null, which makes submitChange ask for a reason again, but
        // the adapter text changes only for a non-empty reason.
        changeReason = item;
        if (item != null && !TextUtils.isEmpty(item.getReason())) {
            adapter.setChangeReason(item.getReason());
        }
    }
}
