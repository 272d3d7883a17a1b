/*
 * Binds EditCommentFragment's three views from its root view and routes add_pic clicks to
 * onViewClicked; unbind reverses both and can run only once.
 */
package com.ld.dianquan.function.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class EditCommentFragment_ViewBinding implements Unbinder {
    private EditCommentFragment target;

    private View addPicView;

    @UiThread
    public EditCommentFragment_ViewBinding(final EditCommentFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or of another type, so a mismatched
        // layout fails at bind time.
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onViewClicked'");
        target.addPic = Utils.castView(view, R.id.add_pic, "field 'addPic'", ImageView.class);
        addPicView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editContent = null;
        target.addPic = null;
        target.cancel = null;

        // The view is kept only so its listener can be removed here, dropping the listener's
        // reference to the fragment.
        addPicView.setOnClickListener(null);
        addPicView = null;
    }
}
