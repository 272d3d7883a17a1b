/*
 * Tests of LDPayActivity opened the way the app opens it, through UserSession.pay for a VIP
 * monthly card. openPayPage starts a plain host activity, calls pay with a Result callback, builds
 * the pay page from the intent the host started, and waits for the real price to show. result
 * holds the last callback as status/chargeType/billNo/outcome, which each test compares with a
 * string. The tests cover a scan payment that stays open until the backend marks the order paid,
 * an Alipay order that returns cancelled, coupon choice and price, and a one-cent order. tap,
 * find, text and waitFor drive the views and the main looper.
 */
package com.ld.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.backend.Backend;
import com.ld.pay.bean.PayCardTypeInfo;
import com.ld.pay.view.ScanDialog;
import com.ld.projectcore.SignedInApp;
import com.ld.projectcore.login.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The pay page as the app's pages open it (UserSession.pay, here for demo's ¥29.90 order): its pay ways, the account's
 * coupons, and an order that stays unpaid until paid.
 */
@RunWith(RobolectricTestRunner.class)
public class LDPayActivityTest {
    /**
     * Written by Result.onResult; it stays null until the page reports a result.
     */
    private final AtomicReference<String> result = new AtomicReference<>();
    /**
     * Set by openPayPage; it stays null if a test fails before opening the page, hence the guard
     * in closePage.
     */
    private ActivityController<LDPayActivity> controller;

    @After
    public void closePage() {
        if (controller != null) controller.pause().stop().destroy(); // its polling with it
    }

    @Test
    public void anOrderPaidByScanningShowsPaidOnlyOncePaid() throws Exception {
        Backend backend = SignedInApp.start();
        LDPayActivity page = openPayPage();

        tap(page, "扫码支付");
        tap(page, "立即支付");
        // Paying by scan shows a ScanDialog; the wait needs it both created and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ScanDialog && ShadowDialog.getLatestDialog().isShowing());
        // the page polls the order: it stays unpaid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six seconds of main-looper time for several polls, the real sleep and a second
        // idle let any work posted from another thread run before checking that no result arrived.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The bill number is the second token of the latest order line in the backend log.
        String billNo = lastOrder(backend).split(" ")[1];
        backend.markPaid(billNo);
        // Once the order is paid, the polling page shows an AlertDialog in place of the scan
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog paid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("完成", paid.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        paid.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected result is status 0, charge type 7, the bill number, and "paid" because no
        // exception came back.
        assertEquals("0/7/" + billNo + "/paid", result.get());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAlipayOrderComesBackUnpaidFromTheWallet() throws Exception {
        Backend backend = SignedInApp.start();
        LDPayActivity page = openPayPage();
        // The log size before paying, so the Alipay line is searched only among entries added by
        // this test.
        int logged = backend.log.size();

        tap(page, "立即支付"); // the first way offered: Alipay
        waitFor(page::isFinishing);

        // the wallet's order (with the best coupon) went to the Alipay stand-in, which leaves it unpaid
        String billNo = lastOrder(backend).split(" ")[1];
        // 2490 cents is the ¥29.90 order less the ¥5 coupon.
        assertTrue(backend.log.subList(logged, backend.log.size()).contains("alipay APP order " + billNo + " 2490 (unpaid)"));
        // Charge type 3 here against 7 for scan; the outcome part is the exception's message,
        // 支付取消.
        assertEquals("0/3/" + billNo + "/支付取消", result.get());
    }

    @Test
    public void theBestCouponIsAppliedAndAnotherCanBeChosen() throws Exception {
        SignedInApp.start();
        LDPayActivity page = openPayPage();
        // demo's coupons: ¥5 off from ¥20 beats 10 % off
        assertEquals("-¥ 5.00", ((TextView) page.findViewById(R.id.tv_coupon)).getText().toString());
        // 29.90 − 5.00 gives the 24.90 shown.
        assertEquals("¥ 24.90", ((TextView) page.findViewById(R.id.tv_real_price)).getText().toString());

        tap(page, "优惠券");
        Intent toCoupons = shadowOf(page).getNextStartedActivity();
        assertEquals(LDCouponActivity.class.getName(), toCoupons.getComponent().getClassName());
        LDCouponActivity coupons = Robolectric.buildActivity(LDCouponActivity.class, toCoupons).setup().get();
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // Keeps the last row whose combined text contains the coupon's name.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list)).contains("云手机9折券")) row = i;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(coupons.isFinishing());
        // The coupon page's result is not delivered on its own here, so receiveResult hands it to
        // the pay page as an activity result.
        shadowOf(page).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // 10 % of 29.90 is 2.99, which leaves 26.91.
        assertEquals("-¥ 2.99", ((TextView) page.findViewById(R.id.tv_coupon)).getText().toString());
        assertEquals("¥ 26.91", ((TextView) page.findViewById(R.id.tv_real_price)).getText().toString());
    }

    @Test
    public void aCouponThatTakesNothingOffLeavesTheFullPrice() throws Exception {
        SignedInApp.start();
        LDPayActivity page = openPayPage("1"); // a one-cent order: 10 % off still costs one cent
        // The discount still shows, as -¥ 0.00, rather than being hidden.
        assertEquals("-¥ 0.00", ((TextView) page.findViewById(R.id.tv_coupon)).getText().toString());
        assertEquals("¥ 0.01", ((TextView) page.findViewById(R.id.tv_real_price)).getText().toString());
    }

    private LDPayActivity openPayPage() throws InterruptedException {
        // The amount is in cents: "2990" is ¥29.90.
        return openPayPage("2990");
    }

    /** demo's order (¥29.90 unless told), paid on the pay page as the order records' 立即支付 opens it. */
    private LDPayActivity openPayPage(String amount) throws InterruptedException {
        // A bare activity acts as the caller, so the intent that pay starts can be read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("meal_name", "VIP 月卡");
        bundle.putParcelable("meal_type", new PayCardTypeInfo(1, "VIP", "VIP", null, "4核", "安卓10", "4G", "64G"));
        UserSession.getInstance().pay(host, "VIP 月卡", amount, "900123", bundle, "ld_pay", new Result());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LDPayActivity.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window, so find's isShown check can be true for the page's views.
        controller = Robolectric.buildActivity(LDPayActivity.class, intent).setup().visible();
        LDPayActivity page = controller.get();
        TextView realPrice = page.findViewById(R.id.tv_real_price);
        // An empty price means the page has not finished loading, so callers never act on a
        // half-built page.
        waitFor(() -> realPrice.getText().length() > 0);
        assertFalse(page.isFinishing());
        return page;
    }

    /** The page's result, as the pages' PayResultCallback takes it (the pay library's form of it). */
    private class Result implements com.ld.projectcore.callback.ResultCallback<Integer>, com.ld.pay.callback.ResultCallback {
        @Override
        public void onResult(int status, int chargeType, String billNo, com.ld.pay.api.PayExecption e) {
            // Formats the callback as status/chargeType/billNo/outcome, where the outcome is
            // "paid" when e is null and the exception's message otherwise.
            result.set(status + "/" + chargeType + "/" + billNo + "/" + (e == null ? "paid" : e.getMessage()));
        }

        @Override
        public void done(Integer data, Throwable error) {
        }
    }

    private static String lastOrder(Backend backend) {
        // The last "order " line in the whole log. Optional.get throws NoSuchElementException when
        // there is none.
        return backend.log.stream().filter(l -> l.startsWith("order ")).reduce((a, b) -> b).get();
    }

    /** Taps the row or button of the page (laid out on a phone's screen) that shows the word. */
    private static void tap(Activity page, String word) {
        View decor = page.getWindow().getDecorView();
        // Measures and lays the decor view out at 720×1280, so views have sizes and isShown holds
        // as on a phone.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        View found = find(decor, word);
        if (found == null) throw new AssertionError("no " + word + " on the page");
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String word) {
        // Only shown views match, so a hidden view with the same text is skipped.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Joins the texts of every descendant TextView depth-first, each followed by a space; a coupon
     * row is matched by name within this string.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return all.toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 50 ms real sleep plus 500 ms of looper time, so about 10 s real
        // and 100 s of looper time. After that the assertion below fails if the condition is still
        // false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(condition.getAsBoolean());
    }
}
