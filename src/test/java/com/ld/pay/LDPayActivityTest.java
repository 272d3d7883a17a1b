package com.ld.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.ld.backend.Backend;
import com.ld.pay.api.PayExecption;
import com.ld.pay.bean.PayCardTypeInfo;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.view.ScanDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** An order paid by QR code: the pay screen fetches it, shows the code and waits; only the test's payment ends it. */
@RunWith(RobolectricTestRunner.class)
public class LDPayActivityTest {

    @Test
    public void qrCodeOrderStaysUnpaidUntilPaid() throws Exception {
        Backend backend = Backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChargeInfo info = new ChargeInfo();
        info.uid = "10001";
        info.username = "demo";
        info.gameId = "6666";
        info.channel = "14600";
        info.sunChannel = "14601";
        info.appSecret = "secret";
        info.amount = "600";
        info.productName = "月卡";
        info.chargeList = new ArrayList<>(Arrays.asList(7, 3));
        Bundle bundle = new Bundle();
        bundle.putString("meal_name", "月卡");
        bundle.putParcelable("meal_type", new PayCardTypeInfo(1, "标准型", "月卡", null, "4核", "Android 10", "4G", "64G"));
        AtomicReference<String> result = new AtomicReference<>();

        new ChargeLauncher().startPay(host, info, bundle, (status, chargeType, billNo, e) -> result.set(status + "/" + chargeType + "/" + billNo + "/" + (e == null ? "paid" : e.getMessage())));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LDPayActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<LDPayActivity> controller = Robolectric.buildActivity(LDPayActivity.class, intent).setup();
        LDPayActivity activity = controller.get();
        TextView realPrice = activity.findViewById(R.id.tv_real_price);
        waitFor(() -> realPrice.getText().length() > 0);
        assertEquals("¥ 6.00", realPrice.getText().toString());

        activity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ScanDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.get());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScanDialog);

        String billNo = backend.log.stream().filter(l -> l.startsWith("order ")).reduce((a, b) -> b).get().split(" ")[1];
        backend.markPaid(billNo);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        ((AlertDialog) success).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0/7/" + billNo + "/paid", result.get());
        assertTrue(activity.isFinishing());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(condition.getAsBoolean());
    }
}
