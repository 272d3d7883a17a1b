/*
 * A list dialog of CphPrice rows. A tap marks only that row as checked, redraws the list, reports
 * the position and closes.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.bean.CphPrice;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.MealAdapter;

import java.util.List;

/**
 * 选择续费套餐: the renewal packages in a list (MealAdapter); a tap picks one, which the
 * renewal popup (RenewPopup) then prices, and the dialog closes.
 */
public class MealDialog extends Dialog {

    private final MealAdapter adapter = new MealAdapter();
    private OnItemClick onItemClick;

    public MealDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_meal);
        RecyclerView list = findViewById(R.id.rcy_meal);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            List<CphPrice> prices = adapter.getData();
            // Every row's check is cleared first, so exactly one row is checked after the tap.
            for (CphPrice price : prices) {
                price.setCheck(false);
            }
            prices.get(position).setCheck(true);
            // A full refresh is needed because the row that was checked before may be anywhere in
            // the list.
            adapter.notifyDataSetChanged();
            if (onItemClick != null) {
                // The position indexes the adapter's current data, so the caller looks it up in
                // the same list it passed to setData.
                onItemClick.click(position);
            }
            dismiss();
        });
    }

    public MealDialog setData(List<CphPrice> prices) {
        adapter.setNewData(prices);
        return this;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void click(int position);
    }
}
