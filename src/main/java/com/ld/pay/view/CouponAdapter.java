/*
 * Fills a list of coupon rows from a list of ChargeInfo.Coupons, reusing each inflated
 * ld_item_coupon view through a CouponViewHolder kept in the view's tag. getView picks the amount
 * and condition text by coupon type, the expiry line from hasDeadline and deadline, the background
 * from isAvailable, and the check icon from isSelect. It first overwrites isSelect by comparing
 * couponLogId with the selectedId given at construction. Any exception while binding a row is
 * printed, and the row may keep what the recycled view showed before.
 */
package com.ld.pay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.pay.R;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.util.PriceFormat;
import com.ld.pay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private List<ChargeInfo.Coupons> coupons;
	private Context context;
	/**
	 * couponLogId of the coupon to mark as chosen; when null, each coupon's own isSelect flag
	 * decides the check icon.
	 */
	private String selectedId;
	
	
	
	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	
	public CouponAdapter(Context context,String selectedId,List<ChargeInfo.Coupons> coupons){
		this.context=context;
		this.selectedId=selectedId;
		// A null list is replaced by an empty one, so the adapter shows no rows instead of
		// failing.
		this.coupons=coupons==null?new ArrayList<ChargeInfo.Coupons>():coupons;
	}
	
	
	
	@Override
	public int getCount() {
		return coupons!=null?coupons.size():0;
	}

	/**
	 * Returns the coupon at pos; an index outside the list throws IndexOutOfBoundsException from
	 * List.get.
	 */
	public ChargeInfo.Coupons getCoupon(int pos){
		if(coupons==null) return null;
		return coupons.get(pos);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder in its tag, so the views are looked up by name
		// only once per inflated row.
		CouponViewHolder holder;
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.ld_item_coupon, null);
			holder = new CouponViewHolder(convertView,context);
			convertView.setTag(holder);
		}else{
			holder=(CouponViewHolder)convertView.getTag();
		}
		
		// Positions beyond the list are not bound, and the view is returned as it is.
		if(coupons!=null&&position<coupons.size()){
			try {
				ChargeInfo.Coupons coupon=coupons.get(position);
				holder.nameView.setText(coupon.desc);
				// Types 1 to 3 show the coupon name as the amount, and only types 2 and 3 also
				// show the condition; type 4 shows a formatted price; other types leave both
				// fields as the recycled row had them.
				switch (coupon.type) {
				case 1:
					holder.descView.setText("");
					holder.numView.setText(coupon.name+"");
					break;
					
				case 2:
				case 3:
					holder.descView.setText(""+coupon.condition+"");
                    holder.numView.setText(coupon.name+"");
					break;

				case 4:
                    holder.descView.setText("");
					// The remaining amount is shown when its text differs from couponRight; e.g.
					// if remainingAmount renders as "4" and couponRight is "10", "4" is shown,
					// while equal values show couponRight. A null couponRight throws into the
					// catch.
					if (!coupon.couponRight.equals(coupon.remainingAmount + "")) {
						holder.numView.setText(PriceFormat.formatPriceSpannable(coupon.remainingAmount + ""));
					}else {
						holder.numView.setText(PriceFormat.formatPriceSpannable(coupon.couponRight));
					}

					break;
				
				}
				// hasDeadline true shows the fixed permanent-validity text; otherwise deadline is
				// read as epoch milliseconds and shown as a date.
				if(coupon.hasDeadline==true){
					holder.timeView.setText("有效期至：永久有效");
				}else{
					holder.timeView.setText(""+formatDate(coupon.deadline+""));
				}
				
				// Unavailable coupons disable the row layout and get the ld_no_coupon_bg drawable,
				// looked up by name at run time.
				if(!coupon.isAvailable){
					holder.layout.setEnabled(false);
					holder.couponBg.setBackgroundResource(context.getResources().getIdentifier("ld_no_coupon_bg", "drawable",context.getPackageName()));
				}else{
					holder.layout.setEnabled(true);
					holder.couponBg.setBackgroundResource(context.getResources().getIdentifier("ld_coupon_bg", "drawable", context.getPackageName()));
				}
				
				// This sets isSelect on the coupon objects in the list handed to the constructor,
				// so the choice stays on those objects after the row is drawn; a null couponLogId
				// throws into the catch.
				if(selectedId!=null){
					if(coupon.couponLogId.equals(selectedId)){
						coupon.isSelect=true;
					}else{
						coupon.isSelect=false;
					}
				}
				if(coupon.isSelect){
					holder.checkView.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ld_charge_selected"));
				}else{
					holder.checkView.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ld_charge_select_default"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		return convertView;
	}
	
	
	/**
	 * Parses the string as a long count of milliseconds since the epoch and formats it as
	 * yyyy-MM-dd in the default time zone; e.g. "0" gives 1970-01-01 in UTC. A non-numeric string
	 * throws NumberFormatException, which getView catches.
	 */
	private String formatDate(String deadine){
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(new Long(deadine));
		return simple.format(date);
	}
	
	
	/**
	 * Holds the row's child views, found by resource name through ResourceUtil when the row is
	 * first inflated.
	 */
	public class CouponViewHolder{
		
		LinearLayout layout;
		RelativeLayout couponBg;
		TextView nameView;
		TextView descView;
		TextView timeView;
		TextView numView;
		ImageView checkView;
	
		public CouponViewHolder(View view, Context context) {
			layout=(LinearLayout) ResourceUtil.findViewByName(context, "ll_item_coupon", view);
			couponBg=(RelativeLayout) ResourceUtil.findViewByName(context, "rl_coupon", view);
			numView=(TextView)ResourceUtil.findViewByName(context,"tv_coupon_num", view);
			nameView = (TextView) ResourceUtil.findViewByName(context, "tv_coupon_name", view);
			descView=(TextView)ResourceUtil.findViewByName(context, "tv_coupon_desc", view);
			timeView = (TextView) ResourceUtil.findViewByName(context, "tv_coupon_time", view);
			checkView=(ImageView)ResourceUtil.findViewByName(context, "iv_coupon_check", view);
		}
		
		
	}
	
	
	
}
