package com.ld.projectcore.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.UpdateRsp;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.view.UpdateDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the update service for the newest version; a newer one marks BaseApplication.isUpdate (the settings
 * badges read it) and opens UpdateDialogFragment, which downloads and installs it. The check the home runs
 * by itself skips the dialog for three days after the user ticked "not now" on it; a check the user asked
 * for (showToast) always shows it, and also tells when there is none or the check failed.
 */
public class UpdateChecker {
    static final long NOT_REMIND_MILLIS = 3 * 24 * 3600_000L;

    public static Disposable checkUpdate(FragmentActivity activity, boolean showToast) {
        return ApiClientManager.getInstance().createService("app_update").checkAppUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    UpdateRsp update = bean.isSuccess() ? bean.data : null;
                    if (update != null && update.versionCode > AppUtils.getAppVersionCode()) {
                        BaseApplication.isUpdate = true;
                        if (showToast || !remindPaused(activity)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("update", update);
                            bundle.putBoolean("isShowNotAlert", !showToast);
                            UpdateDialogFragment.newInstance(bundle).show(activity.getSupportFragmentManager(), "update");
                        }
                    } else if (showToast) {
                        ToastHelper.showToast("已是最新版本");
                    }
                }, e -> {
                    if (showToast) {
                        ToastHelper.showToast("检查更新失败");
                    }
                });
    }

    /** Whether the user ticked "not for three days" less than three days ago. */
    static boolean remindPaused(FragmentActivity activity) {
        long since = SpUtil.getLong(activity, AppConstants.isNotNoteThreeDaysUpdateKey, 0L);
        return since > 0 && System.currentTimeMillis() - since < NOT_REMIND_MILLIS;
    }
}
