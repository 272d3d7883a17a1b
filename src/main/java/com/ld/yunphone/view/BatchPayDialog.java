/*
 * Dialog on BottomDialogBase for buying several cloud devices at once, at the tiered prices of one
 * CphPrice. onInit fills the header, bounds the quantity AdderView by the first and last tier,
 * selects the first tier and builds the price list. After that, the adder, list taps and the
 * adapter's price callback all feed selectedTier and count, which updateBatchPrice and
 * updateTotalPrice turn into the shown unit and total price. Tapping pay checks count against the
 * selected tier and posts the package id and count on the project EventBus. dismiss unregisters
 * the keyboard listener and clears the check flag on every tier.
 */
package com.ld.yunphone.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.TierPrice;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.BottomDialogBase;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.BatchPriceListAdapter;
import com.ld.yunphone.contract.PayContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchPayDialog extends BottomDialogBase {

    private BatchPriceListAdapter priceAdapter;

    @BindView(R2.id.ic_device)
    ImageView icDevice;
    @BindView(R2.id.package_des)
    TextView packageDes;
    @BindView(R2.id.batch_price)
    TextView batchPrice;
    @BindView(R2.id.price_list)
    RecyclerView priceList;
    @BindView(R2.id.adder_view)
    AdderView adderView;

    @BindView(R2.id.tv_real_price)
    TextView totalPrice;
    @BindView(R2.id.pay_note)
    TextView payNote;
    @BindView(R2.id.ad_note)
    TextView adNote;
    @BindView(R2.id.num_note)
    TextView numNote;
    @BindView(R2.id.btn_pay)
    TextView btnPay;
    //--------------------data----------------------
    private Context context;
    private CphPrice cphPrice;
    /**
     * The tier whose price is shown and whose ge value is the minimum count at pay time; it stays
     * null when cphPrice has no tiers.
     */
    private TierPrice selectedTier;
    private int payMode = 0;
    /**
     * Number of devices to buy, set only while a tier is selected, so it stays 0 when there are no
     * tiers.
     */
    private int count;

    /**
     * context must be an Activity that is also a BaseActivity and a CommonActivity, because
     * onInit, dismiss, getBaseActivity and jumpBindPhone each cast it to one of these.
     */
    public BatchPayDialog(Context context, CphPrice cphPrice) {
        super(context);
        this.context = context;
        this.cphPrice = cphPrice;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_batch_buy;
    }

    @Override
    protected void onInit() {
        priceList.setLayoutManager(new LinearLayoutManager(context));

        TierPrice firstTier;
        TierPrice lastTier;
        if (cphPrice != null && cphPrice.getTierPrices() != null && cphPrice.getTierPrices().size() > 0){
            firstTier = cphPrice.getTierPrices().get(0);
            lastTier = cphPrice.getTierPrices().get(cphPrice.getTierPrices().size() - 1);
            // selectedTier is set before setupAdder because the updateAdderValue call at its end,
            // and the adder listener, both do nothing while it is null.
            selectedTier = firstTier;

            // 初始化折扣数量编辑器
            setupAdder(firstTier, lastTier);
            // 设置默认选中类型
            selectTier(firstTier);
            // 初始化价格表
            setupPriceList(cphPrice);

            ImageLoader.loadImage(context, CardTypeManager.getCardImage(cphPrice.getCardType()),icDevice);
            packageDes.setText(cphPrice.getName());
        }

        // 监听软键盘状态
        KeyboardUtils.registerSoftInputChangedListener((Activity) context, this::clearAdderFocus);
    }

    /**
     * 软键盘收起时取消数量输入框的焦点
     */
    private void clearAdderFocus(int keyboardShow) {
        // KeyboardUtils reports the keyboard height, and 0 means it was hidden; only then does the
        // count field lose focus.
        if (keyboardShow == 0 && null != adderView) {
            adderView.clearFocus();
        }
    }

    private void setupPriceList(CphPrice cphPrice) {
        // The list is built only when there are tiers, so priceAdapter stays null otherwise and
        // its users check it first.
        if (cphPrice != null && cphPrice.getTierPrices() != null && cphPrice.getTierPrices().size() > 0){
            priceAdapter = new BatchPriceListAdapter(cphPrice);
            priceList.setAdapter(priceAdapter);
            // 点击事件
            priceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                    // Stale positions are ignored. A tapped tier is checked by its ge value, then
                    // selectTier resets the adder to that value, so a tap sets count to the tier's
                    // minimum.
                    if (position < baseAdapter.getData().size()) {
                        TierPrice item = (TierPrice) baseAdapter.getData().get(position);
                        if (baseAdapter instanceof BatchPriceListAdapter) {
                            ((BatchPriceListAdapter) baseAdapter).checkByCount(item.getGe());
                            selectTier(item);
                        }
                    }
                }
            });

            // 价格选择回调
            priceAdapter.setOnPriceSelectListener(new BatchPriceListAdapter.OnPriceSelectListener() {
                @Override
                public void onPriceSelect(TierPrice item) {
                    // Unlike a list tap, this callback only switches the shown price and
                    // recomputes the total, leaving the adder and count as they are.
                    onTierSelected(item);
                }
            });
        }
    }

    private void setupAdder(TierPrice firstTier, TierPrice lastTier) {
        adderView.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // onInit calls setupPriceList last, so priceAdapter can still be null if the adder
                // reports a value before then.
                if (null != selectedTier) {
                    count = value;
                    updateTotalPrice();
                    if (priceAdapter != null){
                        priceAdapter.checkByCount(value);
                    }
                }
            }

            @Override
            public void onMaxReached(int maxvalue, int minValue) {
                // 1000 is the highest cap set below, so reaching it shows the contact-support
                // message; a smaller cap taken from the last tier is shown as a number instead.
                if (maxvalue == 1000){
                    ToastUtils.showMessage("一次性购买台数超过1000台请联系客服");
                }else {
                    ToastUtils.showMessage("当前一次性购买台数最多"+ maxvalue +"台");
                }
            }
        });

        //最大值1000
        if (lastTier.getLt() == 0 || (lastTier.getLt() - 1) >= 1000){ // lt 0: the last tier has no upper bound
            adderView.setMaxValue(1000);
        }else {
            adderView.setMaxValue(lastTier.getLt() - 1);
        }

        // Min and max are set before updateAdderValue writes the first tier's ge value into the
        // adder.
        adderView.setMinValue(firstTier.getGe());
        updateAdderValue();
    }

    /**
     * Full selection moves the adder and count to the tier's ge value and then refreshes both
     * prices; onTierSelected alone keeps the current count.
     */
    private void selectTier(TierPrice tier) {
        this.selectedTier = tier;
        updateAdderValue();
        onTierSelected(tier);
    }

    private void onTierSelected(TierPrice tier) {
        this.selectedTier = tier;
        updateBatchPrice();
        updateTotalPrice();
    }


    private void updateAdderValue() {
        if (null != selectedTier){
            adderView.setValue(selectedTier.getGe());
            count = selectedTier.getGe();
            adderView.clearFocus();
        }
    }
    private void updateBatchPrice() {
        if (null != selectedTier){
            batchPrice.setText("批购价：￥"+selectedTier.getPriceYuan() + "/台");
        }
    }
    private void updateTotalPrice() {
        if (null != selectedTier){
            // The price is scaled by 1/100 for display: price 1250 and count 3 give 3750 / 100 =
            // 37.50 after the two-decimal format.
            double tiePrice = selectedTier.getPrice() * count / 100d;
            String totalPriceStr = String.format("%.2f", tiePrice);
            totalPrice.setText(totalPriceStr);
        }
    }

    @OnClick({R2.id.btn_pay, R2.id.close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.btn_pay) {
            // Only for a non-zero payMode: a session without a bound phone gets a prompt whose
            // confirm button opens the bind-phone screen, and the purchase stops there.
            if (payMode != 0) {
                Session curSession = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
                if (null != curSession && !curSession.hasPhone) {
                    SelectDialog selectDialog = new SelectDialog(getContext());
                    selectDialog.setContent("购买IP服务需绑定手机号码,请绑定后再来购买!");
                    selectDialog.setConfirmText("去绑定");
                    selectDialog.setCancelText("取消");
                    selectDialog.setOnConfirmClickListener(view1 -> jumpBindPhone(view1));
                    selectDialog.show();
                    return;
                }
            }
            //调起支付
            if (cphPrice == null){
                ToastUtils.show("请选择套餐");
                return;
            }
            // With no tiers count never leaves 0, so this check returns before the null
            // selectedTier is read on the next check.
            if (count == 0){
                ToastUtils.show("请检查购买数目");
                return;
            }
            if (count<selectedTier.getGe()){
                ToastUtils.show("一次性购买台数不能少于"+selectedTier.getGe());
                return;
            }
            // The map carries the package id under "id" and the count under "num", and is posted
            // under event code 88; the dialog itself starts no payment.
            Map map = new HashMap();
            map.put("id", cphPrice.getId());
            map.put("num", count);
            EventBus.getInstance().post(88, map);
        }

    }

    private void jumpBindPhone(View view1) {
        ((CommonActivity) context).jumpCommonActivity("绑定手机", RouteNavigator.getBindPhoneFragment().getClass());
    }

    @Override
    public void dismiss() {
        // The keyboard listener registered in onInit is removed, and every tier is unchecked, so a
        // later dialog built from the same CphPrice starts with no tier marked.
        super.dismiss();
        KeyboardUtils.unregisterSoftInputChangedListener(((Activity) context).getWindow());
        if (null != cphPrice && null != cphPrice.getTierPrices()) {
            List<TierPrice> cphTierPrices = cphPrice.getTierPrices();
            for ( TierPrice tierPrice:cphTierPrices) {
                tierPrice.setCheck(false);
            }
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity)context;
    }

    public void onPaySuccess(YunPhonePayBean resp) {
        resp.getId();
        resp.getPayAmount();
    }

    public void onPayFailed(YunPhonePayBean resp) {
        resp.getId();
        resp.getPayAmount();
    }

    public void onPayError(String s, String msg) {
        ToastUtils.showMessage(msg);
    }

    public void onPayMessage(String s, String msg) {
        ToastUtils.showMessage(msg);
    }
}
