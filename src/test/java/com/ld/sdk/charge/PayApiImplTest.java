package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ld.backend.Backend;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.ui.PayDialog2;
import com.ld.sdk.charge.ui.PayWebViewJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** A purchase inside a cloud phone: the order is placed, the cashier page opens with the charge, and the page's cancel ends it. */
@RunWith(RobolectricTestRunner.class)
public class PayApiImplTest {

    @Test
    public void cashierOpensForThePlacedOrderAndItsCancelReachesTheGame() throws Exception {
        Backend.start();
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
