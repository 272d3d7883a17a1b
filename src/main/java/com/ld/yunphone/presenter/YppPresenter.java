/*
 * Serves a price screen: it lists prices, places a purchase or renewal order, and fetches reserve
 * info. It uses the execute and dataDealWith path with PresenterBean and mView, not the request
 * and RequestOptions path used by the other presenters. Purchase and renewal are handled the same
 * way: progress is shown, tips are off, a non-null YunPhonePayBean goes to getPhoneBuy, and other
 * states go to payError.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.iview.IYunPhonePriceView;

public class YppPresenter extends RxPresenter<IYunPhonePriceView.view> implements IYunPhonePriceView.presenter{
    @Override
    public void getYunPP(String token, String str, int inner, int inner2) {
        execute(getApiService("default_service").getYPPlist(token,str,inner,inner2),list -> mView.getYunPP(list),false);
    }
    @Override
    public void getPhoneBuy(String str, String token, int id, int inner) {
        PresenterBean<YunPhonePayBean> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = true;
        // The cast to OnExecutedSuccess gives the lambda its target type for the callBack field.
        bean.callBack = (OnExecutedSuccess<YunPhonePayBean>) yunPhonePayBean -> {
            if (yunPhonePayBean!=null){
                mView.getPhoneBuy(yunPhonePayBean);
            }
        };
        bean.otherState = (code, msg) -> mView.payError(code,msg);
        dataDealWith(getApiService("default_service").getPhoneBuy(str,token,id,inner),bean);
    }

    @Override
    public void getPhoneRenew(String str, String token, int id, String coupon) {
        PresenterBean<YunPhonePayBean> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = true;
        // Renewal reports through the view's getPhoneBuy too, so both kinds of order arrive at one
        // view method.
        bean.callBack = (OnExecutedSuccess<YunPhonePayBean>) yunPhonePayBean -> {
            if (yunPhonePayBean!=null){
                mView.getPhoneBuy(yunPhonePayBean);
            }
        };
        bean.otherState = (code, msg) -> mView.payError(code,msg);
        dataDealWith(getApiService("default_service").getPhoneRenew(str,token,id,coupon),bean);
    }

    @Override
    public void getReserve(String str, String token, int id) {
        PresenterBean<ReserveInfo> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = true;
        // Null reserve info is ignored, and the view is not called.
        bean.callBack = (OnExecutedSuccess<ReserveInfo>) rsp -> {
            if (rsp!=null){
                mView.getReserve(rsp);
            }
        };
        // Non-success reserve replies only reach showDedugToast, and the view hears nothing.
        bean.otherState = (code, msg) -> ToastUtils.showDedugToast(msg);
        dataDealWith(getApiService("default_service").getReserve(str,token,id),bean);
    }
}
