/*
 * Builds the about screen. configViews writes a version label with the install channel appended
 * when one is found, and underlines the disclaimer, agreement and privacy links. It also puts a
 * badge on the version label while an update is flagged. onViewClicked, wired by the generated
 * binding, opens the three documents in a web fragment by URL and starts an update check when the
 * version label is tapped. The badge helper is kept between configViews calls and rebuilt only
 * when the label view changes.
 */
package com.ld.mine.setting;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.PrivacyText;
import com.ld.projectcore.utils.UpdateChecker;
import com.ld.projectcore.view.BadgeHelper;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class AboutUsFragment extends BaseFragment {


    /**
     * Created lazily when an update is flagged; badgeTarget records which TextView it was bound
     * to, so a replaced view gets a fresh helper.
     */
    private BadgeHelper badgeHelper;
    private TextView badgeTarget;

    @BindView(R2.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R2.id.tv_disclaimer)
    TextView tvDisclaimer;
    @BindView(R2.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R2.id.tv_phone_privacy)
    TextView tvPhonePrivacy;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_about_us;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // With channel abc the label reads 当前版本：4.4.2 (abc); with no channel info or an empty
        // channel it stays 当前版本：4.4.2.
        StringBuilder simBuffer = new StringBuilder();
        simBuffer.append("当前版本：");
        simBuffer.append("4.4.2");
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(BaseApplication.getsInstance());
        if (channelInfo != null && !TextUtils.isEmpty(channelInfo.getChannel())) {
            simBuffer.append(" (");
            simBuffer.append(channelInfo.getChannel());
            simBuffer.append(")");
        }
        tvCurrentVersion.setText(simBuffer.toString());
        // Html.fromHtml wraps each resource string in u tags so the three links render underlined.
        tvDisclaimer.setText(Html.fromHtml("<u>" + getString(R.string.frag_about_disclaimer) + "</u>"));
        tvUserAgreement.setText(Html.fromHtml("<u>" + getString(R.string.frag_about_agreement) + "</u>"));
        tvPhonePrivacy.setText(Html.fromHtml("<u>" + getString(R.string.frag_about_privacy) + "</u>"));


        //更新提醒
        if (BaseApplication.isUpdate) {
            // After the views are rebound, tvCurrentVersion is a new object, so the identity check
            // forces a new helper bound to it; otherwise the existing one is reused.
            if (badgeHelper == null || badgeTarget != tvCurrentVersion) {
                badgeTarget = tvCurrentVersion;
                badgeHelper = new BadgeHelper(getContext());
                badgeHelper
                        .setBadgeType(0)
                        .setBadgeOverlap(false)
                        .bindToTargetView(tvCurrentVersion);
            }
            // The badge is enabled only while BaseApplication.isUpdate is set; no code here turns
            // it off.
            badgeHelper.setBadgeEnable(true);
        }

    }

    @OnClick({R2.id.tv_user_agreement, R2.id.tv_phone_privacy, R2.id.tv_current_version, R2.id.tv_disclaimer})
    public void onViewClicked(View view) {
        // A second guard beyond the binding's debouncing: rapid repeat taps on any of the four
        // views return here.
        if (ClickFilter.getInstance().isFastClick()) return;
        if (view.getId() == R.id.tv_user_agreement) {
            Bundle bundle = new Bundle();
            // Each document is handed to the web fragment in a bundle under the key url.
            bundle.putString("url", PrivacyText.getUserAgreementUrl());
            jumpWithBundle("示例用户协议", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else if (view.getId() == R.id.tv_phone_privacy) {
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getPrivacyPolicyUrl());
            jumpWithBundle("隐私政策", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else if (view.getId() == R.id.tv_current_version) {
            // The update check's Disposable goes to addDisposable so it is tracked with this
            // fragment's other subscriptions.
            addDisposable(UpdateChecker.checkUpdate(getBaseActivity(), true));
        } else if (view.getId() == R.id.tv_disclaimer) {
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getDisclaimerUrl());
            jumpWithBundle(getString(R.string.frag_about_disclaimer), RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        }
    }
}
