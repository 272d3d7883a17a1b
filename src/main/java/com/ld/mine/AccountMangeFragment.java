/*
 * Shows the stored login history as a list of accounts that the user can switch to or delete, and
 * opens the login screen to add an account. initData reads the history through AccountPresenter,
 * and buildAccountList turns it into rows, marking the one that matches the current Session. A row
 * click runs switchAccount2, which logs in by password through UserSession or switches through
 * AccountApiImpl, and the switch result arrives as event 45 or 44 for the handlers registered in
 * initViews. Rows skip empty history records, so toHistoryIndex maps a row back to its stored
 * index before any removal.
 */
package com.ld.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.jaeger.library.StatusBarUtil;
import com.ld.mine.adapter.AccountManageAdapter;
import com.ld.mine.bean.AccountHistoryBean;
import com.ld.mine.bean.AccountManageBean;
import com.ld.mine.contract.UserInfoContract;
import com.ld.mine.glide.UnicornUtil;
import com.ld.mine.login.LoginActivity;
import com.ld.mine.presenter.AccountPresenter;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.helper.BindPhoneHelper;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.PasswordUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

import java.util.ArrayList;
import java.util.List;

/*
切换账号/删除界面
 */
public class AccountMangeFragment extends BaseFragment implements UserInfoContract.UserInfoView {
    /**
     * Cached current SDK session. buildAccountList and isCurrentAccount fill it when it is null,
     * and onSwitchSuccess reads it again after a switch.
     */
    Session session;
    @BindView(R2.id.rv_account_manage)
    RecyclerView rvAccountMange;
    @BindView(R2.id.ig_delete_right)
    ImageView igDeleteRight;
    @BindView(R2.id.tv_accomplish_right)
    TextView tvAccomplishRight;
    /**
     * Status bar spacer. configViews gives it the status bar height when its layout params are
     * LinearLayout params.
     */
    @BindView(R2.id.status_bar_placeholder)
    View view;

    private AccountManageAdapter adapter;

    /**
     * Set only in bindRxPresenter. initData, deleteAccount, switchAccount2 and toHistoryIndex all
     * call it, so they depend on that method having run first.
     */
    private AccountPresenter presenter2;

    @Override
    public RxPresenter bindRxPresenter() {
        presenter2 = new AccountPresenter();
        presenter2.attachView(this);
        return presenter2;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared each time this screen resumes, so a switch failure after returning from the
        // login screen is handled by onSwitchFailure again.
        loginStarted = false;
    }

    /**
     * True from openLogin until the next onResume. While it is true, onSwitchFailure neither
     * closes the progress dialog nor logs out.
     */
    private boolean loginStarted = false;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_account_manage;
    }

    @Override
    public void configViews() {
        // The "is_force_record" preference defaults to true when unset. While it is true, the host
        // window gets FLAG_SECURE, which blocks screenshots and screen recording of that window on
        // Android.
        if (SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_force_record", true)) {
            getBaseActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), ContextCompat.getColor(getBaseActivity(), R.color.color_f5f5f5), 0);
        // The cast is only valid for LinearLayout params. With any other parent, the placeholder
        // keeps its XML height.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = BarUtils.getStatusBarHeight();
        }
    }

    @Override
    public void initData() {
        // History is read before the adapter exists, but the rows are set only after the footer
        // has been added.
        List<AccountHistoryBean> list = presenter2.getLoginHistory(BaseApplication.getsInstance());
        adapter = new AccountManageAdapter(null);
        rvAccountMange.setLayoutManager(new LinearLayoutManager(getBaseActivity(),
                LinearLayoutManager.VERTICAL,false));
        rvAccountMange.setAdapter(adapter);
        // Inflated against the RecyclerView's parent for layout params with attachToRoot false, so
        // it is not added to that parent. The adapter holds it as the footer that opens the login
        // screen.
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.adapter_account_add_foot,
                (ViewGroup) rvAccountMange.getParent(),
                false);
        view.setOnClickListener(v -> openLogin(v));
        adapter.addFooterView(view);
        adapter.setNewData(buildAccountList(list));
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, v, position) -> onAccountItemClick(adapter, v, position));
        adapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) (adapter, v, position) -> onItemChildClick(adapter, v, position));

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * loginStarted is set before the activity starts, so a failure event that arrives while the
     * login screen is up does not log out. The keyIsFromAccountManage extra is passed as true.
     */
    private void openLogin(View v) {
        Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
        intent.putExtra(AppConstants.keyIsFromAccountManage, true);
        loginStarted = true;
        startActivity(intent);
        UnicornUtil.logout();
    }


    /**
     * Works on this.adapter's data rather than on the adapter parameter. It does nothing in edit
     * mode, for an out-of-range position, for a null row, or for the row that is already selected.
     * Otherwise only the clicked row is marked selected before the switch. Example: rows [A
     * selected, B] clicked at 1 become [A false, B true], then switchAccount2(B, 1) runs.
     */
    private void onAccountItemClick(BaseRecyclerAdapter adapter, View v, int position) {
        if (this.adapter.editMode) {
            return;//编辑状态下不能切换账号
        }
        List<AccountManageBean> list = this.adapter.getData();
        if (list.size() > position) {
            AccountManageBean o = list.get(position);
            if (o != null) {
                if (o.isSelect) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    AccountManageBean accountManageBean = list.get(i);
                    if (accountManageBean != null) {
                        accountManageBean.isSelect = position == i;
                    }
                }
                // Re-renders the new selection marks before the switch starts, so the target
                // already shows as selected while the outcome is pending.
                this.adapter.setNewData(list);
                switchAccount2(o, position);
            }
        }
    }

    private void onItemChildClick(BaseRecyclerAdapter adapter, View v, int position) {
        int id = v.getId();
        // Only the ig_check child reacts, and only in edit mode, where it asks for confirmation
        // before deleting.
        if (id == R.id.ig_check && this.adapter.editMode) {
            showDeleteConfirm(position);
        }
    }

    //删除账号确定弹框
    private void showDeleteConfirm(int position) {
        SelectDialog selectDialog = new SelectDialog(getBaseActivity(), true, true);
        selectDialog.setShowIcon(false);
        selectDialog.setTitleText("提示");
        selectDialog.setContentText("删除后将无法快捷登录,确定要删除该账号？");
        selectDialog.setRightText(getString(R.string.sure));
        selectDialog.setLeftText(getString(R.string.cancel));
        // The dialog is passed along so deleteAccount can dismiss it. The position is the one
        // captured when the dialog opened.
        selectDialog.setRightClickListener(v -> deleteAccount(selectDialog, position, v));
        selectDialog.show();
    }

    /**
     * Stored history is removed by index first, so the position is mapped to the order returned by
     * getLoginHistory, counting only the records that buildAccountList keeps.
     */
    private void deleteAccount(SelectDialog selectDialog
            , int position, View v) {
        selectDialog.dismissIfActive();
        // Storage is updated first, using the stored index rather than the row position. The
        // adapter row is removed only if that position still exists.
        presenter2.removeHistory(BaseApplication.getsInstance(), toHistoryIndex(position));
        if (adapter != null && adapter.getData().size() > position) {
            AccountManageBean accountManageBean =
                    adapter.getItem(position);
            // Selection is read before the row is removed, because the row is gone afterwards.
            // Deleting the selected, current account logs out through UserSession.
            boolean isSelect = accountManageBean != null ? accountManageBean.isSelect : false;
            adapter.remove(position);
            //如果删除的是选中项
            if (isSelect) {
                UserSession.getInstance().logout(getBaseActivity());
            }
        }
    }

    /**
     * The delete icon turns edit mode on and the done text turns it off. Each hides itself and
     * shows the other. The adapter null check skips the toggle until initData has built the
     * adapter.
     */
    @OnClick({R2.id.iv_back, R2.id.ig_delete_right, R2.id.tv_accomplish_right})
    public void onViewOnClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.ig_delete_right) {
            if (adapter != null) {
                adapter.setEditMode(true);
                igDeleteRight.setVisibility(View.GONE);
                tvAccomplishRight.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_accomplish_right) {
            if (adapter != null) {
                adapter.setEditMode(false);
                igDeleteRight.setVisibility(View.VISIBLE);
                tvAccomplishRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers both switch-result subscriptions through addDisposable. The SDK branch of
     * switchAccount2 posts 45 with the new session on code 1000, and 44 otherwise.
     */
    @Override
    protected void initViews() {
        // 切换账号成功
        addDisposable(EventBus.newBuilder(45)
                .dispatch(o -> onSwitchSuccess(o))
                .subscribe());
        //切换失败
        addDisposable(EventBus.newBuilder(44)
                .dispatch(o -> onSwitchFailure(o))
                .subscribe());
    }

    /**
     * Ignores the payload and reads the current session from AccountApiImpl again. If
     * BindPhoneHelper reports isLdYunVerified for it, the local session is cleared, event 71 is
     * posted and the safety-verify page opens. Otherwise it posts 67 and 62, resets
     * is_new_user_guide to 0 and closes the progress dialog. The host activity finishes in both
     * branches.
     */
    private void onSwitchSuccess(Object o) throws Exception {
        session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        if (BindPhoneHelper.getInstance().isLdYunVerified(session)) {
            UserSession.getInstance().clearSession(getBaseActivity());
            EventBus.getInstance().post(71, 0);
            jumpToCommon(getString(R.string.login_safety_verify), SafetyVerifyFragment.class);
        } else {
            EventBus.getInstance().post(67, 0);
            SpUtil.putInt(BaseApplication.getsInstance(), "is_new_user_guide", 0);
            dismissProgressDialog();
            EventBus.getInstance().post(62, 0);
        }
        finishActivity();
    }

    /**
     * Does nothing while loginStarted is true. Otherwise it closes the progress dialog and logs
     * out through UserSession.
     */
    private void onSwitchFailure(Object o) throws Exception {
        if (!loginStarted) {
            dismissProgressDialog();
            UserSession.getInstance().logout(getBaseActivity());
        }
    }

    /**
     * Shows a cancelable progress dialog and calls UnicornUtil.logout() before choosing a path by
     * mLDLoginType. Password accounts log in with the stored number and password through
     * UserSession: one callback saves the processed password when passed true, and the other
     * records the password login. Every other type switches by sessionId and loginInfo through
     * AccountApiImpl.
     */
    private void switchAccount2(AccountManageBean accountManageBean, int position) {
        if (accountManageBean != null) {
            showProgressDialogCancelable("正在切换...", true);
            UnicornUtil.logout();
            if (accountManageBean.mLDLoginType == LoginActivity.LDLoginType.LOGIN_WITH_PWD) {
                UserSession.getInstance().loginByAccount(getBaseActivity(), accountManageBean.accountNumber, accountManageBean.password,
                        v -> copyPassword(accountManageBean, v), aVoid -> onPasswordVerified(accountManageBean, aVoid));
            } else {
                AccountApiImpl.getInstance().switchAccount(accountManageBean.sessionId, accountManageBean.loginInfo, new LoginListener() {
                    @Override
                    public void callback(int code, String msg, Session session) {
                        // 1000 is the only code treated as success. Any other code shows the
                        // message, removes that account's stored history entry by its mapped index
                        // and posts 44, which reaches onSwitchFailure.
                        if (code == 1000) {
                            EventBus.getInstance().post(45, session);
                        } else {
                            ToastHelper.showToast(msg);
                            presenter2.removeHistory(getBaseActivity(), toHistoryIndex(position));
                            EventBus.getInstance().post(44, 0);
                        }
                    }
                });
            }
        }
    }


    /**
     * aBoolean is unboxed, so it must not be null. When it is true, the password goes through
     * PasswordUtils.process before being saved.
     */
    private static void copyPassword(AccountManageBean bean, Boolean aBoolean) {
        if (aBoolean) {
            PasswordUtils.save(PasswordUtils.process(bean.password));
        }
    }

    private void onPasswordVerified(AccountManageBean bean, Void aVoid) {
        presenter2.recordPasswordLogin(getBaseActivity(), bean.password);
    }

    /**
     * Re-reads the stored history and counts only records that buildAccountList would show,
     * returning the stored index where that count equals position. Example: history [A, empty, B]
     * with position 1 skips the empty record and returns 2. If position lies past the last shown
     * record, position itself is returned.
     */
    private int toHistoryIndex(int position) {
        List<AccountHistoryBean> list = presenter2.getLoginHistory(BaseApplication.getsInstance());
        int shown = 0;
        for (int i = 0; i < list.size(); i++) {
            AccountHistoryBean bean = list.get(i);
            if (bean == null || bean.isEmpty()) {
                continue;
            }
            if (shown == position) {
                return i;
            }
            shown++;
        }
        return position;
    }

    /**
     * Returns an empty list for null or empty history. Null or empty records are skipped;
     * toHistoryIndex maps a row back to its index in the stored history.
     */
    private List<AccountManageBean> buildAccountList(List<AccountHistoryBean> list) {
        List<AccountManageBean> classList = new ArrayList<>();
        // Fetched here when null so that the matching in isCurrentAccount and the avatar and name
        // override below use the same session.
        if (session == null) {
            session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        }
        if (list != null && list.size() > 0) {
            for (AccountHistoryBean bean : list) {
                if (bean == null || bean.isEmpty())
                    continue;
                boolean isSelect = isCurrentAccount(bean);
                AccountManageBean accountManageBean = new AccountManageBean(bean.getAccountNumber(),
                        bean.getPassword(), bean.getHeadUrl(), bean.getNickName(), isSelect,
                        bean.getPhoneNumber(), bean.getSessionId(), bean.getLoginInfo(), bean.getLDLoginType());
                // For the current account, the avatar and name come from the live session rather
                // than the stored record. The name falls back to userName when nickName is empty.
                if (isSelect && session != null) {
                    accountManageBean.headUrl = session.avatarUrl;
                    accountManageBean.nickName = TextUtils.isEmpty(session.nickName) ?
                            session.userName : session.nickName;
                }
                //如果有活跃用户isSelect为true
                classList.add(accountManageBean);
            }
            // 只保留第一个选中项
            boolean hasFontInfo = false;
            // Example: if stored records A and C both match the session, say one by account number
            // and one by phone, A stays selected and C is cleared.
            for (AccountManageBean bean : classList) {
                if (bean == null || !bean.isSelect) {
                    continue;
                }
                if (!hasFontInfo) {
                    hasFontInfo = true;
                    continue;
                }
                bean.isSelect = false;
            }
        }
        return classList;
    }


    /**
     * 按账号或手机号判断该记录是否为当前登录账号
     */
    private boolean isCurrentAccount(AccountHistoryBean bean) {
        boolean isCurrent = false;
        if (bean == null) {
            return false;
        }

        if (session == null) {
            session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        }

        // A record matches when its account number equals the session's userName or mobile, or its
        // phone number equals the session's mobile. Null fields never match, and with no session
        // the result is false.
        if (session != null) {
            isCurrent = ((bean.getAccountNumber() != null && bean.getAccountNumber().equals(session.userName)) ||
                    (bean.getAccountNumber() != null && bean.getAccountNumber().equals(session.mobile)) ||
                    (bean.getPhoneNumber() != null && bean.getPhoneNumber().equals(session.mobile)));
        }
        return isCurrent;
    }

    @Override
    public void showUserInfo(GlobalData globalData) {

    }
}
