/*
 * Adapter whose rows take their layout from each item's getItemType, mapped to a layout by
 * addItemType. Items that implement Expandable can be opened, which inserts their sub items right
 * after them, and closed, which removes that many following rows. Adapter positions include header
 * rows, so each expand and collapse subtracts the header count before indexing the data.
 */
package com.ld.rvadapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ld.rvadapter.base.entity.Expandable;
import com.ld.rvadapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A list whose entries pick their layout by their item type (addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder2> extends BaseRecyclerAdapter<T, VH> {

    /**
     * Maps item type to layout id; SparseIntArray.get returns 0 for an unregistered type.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        // The layout id is 0 because each row's layout comes from the per-type map instead.
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    /** Opens the Expandable row at this adapter position: its sub items follow it (BRVAH 2's expandable rows). */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        // With one header, adapter position 3 is data index 2.
        int index = position - getHeaderLayoutCount();
        T item = getData().get(index);
        // Rows that are not Expandable or are already open are skipped, so sub items are never
        // inserted twice.
        if (!(item instanceof Expandable) || ((Expandable<?>) item).isExpanded()) return;
        ((Expandable<?>) item).setExpanded(true);
        List<T> subItems = ((Expandable<T>) item).getSubItems();
        // Sub items go right after their parent in the data list.
        if (subItems != null) addData(index + 1, subItems);
        // The parent row is redrawn so it can show its new expanded state.
        notifyItemChanged(position);
    }

    /** Closes it again: its sub items leave the list. */
    public void collapse(int position) {
        int index = position - getHeaderLayoutCount();
        T item = getData().get(index);
        if (!(item instanceof Expandable) || !((Expandable<?>) item).isExpanded()) return;
        ((Expandable<?>) item).setExpanded(false);
        List<?> subItems = ((Expandable<?>) item).getSubItems();
        // Removes one row at index + 1 for each sub item, which expects the sub items to sit
        // directly after the parent.
        for (int i = 0; subItems != null && i < subItems.size(); i++) removeAt(index + 1);
        notifyItemChanged(position);
    }

    /** Opens every Expandable row. */
    public void expandAll() {
        // Going from the last row back to the first means inserted sub items only shift rows that
        // were already handled.
        for (int i = getData().size() - 1; i >= 0; i--) expand(i + getHeaderLayoutCount());
    }

    @NonNull
    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An unregistered type maps to layout 0 here.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
