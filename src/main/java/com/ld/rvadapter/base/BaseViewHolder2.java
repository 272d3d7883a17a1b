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

    /** Reports taps on this view of the row to the adapter's child-click listener. */
    public BaseViewHolder2 addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(v -> ((BaseRecyclerAdapter<?, ?>) getBindingAdapter()).onChildClick(v, getBindingAdapterPosition()));
        return this;
    }

    /** The same for several views of the row. */
    public BaseViewHolder2 addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            addOnClickListener(viewId);
        }
        return this;
    }

    /** The row's own view. */
    public View getConvertView() {
        return itemView;
    }

    public BaseViewHolder2 setChecked(int viewId, boolean checked) {
        ((android.widget.Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseViewHolder2 setBackgroundRes(int viewId, int backgroundRes) {
        setBackgroundResource(viewId, backgroundRes);
        return this;
    }

    public BaseViewHolder2 setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** BRVAH 3's name for addOnClickListener. */
    public BaseViewHolder2 addChildClickViewIds(int... viewIds) {
        return addOnClickListener(viewIds);
    }

    public BaseViewHolder2 addChildClickViews(int... viewIds) {
        return addOnClickListener(viewIds);
    }

    /** setText as BRVAH 2 had it, returning this holder so that chained calls reach its own setters. */
    @Override
    public BaseViewHolder2 setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    /** setGone as BRVAH 2 had it, which this app's rows are written for: true shows the view, false hides it. */
    @Override
    public BaseViewHolder2 setGone(int viewId, boolean visible) {
        super.setGone(viewId, !visible);
        return this;
    }

    /** Makes the links in the view's text (web, mail, phone) tappable, as BRVAH 2 had it. */
    public BaseViewHolder2 linkify(int viewId) {
        android.text.util.Linkify.addLinks((android.widget.TextView) getView(viewId), android.text.util.Linkify.ALL);
        return this;
    }

    /** A progress bar's progress, as BRVAH 2 had it. */
    public BaseViewHolder2 setProgress(int viewId, int progress) {
        ((android.widget.ProgressBar) getView(viewId)).setProgress(progress);
        return this;
    }
}
