/*
 * Sends feedback through default_service with the base request helper, passing true as its flag,
 * and on success tells the view with code 0.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.contract.FeedbackContract;

public class FeedbackPresenter extends RxPresenter<FeedbackContract.View2> implements FeedbackContract.Presenter {
    /**
     * Public so callers can compare the reported code with it.
     */
    public static final int SUCCESSCODE = 0;
    @Override
    public void submitFeedback(String uid, int type, String contact, String phoneModel, String systemVersion,
                               String appVersion, String comment, String picture1, String picture2, String picture3) {
        // Success reports SUCCESSCODE; the response carries nothing more.
        request(api("default_service").submitFeedback(uid, type, contact, phoneModel, systemVersion, appVersion,
                comment, picture1, picture2, picture3), () -> view.onFeedbackSuccess(SUCCESSCODE), true);
    }
}
