/*
 * Wires NewGuideActivity to its layout. The constructor looks up the course and close TextViews,
 * stores them in the activity's fields, and routes both clicks through debounced listeners to
 * onViewClicked. unbind undoes this. Each lookup is required and throws if its id is missing, so
 * binding has to happen after the activity's content view is set.
 */
package com.ld.yunphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

/**
 * 功能：设备新手引导  <br>
 */
public class NewGuideActivity_ViewBinding implements Unbinder {
    private NewGuideActivity target;

    private View viewTvCourse;
    private View viewTvClose;

    @UiThread
    public NewGuideActivity_ViewBinding(NewGuideActivity target) {
        // With no source view given, the window's decor view is searched, so this form fits an
        // activity whose layout is already attached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewGuideActivity_ViewBinding(final NewGuideActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_course, "field 'tv_course' and method 'onViewClicked'");
        target.tv_course = Utils.castView(view, R.id.tv_course, "field 'tv_course'", TextView.class);
        viewTvCourse = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a fast double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
        target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewGuideActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running on views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_course = null;
        target.tv_close = null;

        // The listeners are removed so the views no longer call back into the activity after
        // unbinding.
        viewTvCourse.setOnClickListener(null);
        viewTvCourse = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
    }
}
