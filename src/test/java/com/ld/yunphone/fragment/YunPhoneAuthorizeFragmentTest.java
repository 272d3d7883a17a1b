package com.ld.yunphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Lending: a phone picked on the lend screen shows in the borrower's borrowed list until the lender takes it back or the borrower gives it back. */
@RunWith(RobolectricTestRunner.class)
public class YunPhoneAuthorizeFragmentTest {

    @Test
    public void aLentPhoneIsTheBorrowersUntilTakenBack() throws Exception {
        CommonActivity lend = lendToFriend();
        // the borrowed phone's 授权 action opens the borrower's records, not the lender's
        new YunphoneActionDelegate(lend, null).manageAuthorization(lastBorrowed.get(0));
        CommonActivity records = ShareKit.next(lend);
        assertEquals("被授权记录", ((TextView) records.findViewById(com.ld.projectcore.R.id.tv_center)).getText().toString());

        // the lender takes it back: 授权记录 (the tab menu's page) lists the lending, its 管理 opens its phones
        ShareKit.signIn("demo", "demo1234");
        CommonActivity lendings = ShareKit.open(AuthorizeRecordFragment.class, null);
        giveBackByManage(lendings);
    }

    /** The borrower gives it back: 被授权记录's 管理 opens its borrowed phones, 全选 and 取消授权 return them. */
    @Test
    public void theBorrowerGivesABorrowedPhoneBack() throws Exception {
        CommonActivity lend = lendToFriend();
        new YunphoneActionDelegate(lend, null).manageAuthorization(lastBorrowed.get(0));
        giveBackByManage(ShareKit.next(lend));
    }

    /** The lender adds time: the records' 管理, 全选, 增加时长, 2 hours and 确定 (up to the phone's own expiry). */
    @Test
    public void theLenderAddsTimeToALentPhone() throws Exception {
        lendToFriend();
        ShareKit.signIn("demo", "demo1234");
        CommonActivity lendings = ShareKit.open(AuthorizeRecordFragment.class, null);
        CommonActivity manage = manage(lendings);
        RecyclerView lent = manage.findViewById(R.id.list);
        ShareKit.waitFor(() -> lent.getAdapter() != null && lent.getAdapter().getItemCount() == 1);
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(manage.getWindow().getDecorView(), "全选"));
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(manage.getWindow().getDecorView(), "增加时长"));
        android.app.Dialog hours = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) hours.findViewById(R.id.edittext)).setText("2");
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(hours.getWindow().getDecorView(), "确定"));
        ShareKit.waitFor(() -> "授权加时成功".equals(com.ld.projectcore.SignedInApp.toast()));
        assertEquals("授权加时成功", com.ld.projectcore.SignedInApp.toast());
        giveBackByManage(ShareKit.open(AuthorizeRecordFragment.class, null)); // the phone is the other tests' too
    }

    /** Hours typed past what a number holds are cut to the phone's remaining hours, and 确定 adds those. */
    @Test
    public void tooManyHoursAreCutToThePhonesRemainingTime() throws Exception {
        lendToFriend();
        ShareKit.signIn("demo", "demo1234");
        CommonActivity manage = manage(ShareKit.open(AuthorizeRecordFragment.class, null));
        RecyclerView lent = manage.findViewById(R.id.list);
        ShareKit.waitFor(() -> lent.getAdapter() != null && lent.getAdapter().getItemCount() == 1);
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(manage.getWindow().getDecorView(), "全选"));
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(manage.getWindow().getDecorView(), "增加时长"));
        android.app.Dialog hours = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) hours.findViewById(R.id.edittext)).setText("99999999999");
        assertEquals("授权的总时长不能多于云手机当前剩余的使用时长", com.ld.projectcore.SignedInApp.toast());
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(hours.getWindow().getDecorView(), "确定"));
        ShareKit.waitFor(() -> "授权加时成功".equals(com.ld.projectcore.SignedInApp.toast()));
        assertEquals("授权加时成功", com.ld.projectcore.SignedInApp.toast());
        giveBackByManage(ShareKit.open(AuthorizeRecordFragment.class, null));
    }

    /** demo lends 云手机 1 to friend, as the lend screen does; friend is signed in after. */
    private static CommonActivity lendToFriend() throws Exception {
        Backend backend = ShareKit.start();
        Session demo = ShareKit.signIn("demo", "demo1234");
        ShareKit.demosPhonesBack();
        ShareKit.setTradePassword(backend, demo, "135790");

        CommonActivity lend = ShareKit.open(YunPhoneAuthorizeFragment.class, null);
        ShareKit.waitFor(() -> lend.findViewById(R.id.security_password).isShown());
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/my-device");
        lend.findViewById(R.id.rr_select_yun_phone).performClick();
        CommonActivity pick = ShareKit.next(lend);
        RecyclerView list = pick.findViewById(R.id.rcy_device);
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/my-device", listed);
        ShareKit.waitFor(() -> !((DeviceInfoAdapter) list.getAdapter()).getData().isEmpty() && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        pick.findViewById(R.id.confirm).performClick();
        ShareKit.idle();
        assertEquals("云手机 1", ((TextView) lend.findViewById(R.id.tv_select_yun_phone)).getText().toString());

        ((EditText) lend.findViewById(R.id.phone)).setText("friend");
        ((EditText) lend.findViewById(R.id.security_password)).setText("135790");
        lend.findViewById(R.id.rr_authorize_agreement).performClick();
        ShareKit.idle();
        lend.findViewById(R.id.tv_authorize).performClick();
        ShareKit.waitFor(lend::isFinishing);
        assertTrue(lend.isFinishing());
        assertEquals("[云手机 1]", borrowed("friend", "friend1234"));
        return lend;
    }

    /** Taps the records' 管理, then 全选, 取消授权 and the dialog's 确定: the phone is no longer friend's. */
    private static void giveBackByManage(CommonActivity lendings) throws Exception {
        CommonActivity manage = manage(lendings);
        RecyclerView lent = manage.findViewById(R.id.list);
        ShareKit.waitFor(() -> lent.getAdapter() != null && lent.getAdapter().getItemCount() == 1);
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(manage.getWindow().getDecorView(), "全选"));
        ShareKit.idle();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(manage.getWindow().getDecorView(), "取消授权"));
        ShareKit.idle();
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ShareKit.waitFor(lendings::isFinishing); // given back, the records close (event 11)
        assertEquals("[]", borrowed("friend", "friend1234"));
    }

    /** Taps 管理 on the records' row and opens the page it starts: the shown page's (授权中) row, as the 已归还 page beside it, off the screen, may list its rows first. */
    private static CommonActivity manage(CommonActivity lendings) throws Exception {
        View[] shownPage = new View[1];
        ShareKit.waitFor(() -> {
            java.util.List<String> shown = new java.util.ArrayList<>();
            NewYunPhoneFragmentTest.layout(lendings.getWindow().getDecorView());
            for (Fragment f : ShareKit.<Fragment>page(lendings).getChildFragmentManager().getFragments()) {
                if (f.isResumed()) NewYunPhoneFragmentTest.texts(shownPage[0] = f.requireView(), shown);
            }
            return shown.contains("管理");
        });
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(shownPage[0], "管理"));
        ShareKit.waitFor(() -> shadowOf(lendings).peekNextStartedActivity() != null);
        return ShareKit.next(lendings);
    }

    private static java.util.List<PhoneRsp.RecordsBean> lastBorrowed;

    /** The borrowed phones of an account, as the cloud-phone tab loads them. */
    static String borrowed(String user, String password) throws InterruptedException {
        ShareKit.signIn(user, password);
        AtomicReference<PhoneRsp> result = new AtomicReference<>();
        new DevicePresenter(new DeviceContract.DeviceView() {
            @Override public void showBorrowResult(PhoneRsp phoneInfo) { result.set(phoneInfo); }
            @Override public void showLoadingViewPlaceHolder() { }
            @Override public void showEmptyViewPlaceHolder(String msg) { }
            @Override public void showErrorViewPlaceHolder(String msg) { }
            @Override public void showContentView() { }
            @Override public void showProgressDialogView(String progressText) { }
            @Override public void hideProgressDialogView() { }
        }).borrowDevice(1, -999, 0, null);
        ShareKit.waitFor(() -> result.get() != null);
        lastBorrowed = result.get().records;
        java.util.List<String> names = new java.util.ArrayList<>();
        for (PhoneRsp.RecordsBean r : result.get().records) names.add(r.alias);
        return names.toString();
    }
}
