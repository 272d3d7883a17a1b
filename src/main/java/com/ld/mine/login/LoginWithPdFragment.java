/*
 * Runs the account-and-password login screen. Each edit re-reads both inputs into trimmed fields
 * and tells an optional LoginResultCallback whether both are filled. reset() then shows a progress
 * dialog and calls UserSession.loginByAccount. A bus event with code 45 stores the Session and
 * either finishes the activity, opens the bind-phone page, or asks the AccountPresenter for common
 * control data. The presenter answers through showUserInfo or showMessage, which report a stat
 * event and route to safety verification or home. Saved login history, read off the main thread,
 * pre-fills the fields and feeds a popup where rows can be picked or deleted.
 */
package com.ld.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ld.mine.R;
import com.ld.mine.SafetyVerifyFragment;
import com.ld.mine.adapter.AccountHistoryAdapter;
import com.ld.mine.bean.AccountHistoryBean;
import com.ld.mine.contract.UserInfoContract;
import com.ld.mine.presenter.AccountPresenter;
import com.ld.mine.view.TrustedViewPopup;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.helper.BindPhoneHelper;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.PasswordUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.zyyoona7.popup.EasyPopup;
import com.ld.sdk.account.entry.info.Session;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter calls back into this fragment through the UserInfoView methods showUserInfo and
 * showMessage, and the InputValidator side exposes isValid for checking the inputs.
 */
public class LoginWithPdFragment extends BaseFragment implements UserInfoContract.UserInfoView, InputValidator {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.clear)
    ImageView clearView;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.forget_password)
    TextView forgetPassword;

    @BindView(R.id.act_login_list_iv)
    ImageView loginListIv;

    @BindView(R.id.display_pwd_control)
    ImageView displayPwdControl;

    /**
     * Trimmed copies of the two inputs, refreshed by afterTextChanged. isValid and reset read
     * these rather than the views, so both are null until the first text change.
     */
    private String account;
    private String passwordText;
    private AccountPresenter presenter;
    /**
     * Optional. When it is null, afterTextChanged skips reporting.
     */
    private LoginResultCallback loginListener;
    /**
     * Whether the password is currently shown as plain text. It is toggled only by
     * display_pwd_control, together with the eye icon.
     */
    private boolean passwordVisible = false;
    /**
     * The last Session delivered by event 45. It can stay null, in which case lazyLoadData reports
     * nothing and isLdYunVerified receives null.
     */
    private Session session;

    /**
     * Accounts that skip the safety-verification page. The list is filled from
     * AppConstants.unicornGroupIds in initData.
     */
    List<String> trustedAccounts = new ArrayList<>();
    /**
     * True when the fragment is opened with keyIsFromAccountManage. In that case a session event
     * simply finishes the activity, and the history arrow is hidden.
     */
    private boolean finishOnSuccess = false;

    private TrustedViewPopup trustedViewPopup;

    @Override
    public int getLayoutResId() {
        return R.layout.fg_login_with_pwd;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // The presenter is created and attached here, and every later presenter call depends on
        // this binding having already run.
        presenter = new AccountPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        // Both subscriptions go through addDisposable so they are released with the fragment.
        // Event 45 drives the post-login flow, while event 44 only closes the progress dialog.
        addDisposable(EventBus.newBuilder(45)
                .dispatch(this::handleSessionEvent).getInstance());
        addDisposable(EventBus.newBuilder(44)
                .dispatch(this::onAccountEvent).getInstance());
    }

    private void handleSessionEvent(Object as) throws Exception {
        // A payload that is not a Session keeps the previously stored session, and the branch
        // below still runs.
        if (as instanceof Session) {
            session = (Session) as;
        }
        if (finishOnSuccess) {
            finishActivity();
        } else {
            // A session that needs phone binding opens the bind page and closes this screen
            // without asking the presenter, so showUserInfo is never reached on that path.
            if (session != null && BindPhoneHelper.getInstance().needsBindPhone(session)) {
                BindPhoneHelper.getInstance().showBindPhonePage(getBaseActivity(), false);
                finishActivity();
            } else {
                requestLogin();
            }
        }
    }

    private void onAccountEvent(Object as) throws Exception {
        dismissProgressDialog();
    }

    /**
     * The presenter's result comes back through showUserInfo or showMessage, and those methods
     * continue the routing after login.
     */
    private void requestLogin() {
        presenter.loadCommonControl();
    }

    @Override
    public void initData() {
        trustedAccounts.addAll(AppConstants.unicornGroupIds);
        Bundle arguments = getArguments();
        if (arguments != null) {
            finishOnSuccess = arguments.getBoolean(AppConstants.keyIsFromAccountManage, false);
        }
        // When coming from account management, no history is offered at all.
        if (finishOnSuccess) {
            loginListIv.setVisibility(View.GONE);
        } else {
            // Errors while reading history are swallowed, which leaves the arrow's visibility as
            // it was.
            loadAccountHistory().subscribe(new Observer<List<AccountHistoryBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(List<AccountHistoryBean> t) {
                    handleHistory(t);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                // Null or empty history hides the arrow. Otherwise the entry at index 0 pre-fills
                // both account and password.
                public void handleHistory(List<AccountHistoryBean> list) {
                    if (list == null || list.isEmpty()) {
                        loginListIv.setVisibility(View.GONE);
                    } else {
                        loginListIv.setVisibility(View.VISIBLE);
                        fillAccount(list.get(0));
                    }
                }
            });
        }
    }

    @Override
    public void configViews() {
    }

    /**
     * Reads history on the io scheduler and delivers it on the main thread, so the view changes in
     * handleHistory run on the UI thread. It emits one list and then completes.
     */
    private Observable<List<AccountHistoryBean>> loadAccountHistory() {
        return Observable.create(new ObservableOnSubscribe<List<AccountHistoryBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AccountHistoryBean>> e) throws Exception {
                e.onNext(presenter.getLoginHistory(getBaseActivity()));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A new popup is built on every click. Unlike initData, history is read again synchronously on
     * the calling thread here.
     */
    private void showAccountHistoryPopup() {
        EasyPopup popup = EasyPopup
                .create(getBaseActivity())
                .setContentView(R.layout.pop_account_history)
                .setAnimationStyle(R.style.LeftAnimStyle)
                .setFocusAndOutsideEnable(true).apply();
        final RecyclerView recyclerView = (RecyclerView) popup.findViewById(R.id.pop_account_his_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter and the "account_tv" branch share this one list. Deletion removes the entry
        // from the stored history and from this list, so the two stay in step.
        final List<AccountHistoryBean> models = presenter.getLoginHistory(getBaseActivity());
        final AccountHistoryAdapter adapter = new AccountHistoryAdapter(models);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                int id = view.getId();
                AccountHistoryAdapter his = (AccountHistoryAdapter) adapter;
                if (id == R.id.delete_history_iv) {
                    if (his.getData().size() >= position) {
                        AccountHistoryBean history = models.get(position);
                        // If the deleted entry is the account currently typed, both fields are
                        // cleared so the removed credentials do not stay filled in.
                        if (history.getAccountNumber().equals(phone.getText().toString())) {
                            password.setText("");
                            phone.setText("");
                        }
                        // The entry is removed from stored history and from models at the same
                        // position. That keeps both in the same order, so later positions still
                        // point at matching entries.
                        presenter.removeHistory(getContext(), position);
                        models.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                } else if (id == R.id.account_tv) {
                    if (his.getData().size() >= position) {
                        fillAccount(models.get(position));
                        // Dismissing the popup fires the listener below, which turns the arrow
                        // back down.
                        popup.dismiss();
                    }
                }
            }
        });

        popup.showAtAnchorView(findView(R.id.phone_ly), 2, 0);
        // The arrow turns up while the popup is open. The dismiss listener checks loginListIv for
        // null because the view may already be unbound by then.
        animateArrow(false);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (loginListIv != null) {
                    animateArrow(true);
                }
            }
        });
    }

    private void fillAccount(AccountHistoryBean bean) {
        phone.setText(bean.getAccountNumber());
        phone.setSelection(phone.getText().length());
        password.setText(bean.getPassword());
    }

    /**
     * Rotation 180 points the arrow up and 0 points it down. For example, opening the popup passes
     * false, which gives a 180-degree turn over 250 ms. The drawable swap is used only when
     * animate() returns null.
     */
    private void animateArrow(boolean down) {
        float targetRotation = down ? 0.f : 180.f;
        if (loginListIv == null) {
            return;
        }
        if (loginListIv.animate() != null) {
            loginListIv.animate()
                    .setDuration(250)
                    .rotation(targetRotation).start();
        } else {
            int res = down ? R.drawable.ic_account_list_down : R.drawable.ic_account_list_up;
            loginListIv.setImageResource(res);
        }
    }

    @OnClick({R.id.forget_password, R.id.act_login_list_iv, R.id.clear, R.id.display_pwd_control})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped by ClickFilter before any branch runs.
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.forget_password) {
            startActivity(new Intent(getBaseActivity(), ForgetPasswordActivity.class));
        } else if (id == R.id.act_login_list_iv) {
            showAccountHistoryPopup();
        } else if (id == R.id.clear) {
            // Clearing the text also fires afterTextChanged for both fields, so the listener is
            // told false with nulls.
            phone.setText("");
            password.setText("");
            clearView.setVisibility(View.GONE);
        } else if (id == R.id.display_pwd_control) {
            if (passwordVisible) {
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordVisible = false;
                displayPwdControl.setImageResource(R.drawable.ic_eye_close);
            } else {
                // A null transformation method shows the password exactly as typed.
                password.setTransformationMethod(null);
                passwordVisible = true;
                displayPwdControl.setImageResource(R.drawable.ic_eye_open);
            }

            // Moves the cursor to the end of the trimmed text after the transformation change. For
            // example, "ab " is trimmed to "ab", so the cursor lands at 2.
            if (!TextUtils.isEmpty(passwordText)) {
                password.setSelection(passwordText.length());
            }
        }
    }

    @OnTextChanged(value = {R.id.phone, R.id.password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        account = phone.getText().toString().trim();
        passwordText = password.getText().toString().trim();

        if (!TextUtils.isEmpty(account)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }

        if (loginListener != null) {
            // The listener gets true with both values only when neither is empty after trimming.
            // For example, account "abc" with password "   " produces false, null, null.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(passwordText)) {
                loginListener.onResult(true, account, passwordText);
            } else {
                loginListener.onResult(false, null, null);
            }
        }
    }

    public void setLoginListener(LoginResultCallback loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void reset() {
        showProgressDialogCancelable("正在登录...", false);
        PasswordUtils.process(PasswordUtils.process(passwordText));
        UserSession.getInstance().loginByAccount(getBaseActivity(), account, passwordText, b -> ignoreResult(b), v -> onLoginSuccess(v));
    }

    /**
     * On success this records "pwd" as the last login type under last_login_type and passes the
     * password to the presenter's recordPasswordLogin.
     */
    private void onLoginSuccess(Void v) {
        SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "pwd");
        getProgressDialog().dismiss();
        SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "pwd");
        presenter.recordPasswordLogin(getBaseActivity(), passwordText);
    }

    private static void ignoreResult(Boolean b) {
    }

    @Override
    public void showUserInfo(GlobalData globalData) {
        lazyLoadData();
        if (globalData != null && globalData.isNewUser == 1) {
            boolean isShowHotAppRecommend = SpUtil.getBoolean(BaseApplication.getsInstance(), "is_show_hot_app_recommend", false);
            if (isShowHotAppRecommend) {
                proceedAfterLogin();
            } else {
                handleNewUser();
            }
        } else {
            proceedAfterLogin();
        }
    }

    @Override
    public void showMessage(String message) {
        lazyLoadData();
        proceedAfterLogin();
    }

    /**
     * Reports REGISTER when session.isRegister is set and LOGIN otherwise, using the session's id
     * and user name. It then hides the progress view.
     */
    private void lazyLoadData() {
        if (session != null) {
            StatReporter.getInstance()
                    .reportEvent(session.isRegister ? "REGISTER" : "LOGIN", session.sessionId, session.userName);
        }
        hideProgressDialogView();
    }

    private void handleNewUser() {
        // The verification page opens only when isLdYunVerified is true and the typed account is
        // not in trustedAccounts. Every other case, whatever the channel, opens home.
        boolean isCheck = BindPhoneHelper.getInstance().isLdYunVerified(session);
        if (ChannelHelper.isLdGroupOne() || isCheck) {
            String account = phone.getText().toString();
            if (!trustedAccounts.contains(account) && isCheck) {
                jumpToCommon(getString(R.string.login_safety_verify), SafetyVerifyFragment.class);
            } else {
                RouteNavigator.openHomeAfterClearingCache();
            }

        } else {
            RouteNavigator.openHomeAfterClearingCache();
        }

        finishActivity();
    }

    private void proceedAfterLogin() {
        // The trust check uses the raw phone text, not the trimmed account field.
        String account = phone.getText().toString();
        boolean isCheck = BindPhoneHelper.getInstance().isLdYunVerified(session);
        if (!trustedAccounts.contains(account) && isCheck) {
            jumpToCommon(getString(R.string.login_safety_verify), SafetyVerifyFragment.class);
        } else {
            RouteNavigator.openHomeAfterClearingCache();
        }

        // The activity is finished on both branches, after the navigation call.
        finishActivity();
    }

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showToast("请输入账号");
            return false;
        }

        if (TextUtils.isEmpty(passwordText)) {
            ToastHelper.showToast("请输入密码");
            return false;
        }

        return true;
    }
}
