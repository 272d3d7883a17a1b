/*
 * Implements the big-event binding for a layout with no variables or expressions. The constructor
 * collects the root plus four id'd views into a five-slot array via mapBindings, hands slots 1 to
 * 4 to the superclass, then marks the binding dirty and requests a rebind. executeBindings only
 * clears the dirty flags. All reads and writes of mDirtyFlags occur inside synchronized(this), so
 * binding work and checks from other threads see one consistent value.
 */
package com.ld.gamemodel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RImageView;

public class ItemGameBigEventBindingImpl extends ItemGameBigEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, kept as mboundView0, and the ids take slots 1 to 4. The
        // count 5 passed to mapBindings must cover the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.tvBtn, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemGameBigEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGameBigEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor (content, image, title, tvBtn), so
        // content gets slot 3 and image gets slot 1, not the slots in declaration order. A local
        // field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (RImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag left on the root by inflation before setRootTag records this binding on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough to mean everything is stale, because executeBindings has
                // nothing to bind per field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variableId and value without storing either, and always returns true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this runs, hasPendingBindings returns false until invalidateAll sets the bit
            // again.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set once the super constructor returns. The constructor's invalidateAll
     * then narrows it to 0x1, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
