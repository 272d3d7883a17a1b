package com.ld.projectcore.utils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.UpdateRsp;
import com.ld.projectcore.net.ApiClientManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the update service for the newest version; a newer one marks BaseApplication.isUpdate (the settings
 * badges read it) and is named in a toast. With showToast the user also hears when there is none or the
 * check failed. (The download dialog, UpdateDialogFragment, is not yet in the build.)
 */
public class UpdateChecker {

    public static Disposable checkUpdate(FragmentActivity activity, boolean showToast) {
        return ApiClientManager.getInstance().createService("app_update").checkAppUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    UpdateRsp update = bean.isSuccess() ? bean.data : null;
                    if (update != null && update.versionCode > AppUtils.getAppVersionCode()) {
                        BaseApplication.isUpdate = true;
                        ToastHelper.showToast("发现新版本 " + update.versionName);
                    } else if (showToast) {
                        ToastHelper.showToast("已是最新版本");
                    }
                }, e -> {
                    if (showToast) {
                        ToastHelper.showToast("检查更新失败");
                    }
                });
    }
}
