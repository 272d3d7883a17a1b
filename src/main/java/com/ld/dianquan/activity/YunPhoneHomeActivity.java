package com.ld.dianquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.i_2;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.contract.ConfirmListener;
import com.ld.dianquan.data.BaseBean;
import com.ld.dianquan.data.PhoneRsp;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.fragment.DiscoveryFragment;
import com.ld.dianquan.fragment.YunPhoneFragment;
import com.ld.dianquan.function.find.classify.ClassifyPresenter;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.net.ApiManager;
import com.ld.dianquan.util.DeviceManager;
import com.ld.dianquan.util.ToastUtils;
import com.ld.dianquan.util.LogUtil;
import com.ld.dianquan.view.ConfirmDialog;
import com.ld.dianquan.view.NoteDialog;
import com.ld.dianquan.view.PhoneMoreDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import sdk.account.user.api.AccountApi;

/**
 * Home screen with a cloud-phone tab and a discovery tab. It also owns the dialogs and the order
 * actions (note, reboot, reset, pay) for the currently selected order.
 */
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

    YunPhoneFragment  mYunPhoneFragment = new YunPhoneFragment();
    /**
     * Both arrays are filled when the field is initialised; tab index i uses fragment tag
     * String.valueOf(i), so switchTab depends on this order.
     */
    private Fragment[] tabFragments = {mYunPhoneFragment, new DiscoveryFragment()};
    private int currentTab = 0;

    private ClassifyPresenter classifyPresenter;

    private RadioButton checkedRadio;
    private FragmentManager fragmentManager;
    private PhoneMoreDialog moreDialog;


    private AccountApi userInfo;

    private String newNote;
    EditText editText;
    Consumer<BaseBean> successConsumer;
    Consumer<Throwable> errorConsumer;
    /**
     * True from initView until onDestroy; a static flag, so it is shared by all instances.
     */
    public static boolean isRunning = false;

    @Override
    protected void registerEvents() {
        super.registerEvents();
    }

    public long getOrderId() {
        return orderId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Opens an editor with note already filled in; note must not be null, since its length sets
     * the cursor position.
     */
    public void showNoteDialog(String note, int which) {
        NoteDialog noteDialog = new NoteDialog(this);
        editText = (EditText)noteDialog.getContentView();
        editText.setHint("请输入备注");
        editText.setText(note);
        editText.setSelection(note.length());
        noteDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newNote = editText.getText().toString();
                // Notes longer than 100 characters are rejected and the dialog stays open.
                if(newNote!=null&&newNote.length()>100){
                    ToastUtils.show("备注太长了，请改短");
                    return;
                }
                modifyNote(newNote, which);
                LogUtil.debug("修改备注。modifyNote=" + newNote);
                LogUtil.debug("修改备注。modifyNote2=" +editText.getText().toString());
                noteDialog.dismiss();
            }
        });

        noteDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    public int getLayoutId() {
        return R.layout.activity_phone_home;
    }
    @Override
    public void refreshUserInfo() {
        if (userInfo != null) {
            userId = userInfo.getSession().userId;
            userToken = userInfo.getSession().token;
            if (TextUtils.isEmpty(userToken)) {
                userId =spUtils.getString("userid");
                userToken =spUtils.getString("user_token");
            }
        }
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Checks the matching radio button, then adds the target fragment on first use or shows it,
     * and hides every other tab. Tags come from index position, so a fragment is reused after its
     * first add.
     */
    public void switchTab(int index) {
        switch (index) {
            case 0:
                // Checking a radio button fires the group listener, which calls switchTab again
                // with the same index. Since that second call only shows and hides, it does no
                // harm.
                rbYun.setChecked(true);
                break;
            case 1:
                rbDiscovery.setChecked(true);
                break;

        }
        FragmentManager fm = super.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment;
        for (int i = 0; i < tabFragments.length; i++) {
            String tag = String.valueOf(i);
            fragment = fm.findFragmentByTag(tag);

            if (index == i) {
                if (fragment == null) {
                    ft.a(R.id.fl_home, tabFragments[index], tag);
                } else {
                    ft.f(fragment);
                }
            } else {
                if (fragment != null) {
                    ft.c(fragment);
                }
            }
        }
        ft.f();
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        userInfo = new AccountApi();
        // Unlike the transport screen, this activity stays open while login runs.
        if (!userInfo.isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 10001);
        }
        isRunning = true;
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
        LogUtil.debug("onBackPressed.mYunPhoneFragment.isBack2Discovery()="+mYunPhoneFragment.isLoading());
        // While the phone fragment is loading, back switches to the discovery tab and clears the
        // loading flag instead of leaving the screen.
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
        // DeviceManager is released and the bottom dialog is torn down before the superclass
        // destroy.
        isRunning = false;
        DeviceManager.getInstance().release();
        if (moreDialog != null) {
            moreDialog.P0();
            moreDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, YunPhoneHomeActivity.class);
        activity.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void modifyNote(String note, int which) {
        // Both consumers are created once and reused by every note update.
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
                    ToastUtils.show(throwable.getMessage());
                }
            };
        }

        // which identifies the record whose note is changed; the other id argument is passed as
        // null.
        ApiManager.getInstance().getApi().updateNote(userId, userToken, which, null, note)
                .c(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .subscribe(successConsumer, errorConsumer);
    }

    public void goToPay(int type, long orderId) {
        LogUtil.debug("go2Pay deviceId=" + type);
        setOrderId(orderId);
        // The value 222 is passed through unchanged to the pay screen.
        YunPhonePayActivity.start(this, type, 222, getDeviceId(), orderId);
    }


    private void onNoteModified(BaseBean bean) {
        ToastUtils.show(bean.getRealMSg());
        if (bean.isSuccess()) {
            LogUtil.debug("修改备注成功。newNote=" + newNote);
            // A cached record is read under "yun_phone" + orderId and written back with the new
            // note. If nothing is cached only the toast appears, and event 11 is not posted.
            PhoneRsp.RecordsBean b = (PhoneRsp.RecordsBean)i_2.f("yun_phone" + getOrderId());
            LogUtil.debug("修改备注成功。getOrderId=" + getOrderId());
            if(b==null){
                return;
            }
            b.setNote(newNote);
            i_2.a("yun_phone" + getOrderId(), b);

            EventBus.getInstance().post(11, getDeviceId());
        }
    }


    /**
     * type selects the action on confirm: "phone_reset" reboots, "phone_back2factory" resets; any
     * other value does nothing.
     */
    public void showConfirmDialog(String content1, long orderId, final String type) {
        setOrderId(orderId);
        ConfirmDialog dialog = new ConfirmDialog(this,new ConfirmListener() {

        @Override
            public void onConfirm() {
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
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("重启中...");
                // Event 11 carries the device id so listeners can refresh; the cached record's
                // status text is updated to match.
                EventBus.getInstance().post(11, getDeviceId());
                PhoneRsp.RecordsBean b = (PhoneRsp.RecordsBean)i_2.f("yun_phone" + id);
                if (b != null) {
                    b.setDeviceStatusDesc("重启中...");
                    i_2.a("yun_phone" + id, b);
                }
            }
        });
    }


    public void reset(long id) {
        setOrderId(id);
        DdyOrderHelper.getInstance().requestOrderReset((int) id, "YOUR_DDY_ORDER_KEY", new DdyOrderContract.Callback() {
            @Override
            public void onFail(DdyOrderErrorConstants code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("重置中...");
                EventBus.getInstance().post(11, getDeviceId());
                PhoneRsp.RecordsBean b = (PhoneRsp.RecordsBean)i_2.f("yun_phone" + id);
                if (b != null) {
                    b.setDeviceStatusDesc("重置中...");
                    i_2.a("yun_phone" + id, b);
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
        // The dialog is created once and reused; it is shown only when it is neither already added
        // nor showing.
        if (moreDialog == null) {
            fragmentManager = super.getSupportFragmentManager();
            moreDialog = new PhoneMoreDialog();
        }
        moreDialog.setPosition(pos);
        moreDialog.setPhoneId(id);
        if (!moreDialog.f0() && !moreDialog.q0()) {
            moreDialog.a(fragmentManager, "fragment_bottom_dialog");
        }
    }
}
