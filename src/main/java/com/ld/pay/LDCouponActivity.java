/*
 * Lets the user pick one coupon from a list passed in the launching intent and returns it as the
 * activity result. parseIntent splits the serialized coupons by their isAvailable flag before
 * initViews builds adapters from both lists, so it must run first. Only the available list reacts
 * to taps. Unavailable coupons appear in a separate section that is shown only when there are any.
 * Both adapters receive the checked id from the intent, which may be absent.
 */
package com.ld.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.view.CouponAdapter;
import com.ld.pay.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class LDCouponActivity extends Activity implements View.OnClickListener{


    /**
     * Intent extra keys: the input list, the id already chosen, and the coupon returned in the
     * result intent.
     */
    public static final String EXTRA_COUPONS = "coupons";//优惠券List
    public static final String EXTRA_CHECKED_ID = "checkedID";//已选的优惠券，null or empty字符串,不选择
    public static final String EXTRA_COUPON = "coupon";//返回形参，被选择的优惠券
    private ImageView backButton;
    private MyListView couponList;

    /**
     * Left null when no coupon is unavailable; initViews checks for null before showing that
     * section.
     */
    private List<ChargeInfo.Coupons> unavailableCoupons;
    private LinearLayout noCouponLayout;

    private MyListView noCouponList;
    /**
     * 记录选择的couponID
     */
    private String checkedId = null;
    private List<ChargeInfo.Coupons> availableCoupons = new ArrayList<>();

    CouponAdapter couponAdapter;
    CouponAdapter noCouponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_act_coupon);
        parseIntent();
        initViews();
    }

    private void parseIntent() {
        if (getIntent().hasExtra(EXTRA_CHECKED_ID)) {
            checkedId = getIntent().getStringExtra(EXTRA_CHECKED_ID);
        }
        // A missing or empty extra leaves both lists empty, so only the empty available list is
        // shown.
        List<ChargeInfo.Coupons> coupons = (List<ChargeInfo.Coupons>) getIntent().getSerializableExtra(EXTRA_COUPONS);
        if (coupons != null && coupons.size() > 0) {
            for (ChargeInfo.Coupons coupon : coupons) {
                if (coupon.isAvailable) {
                    availableCoupons.add(coupon);
                } else {
                    if (unavailableCoupons == null) {
                        unavailableCoupons = new ArrayList<>();
                    }
                    unavailableCoupons.add(coupon);
                }
            }
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        couponList = (MyListView) findViewById(R.id.lv_coupon);
        noCouponLayout = (LinearLayout) findViewById(R.id.ll_no_coupon);
        noCouponList = (MyListView) findViewById(R.id.lv_no_coupon);
        // Both the list and its surrounding layout are made visible only when there is at least
        // one unavailable coupon.
        if (unavailableCoupons != null && unavailableCoupons.size() > 0) {
            noCouponList.setVisibility(View.VISIBLE);
            noCouponLayout.setVisibility(View.VISIBLE);
            noCouponAdapter = new CouponAdapter(this, checkedId, unavailableCoupons);
            noCouponList.setAdapter(noCouponAdapter);
        }
        couponAdapter = new CouponAdapter(this, checkedId, availableCoupons);
        couponList.setAdapter(couponAdapter);
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (availableCoupons == null || availableCoupons.size() <= 0) {
                    return;
                }
                //单选
                int size = availableCoupons.size();
                // Single choice: every coupon's flag is cleared before the tapped one is set.
                for (int i = 0; i < size; i++) {
                    availableCoupons.get(i).isSelect = false;
                }
                ChargeInfo.Coupons coupons = availableCoupons.get(position);
                // The loop above has already cleared this coupon's flag, so isSelect is false here
                // and the toggle always ends with the tapped coupon selected.
                boolean isSelect = coupons.isSelect;
                isSelect = !isSelect;
                Intent intent = getIntent();
                if (isSelect) {
                    coupons.isSelect = true;
                } else {
                    coupons.isSelect = false;
                }
                couponAdapter.notifyDataSetChanged();

                // The result reuses the launching intent, so the original extras come back along
                // with the chosen coupon under EXTRA_COUPON.
                intent.putExtra(EXTRA_COUPON, coupons);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list the available-coupon adapter was built on once the screen is gone.
        if (availableCoupons != null) {
            availableCoupons.clear();
        }

    }
}
