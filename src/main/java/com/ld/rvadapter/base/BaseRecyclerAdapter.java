package com.ld.rvadapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * The app's list adapter: one layout per row, filled by convert; built on BaseRecyclerViewAdapterHelper.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder2> extends BaseQuickAdapter<T, VH> {

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
