/*
 * Shows a sectioned list of newbie plans and takes the user from picking one through payment.
 * initData and refresh ask ShopPresenter for the list, showNewbieList filters it and hands it to
 * the adapter, and a row tap checks a single plan and reveals the bottom pay bar. The pay button
 * opens a PayDialog built from a CphPrice; its onPay callback stores the chosen pay type, coupon
 * and count and asks the presenter for an order, which comes back in showPay. showPay either
 * starts payment after a face-verification risk check or, for a zero amount, posts events and
 * returns home.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.ld.pay.ChargeLauncher;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.callback.PayResultCallback;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.PurchaseArguments;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.YunNewbieAdapter;
import com.ld.yunphone.bean.YunNewbieBean;
import com.ld.yunphone.bean.YunNewbieSection;
import com.ld.yunphone.contract.HomeContract;
import com.ld.yunphone.presenter.ShopPresenter;
import com.ld.yunphone.view.PayDialog;

import java.util.ArrayList;
import java.util.List;

public class YunNewbieFragment extends BaseFragment implements CommonActivity.BackHandler, CommonActivity.ActivityCallback, PageStateListener, HomeContract.View2, PayDialog.PayListener2 {

    @BindView(R2.id.recycler)
    RecyclerView rcy_game;
    @BindView(R2.id.pay)
    TextView pay;
    @BindView(R2.id.line_bottom)
    LinearLayout lineBottom;
    @BindView(R2.id.v)
    View view;

    private PayDialog payDialog;
    /**
     * Number of plans to buy; starts at 1 and is replaced by the dialog's goodsNum in onPay, and a
     * value of 0 blocks the pay button.
     */
    private int buyCount = 1;

    /**
     * Latest coupon result, refreshed asynchronously on every onResume; it is null until the first
     * callback, and then the dialog gets no coupon list.
     */
    private CouponResultInfo couponInfo;
    private String couponId;

    private PayResultCallback payHelper;

    @BindView(R2.id.pro_root)
    ProgressFrameLayout mProgressFrameLayout;

    YunNewbieAdapter adapter;

    List<YunNewbieSection> sections = new ArrayList<>();

    ShopPresenter presenter;

    /**
     * Read from the fromHome argument; when true, back presses go through jumpWithParams before
     * the activity closes.
     */
    private boolean fromHome = false;

    /**
     * Card type sent to the presenter when loading the list; it stays "0" when no argument
     * supplies one.
     */
    private String selectCardType = "0";

    /**
     * The plan currently checked in the list; it stays null until a row tap, and the pay button
     * refuses to continue while it is null.
     */
    YunNewbieBean.YunNewbieData selectedMeal;

    private boolean isHotAppSkip = false;

    /**
     * Ensures the bottom bar is revealed, and the list scrolled, only on the first selection.
     */
    private boolean bottomShown = false;

    /**
     * 当前选中的支付方式
     */
    private int payType = 3;

    @Override
    public boolean handleBack() {
        // Returns true to report the press as handled here; other launches return false and do
        // nothing.
        if (fromHome) {
            jumpWithParams((PurchaseArguments) null);
            finishActivity();
            return true;
        }
        return false;
    }

    @Override
    public String getSkipButtonText() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Also caches the flag in isHotAppSkip, which onSkipClicked relies on, so the skip
            // click acts only after the button text has been requested.
            isHotAppSkip = bundle.getBoolean("is_hot_app_go_to_yun_newbie", false);
        }
        return isHotAppSkip ? "跳过" : null;
    }

    @Override
    public void onSkipClicked(android.view.View view) {
        if (isHotAppSkip) {
            EventBus.getInstance().post(43, 0);
            RouteNavigator.openHome();
            finishActivity();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_yun_newbie;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new ShopPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        com.jaeger.library.StatusBarUtil.setLightMode(getBaseActivity());
        com.jaeger.library.StatusBarUtil.setColor(getBaseActivity(), 0, 0);
        // The placeholder view is given the status-bar height only when it sits in a
        // RelativeLayout, leaving room under the transparent status bar set just above.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).height = BarUtils.getStatusBarHeight();
        }

        setProgressLayout(mProgressFrameLayout,this);


        Bundle bundle = getArguments();
        if (bundle != null) {
            fromHome = bundle.getBoolean("fromHome", false);
            // Both arguments are optional; a missing bundle keeps fromHome false and the card type
            // "0".
            selectCardType = bundle.getString("hot_app_select_card_type", "0");
        }

        adapter = new YunNewbieAdapter(getBaseActivity(), null);
        rcy_game.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcy_game.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_empty_common, rcy_game);
        // The footer is inflated against the RecyclerView's parent without attaching, so it gets
        // layout params but is added only through addFooterView.
        View footerView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.yun_newbie_foot_view, (ViewGroup) rcy_game.getParent(), false);
        adapter.addFooterView(footerView);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            YunNewbieSection section = adapter.getItem(position);
            // Header rows carry no plan, so taps on them are ignored.
            if (section == null || section.t == null) {
                return;
            }
            selectedMeal = section.t;
            // Single selection: when the tapped plan is not already checked, every plan in
            // sections is unchecked before this one is checked; tapping the checked plan leaves it
            // checked.
            if (!selectedMeal.isCheck) {
                for (YunNewbieSection sectionn : sections) {
                    YunNewbieBean.YunNewbieData data = sectionn.t;
                    if (data != null) {
                        data.isCheck = false;
                    }
                }
                selectedMeal.isCheck = true;
            }
            // A full refresh is used because any row's check state may have changed.
            adapter.notifyDataSetChanged();
            if (!bottomShown) {
                lineBottom.setVisibility(View.VISIBLE);
                bottomShown = true;
                // When the bar first appears, the list scrolls to the tapped row.
                rcy_game.scrollToPosition(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume so the coupon list handed to a later PayDialog is current.
        fetchCoupon();
    }

    private void fetchCoupon() {
        AccountMgr.getInstance().getMyCoupon(new CouponCallback() {
            @Override
            public void callback(CouponResultInfo couponResultInfo) {
                // Assigned on the SDK callback; showPayDialog reads whatever value is present when
                // it runs.
                couponInfo = couponResultInfo;
            }
        });
    }

    @Override
    public void initData() {
        // The second argument is true here and in refresh, so refresh reloads the list the same
        // way as the first load.
        presenter.setAgreement(selectCardType, true);
    }

    @Override
    public void refresh() {
        presenter.setAgreement(selectCardType, true);
    }

    @Override
    public void showNewbieList(List<YunNewbieSection> sections) {
        this.sections = sections;
        // A null or empty list goes to the adapter unchanged; otherwise null entries and rows that
        // are neither headers nor hold a plan are dropped. Example: [header, plan, null, row
        // without plan] becomes [header, plan].
        if (sections != null && sections.size() > 0) {
            List<YunNewbieSection> data = new ArrayList<>();
            for (int i = 0; i < this.sections.size(); i++) {
                YunNewbieSection section = this.sections.get(i);
                if (section != null && (section.isHeader || section.t != null)) {
                    data.add(section);
                }
            }
            // The filtered copy replaces sections, so row clicks uncheck the same list the adapter
            // shows.
            this.sections = data;
        }
        adapter.setNewData(this.sections);
    }

    @OnClick({R2.id.pay, R2.id.back})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.pay) {
            if (selectedMeal == null) {
                ToastHelper.showToast("请选择套餐");
                return;
            }
            // buyCount changes only in onPay, so this catches a zero count taken from the dialog.
            if (buyCount == 0) {
                ToastHelper.showToast("请检查购买数目");
                return;
            }
            showPayDialog();
        } else if (v.getId() == R.id.back) {
            finishActivity();
        }
    }

    /**
     * 显示付款弹框
     */
    private void showPayDialog() {
        // No second dialog is opened while one is visible.
        if (payDialog != null && payDialog.isShowing()) return;

        CphPrice cphPrice = buildCphPrice();
        if (cphPrice == null) {
            ToastHelper.showToast("请选择套餐");
            return;
        }

        if (payDialog != null && payDialog.isShowing()) return;
        // The raw list from the coupon result, or null when no coupon response has arrived yet.
        List available = couponInfo == null ? null : couponInfo.availablelist;
        payDialog = new PayDialog(getBaseActivity(), cphPrice, buyCount, available);
        payDialog.setPayListener(this);
        payDialog.show();
    }

    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * 构建支付信息
     */
    private CphPrice buildCphPrice() {
        // Null text fields become empty strings; among the positional arguments the plan id and
        // the price each appear twice, and the rest are fixed values.
        if (selectedMeal == null) return null;

        String name       = selectedMeal.name        != null ? selectedMeal.name        : "";
        String desc       = selectedMeal.description != null ? selectedMeal.description : "";
        String devInfo    = selectedMeal.deviceInfo  != null ? selectedMeal.deviceInfo  : "";

        return new CphPrice(
                selectedMeal.id,
                selectedMeal.cardType,
                0,
                0,
                name,
                selectedMeal.price,
                0,
                selectedMeal.price,
                0,
                desc,
                devInfo,
                "",
                1,
                selectedMeal.extraNum,
                1,
                1,
                1,
                1,
                1,
                0,
                "",
                selectedMeal.category,
                "现金",
                selectedMeal.id,
                0,
                1,
                "",
                "",
                "",
                null,
                "",
                "",
                "",
                "", 0, false, ""
        );
    }

    @Override
    public void showPay(YunPhonePayBean yunPhonePayBean) {
        int orderId = yunPhonePayBean.getId();
        // A non-zero pay amount starts payment with fee = pay amount + IP pay amount, e.g. 990 +
        // 100 gives "1090"; a zero amount needs no payment, so events are posted and the app
        // returns home.
        if (yunPhonePayBean.getPayAmount() != 0) {
            int fee = yunPhonePayBean.getPayAmount() + yunPhonePayBean.getIpPayAmount();
            startPayment(String.valueOf(fee), String.valueOf(orderId), yunPhonePayBean.getAutopay(), yunPhonePayBean.getAutoDuration());
        } else {
            EventBus.getInstance().post(35, 0);
            EventBus.getInstance().post(11, View.GONE);
            RouteNavigator.openHome();
            finishActivity();
        }
    }

    ChargeLauncher payTask;

    public void startPayment(String fee, String orderId, int autopay, int autoDuration) {
        Bundle bundle = new Bundle();
        // The bundle describes the selected plan for the pay flow; the device total counts each
        // bought plan plus its extra devices, e.g. buyCount 2 with extraNum 1 gives 2 + 2*1 = 4.
        bundle.putParcelable("meal_type", CardTypeManager.toPayCardTypeInfo(selectedMeal.cardType));
        bundle.putInt("meal_price", selectedMeal.price);
        bundle.putString("meal_name", selectedMeal.name);
        bundle.putInt("meal_num", buyCount);
        bundle.putInt("meal_device_total_number", buyCount + buyCount * selectedMeal.extraNum);
        bundle.putInt("order_type", 1);
        // The coupon id is added only when the dialog supplied a non-empty one.
        if (couponId != null && !couponId.isEmpty()) {
            bundle.putString("coupon_id", couponId);
        }
        payHelper = new PayResultCallback(baseActivity);
        // Payment starts only when the risk check reports no risk; a risky result opens face
        // verification instead, and no payment begins here.
        RiskUtils.checkFaceVerifyRisk(new RiskUtils.RiskCheckCallback() {
            @Override
            public void onResult(boolean isRisk) {
                if (isRisk) {
                    jumpToCommon("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass());
                } else {
                    // The returned launcher is kept so onDestroy can call finishPay on it.
                    payTask = UserSession.getInstance().payWithOptions(getBaseActivity(),
                            selectedMeal.name, fee, orderId, bundle, "ld_pay", payType, false,
                            autopay, autoDuration, payHelper);
                }
            }
        });
    }

    /**
     * PayDialog的onPay回调
     *
     * @param payType  支付渠道
     * @param cphPrice 套餐信息
     * @param goodsNum 本次购买数量
     * @param isAuto   是否开启自动续费
     * @param couponId 使用的优惠券id
     */
    @Override
    public void onPay(int payType, CphPrice cphPrice, int goodsNum, int isAuto, String couponId) {
        // Stores the dialog's choices before the presenter call, because startPayment reads
        // payType, couponId and buyCount once the order arrives in showPay.
        this.payType = payType;
        this.couponId = couponId;
        buyCount = goodsNum;
        presenter.loadSection(selectedMeal.id, buyCount, isAuto);
        dismissPayDialog();
    }

    @Override
    public void showDialogMessage(String title, String msg) {
        // No toast is shown while the activity is finishing; the title is not used.
        if (baseActivity.isFinishing()) {
            return;
        }
        ToastHelper.showToast(msg);
    }

    SelectDialog subscribeDialog;

    @Override
    public void showReserve(ReserveInfo reserveInfo) {
        // The dialog is kept in a field so its own right-button listener can cancel it.
        if (baseActivity.isFinishing()) {
            return;
        }
        subscribeDialog = new SelectDialog(baseActivity, false, true)
                .setTitleText("订阅成功")
                .setContentText("目前已有" + reserveInfo.getTotal() + "订阅,有货将第一时推送提醒你")
                .setRightText("确定")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subscribeDialog.cancel();
                    }
                });
        subscribeDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed, and any pay launcher that was started is told to
        // finish.
        dismissPayDialog();
        payDialog = null;
        if (payHelper != null) {
            payHelper = null;
        }
        if (payTask != null) {
            payTask.finishPay();
        }
    }
}
