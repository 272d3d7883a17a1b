package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtil;
import com.ld.yunphone.iview.IPhonePushView;

/**
 * Presenter for the push screen's phone list; its request handling matches the other phone list
 * presenters.
 */
public class PhonePushPresenter extends RxPresenter<IPhonePushView.view> implements IPhonePushView.presenter {
    @Override
    public void getYunPhoneList(String token, String qOrder, int pageIndex, int pageSize, Integer active, int orderPtah, boolean isShow) {
        PresenterBean<PhoneRsp> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = isShow;
        bean.callBack = (OnExecutedSuccess<PhoneRsp>) rsp -> mView.getYunPhone(rsp);
        // The view receives qOrder with the error code so it can match the failure to the list
        // request that caused it.
        bean.otherState = (code, msg) -> {
            mView.getYunPhoneError(code, msg, qOrder);
            LogUtil.e("获取云手机出错code=" + code + ";" + msg);
        };
        // Transport errors are logged only, and the view is never told about them.
        bean.error = error -> LogUtil.e("获取云手机出错error" + error);
        dataDealWith(getApiService("default_service").getYunPhonelist(token, qOrder, pageIndex, pageSize, active, orderPtah, 1), bean);
    }
}
