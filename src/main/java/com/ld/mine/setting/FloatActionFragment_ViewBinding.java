/*
 * Sets the fragment's RecyclerView field from the inflated layout and throws if the id is absent
 * or the view is not a RecyclerView. unbind clears that field, and a second unbind throws.
 */
package com.ld.mine.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class FloatActionFragment_ViewBinding implements Unbinder {
    private FloatActionFragment target;

    public FloatActionFragment_ViewBinding(FloatActionFragment target, View source) {
        this.target = target;

        target.rvFloatActionAlpha = Utils.findRequiredViewAsType(source, R.id.rv_float_action_alpha, "field 'rvFloatActionAlpha'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FloatActionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.rvFloatActionAlpha = null;
    }
}
