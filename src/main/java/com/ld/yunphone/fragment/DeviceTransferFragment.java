/*
 * Shows two entries, one to start a device transfer and one for transfer history, and each opens a
 * page through jumpToCommon with a title and a fragment class. Starting a transfer needs a current
 * session whose account has a bound phone number; otherwise a dialog offers to open the bind-phone
 * page instead.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import butterknife.OnClick;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;

public class DeviceTransferFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.frag_transfer;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {

    }


    @OnClick({R.id.Rl_transfer, R.id.Rl_history})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.Rl_transfer) {
            Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
            // With no current session, tapping the transfer entry does nothing.
            if (session != null) {
                if (!session.hasPhone) {
                    // The dialog says a transfer needs a bound phone number, and confirming calls
                    // goBindPhone.
                    SelectDialog selectDialog = new SelectDialog(baseActivity);
                    selectDialog.setContent("转移设备需绑定手机号码,请绑定后再来转移!");
                    selectDialog.setConfirmText("去绑定");
                    selectDialog.setCancelText("取消");
                    selectDialog.setOnConfirmClickListener(this::goBindPhone);
                    selectDialog.show();
                    // Returning here keeps the transfer page from opening behind the dialog.
                    return;
                }
                jumpToCommon("发起转移", TransferPhoneFragment.class);
            }
        } else if (id == R.id.Rl_history) {
            jumpToCommon("历史记录", TransferHistoryFragment.class);
        }
    }

    private void goBindPhone(View view) {
        // Only the class of the router's fragment instance is passed on, and jumpToCommon opens
        // the page from that class.
        jumpToCommon("绑定手机", RouteNavigator.getBindPhoneFragment().getClass());
    }

}
