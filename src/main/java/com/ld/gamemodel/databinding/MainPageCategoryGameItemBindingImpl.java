/*
 * Concrete binding for main_page_category_game_item: mapBindings fills a 17-slot array of views,
 * and the constructor passes the slots to the parent constructor. Slot 0 is the root LinearLayout,
 * and the static table gives slots 1 to 16 to the children that have IDs. The layout has no
 * variables or observed fields, so the dirty flag is the only state. invalidateAll sets the flag
 * and requests a rebind, and executeBindings only clears it.
 */
package com.ld.gamemodel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ld.gamemodel.R;

public class MainPageCategoryGameItemBindingImpl extends MainPageCategoryGameItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Table order follows the layout from top to bottom: gameImage is slot 1 and
        // download_button is slot 16. This gives 16 child slots plus the root, which is why
        // mapBindings is asked for 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gameImage, 1);
        sViewsWithIds.put(R.id.title_text_id, 2);
        sViewsWithIds.put(R.id.giftRootLayout, 3);
        sViewsWithIds.put(R.id.gift_all, 4);
        sViewsWithIds.put(R.id.gift_num, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.coupon_ll, 7);
        sViewsWithIds.put(R.id.coupon_num, 8);
        sViewsWithIds.put(R.id.download_ll, 9);
        sViewsWithIds.put(R.id.download_num, 10);
        sViewsWithIds.put(R.id.size_ll, 11);
        sViewsWithIds.put(R.id.view2, 12);
        sViewsWithIds.put(R.id.game_size, 13);
        sViewsWithIds.put(R.id.dating_num, 14);
        sViewsWithIds.put(R.id.label_tv, 15);
        sViewsWithIds.put(R.id.download_button, 16);
    }

    public MainPageCategoryGameItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the item's view tree once and fills the array using sViewsWithIds. The
        // private constructor casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MainPageCategoryGameItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's alphabetical parameter order, so the indices jump around.
        // For example, couponLl comes from slot 7, datingNum from slot 14, and root from slot 0,
        // which is the layout's root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (com.ld.game.widget.BlueDownloadButton) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[12]
            );
        // Clears the root view's own tag before setRootTag records this binding on it.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that a first rebind is requested as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because the layout declares no variables; any nonzero value
                // means a rebind is pending.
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
        // Returns true for every variableId and never stores the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so executing only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
