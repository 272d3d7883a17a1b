package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.yunphone.iview.IFeedbackView;

/**
 * Presenter that sends feedback.
 */
public class FeedbackPresenter extends RxPresenter<IFeedbackView.view> implements IFeedbackView.presenter {
    /**
     * The code handed to the view on success.
     */
    public static final int SUCCESSCODE = 0;
    @Override
    public void setFeedback(String token, int type, String content, String iphone, String qq, String img1, String img2, String img3, String appVersion, String extra) {
        // The success lambda only reports SUCCESSCODE; the response object is not used.
        executeShowNot0TipBase(getApiService("default_service").setFeedback(token,type,content
                ,iphone,qq,img1,img2,img3,appVersion,extra), object -> {
            mView.getFeedback(SUCCESSCODE);
        },false);
    }
}
