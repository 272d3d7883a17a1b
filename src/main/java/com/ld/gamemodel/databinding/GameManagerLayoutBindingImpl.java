/*
 * Binds a data-binding layout whose LinearLayout root holds five views with ids: a frame, a back
 * image, a centre text, an indicator and a ViewPager2. The public constructor calls mapBindings to
 * fill a six-slot array from the static id table. The private constructor then casts those slots
 * into the typed fields inherited from the superclass and calls invalidateAll to mark the binding
 * pending. No variables or observable fields are bound, so executeBindings only clears the dirty
 * flags.
 */
package com.ld.gamemodel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.gamemodel.R;

public class GameManagerLayoutBindingImpl extends GameManagerLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array, for example magic_indicator
        // to slot 4. Slot 0 holds the root view, so mapBindings is asked for six slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_center, 3);
        sViewsWithIds.put(R.id.magic_indicator, 4);
        sViewsWithIds.put(R.id.viewPager2, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GameManagerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GameManagerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that no local fields are observed. Each cast reads the slot
        // fixed in the static table, for example slot 2 becomes the back ImageView.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (net.lucode.hackware.gamemodel.magicindicator.MagicIndicator) bindings[4]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to locate the root view in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag in use. Once set, hasPendingBindings reports true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is reported as not
        // handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no values to write to the views, so this only clears the pending state
            // under the same lock that invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
}
