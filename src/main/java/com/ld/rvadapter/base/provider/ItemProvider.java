/*
 * Base for a renderer of one view type. A subclass gives its view type and layout id and binds
 * data in convert. The click handlers may be overridden; by default they do nothing, and
 * onLongClick returns false.
 */
package com.ld.rvadapter.base.provider;

import android.content.Context;

import com.ld.rvadapter.base.BaseViewHolder2;

import java.util.List;

public abstract class ItemProvider<T, V extends BaseViewHolder2> {

    public Context context;
    public List<T> data;

    public abstract int getItemViewType();

    public abstract void convert(V helper, T data, int position);

    public abstract int getLayoutId();

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
