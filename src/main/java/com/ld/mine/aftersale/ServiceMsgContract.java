package com.ld.mine.aftersale;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.RspServiceMsg;

import java.util.List;

/**
 * The service messages' screen and what its presenter hands it.
 */
public interface ServiceMsgContract {

    interface ServiceMsgView extends BaseView2 {

        /** A page of the account's earlier messages, newest first (null: none could be loaded). */
        void onMessagesLoaded(List<RspServiceMsg> messagesList);

        /** The service's answer to a chosen question. */
        void showAnswer(RspServiceMsg.AnswerBean answerBean);

        /** The service's answers to a question the user sent. */
        void showAnswers(List<RspServiceMsg.AnswerBean> answers);
    }
}
