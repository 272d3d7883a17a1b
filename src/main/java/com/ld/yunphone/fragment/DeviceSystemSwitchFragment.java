/*
 * Switches the selected cloud phones to another system version. The device list arrives on event
 * 86 from DeviceSystemSelectFragment; each arrival re-runs initData, which resets the choice and
 * offers only the version the first device is not on. The radio group sets targetOsVersion, and
 * comparing it with the first device's osVersion picks the upgrade or downgrade note and dialog
 * title. The switch button checks for devices and a target. It then either submits at once, when
 * sureCheck is ticked, or first shows a confirm dialog. A submit sends the comma-joined IDs to the
 * presenter, and onRefresh then resets connections, reports analytics and closes the screen.
 */
package com.ld.yunphone.fragment;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.AdbUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.CommonBottomDialog;
import com.ld.yunphone.R;
import com.ld.yunphone.contract.ItemActionContract;
import com.ld.yunphone.presenter.PhoneActionPresenter;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：切换系统Fragment
 */
public class DeviceSystemSwitchFragment extends BaseFragment implements ItemActionContract.View2 {

    @BindView(5249)
    LinearLayout lyDeviceInfo;
    @BindView(5638)
    RadioGroup radio_group;
    @BindView(5272)
    LinearLayout lySwitchOsVersion;
    @BindView(5917)
    RRadioButton mRadioButtonWith7;
    @BindView(5916)
    RRadioButton mRadioButtonWith9;
    @BindView(5915)
    RRadioButton mRadioButtonWith11;
    @BindView(4629)
    RTextView btSwitch;
    @BindView(6120)
    TextView selectYunPhone;
    @BindView(5389)
    TextView tvNote;
    @BindView(4835)
    TextView tvName;
    @BindView(4832)
    TextView tvDeviceId;
    @BindView(5904)
    RCheckBox sureCheck;

    /**
     * 0 means no version chosen; the radio listener sets it to 9 or 7.
     */
    int targetOsVersion;
    private PhoneActionPresenter presenter;
    /**
     * Set only by onDevicesReceived; null until the selection screen posts a list.
     */
    private List<PhoneRsp.RecordsBean> devices;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_device_system_switch;
    }

    @Override
    public void configViews() {
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // sys_n maps to 9 and sys_s to 7; any other id leaves the target unchanged.
                if (checkedId == R.id.sys_n) {
                    targetOsVersion = 9;
                } else if (checkedId == R.id.sys_s) {
                    targetOsVersion = 7;
                }
                // The note is based on the first device only, e.g. osVersion 9 with target 7 gives
                // 9 > 7 and the downgrade text.
                if (devices != null && devices.size() > 0 && devices.get(0) != null) {
                    PhoneRsp.RecordsBean deviceBean = devices.get(0);
                    if (isDowngrade(deviceBean)) {
                        tvNote.setText(Html.fromHtml(getResources().getString(R.string.yun_phone_system_switch_high_to_low)));
                    } else {
                        tvNote.setText(Html.fromHtml(getResources().getString(R.string.yun_phone_system_switch_low_to_high)));
                    }
                }

            }
        });

    }

    @Override
    public void initData() {
        if (devices != null && devices.size() > 0) {
            // clearCheck fires the listener with -1, which matches no branch, so the target is
            // reset to 0 explicitly on the next line.
            radio_group.clearCheck();
            targetOsVersion = 0;
            lySwitchOsVersion.setVisibility(View.VISIBLE);
            sureCheck.setVisibility(View.VISIBLE);
            btSwitch.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_yellow));
            PhoneRsp.RecordsBean deviceBean = devices.get(0);
            if (deviceBean != null) {
                int osVersion = deviceBean.osVersion;
                // Only the radio button for the other version stays visible; the device's current
                // version is hidden.
                if (osVersion == 7) {
                    mRadioButtonWith9.setVisibility(View.VISIBLE);
                    mRadioButtonWith7.setVisibility(View.GONE);
                } else if (osVersion == 9) {
                    mRadioButtonWith7.setVisibility(View.VISIBLE);
                    mRadioButtonWith9.setVisibility(View.GONE);
                }
                // One device shows its ID and note (or alias when the note is empty); several show
                // a version-and-count line instead.
                if (devices.size() == 1) {
                    lyDeviceInfo.setVisibility(View.VISIBLE);
                    selectYunPhone.setVisibility(View.GONE);
                    tvDeviceId.setText("ID:" + deviceBean.deviceId);
                    if (!TextUtils.isEmpty(deviceBean.note)) {
                        tvName.setText(deviceBean.note + ": " + osVersionName(osVersion));
                    } else {
                        tvName.setText(deviceBean.alias + ": " + osVersionName(osVersion));
                    }
                } else {
                    selectYunPhone.setVisibility(View.VISIBLE);
                    lyDeviceInfo.setVisibility(View.GONE);
                    if (osVersion == 7) {
                        selectYunPhone.setText("安卓7.1 " + devices.size() + "台");
                    } else if (osVersion == 9) {
                        selectYunPhone.setText("安卓9.0 " + devices.size() + "台");
                    }
                    selectYunPhone.setTextColor(Color.BLACK);
                }

            } else {
                // A null first entry falls back to the grey placeholder prompt.
                lyDeviceInfo.setVisibility(View.GONE);
                selectYunPhone.setVisibility(View.VISIBLE);
                selectYunPhone.setTextColor(getResources().getColor(R.color.color_999999));
                selectYunPhone.setText(getResources().getString(R.string.yun_phone_system_switch_select));
            }

        } else {
            // With no devices, the version choice and confirm box are hidden and the button is
            // greyed.
            lySwitchOsVersion.setVisibility(View.GONE);
            sureCheck.setVisibility(View.GONE);
            btSwitch.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_EBEBEB));
        }
    }

    @OnClick({5746, 4629})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rr_select_yun_phone) {
            jumpToCommon("选择更换系统的云手机", DeviceSystemSelectFragment.class);
        } else if (id == R.id.bt_switch) {
            if (devices == null || devices.size() == 0) {
                ToastHelper.showToast("你还没选择设备");
                return;
            }

            // Checks run in order: devices, then target version, then the confirm box.
            if (targetOsVersion == 0) {
                ToastHelper.showToast("你还没选择更换系统");
                return;
            }

            // An unticked sureCheck routes through the confirm dialog, whose right button calls
            // submitSwitch.
            if (!sureCheck.isChecked()) {
                showConfirmDialog();
            } else {
                submitSwitch();
            }
        }
    }

    private void submitSwitch() {
        // Callers return early when devices is empty, so at least one comma exists: IDs A and B
        // build "A,B," and the cut at the last comma gives "A,B".
        StringBuilder ids = new StringBuilder();
        for (PhoneRsp.RecordsBean bean : devices) {
            ids.append(bean.deviceId).append(",");
        }
        String deviceIds = ids.subSequence(0, ids.lastIndexOf(",")).toString();
        presenter.submitItem(deviceIds, targetOsVersion);
    }

    private void showConfirmDialog() {
        if (devices == null || devices.size() <= 0) {
            return;
        }

        PhoneRsp.RecordsBean deviceBean = devices.get(0);
        if (deviceBean == null) {
            return;
        }

        CommonBottomDialog.Builder builder = new CommonBottomDialog.Builder();
        builder.setContent(new SpannableStringBuilder("请认真阅读并确认提示内容"))
                .setLeftText("取消")
                .setRightText("确认提示并切换")
                .setRightBtnWidth(DisplayUtils2.dp2px(200.0F))
                .setListener(new CommonBottomDialog.ButtonListener() {
                    @Override
                    public void onRightClick() {
                        submitSwitch();
                    }
                });
        // The title uses the same rule as the note: the first device's osVersion above the target
        // means downgrade.
        if (!isDowngrade(deviceBean)) {
            builder.setTitle("升级系统须知：");
        } else if (isDowngrade(deviceBean)) {
            builder.setTitle("降级系统须知：");
        }

        CommonBottomDialog dialog = builder.create(getBaseActivity());
        // The dialog can only be closed by its buttons, not by tapping outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private boolean isDowngrade(PhoneRsp.RecordsBean deviceBean) {
        // Strictly greater, so a target equal to the current version counts as upgrade; with
        // target 0 any positive osVersion counts as downgrade.
        return deviceBean.osVersion > targetOsVersion;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // receives the devices chosen in DeviceSystemSelectFragment
        addDisposable(EventBus.newBuilder(86)
                .setConsumer(this::onDevicesReceived)
                .build());
    }

    private void onDevicesReceived(Object event) {
        try {
            // Any exception from the cast or from initData is logged and the event is otherwise
            // ignored.
            devices = (List<PhoneRsp.RecordsBean>) event;
            initData();
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new PhoneActionPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onRefresh() {
        ToastHelper.showToastShort("已开始切换系统，请耐心等待云手机重启");
        // Posts event 11, then resets an ADB connection for each device using its ID, public IP
        // and access port.
        EventBus.getInstance().post(11, 0);
        if (devices != null && devices.size() > 0){
            for (PhoneRsp.RecordsBean deviceItem : devices) {
                AdbUtils.resetConnection(deviceItem.deviceId, deviceItem.publicIp, deviceItem.accessPort);
            }
        }
        trackSwitchEvent();
        finishActivity();

    }

    @Override
    public void showItemDetail(String deviceId) {
        ToastHelper.showToast(deviceId);
    }

    private void trackSwitchEvent() {
        // Reports one event built from the first device only, with both versions as display names.
        if (devices != null && devices.size() > 0 && devices.get(0) != null) {
            PhoneRsp.RecordsBean bean = devices.get(0);
            Map<String, Object> map = new HashMap<>();
            map.put("device_id", bean.deviceId);
            map.put("card_type", bean.cardType);
            map.put("system_before_version", osVersionName(bean.osVersion));
            map.put("system_after_version",osVersionName(targetOsVersion));
            Analytics.getInstance().reportEvent("yun_service_change_system", map);
        }
    }

    /**
     * 7 gives "7.1", 9 gives "9.0", and any other value, such as an unchosen target of 0, gives an
     * empty string.
     */
    private String osVersionName(int version) {
        String name = "";
        switch (version) {
            case 7:
                name = "7.1";
                break;
            case 9:
                name = "9.0";
                break;
            default:
                break;
        }
        return name;
    }

}
