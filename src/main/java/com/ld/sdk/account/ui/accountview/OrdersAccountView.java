/*
 * Shows the account's recharge records in a RecyclerView, filled once at construction from the
 * list held by AccountDataManager. A null or empty list reveals an empty-state image, and the
 * adapter treats a null list as zero items. Each row shows the order name followed by its amount
 * converted from cents with two decimals, a label chosen from the pay type code, and the time. The
 * divider under the last row is hidden.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.account.api.AccountDataManager;
import com.ld.sdk.account.model.order.OrderItem;

import java.util.List;

public class OrdersAccountView extends BaseAccountView {

	private RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;

	public OrdersAccountView(Context context, View.OnClickListener listener) {
		super(context);
		// The constructor always passes false for isPhone, so a single-column LinearLayoutManager
		// is used rather than the two-column grid.
		initView(context, listener, false);
	}

	@Override
	public String getTitle() {
		return "充值记录";
	}

	public void initView(Context context, View.OnClickListener listener,
			boolean isPhone) {
		View view = LayoutInflater.from(context).inflate(getResources()
				.getIdentifier("ld_account_order", "layout", context.getPackageName()), this);
		ImageView empty_view = (ImageView) view.findViewById(getResources().getIdentifier("bkEmptyView","id", context.getPackageName()));
		recyclerView = (RecyclerView) view.findViewById(getResources().getIdentifier("recyclerView","id", context.getPackageName()));
		// Tells RecyclerView that adapter changes won't alter its own size, so it can skip
		// relayout of itself on updates.
		recyclerView.setHasFixedSize(true);
		if (isPhone) {
			recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
		}
		// The list is read only here and the adapter keeps that same reference; resetView does
		// nothing, so nothing in this class reloads it.
		List<OrderItem> itemList = AccountDataManager.getInstance()
				.getOrderList();
		boolean isEmpty = itemList == null || itemList.isEmpty();
		// INVISIBLE rather than GONE keeps the image's space in the layout when orders exist.
		empty_view.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
		adapter = new OrdersAdapter(itemList);
		recyclerView.setAdapter(adapter);
	}
	
	@Override
	public void resetView() {
	}

	/**
	 * 支付来源
	 */
	private static final int NoPay = 0; // 未支付
	private static final int WeChatPay = 1; // 微信支付
	private static final int AlipayPay = 2; // 支付宝支付
	private static final int WeChatScanPay = 3; // 微信扫码
	private static final int AlipayScanPay = 4; // 支付宝扫码
	private static final int LDCoinPay = 5; // 雷币
	private static final int CASH_COUPON = 6; // 现金券

	/**
	 * Inner, non-static class so it can call the outer view's getResources for the layout and id
	 * lookups.
	 */
	public class OrdersAdapter extends
			RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

		private List<OrderItem> itemList;

		public OrdersAdapter(List<OrderItem> itemList) {
			this.itemList = itemList;
		}

		@Override
		public int getItemCount() {
			return itemList != null ? itemList.size() : 0;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			// The bounds check guards only the text binding; the divider logic below runs for
			// every position.
			if (itemList != null && position < itemList.size()) {
				try {
					OrderItem item = itemList.get(position);
					// 金额以分为单位
					float money_f = Float.valueOf(item.amount) * 0.01f;
					holder.nameView.setText(item.name + String.format("%.2f",money_f));
					switch (item.payType) {
					case NoPay:
						holder.pay_source.setText("未知来源");
						break;
					case WeChatPay:
						holder.pay_source.setText("微信支付");
						break;
					case AlipayPay:
						holder.pay_source.setText("支付宝支付");
						break;
					case WeChatScanPay:
						holder.pay_source.setText("微信扫码支付");
						break;
					case AlipayScanPay:
						holder.pay_source.setText("支付宝扫码支付");
						break;
					case LDCoinPay:
						holder.pay_source.setText("雷币支付");
						break;
					case CASH_COUPON:
						holder.pay_source.setText("现金券抵扣");
						break;
					default:
						holder.pay_source.setText("未知来源");
						break;
					}
					holder.timeView.setText(item.time);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// With 3 items, position 2 hides the line and positions 0 and 1 show it; visibility is
			// set both ways because holders are recycled.
			if (this.itemList != null && this.itemList.size() - 1 == position){
				holder.orders_line.setVisibility(GONE);
			}else{
				holder.orders_line.setVisibility(VISIBLE);
			}
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the row to the parent itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(
					getResources().getIdentifier("ld_account_order_item",
							"layout", parent.getContext().getPackageName()),
					parent, false);
			return new ViewHolder(view, parent.getContext());
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			public TextView nameView, timeView, pay_source;
			public View orders_line;
			public ViewHolder(View itemView, Context context) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(getResources()
						.getIdentifier("nameView", "id", context.getPackageName()));
				pay_source = (TextView) itemView.findViewById(getResources()
						.getIdentifier("pay_source", "id", context.getPackageName()));
				timeView = (TextView) itemView.findViewById(getResources()
						.getIdentifier("timeView", "id", context.getPackageName()));
				orders_line = itemView.findViewById(getResources()
						.getIdentifier("orders_line", "id", context.getPackageName()));
				// Runs once per inflated row, not on each bind.
				AutoUtils.autoSize(itemView);
			}
		}
	}

}
