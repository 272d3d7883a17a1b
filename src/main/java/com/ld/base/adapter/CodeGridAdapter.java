/*
 * Shows the verification code, one grid cell per list entry. updateCodes swaps the list and the
 * highlighted index, then redraws. getView builds or reuses a square-cornered TextView for each
 * cell, outlining only the cell whose position equals current.
 */
package com.ld.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The verification code's cells of VerifyCodeDialog: one character a cell; the cell the next
 * character goes into is outlined (none while the code shows an error, index -1).
 */
public class CodeGridAdapter extends BaseAdapter {
    private final Context context;
    private List<String> codes;
    /**
     * The cell to highlight. -1 matches no position, so no cell is outlined.
     */
    private int current = 0;

    public CodeGridAdapter(Context context, List<String> codes) {
        this.context = context;
        this.codes = codes;
    }

    /** Shows codes, with the cell at index outlined as the next one to fill. */
    public void updateCodes(List<String> codes, int index) {
        this.codes = codes;
        this.current = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The grid has exactly as many cells as codes has entries.
        return codes.size();
    }

    @Override
    public String getItem(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused only when they are TextViews, and each is fully restyled
        // because it may come from another position.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 44dp is converted to pixels, for example 88px on a display with density 2.0, and used as
        // the cell height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        cell.setTextColor(Color.parseColor("#292A2E"));
        cell.setText(codes.get(position));
        GradientDrawable box = new GradientDrawable();
        // The corner radius is an eighth of the height, for example 11px for an 88px cell.
        box.setCornerRadius(size / 8f);
        box.setColor(Color.parseColor("#F4F5F7"));
        // The stroke is 2 pixels wide. Only the current position gets the highlight colour, and an
        // index outside the list highlights nothing.
        box.setStroke(2, position == current ? Color.parseColor("#18C2F0") : Color.parseColor("#D8DCE3"));
        cell.setBackground(box);
        return cell;
    }
}
