/*
 * Fetches one page of the account's cloud phones for a push view and hands back to that view
 * either the page or a failure code and message. It fills a RequestOptions with the handlers, then
 * runs the listing request through executeRequestAndCheck.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.iview.IPhonePushView;

import io.reactivex.BackpressureStrategy;

public class PhonePushPresenter extends RxPresenter<IPhonePushView.view> implements IPhonePushView.presenter {
    @Override
    public void getYunPhoneList(String token, String qOrder, int pageSize, int pageIndex, Integer active, int orderPtah, boolean isShow) {
        RequestOptions<PhoneRsp> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = isShow;
        bean.dataCallback = rsp -> view.getYunPhone(rsp);
        // A non-success status goes to the view along with this request's qOrder, and is logged
        // afterwards.
        bean.otherStateListener = (code, msg) -> {
            view.getYunPhoneError(code, msg, qOrder);
            LogUtils.e("获取云手机出错code=" + code + ";" + msg);
        };
        // Errors end in the log only, and no view method is called.
        bean.errorCallback = error -> LogUtils.e("获取云手机出错error" + error);
        // Fixed blanks and zeros fill the other arguments, and orderPtah is sent as text (7
        // becomes "7"). LATEST keeps only the newest emission under backpressure.
        executeRequestAndCheck(api("default_service").listMyDevices(token, qOrder, "", "", 0, String.valueOf(orderPtah), 0,
                pageSize, pageIndex).toFlowable(BackpressureStrategy.LATEST), bean);
    }
}
