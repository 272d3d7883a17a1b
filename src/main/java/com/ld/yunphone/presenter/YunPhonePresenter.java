package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.PresenterBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.LogUtil;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.yunphone.iview.IYunPhoneView;

import java.util.List;

/**
 * Presenter for the main phone list, covering groups, batch reboot and reset, remarks, replacement
 * and sale info.
 */
public class YunPhonePresenter extends RxPresenter<IYunPhoneView.view> implements IYunPhoneView.presenter {
    @Override
    public void getYunPhoneList(String token, String qOrder, int pageIndex, int pageSize, Integer active, int orderPtah, boolean isShow) {
        PresenterBean<PhoneRsp> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = isShow;
        bean.callBack = (OnExecutedSuccess<PhoneRsp>) rsp -> mView.getYunPhone(rsp);
        bean.otherState = (code, msg) -> {
            mView.getYunPhoneError(code, msg, qOrder);
            LogUtil.e("获取云手机出错code=" + code + ";" + msg);
        };
        // Transport errors are logged only, so the view is not called for them.
        bean.error = error -> LogUtil.e("获取云手机出错error" + error);
        dataDealWith(getApiService("default_service").getYunPhonelist(token, qOrder, pageIndex, pageSize, active, orderPtah, 1), bean);
    }

    @Override
    public void groupList(String brand, String token, String qOrder) {
        PresenterBean<List> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = false;
        bean.callBack = (OnExecutedSuccess<List>) list -> {
            LogUtil.e("获取分组 result=" + list.toString());
            mView.getYunGroup(list);
        };
        bean.otherState = (code, msg) -> {
            mView.getError(code, msg);
            LogUtil.e("获取分组出错code=" + code + ";" + msg);
        };
        // A network failure shows the error text to the view with an empty code.
        bean.error = error -> {
            mView.getError("", "网络好像开小差了." + error);
            LogUtil.e("获取分组出错error" + error);
        };
        dataDealWith(getApiService("default_service").groupList(brand, token, qOrder), bean);
    }

    @Override
    public void batchReboot(String token, String str, String id) {
        // This listener is built but never passed on; the reboot result reaches the view through
        // the lambda below.
        OnExecutedSuccess<Object> executedSuccess = new OnExecutedSuccess<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showSingleToast("操作成功");
            }
        };
        executeNoResult(getApiService("default_service").BatchReboot(token, str, id), () -> mView.getResult(0, "成功"), false);
    }

    @Override
    public void batchReset(String token, String str, String id) {
        executeNoResult(getApiService("default_service").BatchReset(token, str, id), () -> mView.getResult(0, "成功"), false);
    }

    /**
     * Unlike YunGroupPresenter, a successful group move reports 0 here and not SUCCESS__THIS.
     */
    @Override
    public void groupYunDevices(String brand, String token, String qOrder, int pid) {
        executeShowTipBase(getApiService("default_service").groupYunDevices(brand,token,qOrder,pid),
                o -> mView.getResult(0,"成功"),false);
    }

    @Override
    public void setPhoneRemark(String token, String str, int id, String remark, String iccid) {
        executeNoResult(getApiService("default_service").setPhoneRemark(token, str, id, remark, iccid), () -> mView.setPhoneRemark(), false);
    }

    @Override
    public void getReplace(String token, String str, int id) {
        PresenterBean<PhoneRsp.RecordsBean> bean = new PresenterBean<>();
        bean.showTips = false;
        bean.showProgress = false;
        // The returned record is not passed on, and the view is only told that the replacement
        // finished.
        bean.callBack = (OnExecutedSuccess<PhoneRsp.RecordsBean>) recordsBean -> {
            mView.getReplace();
        };
        bean.otherState = (code, msg) -> ToastUtils.showSingleToast(msg);
        dataDealWith(getApiService("default_service").getReplace(token, str, id), bean);
    }

    @Override
    public void getSaleInfo() {
        execute(getApiService("default_service").getSaleInfo(), info -> mView.getSaleInfo(info),false);
    }
}
