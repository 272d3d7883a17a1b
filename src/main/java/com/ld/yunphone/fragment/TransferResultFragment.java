/*
 * Shows the outcome of a device transfer from the code and msg arguments. A code of "0" means
 * success and msg is shown as the order number; any other code, including a missing one, shows msg
 * as the failure reason. The system back action and the home button both post the same two
 * EventBus events and then open the home screen.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;

public class TransferResultFragment extends BaseFragment implements CommonActivity.BackHandler {

    @BindView(R2.id.icon)
    ImageView icon;
    @BindView(R2.id.tv_result)
    TextView tvResult;
    @BindView(R2.id.des)
    TextView des;
    private String code;
    private String msg;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_transfer_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            code = arguments.getString("code");
            msg = arguments.getString("msg");
        }

        // Comparing from the literal keeps a null code on the failure branch.
        if ("0".equals(code)) {
            //成功
            icon.setImageResource(R.drawable.ic_transfer_suc);
            tvResult.setText("转移成功");
            des.setText("转移单号:" + msg);
        } else {
            //失败
            icon.setImageResource(R.drawable.ic_transfer_error);
            tvResult.setText("转移失败");
            des.setText("失败原因:" + msg);
        }
    }


    /**
     * 直接返回首页
     */
    @Override
    public boolean handleBack() {
        // Back leads to the home screen rather than the previous screen, and true is returned as
        // the handled result.
        EventBus.getInstance().post(11, 0);
        EventBus.getInstance().post(50, "");
        RouteNavigator.openHome();
        return true;
    }

    @OnClick(R2.id.to_home)
    public void onViewClicked() {
        EventBus.getInstance().post(11, 0);
        EventBus.getInstance().post(50, "");
        RouteNavigator.openHome();
    }
}
