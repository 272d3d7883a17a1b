/*
 * A menu screen with two entries that open the authorize screen and the authorize-record screen.
 * It closes itself when EventBus code 11 arrives. If the isRecommend argument was true, it first
 * posts code 48.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import butterknife.OnClick;

import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.yunphone.R;

public class AuthorizeManageFragment extends BaseFragment {
    /**
     * Taken from the arguments in initData; false when there are no arguments.
     */
    boolean isRecommend;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authorize_manage;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            isRecommend = getArguments().getBoolean("isRecommend");
        }
    }

    @Override
    protected void initViews() {
        // The code-11 subscription is handed to addDisposable, so BaseFragment holds it.
        addDisposable(EventBus.newBuilder(11).setConsumer(this::onAuthorizeEvent).build());
    }

    private void onAuthorizeEvent(Object o) throws Exception {
        refreshAndExit();
    }

    @Override
    public void configViews() {

    }

    @OnClick({R.id.fl_yun_phone_authorize, R.id.fl_yun_phone_authorize_record})
    public void onViewOnClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_yun_phone_authorize:
                // The authorize screen opens with an empty title; the record screen gets "授权记录".
                jumpToCommon("", YunPhoneAuthorizeFragment.class);
                break;
            case R.id.fl_yun_phone_authorize_record:
                jumpToCommon("授权记录", AuthorizeRecordFragment.class);
                break;
            default:
                break;
        }
    }

    /**
     * The event is posted before the screen closes.
     */
    private void refreshAndExit() {
        sendRecommendEvent();
        finishActivity();
    }

    private void sendRecommendEvent() {
        if (isRecommend) {
            EventBus.getInstance().post(48, "");
        }
    }
}
