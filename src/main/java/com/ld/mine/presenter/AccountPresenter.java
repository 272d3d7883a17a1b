/*
 * Loads the user's "MY" global data and keeps a JSON list of past accounts in SharedPreferences
 * under one key. recordLogin and recordPasswordLogin read the SDK's current session, build an
 * entry from it and move that entry to the front of the list. getLoginHistory and removeHistory
 * read the whole list, and save writes it back. Every change is a read-modify-write of the full
 * list.
 */
package com.ld.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.mine.bean.AccountHistoryBean;
import com.ld.mine.contract.UserInfoContract;
import com.ld.mine.login.LoginActivity;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.SpUtil;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * After a sign-in: loads the account's global data, and keeps the device's account history
 * ("login_history", newest first) that the login and account-switch screens list.
 */
public class AccountPresenter extends RxPresenter<UserInfoContract.UserInfoView> implements UserInfoContract.ActionListener {

    private static final String KEY_HISTORY = "login_history";
    /**
     * The TypeToken lets Gson rebuild a LinkedList of AccountHistoryBean instead of a list of
     * maps, and the same type is used when writing.
     */
    private static final Type HISTORY_TYPE = new TypeToken<LinkedList<AccountHistoryBean>>() {
    }.getType();

    /**
     * The global data goes to showUserInfo, its new-user flag to "is_new_user_guide" (the newcomer
     * prices and guides read it); a refusal or failure to showMessage.
     */
    @Override
    public void loadCommonControl() {
        RequestOptions<GlobalData> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = false;
        options.dataCallback = data -> {
            // A null payload stores 0 for the flag and still reaches showUserInfo.
            SpUtil.putInt(com.ld.projectcore.base.application.BaseApplication.getsInstance(), "is_new_user_guide", data == null ? 0 : data.isNewUser);
            view.showUserInfo(data);
        };
        // Reached when the server answers with a non-success code, not on a transport error.
        options.otherStateListener = (code, msg) -> view.showMessage(msg);
        options.errorCallback = msg -> view.showMessage(msg);
        executeRequestAndCheck(api("default_service").getGlobalData("MY", UserSession.getInstance().getUserId(),
                ChannelHelper.getChannelId(), ChannelHelper.getSunChannelId()), options);
    }

    /** Puts the signed-in account first in the history, keeping a password it had. */
    public void recordLogin(Context context, LoginActivity.LDLoginType loginType) {
        record(context, loginType, null);
    }

    /**
     * The typed password is stored with the entry, under the LOGIN_WITH_PWD type.
     */
    public void recordPasswordLogin(Context context, String password) {
        record(context, LoginActivity.LDLoginType.LOGIN_WITH_PWD, password);
    }

    private void record(Context context, LoginActivity.LDLoginType loginType, String password) {
        Session session = AccountApiImpl.getInstance().getCurSession(context);
        // With no session or no user name there is nothing to key the entry on, so nothing is
        // recorded.
        if (session == null || TextUtils.isEmpty(session.userName)) {
            return;
        }
        AccountHistoryBean bean = new AccountHistoryBean(session.userName, password, session.avatarUrl,
                session.nickName, session.mobile, session.sessionId, session.loginInfo, loginType);
        List<AccountHistoryBean> history = getLoginHistory(context);
        // The prior entry is found by AccountHistoryBean's equals.
        int old = history.indexOf(bean);
        if (old >= 0) {
            // A later sign-in by another method keeps the saved password: an entry saved with "x",
            // followed by an SMS login, is still saved with "x".
            if (password == null) {
                bean.setPassword(history.get(old).getPassword());
            }
            // The old entry is removed before the new one is inserted, so an account appears only
            // once: with [A, B, C], B signing in gives [B, A, C].
            history.remove(old);
        }
        history.add(0, bean);
        save(context, history);
    }

    public List<AccountHistoryBean> getLoginHistory(Context context) {
        // Gson returns null for the empty default, so a first run yields an empty list.
        List<AccountHistoryBean> history = new Gson().fromJson(SpUtil.getString(context, KEY_HISTORY, ""), HISTORY_TYPE);
        return history == null ? new LinkedList<>() : history;
    }

    public void removeHistory(Context context, int position) {
        List<AccountHistoryBean> history = getLoginHistory(context);
        // An out-of-range position is ignored and nothing is written.
        if (position >= 0 && position < history.size()) {
            history.remove(position);
            save(context, history);
        }
    }

    private static void save(Context context, List<AccountHistoryBean> history) {
        SpUtil.putString(context, KEY_HISTORY, new Gson().toJson(history, HISTORY_TYPE));
    }
}
