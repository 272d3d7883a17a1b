/*
 * Builds and displays a list of LDIP price options. parseIps turns a type code and a JSON array
 * string into the list: -1 takes every entry unchecked, 0 yields one placeholder from
 * createDefaultIp, and any other code takes only the first entry, checked. getView binds each item
 * into a recycled ld_item_ip row through an IpViewHolder stored in the view's tag. It divides
 * price by 100 for display, shows a per-day figure when duration is non-zero, and hides the
 * divider on the last row.
 */
package com.ld.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.pay.R;
import com.ld.pay.entry.LDIP;
import com.ld.pay.util.ResourceUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IpPriceAdapter extends BaseAdapter {

	private List<LDIP> ips;
	private Context context;
	private int selectedIndex;

	@Override
	public Object getItem(int position) {
		return getIp(position);
	}

	public IpPriceAdapter(Context context, List<LDIP> ips) {
		// The list is kept as given; a null list makes getCount return 0 and getIp return null.
		this.ips = ips;
		this.context = context;
	}

	public List<LDIP> getIps() {
		return ips;
	}

	/**
	 * JSON errors are printed and the list returned holds what was added before the failure: for
	 * -1 a bad element 3 keeps elements 0 to 2, and for other non-zero codes any failure,
	 * including an empty array, returns an empty list.
	 */
	public static List<LDIP> parseIps(int ipResType,String ipResInfo){
		List<LDIP> ips=new ArrayList<>();
		if(ipResType == -1) {
			try{
				JSONArray jsonArray = new JSONArray(ipResInfo);
				for (int i = 0; i < jsonArray.length(); i++) {
					LDIP ip = new LDIP();
					JSONObject ipObj = jsonArray.getJSONObject(i);
					ip.name = ipObj.getString("name");
					ip.description = ipObj.getString("description");
					ip.price = ipObj.getInt("price");
					ip.duration = ipObj.getInt("duration");
					ip.isCheck = false;
					ips.add(ip);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(ipResType == 0){
			LDIP defaultIp = createDefaultIp();
			ips.add(defaultIp);
		}else{
			try {
				JSONArray jsonArray = new JSONArray(ipResInfo);
				LDIP ip = new LDIP();
				JSONObject ipObj = jsonArray.getJSONObject(0);
				ip.name = ipObj.getString("name");
				ip.description = ipObj.getString("description");
				ip.price = ipObj.getInt("price");
				ip.duration = ipObj.getInt("duration");
				ip.isCheck = true;
				ips.add(ip);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ips;
	}

	/**
	 * Placeholder option with empty text and zero price and duration, already checked; getView
	 * shows it with empty price text and hides its description and per-day text.
	 */
	public static LDIP createDefaultIp(){
		LDIP defaultIp = new LDIP();
		defaultIp.name = "";
		defaultIp.description = "";
		defaultIp.isCheck = true;
		defaultIp.price = 0;
		defaultIp.duration = 0;
		return defaultIp;
	}

	@Override
	public int getCount() {
		return ips != null ? ips.size() : 0;
	}

	/**
	 * An index outside the list throws IndexOutOfBoundsException from List.get.
	 */
	public LDIP getIp(int pos) {
		if (ips == null)
			return null;
		return ips.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IpViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.ld_item_ip, null);
			holder = new IpViewHolder(convertView, context);
			convertView.setTag(holder);
		} else {
			holder = (IpViewHolder) convertView.getTag();
		}

		if (ips != null && position < ips.size()) {
			try {
				LDIP ip = ips.get(position);
				holder.nameView.setText(ip.name);
				if (TextUtils.isEmpty(ip.description)) {
					holder.descView.setVisibility(View.GONE);
				}else {
					holder.descView.setVisibility(View.VISIBLE);
					holder.descView.setText(ip.description);
				}
				// price is divided by 100 with BigDecimal and turned into a float; e.g. 1999 gives
				// 19.99. A zero price shows empty text.
				int price = ip.price;
				BigDecimal bigDecimal = new BigDecimal(price);
				float priceF = bigDecimal.divide(new BigDecimal(100)).floatValue();
				String priceStr = priceF + "";
				holder.priceView.setText(price==0?"":priceStr + "");
				int duration = ip.duration;
				if (duration != 0) {
					holder.durationView.setVisibility(View.VISIBLE);
					// The per-day value is the divided price times 24 over duration, formatted
					// with at most one decimal; e.g. price 1200 and duration 48 give 12*24/48 = 6,
					// shown as "6", and duration 720 gives "0.4".
					float day = priceF*24/duration;
					DecimalFormat df = new DecimalFormat("0.#");
					holder.durationView.setText(df.format(day) +"");
				}else {
					holder.durationView.setVisibility(View.GONE);
				}
				if (ip.isCheck) {
					holder.checkView.setImageResource(ResourceUtil.getResourceId(context, "drawable",
							"ld_charge_selected"));
				} else {
					holder.checkView.setImageResource(ResourceUtil.getResourceId(context, "drawable",
							"ld_charge_select_default"));
				}
				// The divider is hidden only on the last row; other rows set it visible again
				// because a recycled view may come from the last position.
				if (position == ips.size()-1) {
					holder.divider.setVisibility(View.GONE);
				}else {
					holder.divider.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return convertView;
	}

	/**
	 * Child views of one row, looked up by name once per inflated row; divider is read as a plain
	 * View.
	 */
	public class IpViewHolder {

		TextView nameView;
		TextView descView;
		TextView priceView;
		TextView durationView;
		ImageView checkView;
		View divider;

		public IpViewHolder(View view, Context context) {
			nameView = (TextView) ResourceUtil.findViewByName(context, "", view);
			descView = (TextView) ResourceUtil.findViewByName(context, "", view);
			priceView = (TextView) ResourceUtil.findViewByName(context, "", view);
			durationView = (TextView) ResourceUtil.findViewByName(context, "tv_ip_day_price", view);
			checkView = (ImageView) ResourceUtil.findViewByName(context, "", view);
			divider = ResourceUtil.findViewByName(context,"line", view);
		}

	}
}
