/*
 * Builds a SignDialog from a real sign-in status fetched through WelfarePresenter and checks its
 * labels and ticks before signing in. Its button is wired as the welfare centre does, to sign in
 * and dismiss; after the tap a second dialog is built from the refreshed status and checked for
 * the signed-in labels and a single tick. passDays(2) first makes sure today has no sign-in and
 * the streak starts from zero.
 */
package com.ld.welfare.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ld.backend.WelfareBackend;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.sdk.account.entry.info.Session;
import com.ld.welfare.IWelfareView;
import com.ld.welfare.R;
import com.ld.welfare.WelfareTestSupport;
import com.ld.welfare.presenter.WelfarePresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The sign-in dialog shows the week's rewards and ticks the days of the streak; its button signs in, as the welfare centre wires it. */
@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {

    @After
    public void signOut() {
        WelfareTestSupport.signOut();
    }

    private IsSigninRsp status;

    @Test
    public void signingInTicksTheNextDayOfTheStreak() throws Exception {
        Session s = WelfareTestSupport.start("demo", "demo1234");
        WelfareBackend.passDays(2); // a day with no sign-in before it
        WelfarePresenter presenter = new WelfarePresenter();
        // A bare androidx Fragment is hosted because the test needs only a BaseActivity, for the
        // dialog and for the view's getBaseActivity.
        BaseActivity activity = Robolectric.buildActivity(CommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragmentClassName", androidx.fragment.app.Fragment.class.getName())).setup().get();
        presenter.attachView(view(activity));
        IsSigninRsp rsp = status(presenter, s);

        // The dialog takes its texts and ticks from the status passed in and does not refresh
        // them, which is why a new dialog is built after signing in.
        SignDialog dialog = new SignDialog(activity, rsp);
        dialog.setSignOnclick(() -> {
            presenter.signin(s.sessionId, s.sign);
            dialog.dismiss();
        });
        dialog.show();
        TextView button = dialog.findViewById(R.id.btn_sign);
        assertEquals("签到", button.getText().toString());
        assertEquals("5积分", ((TextView) dialog.findViewById(R.id.sign)).getText().toString());
        assertEquals("2雷币", ((TextView) dialog.findViewById(R.id.sign6)).getText().toString());
        // With the streak at zero, the first day's tick is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.img1).getVisibility());

        button.performClick();
        // The click only starts the sign-in request; the pause gives it time to finish before
        // status asks the server again.
        Thread.sleep(300);
        SignDialog again = new SignDialog(activity, status(presenter, s));
        again.show();
        assertEquals("今天已签到", ((TextView) again.findViewById(R.id.tv_sign_title)).getText().toString());
        assertEquals("领取更多积分", ((TextView) again.findViewById(R.id.btn_sign)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.img1).getVisibility());
        // A one-day streak shows the first tick and not the second.
        assertEquals(View.GONE, again.findViewById(R.id.img2).getVisibility());
    }

    /**
     * Also idles the main looper once the answer is in, so anything the callback posted has run
     * before the dialog is built from it.
     */
    private IsSigninRsp status(WelfarePresenter presenter, Session s) throws InterruptedException {
        status = null;
        presenter.isSignin(s.sessionId);
        WelfareTestSupport.waitFor(() -> status != null);
        shadowOf(Looper.getMainLooper()).idle();
        return status;
    }

    /**
     * Only isSignin stores anything; getBaseActivity hands back the test's activity so the
     * presenter has a screen to work with.
     */
    private IWelfareView.view view(BaseActivity activity) {
        return new IWelfareView.view() {
            @Override public void getTaskList(List<TaskListRsp> taskListRsp) { }
            @Override public void isSignin(IsSigninRsp rsp) { status = rsp; }
            @Override public void reward(int groupPosition, int type, int position) { }
            @Override public void signin(int points) { }
            @Override public void signinError() { }
            @Override public void showLoadingViewPlaceHolder() { }
            @Override public void showErrorViewPlaceHolder(String errorMessage) { }
            @Override public void showEmptyViewPlaceHolder(String emptyMsg) { }
            @Override public void showContentView() { }
            @Override public void showProgressDialogView(String message) { }
            @Override public void hideProgressDialogView() { }
            @Override public BaseActivity getBaseActivity() { return activity; }
        };
    }
}
