/*
 * Exercises the profile page, UserInfoFragment hosted in a CommonActivity, for a user that
 * MineScreens signs in against the test backend. The tests cover the account fields shown, the
 * links to its security pages, cancelling the account through the verification popup, binding
 * WeChat, and changing the avatar. Every test opens pages through MineScreens, and the @After
 * method closes them all so no page outlives its test. Taps are checked by the intent the page
 * starts, or by the toasts and views that change after the main looper has run. The cancel popup
 * lives in a window of its own, so its views are found by walking every root window.
 */
package com.ld.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.android.accountmanager.LoginIntents;
import com.android.accountmanager.entity.LoginInfo;
import com.ld.backend.Backend;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The profile page: the account and its bindings, its security pages, and cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void showsTheAccountAndOpensItsSecurityPages() {
        MineScreens.signIn();
        CommonActivity page = MineScreens.open(UserInfoFragment.class, null);
        // These are the values the backend returns for the signed-in account: its code, a bound
        // phone, no WeChat binding and its registration date.
        assertEquals("DEMO", ((TextView) page.findViewById(R.id.copy)).getText().toString());
        assertEquals("已绑定", ((TextView) page.findViewById(R.id.tv_bind_phone_status)).getText().toString());
        assertEquals("未绑定", ((TextView) page.findViewById(R.id.tv_bind_wei_xin_status)).getText().toString());
        assertEquals("2024-03-01", ((TextView) page.findViewById(R.id.register_time)).getText().toString()); // 注册时间

        page.findViewById(R.id.rl_login_devices_manage).performClick();
        // Fragment pages open through a CommonActivity that carries the fragment's class name in
        // the fragmentClassName extra, so that extra identifies the page opened.
        assertEquals(LoginDevicesManageFragment.class.getName(),
                shadowOf(page).getNextStartedActivity().getStringExtra("fragmentClassName"));
        // Idling between the two taps lets the first tap's runnable run, so the second tap is not
        // dropped.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.Rl_modification_password).performClick();
        assertEquals(com.ld.mine.setting.PasswordFrag.class.getName(),
                shadowOf(page).getNextStartedActivity().getStringExtra("fragmentClassName"));
        ShadowLooper.idleMainLooper(); // ButterKnife takes taps again (for the next test) once its runnable ran
    }

    @Test
    public void cancellingTheAccountVoidsItOnTheServerAndSignsOut() {
        Backend backend = MineScreens.signIn();
        // The session now belongs to the account for this phone number, which is the one cancelled
        // below.
        MineScreens.signInByPhone(backend, "13700000009");
        // Both counts are static fields on BaseApplication, so they are set here before the page
        // reads them.
        BaseApplication.totalDeviceNumber = 0; // the new account rents no cloud phones
        BaseApplication.borrowDeviceNumber = 0;
        CommonActivity page = MineScreens.open(UserInfoFragment.class, null);
        page.findViewById(R.id.rl_cancel).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the popup shows once its window is laid out

        assertNull(MineScreens.find(popupView(com.ld.projectcore.R.id.line_input_verification), "line_input_verification"));
        // The code shown in tv_verification is typed into et_verification, as the user would copy
        // it.
        String code = ((TextView) popupView(com.ld.projectcore.R.id.tv_verification)).getText().toString();
        ((EditText) popupView(com.ld.projectcore.R.id.et_verification)).setText(code);
        // btn_right is checked for being enabled only after six seconds of looper time.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // the popup's countdown
        assertTrue(popupView(com.ld.projectcore.R.id.btn_right).isEnabled());
        // Confirming starts the server call; the check below polls for both the signed-out session
        // and the backend's log line.
        popupView(com.ld.projectcore.R.id.btn_right).performClick();

        // voided on the server and signed out here (checked together, before anything else runs on the main looper)
        BooleanSupplier cancelled = () -> !UserSession.getInstance().isLoggedIn()
                && MineScreens.logged(backend, "account cancelled: u") > 0;
        MineScreens.idleUntil(cancelled);
        assertTrue(cancelled.getAsBoolean());
    }

    @Test
    public void bindingWeChatHandsOnToTheSignInWithItsBindFlag() {
        MineScreens.signIn();
        // Robolectric's package manager knows only packages installed on its shadow; installing
        // com.tencent.mm makes WeChat appear installed to the app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat());
        CommonActivity page = MineScreens.open(UserInfoFragment.class, null);
        MineScreens.tap(page.getWindow().getDecorView(), "绑定微信");

        // The tap starts the account manager's LoginActivity; its LoginInfo, read back from the
        // serializable extra, must have isBind set.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.android.accountmanager.LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(((LoginInfo) signIn.getSerializableExtra(LoginIntents.EXTRA_LOGIN_INFO)).isBind);
        // WeChat's sign-in can't be had here: on the emulator (the libldutils stand-in) its scan dialog gets no code,
        // the user goes back, and that answer (an error) is what the profile shows
        android.app.Activity weChatSignIn = MineScreens.open(signIn);
        android.app.Dialog scan = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        MineScreens.tap(scan.getWindow().getDecorView(), "返回");
        // isFinishing turns true once the back answer has reached the sign-in activity.
        MineScreens.idleUntil(weChatSignIn::isFinishing);
        assertTrue(weChatSignIn.isFinishing());
        String shown = MineScreens.lastToast();
        assertNotNull(shown);
        assertNotEquals("微信绑定不可用", shown);
        // The status keeps reading 未绑定 because no binding succeeded.
        assertEquals("未绑定", ((TextView) page.findViewById(R.id.tv_bind_wei_xin_status)).getText().toString());
    }

    /**
     * A minimal PackageInfo that sets the package name on both the info and its ApplicationInfo.
     */
    private static android.content.pm.PackageInfo weChat() {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        return info;
    }

    /**
     * NATIVE graphics mode gives real bitmap pixels, which the compress, width and getPixel checks
     * below need.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anAvatarPickedOnceAllowedReachesThePage() throws Exception {
        com.ld.LaunchApp.trust(MineScreens.signIn());
        CommonActivity page = MineScreens.open(UserInfoFragment.class, null);
        page.findViewById(R.id.img_header).performClick();
        ShadowLooper.idleMainLooper();

        // the app explains the camera and storage permissions, then asks the system, where the user allows them
        MineScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权");
        Intent system = shadowOf(page).getNextStartedActivity();
        // The permission names are read from the request intent, so the grant and the result cover
        // exactly what was asked.
        String[] asked = system.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(page.getApplication()).grantPermissions(asked);
        // new int[asked.length] is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
        // the result reports every permission granted.
        shadowOf(page).receiveResult(system, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        ShadowLooper.idleMainLooper();

        // 从相册选择 opens the picture picker, which hands back the picture the user picked
        MineScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // getNextStartedActivityForResult keeps the request code with the intent, which
        // receiveResult needs to route the picker's answer to the right request.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        File picture = new File(page.getCacheDir(), "avatar.png");
        // A 64x64 picture filled with one opaque colour, so both the width check and the pixel
        // check at (8, 8) identify this picture.
        Bitmap green = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF2E7D32);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG bytes go to a file in the cache dir; both the path and the Android Q path of the
        // picked LocalMedia point to it.
        java.nio.file.Files.write(picture.toPath(), png.toByteArray());
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture.getPath());
        picked.setAndroidQToPath(picture.getPath());
        // PictureSelector.putIntentResult packs the one-item list into the result intent the page
        // reads.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(picked))));

        // the page shows the picture and uploads it
        android.graphics.drawable.Drawable header = ((android.widget.ImageView) page.findViewById(R.id.img_header)).getDrawable();
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) header).getBitmap().getWidth());
        // 开始上传 is already the toast when the result has been delivered; the wait then lasts until
        // the upload's answer replaces it.
        assertEquals("开始上传", com.ld.projectcore.SignedInApp.toast());
        MineScreens.idleUntil(() -> !"开始上传".equals(com.ld.projectcore.SignedInApp.toast())); // the upload's answer

        // 我的's header draws the picture, as the app loads it from where the account server keeps it
        assertEquals("修改成功", com.ld.projectcore.SignedInApp.toast());
        android.widget.ImageView mine = MineScreens.mineTab().iconHeader;
        BooleanSupplier drawn = () -> mine.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) mine.getDrawable()).getBitmap().getPixel(8, 8) == 0xFF2E7D32;
        // The header image loads asynchronously from the account server, so the check is polled
        // until the pixel matches.
        com.ld.welfare.WelfareTestSupport.waitFor(drawn);
        assertTrue(drawn.getAsBoolean());
        java.util.concurrent.atomic.AtomicBoolean putBack = new java.util.concurrent.atomic.AtomicBoolean(); // the account without an avatar again
        // Uploading an empty portrait resets the account for later tests; the wait ends only when
        // the callback reports code 1000.
        com.ld.sdk.account.api.AccountMgr.getInstance().uploadPortrait("", (code, message) -> putBack.set(code == 1000));
        MineScreens.idleUntil(putBack::get);
    }

    /** A view of the cancel popup's window (razerdp's popup decor hides its content from findViewById). */
    private static View popupView(int id) {
        // WindowManagerGlobal lists every root view, popup windows included; the first view with
        // the id is returned, and the AssertionError means no window has it.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View found = find(WindowManagerGlobal.getInstance().getRootView(name), id);
            if (found != null) return found;
        }
        throw new AssertionError("no cancel popup shown");
    }

    private static View find(View v, int id) {
        // Depth-first search by id that returns the first match in pre-order, or null.
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
