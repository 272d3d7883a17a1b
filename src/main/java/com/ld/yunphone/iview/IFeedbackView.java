/*
 * Feedback contract: the presenter submits type, content, contact fields, three image strings, app
 * version and extra text, and the view receives a result code.
 */
package com.ld.yunphone.iview;

import com.ld.projectcore.base.view.IBaseView;

public interface IFeedbackView {
    interface view extends IBaseView{
        void getFeedback(int code);
    }

    interface presenter {
        void setFeedback(String token,int type,String content,String iphone,String qq,String img1,String img2,String img3
                ,String appVersion,String extra);
    }
}
