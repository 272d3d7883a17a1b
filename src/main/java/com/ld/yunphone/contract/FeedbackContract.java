package com.ld.yunphone.contract;

import com.ld.projectcore.base.view.BaseView2;

/**
 * 意见反馈: the feedback page sends its form; the presenter tells it once the server took it.
 */
public interface FeedbackContract {
    interface View2 extends BaseView2 {
        void onFeedbackSuccess(int code);
    }

    interface Presenter {
        void submitFeedback(String uid, int type, String contact, String phoneModel, String systemVersion,
                            String appVersion, String comment, String picture1, String picture2, String picture3);
    }
}
