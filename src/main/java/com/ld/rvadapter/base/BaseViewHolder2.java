package com.ld.rvadapter.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A row of a BaseRecyclerAdapter; its views are set through BaseRecyclerViewAdapterHelper's holder.
 */
public class BaseViewHolder2 extends BaseViewHolder {

    public BaseViewHolder2(@NonNull View view) {
        super(view);
    }
}
