package com.ld.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jaeger.library.StatusBarUtil;
import com.ld.pay.api.PayConfig;
import com.ld.pay.api.PayExecption;
import com.ld.pay.api.PayEventListener;
import com.ld.pay.api.ErrorReporter;
import com.ld.pay.api.PayOrderApi;
import com.ld.pay.api.PayTask;
import com.ld.pay.bean.PayCardTypeInfo;
import com.ld.pay.entry.TransactionResult;
import com.ld.pay.callback.Cancellable;
import com.ld.pay.util.DialogUtil;
import com.ld.pay.util.LogUtil;
import com.ld.pay.util.PayPrefs;
import com.ld.pay.util.AppUtil;
import com.ld.pay.util.ScreenUtils2;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.view.BaseHintDialog;
import com.ld.pay.view.MyListView;
import com.ld.pay.view.PayNoteDialog;
import com.ld.pay.view.PayTypeDialog;
import com.ld.pay.view.ScanDialog;
import com.ld.pay.view.WeChatH5PayDialog;
import com.ld.pay.view.PayTypeAdapter;
import com.ruffian.library.widget.RRelativeLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Also implements Cancellable, whose cancel(int) receives the pay type picked in the list adapter
 * or PayTypeDialog, and View.OnClickListener for its own rows and buttons.
 */
public class LDPayActivity extends Activity implements View.OnClickListener, Cancellable, PayEventListener {
    private static final String LOG_TAG = "LDPayActivity";
    private TextView priceText;
    private TextView priceLeftText;
    private ImageView yunIcon;
    private TextView yunNameText;
    private TextView orderTypeText;
    private TextView buyDescriptionText;
    private TextView yunNumText;
    private RelativeLayout couponLayout;
    private RelativeLayout typeLayout;
    private TextView couponText;
    private TextView realPriceText;
    private ImageView typeIcon;
    private TextView typeText;
    private MyListView typeListView;
    private ImageView backButton;
    private TextView payButton;
    private TextView readOnBuyText;
    /**
     * Count shown after "X"; the Intent bundle sets it and defaults it to 1.
     */
    private int mealNum = 1;

    /**
     * Request codes that tell the two results apart in onActivityResult: the external pay app
     * launched from handleWeixinScheme and the coupon picker.
     */
    private int wechatRequestCode = 8888;
    private int couponRequestCode = 1001;
    /**
     * Set once a payment is known to have gone through. onCancel returns early when it is already
     * set, onActivityResult then skips the H5 dialog, and onDestroy uses it to pick which result
     * to report.
     */
    private boolean payDone;
    /**
     * Set only by finishWithPay, whose callers have already dispatched a result or have nothing to
     * report, so onDestroy skips its own dispatch when this is true.
     */
    private boolean finishedByPay;
    private String mealName;
    private PayCardTypeInfo mealCardType;
    private float mealPrice;
    private View lineView;
    /**
     * Coupon currently applied. Its number and couponLogId also go to the QR dialog, and its log
     * id preselects the entry in the coupon picker.
     */
    private ChargeInfo.Coupons selectedCoupon;
    List<ChargeInfo.Coupons> coupons;
    private RelativeLayout setMealStatusLayout;
    private RelativeLayout changeDeviceStatusLayout;
    private RelativeLayout totalDeviceStatusLayout;
    private TextView oldDeviceText;
    private TextView newDeviceText;
    private TextView totalDeviceNumberText;
    private ImageView oldDeviceIcon;
    private ImageView newDeviceIcon;

    /**
     * Divisor for the per-device price; the bundle default is 1.
     */
    private int deviceTotal =1;
    /**
     * When above zero, bindData switches to the upgrade layout, which reads fields of both
     * changeOldCardType and changeNewCardType, so both must be non-null then.
     */
    private int changeDeviceNumber;
    private PayCardTypeInfo changeOldCardType;
    private PayCardTypeInfo changeNewCardType;
    private TextView oldSystemText;
    private TextView oldOtherParamsText;
    private TextView newSystemText;
    private TextView newOtherParamsText;
    /**
     * 1 selects the new-purchase texts and 2 the renewal texts; any other value leaves the
     * layout's own text.
     */
    private int orderType;
    private String paySuccessMessage;
    private String paySuccessActionText;

    /**
     * Polls the server for the charge result on a private HandlerThread. start2 must run before
     * schedule or stop, because it creates the handler those two use. The first query runs
     * Query_Time after schedule, and each pass re-sends itself one second later until a paid state
     * is seen or stop clears the queue.
     */
    public class ChargeQueryPoller {
        private Handler handler;
        private boolean polling;


        /**
         * Only the first call builds the background handler; later calls on the same poller are
         * ignored, so the chargeInfo bound then is the one every query uses. The handler passed in
         * decides where activity callbacks run; onReady and handleWeixinScheme pass one made on
         * the main thread.
         */
        public void start2(final Handler handler,
                                     final ChargeInfo chargeInfo) {
            if (this.handler == null) {
                createQueryHandler(handler, chargeInfo);
            }
        }

        /**
         * The polling flag keeps repeat calls from queuing a second chain: the first call sends
         * the first query after Query_Time, and later calls do nothing until stop clears the flag.
         */
        public void schedule() {
            if (!polling) {
                polling = true;
                handler.sendEmptyMessageDelayed(What_Msg, Query_Time);
            }
        }


        /**
         * Clears the flag and drops pending query messages, so the next schedule starts a fresh
         * chain. A handleMessage pass already in progress is not interrupted.
         */
        public void stop() {
            polling = false;
            handler.removeMessages(What_Msg);
        }

        private static final int What_Stop = 1;
        private static final int What_Msg = 0;
        // delay before the first status query
        private static final int Query_Time = 3 * 1000 + 500;
        private void createQueryHandler(final Handler handler,
                                        final ChargeInfo chargeInfo) {
            // Background-priority thread, so the blocking network call in chargeUnifiedResult
            // stays off the main thread. ht.start() must come before getLooper, which returns null
            // for a thread that was never started.
            HandlerThread ht = new HandlerThread("charge_query",
                    Process.THREAD_PRIORITY_BACKGROUND);
            ht.start();
            this.handler = new Handler(ht.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case What_Msg:
                            // Drops any duplicate query message before the blocking call, so only
                            // one chain stays queued.
                            ChargeQueryPoller.this.handler.removeMessages(What_Msg);
                            String result = PayOrderApi.getInstance()
                                    .chargeUnifiedResult(chargeInfo);
                            // A null result, or one that parses to null or to a non-zero
                            // stateCode, falls through to the retry path below.
                            if (result != null) {
                                TransactionResult res = TransactionResult
                                        .parseTransaction(result);
                                // stateCode 0 counts as paid. onCancel, which runs the success
                                // path and touches views, is posted to the handler given to
                                // start2. Breaking here skips the reschedule, so polling ends,
                                // while the polling flag stays set and a later schedule call on
                                // this poller queues nothing.
                                if (res != null && res.stateCode == 0) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LDPayActivity.this.onCancel();
                                        }
                                    });
                                    break;
                                }
                            }
                            // Counted only while waitingH5Query is set by the H5 dialog callback,
                            // so plain QR polling never reaches the limit below.
                            if (waitingH5Query){
                                queryCount++;
                            }
                            // With the one-second interval, the count passes 20 on the 21st
                            // counted miss, about 21 seconds plus request time after waiting
                            // began. The waiting mode and count then reset, the progress dialog
                            // closes, and showWeChatH5Dialog runs again through the start2
                            // handler.
                            if (queryCount > 20){
                                waitingH5Query = false;
                                queryCount = 0;
                                if (queryDialog != null&&queryDialog.isShowing()&&!isFinishing()){
                                    queryDialog.dismiss();
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //弹出微信H5支付弹窗
                                        showWeChatH5Dialog();
                                    }
                                });
                            }
                            // later queries run every second
                            ChargeQueryPoller.this.handler.sendEmptyMessageDelayed(What_Msg, 1000L);
                            break;
                        // Clears the pending query without touching the polling flag, unlike
                        // stop().
                        case What_Stop:
                            ChargeQueryPoller.this.handler.removeMessages(What_Msg);
                            break;
                    }
                }
            };
        }
    }

    /**
     * Built from the Intent in parseIntent. OrderFetchTask later fills its order and payHost, and
     * applyCoupon fills its couponsId. Result paths read chargeInfo.order and send "" as billNo
     * when no order came back.
     */
    private ChargeInfo chargeInfo;
    /**
     * Created on first use by onReady or handleWeixinScheme and reused afterwards, so both pay
     * flows share one background thread.
     */
    private ChargeQueryPoller chargeQueryPoller;
    /**
     * Holds the latest hint or agreement dialog. Each new dialog replaces the reference, and
     * showDialog shows whatever this points to.
     */
    private Dialog currentDialog;
    /**
     * Pay method code. updatePayTypeView has labels for 1, 3 and 7, and startPay accepts 1, 2, 3,
     * 4, 6 and 7.
     */
    private int payType;
    /**
     * Order amount in hundredths, parsed from chargeInfo.amount. Every price display multiplies by
     * 0.01, so 1999 shows as ¥ 19.99.
     */
    private float totalAmount;
    /**
     * In the same hundredths as totalAmount; it stays 0 until applyCoupon sets it.
     */
    private float discount = 0;

    private TextView vipAgreementText;
    /**
     * Kept in a field because onPayError's dialog listener reads it only when the user taps.
     */
    private String errorMsg;
    private ScanDialog scanDialog;
    private WeChatH5PayDialog weChatH5Dialog;
    /**
     * Written on the main thread by the H5 dialog callback, and read and cleared on the poller
     * thread.
     */
    private boolean waitingH5Query;
    /**
     * Poll misses counted while waitingH5Query is set; reset to 0 once it passes 20.
     */
    private int queryCount;
    /**
     * Progress dialog shown while waiting after the H5 dialog; closed by the poller at the limit
     * or by dismissAll.
     */
    private Dialog queryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // block screenshots and screen recording when required
        if (PayPrefs.getSpUtilFlag(this,"is_force_record")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.ld_act_pay);
        setupStatusBar();
        // When parseIntent finds no charge info the activity finishes at once. finishWithPay sets
        // finishedByPay, so onDestroy, which would read chargeInfo, skips its report.
        if (parseIntent()) {
            finishWithPay();
            return;
        }
        // Pre-sets the base URL from the Intent's host before the order fetch. fetchOrder may
        // replace it with the host returned by getPayConfig.
        if (chargeInfo != null){
            if (chargeInfo.payHost != null && !chargeInfo.payHost.equals("")){
                PayConfig.setBaseUrl(chargeInfo.payHost);
            }
        }
        // Views must be bound before queryOrder, since the fetch result goes to bindData, which
        // writes to them.
        initViews();
        queryOrder();
    }

    protected void setupStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, Color.TRANSPARENT, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Returns true, meaning close, only when there is no "uid" extra or readFromIntent yields
     * null. Values in the nested bundle are optional: missing ints fall back to the defaults
     * given, meal_num 1, device total 1 and order type 1, and change_device_number falls back to
     * 0.
     */
    private boolean parseIntent() {
        // load pay info passed in
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("uid")) {
                chargeInfo = ChargeInfo.readFromIntent(intent);
                // Display details come only from the nested bundle; without it the meal and device
                // fields keep their field defaults.
                if (intent.hasExtra("bundle")) {
                    Bundle bundle = intent.getBundleExtra("bundle");
                    mealName = bundle.getString("meal_name");
                    mealPrice = bundle.getFloat("meal_price");
                    mealCardType = bundle.getParcelable("meal_type");
                    mealNum = bundle.getInt("meal_num",1);
                    //套餐设备总台数
                    deviceTotal = bundle.getInt("meal_device_total_number", 1);
                    //变更台数
                    changeDeviceNumber = bundle.getInt("change_device_number");
                    changeOldCardType = bundle.getParcelable("change_device_old_card_type");
                    changeNewCardType = bundle.getParcelable("change_device_new_card_type");
                    orderType = bundle.getInt("order_type",1);
                    paySuccessMessage = bundle.getString("pay_success_message");

                    paySuccessActionText = bundle.getString("pay_success_action_text");

                }
            }

        }
        if (chargeInfo == null) {
            // no charge info, close charge it self
            return true;
        }
        return false;
    }

    private void initViews() {
        priceText = findViewById(R.id.tv_order_price);
        priceLeftText = findViewById(R.id.tv_order_price_left);
        yunIcon = findViewById(R.id.iv_yun);
        yunNameText = findViewById(R.id.tv_yun_name);
        orderTypeText = findViewById(R.id.tv_yun_order_type);
        buyDescriptionText = findViewById(R.id.tv_buy_description);
        readOnBuyText = findViewById(R.id.tv_read_on_buy);
        yunNumText = findViewById(R.id.tv_yun_num);
        couponLayout = findViewById(R.id.rl_coupon);
        lineView = findViewById(R.id.line_view);
        typeLayout = findViewById(R.id.rl_type);
        couponText = findViewById(R.id.tv_coupon);
        realPriceText = findViewById(R.id.tv_real_price);
        typeIcon = findViewById(R.id.iv_type);
        typeText = findViewById(R.id.tv_type);
        typeListView = findViewById(R.id.lv_type);
        backButton = findViewById(R.id.iv_back);
        payButton = findViewById(R.id.btn_pay);
        setMealStatusLayout = findViewById(R.id.rl_set_meal_status);
        changeDeviceStatusLayout = findViewById(R.id.rl_change_device_status);
        oldDeviceText = findViewById(R.id.tv_old_device);
        newDeviceText = findViewById(R.id.tv_new_device);
        oldDeviceIcon = findViewById(R.id.ig_old_device);
        newDeviceIcon = findViewById(R.id.ig_new_device);

        newSystemText = findViewById(R.id.new_system);
        oldSystemText = findViewById(R.id.old_system);
        newOtherParamsText = findViewById(R.id.new_other_params);
        oldOtherParamsText = findViewById(R.id.old_other_params);

        totalDeviceNumberText = findViewById(R.id.tv_total_device_number);
        totalDeviceStatusLayout = findViewById(R.id.rl_total_device_number_status);

        vipAgreementText = findViewById(R.id.vip_agreement);

        couponLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        vipAgreementText.setOnClickListener(this);


        LinearLayout mTransactionAlertLayout = findViewById(R.id.ly_transation_alert);
        RRelativeLayout mInfoLayout = findViewById(R.id.bottom);
        // The IS_SHOW_NON_REFUNDABLE flag swaps the plain description for the transaction alert
        // block. It also sets the bottom panel's height to fit, 177 dp with the alert and 142 dp
        // without, converted to pixels by ScreenUtils2.dp2px.
        if (PayPrefs.getSpUtilFlag(getBaseContext(),"IS_SHOW_NON_REFUNDABLE")){
            mTransactionAlertLayout.setVisibility(View.VISIBLE);
            buyDescriptionText.setVisibility(View.GONE);
            mInfoLayout.getLayoutParams().height = (int) ScreenUtils2.dp2px(this, 177.0f);

        }else {
            mTransactionAlertLayout.setVisibility(View.GONE);
            buyDescriptionText.setVisibility(View.VISIBLE);
            mInfoLayout.getLayoutParams().height = (int) ScreenUtils2.dp2px(this, 142.0f);

        }
        // This view opens the agreement dialog, whose confirm button also starts payment.
        TextView mCheckAgreementAlertTextView = findViewById(R.id.alert);
        mCheckAgreementAlertTextView.setOnClickListener(this);

    }

    /**
     * Runs once the order has been fetched with orderState 0. The calls at the end must keep their
     * order: updateTotalPrice shows the gross price, applyCoupons sets discount and the pay price,
     * and only then does updatePricePerDevice divide the discounted amount.
     */
    private void bindData() {
        // The first pay method in chargeList becomes the default. With a null or empty list
        // payType keeps 0, which startPay ignores.
        if (chargeInfo.chargeList != null && chargeInfo.chargeList.size() > 0) {
            payType = chargeInfo.chargeList.get(0);
        }
        updatePayTypeView(payType);
        totalAmount = Float.parseFloat(chargeInfo.amount);
        //云套餐图标
        loadCardImage(mealCardType, yunIcon);
        yunNameText.setText(mealName);
        yunNumText.setText("X" + mealNum);
        totalDeviceNumberText.setText(deviceTotal+"台");

        // Upgrade order: the old and new card rows replace the meal and total-device rows, and
        // both show changeDeviceNumber, so 2 gives text ending in "2台".
        if (changeDeviceNumber>0) {
            totalDeviceStatusLayout.setVisibility(View.GONE);
            setMealStatusLayout.setVisibility(View.GONE);
            changeDeviceStatusLayout.setVisibility(View.VISIBLE);
            loadCardImage(changeOldCardType, oldDeviceIcon);
            loadCardImage(changeNewCardType, newDeviceIcon);
            String oldString = changeOldCardType.cardCategory+" "+changeDeviceNumber+"台";
            String newString = changeNewCardType.cardCategory+" "+changeDeviceNumber+"台";
            oldDeviceText.setText(oldString);
            newDeviceText.setText(newString);
            priceLeftText.setText("订单金额（升级补差）：");
            oldSystemText.setText(changeOldCardType.os);
            newSystemText.setText(changeNewCardType.os);
            oldOtherParamsText.setText(changeOldCardType.ram+"运存，"+changeOldCardType.disk+"总存储");
            newOtherParamsText.setText(changeNewCardType.ram+"运存，"+changeNewCardType.disk+"总存储");
        }

        if (orderType == 1){
            readOnBuyText.setText("购买前阅读");
            orderTypeText.setText("新购");
            buyDescriptionText.setText(getString(R.string.string_ld_buy_description));
        }else if (orderType ==2){
            readOnBuyText.setText("续费前阅读");
            orderTypeText.setText("续费");
            buyDescriptionText.setText(getString(R.string.string_ld_renew_description));
        }
        setupDefaults();
        initTypeList();
        updateTotalPrice();
        applyCoupons();
        updatePricePerDevice();
        requestInstalledAppsPermission();
    }

    /**
     * Does nothing for a null card type, so the icon keeps its layout image; otherwise Glide loads
     * cardImage into the view.
     */
    private void loadCardImage(PayCardTypeInfo cardType, ImageView iconImageView) {
        if (cardType == null) return;
        com.bumptech.glide.Glide.with(getBaseContext())
                .load(cardType.cardImage)
                .into(iconImageView);
    }

    /**
     * The adapter gets the current payType to mark it, and gets this activity as its Cancellable,
     * so a pick in the list comes back through cancel(int).
     */
    private void initTypeList() {
        //配置支付方式列表适配器
        PayTypeAdapter adapter = new PayTypeAdapter(
                LDPayActivity.this, payType, chargeInfo.chargeList, LDPayActivity.this);
        typeListView.setAdapter(adapter);
    }

    private void setupDefaults() {

    }

    /**
     * With available coupons, the cheapest one is applied automatically; otherwise the pay price
     * equals the total. If no coupon is available, the coupon row still shows and the pay price
     * equals the total.
     */
    private void applyCoupons() {
        if (chargeInfo.order != null && chargeInfo.order.coupons != null && !chargeInfo.order.coupons.isEmpty()){
            couponLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            coupons = chargeInfo.order.coupons;
            ChargeInfo.Coupons bestCoupon = pickCheapestCoupon(coupons);
            if (bestCoupon != null) {
                applyCoupon(bestCoupon);
            } else {
                updatePayPrice();
            }
        }else {
            couponLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            updatePayPrice();

        }
    }

    /**
     * Also stores "number_couponLogId" in chargeInfo.couponsId for the order request. If
     * realAmount is below the total, discount is the difference. For example, a total of 1000 and
     * a realAmount of 800 give a discount of 200, shown as -¥ 2.00. Otherwise discount is
     * zero.
     */
    private void applyCoupon(ChargeInfo.Coupons best) {
        chargeInfo.couponsId = best.number + "_" + best.couponLogId;
        selectedCoupon = best;
        // Parsed as a float here, while pickCheapestCoupon only accepts a realAmount that parses
        // as an int.
        float realAmount = Float.parseFloat(best.realAmount);
        if (totalAmount > realAmount) {
            discount = totalAmount - realAmount;
        } else {
            discount = 0;
        }
        couponText.setText("-¥ " + String.format("%.2f", discount * 0.01f));
        updatePayPrice();
    }

    /**
     * Clamps a negative amount to 0, so it shows ¥ 0.00.
     */
    private void updateTotalPrice() {
        float totalPrice = totalAmount * 0.01f;
        if (totalPrice < 0.0f) {
            totalPrice = 0.0f;
        }

        priceText.setText("¥ " + String.format("%.2f", totalPrice));
    }

    /**
     * Example: a total of 1000 with a discount of 200 gives (1000 - 200) * 0.01 = 8.00, shown as ¥
     * 8.00.
     */
    private void updatePayPrice() {
        float realPrice = (totalAmount - discount) * 0.01f;
        if (realPrice < 0.0f) {
            realPrice = 0.0f;
        }

        realPriceText.setText("¥ " + String.format("%.2f", realPrice));
    }


    /**
     * Example: a total of 3000, a discount of 500 and a deviceTotal of 5 give 2500 * 0.01 / 5 =
     * 5.00, shown as ¥5.00/台. It writes to yunNumText, replacing the "X" count that bindData set
     * earlier.
     */
    private void updatePricePerDevice(){
        //单价
        float payPrice = (totalAmount - discount) * 0.01f /deviceTotal;
        yunNumText.setText("¥"+String.format("%.2f", payPrice)+"/台");
    }

    /**
     * Picks the available coupon with the lowest realAmount. It skips null entries, coupons with
     * isAvailable false, and coupons whose realAmount does not parse as an int, the last through
     * the caught exception. Ties keep the earliest entry, because only a strictly smaller fee
     * replaces the best, so available amounts 900, 800, 800 pick index 1. The winner is flagged
     * isSelect, and null comes back when nothing qualifies.
     */
    private ChargeInfo.Coupons pickCheapestCoupon(List<ChargeInfo.Coupons> coupons) {
        if (coupons == null)
            return null;
        int bestIndex = -1;
        int minFee = Integer.MAX_VALUE;
        for (int i = 0; i < coupons.size(); i++) {
            try {
                ChargeInfo.Coupons coupon = coupons.get(i);

                if (coupon != null) {
                    if (!coupon.isAvailable) continue;
                    int fee = Integer.valueOf(coupon.realAmount);
                    if (minFee > fee) {
                        minFee = fee;
                        bestIndex = i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (bestIndex == -1 || bestIndex >= coupons.size())
            return null;
        ChargeInfo.Coupons coupons2 = coupons.get(bestIndex);
        if (coupons2 != null) {
            coupons2.isSelect = true;
        }
        return coupons2;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onCancel2();
        } else if (id == R.id.rl_coupon) {
            //优惠卷空不可点击
            if (coupons == null || coupons.size() == 0) return;

            // Passes the whole list and the applied coupon's log id. The picker's RESULT_OK comes
            // back in onActivityResult under couponRequestCode.
            Intent intent = new Intent(LDPayActivity.this, LDCouponActivity.class);
            if (selectedCoupon != null) {
                intent.putExtra("checkedID", selectedCoupon.couponLogId);
            }
            intent.putExtra("coupons", (Serializable) coupons);
            startActivityForResult(intent, couponRequestCode);
        } else if (id == R.id.rl_type) {
            //点击支付方式
            payTypeDialog = new PayTypeDialog(this, payType, chargeInfo.chargeList, this);
            payTypeDialog.show();
        } else if (id == R.id.btn_pay) {
            //开始支付
            startPay();
        } else if (id == R.id.vip_agreement) {
            //查看VIP类型服务协议
            Intent intent = new Intent(this, LdWebActivity.class);
            intent.putExtra("title", getString(R.string.string_ld_vip_agreement));
            intent.putExtra("url", "https://vendor.example/policy/purchase.html");
            startActivity(intent);
        } else if (id == R.id.alert) {
            showPayAgreement(this);
        }
    }

    /**
     * Pay types outside 1, 2, 3, 4, 6 and 7 do nothing. For type 1, AppUtil.isWeChatInstalled is
     * checked first, and the not-installed dialog replaces payment when it fails. Results of
     * PayTask come back through the PayEventListener callbacks.
     */
    private void startPay() {
        if (payType == 1 || payType == 2 || payType == 3 ||
                payType == 4 || payType == 6 || payType == 7) {
            if (payType == 1 && !AppUtil.isWeChatInstalled(LDPayActivity.this)) {
                LogUtil.logError(LOG_TAG, "wx app not installed before pay, " + payLogInfo());
                showWeChatNotInstalledDialog();
            } else {
                new PayTask(LDPayActivity.this, payType, chargeInfo).start();
            }
        }
    }

    /**
     * Agreement dialog shown before paying: the left button only closes it, and the right button
     * closes it and calls startPay.
     */
    private void showPayAgreement(Context context1) {
        String TAG = "交易保障";
        String TIP2 = "虚拟商品不支持退款，购买前请认真阅读";
        String TIP3 = "《星河虚拟机VIP类型服务协议》";
        String cancel = "取消";
        String pay_btn = "确认协议并支付";
        SpannableString spannableString = new SpannableString(TIP2 + TIP3);
        // Colours the first nine characters of TIP2 red.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 9, 34);
        PayNoteDialog.PayNoteBuilder builder = new PayNoteDialog.PayNoteBuilder()
                .setContent(spannableString)
                .setTitle(TAG)
                .setLeftButtonText(cancel)
                .setRightButtonText(pay_btn)
                .setListener(new PayNoteDialog.PayNoteListener() {
                    @Override
                    public void onLeftClick() {
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                        }
                        startPay();
                    }
                });
        // 可点击的字段
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The clickable span covers exactly TIP3, from TIP2.length() to the end of the
                // text, and opens the agreement page in PrivacyWebViewActivity without touching
                // the dialog's buttons.
                openPrivacyPage("星河虚拟机VIP类型服务协议", "https://vendor.example/policy/purchase.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFB83D"));
                ds.setUnderlineText(false);
            }
        }, TIP2.length(), TIP2.length() + TIP3.length(), 18);
        // currentDialog gets the shown dialog so both buttons can dismiss it.
        Context context = context1;
        currentDialog = builder.show(context);
    }


    private void openPrivacyPage(String name, String url) {
        Intent intent = new Intent(this, PrivacyWebViewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Each call creates a new cached thread pool for the single task. The empty Integer array
     * matters: doInBackground casts its params to Integer[], which works because the array passed
     * here has that type.
     */
    private void queryOrder() {
        OrderFetchTask task = new OrderFetchTask();
        Executor executor = Executors.newCachedThreadPool();
        task.executeOnExecutor(executor, new Integer[0]);
    }

    /**
     * A chosen pay type arrives here from the list or dialog. The method closes the dialog, stores
     * the type and updates the row. It also warns at once when type 1 is picked and
     * AppUtil.isWeChatInstalled fails.
     */
    @Override
    public void cancel(int checkType) {
        if (payTypeDialog!=null&&payTypeDialog.isShowing()&&!isFinishing()){
            payTypeDialog.dismiss();
        }
        this.payType = checkType;
        updatePayTypeView(payType);
        if (payType == 1 && !AppUtil.isWeChatInstalled(LDPayActivity.this)) {
            showWeChatNotInstalledDialog();
        }
    }

    PayTypeDialog payTypeDialog;

    /**
     * Only 7, 1 and 3 change the row; any other code leaves the previous text and icon.
     */
    private void updatePayTypeView(int payWay) {
        if (payWay == 7){
            typeText.setText("扫码支付");
            typeIcon.setImageResource(R.drawable.ld_charge_qrcode_icon);
        }else if (payWay == 1){
            typeText.setText("微信支付");
            typeIcon.setImageResource(R.drawable.ld_charge_wechat_icon);
        }else if (payWay == 3){
            typeText.setText("支付宝支付");
            typeIcon.setImageResource(R.drawable.ld_charge_aliplay_icon);
        }
    }

    /**
     * Success path, reached from the poller's stateCode 0 and from PayEventListener callers.
     * payDone makes it run at most once. It then closes the QR and H5 dialogs, saves the pay type
     * as default and shows the success dialog.
     */
    @Override
    public void onCancel() {
        if (payDone) {
            return;
        }
        payDone = true;
        if (scanDialog != null && scanDialog.isShowing()&&!isFinishing()){
            scanDialog.dismiss();
        }
        if (weChatH5Dialog != null && weChatH5Dialog.isShowing()&&!isFinishing()){
            weChatH5Dialog.dismiss();
        }
        notifyPayResult();
        showPaySuccessDialog();
    }

    /**
     * Same outcome as onCancel, but without its repeat check or dialog dismissal.
     */
    @Override
    public void onMessage(String msg) {
        payDone = true;
        notifyPayResult();
        showPaySuccessDialog();
    }

    /**
     * Asks through XXPermissions for the installed-apps permission; the grant callback takes no
     * action here.
     */
    private void requestInstalledAppsPermission() {
        XXPermissions.with(this)
                .permission("com.android.permission.GET_INSTALLED_APPS")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                    }
                });
    }

    /**
     * Whichever button is pressed, onClose then reports a cancel and finishes; button 1 first
     * opens this app's system settings page.
     */
    private void showWeChatNotInstalledDialog() {
        currentDialog = BaseHintDialog.createWeChatNotInstalledDialog(this, new BaseHintDialog.HintDialogListener() {
            @Override
            public void doAction(int i) {
                if (i == 1) {
                    openAppSettings();
                }
                LDPayActivity.this.onClose();
            }
        });
       showDialog();

    }

    public void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Shows nothing when mealCardType is null, which leaves the screen open. Any choice in the
     * dialog is passed to dispatchResult with a null error, and the activity then finishes.
     */
    private void showPaySuccessDialog() {
        if (mealCardType !=null) {
            currentDialog = BaseHintDialog.createPaySuccessDialog(this,mealCardType.cardType,paySuccessMessage,paySuccessActionText, new BaseHintDialog.HintDialogListener() {
                @Override
                public void doAction(int operation) {
                    ChargeLauncher.dispatchResult(operation, payType,chargeInfo.order == null? "":chargeInfo.order.billNo, null);
                    LDPayActivity.this.finishWithPay();

                }
            });
            showDialog();
        }
    }

    /**
     * Treated as a failure without a message: on any choice the fail dialog reports error 3 with
     * the chargeInfo dump.
     */
    @Override
    public void onComplete() {
        LogUtil.logError(LOG_TAG, "payFail without msg, " + payLogInfo());
        currentDialog = BaseHintDialog.createPayFailDialog(LDPayActivity.this, "", new BaseHintDialog.HintDialogListener() {
            @Override
            public void doAction(int operation) {
                ChargeLauncher.dispatchResult(operation, payType,chargeInfo.order == null? "":chargeInfo.order.billNo, new PayExecption(3,"订单参数：" + chargeInfo.dump()));
                LDPayActivity.this.finishWithPay();
            }
        });
        showDialog();
    }

    /**
     * Like onComplete, but the fail dialog shows msg, and msg is prefixed to the dump in the
     * reported error 3.
     */
    @Override
    public void onFailure(final String msg) {
        LogUtil.logError(LOG_TAG, "payFail, msg=" + msg  + ", " + payLogInfo());
        currentDialog = BaseHintDialog.createPayFailDialog(LDPayActivity.this, msg, new BaseHintDialog.HintDialogListener() {
            @Override
            public void doAction(int operation) {
                ChargeLauncher.dispatchResult(operation, payType,chargeInfo.order == null? "":chargeInfo.order.billNo, new PayExecption(3,msg + "\n订单参数：" + chargeInfo.dump()));
                LDPayActivity.this.finishWithPay();
            }
        });
        showDialog();
    }

    /**
     * The fall-through is intended: -1 and -3 set their own message and then share the -2 fail
     * dialog. Codes -2 and any other code keep the server message. -4 reports error 4 right away
     * without a dialog. Other order-state values also show the fail dialog.
     */
    public void onPayError(int errorCode, String message) {
        LogUtil.logError(LOG_TAG, "payFail, errorCode=" + errorCode + ", msg=" + message + ", " + payLogInfo());
        errorMsg = message;
        switch (errorCode) {
            // Codes arrive from onOrderFetched: -1 for an empty response, -2 for an unparsable
            // order, and any non-zero orderState as it is.
            case -1:
                errorMsg = "网络连接失败，请检查网络设置";
            case -3:
                if (errorCode == -3) {
                    errorMsg = "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，你当前订单额度已超过限制！";
                }
            default:
            case -2:
                currentDialog =BaseHintDialog.createPayFailDialog(LDPayActivity.this, errorMsg, new BaseHintDialog.HintDialogListener() {
                    @Override
                    public void doAction(int operation) {
                        ChargeLauncher.dispatchResult(operation, payType,chargeInfo.order == null? "":chargeInfo.order.billNo, new PayExecption(3,errorMsg + "\n订单参数：" + chargeInfo.dump()));
                        LDPayActivity.this.finishWithPay();
                    }
                });
                showDialog();
                break;
            case -4:
                ChargeLauncher.dispatchResult(0, payType,chargeInfo.order == null? "":chargeInfo.order.billNo, new PayExecption(4,errorMsg + "\n订单参数：" + chargeInfo.dump()));
                LDPayActivity.this.finishWithPay();
                break;
        }

    }

    /**
     * Shows the dialog only when the activity is alive. isDestroyed exists only from API 17, so
     * older devices never show these dialogs.
     */
    private void showDialog(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed() && !isFinishing()) {
            currentDialog.show();
        }
    }
    /**
     * Only shows the message; the pay flow does not end here.
     */
    @Override
    public void onSuccess(String msg) {
        BaseHintDialog.showMessage(this, msg);
    }

    /**
     * Reports a cancel with error code 2 and finishes. The back key and the back icon both end
     * here through onCancel2.
     */
    @Override
    public void onClose() {
        ChargeLauncher.dispatchResult(0, payType,chargeInfo.order == null? "":chargeInfo.order.billNo, new PayExecption(2,"支付取消"));
        LDPayActivity.this.finishWithPay();
    }

    /**
     * Does nothing when no payment flow has created the poller yet.
     */
    public void stopQuery() {
        if (chargeQueryPoller != null) {
            chargeQueryPoller.stop();
        }
    }

    /**
     * Hands the page URL and Referer value on to loadRefererPage.
     */
    @Override
    public void onResult(String url, String header) {
        loadRefererPage(url, header);
    }

    /**
     * QR payment: the dialog gets billNo, the coupon id in number_couponLogId form or "0_0"
     * without a coupon, and the current base URL. Polling then starts 3.5 s later.
     * chargeInfo.order must already be set.
     */
    @Override
    public void onReady() {
        scanDialog = new ScanDialog(this);
        scanDialog.showQrCode(chargeInfo.order.billNo, selectedCoupon != null ? selectedCoupon.number + "_" + selectedCoupon.couponLogId : "0_0", PayConfig.getBaseUrl());
        if (chargeQueryPoller == null) {
            chargeQueryPoller = new ChargeQueryPoller();
            chargeQueryPoller.start2(new Handler(), chargeInfo);
        }
        chargeQueryPoller.schedule();
    }

    /**
     * Stops polling before finishing and marks finishedByPay, so onDestroy does not report a
     * second time.
     */
    private void finishWithPay() {
        stopQuery();
        finishedByPay = true;
        finish();
    }



    public void onCancel2() {
        onClose();
    }

    @Override
    public void onBackPressed() {
        onCancel2();
    }

    /**
     * Back from the pay app with no confirmed payment, the H5 dialog is built. A coupon pick with
     * RESULT_OK re-applies the discount, with updatePayPrice running inside applyCoupon, and
     * refreshes the per-device price.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == wechatRequestCode) {
            if (!payDone) {
                showWeChatH5Dialog();
            }
        } else if(requestCode == couponRequestCode){
            if(resultCode == RESULT_OK){
                ChargeInfo.Coupons   coupons= (ChargeInfo.Coupons) data.getSerializableExtra("coupon");
                applyCoupon(coupons);
                updatePricePerDevice();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The callback decides what comes next. false reports a cancel and finishes. true turns on
     * waitingH5Query, closes this dialog and shows a progress dialog while the poller keeps
     * querying. After more than 20 counted misses the poller closes that progress dialog and calls
     * this method again.
     */
    private void showWeChatH5Dialog(){
        weChatH5Dialog = new WeChatH5PayDialog(this, new WeChatH5PayDialog.PayCallback() {
            @Override
            public void callBack(boolean isDeposit) {
                if (!isDeposit){
                    ChargeLauncher.dispatchResult(0, payType,chargeInfo.order == null? "":chargeInfo.order.billNo, new PayExecption(2,"支付取消"));
                    LDPayActivity.this.finishWithPay();
                }else {
                    //轮询
                    waitingH5Query = true;
                    weChatH5Dialog.dismiss();
                    queryDialog = DialogUtil.createProgressDialog(LDPayActivity.this,"正在查询订单状态...",true);
                }
            }
        });
    }
    /**
     * Loads the page with JavaScript and DOM storage on, sending header as the Referer value. Any
     * SSL error cancels the load instead of proceeding.
     */
    private void loadRefererPage(String url, String header) {
        final WebView webView = new WebView(this);
        WebSettings setting = webView.getSettings();
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        // Returning true keeps the WebView from loading the weixin pay URL itself.
                        return handleWeixinScheme(url);
                    }

                    @Override
                    public void onReceivedSslError(WebView view,
                                                   SslErrorHandler handler, SslError error) {
                        handler.cancel();
                    }
                });
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Referer", header);
        webView.loadUrl(url, hashMap);
    }

    private boolean handleWeixinScheme(String mimeType) {
        if (mimeType.startsWith("weixin://wap/pay?")) {
            try {
                Intent launch = new Intent();
                launch.setAction("android.intent.action.VIEW");
                launch.setData(Uri.parse(mimeType));
                startActivityForResult(launch, wechatRequestCode);
                if (chargeQueryPoller == null) {
                    chargeQueryPoller = new ChargeQueryPoller();
                    chargeQueryPoller.start2(new Handler(), chargeInfo);
                }
                chargeQueryPoller.schedule();
                return true;
            } catch (ActivityNotFoundException e) {
                LogUtil.logErrorWithStack(LOG_TAG, "startWXPay ActivityNotFound, " + payLogInfo(), e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Raw AsyncTask: the loading dialog is shown in onPreExecute on the main thread, fetchOrder
     * runs on the executor from queryOrder, and onOrderFetched runs back on the main thread.
     */
    class OrderFetchTask extends AsyncTask {
        Dialog loadingDialog;

        @Override
        protected Object doInBackground(Object[] objects) {
            return this.fetchOrder((Integer[]) objects);
        }

        @Override
        protected void onPostExecute(Object object) {
            this.onOrderFetched((String) object);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog = DialogUtil.createProgressDialog(LDPayActivity.this,"正在获取订单",false);
            super.onPreExecute();
        }


        /**
         * Makes two blocking calls in order. getPayConfig may return a new host, which is saved
         * into chargeInfo and the base URL before chargeUnifiedOrder uses it. params is not read.
         */
        protected String fetchOrder(Integer... params) {
            if (chargeInfo == null) {
                LogUtil.logError(LOG_TAG, "ChargeTask mChargeInfo null");
                return null;
            }
            String payHost = PayOrderApi.getInstance().getPayConfig(chargeInfo, -1);
            if (!TextUtils.isEmpty(payHost)) {
                chargeInfo.payHost = payHost;
                PayConfig.setBaseUrl(payHost);
            }
            return PayOrderApi.getInstance().chargeUnifiedOrder(chargeInfo);
        }

        /**
         * An empty result maps to -1, a failed XML parse to -2, and a non-zero orderState to
         * itself as the error code, so -4 reports and finishes with no dialog. Only orderState 0
         * reaches bindData. Parse and state failures are also sent to ErrorReporter with the raw
         * result.
         */
        protected void onOrderFetched(String result) {
            if (loadingDialog != null && loadingDialog.isShowing()&&!isFinishing() && !isDestroyed()){
                loadingDialog.dismiss();
            }
            if (result == null || "".equals(result)) {
                LogUtil.logError(LOG_TAG,
                        "ChargeTask charge_unified_order result empty, " + payLogInfo());
                onPayError(-1, "网络连接失败，请检查网络设置");
            } else {
                chargeInfo.order = PayOrderApi.getInstance().parseOrderXml(result);
                if (chargeInfo.order == null) {
                    LogUtil.logError(LOG_TAG,
                            "ChargeTask middle order parse failed, " + payLogInfo());
                    ErrorReporter.reportXmlParseError(chargeInfo, result);
                    onPayError(-2, "服务器订单错误！");
                } else if (chargeInfo.order.orderState != 0) {
                    LogUtil.logError(LOG_TAG,
                            "ChargeTask order invalid, orderState=" + chargeInfo.order.orderState + ", "
                                    + payLogInfo());
                    ErrorReporter.reportOrderState(chargeInfo, chargeInfo.order.orderState, result);
                    onPayError(chargeInfo.order.orderState, "服务器订单错误！");
                } else {
                        bindData();
                }
            }
        }
    }

    /**
     * Stores payType as the default pay way through PayPrefs, except for type 6 or while the
     * activity is finishing.
     */
    private void notifyPayResult(){
        if (payType != 6 && !isFinishing()){
            PayPrefs.setDefaultPayWay(LDPayActivity.this,payType);
        }
    }
    /**
     * When the activity ends without finishWithPay the report still goes out: error 3 with the
     * dump if payment never completed, or a null error if it did.
     */
    @Override
    protected void onDestroy() {
        if (!finishedByPay) {
            if (!payDone) {
                ChargeLauncher.dispatchResult(0, payType,chargeInfo.order == null? "":chargeInfo.order.billNo, new PayExecption(3,"订单参数：" + chargeInfo.dump()));
            } else {
                ChargeLauncher.dispatchResult(0, payType, chargeInfo.order == null? "":chargeInfo.order.billNo, null);
            }
        }
        dismissAll();
        super.onDestroy();
    }

    /**
     * Closes all dialogs before the window goes away. dismissAll runs again in onDestroy, and its
     * isShowing checks make the second pass skip dialogs already closed.
     */
    @Override
    public void finish() {
        dismissAll();
        super.finish();
    }

    /**
     * Also detaches click listeners, so no further taps start payment or the coupon picker while
     * the activity is ending.
     */
    private void dismissAll(){
        if (scanDialog != null && scanDialog.isShowing()){
            scanDialog.dismiss();
        }
        if (queryDialog != null && queryDialog.isShowing()){
            queryDialog.dismiss();
        }
        if (currentDialog != null && currentDialog.isShowing()){
            currentDialog.dismiss();
        }
        if (payTypeDialog != null && payTypeDialog.isShowing()){
            payTypeDialog.dismiss();
        }
        if (weChatH5Dialog != null && weChatH5Dialog.isShowing()){
            weChatH5Dialog.dismiss();
        }
        if (couponLayout != null) {
            couponLayout.setOnClickListener(null);
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
        }
        if (typeLayout != null) {
            typeLayout.setOnClickListener(null);
        }
        if (payButton != null) {
            payButton.setOnClickListener(null);
        }
    }
    /**
     * Context appended to error logs. Each chargeInfo field is null-guarded, so this can run
     * before or after the order is fetched.
     */
    private String payLogInfo() {
        return "checkType=" + payType +
                ", gameId=" + (chargeInfo == null ? "" : chargeInfo.gameId) +
                ", payMethod=" + (chargeInfo == null ? -1 : chargeInfo.payMethod) +
                ", tradeType=" + (chargeInfo == null ? "" : chargeInfo.tradeType) +
                ", billNo=" + getBillNo() +
                ", payHost=" + PayConfig.getBaseUrl();
    }
    private String getBillNo() {
        return chargeInfo == null || chargeInfo.order == null ? "" : chargeInfo.order.billNo;
    }
}
