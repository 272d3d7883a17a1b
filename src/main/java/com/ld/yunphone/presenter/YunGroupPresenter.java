/*
 * Manages device groups: it lists them, renames, saves and deletes them, and moves devices into
 * one. The list goes through RequestOptions so that both status failures and errors reach the
 * view's getError. The other calls use request and report success through getResult with a code
 * and a fixed text.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.iview.IYunGroupView;

import java.util.List;

public class YunGroupPresenter extends RxPresenter<IYunGroupView.view> implements IYunGroupView.presenter {
    /**
     * groupYunDevices sends this as its result code, while the other group actions send 0.
     */
    public static final int SUCCESS__THIS=123456;
    @Override
    public void groupList(String brand, String token, String qOrder) {
        RequestOptions<List<GroupRsps.DataBean>> bean = new RequestOptions<>();
        bean.showMessage = false;
        bean.showProgressDialog = false;
        bean.dataCallback = list -> {
            LogUtils.e("获取分组 result=" + list.toString());
            view.getYunGroup(list);
        };
        bean.otherStateListener = (code, msg) -> {
            view.getError(code,msg);
            LogUtils.e("获取分组出错code=" + code + ";" + msg);
        };
        // An error is sent to getError with an empty code and a fixed message followed by the
        // error text, so the view sees both kinds of failure.
        bean.errorCallback = error -> {
            view.getError("","网络好像开小差了."+error);
            LogUtils.e("获取分组出错error" + error);
        };
        executeRequestAndCheck(api("default_service").listDeviceGroups(brand, token, qOrder, 0), bean);
    }

    @Override
    public void groupSave(String brand, String token, String qOrder) {
        request(api("default_service").renameDeviceGroup(brand,token,qOrder),
                ()->view.getResult(0,"成功"),false);
    }

    @Override
    public void groupYunDevices(String brand, String token, String qOrder, int pid) {
        request(api("default_service").addDevicesToGroup(brand,token,qOrder,pid),
                () -> view.getResult(SUCCESS__THIS,"成功"),false);
    }

    /**
     * This overload of groupSave takes a group id and calls saveDeviceGroup, while the
     * three-argument form calls renameDeviceGroup.
     */
    @Override
    public void groupSave(String brand, String token, String qOrder, int id) {
        request(api("default_service").saveDeviceGroup(brand,token,qOrder,id),
                () -> view.getResult(0,"成功"),false);
    }

    @Override
    public void groupDelete(String brand, String token, int id) {
        request(api("default_service").deleteDeviceGroup(brand,token,id),
                () -> view.getResult(0,"成功"),false);
    }
}
