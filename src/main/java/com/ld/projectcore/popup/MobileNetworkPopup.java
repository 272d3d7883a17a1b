/*
 * Warns the user that a mobile network is in use and offers a checkbox to skip the reminder for a
 * chosen number of days. Confirming with the box checked computes an expiry time, publishes it on
 * the event bus and stores it in preferences, then passes the device to the listener. A
 * soft-keyboard listener on the activity window clears the day field's focus when the keyboard
 * closes, and it is unregistered in onDestroy.
 */
package com.ld.projectcore.popup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ld.projectcore.R;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.AppEventBus;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.MinMaxREditText;

import razerdp.basepopup.BasePopupWindow;

/**
 * 用户使用移动网络无wifi时的提示，可选择若干天内不再提醒，超过时间再次弹出提示
 */
public class MobileNetworkPopup extends BasePopupWindow {
    public MobileNetworkPopup(Context context, PhoneRsp.RecordsBean phoneRsp, ConfirmListener listener) {
        super(context);
        setContentView(R.layout.mobile_network_popup);
        MinMaxREditText mEtDays = (MinMaxREditText) findViewById(R.id.ed_days);
        // The day count accepts values from 1 to 99 and starts at 3.
        mEtDays.setMinValue(1);
        mEtDays.setMaxValue(99);
        mEtDays.setValue(3);

        setAutoShowKeyboard(mEtDays, false);
        setPopupGravity(80);
        setKeyboardAdaptionMode(655360);
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_button);

        // Tapping anywhere in the left row toggles the checkbox, not only the box itself.
        findViewById(R.id.line_left).setOnClickListener(view -> toggleCheckBox(checkBox, view));
        findViewById(R.id.btn_left).setOnClickListener(this::onCancelClick);
        findViewById(R.id.btn_right).setOnClickListener(view -> onConfirmClick(listener, checkBox, mEtDays, phoneRsp, view));

        if (getContext() != null) {
            KeyboardUtils.registerSoftInputChangedListener(getContext().getWindow(), height -> hideFocusWhenKeyboardClosed(mEtDays, height));
        }
    }

    private static void toggleCheckBox(CheckBox checkBox, View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Without a listener the button does nothing, not even dismiss.
     */
    private void onConfirmClick(ConfirmListener listener, CheckBox checkBox, MinMaxREditText mEtDays, PhoneRsp.RecordsBean phoneRsp, View view) {
        if (listener != null) {
            if (checkBox.isChecked()) {
                // Expiry is now plus the day count in milliseconds: 3 days adds 3 × 86,400,000 =
                // 259,200,000 ms.
                long mobileNetworkHintExpiredTime = TimeUtils.getMillisByNow(mEtDays.getValue(), 86400000);
                //不在提醒 记录截至时间
                AppEventBus.getInstance().post(55, mobileNetworkHintExpiredTime);
                SpUtil.putLong(getContext(), "mobile_network_hint", mobileNetworkHintExpiredTime);
            }
            listener.onConfirm(phoneRsp);
            MobileNetworkPopup.this.dismiss();
        }
    }

    public interface ConfirmListener {
        void onConfirm(PhoneRsp.RecordsBean device);
    }

    private static void hideFocusWhenKeyboardClosed(MinMaxREditText mEtDays, int height) {
        // A height of zero or less means the keyboard has closed.
        if (height <= 0) {
            mEtDays.clearFocus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in the constructor, so the keyboard listener does not outlive
        // the popup.
        if (getContext() != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(getContext().getWindow());
        }
    }
}
