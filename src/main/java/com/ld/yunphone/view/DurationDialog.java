/*
 * Shows a full-width bottom dialog listing duration prices and hands the tapped price to a
 * listener. The price list must be given through setPrices before the dialog is first shown,
 * because it is read only once when onCreate builds the list; the cancel button just dismisses.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.projectcore.bean.CphPrice;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.DurationAdapter;

import java.util.List;

/**
 * 选择时长
 */
public class DurationDialog extends Dialog {
    @BindView(R2.id.rcy_duration)
    RecyclerView rcyDuration;
    private SelectListener selectListener;
    private Context context;
    DurationAdapter adapter;
    private List<CphPrice> prices;

    public DurationDialog(Context context) {
        super(context, R.style.ShareStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which runs below.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = super.getWindow();
        if (null != window) {
            View decorView = window.getDecorView();
            // Removing the decor padding lets the bottom-aligned, MATCH_PARENT window reach both
            // screen edges.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }

        setContentView(R.layout.dialog_duration);
        // Binding runs after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setupList();
    }

    private void setupList() {
        rcyDuration.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DurationAdapter();
        rcyDuration.setAdapter(adapter);
        // Uses whatever list setPrices stored before creation; a later setPrices call does not
        // refresh the adapter.
        adapter.setNewData(prices);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // The listener is called without a null check, so setSelectListener must be called
                // before any item can be tapped.
                selectListener.click(adapter.getItem(position));
            }
        });
    }

    /**
     * Returns this so it can be chained with the constructor before show.
     */
    public DurationDialog setPrices(List<CphPrice> prices) {
        this.prices = prices;
        return this;
    }

    @OnClick(R2.id.cancel)
    public void onViewClicked() {
        dismiss();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void click(CphPrice cphPrice);

    }
}
