/*
 * Tests of the wallet page. One waits for the gold balance, checks that it is all digits, taps the
 * 明细 text in the title bar, and checks that the details page opens and a new ldbit-details request
 * appears in the backend log. Another taps the 1000雷币 tile and pays through LDPayActivity. It
 * finds the new order line in the backend log, marks the order paid on the backend, and reopens
 * the wallet to find the balance 1000 higher. The last checks the toast shown for each invalid
 * custom amount.
 */
package com.ld.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.mine.R;
import com.ld.pay.LDPayActivity;
import com.ld.projectcore.base.view.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** The wallet: the gold balance from the account server, its details behind the title bar's 明细, and the custom amount's rule. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    @After
    public void closePages() {
        MineScreens.closeAll();
    }

    @Test
    public void balanceAndDetailsComeFromTheAccount() {
        Backend backend = MineScreens.signIn();
        CommonActivity wallet = MineScreens.open(WalletFragment.class, null);
        TextView gold = wallet.findViewById(R.id.gold);
        MineScreens.idleUntil(() -> gold.length() > 0);
        // The assertion message shows the text itself when it is not all digits.
        assertTrue(gold.getText().toString(), gold.getText().toString().matches("\\d+")); // the balance the server keeps

        TextView details = wallet.findViewById(com.ld.projectcore.R.id.tv_right);
        assertEquals("明细", details.getText().toString());
        // Counting the matching log lines before the click means only a request made after it can
        // pass.
        long asked = MineScreens.logged(backend, "POST /account/ldbit-details");
        details.performClick();
        CommonActivity page = MineScreens.open(shadowOf(wallet).getNextStartedActivity());
        // The started page is a CommonActivity hosting LdGoldDetailsFragment, named in its
        // fragmentClassName extra.
        assertEquals(LdGoldDetailsFragment.class.getName(), page.getIntent().getStringExtra("fragmentClassName"));
        MineScreens.idleUntil(() -> MineScreens.logged(backend, "POST /account/ldbit-details") > asked);
        assertTrue(MineScreens.logged(backend, "POST /account/ldbit-details") > asked);
    }

    @Test
    public void aGoldTileStartsAnUnpaidRechargeThatPaidRaisesTheBalance() throws Exception {
        Backend backend = MineScreens.signIn();
        CommonActivity wallet = MineScreens.open(WalletFragment.class, null);
        TextView gold = wallet.findViewById(R.id.gold);
        MineScreens.idleUntil(() -> gold.length() > 0);
        // Parsed as an int; the final assertion expects exactly 1000 more, so a balance of 500
        // must become 1500.
        int before = Integer.parseInt(gold.getText().toString());

        RecyclerView tiles = wallet.findViewById(R.id.rcy_gold);
        MineScreens.texts(tiles, R.id.gold); // laid out
        // The log size before the tap; order only scans lines from this index on, so an order from
        // an earlier test is not picked.
        int logged = backend.log.size();
        MineScreens.tap(tiles, "1000雷币");
        Intent pay = shadowOf(wallet).getNextStartedActivity();
        assertEquals(LDPayActivity.class.getName(), pay.getComponent().getClassName());
        LDPayActivity payPage = MineScreens.open(pay);
        TextView price = payPage.findViewById(com.ld.pay.R.id.tv_real_price);
        MineScreens.idleUntil(() -> price.length() > 0);
        payPage.findViewById(com.ld.pay.R.id.btn_pay).performClick();
        MineScreens.idleUntil(() -> order(backend, logged) != null);
        // The order line ends with the product, the amount and "(unpaid)", showing the order was
        // created unpaid. The message shows the whole line on failure.
        assertTrue(order(backend, logged), order(backend, logged).endsWith(": 1000雷币 1000 (unpaid)"));
        MineScreens.closeAll();

        // The bill number is the second space-separated token of the order line, which is the
        // value markPaid takes.
        backend.markPaid(order(backend, logged).split(" ")[1]);
        CommonActivity again = MineScreens.open(WalletFragment.class, null);
        TextView after = again.findViewById(R.id.gold);
        MineScreens.idleUntil(() -> after.length() > 0);
        assertEquals(before + 1000, Integer.parseInt(after.getText().toString()));
    }

    /**
     * Returns the first line starting with "order " at index from or later, or null if there is
     * none. It holds the backend's monitor while iterating the sublist view.
     */
    private static String order(Backend backend, int from) {
        synchronized (backend) {
            for (String line : backend.log.subList(from, backend.log.size())) {
                if (line.startsWith("order ")) return line;
            }
        }
        return null;
    }

    @Test
    public void customAmountMustBeAPositiveMultipleOfAHundred() {
        MineScreens.signIn();
        CommonActivity wallet = MineScreens.open(WalletFragment.class, null);
        EditText amount = wallet.findViewById(R.id.edit_gold);
        // Each pair is the typed amount and the expected toast: empty, not a multiple of 100
        // (150), zero, and a value too large.
        String[][] cases = {{"", "请输入充值金额"}, {"150", "请输入100的倍数"}, {"0", "请输入100的倍数"}, {"1000000000", "金额太大,无法充值"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            // Drains the main looper so the text change is handled before the recharge click.
            ShadowLooper.idleMainLooper();
            wallet.findViewById(R.id.recharge).performClick();
            // The typed amount is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], MineScreens.lastToast());
        }
    }
}
