package com.ld.projectcore.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message centre lists the account server's messages; a message with a link opens it in the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {

    @Test
    public void messagesAreListedAndALinkedOneOpensItsPage() throws Exception {
        SignedInApp.start();
        CommonActivity activity = SignedInApp.open("消息中心", MyMessageFragment.class, null);
        RecyclerView list = activity.findViewById(R.id.rcy_message);
        SignedInApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        assertEquals("云手机将于今晚02:00-04:00维护升级。", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("系统消息", ((TextView) list.getChildAt(1).findViewById(R.id.msg_type)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.ld.welfare.web.WebFragment", next.getStringExtra("fragmentClassName"));
        assertTrue(next.getBundleExtra("commonFragmetnArguments").getString("url").endsWith("/web/welfare"));
        // the list leaves the screen: its message texts drop the line counts still running for them, which would
        // otherwise come back on the next test's main looper
        ((ViewGroup) list.getParent()).removeView(list);
    }
}
