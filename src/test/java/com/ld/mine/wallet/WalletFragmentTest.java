package com.ld.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;


import com.ld.backend.Backend;
import com.ld.mine.MineScreens;
import com.ld.mine.R;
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
        assertTrue(gold.getText().toString(), gold.getText().toString().matches("\\d+")); // the balance the server keeps

        TextView details = wallet.findViewById(com.ld.projectcore.R.id.tv_right);
        assertEquals("明细", details.getText().toString());
        long asked = MineScreens.logged(backend, "POST /account/ldbit-details");
        details.performClick();
        CommonActivity page = MineScreens.open(shadowOf(wallet).getNextStartedActivity());
        assertEquals(LdGoldDetailsFragment.class.getName(), page.getIntent().getStringExtra("fragmentClassName"));
        MineScreens.idleUntil(() -> MineScreens.logged(backend, "POST /account/ldbit-details") > asked);
        assertTrue(MineScreens.logged(backend, "POST /account/ldbit-details") > asked);
    }

    @Test
    public void customAmountMustBeAPositiveMultipleOfAHundred() {
        MineScreens.signIn();
        CommonActivity wallet = MineScreens.open(WalletFragment.class, null);
        EditText amount = wallet.findViewById(R.id.edit_gold);
        String[][] cases = {{"", "请输入充值金额"}, {"150", "请输入100的倍数"}, {"0", "请输入100的倍数"}, {"1000000000", "金额太大,无法充值"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            ShadowLooper.idleMainLooper();
            wallet.findViewById(R.id.recharge).performClick();
            assertEquals(c[0], c[1], MineScreens.lastToast());
        }
    }
}
