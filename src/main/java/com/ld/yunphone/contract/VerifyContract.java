package com.ld.yunphone.contract;

import com.ld.projectcore.base.view.BaseView2;

import java.util.Map;

/**
 * Lending phones confirmed by an SMS code sent to the lender's own number (AuthorizeVerifyFragment).
 */
public interface VerifyContract {
    interface VerifyView extends BaseView2 {
        void onCodeSent();

        void onFailure(String msg, String code);

        void onAuthorizeSuccess();
    }

    interface Presenter {
        void getVerifyCode(String mobile, int type);

        void authorize(Map<String, String> params);
    }
}
