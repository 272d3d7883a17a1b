/*
 * Shows the account settings screen: rows that need a signed-in user appear only when AccountApi
 * reports a login, and each row's click opens a page, runs a cleanup, or logs out. onCreateView
 * binds the annotated views and keeps the Unbinder, which u0 releases after calling super.
 * initView creates the AccountApi instance that click handling and updateViewsByLogin both use, so
 * it must have run before either one. initData and x0 both re-apply row visibility, so returning
 * to this screen after a login or logout shows the matching rows.
 */
package com.ld.dianquan.function.me.setting;

import com.ld.mine.setting.AlterPswdForPhoneFragment;
import com.ld.mine.setting.CertificationFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.i_2;
import com.ld.dianquan.App;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.function.main.WebFragment;
import com.ld.dianquan.event.AppEventBus;
import com.ld.dianquan.util.DeviceManager;
import com.ld.dianquan.util.FileUtils;
import com.ld.dianquan.util.ToastUtils;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.model.bean.UserInfo;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment {
    @BindView(R.id.Rl_authentication)
    RelativeLayout RlAuthentication;
    @BindView(R.id.Rl_modification_password)
    RelativeLayout RlModificationPassword;
    @BindView(R.id.Rl_bind_phone)
    RelativeLayout RlBindPhone;
    @BindView(R.id.Rl_clean_apk)
    RelativeLayout RlCleanApk;
    @BindView(R.id.Rl_clean_cache)
    RelativeLayout RlCleanCache;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    @BindView(R.id.Rl_exit_login)
    RelativeLayout Rl_exit_login;
    /**
     * Set in onCreateView and released once in u0; a second unbind on the same binding throws
     * IllegalStateException.
     */
    Unbinder unbinder;
    /**
     * Null until initView runs; it supplies login state, user info and logout for this screen.
     */
    AccountApi userPresenter;
    @BindView(R.id.clean_apk_line)
    View clean_apk_line;
    @BindView(R.id.Rl_modification_password_phone)
    RelativeLayout RlModificationPasswordPhone;
    @BindView(R.id.exit_login_line)
    View exitLoginLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after the base view exists, because it looks up every required id in
        // that view and throws if one is missing.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        userPresenter = new AccountApi();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_setting;
    }

    @Override
    public void initData() {
        updateViewsByLogin();
    }

    /**
     * One handler serves eight ids. R.id.exit_login is the TextView inside the exit row, not
     * Rl_exit_login. Rl_deal has no field and is bound only for clicks.
     */
    @OnClick({R.id.Rl_authentication, R.id.Rl_modification_password, R.id.Rl_bind_phone, R.id.Rl_clean_apk, R.id.Rl_clean_cache, R.id.exit_login, R.id.Rl_modification_password_phone, R.id.Rl_deal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rl_modification_password:
                openFragment(getString(R.string.modification_password), PasswordFrag.class);
                break;
            case R.id.Rl_authentication:
                showFragment(getString(R.string.authentication), CertificationFragment.class);
                break;
            case R.id.Rl_bind_phone:
                // Without a bound phone number the page binds one, otherwise it rebinds
                UserInfo userInfo = userPresenter.getUserInfo();
                // A null userInfo takes the second branch, so a missing account record gets the
                // literal rebind title rather than R.string.bind_phone.
                showFragment(userInfo != null && TextUtils.isEmpty(userInfo.phone) ? getString(R.string.bind_phone) : "换绑手机", BindPhoneFragment.class);
                break;
            case R.id.Rl_clean_apk:
                // The toast appears only when deleteDir returns true; a false result gives the
                // user no feedback.
                if (FileUtils.deleteDir(DeviceManager.apkDir)) {
                    ToastUtils.show("清除完成");
                }
                break;
            case R.id.Rl_clean_cache:
                if (FileUtils.clearCache(App.getInstance().getApplicationContext())) {
                    ToastUtils.show("清除完成");
                }
                break;
            case R.id.exit_login:
                // The event is posted before the stored id and token are blanked and before
                // AccountApi.logout runs.
                AppEventBus.getInstance().post(1, 0);
                // Both keys are overwritten with empty strings, not removed.
                preferences.put("userid", "");
                preferences.put("user_token", "");
                i_2.a("user_vipup", 0);
                i_2.b("user_vipLevel", "");
                userPresenter.logout();
                // Closes the settings page only after logout, so it is not left showing signed-in
                // rows.
                closeFragment();
                break;
            case R.id.Rl_modification_password_phone:
                showFragment(getString(R.string.modification_password_phone), AlterPswdForPhoneFragment.class);
                break;
            case R.id.Rl_deal:
                // WebFragment receives the agreement page address under the "url" key.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.appmaker.example/agreements.html");
                openFragmentWithArgs("星云用户协议", WebFragment.class, bundle);
                break;
            default:
                break;
        }

    }

    @Override
    public void u0() {
        // super runs first, then the bindings are dropped. After this the bound view fields are
        // null, so any later view access here would fail.
        super.u0();
        unbinder.unbind();
    }

    /**
     * Switches five views together. RlCleanApk, RlCleanCache, RlModificationPasswordPhone and
     * exitLoginLine are never changed here and keep their layout visibility.
     */
    private void updateViewsByLogin() {
        if (userPresenter.isLogin()) {
            RlAuthentication.setVisibility(View.VISIBLE);
            RlModificationPassword.setVisibility(View.VISIBLE);
            RlBindPhone.setVisibility(View.VISIBLE);
            Rl_exit_login.setVisibility(View.VISIBLE);
            clean_apk_line.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so hidden rows take up no space in the list.
            RlAuthentication.setVisibility(View.GONE);
            RlModificationPassword.setVisibility(View.GONE);
            RlBindPhone.setVisibility(View.GONE);
            Rl_exit_login.setVisibility(View.GONE);
            clean_apk_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void x0() {
        super.x0();
        // Re-checks login state each time x0 runs, after the base class's own handling.
        updateViewsByLogin();
    }
}
