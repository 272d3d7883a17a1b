/*
 * Exercises the cloud phone screen under Robolectric against a local backend and the loopback
 * cloud SDK. openFirstPhone brings the app up as it would at start, signs in through the account
 * SDK, lists the account's phones with the presenter the screen uses, and launches
 * YunPhoneActivity with the intent the phone list would send. The screen tests then give the video
 * player a surface, drive remote text input, open the side menu through openManagePanel and switch
 * phones. One test checks the manage button's snapping on its own. waitFor pumps the main looper
 * while polling, since SDK and backend answers arrive asynchronously.
 */
package com.ld.yunphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.ld.backend.Backend;
import com.ld.cloudsdk.loopback.LoopbackCloud;
import com.ld.cloudsdk.view.AVPlayerView;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.DeviceinfoWithPositionPair;
import com.ld.yunphone.contract.DeviceInfoContract;
import com.ld.yunphone.presenter.CachedPhonePresenter;
import com.ld.yunphone.view.DragFloatActionButton;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Opening a cloud phone of the signed-in account connects to it and shows its picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class YunPhoneActivityTest {

    @Test
    public void opensThePhoneAndShowsItsPicture() throws Exception {
        AtomicReference<List<PhoneRsp.RecordsBean>> phones = new AtomicReference<>();
        // openFirstPhone fills phones with the presenter's list, so the test can compare the
        // screen against the first record.
        YunPhoneActivity screen = openFirstPhone(-999, phones);
        PhoneRsp.RecordsBean b = phones.get().get(0);
        View loading = screen.findViewById(R.id.loadingStatus);
        // Until the picture arrives, the tip names the device id being fetched, and the loading
        // overlay stays visible.
        assertEquals("正在获取设备" + b.deviceId + "画面", ((TextView) screen.findViewById(R.id.tip)).getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Robolectric makes no surfaces: hand the player the one the window would give it
        AVPlayerView video = screen.findViewById(R.id.videoView);
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // waitFor returns silently after 15 s even if the overlay is still shown, so on a timeout
        // it is the next assertion that fails.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        // Connecting registers the device with DeviceManager under its id as a string.
        assertNotNull(DeviceManager.INSTANCE.getDevice(String.valueOf(b.deviceId)));
        assertFalse(screen.isFinishing());
    }

    /** The phone asks for text; a letter typed, then deleted with a held key: the phone gets one backspace. */
    @Test
    public void aHeldDeleteOfTheLastLetterSendsOneBackspace() throws Exception {
        AtomicReference<List<PhoneRsp.RecordsBean>> phones = new AtomicReference<>();
        YunPhoneActivity screen = openFirstPhone(-999, phones);
        View loading = screen.findViewById(R.id.loadingStatus);
        ((AVPlayerView) screen.findViewById(R.id.videoView)).onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        waitFor(() -> loading.getVisibility() == View.GONE);
        // The loopback remote end is looked up by the same string id, so the test can make it ask
        // for text and can read the keys it received.
        LoopbackCloud.RemoteDevice phone = LoopbackCloud.device(String.valueOf(phones.get().get(0).deviceId));
        phone.focusInput(InputType.TYPE_CLASS_TEXT);
        EditText edit = screen.findViewById(R.id.edit);
        // The focus request reaches the screen asynchronously; the EditText takes focus once it
        // has been handled.
        waitFor(edit::hasFocus);
        // The letter is committed through an input connection, the way a soft keyboard sends text.
        edit.onCreateInputConnection(new EditorInfo()).commitText("a", 1);
        // Keys are counted after the letter is sent, so the difference below counts only what the
        // delete sent.
        int keys = phone.keys.size();

        long down = SystemClock.uptimeMillis();
        edit.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
        // Idling 300 ms with the key still down lets any delayed work on the main looper run, as
        // happens while a key is held; the up event reuses the down time so it belongs to the same
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        edit.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", edit.getText().toString());
        // However long the key was held, exactly one new key reached the phone.
        assertEquals(1, phone.keys.size() - keys);
    }

    @Test
    public void managePanelListsTheAccountsPhonesAndSwitchesToAnother() throws Exception {
        AtomicReference<List<PhoneRsp.RecordsBean>> phones = new AtomicReference<>();
        YunPhoneActivity screen = openFirstPhone(-1, phones); // -1: the panel lists all devices
        // ClickFilter keeps an earlier test's last tap while the clock starts anew: forget it
        Field lastClickTime = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(ClickFilter.getInstance(), 0);
        DialogFragment panel = openManagePanel(screen);
        RecyclerView rows = panel.getDialog().findViewById(R.id.phone_rv);
        // Rows bind after an asynchronous list call; both of the account's first two phones are
        // expected, in the presenter's order.
        waitFor(() -> rows.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            PhoneRsp.RecordsBean p = phones.get().get(i);
            View row = rows.getChildAt(i);
            // Each row shows "ID" followed by the device id, and the phone's alias as its note.
            assertEquals("ID" + p.deviceId, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(p.alias, ((TextView) row.findViewById(R.id.tv_note)).getText().toString());
        }

        PhoneRsp.RecordsBean second = phones.get().get(1);
        // Tapping the second row switches phones: the tip then names the second device, the
        // loading overlay shows again, and the side menu is dismissed.
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在获取设备" + second.deviceId + "画面", ((TextView) screen.findViewById(R.id.tip)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loadingStatus).getVisibility());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_left_dialog"));
    }

    /** The side menu's switcher (PreDeviceListDialog): the account's phones, a tap on another one switches to it. */
    @Test
    public void switcherListsThePhonesAndSwitchesToAnother() throws Exception {
        AtomicReference<List<PhoneRsp.RecordsBean>> phones = new AtomicReference<>();
        YunPhoneActivity screen = openFirstPhone(-1, phones);
        Field lastClickTime = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(ClickFilter.getInstance(), 0);
        DialogFragment panel = openManagePanel(screen);
        // Reset again: the tap that opened the panel set lastClickTime on this same clock.
        lastClickTime.setLong(ClickFilter.getInstance(), 0);
        panel.getDialog().findViewById(R.id.switch_pre_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The switcher is looked up by tag. After the switch it is gone, as asserted at the end.
        DialogFragment switcher = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_pre_device_list_dialog");
        assertNotNull(switcher);
        RecyclerView rows = switcher.getDialog().findViewById(R.id.phone_rv);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());

        PhoneRsp.RecordsBean second = phones.get().get(1);
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在获取设备" + second.deviceId + "画面", ((TextView) screen.findViewById(R.id.tip)).getText().toString());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_pre_device_list_dialog"));
    }

    /** Below a 100 px bar, the manage button let go just above the middle of a short screen goes to the top. */
    @Test
    public void theManageButtonLetGoAboveTheMiddleBelowABarGoesToTheTop() {
        // A plain activity hosts the button alone, with no cloud screen around it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        LinearLayout column = new LinearLayout(host);
        column.setOrientation(LinearLayout.VERTICAL);
        // A 100 px bar on top, with the 400 px parent below it, so the parent's middle is 200 px
        // below the parent's top.
        column.addView(new View(host), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        FrameLayout parent = new FrameLayout(host);
        column.addView(parent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        DragFloatActionButton manage = new DragFloatActionButton(host);
        parent.addView(manage, new FrameLayout.LayoutParams(96, 96));
        host.setContentView(column);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        parent.getLocationInWindow(at);
        // Worked example: the parent's top is at at[1] in the window, so y = at[1] + 190 is 10 px
        // above its middle at at[1] + 200; x is the parent's horizontal centre.
        int x = at[0] + parent.getWidth() / 2, y = at[1] + 190; // 10 px above the parent's middle
        // The press starts at the button's centre, 48 px into its 96x96 box at the parent's
        // top-left corner. Events go through the activity, so coordinates are in window space.
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 48, at[1] + 48, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, y, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y, 0));
        // A second of idle time lets the snap movement finish before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getY is relative to the parent, so 0 means the top of the parent, just under the bar,
        // not the top of the window.
        assertEquals(0f, manage.getY(), 0f);
    }

    /** A tap on the floating manage button (it takes raw touches, not clicks): the side menu. */
    public static DialogFragment openManagePanel(YunPhoneActivity screen) {
        // The manage button sits either at the bottom or on the right; whichever is shown gets the
        // tap.
        View manage = screen.findViewById(R.id.manage_bottom).isShown()
                ? screen.findViewById(R.id.manage_bottom) : screen.findViewById(R.id.manage_right);
        // Down and up 50 ms apart at the same point, with no move between them, read as a tap
        // rather than a drag.
        manage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        manage.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the side menu did not open.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_left_dialog");
    }

    /** Signs in, lists the phones through the screen's own presenter and opens the first one. */
    public static YunPhoneActivity openFirstPhone(int enterGroupId, AtomicReference<List<PhoneRsp.RecordsBean>> phones) throws Exception {
        // The local backend starts before anything sends a request.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // what the manifest's Tinker shell and TinkerHelper do at start
        new BaseApplication(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        AppInitializer.initLDCloudSdk(app);
        // Sign-in comes before listing, since the presenter lists the signed-in account's phones.
        signIn(app, "demo", "demo1234");

        // the account's phones, as the screen's own presenter lists them
        CachedPhonePresenter presenter = new CachedPhonePresenter();
        presenter.attachView(new PhonesView(phones));
        // The answer reaches PhonesView.showDeviceInfo, which fills phones; waitFor then polls
        // until it is set.
        presenter.loadCommonControl();
        waitFor(() -> phones.get() != null);
        // The first phone is the one opened; get(0) throws if the account has none.
        PhoneRsp.RecordsBean b = phones.get().get(0);

        // started the way the phone list starts it
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Each launch argument is taken from the record, except enterGroupId, which comes from the
        // caller, and one fixed false.
        YunPhoneActivity.launch(list, b.phoneId, b.deviceId, b.publicIp, b.accessPort, b.deviceStatus,
                b.ipVipType, b.cardType, b.note, b.alias, b.groupId, enterGroupId, b.useStatus, false, b.endTime, b.getOsSdkVersion());
        // launch only records the start intent on the plain activity; that intent is replayed into
        // a real YunPhoneActivity, which is set up and made visible.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(YunPhoneActivity.class, intent).setup().visible().get();
    }

    /** Signs in through the account SDK and keeps the session the way the login screen does. */
    private static void signIn(Application context, String user, String password) throws InterruptedException {
        AccountMgr.getInstance().setContext(context);
        InitInfo initInfo = new InitInfo();
        initInfo.gameId = "6666";
        initInfo.channel = "14600";
        initInfo.sunChannel = "14601";
        initInfo.appSecret = "secret";
        initInfo.isAutoInit = true;
        AtomicInteger initCode = new AtomicInteger();
        AccountApiImpl.getInstance().init(context, initInfo, (code, data) -> initCode.set(code));
        // The wait ends on any non-zero code. A result code of 0 looks the same as no answer, and
        // the wait runs its full 15 s.
        waitFor(() -> initCode.get() != 0);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = "username";
        loginInfo.username = user;
        loginInfo.password = password;
        AtomicReference<Session> session = new AtomicReference<>();
        AccountApiImpl.getInstance().login(loginInfo, (code, msg, s) -> session.set(s));
        // Only a non-null session ends the wait; code and msg are not read. If no session comes,
        // the wait ends after 15 s and s below is null.
        waitFor(() -> session.get() != null);
        Session s = session.get();
        // The session is stored in UserSession, so later requests from the screen and presenter
        // carry this user.
        UserSession.getInstance().saveLoginState(context, s.userName, s.sessionId, s.sign, s.signExpireTime);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline uses the wall clock, not the looper's clock. Each loop pumps the main
        // looper and sleeps 20 ms, and a timeout returns without failing, so callers assert
        // afterwards.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A view for the presenter that keeps only the device list; every other callback does nothing,
     * and getBaseActivity returns null.
     */
    private static class PhonesView implements DeviceInfoContract.View2 {
        private final AtomicReference<List<PhoneRsp.RecordsBean>> phones;

        PhonesView(AtomicReference<List<PhoneRsp.RecordsBean>> phones) {
            this.phones = phones;
        }

        @Override public void showDeviceInfo(DeviceinfoWithPositionPair pair) { phones.set(pair.getYunPhoneList()); }
        @Override public void showDeviceTags(String json, List<String> tags) { }
        @Override public void showEmpty() { }
        @Override public void showLoadingViewPlaceHolder() { }
        @Override public void showErrorViewPlaceHolder(String errorMessage) { }
        @Override public void showEmptyViewPlaceHolder(String emptyMsg) { }
        @Override public void showContentView() { }
        @Override public void showProgressDialogView(String message) { }
        @Override public void hideProgressDialogView() { }
        @Override public BaseActivity getBaseActivity() { return null; }
    }
}
