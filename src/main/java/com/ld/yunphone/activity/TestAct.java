/*
 * Shows a DragFloatActionButton and two buttons that switch the requested screen orientation.
 * Views are bound with ButterKnife in onCreate, after super.onCreate has run.
 */
package com.ld.yunphone.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.yunphone.R;
import com.ld.yunphone.view.DragFloatActionButton;

public class TestAct extends BaseActivity {

    @BindView(2462)
    DragFloatActionButton manage;

    @Override
    public int getLayoutResId() {
        return R.layout.act_test_drag;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void configViews() {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // When a configuration change is delivered here instead of recreating the activity, the
        // button is told to adjust to it and a redraw is queued with postInvalidate.
        super.onConfigurationChanged(newConfig);
        manage.handleConfigurationChanged();
        manage.postInvalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({2347, 2138})
    public void onViewClicked(View view) {
        // Both bound clicks arrive here: the home view requests portrait, the back view requests
        // landscape, and any other id does nothing.
        if (view.getId() == R.id.home) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (view.getId() == R.id.back) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

}
