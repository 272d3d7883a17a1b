/*
 * Runs the bottom-sheet checkout for one cloud-phone package (`CphPrice`): it shows the package,
 * lets the user set a quantity, auto-picks a coupon, takes the payment method and agreement tick,
 * then hands the order to `PayListener2`. Prices are integer fen, and coupon values are computed
 * as float yuan before being turned back into fen. The constructor fixes the starting unit price,
 * and `onInit` wires the views in a set order. Each quantity change runs `refreshPrice`, which
 * reads the tier price, re-picks the best coupon and redraws the totals and the animated tip.
 * These steps share the `count`, `unitPrice`, `couponDiscount` and `couponId` fields.
 */
package com.ld.yunphone.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.base.view.PrivacyWebViewActivity;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.TierPrice;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BottomDialogBase;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.BatchPriceListAdapter;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 套餐购买支付弹窗
 */
public class PayDialog extends BottomDialogBase {

    /**
     * Must be an Activity: `onInit` and `dismiss` cast it to `Activity`, and `getBaseActivity`
     * casts it to `BaseActivity`.
     */
    private Context context;
    private CphPrice cphPrice;
    /**
     * When nonzero, `pay()` first requires the current session to have a bound phone.
     */
    private int payType = 0;
    /**
     * Quantity being bought; set by the constructor and then by the adder's value listener.
     */
    private int count;
    private int unitPrice; // 当前选择应该展示的单价（优先首拍，其次价格阶梯）
    /**
     * Stays at the constructor's value, so `updateSavedPrice` measures the tier discount against
     * it; e.g. original 1000 fen, tier price 900 fen and count 5 show 5.00 saved.
     */
    private int originalUnitPrice; // 原始单价（用于计算省省）
    private BatchPriceListAdapter batchPriceAdapter;

    @BindView(R.id.tv_coupn_price)
    RTextView tvCoupnPrice;

    @BindView(R.id.total_price)
    TextView totalPrice;

    @BindView(R.id.wx_pay)
    RRadioButton wxPay;

    @BindView(R.id.payl_type_gp)
    RadioGroup paTypeRadioGp;

    @BindView(R.id.coupon_layout)
    RConstraintLayout lyCoupon;

    private SelectCouponDialog couponDialog;
    private final List<CouponItem> couponList = new ArrayList<>();
    /**
     * Index into `couponList` of the chosen coupon, or null when none; handed to
     * `SelectCouponDialog` so it can mark the current choice.
     */
    private Integer couponIndex;
    private List<CouponItem> coupons;
    /**
     * 3 when the Alipay radio is checked and 1 for WeChat; the default of 3 is used until the
     * radio group changes.
     */
    private int selectedPayType = 3;
    // 优惠后金额为0且使用了优惠券时的支付方式
    private final int mumu_pay_type = 6;
    private CouponItem selectedCoupon; //选中的优惠券信息
    private int couponDiscount; //选中优惠券的抵扣金额（分）


    @BindView(R.id.price_list)
    RecyclerView priceList;

    @BindView(R.id.tv_protocol_content)
    TextView tvProtocolContent;

    @BindView(R.id.adder_view)
    AdderView adderView;

    /**
     * Both the pay button and the confirm button of the no-refund dialog end in `pay()`, so the
     * two paths share the same checks.
     */
    @OnClick({R.id.btn_pay, R.id.close, R.id.alert})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_pay) {
            pay();
        } else if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.alert) {
            showNoRefundDialog();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone binding (only when
     * `payType` is nonzero), a package is present, the quantity reaches `minCount`, and the
     * agreement is ticked.
     */
    private void pay() {
        if (payType != 0) {
            Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
            if (session != null && !session.hasPhone) {
                SelectDialog dialog = new SelectDialog(getContext());
                dialog.setContentText("购买IP服务需绑定手机号码,请绑定后再来购买!");
                dialog.setRightText("去绑定");
                dialog.setLeftText("取消");
                dialog.setRightClickListener(v -> jumpBindPhone(v));
                dialog.show();
                return;
            }
        }
        if (cphPrice == null) {
            ToastHelper.showToast("请选择套餐");
            return;
        }
        if (count < minCount) {
            ToastHelper.showToast("至少购买" + minCount + "台");
            return;
        }
        if (!protocolCheck.isChecked()) {
            ToastHelper.showToast("请勾选同意购买协议");
            return;
        }
        if (payListener != null) {
            int payTypeFinal = selectedPayType;
            // Example: count 2, unitPrice 500 and couponDiscount 1000 give max(0, 0) = 0, and with
            // a coupon id set the mumu type 6 is sent. A zero total with no coupon keeps the
            // radio's type.
            if (Math.max(count * unitPrice - couponDiscount, 0) <= 0 && !TextUtils.isEmpty(couponId)) {
                payTypeFinal = mumu_pay_type;
            }
            // The category argument is always passed as 0 from here, and `couponId` is empty when
            // no coupon applies.
            payListener.onPay(payTypeFinal, cphPrice, count, 0, couponId);
        }
    }

    /**
     * Navigates only when the context is a `BaseActivity`; with any other context the tap does
     * nothing.
     */
    private void jumpBindPhone(View v) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).jumpCommonActivity("绑定手机", RouteNavigator.getBindPhoneFragment().getClass());
        }
    }

    @BindView(R.id.adder_batch_price)
    TextView adderBatchPrice;

    /**
     * How long the per-unit price tip stays up after the last quantity change before it hides
     * itself.
     */
    private static final long ANIMATION_DELAY_MS = 3000;
    /**
     * Kept as a single field so `removeCallbacks` can cancel the exact pending instance when the
     * quantity changes again or the dialog closes.
     */
    private final Runnable hideBatchTipTask = new Runnable() {
        @Override
        public void run() {
            hideBatchPriceTip();
        }
    };
    /**
     * Lets the first `refreshPrice` call during setup skip the tip animation; only later quantity
     * changes animate it.
     */
    private boolean firstRefresh = true;
    /**
     * At most one of these three animators is meant to drive `adderBatchPrice` at once;
     * `cancelAnimators` stops and clears all of them before a new one starts.
     */
    private Animator showAnimator;
    private Animator hideAnimator;
    private Animator refreshAnimator;

    @BindView(R.id.btn_pay)
    RTextView btnPay;

    @BindView(R.id.num_note)
    TextView numNote;

    @BindView(R.id.total_price_unit)
    TextView batchPrice;

    @BindView(R.id.alert)
    TextView payAlert;

    @BindView(R.id.protocol_check)
    RCheckBox protocolCheck;

    @BindView(R.id.ad_note)
    TextView adNote;

    @BindView(R.id.batch_price_view)
    ConstraintLayout lyTierPriceList;

    @BindView(R.id.package_des)
    TextView packageDes;

    @BindView(R.id.ic_device)
    ImageView icDevice;
    @BindView(R.id.device_count)
    TextView deviceCount;

    @BindView(R.id.tv_system)
    TextView tvSystem;

    @BindView(R.id.tv_autopay_note)
    RTextView tvAutoPayNote;

    @BindView(R.id.tv_saved)
    TextView tvSaved;

    @BindView(R.id.tvtitle)
    TextView tvtitle;

    /**
     * When null, `pay()` runs its checks but sends no order.
     */
    private PayListener2 payListener;

    /**
     * `cphPrice` must not be null here because it is read at once. The starting unit price is the
     * first-purchase price unless that is 0; e.g. first 99 and regular 199 give 99, while first 0
     * and regular 199 give 199.
     */
    public PayDialog(Context context, CphPrice cphPrice, int count, List<CouponItem> coupons) {
        super(context);
        this.context = context;
        this.cphPrice = cphPrice;
        this.count = count;
        unitPrice = cphPrice.getFirstPrice() == 0 ? cphPrice.getPrice() : cphPrice.getFirstPrice();
        originalUnitPrice = unitPrice;
        this.coupons = coupons;
    }

    /**
     * Starts the quantity at the package's minimum count.
     */
    public PayDialog(Context context, CphPrice cphPrice, List<CouponItem> coupons) {
        this(context, cphPrice, cphPrice.getMinNum(), coupons);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }

    /**
     * `initTierPriceList` runs before `initAdder` so that the tier adapter exists when
     * `refreshPrice` reads its matched price. `initCoupon` runs after both, so its best-coupon
     * choice is based on the settled quantity and unit price. Nothing in the view setup runs when
     * `cphPrice` is null.
     */
    @Override
    protected void onInit() {
        priceList.setLayoutManager(new LinearLayoutManager(context));

        if (cphPrice != null) {
            packageDes.setText(cphPrice.getName());
            tvSystem.setText(CardTypeManager.getOs(cphPrice.getCardType()));
            initTitle();
            initProtocolText();
            initAutoPayNote();
            initTierPriceList(cphPrice);
            initAdder(cphPrice);
            initWxPay();
            loadDeviceIcon();
            initCoupon();

            protocolCheck.setOnCheckedChangeListener((buttonView, isChecked) -> updatePayButton());
            paTypeRadioGp.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rb_alipay) {
                    selectedPayType = 3;
                } else if (checkedId == R.id.rb_wechat) {
                    selectedPayType = 1;
                }
            });
        }
        // Registered on the host Activity's window and removed again in `dismiss`.
        KeyboardUtils.registerSoftInputChangedListener((Activity) context, this::onKeyboardStateChanged);

    }

    /**
     * A height of 0 means the soft keyboard has closed, so focus is taken off the adder's input.
     */
    private void onKeyboardStateChanged(int keyboardHeight) {
        if (keyboardHeight == 0 && adderView != null) {
            adderView.clearFocus();
        }
    }

    /**
     * Always clears the previous coupon state first. The row is hidden for auto-pay packages, when
     * no coupons are given, or when none survive `filterCoupons`. Otherwise it picks the best
     * coupon, shows its discount and the new total, and lets a tap open the selection dialog.
     */
    private void initCoupon() {
        couponList.clear();
        couponIndex = null;
        selectedCoupon = null;
        couponDiscount = 0;
        couponId = "";
        // 自动续费或者没有优惠券时隐藏相关的功能
        if (cphPrice == null || cphPrice.isAutoPay() || coupons == null || coupons.isEmpty()) {
            lyCoupon.setVisibility(View.GONE);
            return;
        }
        couponList.addAll(coupons);
        filterCoupons();
        if (couponList.isEmpty()) {
            lyCoupon.setVisibility(View.GONE);
            return;
        }

        lyCoupon.setVisibility(View.VISIBLE);
        selectBestCoupon();
        refreshCouponPrice();
        updateTotalPrice();
        lyCoupon.setOnClickListener(new View.OnClickListener() {
            // A manual pick stays in force only until the next `refreshPrice`, which reruns
            // `selectBestCoupon`. If the picked coupon computes to 0, `refreshCouponPrice` drops
            // the selection again.
            private void onCouponSelected(Integer index, CouponItem item) {
                couponIndex = index;
                selectedCoupon = item;
                applyCoupon(item);
                refreshCouponPrice();
                updateTotalPrice();
            }

            @Override
            public void onClick(View v) {
                // Ignores taps while a selection dialog is already open, so repeated taps don't
                // stack dialogs.
                if (couponDialog != null && couponDialog.isShowing()) {
                    return;
                }
                // Pre-coupon amount in yuan, which the dialog needs to judge which coupons can
                // apply.
                float payAmount = getPayAmount();
                couponDialog = new SelectCouponDialog(getContext(), couponList, couponIndex, payAmount);
                couponDialog.setCouponSelectedListener((index, item) -> onCouponSelected(index, item));
                couponDialog.show();
            }
        });

    }

    /**
     * Uses the package's own icon URL when present; otherwise falls back to the stock image for
     * its card type.
     */
    private void loadDeviceIcon() {
        String iconUrl = cphPrice.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImage(context, iconUrl, icDevice);
        } else {
            ImageLoader.loadImage(context, CardTypeManager.getCardImage(cphPrice.getCardType()), icDevice);
        }
    }

    /**
     * Packages that are neither renewals nor auto-pay keep the layout's default title.
     */
    private void initTitle() {
        if (cphPrice.isRenew()) {
            tvtitle.setText("续费订单");
        } else if (cphPrice.isAutoPay()) {
            tvtitle.setText("自动续费");
        }
    }

    /**
     * Only non-auto-pay packages make the WeChat option visible; auto-pay keeps the layout's
     * visibility for it.
     */
    private void initWxPay() {
        if (!cphPrice.isAutoPay()) {
            wxPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Floor for the quantity, checked in `pay()`. `initAdder` replaces it with the package minimum
     * or the first tier's lower bound, but not on its fixed-quantity path.
     */
    private int minCount = 1;

    /**
     * Shows the tiers in reverse of the given order. On non-renewal packages, tapping a tier sets
     * the adder to that tier's lower bound (`getGe`) when the adder is visible. Renewals list the
     * tiers without reacting to taps.
     */
    private void initTierPriceList(CphPrice cphPrice) {
        // a package a page builds itself (the newbie's, an activity's) carries no tiers
        if (cphPrice == null || !cphPrice.isBatch() || cphPrice.getTierPrices() == null) {
            lyTierPriceList.setVisibility(View.GONE);
            cancelBatchPriceTip();
            return;
        }

        lyTierPriceList.setVisibility(View.VISIBLE);
        List<TierPrice> reversed = new ArrayList<>(cphPrice.getTierPrices());
        // 逆序
        Collections.reverse(reversed);

        batchPriceAdapter = new BatchPriceListAdapter(reversed, minCount);
        batchPriceAdapter.setAmount(count);
        priceList.setAdapter(batchPriceAdapter);
        if (!cphPrice.isRenew()) {
            batchPriceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View itemView, int position) {
                    // Guards against a click position beyond the adapter's current data.
                    if (position >= adapter.getData().size()) {
                        return;
                    }
                    TierPrice tierPrice = (TierPrice) adapter.getData().get(position);
                    if (adapter instanceof BatchPriceListAdapter) {
                        if (adderView.getVisibility() == View.VISIBLE) {
                            setAdderValue(tierPrice.getGe());
                        }
                    }
                }
            });
        }
    }

    /**
     * Fixed-quantity packages (user limit 1, renewals, auto-pay) hide the adder, show the count as
     * text and price it once. Otherwise the allowed range comes from the tiers when present, or
     * from the user limit, with 0 meaning a cap of 50.
     */
    private void initAdder(CphPrice cphPrice) {
        if (cphPrice == null) {
            return;
        }
        if (cphPrice.getUserLimit() == 1 || cphPrice.isRenew() || cphPrice.isAutoPay()) {
            adderView.setVisibility(View.GONE);
            cancelBatchPriceTip();
            deviceCount.setText(count + "");
            deviceCount.setVisibility(View.VISIBLE);
            refreshPrice();
            return;
        }
        if (!cphPrice.isBatch()) {
            cancelBatchPriceTip();
        }
        minCount = cphPrice.getMinNum();

        int maxCount;
        if (cphPrice.getTierPrices() == null) {
            if (cphPrice.getUserLimit() == 0) {
                maxCount = 50;
            } else {
                maxCount = cphPrice.getUserLimit();
            }
        } else {
            TierPrice firstTier = cphPrice.getTierPrices().get(0);
            TierPrice lastTier = cphPrice.getTierPrices().get(cphPrice.getTierPrices().size() - 1);
            // A last tier bound of 0 is treated as open-ended and capped at 1000; otherwise the
            // bound is exclusive. E.g. tiers starting at 1 with the last `lt` = 100 give a range
            // of 1..99.
            maxCount = lastTier.getLt() == 0 ? 1000 : (lastTier.getLt() - 1);
            minCount = firstTier.getGe();
        }
        adderView.setMinValue(minCount);
        adderView.setMaxValue(maxCount);
        adderView.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                count = value;
                if (batchPriceAdapter != null) {
                    batchPriceAdapter.setAmount(value);
                }
                refreshPrice();
            }

            @Override
            public void onMaxReached(int maxValue, int minValue) {
                // 1000 is the open-ended cap from `initAdder`, so the message sends larger orders
                // to customer service instead of naming a limit.
                if (maxValue == 1000) {
                    ToastHelper.showToastShort("一次性购买台数超过1000台请联系客服");
                } else {
                    ToastHelper.showToastShort("当前一次性购买台数最多" + maxValue + "台");
                }
            }
        });
        setAdderValue(count);
    }

    /**
     * Keeps the adder and the tier adapter on the same quantity, and drops focus so a half-typed
     * value in the adder doesn't linger.
     */
    private void setAdderValue(int value) {
        adderView.setValue(value);

        adderView.clearFocus();
        if (batchPriceAdapter != null) {
            batchPriceAdapter.setAmount(value);
        }
    }

    /**
     * The unit price must be refreshed first, because every coupon value is computed from count ×
     * unitPrice. Re-running `selectBestCoupon` here replaces any coupon the user picked by hand.
     */
    private void refreshPrice() {

        if (batchPriceAdapter != null) {
            unitPrice = batchPriceAdapter.getMatchedPrice();
        }
        // 优惠券金额表基于单价×数量计费，数量变化后重算可用券、最优选券和抵扣金额。
        if (lyCoupon != null && lyCoupon.getVisibility() == View.VISIBLE) {
            selectBestCoupon();
            refreshCouponPrice();
        }
        updateUnitPriceText();
        if (!firstRefresh) {
            showBatchPriceTip();
        } else {
            firstRefresh = false;
        }
        updateTotalPrice();
        updateSavedPrice();
    }

    private void updateUnitPriceText() {
        // E.g. a unitPrice of 1990 fen shows as "19.90" per unit.
        String tip = "当前单价:￥" + String.format(Locale.getDefault(), "%.2f", unitPrice / 100.0) + "/台";
        batchPrice.setText(tip);
        adderBatchPrice.setText(tip);
    }

    /**
     * Only batch packages with a visible adder show the tip. Each call first removes the pending
     * hide, so steady changes keep the tip up until 3 s after the last one. An already visible tip
     * plays the refresh animation; a hidden one is made visible and plays the show animation.
     */
    private void showBatchPriceTip() {
        if (adderBatchPrice == null) {
            return;
        }

        if (cphPrice == null || !cphPrice.isBatch()) {
            return;
        }
        if (adderView.getVisibility() != View.VISIBLE) {
            return;
        }

        adderBatchPrice.removeCallbacks(hideBatchTipTask);

        if (adderBatchPrice.getVisibility() == View.VISIBLE) {
            cancelAnimators();
            resetBatchPriceView();
            refreshAnimator = AnimatorInflater
                    .loadAnimator(context, R.animator.adder_batch_price_tip_refresh);
            refreshAnimator.setTarget(adderBatchPrice);
            refreshAnimator.start();
            adderBatchPrice.postDelayed(hideBatchTipTask, ANIMATION_DELAY_MS);
            return;
        }

        cancelAnimators();
        adderBatchPrice.setVisibility(View.VISIBLE);
        showAnimator = AnimatorInflater.loadAnimator(context, R.animator.adder_batch_price_tip_show);
        showAnimator.setTarget(adderBatchPrice);
        showAnimator.start();
        adderBatchPrice.postDelayed(hideBatchTipTask, ANIMATION_DELAY_MS);
    }

    /**
     * Fades the tip out with the hide animator; if the tip is already gone, it only restores the
     * view's resting properties.
     */
    private void hideBatchPriceTip() {
        if (adderBatchPrice == null) {
            return;
        }
        if (adderBatchPrice.getVisibility() != View.VISIBLE) {
            resetBatchPriceView();
            return;
        }
        cancelAnimators();
        hideAnimator = AnimatorInflater.loadAnimator(context, R.animator.adder_batch_price_tip_hide);
        hideAnimator.setTarget(adderBatchPrice);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            // Set when a show or refresh cancels this fade, so `onAnimationEnd` (which also fires
            // after a cancel) leaves the tip visible for the new animation.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    adderBatchPrice.setVisibility(View.GONE);
                    resetBatchPriceView();
                }
                // Cleared whether the fade finished or was cancelled, so `cancelAnimators` never
                // cancels a spent animator.
                hideAnimator = null;
            }
        });
        hideAnimator.start();
    }

    /**
     * Hides the tip at once, without animation, and drops any pending hide; used when the package
     * has no batch pricing, when the adder is hidden, and on dismiss.
     */
    private void cancelBatchPriceTip() {
        if (adderBatchPrice == null) {
            return;
        }
        adderBatchPrice.removeCallbacks(hideBatchTipTask);
        cancelAnimators();
        adderBatchPrice.setVisibility(View.GONE);
        resetBatchPriceView();
    }

    private void cancelAnimators() {
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
        if (refreshAnimator != null) {
            refreshAnimator.cancel();
            refreshAnimator = null;
        }
    }

    /**
     * Restores alpha, offset and scale that an interrupted animation may have left, so the next
     * animation starts from the resting state.
     */
    private void resetBatchPriceView() {
        adderBatchPrice.setAlpha(1f);
        adderBatchPrice.setTranslationY(0f);
        adderBatchPrice.setScaleX(1f);
        adderBatchPrice.setScaleY(1f);
    }


    /**
     * Example: count 3, unitPrice 1000 and discount 500 give 2500 fen, shown as "¥25.00". A
     * discount above the subtotal is clamped to 0, and the button then drops the amount.
     */
    private void updateTotalPrice() {
        double totalMoney = Math.max(count * unitPrice - couponDiscount, 0) / 100.0;
        String formatMoney = String.format(Locale.getDefault(), "%.2f", totalMoney);
        totalPrice.setText("¥" + formatMoney);
        if (totalMoney != 0) {
            btnPay.setText("立即支付 ¥" + formatMoney);
        } else {
            btnPay.setText("立即支付");
        }
        updatePayButton();
    }

    /**
     * Computes per-unit savings × count; e.g. 1000 vs 850 fen at count 4 shows 6.00. The row is
     * hidden when the tier price equals the original.
     */
    private void updateSavedPrice() {
        int savedPrice = (originalUnitPrice - unitPrice);
        if (savedPrice != 0) {
            tvSaved.setVisibility(View.VISIBLE);
            String savedTotal = String.format("%.2f", savedPrice / 100.0 * count);
            tvSaved.setText("已省：￥" + savedTotal);
        } else {
            tvSaved.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the agreement line: grey lead-in text, a clickable service agreement, and for
     * auto-pay also the auto-renewal agreement and a no-refund clause.
     */
    private void initProtocolText() {
        if (cphPrice != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();

            int li = sb.length();
            sb.append("购买前请阅读");
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), li, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            li = sb.length();
            String agreement = getContext().getString(com.ld.pay.R.string.string_ld_vip_agreement);
            sb.append(agreement);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Passes the agreement text minus its first character and last two as the page
                    // name, along with the agreement URL.
                    openAgreement(agreement.substring(1, agreement.length() - 2), getContext().getString(com.ld.pay.R.string.string_ld_vip_agreement_url));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.color_333333));
                    ds.setUnderlineText(false);
                }
            }, li, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (cphPrice.isAutoPay()) {
                sb.append("和");
                li = sb.length();
                String autoPayAgreement = getContext().getString(com.ld.pay.R.string.string_ld_vip_auo_play_agreement);
                sb.append(autoPayAgreement);
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openAgreement(autoPayAgreement.substring(1, autoPayAgreement.length() - 2), getContext().getString(com.ld.pay.R.string.string_ld_auto_pay_agreement_url));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.color_333333));
                        ds.setUnderlineText(false);
                    }
                }, li, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append("和除法定情形外，该商品与服务不支持退款。");
            }
            tvProtocolContent.setText(sb);
            // `LinkMovementMethod` is what delivers taps to the `ClickableSpan`s, and the
            // transparent highlight removes the pressed background.
            tvProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocolContent.setHighlightColor(Color.TRANSPARENT);
        }
    }


    /**
     * Cancels the tip and its timer, and clears the check flags on the tier objects of the
     * `CphPrice` that was passed in, so they carry no selection into later use. It also
     * unregisters the keyboard listener registered in `onInit`.
     */
    @Override
    public void dismiss() {
        cancelBatchPriceTip();
        if (cphPrice.getTierPrices() != null) {
            for (TierPrice tierPrice : cphPrice.getTierPrices()) {
                tierPrice.setCheck(false);
            }
        }

        if (adderView != null) {
            adderView.clearFocus();
        }
        KeyboardUtils.unregisterSoftInputChangedListener(((Activity) context).getWindow());
        super.dismiss();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) context;
    }

    /**
     * Only changes the button's color: grey when the agreement is unticked or the quantity is
     * under the package minimum, orange otherwise. `pay()` still runs its own checks on tap.
     */
    private void updatePayButton() {
        if (!protocolCheck.isChecked() || count < cphPrice.getMinNum()) {
            btnPay.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_e9e9e9));
        } else {
            btnPay.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_FFB83D));
        }
    }

    /**
     * Confirming this dialog calls `pay()`, so the same checks apply as for the pay button.
     */
    private void showNoRefundDialog() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int lastIndex = ssb.length();
        ssb.append("虚拟商品不支持退款");
        ssb.setSpan(new ForegroundColorSpan(Color.RED), lastIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("，购买前请认真阅读");
        lastIndex = ssb.length();
        String agreement = getContext().getString(com.ld.pay.R.string.string_ld_vip_agreement);
        ssb.append(agreement);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreement(agreement.substring(1, agreement.length() - 2), getContext().getString(com.ld.pay.R.string.string_ld_vip_agreement_url));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getContext().getResources().getColor(R.color.color_FFB83D));
                ds.setUnderlineText(false);
            }
        }, lastIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SelectDialog dialog = new SelectDialog(context);
        dialog.setTitleText("交易保障");
        dialog.setRightText("确认并支付");
        dialog.setSpannableContent(ssb);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        dialog.show();
    }


    /**
     * Opens the agreement in the in-app web page, passing its title and URL as extras.
     */
    private void openAgreement(String name, String url) {
        Intent intent = new Intent(context, PrivacyWebViewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    public void setPayListener(PayListener2 payListener) {
        this.payListener = payListener;
    }

    /**
     * `payType` is the radio's type, or 6 for coupon-covered free orders; `couponId` is empty when
     * no coupon applies.
     */
    public interface PayListener2 {

        void onPay(int payType, CphPrice data, int count, int categoryType, String couponId);
    }


    /**
     * For auto-pay packages only, shows two bullet lines: today's date with the package name, and
     * the charge made 72 hours before expiry, with key parts set in dark text.
     */
    public void initAutoPayNote() {
        if (cphPrice == null || !cphPrice.isAutoPay()) {
            tvAutoPayNote.setVisibility(View.GONE);
            return;
        }
        tvAutoPayNote.setVisibility(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String openDate = sdf.format(TimeUtils.getNowDate());
        String openContent = "• " + openDate + "开通自动续费套餐";
        String text1 = "【" + cphPrice.getName() + "】";

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start;
        start = ssb.length();
        ssb.append(openContent);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        ssb.append(text1);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("\n");

        start = ssb.length();
        ssb.append("• 套餐到期前");
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        ssb.append("72小时");
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        ssb.append("进行自动续费扣款");
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAutoPayNote.setText(ssb);
    }


    /**
     * An empty string means no coupon applies; it is set only by `applyCoupon` and cleared by
     * every reset path.
     */
    private String couponId = "";

    // 先尝试 getter，失败再读取同名字段
    private int reflectInt(Object object, String fieldName, String getterName, int defValue) {
        if (object == null) {
            return defValue;
        }
        try {
            Method method = object.getClass().getMethod(getterName);
            Object value = method.invoke(object);
            return toIntOrDefault(value, defValue);
        } catch (Exception e) {
            // ignore
        }
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(object);
            return toIntOrDefault(value, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Same getter-then-field lookup as `reflectInt`, with the value turned into a string by
     * `toStringOrDefault`.
     */
    private String reflectString(Object object, String fieldName, String getterName, String defValue) {
        if (object == null) {
            return defValue;
        }
        try {
            Method method = object.getClass().getMethod(getterName);
            Object value = method.invoke(object);
            return toStringOrDefault(value, defValue);
        } catch (Exception e) {
            // ignore
        }
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(object);
            return toStringOrDefault(value, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Treats an empty result or the text "null" in any case as missing.
     */
    private String toStringOrDefault(Object value, String defValue) {
        if (value == null) {
            return defValue;
        }
        String result = String.valueOf(value);
        if (TextUtils.isEmpty(result) || "null".equalsIgnoreCase(result)) {
            return defValue;
        }
        return result;
    }

    /**
     * Numbers are truncated by `intValue`, and other values are parsed as text; e.g. "12" gives
     * 12, while "12.5" or "abc" gives `defValue`.
     */
    private int toIntOrDefault(Object value, int defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (Exception ignore) {
            return defValue;
        }
    }

    /**
     * Filtering applies only when `couponFlag` reads as 0, and then only type-4 coupons are kept.
     * If the flag can't be read, it defaults to 1 and every coupon stays.
     */
    private void filterCoupons() {
        int couponFlag = reflectInt(cphPrice, "couponFlag", "getCouponFlag", 1);
        if (couponFlag != 0) {
            return;
        }
        List<CouponItem> filtered = new ArrayList<>();
        for (CouponItem item : couponList) {
            if (item == null) {
                continue;
            }
            if (item.couponType == 4) {
                filtered.add(item);
            }
        }
        couponList.clear();
        couponList.addAll(filtered);
    }

    /**
     * Picks the coupon with the largest computed value; coupons worth 0 are never chosen. On an
     * exact tie, only a strictly higher `couponTypePriority` replaces the current pick, so among
     * same-type ties the earlier one stays. E.g. a 100-yuan order with "100,10" and "0.9" coupons,
     * both worth 10, selects the full-reduction coupon.
     */
    private void selectBestCoupon() {
        couponIndex = null;
        selectedCoupon = null;
        couponDiscount = 0;
        couponId = "";
        float bestValue = 0f;
        for (int i = 0; i < couponList.size(); i++) {
            CouponItem item = couponList.get(i);
            float calc = calcCouponValue(item);
            if (calc > bestValue) {
                bestValue = calc;
                couponIndex = i;
                selectedCoupon = item;
                continue;
            }
            if (calc == bestValue && calc > 0f && selectedCoupon != null) {
                int bestPriority = couponTypePriority(selectedCoupon.couponType);
                int currentPriority = couponTypePriority(item.couponType);
                if (currentPriority > bestPriority) {
                    bestValue = calc;
                    couponIndex = i;
                    selectedCoupon = item;
                }
            }
        }
        // Sets the discount and id to match the pick, or clears them when nothing was chosen.
        applyCoupon(selectedCoupon);
    }


    /**
     * Converts the yuan value to rounded fen; e.g. 9.9 yuan becomes 990. A coupon worth 0 or less
     * clears both the discount and the id.
     */
    private void applyCoupon(CouponItem coupon) {
        if (coupon == null) {
            couponDiscount = 0;
            couponId = "";
            return;
        }
        float calc = calcCouponValue(coupon);
        if (calc <= 0f) {
            couponDiscount = 0;
            couponId = "";
            return;
        }
        couponDiscount = (int) Math.round(calc * 100);
        couponId = getCouponId(coupon);
    }

    /**
     * With no discount, the selection is cleared so the dialog opens with nothing marked, and the
     * row shows the generic label.
     */
    private void refreshCouponPrice() {
        if (couponDiscount <= 0) {
            couponIndex = null;
            selectedCoupon = null;
            couponId = "";
            tvCoupnPrice.setText("可用优惠券");
            return;
        }
        tvCoupnPrice.setText("-¥" + formatPrice(couponDiscount));
    }

    /**
     * Returns the saving in yuan against the pre-coupon amount, and 0 for unknown types or
     * malformed `couponRight`. Type 1 holds a rate such as "0.8", and the saving is the remaining
     * share, capped by `maxLimit` in fen when that is nonzero. E.g. 50 yuan at "0.8" saves 10,
     * capped to 5 by a `maxLimit` of 500.
     */
    private float calcCouponValue(CouponItem coupon) {
        if (coupon == null) {
            return 0f;
        }
        float payAmount = getPayAmount();
        switch (coupon.couponType) {
            case 1: // 折扣券
                if (TextUtils.isEmpty(coupon.couponRight)) {
                    return 0f;
                }
                if (!coupon.couponRight.contains(".")) {
                    return 0f;
                }
                try {
                    float discount = Float.parseFloat(coupon.couponRight);
                    float manzhekou = discount * 10f;
                    // Rates must give a value strictly between 0 and 10; e.g. "0.85" gives 8.5,
                    // while "1.0" or "0.0" give 0.
                    if (manzhekou >= 10f || manzhekou <= 0) {
                        return 0;
                    }

                    float res = (payAmount * (10f - manzhekou)) / 10f;
                    int maxLimit = reflectInt(coupon, "maxLimit", "getMaxLimit", 0);
                    if (maxLimit == 0) {
                        return res;
                    } else {
                        return res > (maxLimit / 100f) ? (maxLimit / 100f) : res;
                    }
                } catch (Exception ignore) {
                    return 0f;
                }
            case 2: // 满减券
                if (TextUtils.isEmpty(coupon.couponRight)) {
                    return 0f;
                }
                if (!coupon.couponRight.contains(",")) {
                    return 0f;
                }
                try {
                    String[] split = coupon.couponRight.split(",");
                    if (split.length < 2) {
                        return 0f;
                    }
                    int man = Integer.parseInt(split[0]);
                    int jian = Integer.parseInt(split[1]);
                    // "threshold,amount" in whole yuan; e.g. "100,20" saves 20 on 150 and nothing
                    // on 99. The amount is not capped here; `updateTotalPrice` clamps the total at
                    // 0.
                    return payAmount >= man ? jian : 0f;
                } catch (Exception ignore) {
                    return 0f;
                }
            case 4: // 免费券
                try {
                    // 剩余金额已按分存储，这里转换为元参与比较。
                    float remaining = Integer.parseInt(String.valueOf(coupon.remainingAmount)) / 100f;
                    // Covers up to the whole amount; e.g. 3000 fen remaining against 20 yuan saves
                    // 20, and 500 fen against 20 yuan saves 5.
                    return remaining >= payAmount ? payAmount : remaining;
                } catch (Exception ignore) {
                    return 0f;
                }
        }
        return 0f;
    }

    /**
     * Read through reflection, defaulting to an empty id.
     */
    private String getCouponId(CouponItem coupon) {
        return reflectString(coupon, "couponId", "getCouponId", "");
    }

    /**
     * Tie-break order for `selectBestCoupon`: full-reduction over discount over free, with unknown
     * types lowest.
     */
    private int couponTypePriority(int couponType) {
        switch (couponType) {
            case 2:
                return 3;
            case 1:
                return 2;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Pre-coupon amount in yuan; e.g. count 3 at 1990 fen gives 59.7.
     */
    private float getPayAmount() {
        return (count * unitPrice) / 100f;
    }

    /**
     * Trims trailing zeros and then a bare trailing dot; e.g. 1000 fen gives "10" and 1050 gives
     * "10.5".
     */
    private String formatPrice(int priceInFen) {
        return String.format(Locale.getDefault(), "%.2f", priceInFen / 100f)
                .replaceAll("0+$", "")
                .replaceAll("\\.$", "");
    }
}
