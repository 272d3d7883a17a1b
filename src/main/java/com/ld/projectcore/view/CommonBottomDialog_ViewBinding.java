package com.ld.projectcore.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.R;
import com.ruffian.library.widget.RTextView;

/**
 * Assigns and clears the four view fields of a CommonBottomDialog. The constructor looks each view
 * up by id in the given view, or in the dialog window's decor view when none is given, and fails
 * if a view is missing or has the wrong type. unbind sets the fields to null and throws if it is
 * called a second time.
 */
public class CommonBottomDialog_ViewBinding implements Unbinder {
    private CommonBottomDialog target;

    public CommonBottomDialog_ViewBinding(CommonBottomDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonBottomDialog_ViewBinding(CommonBottomDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
        target.leftBtn = Utils.findRequiredViewAsType(source, R.id.bt_left, "field 'leftBtn'", RTextView.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'rightBtn'", RTextView.class);
    }

    @Override
    public void unbind() {
        CommonBottomDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.leftBtn = null;
        target.rightBtn = null;
    }
}
