/*
 * Shows whether the user has bound WeChat and followed the public account, and whether three
 * reminder items are unlocked by having both. initData reads two flags from the fragment
 * arguments, then three update methods restyle the buttons, tips and unlock labels from those
 * flags. The view fields they touch are filled by WxMsgSettingFragment_ViewBinding. A click on the
 * bind button starts the WeChat binding flow and closes the activity at once. A click on the copy
 * button copies to the clipboard and closes the activity one second later.
 */
package com.ld.mine.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.login.ThirdPartyLogin;
import com.ld.projectcore.utils.ClipboardUtils;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.RTextView;

public class WxMsgSettingFragment extends BaseFragment {

    /**
     * Argument keys read in initData. Callers must store booleans under these keys, and a missing
     * key reads as false.
     */
    public static final String BIND_WX_EXTRA = "IS_BIND_WX";
    public static final String FOLLOW_WX_EXTRA = "IS_FOLLOW_WX";

    @BindView(R2.id.bind_wx)
    RTextView bindWx;
    @BindView(R2.id.cpoy_wx_public_account)
    RTextView followWx;
    @BindView(R2.id.tip_binded_wx)
    RTextView tipBindedWx;
    @BindView(R2.id.tip_follwed_wx)
    RTextView tipFollwedWx;
    @BindView(R2.id.tip_ly_bnormal_hangup)
    RTextView tipLyBnormalHangup;
    @BindView(R2.id.tip_maturity)
    RTextView tipMaturity;
    @BindView(R2.id.tip_arrival_reminder)
    RTextView tipArrivalReminder;

    /**
     * Both flags start false, so without an arguments Bundle the screen shows unbound, unfollowed
     * and locked.
     */
    private boolean isBindWx = false;
    private boolean isFollowWx = false;

    @Override
    public int getLayoutResId() {
        return R.layout.frg_wx_msg_setting;
    }

    @Override
    public void configViews() {
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), 0, 0);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // Returns no presenter; nothing on this screen issues requests through one.
        return null;
    }

    @Override
    public void initData() {
        Bundle bd = getArguments();
        // getArguments is null when the fragment was created without arguments, and then both
        // flags keep their false defaults.
        if (bd != null) {
            isBindWx = bd.getBoolean(BIND_WX_EXTRA);
            isFollowWx = bd.getBoolean(FOLLOW_WX_EXTRA);
        }
        updateBindWxView();
        updateFollowWxView();
        // Runs after both flags are set, because the unlock state depends on both of them.
        updateUnlockItems();
    }

    /**
     * 更新是否绑定了 微信
     */
    private void updateBindWxView() {
        // When bound, the button is disabled so it can't be tapped again, greyed out, and the
        // bound tip is shown.
        if (isBindWx) {
            bindWx.setEnabled(false);
            bindWx.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_E6E6E6));
            bindWx.setTextColor(getResources().getColor(R.color.color_999999));
            tipBindedWx.setVisibility(View.VISIBLE);
            bindWx.setText("已绑定");
        } else {
            bindWx.setEnabled(true);
            bindWx.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_FFB83D));
            bindWx.setTextColor(getResources().getColor(R.color.white));
            tipBindedWx.setVisibility(View.GONE);
            bindWx.setText("去绑定");
        }
    }

    //更新是否 关注了微信公众，
    private void updateFollowWxView() {
        // Same pattern as the bind button, except the text colour is left unchanged in both
        // states.
        if (isFollowWx) {
            followWx.setEnabled(false);
            followWx.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_E6E6E6));
            tipFollwedWx.setVisibility(View.VISIBLE);
            followWx.setText("已关注");
        } else {
            followWx.setEnabled(true);
            followWx.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_FFB83D));
            tipFollwedWx.setVisibility(View.GONE);
            followWx.setText("复制公众号并关注");
        }
    }

    /**
     * 更新解锁的项
     */
    private void updateUnlockItems() {
        // Unlocks only when both are true. For example, bound but not followed sets all three
        // labels to "未解锁" on the CCCCCC grey.
        if (isFollowWx && isBindWx) {
            // 全部解锁
            tipMaturity.setText("已解锁");
            tipLyBnormalHangup.setText("已解锁");
            tipArrivalReminder.setText("已解锁");
            tipMaturity.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_86F282));
            tipLyBnormalHangup.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_86F282));
            tipArrivalReminder.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_86F282));
        } else {
            // 未解锁
            tipMaturity.setText("未解锁");
            tipLyBnormalHangup.setText("未解锁");
            tipArrivalReminder.setText("未解锁");
            tipMaturity.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_CCCCCC));
            tipLyBnormalHangup.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_CCCCCC));
            tipArrivalReminder.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_CCCCCC));
        }
    }

    @OnClick({R2.id.bind_wx, R2.id.cpoy_wx_public_account})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bind_wx) { //绑定微信
            startWxBind();
            // The activity closes right after startWxBind returns, including when that method
            // returned early without starting anything.
            finishActivity();
        } else if (viewId == R.id.cpoy_wx_public_account) { // 复制公众号
            ClipboardUtils.copyToClipboard(getBaseActivity(), "示例应用", "复制成功，请前去微信关注公众号");
            // The Handler is created on the click (main) thread, so finishActivity runs there 1000
            // ms after the copy.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishActivity();
                }
            }, 1000);
        }
    }

    private void startWxBind() {
        Session session = getCurrentSession();
        //没有登录，或者已经绑定，直接返回
        if (session == null || RiskUtils.isWxBound(session)) {
            return;
        }

        if (ThirdPartyLogin.navigateToInstallStatusAlt(getString(R.string.login_not_install_wei_xin_hint))) {
            return;
        }
        ThirdPartyLogin.bindWeChat(getBaseActivity());
    }

    private Session getCurrentSession() {
        // Asks the account SDK for the current session using the application context. The caller
        // treats null as not logged in.
        return AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
    }
}
