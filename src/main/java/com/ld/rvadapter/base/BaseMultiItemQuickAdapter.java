package com.ld.rvadapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ld.rvadapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A list whose entries pick their layout by their item type (addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder2> extends BaseRecyclerAdapter<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @NonNull
    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
