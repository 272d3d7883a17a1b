package com.ld.mine;

import android.content.Intent;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.PermissionDialog;

/**
 * The first-run permission guide the splash opens: it explains the permissions the app uses; once the
 * user agrees, the guide is marked done, the SDKs that App left for later start, and the splash runs again.
 */
public class PermissionDialogActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.act_permission_dialog;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void configViews() {
        new PermissionDialog.PermissionDialogBuilder()
                .setTitle("权限说明")
                .setPermissionFlags(PermissionDialog.PERMISSION_PHONE | PermissionDialog.PERMISSION_STORAGE)
                .setLeftText("不同意")
                .setRightText("同意")
                .setListener(new PermissionDialog.PermissionListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        SpUtil.putBoolean(getApplicationContext(), "isShowDialog", false);
                        AppInitializer.initSdks(getApplication());
                        Intent splash = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        if (splash != null) {
                            startActivity(splash);
                        }
                        finish();
                    }
                })
                .build(this);
    }

    @Override
    public void initData() {
    }
}
