/*
 * Menu page with two entries for changing the password. One opens the old-password form, and the
 * other opens the form from the mine module that verifies by phone. The views are bound in
 * onCreateView so the two row clicks reach onViewClicked, and they are released in onDestroyView.
 */
package com.ld.dianquan.function.me.setting;

import com.ld.mine.setting.AlterPswdForPhoneFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;

/**
 * 密码修改
 */

public class PasswordFrag extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_password;
    }

    @OnClick({ R.id.Rl_modification_password, R.id.Rl_modification_password_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rl_modification_password:
                openPage("原密码修改",AlterPasswordFragment.class);
                break;
            case R.id.Rl_modification_password_phone:
                openPage("手机修改",AlterPswdForPhoneFragment.class);
                break;
        }
    }

    /**
     * Set in onCreateView and used only in onDestroyView.
     */
    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown removes both row click listeners.
        unbinder.unbind();
    }
}
