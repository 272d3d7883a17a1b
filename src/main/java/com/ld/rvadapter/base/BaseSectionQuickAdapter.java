/*
 * Adapter for a list split into sections: entries whose isHeader flag is set are header rows.
 * Header rows get their own view type, the header layout and are bound by convertHead. All other
 * rows use the normal item layout and path and are bound by convert.
 */
package com.ld.rvadapter.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ld.rvadapter.base.entity.SectionEntity;

import java.util.List;

/**
 * A list of sections: header entries use the header layout and are bound by convertHead, the other
 * entries use the item layout and are bound by convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, VH extends BaseViewHolder2> extends BaseRecyclerAdapter<T, VH> {

    /**
     * View type reserved for section headers; other view types used in the list must differ from
     * it.
     */
    protected static final int SECTION_HEADER_VIEW = 0x00000444;

    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only non-header rows fall through to the parent's view type.
        return getData().get(position).isHeader ? SECTION_HEADER_VIEW : super.getDefItemViewType(position);
    }

    @NonNull
    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, sectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // The adapter position includes header-layout rows, so their count is subtracted to
            // get the data index.
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            // Non-header rows go through the base binding, which calls convert.
            super.onBindViewHolder(holder, position);
        }
    }

    protected abstract void convertHead(VH helper, T item);
}
