/*
 * Runs the settings screen. It restores six on/off preferences from SpUtil into switches, writes
 * each change back, and routes taps on list rows to cache cleanup, logout, restart or sub-screens.
 * configViews dereferences the switches and labels directly, so the view fields must already be
 * bound when it runs. onResume refreshes the float-action alpha label each time the screen
 * returns. The constructor and onDetach compare the shared maintenance-tag flag across the
 * fragment's lifetime.
 */
package com.ld.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.mine.glide.UnicornUtil;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.AppRestarter;
import com.ld.projectcore.utils.DownloadManager;
import com.ld.projectcore.utils.FileDownloadManager;
import com.ld.projectcore.utils.FileUtils2;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BadgeHelper;
import com.ld.sdk.account.AccountApiImpl;

public class SettingFragment extends BaseFragment {

    @BindView(R2.id.Rl_clean_apk)
    RelativeLayout RlCleanApk;
    @BindView(R2.id.Rl_clean_cache)
    RelativeLayout RlCleanCache;
    @BindView(R2.id.switch_recommend)
    SwitchCompat switchRecommend;
    @BindView(R2.id.switch_phone_back_confirm)
    SwitchCompat switchPhoneBackConfirm;
    @BindView(R2.id.switch_check_last_group)
    SwitchCompat switchCheckLastGroup;
    @BindView(R2.id.switch_screen_landscape_rotation_control)
    SwitchCompat switchScreenLandscapeRotationControl;
    @BindView(R2.id.switch_land_navigation_bar_control)
    SwitchCompat switchLandNavigationBarControl;
    @BindView(R2.id.record_control)
    SwitchCompat switchRecordControl;
    @BindView(R2.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R2.id.tv_current_alpha)
    TextView tvCurrentActionAlpha;
    @BindView(R2.id.tv_about_us)
    TextView tvAboutUs;
    AccountApiImpl accountApi;
    /**
     * badgeHelper and badgeTarget pair the badge with the TextView it was bound to. This lets
     * showUpdateBadge tell when tvAboutUs is a different view object and rebind.
     */
    private BadgeHelper badgeHelper;
    private TextView badgeTarget;
    /**
     * Snapshot of BaseApplication.isShowMaintainTag taken when the fragment object is constructed,
     * not when its view is created; onDetach compares against it.
     */
    private boolean wasMaintainTagShown;

    public SettingFragment() {
        wasMaintainTagShown = BaseApplication.isShowMaintainTag;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_setting;
    }

    @Override
    public void configViews() {
        accountApi = AccountApiImpl.getInstance();
        // The clean-APK row is hidden when ChannelHelper.is12107Channel is set and made visible
        // otherwise.
        if(ChannelHelper.is12107Channel){
            if(RlCleanApk != null){
                RlCleanApk.setVisibility(View.GONE);
            }
        }else{
            if(RlCleanApk != null){
                RlCleanApk.setVisibility(View.VISIBLE);
            }
        }
        // Only ever adds or enables a badge and never removes one, so with isUpdate false the
        // about-us label is left as it was.
        showUpdateBadge();
        // Each switch follows the same order: read the stored flag with its default, set the
        // switch, then attach the listener. Because the listener is attached last, setChecked here
        // does not fire it, so restoring a value causes no write and no event. Defaults are true
        // for every key except is_check_last_group, which starts false.
        boolean isShowRecommend = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_oppen_recommend", true);
        switchRecommend.setChecked(isShowRecommend);
        // The label has to be set here from the stored value because the listener that normally
        // updates it is not attached yet.
        updateRecommendText(isShowRecommend);
        switchRecommend.setOnCheckedChangeListener(this::onRecommendToggled);
        boolean isNeedConfirm = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_phone_back_confirm", true);
        switchPhoneBackConfirm.setChecked(isNeedConfirm);
        switchPhoneBackConfirm.setOnCheckedChangeListener((buttonView, isChecked) -> onPhoneBackConfirmToggled(buttonView, isChecked));
        boolean isNeedCheckLastGroup = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_check_last_group", false);
        switchCheckLastGroup.setChecked(isNeedCheckLastGroup);
        switchCheckLastGroup.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckLastGroupToggled(buttonView, isChecked));
        boolean landscapeRotationAllowed = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_landscape_ratation", true);
        switchScreenLandscapeRotationControl.setChecked(landscapeRotationAllowed);
        switchScreenLandscapeRotationControl.setOnCheckedChangeListener((buttonView, isChecked) -> onLandscapeRotationToggled(buttonView, isChecked));
        boolean landHideNavigation = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_landscape_hide_navigation_bar", true);
        switchLandNavigationBarControl.setChecked(landHideNavigation);
        switchLandNavigationBarControl.setOnCheckedChangeListener((buttonView, isChecked) -> onLandNavigationBarToggled(buttonView, isChecked));
        boolean forceRecord = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_force_record", true);
        switchRecordControl.setChecked(forceRecord);
        switchRecordControl.setOnCheckedChangeListener((buttonView, isChecked) -> onRecordControlToggled(buttonView, isChecked));
    }

    /**
     * Unlike the other toggle handlers this one is not static, because it also refreshes
     * tvRecommend to match the new state.
     */
    private void onRecommendToggled(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_oppen_recommend", isChecked);
        updateRecommendText(isChecked);
    }

    private static void onPhoneBackConfirmToggled(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_phone_back_confirm", isChecked);
    }

    /**
     * Besides persisting the flag, posts event code 64 carrying the new boolean to EventBus
     * subscribers for that code.
     */
    private static void onCheckLastGroupToggled(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_check_last_group", isChecked);
        EventBus.getInstance().post(64, isChecked);
    }

    private static void onLandscapeRotationToggled(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_landscape_ratation", isChecked);
    }

    private static void onLandNavigationBarToggled(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_landscape_hide_navigation_bar", isChecked);
    }

    private static void onRecordControlToggled(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(BaseApplication.getsInstance(), "is_force_record", isChecked);
    }

    /**
     * All setup happens in configViews; nothing is loaded here.
     */
    @Override
    public void initData() {
    }

    /**
     * Marks the about-us entry with a badge when an update is available.
     */
    private void showUpdateBadge() {
        // A new helper is created on first use and again whenever tvAboutUs is a different object
        // than the one last bound, for example after the view hierarchy is rebuilt. Otherwise the
        // existing helper is simply re-enabled.
        if (BaseApplication.isUpdate) {
            if (badgeHelper == null || badgeTarget != tvAboutUs) {
                badgeTarget = tvAboutUs;
                badgeHelper = new BadgeHelper(getContext());
                badgeHelper.setBadgeType(0)
                        .setBadgeOverlap(false)
                        .bindToTargetView(tvAboutUs);
            }
            badgeHelper.setBadgeEnable(true);
        }
    }
    /**
     * Reads float_action_alpha with AppConstants.hundredE as the default. Exactly that value shows
     * the fixed opaque label; any other value is shown as a percentage, so a stored 60 becomes
     * "60%".
     */
    private void updateActionAlphaText() {
        int curActionAlpha = SpUtil.getInt4(BaseApplication.getsInstance(), "float_action_alpha", AppConstants.hundredE);
        String txt = curActionAlpha == AppConstants.hundredE ? "不透明" : curActionAlpha + "%";
        tvCurrentActionAlpha.setText(txt);
    }
    private void updateRecommendText(boolean recommendOpen) {
        String s = recommendOpen ? getString(R.string.open_recommend) : getString(R.string.close_recommend);
        tvRecommend.setText(s);
    }
    /**
     * The alpha label is re-read on every resume rather than once in configViews, so it reflects
     * whatever float_action_alpha holds when the user returns, for example from the
     * FloatActionFragment opened by a row below.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateActionAlphaText();
    }

    /**
     * This single handler serves every clickable row, and the branch is chosen by view id. Ids not
     * listed in this annotation never reach it, so a new row needs both an id here and a branch
     * below.
     */
    @OnClick({R2.id.Rl_clean_apk, R2.id.Rl_clean_cache, R2.id.rl_about_us, R2.id.Rl_exit_login
            , R2.id.rl_float_action_alpha, R2.id.Rl_restart_app, R2.id.message_manager, R2.id.rl_collect_user_info
            , R2.id.rl_share_user_info})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.Rl_clean_apk) {
            // Removes the directory at FileDownloadManager.apkDirPath and clears DownloadManager's
            // history before showing the toast.
            FileUtils2.deleteDir(FileDownloadManager.apkDirPath);
            DownloadManager.clearHistory(getContext());
            ToastHelper.showToast("清除完成");

        } else if (viewId == R.id.Rl_clean_cache) {
            // clearCache's result only decides whether the toast appears; AppRestarter.reset() is
            // called either way.
            boolean r = FileUtils2.clearCache(getBaseActivity());
            AppRestarter.reset();
            if(r){
                ToastHelper.showToast("清除完成");
            }

        } else if (viewId == R.id.rl_about_us) {
            jumpToCommon(getString(R.string.frag_about_us_about_us), AboutUsFragment.class);

        } else if (viewId == R.id.Rl_exit_login) {
            // Logs out in two places: UnicornUtil first, then the app's UserSession with the
            // hosting activity.
            UnicornUtil.logout();
            UserSession.getInstance().logout(getBaseActivity());

        } else if (viewId == R.id.rl_float_action_alpha) {
            jumpToCommon(getString(R.string.frag_setting_float_action_alpha), FloatActionFragment.class);

        } else if (viewId == R.id.Rl_restart_app) {
            // relaunchApp(true) restarts the app and kills the current process.
            AppUtils.relaunchApp(true);

        } else if (viewId == R.id.message_manager) {
            jumpToCommon(getString(R.string.open_notification), MessageManagerFrament.class);
            
        } else if(viewId == R.id.rl_collect_user_info){
            jumpToCommon(getString(R.string.frag_collect_user_info), CollectUserInfoFragment.class);
        }else if(viewId == R.id.rl_share_user_info){
            // The web screen receives its page address under the "url" key of the bundle, and its
            // class comes from RouteNavigator.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.policy.example/policy/privacy-share-list.html");
            jumpWithBundle(getString(R.string.frag_share_third_party_user_info), RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Notify listeners when the maintenance tag state changed while this screen was open
        if (wasMaintainTagShown != BaseApplication.isShowMaintainTag) {
            EventBus.getInstance().post(11, 6);
        }
    }

}
