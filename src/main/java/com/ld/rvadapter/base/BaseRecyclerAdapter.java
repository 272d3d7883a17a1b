package com.ld.rvadapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ld.rvadapter.base.util.MultiTypeDelegate;

import java.util.List;

/**
 * The app's list adapter: one layout per row, filled by convert; built on BaseRecyclerViewAdapterHelper.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder2> extends BaseQuickAdapter<T, VH> implements LoadMoreModule {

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

    /** Handed the list it holds (its rows' state changed in place), the adapter redraws every row. */
    @Override
    public void setNewData(@Nullable List<T> data) {
        if (data != null && data == getData()) {
            notifyDataSetChanged();
        } else {
            super.setNewData(data);
        }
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

    // BRVAH 2's load-more and empty-view calls, on BRVAH 3's load-more module (shown only once a listener is set)

    /** The empty view, inflated from a layout into the list. */
    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup parent) {
        setEmptyView(android.view.LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Asked for the next page when the list is scrolled to its end. */
    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        getLoadMoreModule().setOnLoadMoreListener(listener == null ? null : listener::onLoadMoreRequested);
    }

    /** The end of the list: no more pages (BRVAH 2's no-argument form, the end view shown). */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        getLoadMoreModule().loadMoreEnd(gone);
    }

    public void loadMoreComplete() {
        getLoadMoreModule().loadMoreComplete();
    }

    /** The last page is in (true) or more may follow (false). */
    public void setLoadMoreEnd(boolean end) {
        if (end) {
            getLoadMoreModule().loadMoreEnd(false);
        } else {
            getLoadMoreModule().loadMoreComplete();
        }
    }

    public void setEnableLoadMore(boolean enable) {
        getLoadMoreModule().setEnableLoadMore(enable);
    }

    public boolean isLoading() {
        return getLoadMoreModule().isLoading();
    }

    public View getEmptyView() {
        return getEmptyLayout();
    }

    public List<T> getDatas() {
        return getData();
    }

    /** BRVAH 2's load animation: rows fade in as they first show (BRVAH 3's animation, its default alpha). */
    public void openLoadAnimation() {
        setAnimationEnable(true);
    }
}
