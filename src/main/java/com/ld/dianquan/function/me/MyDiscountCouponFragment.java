/*
 * Shows the unused coupons of the signed-in account. For a logged-out user, initView shows a
 * toast, hands an Intent for LoginActivity with request code 10001 to a(...), and stops before the
 * adapter is created. Otherwise it reads an optional notificationId from the arguments and sets up
 * the list. requestData queries the account's user info and fills the list with unused coupons,
 * and the y0 override cancels the notification with that id.
 */
package com.ld.dianquan.function.me;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.function.me.setting.DiscountCouponAdapter;

import sdk.user.account.api.AccountApi;
import sdk.user.account.api.model.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷
 */
public class MyDiscountCouponFragment extends BaseFragment {

    @BindView(R.id.rcy_discount_coupon)
    RecyclerView rcyDiscountCoupon;
    Unbinder unbinder;
    private DiscountCouponAdapter adapter;
    /**
     * Stays 0 when no argument Bundle or no such key is present.
     */
    private int notificationId;
    /**
     * Filled by requestData and handed to the adapter as its data list.
     */
    List<Coupon> coupons = new ArrayList<>();
    public AccountApi userInfoHolder;

    @Override
    public void requestData() {
        userInfoHolder.queryUserInfo(true, (code,msg,data)->{
            // A null reply or a null coupon list leaves the shown list unchanged.
            if(data!=null&&data.coupons!=null){
                // Items are read as Object, so the instanceof test skips anything that is not a
                // Coupon. Used coupons are then dropped; for example, 5 coupons with 2 used show
                // 3.
                for (Object item : data.coupons) {
                    if(item instanceof Coupon){
                        Coupon coupon = (Coupon) item;
                        if(!coupon.used){
                            coupons.add(coupon);
                        }
                    }
                }
                adapter.setNewData(coupons);
            }
        });
    }

    @Override
    public void initView() {
        userInfoHolder = new AccountApi();
        if(!userInfoHolder.isLoggedIn()){
            ToastUtils.show(c(R.string.please_login));
            a(new Intent(c(),LoginActivity.class),10001);
            return;
        }
        Bundle bundle = y();
        if (bundle != null) {
            notificationId = bundle.getInt("notificationId", 0);
        }
        adapter = new DiscountCouponAdapter();
        rcyDiscountCoupon.setLayoutManager(new LinearLayoutManager(c()));
        rcyDiscountCoupon.setAdapter(adapter);
    }

    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }

    @Override
    public void y0() {
        super.y0();
        ((NotificationManager) c().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the view, and keeps the Unbinder that the u0
        // override releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_discount_coupon;
    }
}
