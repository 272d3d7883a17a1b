/*
 * Shows the account's usable coupons, meaning the unexpired items in the available list that the
 * account API returns. configViews sends a signed-out user to login with request code 10001 and
 * returns before the list is built. Otherwise it reads the id of a notification, which this screen
 * cancels each time it starts. View binding is done by hand in onCreateView and released in
 * onDestroyView.
 */
package com.ld.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.mine.setting.DiscountCouponAdapter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.router.RouterHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.account.CouponItem;

import java.util.ArrayList;
import java.util.List;

public class MyDiscountCouponFragment extends BaseFragment {

    @BindView(R2.id.rcy_discount_coupon)
    RecyclerView rcyDiscountCoupon;

    Unbinder unbinder;

    private DiscountCouponAdapter adapter;
    /**
     * Id of the notification cancelled in onStart; it stays 0 when there are no arguments or the
     * key is absent.
     */
    private int notificationId;

    public AccountApiImpl accountApi;
    List<CouponItem> list = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.frag_discount_coupon;
    }

    @Override
    public void configViews() {
        accountApi = new AccountApiImpl();
        if (!accountApi.isLogin()) {
            RouterHelper.toLoginForResult(getBaseActivity(), 10001);
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            notificationId = bundle.getInt("notificationId", 0);
        }
        adapter = new DiscountCouponAdapter();
        rcyDiscountCoupon.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rcyDiscountCoupon.setAdapter(adapter);

    }

    @Override
    public void initData() {
        accountApi.getMyCoupon(data -> {
            if (data != null && data.availablelist != null) {
                // The entries are plain objects, so each one is type-checked, and anything that is
                // not a CouponItem or is marked expired is dropped. For example, three coupons
                // with one expired leave two.
                for (Object couponItem : data.availablelist) {
                    if (couponItem instanceof CouponItem && !((CouponItem) couponItem).isExpire) {
                        list.add((CouponItem) couponItem);
                    }
                }
                // The adapter is updated only when the reply and its list are both present;
                // otherwise the list stays as it was.
                adapter.setNewData(list);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The system service lookup can return null, so the cancel runs only when the manager is
        // present.
        NotificationManager notificationManager = (NotificationManager) getBaseActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binds the fields marked with BindView to the view that the base class inflated;
        // onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
