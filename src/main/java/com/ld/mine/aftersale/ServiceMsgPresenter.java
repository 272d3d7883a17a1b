/*
 * Sends the service-message requests through the default_service API and hands the results to the
 * view. Every request carries SYSTEM as its platform argument.
 */
package com.ld.mine.aftersale;

import com.ld.projectcore.base.presenter.RxPresenter;

/**
 * The service messages' requests: the account's history, the answer of a chosen question, and a question sent.
 */
public class ServiceMsgPresenter extends RxPresenter<ServiceMsgContract.ServiceMsgView> {

    private static final String SYSTEM = "android";

    public void loadMessages(String uid, String token, int size, int current) {
        // A failed response and a thrown error both reach onMessagesLoaded as null. Each callback
        // checks that a view is still attached, because it may have detached before the reply.
        subscribe2(api("default_service").listServiceMessages(SYSTEM, uid, token, size, current),
                bean -> {
                    if (view != null) view.onMessagesLoaded(bean.isSuccess() ? bean.getRealDate() : null);
                }, throwable -> {
                    if (view != null) view.onMessagesLoaded(null);
                });
    }

    public void queryAnswer(String uid, int id) {
        request(api("default_service").getKefuAnswer(SYSTEM, uid, id), answer -> view.showAnswer(answer), false);
    }

    /**
     * The picture, video and property values are passed through unchanged, in the order of the
     * server's parameters.
     */
    public void sendQuestion(String uid, String type, String contact, String phoneModel, String network, String systemVersion,
                             String appVersion, String content, String picture1, String picture2, String picture3,
                             String video1, String property1) {
        request(api("default_service").submitQuestion(SYSTEM, uid, type, contact, phoneModel, network, systemVersion,
                appVersion, content, picture1, picture2, picture3, video1, property1), answers -> view.showAnswers(answers), false);
    }
}
