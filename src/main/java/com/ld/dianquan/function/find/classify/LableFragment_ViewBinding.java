/*
 * ButterKnife binding for LableFragment. The constructor finds the required TagFlowLayout in the
 * source view and stores it in the fragment's field, failing if it is absent. unbind nulls that
 * field and its own target, so calling unbind twice throws IllegalStateException.
 */
package com.ld.dianquan.function.find.classify;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LableFragment_ViewBinding implements Unbinder {
    private LableFragment target;
    @UiThread
    public LableFragment_ViewBinding(LableFragment target, View source) {
        this.target = target;
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LableFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.idFlowlayout = null;
    }
}
