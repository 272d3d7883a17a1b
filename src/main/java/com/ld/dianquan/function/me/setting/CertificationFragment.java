package com.ld.dianquan.function.me.setting;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.ToastUtils;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import sdk.account.api.core.AccountApi;
import sdk.account.api.core.model.user.AuthRequest;
import sdk.account.api.core.model.user.UserInfo;

/**
 * 实名认证
 */

public class CertificationFragment extends BaseFragment {
    @BindView(R.id.real_name)
    REditText realName;
    @BindView(R.id.card_id)
    REditText cardId;
    @BindView(R.id.submit)
    RTextView submit;

    @Override
    public void initView() {
        // Runs before initData sets passwordModel, so this only works if the base class calls
        // initData first.
        UserInfo userInfo = passwordModel.getUserInfo();
        if (userInfo!=null && userInfo.realName!=null && !userInfo.realName.equals("")){
            // For a name of length n, every character after the first is masked, e.g. "ABC"
            // becomes "A**".
            maskText(realName, userInfo.realName, 1, userInfo.realName.length());
            // The card keeps its first 3 and last 4 characters; a null idCard or one under 7
            // characters fails here or inside maskText.
            maskText(cardId, userInfo.idCard, 3, userInfo.idCard.length()-4);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_certification;
    }

    private AccountApi passwordModel;

    @Override
    public void initData() {
        passwordModel = new AccountApi();
    }

    private void maskText(REditText editText, String result, int start, int end) {
        try {
            StringBuilder t = new StringBuilder();
            for (int i = start; i < end; i++) {
                t.append("*");
            }
            // replace swaps every occurrence of the middle substring, not just that position, so
            // repeated text elsewhere is masked too.
            String tempResult = result.replace(result.substring(start, end), t.toString());
            editText.setText(tempResult);

            // The field is locked and the button marked as certified; any failure falls back to
            // showing the raw value unlocked.
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            submit.setText("已认证");
            submit.getHelper().c(ContextCompat.getColor(c(),R.color.chuck_status_requested));
        } catch (Exception e) {
            editText.setText(result);
        }
    }

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Once a real name exists the account is certified and submit does nothing.
                if (passwordModel.getUserInfo()!=null && passwordModel.getUserInfo().realName!=null && !passwordModel.getUserInfo().realName.equals(""))
                    return;
                AuthRequest authRequest = new AuthRequest();
                authRequest.realName = realName.getText().toString();
                authRequest.idCard = cardId.getText().toString();
                passwordModel.certify(authRequest, (resultCode, resultMsg) -> {
                    if (resultCode == 1000) {
                        // Re-running initView after success re-reads the user info so the saved
                        // data shows masked.
                        initView();
                    }
                    ToastUtils.showToast(resultMsg);
                });
                break;
        }
    }
}
