/*
 * Requests one page of the account's cloud phones for a dialog view and hands back to that view
 * either the page or a failure code and message. A RequestOptions is built to say how each outcome
 * is handled, and then the listing request runs through the base presenter's
 * executeRequestAndCheck.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.iview.IPhoneLeftDialog;

import io.reactivex.BackpressureStrategy;

public class PhoneLeftPresenter extends RxPresenter<IPhoneLeftDialog.view> implements IPhoneLeftDialog.presenter {
    @Override
    public void getYunPhoneList(String token, String qOrder, int pageSize, int pageIndex, Integer active, int orderPtah, boolean isShow) {
        RequestOptions<PhoneRsp> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = isShow;
        bean.dataCallback = rsp -> view.getYunPhone(rsp);
        // A non-success status reaches the view with the qOrder this request was made with, and is
        // then logged.
        bean.otherStateListener = (code, msg) -> {
            view.getYunPhoneError(code, msg, qOrder);
            LogUtils.e("获取云手机出错code=" + code + ";" + msg);
        };
        // Errors are only logged, and the view is not told of them.
        bean.errorCallback = error -> LogUtils.e("获取云手机出错error" + error);
        // The blanks and zeros are fixed arguments, and orderPtah goes as text (3 becomes "3").
        // With LATEST, only the newest item is kept when the consumer falls behind.
        executeRequestAndCheck(api("default_service").listMyDevices(token, qOrder, "", "", 0, String.valueOf(orderPtah), 0,
                pageSize, pageIndex).toFlowable(BackpressureStrategy.LATEST), bean);
    }
}
