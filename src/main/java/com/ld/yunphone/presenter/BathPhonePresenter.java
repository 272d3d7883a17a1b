package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtil;
import com.ld.yunphone.iview.IBathPhoneView;

/**
 * Presenter for the group screen of the phone list.
 */
public class BathPhonePresenter extends RxPresenter<IBathPhoneView.view> implements IBathPhoneView.presenter {


    @Override
    public void getYunPhone(String token, String userId, int current, int size, Integer groupId, int system) {
        PresenterBean<PhoneRsp> presenterBean = new PresenterBean<>();
        presenterBean.showTips = false;
        presenterBean.showProgress = false;
        presenterBean.callBack = rsps -> {
            mView.getYunPhone(rsps);
        };
        // Unlike the other list presenters, a non-success state here is only logged, so the view
        // gets no error.
        presenterBean.otherState = (code, error)->{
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
    public void groupSave(String token, String userId, String deviceIds, int groupId) {
        // Result types: 0 for save, 1 for delete, 2 for moving devices.
        executeShowTipBase(getApiService("default_service").groupSave(token,userId,deviceIds,groupId),
               obj-> { mView.getResult(0, "成功");
               },false);
    }

    @Override
    public void groupDelete(String token, String userId, int groupId) {
        // Delete expects no response body, so it uses executeNoResult.
        executeNoResult(getApiService("default_service").groupDelete( token,  userId, groupId),
                () -> { mView.getResult(1, "成功");
                },false);
    }

    @Override
    public void groupYunDevices(String token, String userId, String deviceIds, int groupId) {
        executeShowTipBase(getApiService("default_service").groupYunDevices(token,userId,deviceIds,groupId),
                obj-> { mView.getResult(2, "成功");
                },false);
    }
}
