/*
 * Shows an account-deletion confirmation dialog. The confirm button enables only after the user
 * retypes a random four-digit code and a countdown runs out. The countdown and the text watcher
 * share timerFinished: the watcher restyles the button only after the timer has finished, and
 * onFinish checks whatever was typed during the countdown. A first confirm either reports
 * onLogout, when both device counters on BaseApplication are zero, or switches the dialog to a
 * hint. A second confirm after the hint reports onAcknowledged. Dismissing also cancels the timer.
 */
package com.ld.projectcore.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ruffian.library.widget.REditText;

import java.util.Random;

import razerdp.basepopup.BasePopupWindow;

/**
 * 注销popup弹框
 */
public class LogoutPopup extends BasePopupWindow {

    /**
     * Held so that dismiss can cancel it; set back to null once cancelled.
     */
    private CountDownTimer countDownTimer;
    private LogoutListener listener;
    private TextView confirmButton;
    private REditText verificationInput;
    private String verificationCode;
    private boolean timerFinished = false; // 标记倒计时是否完成
    /**
     * Once true, the next press of the original confirm listener is handled as the second
     * confirmation.
     */
    private boolean hintShown = false; // 状态标记：是否已经显示过hint

    public LogoutPopup(Context context, LogoutListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.logout_popup);

        TextView contentTextView = (TextView) findViewById(R.id.tv_content);
        TextView verificationCodeTextView = (TextView) findViewById(R.id.tv_verification);
        verificationInput = (REditText) findViewById(R.id.et_verification);
        LinearLayout lineInputVerification = (LinearLayout) findViewById(R.id.line_input_verification);
        TextView cancelButton = (TextView) findViewById(R.id.btn_left);
        confirmButton = (TextView) findViewById(R.id.btn_right);
        cancelButton.setOnClickListener(v -> onCancelClick(v));

        // 生成四位随机数验证码
        Random random = new Random();
        int digit1 = random.nextInt(10);
        int digit2 = random.nextInt(10);
        int digit3 = random.nextInt(10);
        int digit4 = random.nextInt(10);
        // String.valueOf on the first digit makes the + chain string concatenation rather than
        // integer addition, so leading zeros survive: digits 0,7,0,3 give "0703", not the sum 10.
        verificationCode = String.valueOf(digit1) + digit2 + digit3 + digit4;
        verificationCodeTextView.setText(verificationCode);

        // 监听输入框文本变化
        verificationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 只有在倒计时完成后才根据输入内容动态设置按钮状态
                if (timerFinished) { // 确保倒计时已经完成并更新过按钮状态
                    // The button enables only when the whole code matches exactly; any other text,
                    // including empty text, disables it.
                    if (s != null && !TextUtils.isEmpty(s)) {
                        if (s.toString().equals(verificationCode)) {
                            confirmButton.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                            confirmButton.setEnabled(true);
                            confirmButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialog_bt));
                        } else {
                            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                            confirmButton.setEnabled(false);
                            confirmButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_unable_dialog_bt));
                        }
                    } else {
                        confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                        confirmButton.setEnabled(false);
                        confirmButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_unable_dialog_bt));
                    }
                }
            }
        });

        // Ticks once per second; integer division in onTick shows 5s first for 5100 ms and counts
        // down to 1s before onFinish runs.
        startCountdown(5100);

        // The handler receives the views it rewrites when it switches the dialog to a hint.
        confirmButton.setOnClickListener(v -> handleConfirm(contentTextView, lineInputVerification, cancelButton, v));

        contentTextView.setText(Html.fromHtml("注销账号，将会删除你账户的全部数据与个人信息，且<font color='red'>账号不可再使用、手机号不可再注册</font>。确认执行注销账号操作吗？"));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void handleConfirm(TextView contentTextView, LinearLayout lineInputVerification, TextView cancelButton, View v) {
        // Only the active-device branch keeps this listener after setting hintShown. The
        // borrowed-device branch replaces it with a plain dismiss, so this branch is reached only
        // after the active-device hint.
        if (hintShown) {
            //第2次确认
            if (listener != null) {
                listener.onAcknowledged();
            }
            dismiss();
        } else {
            // 第1次确认，更新显示的内容
            if (BaseApplication.totalDeviceNumber == 0) { //云手机为0
                if (BaseApplication.borrowDeviceNumber == 0) {//借用的云手机为0
                    if (listener != null) {
                        listener.onLogout();
                        dismiss();
                    }
                } else {
                    // The confirm button becomes a plain close button here, so onAcknowledged is
                    // never reported on this path.
                    contentTextView.setText("我们检测到你当前账号还有被授权的 云手机，请自行取消授权后在重试...");
                    confirmButton.setText("确定");
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogoutPopup.this.dismiss();
                        }
                    });
                    lineInputVerification.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    hintShown = true; // 更新状态为hint已显示
                }
            } else {

                //有云手机且未到期
                contentTextView.setText("我们检测到你当前账户还有云手机未到期，请转移设备或待云手机到期后尝试注销流程哦");
                // The cancel button stays visible and the confirm listener is kept, so the next
                // press goes to the second-confirmation branch.
                confirmButton.setText("联系客服");
                lineInputVerification.setVisibility(View.GONE);
                hintShown = true; // 更新状态为hint已显示
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops any further tick or finish callback from restyling the button after the
        // dialog has closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 开始倒计时更新按钮文字。
     *
     * @param timerDuration 倒计时的总时长（毫秒）
     */
    public void startCountdown(long timerDuration) {
        countDownTimer = new CountDownTimer(timerDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (confirmButton != null) {
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    // Remaining time is truncated to whole seconds.
                    confirmButton.setText("确认(" + millisUntilFinished / 1000 + "s)");
                    confirmButton.setEnabled(false);
                    confirmButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_unable_dialog_bt));
                }
            }

            @Override
            public void onFinish() {
                if (confirmButton != null) {
                    // 倒计时完成后按照输入框的内容更新按钮状态
                    if (verificationInput != null && verificationInput.getText() != null && verificationInput.getText().toString().equals(verificationCode)) {
                        confirmButton.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                        confirmButton.setText("确认");
                        confirmButton.setEnabled(true);
                        confirmButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialog_bt));
                    } else {
                        confirmButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                        confirmButton.setText("确认");
                        confirmButton.setEnabled(false);
                        confirmButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_unable_dialog_bt));
                    }
                    // From here on, the text watcher takes over enabling and disabling the button.
                    timerFinished = true; // 标记倒计时已完成
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * onLogout is reported by a first confirmation when no devices are counted; onAcknowledged is
     * reported by the second confirmation after the active-device hint.
     */
    public interface LogoutListener {
        void onLogout();

        void onAcknowledged();
    }
}
