package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.accountmanager.util.ConfigReader;
import com.ld.backend.Backend;
import com.ld.cloudsdk.loopback.LoopbackCloud;
import com.ld.cloudsdk.view.AVPlayerView;
import com.ld.lib_sdk.manager.DeviceManager;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.ui.PayDialog2;
import com.ld.sdk.charge.ui.PayWebViewJs;
import com.ld.yunphone.activity.YunPhoneActivity;
import com.ld.yunphone.activity.YunPhoneActivityTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** A purchase inside a cloud phone: the order is placed, the cashier page opens with the charge, and the page's cancel ends it. */
@RunWith(RobolectricTestRunner.class)
public class PayApiImplTest {

    @Test
    public void cashierOpensForThePlacedOrderAndItsCancelReachesTheGame() throws Exception {
        Backend.start();
        // the app's account SDK has its context before any purchase signs a request through it
        AccountMgr.getInstance().setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChargeInfo info = new ChargeInfo();
        info.uid = "10001";
        info.gameId = "6666";
        info.channel = "14600";
        info.sunChannel = "14601";
        info.appSecret = "secret";
        info.amount = "600";
        info.orderId = "game-1";
        info.productName = "钻石";
        info.payHost = System.getProperty("backend.url");
        AtomicReference<String> result = new AtomicReference<>();

        PayApiImpl.getInstance().showPay(activity, info, (code, uid, orderId, noticeUrl, desc) -> result.set(code + "/" + uid + "/" + orderId));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog2);
        WebView webView = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/sdkpay/cashier?orderId=SDK"));
        String billNo = url.substring(url.indexOf("orderId=") + 8);

        PayWebViewJs js = (PayWebViewJs) shadowOf(webView).getJavascriptInterface("AndroidSdk");
        assertTrue(js.getPayParams().contains("\"amount\":\"600\""));
        js.payCancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/10001/" + billNo, result.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(!dialog.isShowing());
    }

    /**
     * The game on a cloud phone asks for a charge paid by scanning (its own message, without a pay host): the phone
     * screen shows the code, nothing goes back until the order is paid, then the phone hears it paid.
     */
    @Test
    public void aChargeFromThePhoneIsPaidByScanningAndThePhoneHearsIt() throws Exception {
        AtomicReference<List<PhoneRsp.RecordsBean>> phones = new AtomicReference<>();
        YunPhoneActivity screen = YunPhoneActivityTest.openFirstPhone(-999, phones);
        List<String> toPhone = connected(screen, phones);
        Backend backend = Backend.start();
        int logged = backend.log.size();

        screen.onServerPushMsg(0, "{\"uid\":\"" + UserSession.getInstance().getUserId() + "\",\"gameId\":\"6666\",\"channel\":\"14600\","
                + "\"sunChannel\":\"14601\",\"appSecret\":\"secret\",\"amount\":\"600\",\"orderId\":\"game-2\",\"productName\":\"钻石\",\"payWay\":\"4\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(((ImageView) code.findViewById(com.ld.dianquan.R.id.qrcode_image)).getDrawable() != null);
        // unpaid, the code stays and the phone hears nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(code.isShowing());
        assertTrue(sentToPhone(toPhone).isEmpty());

        String order = backend.log.subList(logged, backend.log.size()).stream().filter(l -> l.startsWith("sdk order ")).findFirst().get();
        String billNo = order.split(" ")[2];
        backend.markPaid(billNo);
        waitFor(() -> !sentToPhone(toPhone).isEmpty());
        assertEquals("am broadcast -a com.ld.sdk.pay.action --ei code 0 --es uid \"" + UserSession.getInstance().getUserId()
                + "\" --es billNo \"" + billNo + "\" --es timestamp \"1234\" --es decs \"支付成功\"", sentToPhone(toPhone).get(0));
        assertTrue(!code.isShowing());
    }

    /**
     * The game on a cloud phone asks for a charge paid with WeChat: the stand-in's order is WeChat's pay request, which goes to
     * the WeChat SDK; the phone hears nothing until WeChat answers, as WeChat does, by starting the app's WXPayEntryActivity.
     * Cancelled there, the phone hears 支付取消, and a scan's charge after it shows its code; paid there, the app queries the
     * order, and the phone hears it paid once it is.
     */
    @Test
    public void aWeChatChargeFromThePhoneGoesToWeChatAndWeChatsAnswerComesBack() throws Exception {
        AtomicReference<List<PhoneRsp.RecordsBean>> phones = new AtomicReference<>();
        YunPhoneActivity screen = YunPhoneActivityTest.openFirstPhone(-999, phones);
        List<String> toPhone = connected(screen, phones);
        Backend backend = Backend.start();
        int logged = backend.log.size();

        screen.onServerPushMsg(0, charge("game-3", "1"));
        waitFor(() -> backend.log.subList(logged, backend.log.size()).stream().anyMatch(l -> l.startsWith("wechat APP order SDK")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(payResults(toPhone).toString(), payResults(toPhone).isEmpty());

        // WeChat's answer (the user backed out there) reaches the phone as a cancelled charge
        weChatAnswers(-2);
        waitFor(() -> !payResults(toPhone).isEmpty());
        assertTrue(payResults(toPhone).get(0), payResults(toPhone).get(0).contains("--ei code 2 ") && payResults(toPhone).get(0).contains("支付取消"));

        // the next charge is not dropped: a scan's code shows; the user closes it
        screen.onServerPushMsg(0, charge("game-4", "4"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> close = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        waitFor(() -> payResults(toPhone).size() == 2);

        // WeChat says paid: the app queries the order, which the stand-in has paid only by the test's markPaid
        int paying = backend.log.size();
        screen.onServerPushMsg(0, charge("game-5", "1"));
        waitFor(() -> backend.log.subList(paying, backend.log.size()).stream().anyMatch(l -> l.startsWith("wechat APP order SDK")));
        String billNo = backend.log.subList(paying, backend.log.size()).stream().filter(l -> l.startsWith("wechat APP order ")).findFirst().get().split(" ")[3];
        weChatAnswers(0);
        backend.markPaid(billNo);
        waitFor(() -> !sentToPhone(toPhone).isEmpty());
        assertTrue(sentToPhone(toPhone).get(0), sentToPhone(toPhone).get(0).contains("--es billNo \"" + billNo + "\"") && sentToPhone(toPhone).get(0).contains("支付成功"));
    }

    /**
     * The user pays a scan's charge and closes its code before the app has seen it paid, and the game asks for the next
     * charge at once: the closed charge's pending order query is dropped, so the next charge's result is its own.
     */
    @Test
    public void aClosedScanChargeDoesNotAnswerTheNextCharge() throws Exception {
        AtomicReference<List<PhoneRsp.RecordsBean>> phones = new AtomicReference<>();
        YunPhoneActivity screen = YunPhoneActivityTest.openFirstPhone(-999, phones);
        List<String> toPhone = connected(screen, phones);
        Backend backend = Backend.start();
        int logged = backend.log.size();

        screen.onServerPushMsg(0, charge("game-6", "4"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        String first = backend.log.subList(logged, backend.log.size()).stream().filter(l -> l.startsWith("sdk order ")).findFirst().get().split(" ")[2];
        // the order's query in flight comes back (unpaid) and the next one waits for its turn
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        backend.markPaid(first);
        ArrayList<View> close = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        int next = backend.log.size();
        screen.onServerPushMsg(0, charge("game-7", "4"));
        waitFor(() -> backend.log.subList(next, backend.log.size()).stream().anyMatch(l -> l.startsWith("sdk order ")));
        String second = backend.log.subList(next, backend.log.size()).stream().filter(l -> l.startsWith("sdk order ")).findFirst().get().split(" ")[2];
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        backend.markPaid(second);
        waitFor(() -> !sentToPhone(toPhone).isEmpty());
        assertTrue(sentToPhone(toPhone).get(0), sentToPhone(toPhone).get(0).contains("--es billNo \"" + second + "\""));
        assertTrue(payResults(toPhone).get(0), payResults(toPhone).get(0).contains("--ei code 1 ") && payResults(toPhone).get(0).contains("取消支付"));
    }

    /** The screen's phone connected; the commands the app sends it from now on. */
    private static List<String> connected(YunPhoneActivity screen, AtomicReference<List<PhoneRsp.RecordsBean>> phones) throws InterruptedException {
        String phone = String.valueOf(phones.get().get(0).deviceId);
        // Robolectric makes no surfaces: hand the player the one the window would give it, so the phone connects
        ((AVPlayerView) screen.findViewById(com.ld.yunphone.R.id.videoView)).onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        waitFor(() -> DeviceManager.INSTANCE.getDevice(phone) != null);
        List<String> toPhone = LoopbackCloud.device(phone).adbCommands;
        synchronized (toPhone) {
            toPhone.clear();
        }
        return toPhone;
    }

    private static String charge(String orderId, String payWay) {
        return "{\"uid\":\"" + UserSession.getInstance().getUserId() + "\",\"gameId\":\"6666\",\"channel\":\"14600\",\"sunChannel\":\"14601\","
                + "\"appSecret\":\"secret\",\"amount\":\"600\",\"orderId\":\"" + orderId + "\",\"productName\":\"钻石\",\"payWay\":\"" + payWay + "\"}";
    }

    /**
     * WeChat's answer to the pay request (a PayResp), sent as WeChat sends it (the open SDK's MMessageActV2: the answer's
     * bundle, WeChat's token, the checksum) to the app's package.wxapi.WXPayEntryActivity, which the manifest must export.
     */
    private static void weChatAnswers(int errCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        answer.content = "weixin://sendresp?appid=" + ConfigReader.getConfigValue(app, "WECHATAPPID");
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(app, answer);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertTrue(app.getPackageManager().getActivityInfo(sent.getComponent(), 0).exported);
        Robolectric.buildActivity(Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class), sent).setup();
    }

    private static List<String> payResults(List<String> commands) {
        synchronized (commands) {
            List<String> results = new java.util.ArrayList<>();
            for (String c : commands) if (c.startsWith("am broadcast -a com.ld.sdk.pay.action")) results.add(c);
            return results;
        }
    }

    private static List<String> sentToPhone(List<String> commands) {
        synchronized (commands) {
            List<String> payResults = new java.util.ArrayList<>();
            for (String c : commands) if (c.startsWith("am broadcast -a com.ld.sdk.pay.action --ei code 0")) payResults.add(c);
            return payResults;
        }
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
