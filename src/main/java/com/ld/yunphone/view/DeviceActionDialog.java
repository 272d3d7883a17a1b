/*
 * Bottom dialog listing actions for one cloud device. onInit fills the header with the device's
 * name, icon, card name and OS, remaining time and id. Each action button passes the device to the
 * matching YunphoneActionDelegate method and dismisses the dialog, except copying the id, which is
 * done here through the clipboard helper. Clicks are ignored while the fast-click filter trips or
 * when no device was given.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.view.BottomDialogBase;
import com.ld.yunphone.R;
import com.ld.yunphone.fragment.YunphoneActionDelegate;
import com.ld.yunphone.utils.RemainTimeUtils;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备操作
 */
public class DeviceActionDialog extends BottomDialogBase {
    @BindView(4835)
    TextView tvName;
    @BindView(4993)
    ImageView imgIcon;
    @BindView(4836)
    TextView tvNote;
    @BindView(4832)
    TextView tvId;
    @BindView(4842)
    RTextView tv_time;

    /**
     * Both may be null: a null bean leaves the header as laid out and turns every click into a
     * no-op, while a null listener still lets the buttons dismiss.
     */
    private final PhoneRsp.RecordsBean bean;
    private final YunphoneActionDelegate listener;

    public DeviceActionDialog(Context context, PhoneRsp.RecordsBean bean, YunphoneActionDelegate listener) {
        super(context);
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_device_action;
    }

    @Override
    protected void onInit() {
        if (bean != null) {
            // An empty name keeps the layout's default text instead of blanking it.
            if (!TextUtils.isEmpty(bean.getDeviceName())) {
                tvName.setText(bean.getDeviceName());
            }
            //图标
            ImageLoader.loadImage(getContext(), bean.getDeviceIconUrl(), imgIcon);
            //描述
            String note = CardTypeManager.getCardName(bean.cardType) + "/" + CardTypeManager.getOs(bean.cardType);
            if (!TextUtils.isEmpty(note)) {
                tvNote.setText(note);
            }
            RemainTimeUtils.setRemainTime(tv_time, bean.remainTime);
            tvId.setText(String.valueOf(bean.deviceId));

        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }


    @OnClick({5316, 4767, 4838, 4527, 4671, 5831, 5680, 5674, 5682, 5061})
    public void onViewClicked(View view) {
        // This filter runs on top of the debouncing done by the binder; it is checked before any
        // branch, so a rejected tap neither calls the delegate nor dismisses.
        if (ClickFilter.getInstance().isFastClick() || bean == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.modify_name) {
            if (listener != null) {
                listener.showRenameDialog(bean);
            }
            dismiss();
        } else if (id == R.id.copy_id) {
            // The clipboard helper takes a list, so the single device is wrapped in one, and the
            // application context is passed.
            List<PhoneRsp.RecordsBean> list = new ArrayList<>();
            list.add(bean);
            ClipboardUtils.copyDeviceIds(BaseApplication.getsInstance(), list);
            dismiss();
        } else if (id == R.id.device_renew) {
            if (listener != null) {
                listener.renewDevice(bean);
            }
            dismiss();
        } else if (id == R.id.auhorize_manage) {
            if (listener != null) {
                listener.manageAuthorization(bean);
            }
            dismiss();
        } else if (id == R.id.capture) {
            if (listener != null) {
                listener.saveDevicePicture(bean);
            }
            dismiss();
        } else if (id == R.id.share) {
            // The share button maps to onMaintenanceAction and the into button maps to
            // showMigrationNotice; each branch dismisses even when no listener is set.
            if (listener != null) {
                listener.onMaintenanceAction(bean);
            }
            dismiss();
        } else if (id == R.id.reset) {
            if (listener != null) {
                listener.resetDevice(bean);
            }
            dismiss();
        } else if (id == R.id.replace) {
            if (listener != null) {
                listener.changeDevice(bean);
            }
            dismiss();
        } else if (id == R.id.restart) {
            if (listener != null) {
                listener.restartDevice(bean);
            }
            dismiss();
        } else if (id == R.id.into) {
            if (listener != null) {
                listener.showMigrationNotice(bean);
            }
            dismiss();
        }
    }

}
