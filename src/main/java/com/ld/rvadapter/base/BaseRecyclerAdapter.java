package com.ld.rvadapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.rvadapter.base.util.MultiTypeDelegate;

import java.util.List;

/**
 * The app's list adapter: one layout per row, filled by convert; built on BaseRecyclerViewAdapterHelper,
 * with its load-more module (a list that sets no load-more listener shows no load-more row).
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder2> extends BaseQuickAdapter<T, VH>
        implements com.chad.library.adapter.base.module.LoadMoreModule {

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /** The list's context, under the two names the app's adapters read it by. */
    protected Context context;
    protected Context mContext;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = mContext = recyclerView.getContext();
    }

    /** Rows of several types: each row's layout comes from the MultiTypeDelegate set later. */
    public BaseRecyclerAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    private MultiTypeDelegate<T> multiTypeDelegate;

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return multiTypeDelegate != null ? multiTypeDelegate.getItemViewType(getData(), position) : super.getDefItemViewType(position);
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return multiTypeDelegate != null ? createBaseViewHolder(parent, multiTypeDelegate.getLayoutId(viewType)) : super.onCreateDefViewHolder(parent, viewType);
    }

    /** A row's tap, reported with this adapter (BRVAH 2's form of the listener). */
    public interface OnItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position);

        @Override
        default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            onItemClick((BaseRecyclerAdapter<?, ?>) adapter, view, position);
        }
    }

    /** A tap on a view that a row registered with BaseViewHolder2.addOnClickListener. */
    public interface OnItemChildClickListener extends com.chad.library.adapter.base.listener.OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position);

        @Override
        default void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            onItemChildClick((BaseRecyclerAdapter<?, ?>) adapter, view, position);
        }
    }

    void onChildClick(View view, int adapterPosition) {
        setOnItemChildClick(view, adapterPosition - getHeaderLayoutCount());
    }
}
