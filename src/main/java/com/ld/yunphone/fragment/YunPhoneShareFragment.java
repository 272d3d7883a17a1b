/*
 * Lets the user pick cloud phones and share the first one. A selection arrives as EventBus code 47
 * carrying an AuthorizeManageBean, which fills recordsBeanList and updates the selection text and
 * the button label. Tapping tv_share opens the share record page when the first phone's useStatus
 * is 3, and otherwise submits a share request through sharePresenter. A successful request comes
 * back in showDevice, which marks that phone with useStatus 3, posts code 11 and shares it to a
 * WeChat mini program.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.jaeger.library.StatusBarUtil;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.projectcore.utils.ShareUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.AuthorizeManageBean;
import com.ld.yunphone.contract.DeviceDetailContract;
import com.ld.yunphone.presenter.LendDevicePresenter2;
import com.ld.yunphone.utils.DeviceRecordHelper;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunPhoneShareFragment extends BaseFragment implements DeviceDetailContract.View2 {
    @BindView(R.id.rr_select_yun_phone)
    RRelativeLayout selectPhone;

    @BindView(R.id.status_bar_placeholder)
    View view;

    @BindView(R.id.tv_select_yun_phone)
    TextView selectedNote;

    @BindView(R.id.tv_share)
    RTextView tvShare;

    /**
     * Replaced by each event-47 selection. Only its first element is ever shared or shown by name.
     */
    private List<PhoneRsp.RecordsBean> recordsBeanList;

    /**
     * Created in bindRxPresenter. The tv_share branch dereferences it, so it must be bound before
     * clicks arrive.
     */
    private LendDevicePresenter2 sharePresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_yun_phone_share;
    }

    @Override
    protected void initViews() {
        super.initViews();
        addDisposable(EventBus.newBuilder(47)
                .setConsumer(o -> onAuthorizeSelected(o))
                .build());
    }

    private void onAuthorizeSelected(Object arg) throws Exception {
        if (arg instanceof AuthorizeManageBean) {
            // The list is stored before the size check, so an empty or null selection replaces the
            // previous one, and tv_share then reports that nothing is selected.
            recordsBeanList = ((AuthorizeManageBean) arg).getSelect();
            if (recordsBeanList != null && recordsBeanList.size() > 0) {
                updateSelectionUi(recordsBeanList);
            }
        }
    }

    private void updateSelectionUi(List<PhoneRsp.RecordsBean> phones) {
        if (phones != null && phones.size() > 0) {
            PhoneRsp.RecordsBean firstPhone = phones.get(0);
            String baseName = "";

            // A null first element leaves baseName empty and keeps the current button text.
            if (firstPhone != null) {
                baseName = DeviceHelper.getDeviceDisplayName(firstPhone);

                // Update button text based on status
                if (firstPhone.useStatus == 3) { // already shared
                    tvShare.setText("继续分享");
                } else {
                    tvShare.setText("确认分享");
                }
            }

            // The note is the first phone's display name, with a count added when there are
            // several: three phones whose first name is A give A等3台.
            String deviceNote = phones.size() == 1 ? baseName : baseName + "等" + phones.size() + "台";
            selectedNote.setText(deviceNote);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        sharePresenter = new LendDevicePresenter2();
        sharePresenter.attachView(this);

        return sharePresenter;
    }

    @Override
    public void configViews() {
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), 0, 0);
        // The placeholder height is set to the status bar height only when the parent uses
        // LinearLayout params.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            int screenHeight = BarUtils.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = screenHeight;
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void showDevice(PhoneRsp.RecordsBean rsp) {
        // Only the first selected phone is marked and shared, which matches the single id sent
        // from onViewClicked. Nothing happens while the fragment has no context.
        if (recordsBeanList != null && recordsBeanList.size() > 0) {
            PhoneRsp.RecordsBean firstPhone = recordsBeanList.get(0);
            if (firstPhone != null && getContext() != null) {
                firstPhone.useStatus = 3; // already shared

                tvShare.setText("继续分享");
                EventBus.getInstance().post(11, 0);
                ShareUtils.shareToWeChatMiniProgram(getContext(), firstPhone, System.currentTimeMillis());
                DeviceRecordHelper.record(firstPhone.deviceId);
            }
        }
    }

    @Override
    public void showDeviceMessage(String code, String msg) {
        // Only the message is shown; the code is ignored.
        ToastHelper.showToastShort(msg);
    }

    @OnClick({R.id.iv_back, R.id.rr_select_yun_phone, R.id.tv_share, R.id.tv_right})
    public void onViewClicked(View view) {
        int viewId = view.getId();

        if (viewId == R.id.iv_back) {
            finishActivity();
            return;
        }

        if (viewId == R.id.rr_select_yun_phone) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromShare", true);
            // This fragment learns of the chosen phones only through event 47, which
            // onAuthorizeSelected handles.
            jumpWithBundle("选择分享设备", AuthorizeManageCheckFragment.class, bundle);
            return;
        }

        if (viewId == R.id.tv_share) {
            if (recordsBeanList == null || recordsBeanList.size() == 0) {
                ToastHelper.showToast("你未选择需要分享的云手机");
                return;
            }

            PhoneRsp.RecordsBean phone = recordsBeanList.get(0);

            if (phone.useStatus == 3) { // already shared
                jumpWithTitle(R.color.transparent, "", RouteNavigator.getShareRecordFragment().getClass(), null);
            } else {
                // The request always asks for 1 hour with a fixed borrower value. The user's id
                // and token are read from UserSession at click time.
                String hours = String.valueOf(1);
                // Only the first phone's id goes into deviceIds, even when several phones are
                // selected.
                String device = phone.deviceId + "";

                Map<String, Object> params = new HashMap<>();
                params.put("uid", UserSession.getInstance().getUserId());
                params.put("token", UserSession.getInstance().getToken());
                params.put("deviceIds", device);
                params.put("borrower", "999101");
                params.put("hours", hours);

                sharePresenter.submitDeviceDetail(params);
            }
            return;
        }

        // tv_right opens the same share record page that an already shared phone leads to.
        if (viewId == R.id.tv_right) {
            jumpWithTitle(R.color.transparent, "", RouteNavigator.getShareRecordFragment().getClass(), null);
        }
    }
}
