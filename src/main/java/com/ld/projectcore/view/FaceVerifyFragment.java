/*
 * Runs a two-step identity screen: a name and ID-number form that submits to
 * AccountApiImpl.verifyIdCard, then a face check through FaceAuthHelper. configViews must run
 * before initData, because it fetches the account API that initData reads the session from.
 * initData fills the fields with masked session values and locks them, shows the bound phone, and
 * sets realNameVerified. That flag decides both the button label and what a submit click does. A
 * successful ID check re-runs initData, and a successful face check closes the host activity.
 */
package com.ld.projectcore.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.R;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.FaceAuthHelper;
import com.ld.projectcore.utils.PhoneMasker;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class FaceVerifyFragment extends BaseFragment {

    @BindView(R.id.real_name)
    REditText realName;
    @BindView(R.id.card_id)
    REditText cardId;
    @BindView(R.id.submit)
    RTextView submit;

    private AccountApiImpl accountApi;

    /**
     * Copies of the field contents, kept current by the text watchers set up in configViews;
     * submit reads these rather than the views.
     */
    private String realNameText;
    private String cardIdText;
    /**
     * 是否实名认证
     */
    private boolean realNameVerified = false;
    @BindView(R.id.phone)
    TextView phone;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_face_verify;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }
    @Override
    public void configViews() {
        accountApi = AccountApiImpl.getInstance();

        realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText in maskText, so after prefill this
                // holds the masked string rather than the session value.
                realNameText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cardId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cardIdText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        Session session = accountApi.getCurSession();
        // The ID number is masked only when the session has a non-empty real name.
        if (null != session && session.realName != null && !session.realName.equals("")) {
            // Start 1 and end length keep only the first character, e.g. a three-character name
            // becomes its first character followed by two stars.
            maskText(realName, session.realName, 1, session.realName.length());
            // For an 18-character ID, start 3 and end 14 keep the first 3 and last 4 characters
            // and star the 11 between them.
            maskText(cardId, session.cardId, 3, session.cardId.length() - 4);
        }
        if (session != null) {
            phone.setText("你的绑定手机："+ PhoneMasker.mask(session.mobile));
            // Overwrites any earlier value, including the true set after a successful ID check,
            // with what RiskUtils reads from the session.
            realNameVerified = RiskUtils.hasRealName(session);
            if (realNameVerified){
                ToastHelper.showToast("系统检测到你未进行人脸认证，请先人脸认证");
                submit.setText("人脸认证");
                // With a real name already on record, the face step starts at once without waiting
                // for a click.
                startFaceVerify();
            }else {
                ToastHelper.showToast("系统检测到你未进行实名认证，请先实名认证");
                submit.setText("实名认证");
            }
        }
    }



    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit) {
            // A second guard beside the binding's debouncing listener; quick repeat taps are
            // dropped here before any request is sent.
            if (ClickFilter.getInstance().isFastClick()) {
                return;
            }
            if (!realNameVerified) {
                if (TextUtils.isEmpty(realNameText) || TextUtils.isEmpty(cardIdText)) {
                    ToastHelper.showToastShort("输入不能为空！");
                    return;
                }
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.realName = realNameText;
                accountInfo.card = cardIdText;
                showProgressDialogCancelable("正在认证...", true);
                accountApi.verifyIdCard(accountInfo,
                                        (code, msg) -> {
                                            // 1 and 1000 both mean the identity check passed
                                            if (code == 1 || code == 1000) {
                                                updateProgressMessage("实名认证成功");
                                                realNameVerified = true;
                                                // Re-reads the session to redo masking and the
                                                // button label; whether the face step follows
                                                // depends on what initData reads back for
                                                // realNameVerified.
                                                initData();
                                            }else {
                                                showTipMessage(msg);
                                            }
                                        });
            }else {
                startFaceVerify();
            }
        }
    }

    private void startFaceVerify() {
        FaceAuthHelper.startFaceAuth(getBaseActivity(), new FaceAuthHelper.FaceAuthCallback() {
            @Override
            public void onSuccess() {
                // Closes the host activity once the face check reports success.
                finishActivity();
            }
        });
    }

    // Replaces the characters in [start, end) with '*' and locks the field
    private void maskText(REditText reditext, String text, int start, int end) {
        // StringBuilder.replace throws when start exceeds end or the length; e.g. an ID of length
        // 6 gives end 2 < start 3, and the catch then shows the plain text and leaves the field
        // editable.
        try {
            StringBuilder xxxxxx = new StringBuilder();
            for (int i = start; i < end; i++) {
                xxxxxx.append("*");
            }
            reditext.setText(new StringBuilder(text).replace(start, end, xxxxxx.toString()));
            reditext.setCursorVisible(false);
            // Removing focus keeps the masked value from being edited, since any edit would flow
            // back into realNameText or cardIdText.
            reditext.setFocusable(false);
            reditext.setFocusableInTouchMode(false);
            submit.setText("人脸认证");
        } catch (Exception e) {
            reditext.setText(text);
        }
    }

}
