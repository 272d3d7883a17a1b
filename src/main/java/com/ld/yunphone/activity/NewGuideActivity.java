/*
 * Shows the new-user guide screen with two buttons. Tapping either button records the guide state
 * in shared preferences and closes the screen. The course button also opens a tutorial page before
 * the screen closes.
 */
package com.ld.yunphone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.SpUtil;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;

/**
 * 功能：设备新手引导  <br>
 */
public class NewGuideActivity extends BaseActivity {

    @BindView(R2.id.tv_course)
    TextView tv_course;
    @BindView(R2.id.tv_close)
    TextView tv_close;

    @Override
    public int getLayoutResId() {
        return R.layout.pop_new_guide_1;
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }


    @OnClick({R2.id.tv_course, R2.id.tv_close})
    public void onViewClicked(View view) {
        // This runs before the branch, so the state becomes "1" whichever of the two buttons was
        // tapped.
        SpUtil.putString(BaseApplication.getsInstance(),"guide_state","1");
        if(view.getId()==R.id.tv_course) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", 100755);
            bundle.putInt("type", 1);
            // The bundle carries a fixed id and type to the welfare detail fragment, which opens
            // in a common host activity under the given title.
            jumpCommonActivity("教程", RouteNavigator.getWelfareDetailFragment().getClass(), bundle);
        }
        finish();

    }
}
