/*
 * Binds the search result fragment's views for ButterKnife. The constructor fills four view fields
 * and sends clicks on back, refresh, to_home and ly_search to onViewClicked through
 * DebouncingOnClickListener. findRequiredView throws IllegalStateException with the given
 * description when an id is missing from source. The four click views are kept so that unbind can
 * remove their listeners.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;

public class YunPhoneSearchResultFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and a null value marks the binding as already released.
     */
    private YunPhoneSearchResultFragment target;

    private View backView;
    private View refreshView;
    private View toHomeView;
    private View searchView;

    public YunPhoneSearchResultFragment_ViewBinding(YunPhoneSearchResultFragment target, View source) {
        this.target = target;

        View view;
        target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
        target.resultNum = Utils.findRequiredViewAsType(source, R.id.result_num, "field 'resultNum'", TextView.class);
        target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressFrameLayout.class);
        // The same local is reused for each click view, and each view is also saved in its own
        // field for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh, "method 'onViewClicked'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_home, "method 'onViewClicked'");
        toHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YunPhoneSearchResultFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.placeHolder = null;
        target.resultNum = null;
        target.tvSearchContent = null;
        target.progressLayout = null;

        // Listeners are removed so the views stop holding the fragment through the anonymous
        // listeners.
        backView.setOnClickListener(null);
        backView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        toHomeView.setOnClickListener(null);
        toHomeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
