/*
 * Lists the allowed pay-type codes and marks the one equal to payType as selected. A tap on a row
 * stores its code in payType, redraws every row so only that row is marked, and passes the code to
 * the listener's cancel. Codes other than 1, 3 and 7 get no name or icon set here.
 */
package com.ld.pay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.pay.R;
import com.ld.pay.callback.Cancellable;

import java.util.List;

/** The order's pay types (1 WeChat, 3 Alipay, 7 QR code); a tap selects one and hands it to the listener. */
public class PayTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> types;
    private final Cancellable listener;
    /**
     * Holds the current selection. If it matches no listed code, no row is marked.
     */
    private int payType;

    public PayTypeAdapter(Context context, int payType, List<Integer> types, Cancellable listener) {
        this.context = context;
        this.payType = payType;
        this.types = types;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused and rebound below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ld_charge_list_item, parent, false);
        final int type = types.get(position);
        TextView name = view.findViewById(R.id.payNameView);
        ImageView icon = view.findViewById(R.id.play_icon);
        if (type == 1) {
            name.setText("微信支付");
            icon.setImageResource(R.drawable.ld_charge_wechat_icon);
        } else if (type == 3) {
            name.setText("支付宝支付");
            icon.setImageResource(R.drawable.ld_charge_aliplay_icon);
        } else if (type == 7) {
            name.setText("扫码支付");
            icon.setImageResource(R.drawable.ld_charge_qrcode_icon);
        }
        ((ImageView) view.findViewById(R.id.play_select_status_icon)).setImageResource(
                type == payType ? R.drawable.ld_charge_selected : R.drawable.ld_charge_select_default);
        // The listener is set again on every bind, replacing the previous one for a recycled view.
        view.setOnClickListener(v -> {
            payType = type;
            // Redrawing all rows clears the mark on the previously selected row.
            notifyDataSetChanged();
            // The listener receives the selected pay-type code, not the row position.
            listener.cancel(type);
        });
        return view;
    }
}
