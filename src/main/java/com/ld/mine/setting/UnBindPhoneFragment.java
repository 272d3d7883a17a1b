/*
 * Lets a logged-in user replace the phone number on the account by requesting a verification code
 * for the new number, then submitting the number with the code. Two text watchers keep newPhone
 * and verifyCode in step with the inputs and recolour the confirm button when both are non-empty.
 * Clicks go through onViewClicked, which starts asynchronous AccountApiImpl calls. Their callbacks
 * drive the 60-second resend countdown, report the result through StatReporter, and close the
 * activity on success.
 */
package com.ld.mine.setting;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.utils.CryptoUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class UnBindPhoneFragment extends BaseFragment {

    @BindView(R2.id.phone)
    REditText phone;
    @BindView(R2.id.code)
    EditText code;
    @BindView(R2.id.get_code)
    TextView getCode;
    @BindView(R2.id.sure)
    RTextView sure;
    AccountApiImpl accountApi;
    /**
     * Mirrors of the two inputs, updated on every text change; they are used only to decide the
     * confirm button's appearance.
     */
    String verifyCode;
    String newPhone;
    /**
     * Created in configViews, started after a code is sent, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_bind_phone;
    }

    @Override
    public void configViews() {
        phone.setHint("请输入新手机号码");
        accountApi = AccountApiImpl.getInstance();
        // Runs for 60 s with one tick per second. The label shows whole seconds left by integer
        // division, so 59400 ms shows 59. The null checks matter because ticks can arrive after
        // unbind has set getCode to null.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getCode != null) {
                    getCode.setText("已发送（" + millisUntilFinished / 1000 + "秒）");
                    getCode.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_A9A9A9));
                }
            }

            @Override
            public void onFinish() {
                if (getCode != null) {
                    // Re-enables the button that onWaitCodeResult disabled and restores its
                    // original text and colour.
                    getCode.setEnabled(true);
                    getCode.setText("获取验证码");
                    getCode.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_FFB83D));
                }
            }
        };

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                newPhone = sequence.toString();
                // Both watchers share this test, so the button takes the yellow look only when
                // neither field is empty, whichever field was edited last.
                if (!TextUtils.isEmpty(newPhone) && !TextUtils.isEmpty(verifyCode)) {
                    sure.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.bg_btn_yellow));
                } else {
                    sure.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getBaseActivity(), R.color.color_E6E6E6));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                verifyCode = sequence.toString();
                if (!TextUtils.isEmpty(newPhone) && !TextUtils.isEmpty(verifyCode)) {
                    sure.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.bg_btn_yellow));
                } else {
                    sure.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getBaseActivity(), R.color.color_E6E6E6));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R2.id.get_code, R2.id.sure})
    public void onViewClicked(View view) {
        // The phone text is read once for both branches. The sure branch passes it into the
        // callback so the reported number matches what was submitted.
        String phoneTxt = phone.getText().toString();
        int viewId = view.getId();
        if (viewId == R.id.get_code) {
            showProgressDialogCancelable("正在获取...", true);
            accountApi.waitCode(phoneTxt, VerifyCodeType.TYPE_UNBIND_PHONE_CODE,
                    (errorCode, errorMsg) -> onWaitCodeResult(errorCode, errorMsg));
        } else if (viewId == R.id.sure) {
            AccountInfo accountInfo = new AccountInfo();
            // The old number comes from the current account session, not from any input on this
            // screen.
            accountInfo.phone = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance()).mobile;

            accountInfo.newPhone = phoneTxt;
            accountInfo.verifyCode = code.getText().toString();
            showProgressDialogCancelable("更换...", true);
            accountApi.modifyPhone(accountInfo, (errorCode, errorMsg) -> onModifyPhoneResult(accountInfo, phoneTxt, errorCode, errorMsg));
        }
    }

    private void onWaitCodeResult(int errorCode, String errorMsg) {
        // On code 1000 the progress message is replaced by errorMsg, and the resend button is
        // locked until the countdown ends. Any other code shows errorMsg in a dialog and leaves
        // the button usable.
        if (errorCode == 1000) {
            updateProgressMessage(errorMsg);
            if (getCode != null) {
                getCode.setEnabled(false);
                countDownTimer.start();
            }
        } else {
            showDialogMessage(errorMsg);
        }
    }

    private void onModifyPhoneResult(AccountInfo info, String phoneTxt, int errorCode, String errorMsg) {
        if (errorCode == 1000) {
            updateProgressMessage(errorMsg);
            // Both outcomes are reported with the old number and the encrypted new one. The third
            // argument is 1 here and 0 on failure, where errorMsg is also passed.
            StatReporter.getInstance().reportEventWithCode(info.phone, CryptoUtils.encrypt(phoneTxt), 1, "");
            finishActivity();
        } else {
            StatReporter.getInstance().reportEventWithCode(info.phone, CryptoUtils.encrypt(phoneTxt), 0, errorMsg);
            showDialogMessage(errorMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
