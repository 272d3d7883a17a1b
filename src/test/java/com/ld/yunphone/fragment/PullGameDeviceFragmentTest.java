/*
 * Drives the flow of pulling a game onto a phone against the local backend and the loopback cloud.
 * In each test the welfare web page's "control" JavaScript interface is called directly, which
 * starts the device picker. A phone is then chosen, or the borrowed filter is applied, and the
 * backend's request counts show that a request was made. The first test follows the phone
 * permission dialog, the system request and the grant through to YunPhoneActivity. The second
 * expects the refusal toast. The third lends a phone from a new account to demo and checks that
 * only that phone is listed.
 */
package com.ld.yunphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.cloudsdk.loopback.LoopbackCloud;
import com.ld.main.contract.HomeContract;
import com.ld.main.presenter.HomePresenter;
import com.ld.mine.MineScreens;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.yunphone.R;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.web.PullGameWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The game library's 福利中心 page pulls a game onto a phone picked in the device list, then opens that phone. */
@RunWith(RobolectricTestRunner.class)
public class PullGameDeviceFragmentTest {

    /**
     * The game sent to chooseAndPullGame. The second test replaces its gameId and packageName to
     * get a game that the store lacks.
     */
    static final String STARSEA = "{\"gameInfo\":{\"gameId\":1001,\"appName\":\"星海远征\",\"packageName\":\"com.example.starsea\","
            + "\"installChannel\":\"16600\",\"installSubChannel\":\"16601\",\"supportCardTypes\":\"1,2\"}}";

    @Test
    public void aGamePulledOntoThePickedPhoneOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = ShareKit.start();
        ShareKit.signIn("demo", "demo1234");
        ShareKit.demosPhonesBack();
        AppInitializer.initLDCloudSdk(app);
        MineScreens.routerReady(app);
        // the phone permission not granted yet: Robolectric's package manager grants the app whatever its manifest asks for,
        // so the permission leaves the manifest's list until the user is asked
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The full list is kept so it can be put back before the user's tap.
        String[] requested = info.requestedPermissions;
        info.requestedPermissions = java.util.Arrays.stream(requested)
                .filter(permission -> !permission.equals(android.Manifest.permission.READ_PHONE_STATE)).toArray(String[]::new);
        // on Wi-Fi (mobile data asks first)
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // This resolves to this class's own loadCardTypes, which waits until card category 1 has
        // entries.
        loadCardTypes();

        // the game library's 福利中心 tab is the page its route names
        Bundle url = new Bundle();
        url.putString("url", "https://www.cloudphone.example/welfarecenter");
        // The page is the fragment class that the route returns, opened with the url bundle.
        CommonActivity welfare = ShareKit.open(RouteNavigator.getPullGameWebFragment().getClass(), url);
        PullGameWebFragment page = ShareKit.page(welfare);
        // The object registered as "control" on the page's WebView. webView() finds that WebView,
        // and the test calls the object's methods as the page's script would.
        PullGameWebFragment.PullGameJsInterface control = (PullGameWebFragment.PullGameJsInterface)
                shadowOf(webView(page.requireView())).getJavascriptInterface("control");
        // The my-device request count before the pull. The wait below is given this count, so it
        // looks for a request made after the pull.
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/my-device");
        control.chooseAndPullGame(STARSEA);
        ShareKit.idle();

        // The picker is the activity that the welfare page started next.
        CommonActivity picker = ShareKit.next(welfare);
        PullGameDeviceFragment devices = ShareKit.page(picker);
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/my-device", listed);
        RecyclerView list = picker.findViewById(R.id.rcy_default);
        // Both the data and a bound row 0 are needed, because the click below goes through that
        // row's view.
        ShareKit.waitFor(() -> !devices.getDeviceAdapter().getData().isEmpty() && list.findViewHolderForAdapterPosition(0) != null);
        PhoneRsp.RecordsBean phone = devices.getDeviceAdapter().getData().get(0);
        assertEquals("云手机 1", phone.alias);
        // The loopback phone's install list, looked up by device id as a string. It is cleared
        // inside a block synchronized on the list itself, so the clear does not run alongside
        // other holders of the same lock.
        List<String> installed = LoopbackCloud.device(String.valueOf(phone.deviceId)).installed;
        synchronized (installed) { // the phone before the pull: none of the apps earlier tests put there
            installed.clear();
        }
        // Row 0 is picked first, and R.id.sure then sends the install request for the picked
        // phone.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        int installs = ShareKit.requests(backend, "/api/rest/cph/device/installApp");
        picker.findViewById(R.id.sure).performClick();
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/installApp", installs);

        // the phone has the game; after the start delay the app explains the phone permission, the system asks for it and
        // the user allows it; the phone's screen opens
        assertEquals(Collections.singletonList("com.example.starsea"), installed);
        // Keeps idling until the latest dialog is showing and has the text "去授权". Only the most
        // recent dialog is checked.
        NewYunPhoneFragmentTest.idleUntil(() -> {
            List<String> shown = new java.util.ArrayList<>();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) NewYunPhoneFragmentTest.texts(dialog.getWindow().getDecorView(), shown);
            return shown.contains("去授权");
        }, "去授权");
        // The manifest's list is restored before the tap, so the permission is again among those
        // the app requests when the grant follows.
        info.requestedPermissions = requested;
        MineScreens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权");
        // Tapping starts an activity instead of asking directly. It is built from the started
        // intent's class name and brought up with setup().
        android.content.Intent request = shadowOf(picker).getNextStartedActivity(); // the permission request's own activity
        android.app.Activity asking = org.robolectric.Robolectric.buildActivity(
                Class.forName(request.getComponent().getClassName()).asSubclass(android.app.Activity.class), request).setup().get();
        // The system request that this activity starts. The permission names come from its
        // REQUEST_PERMISSIONS_NAMES extra.
        android.content.Intent system = shadowOf(asking).getNextStartedActivity();
        String[] asked = system.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(asked);
        // new int[asked.length] is all zeros, which is PERMISSION_GRANTED for every name asked.
        shadowOf(asking).receiveResult(system, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        ShareKit.idle();
        // The grant leads on to the phone's screen, and the picker finishes.
        assertEquals(YunPhoneActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    /** A game the store doesn't have: the pull onto the phone picked is refused, and the refusal's words show. */
    @Test
    public void aGameTheStoreLacksIsRefusedInWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = ShareKit.start();
        ShareKit.signIn("demo", "demo1234");
        AppInitializer.initLDCloudSdk(app);
        MineScreens.routerReady(app);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        loadCardTypes();
        Bundle url = new Bundle();
        url.putString("url", "https://www.cloudphone.example/welfarecenter");
        CommonActivity welfare = ShareKit.open(RouteNavigator.getPullGameWebFragment().getClass(), url);
        PullGameWebFragment.PullGameJsInterface control = (PullGameWebFragment.PullGameJsInterface)
                shadowOf(webView(((PullGameWebFragment) ShareKit.page(welfare)).requireView())).getJavascriptInterface("control");
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/my-device");
        // Both the id 1001 and the package are replaced, so the install request names a game that
        // the backend lacks.
        control.chooseAndPullGame(STARSEA.replace("1001", "424242").replace("com.example.starsea", "com.example.nosuch"));
        ShareKit.idle();
        CommonActivity picker = ShareKit.next(welfare);
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/my-device", listed);
        RecyclerView list = picker.findViewById(R.id.rcy_default);
        // The page is fetched again on each check and cast to the picker fragment.
        ShareKit.waitFor(() -> !((PullGameDeviceFragment) ShareKit.page(picker)).getDeviceAdapter().getData().isEmpty()
                && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        // Toasts recorded before the tap are cleared, so the toast awaited below comes from this
        // install attempt.
        org.robolectric.shadows.ShadowToast.reset();
        int installs = ShareKit.requests(backend, "/api/rest/cph/device/installApp");
        // Here the button is found by its text "确定" instead of by R.id.sure.
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(picker.getWindow().getDecorView(), "确定"));
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/installApp", installs);
        ShareKit.waitFor(() -> MineScreens.lastToast() != null);
        assertEquals("游戏不存在", MineScreens.lastToast());
    }

    /** The picker's 筛选 → 被授权设备 lists the phones lent to the account (the borrowed list), not its own. */
    @Test
    public void theBorrowedFilterOffersThePhonesLentToTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = ShareKit.start();
        // a lender of its own (the data's accounts are other tests'): its gift phone lent to demo for 2 hours
        PhoneBuyScreens.signIn("lender" + System.nanoTime());
        String uid = com.ld.projectcore.login.UserSession.getInstance().getUserId(), token = com.ld.projectcore.login.UserSession.getInstance().getToken();
        // blockingFirst holds the test thread until the gift's answer arrives, so the phone exists
        // before myPhones is read.
        com.ld.projectcore.net.ApiClientManager.getInstance().createService("default_service").giveDevice(uid, token, 9001).blockingFirst();
        int lent = PurchaseFragmentTest.myPhones().get(0).deviceId;
        // The trade password is set with the SMS code that the backend last issued for this
        // number, and the same password 112233 then goes with the lend.
        ShareKit.post("api/rest/sys/sms/send-code?mobile=13999990000");
        ShareKit.post("api/rest/user/add-trade-pwd?uid=" + uid + "&token=" + token + "&mobile=13999990000&code="
                + backend.lastSmsCode("13999990000") + "&tradePwd=112233");
        ShareKit.post("api/rest/cph/device/lend?uid=" + uid + "&token=" + token + "&borrower=demo&deviceIds=" + lent + "&hours=2&tradePwd=112233");

        // The lend happens under the lender's session; signing in as demo afterwards makes the
        // picker list demo's phones.
        ShareKit.signIn("demo", "demo1234");
        AppInitializer.initLDCloudSdk(app);
        MineScreens.routerReady(app);
        loadCardTypes();
        Bundle url = new Bundle();
        url.putString("url", "https://www.cloudphone.example/welfarecenter");
        CommonActivity welfare = ShareKit.open(RouteNavigator.getPullGameWebFragment().getClass(), url);
        PullGameWebFragment page = ShareKit.page(welfare);
        PullGameWebFragment.PullGameJsInterface control = (PullGameWebFragment.PullGameJsInterface)
                shadowOf(webView(page.requireView())).getJavascriptInterface("control");
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/my-device");
        control.chooseAndPullGame(STARSEA);
        ShareKit.idle();
        CommonActivity picker = ShareKit.next(welfare);
        PullGameDeviceFragment devices = ShareKit.page(picker);
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/my-device", listed);
        // Demo's own phones are recorded before the filter, so the list can later be told apart
        // from the borrowed one.
        ShareKit.waitFor(() -> !devices.getDeviceAdapter().getData().isEmpty()); // demo's own phones, before the filter
        List<Integer> own = new java.util.ArrayList<>();
        for (PhoneRsp.RecordsBean r : devices.getDeviceAdapter().getData()) own.add(r.deviceId);

        // The borrow-device count before the filter is confirmed. The wait below is given it, so
        // it looks for a request made after "被授权设备" and "确定" are tapped.
        int borrowed = ShareKit.requests(backend, "/api/rest/cph/device/borrow-device");
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(picker.getWindow().getDecorView(), "筛选"));
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(filter.getWindow().getDecorView(), "被授权设备"));
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(filter.getWindow().getDecorView(), "确定"));
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/borrow-device", borrowed);
        // the borrowed phones' answer is in: the list no longer starts with demo's own
        ShareKit.waitFor(() -> !devices.getDeviceAdapter().getData().isEmpty() && !own.contains(devices.getDeviceAdapter().getData().get(0).deviceId));
        List<Integer> offered = new java.util.ArrayList<>();
        for (PhoneRsp.RecordsBean r : devices.getDeviceAdapter().getData()) offered.add(r.deviceId);
        // The list holds exactly the one phone the lender lent, and nothing else.
        assertEquals(Collections.singletonList(lent), offered);
    }

    /** What the home screen does at its start: the card types' config from the server, which the device tabs group by. */
    public static void loadCardTypes() throws InterruptedException {
        // Only onCardTypeConfig acts, storing the configs in CardTypeManager. getBaseActivity
        // returns null.
        HomePresenter presenter = new HomePresenter();
        presenter.attachView(new HomeContract.HomeView() {
            @Override public void onCommonControl(GlobalData data) { }
            @Override public void onCardTypeConfig(List<CardTypeConfigInfo> configs) { CardTypeManager.setCardTypes(configs); }
            @Override public void showLoadingViewPlaceHolder() { }
            @Override public void showErrorViewPlaceHolder(String errorMessage) { }
            @Override public void showEmptyViewPlaceHolder(String emptyMsg) { }
            @Override public void showContentView() { }
            @Override public void showProgressDialogView(String message) { }
            @Override public void hideProgressDialogView() { }
            @Override public com.ld.projectcore.base.view.BaseActivity getBaseActivity() { return null; }
        });
        presenter.loadCardTypeConfig();
        // Done once category 1 has entries. If no config for that category arrives, the wait times
        // out and fails.
        ShareKit.waitFor(() -> !CardTypeManager.getCardCategory(1).isEmpty());
    }

    /**
     * A depth-first search that returns the first WebView in child order, or null when the tree
     * has none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
