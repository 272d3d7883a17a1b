/*
 * Builds the coupon tab of the account panel. It inflates a layout found by resource name and
 * fills a vertical RecyclerView from AccountDataManager's coupon list through CouponsAdapter. An
 * empty-state image appears when that list is null or empty.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.account.api.AccountDataManager;

public class CouponsAccountView extends BaseAccountView {
    private RecyclerView mRecyclerView;
	private RecyclerView.Adapter mAdapter;

	public CouponsAccountView(Context context, View.OnClickListener onClickListener, boolean hasVipCardEntry) {
		super(context);
	   initView(context,onClickListener);
	}

	@Override
	public void resetView() {

	}

	@Override
	public String getTitle() {
		return "优惠券";
	}

	public void initView(Context context, OnClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Resources are looked up by name at run time with getIdentifier against the host package,
		// so the layout and ids must exist under exactly these names; passing this as root
		// attaches the inflated layout to this view.
		View couponsView =inflater.inflate(getResources().getIdentifier("ld_account_coupons", "layout",context.getPackageName()), this);
		mRecyclerView = (RecyclerView)couponsView.findViewById(getResources().getIdentifier("recyclerView", "id",context.getPackageName()));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		mAdapter = new CouponsAdapter(this, AccountDataManager.getInstance().getCouponList());
		mRecyclerView.setAdapter(mAdapter);

		ImageView couponsEmptyImageView = (ImageView) couponsView.findViewById(getResources().getIdentifier("bkEmptyView", "id",context.getPackageName()));
		// The list is read only here, at construction, so the empty image reflects the list as it
		// stood when the view was built.
		if (AccountDataManager.getInstance().getCouponList() != null && AccountDataManager.getInstance().getCouponList().size() != 0)
			couponsEmptyImageView.setVisibility(View.GONE);
		else
			couponsEmptyImageView.setVisibility(View.VISIBLE);
	}

}
