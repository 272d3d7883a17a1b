/*
 * Asks for a phone number and, when Next is tapped, passes it on to TransferCheckPhoneFragment.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ruffian.library.widget.REditText;

public class TransferPhoneFragment extends BaseFragment {


    @BindView(R2.id.phone)
    REditText phone;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_transfer_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {

    }

    @OnClick(R2.id.next)
    public void onViewClicked() {
        String str_phone = phone.getEditableText().toString();
        // Only empty text is rejected with a toast. Any other input, even a string of spaces, is
        // passed on untrimmed and unchecked under the phone key.
        if (TextUtils.isEmpty(str_phone)) {
            ToastHelper.showToast("请输入手机号码");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", str_phone);
            jumpWithBundle("选择转移设备", TransferCheckPhoneFragment.class, bundle);

        }
    }
}
