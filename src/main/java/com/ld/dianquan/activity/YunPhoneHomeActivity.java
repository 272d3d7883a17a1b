/*
 * Hosts two home tabs in the fl_home container, a phone fragment and a discovery fragment, which
 * switchTab swaps by tag. Public methods run phone actions: editing a note, paying, rebooting,
 * resetting and opening a more-actions sheet. Most actions first store the order id in orderId.
 * Successful note edits, reboots and resets patch the disk-cached record stored under "yun_phone"
 * plus the order id and post bus code 11 with the device id. Pressing back while the phone tab
 * reports loading goes to discovery instead of leaving.
 */
package com.ld.dianquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.dianquan.R;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.CustomDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.fragment.DiscoveryFragment;
import com.ld.yunphone.fragment.YunPhoneFragment;
import com.ld.yunphone.fragment.YunPhonePayFragment;
import com.ld.yunphone.utils.PhoneMoreDialog;
import com.ld.yunphone.view.CustomEditTextDialog;

import io.reactivex.functions.Consumer;

public class YunPhoneHomeActivity extends BaseActivity {
    @BindView(R.id.fl_home)
    FrameLayout flHome;
    @BindView(R.id.rb_yun)
    RadioButton rbYun;
    @BindView(R.id.rb_discovery)
    RadioButton rbDiscovery;
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    private long orderId;
    private int deviceId;
    private long phoneId;

    /**
     * Held in its own field as well as in tabFragments, so back handling and the more-actions
     * sheet use the same instance that switchTab adds.
     */
    YunPhoneFragment  mYunPhoneFragment = new YunPhoneFragment();
    /**
     * The array index doubles as the fragment tag in switchTab: "0" is the phone tab and "1" is
     * discovery.
     */
    private Fragment[] tabFragments = {mYunPhoneFragment, new DiscoveryFragment()};
    private int currentTab = 0;

    private RadioButton checkedRadio;
    private FragmentManager fragmentManager;
    private PhoneMoreDialog moreDialog;


    private AccountApiImpl userInfo;
    private String userId;
    private String userToken;

    private String newNote;
    EditText editText;
    Consumer<BaseBean> successConsumer;
    Consumer<Throwable> errorConsumer;
    /**
     * Static flag that is true from configViews until onDestroy.
     */
    public static boolean isRunning = false;

    public long getOrderId() {
        return orderId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * note must be non-null because the cursor is placed at its length. On confirm, text longer
     * than 100 characters (101, say) is refused with a toast and the dialog stays open; otherwise
     * the edit is sent for device which and the dialog closes.
     */
    public void showNoteDialog(String note, int which) {
        CustomEditTextDialog noteDialog = new CustomEditTextDialog(this);
        editText = noteDialog.getEditText();
        editText.setHint("请输入备注");
        editText.setText(note);
        editText.setSelection(note.length());
        noteDialog.setOnConfirmListener(new CustomEditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String text) {
                newNote = editText.getText().toString();
                if(newNote!=null&&newNote.length()>100){
                    ToastUtils.showToast("备注太长了，请改短");
                    return;
                }
                modifyNote(newNote, which);
                LogUtils.debug("修改备注。modifyNote=" + newNote);
                LogUtils.debug("修改备注。modifyNote2=" +editText.getText().toString());
                noteDialog.dismiss();
            }
        });

        noteDialog.setTitle("修改备注");
        noteDialog.show();
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_phone_home;
    }
    /**
     * Takes the session id and sign from the account SDK and falls back to UserSession for both
     * when the sign is empty; nothing changes when userInfo is null.
     */
    public void refreshUserInfo() {
        if (userInfo != null) {
            userId = userInfo.getCurSession().sessionId;
            userToken = userInfo.getCurSession().sign;
            if (TextUtils.isEmpty(userToken)) {
                userId = UserSession.getInstance().getUserId();
                userToken = UserSession.getInstance().getToken();
            }
        }
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void switchTab(int index) {
        switch (index) {
            case 0:
                // Checking a radio button fires the group listener, which calls switchTab again
                // with the same index. Each call commits at once, so this call then finds any
                // fragment the inner call added and only shows and hides.
                rbYun.setChecked(true);
                break;
            case 1:
                rbDiscovery.setChecked(true);
                break;

        }
        // Each tab is added on first use and only shown or hidden afterwards, so its state
        // survives switching; every other tab found by tag is hidden.
        FragmentManager fm = super.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment;
        for (int i = 0; i < tabFragments.length; i++) {
            String tag = String.valueOf(i);
            fragment = fm.findFragmentByTag(tag);

            if (index == i) {
                if (fragment == null) {
                    ft.add(R.id.fl_home, tabFragments[index], tag);
                } else {
                    ft.show(fragment);
                }
            } else {
                if (fragment != null) {
                    ft.hide(fragment);
                }
            }
        }
        ft.commitNow();
    }


    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void configViews() {
        // The screen stays open while login is launched, and credentials are read at once from
        // whatever session exists.
        userInfo = new AccountApiImpl();
        if (!userInfo.isLogin()) {
            RouteNavigator.openLoginForResult(this, 10001);
        }
        refreshUserInfo();
        isRunning = true;
        // Runs before the group listener is attached, so checking the first radio button here does
        // not trigger a second switch.
        switchTab(0);

        rgHome.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_discovery:
                    switchTab(1);
                    break;
                case R.id.rb_yun:
                    switchTab(0);
                    break;
            }
        });

    }


    @Override
    public void onBackPressed(){
        LogUtils.debug("onBackPressed.mYunPhoneFragment.isBack2Discovery()="+mYunPhoneFragment.isLoading());
        // While the phone tab reports loading, back moves to discovery and clears the flag, so the
        // next back press leaves the screen.
        if(mYunPhoneFragment.isLoading()){
            switchTab(1);
            mYunPhoneFragment.setLoading(false);
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        DeviceManager.INSTANCE.clearAll();
        if (moreDialog != null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss can throw once the
            // activity's state has been saved.
            moreDialog.dismissAllowingStateLoss();
            moreDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Launches the screen without extras; ids arrive later through the setters and action methods.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, YunPhoneHomeActivity.class);
        activity.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void modifyNote(String note, int which) {
        // Both consumers are built once and reused for every later edit, so each success response
        // goes to onNoteModified.
        if(successConsumer==null){
            successConsumer = new Consumer<BaseBean>() {
                @Override
                public void accept(BaseBean bean) throws Exception {
                    onNoteModified(bean);
                }
            };
        }
        if(errorConsumer==null){
            errorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastUtils.showToast(throwable.getMessage());
                }
            };
        }

        // which identifies the device for editDevice, and the fourth argument is sent as null.
        addDisposable(ApiClientManager.getInstance().createService("default_service").editDevice(userId, userToken, which, null, note)
                .compose(RxPresenter.<BaseBean>flowableTransformer())
                .subscribe(successConsumer, errorConsumer));
    }

    public void goToPay(int type, long orderId) {
        LogUtils.debug("go2Pay deviceId=" + type);
        setOrderId(orderId);
        // The value 222 is passed through unchanged to the pay screen (a renewal of this phone).
        Bundle bundle = new Bundle();
        // pay_id carries the current deviceId as text and cardType the given type; the order id
        // only updates orderId.
        bundle.putString("pay_id", "" + getDeviceId());
        bundle.putInt("pay_type", 222);
        bundle.putInt("cardType", type);
        jumpCommonActivity(getString(R.string.buy), YunPhonePayFragment.class, bundle);
    }


    private void onNoteModified(BaseBean bean) {
        ToastUtils.showToast(bean.getRealMSg());
        if (bean.isSuccess()) {
            LogUtils.debug("修改备注成功。newNote=" + newNote);
            // The cached record is read under the current orderId; when nothing is cached, only
            // the toast is shown and no bus event is posted.
            PhoneRsp.RecordsBean b = CacheDiskStaticUtils.getParcelable("yun_phone" + getOrderId(), PhoneRsp.RecordsBean.CREATOR);
            LogUtils.debug("修改备注成功。getOrderId=" + getOrderId());
            if(b==null){
                return;
            }
            b.note = newNote;
            CacheDiskStaticUtils.put("yun_phone" + getOrderId(), b);

            RxBus.getInstance().post(11, getDeviceId());
        }
    }


    public void showConfirmDialog(String content1, long orderId, final String type) {
        setOrderId(orderId);
        CustomDialog dialog = new CustomDialog(this,new CustomDialog.ConfirmListener() {

        @Override
            public void onConfirm() {
            // Only these two type strings trigger an action; with any other type, confirm does
            // nothing.
            if ("phone_reset".equals(type)) {
                reboot(orderId);
            } else if ("phone_back2factory".equals(type)) {
                reset(orderId);
            }
        }

            @Override
            public void onCancel() {

            }
        });

        dialog.setTitle("温馨提示");
        dialog.setMessage(content1);
        dialog.show();
    }

    public void reboot(long id) {
        setOrderId(id);
        //APP重启手机
        DdyOrderHelper.getInstance().requestOrderReboot((int) id, "YOUR_DDY_ORDER_KEY", new DdyOrderContract.Callback() {
            @Override
            public void onFail(DdyOrderErrorConstants code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast("重启中...");
                RxBus.getInstance().post(11, getDeviceId());
                PhoneRsp.RecordsBean b = CacheDiskStaticUtils.getParcelable("yun_phone" + id, PhoneRsp.RecordsBean.CREATOR);
                if (b != null) {
                    b.deviceStatusDesc = "重启中...";
                    CacheDiskStaticUtils.put("yun_phone" + id, b);
                }
            }
        });
    }


    public void reset(long id) {
        setOrderId(id);
        // Same flow as reboot, with the reset request and the resetting status text.
        DdyOrderHelper.getInstance().requestOrderReset((int) id, "YOUR_DDY_ORDER_KEY", new DdyOrderContract.Callback() {
            @Override
            public void onFail(DdyOrderErrorConstants code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast("重置中...");
                RxBus.getInstance().post(11, getDeviceId());
                PhoneRsp.RecordsBean b = CacheDiskStaticUtils.getParcelable("yun_phone" + id, PhoneRsp.RecordsBean.CREATOR);
                if (b != null) {
                    b.deviceStatusDesc = "重置中...";
                    CacheDiskStaticUtils.put("yun_phone" + id, b);
                }
            }
        });
    }
    /**
     * 显示其它按钮
     *
     */
    public void showMoreDialog(int pos, long id) {
        setOrderId(id);
        // The menu is made for the phone the tab cached under its order id; it is shown only when
        // the last one is neither still added nor showing.
        fragmentManager = super.getSupportFragmentManager();
        if (moreDialog != null && (moreDialog.isAdded() || moreDialog.isVisible())) {
            return;
        }
        // The record is whatever is cached under this id and may be null when nothing is cached;
        // pos is passed through to the sheet.
        moreDialog = new PhoneMoreDialog(CacheDiskStaticUtils.getParcelable("yun_phone" + id, PhoneRsp.RecordsBean.CREATOR), pos);
        moreDialog.setmBaseActivity(mYunPhoneFragment);
        moreDialog.show(fragmentManager, "fragment_bottom_dialog");
    }
}
