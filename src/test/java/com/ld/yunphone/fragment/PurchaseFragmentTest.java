package com.ld.yunphone.fragment;

import static com.ld.yunphone.fragment.PhoneBuyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.yunphone.R;
import com.ld.yunphone.view.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Buying a cloud phone: the purchase page lists the packages, the pay dialog orders one, and the phone comes only once the order is paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchaseFragmentTest {

    @Test
    public void anOrderedPhoneComesOnlyOnceItsOrderIsPaid() throws Exception {
        Backend backend = PhoneBuyScreens.signIn("buyer" + System.nanoTime());
        int phonesBefore = myPhones().size();
        CommonActivity screen = PhoneBuyScreens.open(PurchaseFragment.class, null);
        YunPhonePayFragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof YunPhonePayFragment) page = (YunPhonePayFragment) f;
        }
        View pageView = page.requireView();
        // the VIP tab's head package (shown first and chosen) and its other package
        RecyclerView head = pageView.findViewById(R.id.head_package);
        waitFor(() -> head.getAdapter().getItemCount() == 1);
        assertEquals("VIP 月卡", ((com.ld.yunphone.adapter.HeadPackageAdapter) head.getAdapter()).getItem(0).getName());
        // its card: the corner marker on its tip, the description under it
        waitFor(() -> head.getChildCount() == 1);
        assertEquals("热销", ((TextView) head.getChildAt(0).findViewById(R.id.tip)).getText().toString());
        assertEquals("30天 标准型", ((TextView) head.getChildAt(0).findViewById(R.id.des)).getText().toString());

        pageView.findViewById(R.id.pay).performClick();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals("VIP 月卡", ((TextView) dialog.findViewById(R.id.package_des)).getText().toString());
        // what a user sees and taps: the agreement's box, then the pay button with the total
        View shown = dialog.getWindow().getDecorView();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(shown, "同意"));
        int logged = backend.log.size();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(shown, "立即支付 ¥29.90"));

        // the server's order, and the pay order the pay screen made for it: both unpaid
        waitFor(() -> last(backend, "order LD", logged) != null);
        String cphOrder = last(backend, "cph order ", logged).split(" ")[2];
        assertTrue(last(backend, "cph order ", logged).endsWith("VIP 月卡 x1 2990 (unpaid)"));
        assertEquals(phonesBefore, myPhones().size());

        backend.markPaid(last(backend, "order LD", logged).split(" ")[1]);
        assertEquals("cph order " + cphOrder + " paid: 1 device(s) added", last(backend, "cph order " + cphOrder + " paid", logged));
        List<PhoneRsp.RecordsBean> phones = myPhones();
        assertEquals(phonesBefore + 1, phones.size());
        assertEquals("VIP 月卡", phones.get(phones.size() - 1).alias);
        assertEquals(720 * 60, phones.get(phones.size() - 1).remainTime);
    }

    /** demo's coupon that the user picks in the pay dialog's 优惠券 list (9折, in place of the ¥5 off it offers) is the one the order is charged with. */
    @Test
    public void theCouponPickedInThePayDialogIsCharged() throws Exception {
        Backend backend = PhoneBuyScreens.signIn();
        CommonActivity screen = PhoneBuyScreens.open(PurchaseFragment.class, null);
        YunPhonePayFragment page = payTab(screen);
        View pageView = page.requireView();
        // demo's coupons, which the page asks for as it shows: a pay dialog opened before they come has none
        YunPhonePayFragment shownPage = page;
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(shownPage, "couponInfo") != null);
        pageView.findViewById(R.id.pay).performClick();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(shown, "-¥5"));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(picker, "云手机9折券"));
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(picker, "确定"));
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(shown, "同意"));
        int logged = backend.log.size();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(shown, "立即支付 ¥26.91"));

        // the wallet's order, unpaid, is for the sum the dialog showed
        waitFor(() -> last(backend, "alipay ", logged) != null);
        assertTrue(last(backend, "alipay ", logged), last(backend, "alipay ", logged).endsWith(" 2691 (unpaid)"));
    }

    /** An account the server wants face-checked before paying (the stand-in's suspect): its order goes to face verification, not to paying. */
    @Test
    public void aFlaggedAccountIsSentToFaceVerificationBeforePaying() throws Exception {
        Backend backend = PhoneBuyScreens.signIn("suspect", "suspect1234");
        CommonActivity screen = PhoneBuyScreens.open(PurchaseFragment.class, null);
        payTab(screen).requireView().findViewById(R.id.pay).performClick();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(shown, "同意"));
        int logged = backend.log.size();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(shown, "立即支付 ¥29.90"));

        waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(com.ld.projectcore.view.FaceVerifyFragment.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("fragmentClassName"));
        assertEquals(null, last(backend, "order LD", logged));
    }

    /** The pay dialog's count tiers of the VIP month package: the last, with no upper bound (lt 0), reads as open-ended. */
    @Test
    public void theLastCountTierReadsAsOpenEnded() throws Exception {
        PhoneBuyScreens.signIn("tiers" + System.nanoTime());
        CommonActivity screen = PhoneBuyScreens.open(PurchaseFragment.class, null);
        payTab(screen).requireView().findViewById(R.id.pay).performClick();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NewYunPhoneFragmentTest.word(shown, "1 ≤ 台 < 10");
        NewYunPhoneFragmentTest.word(shown, " 台 >= 10");
    }

    /** The purchase screen's pay tab, once its head package has come. */
    private static YunPhonePayFragment payTab(CommonActivity screen) throws Exception {
        YunPhonePayFragment page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof YunPhonePayFragment) page = (YunPhonePayFragment) f;
        }
        RecyclerView head = page.requireView().findViewById(R.id.head_package);
        waitFor(() -> head.getAdapter().getItemCount() == 1);
        return page;
    }

    /** The account's phones, as the server lists them to the app. */
    static List<PhoneRsp.RecordsBean> myPhones() {
        return new ArrayList<>(ApiClientManager.getInstance().createService("default_service")
                .listMyDevices(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), null, null, 0, null, 0, 100, 1)
                .blockingFirst().data.records);
    }

    /** The last line the stand-in logged from the index on that starts so. */
    static String last(Backend backend, String start, int from) {
        String found = null;
        List<String> lines = new ArrayList<>(backend.log);
        for (String line : lines.subList(from, lines.size())) {
            if (line.startsWith(start)) found = line;
        }
        return found;
    }
}
