/*
 * Builds the coupon-picking panel for a charge: construction splits the entries of order.a into
 * available and unavailable coupons, binds each group to its own CouponAdapter, and shows an
 * empty-state image when there are no entries. Each row shows the coupon kind, amount, threshold,
 * validity date and selection mark, and unavailable rows are dimmed and disabled. Tapping an
 * available row makes it the only selected coupon in its list, or clears the selection when tapped
 * again, and reports the result to the PayStatusListener. isPortrait is read in initView and
 * shared with every row holder to choose margins.
 */
package com.ld.pay.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.pay.api.PayConfig;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.util.PriceFormat;
import com.ld.pay.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All setup runs from the constructor, so the view is fully populated as soon as it is created.
 */
public class ChargeCouponsView extends BaseChargeView {

    /**
     * Captured once in initView from the configuration at that moment; every CouponViewHolder
     * reads it later instead of re-checking orientation.
     */
    private boolean isPortrait;
    private CouponAdapter mAdapter;

    /**
     * Holds entries whose isAvailable is true and backs mAdapter; it starts empty rather than
     * null, so the adapter always has a list.
     */
    private List<ChargeInfo.Coupons> availableCoupons = new ArrayList<>();
    /**
     * Created only on the first unavailable entry, so it stays null when every entry is available
     * or order.a is empty.
     */
    private List<ChargeInfo.Coupons> notAvailableCoupons;

    /**
     * width and height are applied only in landscape; in portrait the panel fills its parent's
     * width and wraps its height.
     */
    public ChargeCouponsView(Context context, ChargeInfo responseInfo, PayConfig.PayStatusListener selectListener, int width, int height) {
        super(context);
        initView(context, responseInfo, selectListener, width, height);
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }

    public void initView(Context context, ChargeInfo responseInfo, PayConfig.PayStatusListener selectListener, int width, int height) {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // mView's layout params must already be LinearLayout params for the cast below to succeed.
        View mView = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_coupons", "layout", context.getPackageName()), this);
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = width;
            params.height = height;
        }
        mView.setLayoutParams(params);
        ListView listView = (ListView) ResourceUtil.findViewByName(context, "listView", mView);
        // Entries are split in their original order, so each list keeps the server order within
        // its group.
        if (responseInfo.order.a != null && responseInfo.order.a.size() > 0) {
            // 分开区分可用与不可用优惠券

            for (ChargeInfo.Coupons coupon : responseInfo.order.a) {
                if (coupon.isAvailable) {
                    availableCoupons.add(coupon);
                } else {
                    if (notAvailableCoupons == null) {
                        notAvailableCoupons = new ArrayList<>();
                    }
                    notAvailableCoupons.add(coupon);
                }
            }

            // The unavailable title and list are switched to VISIBLE only here; with no
            // unavailable entries they keep the visibility the layout gives them.
            if(null != notAvailableCoupons && notAvailableCoupons.size() > 0){
                View notavailableTitleLayout = ResourceUtil.findViewByName(context,"notavailable_title_layout",mView);
                ListView notavailableListView = (ListView) ResourceUtil.findViewByName(context,"notavailable_listView",mView);

                notavailableTitleLayout.setVisibility(View.VISIBLE);
                notavailableListView.setVisibility(View.VISIBLE);

                // A separate adapter over its own list means a tap in one list clears selection
                // flags only in that list.
                notavailableListView.setAdapter(new CouponAdapter(context, notAvailableCoupons, selectListener));
            }

        }
        // The adapter is set even when availableCoupons is empty, so clearSelect always has
        // something to refresh.
        mAdapter = new CouponAdapter(context, availableCoupons, selectListener);
        listView.setAdapter(mAdapter);
        // Because every entry goes into one of the two lists, this is true only when order.a is
        // null or empty.
        if (responseInfo.order.a==null || (responseInfo.order.a.size()==0 && (notAvailableCoupons==null || notAvailableCoupons.size()==0)))  {
            ImageView bkEmptyView = (ImageView) mView.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
            bkEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only redraws the available list from each coupon's current isSelect flag; the flags
     * themselves are left as they are.
     */
    public void clearSelect() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public class CouponAdapter extends BaseAdapter {

        private List<ChargeInfo.Coupons> coupons;
        private PayConfig.PayStatusListener selectListener;
        private Context context;

        public CouponAdapter(Context context, List<ChargeInfo.Coupons> coupons, PayConfig.PayStatusListener selectListener) {
            this.coupons = coupons;
            this.selectListener = selectListener;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list view never calls getItem or getView for
            // it.
            return coupons != null ? coupons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // The position fallback only matters for a null list, which getCount already reports
            // as empty.
            return coupons == null ? position : coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CouponViewHolder holder = null;
            // Recycled rows reuse their holder, so every field below must be set on each bind or
            // old values from another coupon would remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("ld_account_coupons_item", "layout", context.getPackageName()), null);
                holder = new CouponViewHolder(convertView, context);
                convertView.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }

            if (coupons != null && position < coupons.size()) {
                try {
                    final ChargeInfo.Coupons coupon = coupons.get(position);
                    // Type 1 is labelled as a discount with no threshold; every other type shows a
                    // yuan unit and a "spend at least condition" threshold.
                    if (coupon.type == 1) {
                        holder.typeView.setText("折");
                        holder.conditionView.setText("无门槛");
                    } else {
                        holder.typeView.setText("元");
                        holder.conditionView.setText("满 " + coupon.condition + " 元可用");
                    }

                    // Type 4 overrides the threshold text. When couponRight is "500" and
                    // remainingAmount is 300, the strings differ, so the struck-through old amount
                    // shows centsToYuan("500") and the name shows the price for "300"; when they
                    // match, only couponRight is shown.
                    if (coupon.type == 4) {
                        holder.conditionView.setText("立即抵扣");
                        if (!coupon.couponRight.equals("" + coupon.remainingAmount)) {
                            holder.oldAmountView.setVisibility(View.VISIBLE);
                            holder.oldAmountView.setText(PriceFormat.centsToYuan(coupon.couponRight));
                            holder.nameView.setText(PriceFormat.formatPriceSpannable(coupon.remainingAmount+""));
                        }else {
                            holder.oldAmountView.setVisibility(View.GONE);
                            holder.nameView.setText(PriceFormat.formatPriceSpannable(coupon.couponRight));
                        }
                    } else {
                        holder.oldAmountView.setVisibility(View.GONE);
                        holder.nameView.setText(coupon.name);
                    }

                    holder.descView.setText(coupon.desc);

                    // A true hasDeadline shows the permanent-validity text; otherwise deadline is
                    // formatted as a date.
                    if (coupon.hasDeadline) {
                        holder.deadlineView.setText("有效期至：" + "永久有效");
                    } else {
                        // Appending "000" turns a value in seconds into milliseconds, so a
                        // deadline of S seconds becomes S*1000 before formatting.
                        holder.deadlineView.setText("有效期至：" + stampToDate(coupon.deadline + "000"));
                    }

                    // Colors and the enabled state are set on both branches, because a recycled
                    // row may come from the other kind of coupon.
                    if (!coupon.isAvailable) {
                        holder.nameView.setTextColor(Color.parseColor("#EEEEEE"));
                        holder.typeView.setTextColor(Color.parseColor("#EEEEEE"));
                        holder.deadlineView.setTextColor(Color.parseColor("#E1E1E1"));
                        holder.descView.setTextColor(Color.parseColor("#E1E1E1"));
                        holder.conditionView.setTextColor(Color.parseColor("#E1E1E1"));
                        holder.oldAmountView.setTextColor(Color.parseColor("#EEEEEE"));

                        // A disabled layout does not react to taps, so the click listener set
                        // below never fires for unavailable rows.
                        holder.couponItemLayout.setEnabled(false);
                        holder.backgroundView.setBackgroundResource(getResources().getIdentifier("ld_coupon_no_discount", "drawable", getContext().getPackageName()));
                    } else {
                        holder.nameView.setTextColor(Color.parseColor("#131313"));
                        holder.typeView.setTextColor(Color.parseColor("#131313"));
                        holder.deadlineView.setTextColor(Color.parseColor("#7D6444"));
                        holder.descView.setTextColor(Color.parseColor("#000000"));
                        holder.conditionView.setTextColor(Color.parseColor("#AB8A60"));
                        holder.oldAmountView.setTextColor(Color.parseColor("#131313"));

                        holder.couponItemLayout.setEnabled(true);
                        holder.backgroundView.setBackgroundResource(getResources().getIdentifier("ld_coupon_discount", "drawable", getContext().getPackageName()));
                    }

                    if (coupon.isSelect) {
                        holder.selectView.setImageResource(getResources().getIdentifier("ld_charge_selected", "drawable", getContext().getPackageName()));
                    } else {
                        holder.selectView.setImageResource(getResources().getIdentifier("ld_charge_select_default", "drawable", getContext().getPackageName()));
                    }
                    holder.selectView.setVisibility(View.VISIBLE);
                    // The listener captures this row's coupon, so a recycled view gets a new
                    // listener bound to its current coupon on each bind.
                    holder.couponItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The previous state is read before all flags are cleared; otherwise
                            // tapping the selected coupon would always look like a new selection.
                            boolean isClickMe = !coupon.isSelect;
                            for (int i = 0; i < coupons.size(); i++) {
                                coupons.get(i).isSelect = false;
                            }

                            if (isClickMe) {
                                coupon.isSelect = true;
                                selectListener.onCouponSelected(coupon);
                            } else {
                                coupon.isSelect = false;
                                selectListener.onCouponSelected(null);
                            }

                            // Redrawing every row updates the selection icons of the coupon that
                            // was just deselected as well.
                            notifyDataSetChanged();
                        }
                    });

                } catch (Exception e) {
                    // Any failure while binding is only printed, and the row is returned with
                    // whatever fields had already been set.
                    e.printStackTrace();
                }
            }

            return convertView;
        }

        public class CouponViewHolder {

            public RelativeLayout couponLayout;
            public LinearLayout couponItemLayout;
            public View backgroundView;
            public TextView nameView;
            public TextView typeView;
            public TextView deadlineView;
            public TextView descView;
            public TextView conditionView;
            public TextView oldAmountView;
            public ImageView selectView;

            /**
             * Resolves every child view by resource name, then adjusts the background width and
             * the select-icon spacing once, when the row is first inflated.
             */
            public CouponViewHolder(View convertView, Context context) {

                couponItemLayout = (LinearLayout) convertView.findViewById(getResources().getIdentifier("coupons_item_layout", "id", context.getPackageName()));
                backgroundView =  convertView.findViewById(getResources().getIdentifier("backgroundView", "id", context.getPackageName()));

                nameView = (TextView) convertView.findViewById(getResources().getIdentifier("nameView", "id", context.getPackageName()));
                typeView = (TextView) convertView.findViewById(getResources().getIdentifier("typeView", "id", context.getPackageName()));
                deadlineView = (TextView) convertView.findViewById(getResources().getIdentifier("deadlineView", "id", context.getPackageName()));
                descView = (TextView) convertView.findViewById(getResources().getIdentifier("descView", "id", context.getPackageName()));
                conditionView = (TextView) convertView.findViewById(getResources().getIdentifier("conditionView", "id", context.getPackageName()));
                oldAmountView = (TextView) convertView.findViewById(getResources().getIdentifier("old_amount", "id", context.getPackageName()));
                selectView = (ImageView) convertView.findViewById(getResources().getIdentifier("selectView", "id", context.getPackageName()));
                couponLayout = (RelativeLayout) convertView.findViewById(getResources().getIdentifier("account_coupons_layout", "id", context.getPackageName()));

                // Orientation here comes from the screen's current width and height, not from
                // isPortrait.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    int screenWidth = wm.getDefaultDisplay().getWidth();
                    int screenHeight = wm.getDefaultDisplay().getHeight();
                    if(screenWidth > screenHeight) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(backgroundView.getLayoutParams());
                        // With a 1920-pixel-wide screen the background becomes 768 pixels wide,
                        // centered in its RelativeLayout parent.
                        layoutParams.width = screenWidth * 2 / 5;
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        backgroundView.setLayoutParams(layoutParams);
                    }
                }

                // The margins use the isPortrait value captured in initView: 28dp in portrait, and
                // in landscape 50dp plus a 25dp left padding on the whole row.
                LinearLayout.LayoutParams selectLayoutParams = (LinearLayout.LayoutParams) selectView.getLayoutParams();
                if(isPortrait){
                    selectLayoutParams.leftMargin = dip2px(context, 28);
                }else {
                    convertView.setPadding(dip2px(context, 25), 0, 0, 0);
                    selectLayoutParams.leftMargin = dip2px(context, 50);
                }
                selectView.setLayoutParams(selectLayoutParams);
                // strike through the original amount
                oldAmountView.setPaintFlags(oldAmountView.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
            }


        }
    }

    /**
     * Rounds to the nearest pixel: 25dp at density 1.5 gives 37.5 + 0.5 = 38.0, which truncates to
     * 38.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Expects a decimal millisecond string; a non-numeric value throws NumberFormatException,
     * which getView's catch absorbs. The date is formatted as year-month-day in the device's
     * default time zone.
     */
    private String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
