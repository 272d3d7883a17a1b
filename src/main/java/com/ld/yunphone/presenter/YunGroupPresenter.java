package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.utils.LogUtil;
import com.ld.yunphone.iview.IYunGroupView;

import java.util.List;

/**
 * Presenter for creating, listing, assigning and deleting phone groups.
 */
public class YunGroupPresenter extends RxPresenter<IYunGroupView.view> implements IYunGroupView.presenter {
    /**
     * This is the success code sent after devices are moved into a group, so the view can tell it
     * apart from the 0 sent by save and delete.
     */
    public static final int SUCCESS__THIS=123456;
    @Override
    public void groupList(String brand, String token, String qOrder) {
        PresenterBean<List> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = false;
        // list must be non-null here, since toString is called before it is handed to the view.
        bean.callBack = (OnExecutedSuccess<List>) list -> {
            LogUtil.e("获取分组 result=" + list.toString());
            mView.getYunGroup(list);
        };
        bean.otherState = (code, msg) -> {
            mView.getError(code,msg);
            LogUtil.e("获取分组出错code=" + code + ";" + msg);
        };
        // Transport errors pass an empty code to the view, unlike the server code used for status
        // errors.
        bean.error = error -> {
            mView.getError("","网络好像开小差了."+error);
            LogUtil.e("获取分组出错error" + error);
        };
        dataDealWith(getApiService("default_service").groupList(brand,token,qOrder), bean);
    }

    @Override
    public void groupSave(String brand, String token, String qOrder) {
        // The overload without an id creates a group, and the one with an id saves an existing
        // group; both report 0.
        executeNoResult(getApiService("default_service").groupSave(brand,token,qOrder),
                ()->mView.getResult(0,"成功"),false);
    }

    @Override
    public void groupYunDevices(String brand, String token, String qOrder, int pid) {
        executeShowTipBase(getApiService("default_service").groupYunDevices(brand,token,qOrder,pid),
                o -> mView.getResult(SUCCESS__THIS,"成功"),false);
    }

    @Override
    public void groupSave(String brand, String token, String qOrder, int id) {
        executeShowTipBase(getApiService("default_service").groupSave(brand,token,qOrder,id),
                o -> mView.getResult(0,"成功"),false);
    }

    @Override
    public void groupDelete(String brand, String token, int id) {
        executeShowTipBase(getApiService("default_service").groupDelete(brand,token,id),
                o -> mView.getResult(0,"成功"),false);
    }
}
