/*
 * Moves a phone from friend to buyer through the transfer screen, first with a wrong security
 * password and then with the one set on the backend. After each try it checks both accounts' phone
 * lists through a network-only DevicePresenter load. The order matters: the failed try must leave
 * friend still owning 云手机 3 for the second try to pick it. The test then opens friend's transfer
 * history and the detail page of the finished transfer.
 */
package com.ld.yunphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.QueryModel;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.presenter2.DevicePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Transfer: a wrong security password is refused and the phone stays; the right one moves it to the other account. */
@RunWith(RobolectricTestRunner.class)
public class YunPhoneTransferFragmentTest {

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneMovesThePhone() throws Exception {
        Backend backend = ShareKit.start();
        Session friend = ShareKit.signIn("friend", "friend1234");
        // The second transfer types this password. "000000" differs from it, so the first transfer
        // is refused.
        ShareKit.setTradePassword(backend, friend, "246802");

        // The result is tv_result and des joined with no separator, which is why the expected text
        // runs together.
        assertEquals("转移失败失败原因:安全密码错误", transfer(backend, "000000"));
        assertEquals("[云手机 3]", phones("friend", "friend1234"));

        // Only the first four characters, the tv_result part, are compared for the successful
        // transfer.
        assertEquals("转移成功", transfer(backend, "246802").substring(0, 4));
        assertEquals("[]", phones("friend", "friend1234"));
        assertEquals("[云手机 3]", phones("buyer", "buyer1234"));

        // friend's 转出记录 (the transfer screen's title button) lists it, to buyer's phone number
        ShareKit.signIn("friend", "friend1234");
        CommonActivity screen = ShareKit.open(YunPhoneTransferFragment.class, null);
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(screen.getWindow().getDecorView(), "转出记录"));
        CommonActivity history = ShareKit.next(screen);
        List<String> shown = new ArrayList<>();
        // The history loads asynchronously, so each poll lays out and re-collects the texts after
        // clearing the list, until buyer's number appears.
        ShareKit.waitFor(() -> {
            shown.clear();
            NewYunPhoneFragmentTest.texts(NewYunPhoneFragmentTest.layout(history.getWindow().getDecorView()), shown);
            return shown.contains("13700000000");
        });
        // done, so the row shows its order number; its 查看详情 lists the phone moved
        assertTrue(shown.toString(), shown.contains("订单号") && !shown.contains("转移失败"));
        NewYunPhoneFragmentTest.touch(NewYunPhoneFragmentTest.word(history.getWindow().getDecorView(), "查看详情"));
        CommonActivity detail = ShareKit.next(history);
        shown.clear();
        NewYunPhoneFragmentTest.texts(NewYunPhoneFragmentTest.layout(detail.getWindow().getDecorView()), shown);
        assertTrue(shown.toString(), shown.contains("13700000000") && shown.contains("云手机 3"));
    }

    /** Signed in as friend: picks its phone, sends it to buyer with the given password, and reads the result page. */
    private static String transfer(Backend backend, String password) throws Exception {
        // The helper signs in as friend on every call because phones() signs in other accounts
        // between the tries.
        ShareKit.signIn("friend", "friend1234");
        CommonActivity screen = ShareKit.open(YunPhoneTransferFragment.class, null);
        int listed = ShareKit.requests(backend, "/api/rest/cph/device/my-device");
        screen.findViewById(R.id.rr_select_yun_phone).performClick();
        CommonActivity pick = ShareKit.next(screen);
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/my-device", listed);
        RecyclerView list = pick.findViewById(R.id.rcy_device);
        // Position 0 is taken without waiting for the rows, after the list request has been seen;
        // the assertion below checks that it was friend's 云手机 3.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareKit.idle();
        pick.findViewById(R.id.confirm).performClick();
        ShareKit.idle();
        assertEquals("云手机 3", ((TextView) screen.findViewById(R.id.tv_select_yun_phone)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_phone)).setText("buyer");
        ((EditText) screen.findViewById(R.id.security_password)).setText(password);
        // The agreement row must be ticked before tv_transfer, which then opens the confirm dialog
        // read below.
        screen.findViewById(R.id.rr_transfer_agreement).performClick();
        ShareKit.idle();
        screen.findViewById(R.id.tv_transfer).performClick();
        ShareKit.idle();
        // Counted after the transfer tap and before the dialog's confirm button, so the wait below
        // is met by the request that the confirmation sends.
        int asked = ShareKit.requests(backend, "/api/rest/cph/device/transfer");
        ShadowDialog.getLatestDialog().findViewById(com.ld.projectcore.R.id.btn_right).performClick();
        ShareKit.waitForRequest(backend, "/api/rest/cph/device/transfer", asked);
        CommonActivity result = ShareKit.next(screen);
        return ((TextView) result.findViewById(R.id.tv_result)).getText() + ""
                + ((TextView) result.findViewById(R.id.des)).getText();
    }

    /** The account's own phones, as the cloud-phone tab loads them. */
    private static String phones(String user, String password) throws InterruptedException {
        ShareKit.signIn(user, password);
        AtomicReference<PhoneRsp> result = new AtomicReference<>();
        DevicePresenter presenter = new DevicePresenter(new DeviceContract.DeviceView() {
            // A null phoneInfo is ignored, so the wait below only ends on a delivered list.
            @Override public void showDeviceList(PhoneRsp phoneInfo, QueryModel queryModel) { if (phoneInfo != null) result.set(phoneInfo); }
            @Override public void showLoadingViewPlaceHolder() { }
            @Override public void showEmptyViewPlaceHolder(String msg) { }
            @Override public void showErrorViewPlaceHolder(String msg) { }
            @Override public void showContentView() { }
            @Override public void showProgressDialogView(String progressText) { }
            @Override public void hideProgressDialogView() { }
        });
        // NETWORK_ONLY makes the list reflect the transfer just made rather than a cached list
        // from before it.
        presenter.setCacheMode(com.ld.projectcore.cache.CacheMode.NETWORK_ONLY);
        presenter.loadMyDevices(1, -1, null, null, null, true);
        ShareKit.waitFor(() -> result.get() != null);
        List<String> names = new ArrayList<>();
        for (PhoneRsp.RecordsBean r : result.get().records) names.add(r.alias);
        return names.toString();
    }
}
