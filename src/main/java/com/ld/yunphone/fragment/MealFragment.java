/*
 * Lists purchasable plans for one card type, keeps exactly one checked and runs payment for it.
 * configViews reads the arguments: card type, device ids, device count and an optional activity
 * package. initData and refresh ask PhoneOrderPresenter for prices, and showPrices fills the
 * adapter, putting the activity package first when it matches the card type. Pay opens PayDialog,
 * whose onPay callback creates an order. showPayInfo then routes either to face verification or to
 * the charge started through UserSession. onDestroy closes both the dialog and the launcher.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.jaeger.library.StatusBarUtil;
import com.ld.pay.ChargeLauncher;
import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.bean.Price;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.callback.PayResultCallback;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.adapter.YunPhoneMealAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.yunphone.R;
import com.ld.yunphone.contract.PayContract;
import com.ld.yunphone.presenter.PhoneOrderPresenter;
import com.ld.yunphone.view.PayDialog;

import java.util.List;

/**
 * 套餐列表
 */
public class MealFragment extends BaseFragment implements PageStateListener, PayContract.View2, PayDialog.PayListener2 {
    @BindView(R.id.rcy_meal)
    RecyclerView rcyMeal;
    @BindView(R.id.select_num)
    TextView selectNum;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.progress_layout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.status_bar_placeholder)
    View view;
    private PhoneOrderPresenter presenter;
    private List<CphPrice> priceList;
    private String selectedName;
    private CphPrice selectedPrice;
    private YunPhoneMealAdapter mealAdapter;
    private PayDialog payDialog;
    /**
     * Number of devices being paid for; above 1 the label shows a count instead of the single
     * device's alias and ids.
     */
    private int buyNum = 1;
    private float discount;
    private String ids;
    private int cardType;
    private int vipType;
    private Price activityPackage;
    private String alias;
    private String couponId;
    /**
     * Pay type handed to payWithOptions; starts at 3 and is replaced by the type chosen in the
     * dialog.
     */
    private int payMode = 3;
    private CouponResultInfo coupon;
    /**
     * True between onPay and the presenter's reply; while set, showLoadingViewPlaceHolder skips
     * the loading placeholder.
     */
    private boolean paying;
    private PayResultCallback payListener;
    ChargeLauncher chargeLauncher;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_meal;
    }

    @Override
    public void configViews() {
        StatusBarUtil.setLightMode(getBaseActivity());
        StatusBarUtil.setColor(getBaseActivity(), 0, 0);
        // The placeholder is sized to the status bar height only when its params are LinearLayout
        // params; otherwise its height is left as laid out.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).height = BarUtils.getStatusBarHeight();
        }
        setProgressLayout(mProgressFrameLayout, this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // cardType falls back to its current value, 0 on first use, buyNum falls back to 1 and
            // alias to an empty string.
            cardType = bundle.getInt("cardType", cardType);
            ids = bundle.getString("ids");
            buyNum = bundle.getInt("buyNum", 1);
            vipType = bundle.getInt("vipType");
            alias = bundle.getString("alias", "");
            activityPackage = bundle.getParcelable("actiivityPackage");
        }
        mealAdapter = new YunPhoneMealAdapter();
        rcyMeal.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyMeal.setAdapter(mealAdapter);
        // Runs after the arguments are read, so the label uses the received count, alias and ids.
        refreshSelectNum();
        mealAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    private void onItemClicked(BaseRecyclerAdapter adapter, View view, int position) {
        // The activity package sits at position 0 and is refused when its minimum is below the
        // device count, e.g. a minimum of 1 with buyNum 3 shows the toast.
        if (isActivityPackage() && position == 0 && activityPackage.getMinNum() < buyNum) {
            ToastHelper.showToast("当前套餐只能选择" + activityPackage.getMinNum() + "台设备进行续费");
            return;
        }
        List<CphPrice> data = mealAdapter.getData();
        CphPrice cphPrice = data.get(position);
        // Tapping the row that is already checked returns early, so nothing is redrawn.
        if (cphPrice.isCheck()) {
            return;
        }
        // Clears every check in both the adapter data and priceList before marking the tapped row,
        // so exactly one plan stays checked.
        for (CphPrice price : data) {
            price.setCheck(false);
        }
        for (CphPrice price : priceList) {
            price.setCheck(false);
        }
        cphPrice.setCheck(true);
        selectedPrice = cphPrice;
        mealAdapter.notifyDataSetChanged();
        selectedName = cphPrice.getName();
        discount = 0;
    }

    @Override
    public void initData() {
        presenter.checkPayStatus(1, cardType, true);
    }

    @Override
    public void refresh() {
        // Repeats the initData request for the current card type.
        presenter.checkPayStatus(1, cardType, true);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new PhoneOrderPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick({R.id.pay, R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.pay) {
            if (selectedPrice == null) {
                ToastHelper.showToast("请选择套餐");
                return;
            } else showPayDialog();

        } else if (view.getId() == R.id.back) {
            getBaseActivity().finish();
        }
    }

    private void showPayDialog() {
        // A new dialog is built each time unless one is showing, so it gets the latest plan, count
        // and coupons. Coupons are null if fetchCoupon has not answered yet.
        if (payDialog == null || !payDialog.isShowing()) {
            List coupons = coupon != null ? coupon.availablelist : null;
            payDialog = new PayDialog(getBaseActivity(), selectedPrice, buyNum, coupons);
            payDialog.setPayListener(this);
            payDialog.show();
        }
    }

    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    private void refreshSelectNum() {
        if (selectNum == null) {
            return;
        }
        // For example, buyNum 3 shows the device count, while buyNum 1 shows card name, alias and
        // ids together.
        if (buyNum > 1) {
            selectNum.setText("设备: " + buyNum + "台");
        } else {
            String type = CardTypeManager.getCardName(cardType);
            String niceName = alias;
            String num = ids;
            selectNum.setText("设备：" + type + niceName + "(" + num + ")");
        }
    }

    @Override
    public void showPrices(List<CphPrice> list) {
        if (isActivityPackage()) {
            // Inserted at index 0, the position onItemClicked checks against the package's minimum
            // count.
            list.add(0, toCphPrice(activityPackage));
        }
        if (list != null && list.size() > 0) {
            priceList = list;
            CphPrice price;
            if (!isActivityPackage()) {
                price = list.get(0);
            } else {
                // If the package's user limit is below the device count, the first regular plan at
                // index 1 is preselected, or nothing when there is none. For example, a limit of 1
                // with buyNum 2 picks index 1. With nothing preselected the adapter is left
                // unchanged.
                if (activityPackage.getUserLimit() < buyNum) {
                    price = list.size() > 1 ? list.get(1) : null;
                } else {
                    price = list.get(0);
                }
            }
            if (price != null) {
                price.setCheck(true);
                selectedName = price.getName();
                selectedPrice = price;
                mealAdapter.setNewData(list);
            }
        }
    }

    private boolean isActivityPackage() {
        // The package applies only when it was passed in and its card type equals this screen's
        // card type.
        return activityPackage != null && activityPackage.getCardType() == cardType;
    }

    @Override
    public void showIpPrices(List<IpRsp> list) {

    }

    @Override
    public void showPayInfo(YunPhonePayBean bean) {
        paying = false;
        // A true result sends the user to face verification and no charge is started; false goes
        // straight to startPay.
        RiskUtils.checkFaceVerifyRisk(new RiskUtils.RiskCheckCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    //需要人脸验证
                    jumpToCommon("人脸验证", RouteNavigator.getFaceVerifyFragment().getClass());
                } else {
                    int buyWay = bean.getId();
                    // The amount passed is the sum of payAmount and ipPayAmount as text, and the
                    // order's id is passed as the buy-way id.
                    startPay(String.valueOf(bean.getPayAmount() + bean.getIpPayAmount()), String.valueOf(buyWay), bean.getAutopay(), bean.getAutoDuration());
                }
            }
        });

    }

    @Override
    public void showPayError(String code, String msg) {
        paying = false;
        // Errors with code -2 are silent; every other error message is shown as a toast.
        if (!"-2".equals(code)) {
            ToastHelper.showToast(msg);
        }

    }

    /**
     * Builds payment options from the selected plan and card type. The device count fills both
     * meal_num and meal_device_total_number. coupon_id is added only when the dialog supplied a
     * non-empty coupon.
     */
    public void startPay(String num, String buyWay, int autopay, int autoDuration) {
        String id = buyWay;
        String name = selectedPrice.getName();
        int price = selectedPrice.getPrice();
        Bundle bundle = new Bundle();
        bundle.putParcelable("meal_type", CardTypeManager.toPayCardTypeInfo(cardType));
        bundle.putInt("meal_price", price);
        bundle.putString("meal_name", name);
        bundle.putInt("meal_num", buyNum);
        bundle.putInt("ip_type", vipType);
        bundle.putInt("meal_device_total_number", buyNum);
        bundle.putInt("order_type", 2);
        if (couponId != null && !couponId.isEmpty()) {
            bundle.putString("coupon_id", couponId);
        }
        // Kept in fields so onDestroy can drop the callback and finish the launcher.
        payListener = new PayResultCallback(baseActivity);
        chargeLauncher = UserSession.getInstance().payWithOptions(getActivity(), name, num, id, bundle, "ld_renew_pay", payMode, false, autopay, autoDuration, payListener);
    }

    @Override
    public void onPay(int type, CphPrice houseComboInfo, int num, int cycle, String couponId) {
        //购买套餐
        if (houseComboInfo == null) {
            ToastHelper.showToast("请选择套餐");
            return;
        }
        // Stores the dialog's choices before ordering so startPay later uses the same plan, count,
        // coupon and pay type.
        payMode = type;
        this.couponId = couponId;
        selectedPrice = houseComboInfo;
        selectedName = houseComboInfo.getName();
        this.buyNum = num;
        // Set before createCouponOrder so the loading placeholder is skipped while the order
        // request is pending.
        paying = true;
        presenter.createCouponOrder(selectedPrice.getId(), ids, cycle);
        dismissPayDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(getBaseActivity());
        // Coupons are fetched again on each resume; the result lands in coupon later and is read
        // only when the next dialog opens.
        fetchCoupon();
    }

    private void fetchCoupon() {
        AccountMgr.getInstance().getMyCoupon(new CouponCallback() {
            @Override
            public void callback(CouponResultInfo couponResultInfo) {
                coupon = couponResultInfo;
            }
        });
    }

    @Override
    public void showLoadingViewPlaceHolder() {
        if (paying) {
            return;
        }
        super.showLoadingViewPlaceHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paying = false;
        // Closes the dialog and finishes any charge started here, so neither outlives the
        // fragment.
        dismissPayDialog();
        payDialog = null;
        if (payListener != null){
            payListener = null;
        }
        if (chargeLauncher != null){
            chargeLauncher.finishPay();
        }
    }

    /**
     * Converts the activity Price into a CphPrice row. Null strings become empty strings, the user
     * limit fills two slots, and the remaining constructor arguments take fixed values.
     */
    private CphPrice toCphPrice(Price activityPackage) {
        String presentNum = activityPackage.getName() == null ? "" : activityPackage.getName();
        String description1 = activityPackage.getDescription() == null ? "" : activityPackage.getDescription();
        String cornerType = activityPackage.getCornerMarker() == null ? "" : activityPackage.getCornerMarker();
        String payType = activityPackage.getPayTypeDesc() == null ? "" : activityPackage.getPayTypeDesc();
        String cardType = activityPackage.getCardTypeDesc() == null ? "" : activityPackage.getCardTypeDesc();
        String priceType = activityPackage.getPriceTypeDesc() == null ? "" : activityPackage.getPriceTypeDesc();
        String productId = activityPackage.getProductId() == null ? "" : activityPackage.getProductId();
        String channelLimit = activityPackage.getChannelLimit() == null ? "" : activityPackage.getChannelLimit();
        return new CphPrice(activityPackage.getId(), activityPackage.getCardType(), activityPackage.getPriceType(),
                activityPackage.getPayType(), presentNum, activityPackage.getPrice(), 0,
                activityPackage.getOriginalPrice(), activityPackage.getDuration(), description1, "", cornerType,
                activityPackage.getMinNum(), activityPackage.getExtraNum(), 1, 1, 1,
                activityPackage.getUserLimit(), activityPackage.getUserLimit(),
                0, channelLimit,0,"现金",activityPackage.getId(),0,1,"","",
                "",null,payType,cardType,priceType,productId,0,false,"");
    }
}
