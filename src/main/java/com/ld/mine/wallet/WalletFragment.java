/*
 * Runs the wallet screen: the account's gold balance, a three-column grid of eight preset recharge
 * amounts and a field for a custom amount. configViews builds the grid. initData then fetches the
 * balance asynchronously and fills the preset labels, so configViews must come first because
 * initData uses api and goldAdapter. A tapped preset or a validated custom amount goes to
 * recharge, which pays through UserSession and calls initData again when the callback reports no
 * error. The pay handle is kept so that onDestroy can end an open payment.
 */
package com.ld.mine.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.pay.ChargeLauncher;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.LdBitListener;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseFragment implements CommonActivity.ActivityCallback {
    @BindView(R2.id.text_num)
    TextView textNum;
    @BindView(R2.id.tv_tips)
    TextView textTips;
    @BindView(R2.id.edit_gold)
    EditText editGold;
    @BindView(R2.id.recharge)
    RTextView recharge;
    @BindView(R2.id.gold)
    TextView gold;
    @BindView(R2.id.rcy_gold)
    RecyclerView rcyGold;
    private GoldAdapter goldAdapter;
    private AccountApiImpl api;
    private int selectedIndex;
    /**
     * Only the digit count of this value is used: "2147483647" has 10 digits, which sets the
     * custom-amount length limit in onViewClicked.
     */
    int maxAmount = Integer.MAX_VALUE;
    int minAmount = Integer.MAX_VALUE;
    /**
     * Static, so the last balance parsed is shared by every WalletFragment instance. It keeps its
     * old value when a reply cannot be parsed.
     */
    private static int goldBalance = 0;
    /**
     * Null until the first recharge; each later recharge replaces it with the newest pay handle.
     */
    private ChargeLauncher payTask;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_wallet;
    }

    @Override
    public void configViews() {
        api = AccountApiImpl.getInstance();
        rcyGold.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
        goldAdapter = new GoldAdapter();
        rcyGold.setAdapter(goldAdapter);

        // Only non-official channels get this tip; the official channel keeps the text set in the
        // layout.
        if (!ChannelHelper.isOfficialChannel) {
            textTips.setText("雷币可以在星河官方游戏充值支付时抵扣现金");
        }

        goldAdapter.setOnItemClickListener((adapter, view, position) -> chooseGold(adapter, view, position));
    }

    /**
     * Grid positions 0 to 7 map to the same amounts, in the same order, as the labels built in
     * initData, so the two lists must change together. Any other position does nothing.
     */
    private void chooseGold(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                recharge("1000");
                break;
            case 1:
                recharge("5000");
                break;
            case 2:
                recharge("10000");
                break;
            case 3:
                recharge("20000");
                break;
            case 4:
                recharge("50000");
                break;
            case 5:
                recharge("100000");
                break;
            case 6:
                recharge("200000");
                break;
            case 7:
                recharge("500000");
                break;
        }
    }

    @Override
    public void initData() {
        api.getLdBitNum(new LdBitListener() {
            @Override
            public void ldBit(int statusCode, String statusName, final String amount, String ename, String cupon, int status, String msgRemind) {
                // Only status code 1000 updates the display; any other code leaves the shown
                // balance as it was.
                if (statusCode == 1000) {
                    // runOnUiThread runs the block at once when already on the UI thread and posts
                    // it otherwise, so the views are only touched there.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // gold is null once the view binding has been cleared, so a late reply
                            // after unbind is ignored.
                            if (gold != null) {
                                try {
                                    gold.setText(amount);
                                    // If amount is not an int, the text already set is overwritten
                                    // with "0" and goldBalance keeps its previous value.
                                    goldBalance = Integer.parseInt(amount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    gold.setText("0");
                                }
                            }
                        }
                    });

                }

            }
        });

        // Labels are rebuilt on every initData call, including the refresh after a recharge, and
        // setNewData replaces the earlier list.
        List<String> list = new ArrayList<>();
        list.add("1000雷币");
        list.add("5000雷币");
        list.add("10000雷币");
        list.add("20000雷币");
        list.add("50000雷币");
        list.add("100000雷币");
        list.add("200000雷币");
        list.add("500000雷币");
        goldAdapter.setNewData(list);
    }

    @Override
    public void openDetails(View view) {
        // Opens LdGoldDetailsFragment in a common activity under the given title.
        jumpToCommon("雷币明细", LdGoldDetailsFragment.class);
    }


    @OnClick(R2.id.recharge)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.recharge) {
            String rechargeMount = editGold.getText().toString();
            // An empty field stops here, before any parsing.
            if (TextUtils.isEmpty(rechargeMount)) {
                ToastHelper.showToast("请输入充值金额");
                return;
            }
            // The length check keeps parseInt in range. "1000000000" has 10 digits, which is at
            // least 10, so it is rejected; "999999900" has 9 digits and passes.
            if (rechargeMount.length() >= String.valueOf(maxAmount).length()) {
                ToastHelper.showToast("金额太大,无法充值");
                return;
            }
            int rechargeAmount = Integer.parseInt(rechargeMount);
            // Zero, negatives and amounts that are not multiples of 100 are rejected: 150 gives
            // 150 % 100 = 50 and is refused, while 200 passes.
            if (rechargeAmount <= 0 || rechargeAmount % 100 != 0) {
                ToastHelper.showToast("请输入100的倍数");
                return;
            }
            recharge(rechargeMount);
        }
    }

    @Override
    public String getTitle() {
        return "明细";
    }

    /**
     * Pays num gold on the pay page (one gold a fen, so an amount the page takes in fen); a paid
     * recharge shows the new balance. The order stays unpaid until it is paid there.
     */
    public void recharge(final String num) {
        // num is both the amount and, with the 雷币 suffix, the product name. A null error means the
        // payment succeeded, and the balance and presets are reloaded. Otherwise the error's
        // message is shown, or a fallback text when that message is null.
        payTask = UserSession.getInstance().pay(baseActivity, num + "雷币", num, null, null, "ld_pay", (code, e) -> {
            if (e == null) {
                ToastHelper.showToast("充值成功");
                initData();
            } else {
                ToastHelper.showToast(e.getMessage() != null ? e.getMessage() : "支付未完成");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only ends a payment if recharge was ever called; payTask holds just the latest one.
        if (payTask != null) {
            payTask.finishPay();
        }
    }


}
