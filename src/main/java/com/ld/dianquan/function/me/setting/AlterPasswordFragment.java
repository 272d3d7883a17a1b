/*
 * Lets the user change the password by typing the old password and the new one twice. initData
 * creates the account API client. The confirm click copies all three fields into an AuthRequest
 * and sends it. The result message is always shown, and a result code of 1000 also closes the
 * page.
 */
package com.ld.dianquan.function.me.setting;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.ToastUtils;
import com.ruffian.library.widget.REditText;

import sdk.account.api.core.AccountApi;
import sdk.account.api.core.model.user.AuthRequest;

/**
 * 原密码修改
 */

public class AlterPasswordFragment extends BaseFragment {
    @BindView(R.id.old_password)
    REditText oldPassword;
    @BindView(R.id.new_password)
    REditText newPassword;
    @BindView(R.id.confirm_new_password)
    REditText confirmNewPassword;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_alter_password;
    }

    /**
     * Set only in initData; onViewClicked uses it without a null check.
     */
    private AccountApi passwordModel;

    @Override
    public void initData() {
        passwordModel = new AccountApi();

    }

    @OnClick({R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                AuthRequest authRequest = new AuthRequest();
                authRequest.confirmPassword = confirmNewPassword.getText().toString();
                authRequest.oldPassword = oldPassword.getText().toString();
                authRequest.newPassword = newPassword.getText().toString();
                // Code 1000 is the only result treated as success; any other code leaves the page
                // open with its message shown.
                passwordModel.changePassword(authRequest, (resultCode, resultMsg) -> {
                    if (resultCode == 1000) {
                        closePage();
                    }
                    ToastUtils.showToast(resultMsg);
                });
                break;
        }
    }
}
