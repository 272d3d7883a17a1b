/*
 * Real-name verification screen. configViews gets the account API and, when the session already
 * has a real name, shows the name and ID number masked and locked. Submitting sends the typed name
 * and card number only while the session has no real name. An accepted result reloads the masked
 * display from the session, and the result message is always shown.
 */
package com.ld.mine.setting;

import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * 实名认证
 */

public class CertificationFragment extends BaseFragment {
    @BindView(R2.id.real_name)
    REditText realName;
    @BindView(R2.id.card_id)
    REditText cardId;
    @BindView(R2.id.submit)
    RTextView submit;

    @Override
    public void configViews() {
        passwordModel = AccountApiImpl.getInstance();
        initView();
    }

    private void initView() {
        Session userInfo = passwordModel.getCurSession();
        if (userInfo!=null && userInfo.realName!=null && !userInfo.realName.equals("")){
            // The name keeps its first character; a three-character name shows that character
            // followed by two asterisks.
            maskText(realName, userInfo.realName, 1, userInfo.realName.length());
            // The card number keeps its first three and last four characters, so an 18-character
            // number shows 11 asterisks between them.
            maskText(cardId, userInfo.cardId, 3, userInfo.cardId.length()-4);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_certification;
    }

    private AccountApiImpl passwordModel;

    @Override
    public void initData() {
    }

    /**
     * Replaces the characters from start up to end with asterisks, then makes the field read-only
     * and marks submit as done with a grey background. When start equals end, nothing is masked
     * but the field is still locked. If any step throws, the field shows result unchanged.
     */
    private void maskText(REditText editText, String result, int start, int end) {
        try {
            StringBuilder t = new StringBuilder();
            for (int i = start; i < end; i++) {
                t.append("*");
            }
            // Only the characters between start and end are masked; the rest is kept as is.
            String tempResult = new StringBuilder(result).replace(start, end, t.toString()).toString();
            editText.setText(tempResult);

            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            submit.setText("已认证");
            submit.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getBaseActivity(),R.color.color_CCCCCC));
        } catch (Exception e) {
            editText.setText(result);
        }
    }

    @OnClick({R2.id.submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit) {
                // A real name already in the session blocks a second submission.
                if (passwordModel.getCurSession()!=null && passwordModel.getCurSession().realName!=null && !passwordModel.getCurSession().realName.equals(""))
                    return;
                AccountInfo authRequest = new AccountInfo();
                authRequest.realName = realName.getText().toString();
                authRequest.card = cardId.getText().toString();
                passwordModel.verifyIdCard(authRequest, (resultCode, resultMsg) -> {
                    // the account SDK answers a passed check with its auth status (1), as the face page reads it
                    if (resultCode == 1 || resultCode == 1000) {
                        // initView reads the session again, so the masked values appear only if
                        // the session then holds a non-empty real name.
                        initView();
                    }
                    ToastUtils.showToast(resultMsg);
                });
        }
    }
}
