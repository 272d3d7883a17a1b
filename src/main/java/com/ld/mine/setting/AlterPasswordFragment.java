/*
 * Runs the change-password screen. configViews may block screenshots, then attaches a watcher to
 * each of the three password fields that caches its text and styles the confirm button. The button
 * is grey while any of the three is empty and yellow once all hold text. onViewClicked either
 * toggles masking of the new-password field or, on confirm, checks the new password's complexity
 * and sends the old, new and confirmation entries to the account API. The API's callback goes to
 * onModifyPasswordResult, which on success posts change events and closes the activity, and
 * otherwise shows the returned message.
 */
package com.ld.mine.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.AlterPasswordBean;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.PasswordUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class AlterPasswordFragment extends BaseFragment {


    @BindView(R2.id.old_password)
    REditText oldPassword;
    @BindView(R2.id.new_password)
    REditText newPassword;
    @BindView(R2.id.confirm_new_password)
    REditText confirmNewPassword;

    @BindView(R2.id.confirm)
    RTextView confirm;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_alter_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // The is_force_record preference defaults to true, so FLAG_SECURE is set unless false was
        // stored; nothing here clears the flag from the activity window afterwards.
        boolean isOpen = SpUtil.getBoolean(BaseApplication.getsInstance(), "is_force_record", true);
        if (isOpen) {
            //禁止截屏和录屏
            getBaseActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // accountApi must be set here before any confirm tap, since onViewClicked and
        // onModifyPasswordResult use it without a null check.
        accountApi = AccountApiImpl.getInstance();
        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The cached texts start null and TextUtils.isEmpty treats null as empty, so the
                // button stays grey until every field has been typed in and is non-empty.
                oldPasswordText = charSequence.toString();
                if (TextUtils.isEmpty(oldPasswordText)||
                        TextUtils.isEmpty(newPasswordText) || TextUtils.isEmpty(confirmNewPasswordText)){
                    // The empty state sets a background colour through the view's helper, while
                    // the filled state replaces the background drawable directly.
                    confirm.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_333333));
                    confirm.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getBaseActivity(),R.color.color_E6E6E6));
                }else {
                    confirm.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                    confirm.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.bg_btn_yellow));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same rule as the old-password watcher: for example, old and new filled but
                // confirmation empty keeps the button grey.
                newPasswordText = charSequence.toString();
                if (TextUtils.isEmpty(oldPasswordText)||
                        TextUtils.isEmpty(newPasswordText) || TextUtils.isEmpty(confirmNewPasswordText)){
                    confirm.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_333333));
                    confirm.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getBaseActivity(),R.color.color_E6E6E6));
                }else {
                    confirm.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                    confirm.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.bg_btn_yellow));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // When the other two already hold text, typing the last missing entry here is what
                // turns the button yellow.
                confirmNewPasswordText= charSequence.toString();
                if (TextUtils.isEmpty(oldPasswordText)||
                        TextUtils.isEmpty(newPasswordText) || TextUtils.isEmpty(confirmNewPasswordText)){
                    confirm.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_333333));
                    confirm.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getBaseActivity(),R.color.color_E6E6E6));
                }else {
                    confirm.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
                    confirm.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.bg_btn_yellow));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * These mirror the field contents and are updated in onTextChanged; the confirm path reads the
     * EditTexts directly instead of these.
     */
    String oldPasswordText ;
    String newPasswordText ;
    String confirmNewPasswordText ;
    private AccountApiImpl accountApi;

    /**
     * Tracks the state the eye toggle last applied to newPassword; because it starts false, the
     * first tap reveals the text.
     */
    private boolean passwordVisible = false;
    @BindView(R2.id.show_pwd)
    ImageView showPwdImg;

    @OnClick({R2.id.show_pwd, R2.id.confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.show_pwd) {
            if (!passwordVisible) {
                // A null transformation method shows plain text; the cursor is then put back at
                // the end of the text.
                newPassword.setTransformationMethod(null);
                passwordVisible = true;
                showPwdImg.setImageResource(R.drawable.ic_eye_open);
                // The length comes from the cached text; the guard skips the call when nothing has
                // been typed.
                if (!TextUtils.isEmpty(newPasswordText)) {
                    newPassword.setSelection(newPasswordText.length());
                }
            } else {
                passwordVisible = false;
                newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdImg.setImageResource(R.drawable.ic_eye_close);
                if (!TextUtils.isEmpty(newPasswordText)) {
                    newPassword.setSelection(newPasswordText.length());
                }
            }
        } else if (view.getId() == R.id.confirm) {
            // The only local check is the complexity of the new password; the confirmation entry
            // is passed along in confirmNewPwd for the API call.
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.confirmNewPwd = confirmNewPassword.getText().toString();
            accountInfo.oldPassword = oldPassword.getText().toString();
            accountInfo.password = newPassword.getText().toString();
            // A password failing PasswordUtils.isPasswordComplex stops here with a toast, and no
            // request is sent.
            if (!PasswordUtils.isPasswordComplex(accountInfo.password)){
                ToastHelper.showToastShort("你设置的密码过于简单，密码中最少需要包含数字、字母和普通符号中的其中两种");
                return;
            }
            // The progress dialog is shown before the asynchronous call; onModifyPasswordResult
            // updates its message on success.
            showProgressDialogCancelable("正在修改...", true);
            accountApi.modifyPwdByOldPwd(accountInfo, (code, msg) -> {
                onModifyPasswordResult(accountInfo, code, msg);
            });
        }
    }


    /**
     * Code 1000 is the success value; any other code shows msg as a tip. On success with a current
     * session, the changed flag is set, event 61 carries the session's mobile with the new
     * password, and event 68 follows. Without a session those steps are skipped, but the activity
     * still finishes.
     */
    private void onModifyPasswordResult(AccountInfo accountInfo, int code, String msg) {
        if (code == 1000) {
            Session curSession = accountApi.getCurSession();

            if (curSession != null) {
                PasswordUtils.setPasswordChanged(true);
                EventBus.getInstance().post(61, new AlterPasswordBean(curSession.mobile, accountInfo.password));
                EventBus.getInstance().post(68, "");
            }
            finishActivity();
            updateProgressMessage("修改成功");
        } else {
            showTipMessage(msg);
        }
    }
}
