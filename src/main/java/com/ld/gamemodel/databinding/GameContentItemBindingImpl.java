/*
 * Concrete data binding for layout game_content_item with no variables and no expressions. It maps
 * the layout's views into the slots of GameContentItemBinding once, and its binding pass only
 * clears the dirty flags. The static table tells mapBindings which array index each id goes to.
 * The constructor then passes those slots to the superclass.
 */
package com.ld.gamemodel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ld.gamemodel.R;

public class GameContentItemBindingImpl extends GameContentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is kept for the root and the ids fill slots 1 to 11. That is why mapBindings
        // below is asked for 12 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_name, 1);
        sViewsWithIds.put(R.id.describe_text, 2);
        sViewsWithIds.put(R.id.update_group, 3);
        sViewsWithIds.put(R.id.update_describe_text, 4);
        sViewsWithIds.put(R.id.update_date, 5);
        sViewsWithIds.put(R.id.update_version_layout, 6);
        sViewsWithIds.put(R.id.update_version, 7);
        sViewsWithIds.put(R.id.update_game_size_layout, 8);
        sViewsWithIds.put(R.id.update_game_size, 9);
        sViewsWithIds.put(R.id.qq_group, 10);
        sViewsWithIds.put(R.id.tv_must, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GameContentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GameContentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not in index order. For example,
        // bindings[2] (describe_text) comes first and bindings[1] (item_name) second.
        super(bindingComponent, root, 0
            , (com.ld.game.widget.allText.ShowAllTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.ld.game.widget.allText.ShowAllTextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag. setRootTag then tags the root with this binding so the binding
        // can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and schedules a rebind. hasPendingBindings reports
                // true until executeBindings clears the bit.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 passed to the superclass there are no observed fields, so
        // no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Declared after the methods but still an instance initializer. It runs after the superclass
     * constructor returns and before the rest of this constructor, which then lowers it to 0x1
     * through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
