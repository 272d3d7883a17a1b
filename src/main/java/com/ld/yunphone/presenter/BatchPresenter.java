/*
 * Turns each batch-screen action into a request on the default_service API and routes the outcome
 * to the view held in mView. Listing and renewal build a PresenterBean to set tip and progress
 * behaviour and to split success from non-success states; prices, reboot and reset use the shorter
 * execute helpers with a false flag. Batch reboot and batch reset differ only in the endpoint they
 * call.
 */
package com.ld.yunphone.presenter;

import android.view.View;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.utils.LogUtil;
import com.ld.yunphone.iview.IBatchView;

public class BatchPresenter extends RxPresenter<IBatchView.view> implements IBatchView.presenter {
    @Override
    public void getYunPhoneList(String token, String userId, int current, int size, Integer groupId, int system, boolean isShowProgress) {
        PresenterBean<PhoneRsp> presenterBean = new PresenterBean<>();
        presenterBean.showTips = false;
        presenterBean.showProgress = isShowProgress;
        presenterBean.callBack = rsps -> {
            mView.getYunPhone(rsps);
        };
        // A non-success state both informs the view, with this request's userId, and logs; a
        // thrown error is only logged, so the view hears nothing in that case.
        presenterBean.otherState = (code, error)->{
            mView.getYunPhoneError(code,error,userId);
            LogUtil.e("获取云手机出错code="+code+";"+error);
        };
        presenterBean.error = throwable -> {
            LogUtil.e("获取云手机出错error" + throwable);
        };

        dataDealWith(getApiService("default_service").getYunPhonelist(
                token, userId, current, size, groupId, system, 1),
                presenterBean);
    }

    @Override
    public void getYunPP(String token, String userId, int type, int size,View v) {
        execute(getApiService("default_service").getYPPlist(token, userId, type,size), (list) -> {
            // The clicked View v is captured by the lambda and handed back together with the list.
            mView.getYunPP(list,v);
        }, false);
    }

    @Override
    public void batchReboot(String token, String userId, String deviceIds) {
        executeNoResult(getApiService("default_service").
                BatchReboot(token, userId, deviceIds), () -> {
            mView.getResult(0,"成功");
        }, false);
    }

    @Override
    public void batchReset(String token, String userId, String deviceIds) {
        executeNoResult(getApiService("default_service").
                BatchReset(token, userId, deviceIds), () -> {
            mView.getResult(0,"成功");
        }, false);
    }


    @Override
    public void getPhoneRenew(String token, String userId, int period, String duration) {
        PresenterBean<YunPhonePayBean> presenterBean = new PresenterBean<>();
        presenterBean.showTips = false;
        presenterBean.showProgress = true;
        presenterBean.callBack = bean -> {
            // A null renewal body is dropped without any callback to the view.
            if (bean != null) {
                mView.getPhoneBuy(bean);
            }
        };
        // No throwable handler is set here, unlike the list request.
        presenterBean.otherState = (code, s) -> {
            mView.payError(code,s);
        };
        dataDealWith(getApiService("default_service").getPhoneRenew(token,userId,period,duration)
                , presenterBean);
    }
}
