/*
 * Binds SelectWithCodeDialog's annotated view fields and its click handler to views found under a
 * root view, and clears them again in unbind. Construction looks up each required view by id,
 * casts it to the field's type, and wires both buttons to onViewClicked through debouncing
 * listeners. The two button views are kept so their listeners can be removed later, and unbind may
 * run only once per binding.
 */
package com.ld.projectcore.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.R;
import com.ruffian.library.widget.RLinearLayout;

public class SelectWithCodeDialog_ViewBinding implements Unbinder {
    @UiThread
    public SelectWithCodeDialog_ViewBinding(SelectWithCodeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectWithCodeDialog_ViewBinding(SelectWithCodeDialog target, View source) {
        this.target = target;

        View view;
        // The lookup throws an exception naming the field when the id is missing or the view has
        // another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvConent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvConent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
        target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", TextView.class);
        // Kept so unbind can detach the click listener.
        leftButtonView = view;
        // The debouncing listener drops further clicks until its posted re-enable runs on the main
        // thread, in addition to ClickFilter inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
        target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RLinearLayout.class);
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEdit'", EditText.class);
        target.getCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'getCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectWithCodeDialog target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvConent = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mIvIcon = null;
        target.rlContent = null;
        target.codeEdit = null;
        target.getCode = null;

        // Removes the button listeners so the views no longer hold a reference back to the dialog.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }

    private SelectWithCodeDialog target;

    private View leftButtonView;
    private View rightButtonView;
}
