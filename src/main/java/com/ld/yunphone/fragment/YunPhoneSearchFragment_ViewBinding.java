/*
 * Binds the search fragment's six view fields from the root `source`, type-checking each one. It
 * also wires the back, cancel and delete views to target.onViewClicked through debouncing
 * listeners. Those three views are referenced only here, so unbind uses these saved references to
 * remove the listeners after clearing the fragment fields. A second unbind throws.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class YunPhoneSearchFragment_ViewBinding implements Unbinder {
    private YunPhoneSearchFragment target;

    private View viewBack;

    private View viewCancel;

    private View viewDelete;

    /**
     * Every lookup throws IllegalStateException if source lacks the id or the view has another
     * type, so a layout missing any of these views fails at bind time.
     */
    public YunPhoneSearchFragment_ViewBinding(final YunPhoneSearchFragment target, View source) {
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
        target.mREditText = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mREditText'", REditText.class);
        target.btSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'btSearch'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.lySearchHistory = Utils.findRequiredViewAsType(source, R.id.ly_search_history, "field 'lySearchHistory'", ConstraintLayout.class);
        target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", TagFlowLayout.class);
        // The three clickable views have no field in the fragment. Each goes into a private field
        // here, and its listener calls the shared handler, which branches on the view id.
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first makes any later call fail the check above.
        YunPhoneSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.mREditText = null;
        target.btSearch = null;
        target.mRadioGroup = null;
        target.lySearchHistory = null;
        target.searchHistory = null;

        // The listeners hold the fragment, so clearing them cuts the link from the views back to
        // it.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
