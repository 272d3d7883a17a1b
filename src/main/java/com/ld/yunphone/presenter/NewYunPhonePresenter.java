package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtil;
import com.ld.yunphone.iview.INewYunPhoneView;

import java.util.List;

/**
 * Presenter for the new phone list screen.
 */
public class NewYunPhonePresenter extends RxPresenter<INewYunPhoneView.view> implements INewYunPhoneView.presenter {
    @Override
    public void getYunPhoneList(String token, String userId, int current, int size, Integer groupId, int system, boolean isShowProgress) {
        PresenterBean<PhoneRsp> presenterBean = new PresenterBean<>();
        presenterBean.showTips = false;
        presenterBean.showProgress = isShowProgress;
        presenterBean.callBack = rsps -> {
            mView.getYunPhone(rsps);
        };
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
    public void groupList(String token, String userId, String appId) {
        // Raw List type: the items are assumed to be GroupRsps.DataBean when passed to the view.
        PresenterBean<List> presenterBean = new PresenterBean<>();
        presenterBean.showTips = false;
        presenterBean.showProgress = false;
        presenterBean.callBack = rsps -> {
            // Calls toString on the result, so a null result throws before the view is reached.
            LogUtil.e("获取分组 result="+rsps.toString());
            mView.getYunGroup(rsps);
        };
        presenterBean.otherState = (code, error)->{
            LogUtil.e("获取分组出错code="+code+";"+error);
        };
        presenterBean.error = throwable -> {
            LogUtil.e("获取分组出错error" + throwable);
        };

        dataDealWith(getApiService("default_service").groupList(token,userId,appId),
                presenterBean);
    }

    @Override
    public void getSaleInfo() {
        // Sale info takes no token or user.
        execute(getApiService("default_service").getSaleInfo(), (sale) -> {
            mView.getSaleInfo(sale);
        }, false);
    }

}
