package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.api.SessionManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.model.LoginSession;
import com.ld.sdk.common.util.ResIdManger;
import com.ld.sdk.common.util.ToastUitl;

/**
 * One page of LoginActivity, shown as {@link #view}. The bare page is the banner: empty and
 * transparent. Controls that LoginActivity handles carry its integer tags.
 */
public class LoginPageBase {
    public View view;
    protected final Context context;

    public LoginPageBase(Context context) {
        this.context = context;
        view = new FrameLayout(context);
    }

    protected LoginPageBase(Context context, String layout) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(ResIdManger.getResId(context, "layout", layout), null);
    }

    protected <T extends View> T find(String id) {
        return view.findViewById(ResIdManger.getResId(context, "id", id));
    }

    /** A control whose click LoginActivity routes by tag. */
    protected View route(String id, int tag, View.OnClickListener listener) {
        View v = find(id);
        v.setTag(tag);
        v.setOnClickListener(listener);
        return v;
    }

    protected String text(String id) {
        return ((EditText) find(id)).getText().toString().trim();
    }

    /** The signed-in account becomes the SDK pages' session, and the login page closes with the result. */
    static void signedIn(Activity activity, int code, String message, Session session, String password, int type) {
        LoginSession loginSession = new LoginSession();
        loginSession.userId = session.sessionId;
        loginSession.token = session.sign;
        loginSession.account = session.userName;
        loginSession.password = password;
        loginSession.phone = session.mobile == null || session.mobile.isEmpty() ? null : session.mobile;
        loginSession.type = type;
        SessionManager.getInstance().saveSession(activity, loginSession);
        LoginActivity.finishWithResult(activity, code, message);
    }

    /** Answer of an account request on the main thread: its message as a toast, then onSuccess for code 1000. */
    static RequestListener answer(final Activity activity, final Runnable onSuccess) {
        return new RequestListener() {
            @Override
            public void callback(final int code, final String data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUitl.ToastMessage(activity, data);
                        if (code == 1000 && onSuccess != null) {
                            onSuccess.run();
                        }
                    }
                });
            }
        };
    }

    /** Sign-in answer on the main thread: a signed-in account closes the page, a failure shows its message. */
    static com.ld.sdk.account.listener.LoginListener login(final Activity activity, final String password, final int type) {
        return new com.ld.sdk.account.listener.LoginListener() {
            @Override
            public void callback(final int code, final String msg, final Session session) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1000 && session != null) {
                            signedIn(activity, code, msg, session, password, type);
                        } else {
                            ToastUitl.ToastMessage(activity, msg);
                        }
                    }
                });
            }
        };
    }
}
