/*
 * A bottom dialog that lists coupons in a vertical RecyclerView. Tapping a row moves the adapter's
 * selection only if that coupon is usable for the amount given at construction. Confirm hands the
 * adapter's current selection to the CouponSelectedListener and then closes, while close dismisses
 * without calling the listener. The list, the initial selection and the amount are fixed when the
 * dialog is built.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.BottomDialogBase;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.SelectCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponDialog extends BottomDialogBase {

    @BindView(R2.id.close)
    ImageView imgClose;
    @BindView(R2.id.coupon_list)
    RecyclerView couponList;
    @BindView(R2.id.confirm)
    TextView tvConfirm;

    private final List<CouponItem> coupons;
    private final SelectCouponAdapter adapter;
    private final float amount;
    private CouponSelectedListener listener;

    /**
     * A null coupon list becomes an empty one, so the adapter and the bounds check in onItemClick
     * always have a list to read.
     */
    public SelectCouponDialog(Context context, List<CouponItem> coupons, Integer selectedPosition, float amount) {
        super(context);
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        this.coupons = coupons;
        this.amount = amount;
        adapter = new SelectCouponAdapter(coupons, selectedPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_coupon;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @Override
    protected void onInit() {
        couponList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        couponList.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this::onItemClick);
        imgClose.setOnClickListener(this::onCloseClicked);
        tvConfirm.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Ignores positions outside the adapter's data and coupons that fail isCouponValid, leaving
     * the previous selection in place.
     */
    private void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        if (!isCouponValid(adapter.getData().get(position))) {
            return;
        }
        adapter.setSelectedPosition(position);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Reports whatever the adapter currently holds as selected, whether or not a row was tapped.
     */
    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onCouponSelected(adapter.getSelectedPosition(), adapter.getSelectedItem());
        }
        dismiss();
    }

    /**
     * Coupons whose couponType is not 2 always pass. For type 2, couponRight must split into at
     * least two comma-separated parts, and the first part, read as a float, must not exceed
     * amount. With "50,10", amount 49.9 fails and 50 passes; "50," splits into one part and fails,
     * and "abc,10" throws in parseFloat and fails. Every failure shows the same toast.
     */
    private boolean isCouponValid(CouponItem coupon) {
        if (coupon == null) {
            return false;
        }
        if (coupon.couponType != 2) {
            return true;
        }
        if (TextUtils.isEmpty(coupon.couponRight) || !coupon.couponRight.contains(",")) {
            ToastHelper.showToastShort(getContext().getString(R.string.coupon_condition_not_reached));
            return false;
        }
        try {
            String[] rights = coupon.couponRight.split(",");
            if (rights.length < 2) {
                ToastHelper.showToastShort(getContext().getString(R.string.coupon_condition_not_reached));
                return false;
            }
            float threshold = Float.parseFloat(rights[0]);
            if (amount < threshold) {
                ToastHelper.showToastShort(getContext().getString(R.string.coupon_condition_not_reached));
                return false;
            }
            return true;
        } catch (Exception ignored) {
        }
        ToastHelper.showToastShort(getContext().getString(R.string.coupon_condition_not_reached));
        return false;
    }

    public void setCouponSelectedListener(CouponSelectedListener listener) {
        this.listener = listener;
    }

    public interface CouponSelectedListener {
        void onCouponSelected(Integer position, CouponItem item);
    }
}
