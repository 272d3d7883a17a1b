/*
 * Maps a 39-slot view tree into the fields of GameDetailBinding and keeps one included binding,
 * game_content_item, in step with it. The static tables tell mapBindings which views to collect.
 * Slot 1 hosts the include, whose binding lands in slot 8, and id-tagged views fill slots 2–7 and
 * 9–38, with slot 0 the root. The constructor hands the slots to the superclass, registers the
 * included binding as observed field 0 and schedules a first rebind. No expressions are bound
 * here, so the dirty flags only track invalidation and changes in the included binding, and a
 * rebind just forwards to that binding.
 */
package com.ld.gamemodel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ld.gamemodel.BR;
import com.ld.gamemodel.R;

public class GameDetailBindingImpl extends GameDetailBinding {

    /**
     * Describes the single include: the LinearLayout in slot 1 contains a game_content_item layout
     * whose binding is placed in slot 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 39 is the total slot count, matching the size later passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(1, 
            new String[] {"game_content_item"},
            new int[] {8},
            new int[] {R.layout.game_content_item});
        // Maps each view id to its slot; an id not found in the inflated tree leaves its slot
        // null, which the constructor's null checks on slots 2 to 7 depend on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gbe, 2);
        sViewsWithIds.put(R.id.ggac, 3);
        sViewsWithIds.put(R.id.ggoc, 4);
        sViewsWithIds.put(R.id.gdl, 5);
        sViewsWithIds.put(R.id.gb, 6);
        sViewsWithIds.put(R.id.gr, 7);
        sViewsWithIds.put(R.id.coll_tl, 9);
        sViewsWithIds.put(R.id.banner_view, 10);
        sViewsWithIds.put(R.id.indicator_container, 11);
        sViewsWithIds.put(R.id.icon_img, 12);
        sViewsWithIds.put(R.id.title_text_id, 13);
        sViewsWithIds.put(R.id.label_layout, 14);
        sViewsWithIds.put(R.id.content_text_id, 15);
        sViewsWithIds.put(R.id.cl_msg, 16);
        sViewsWithIds.put(R.id.download_img, 17);
        sViewsWithIds.put(R.id.dating_text, 18);
        sViewsWithIds.put(R.id.tv_download_num, 19);
        sViewsWithIds.put(R.id.tv_reser_num, 20);
        sViewsWithIds.put(R.id.view1, 21);
        sViewsWithIds.put(R.id.view2, 22);
        sViewsWithIds.put(R.id.commend_title, 23);
        sViewsWithIds.put(R.id.commend_num, 24);
        sViewsWithIds.put(R.id.rc_list, 25);
        sViewsWithIds.put(R.id.all_container, 26);
        sViewsWithIds.put(R.id.check_all, 27);
        sViewsWithIds.put(R.id.flYun, 28);
        sViewsWithIds.put(R.id.imageYun, 29);
        sViewsWithIds.put(R.id.tvYunContent, 30);
        sViewsWithIds.put(R.id.imageMore, 31);
        sViewsWithIds.put(R.id.download_button, 32);
        sViewsWithIds.put(R.id.source_all_button, 33);
        sViewsWithIds.put(R.id.channel_icon_img, 34);
        sViewsWithIds.put(R.id.channel_name_tv, 35);
        sViewsWithIds.put(R.id.edite_add, 36);
        sViewsWithIds.put(R.id.channel_layout, 37);
        sViewsWithIds.put(R.id.channel_recycler, 38);
    }
    /**
     * The LinearLayout in slot 1 that hosts the included view; it has no id in the map, so it is
     * reachable only through this field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Walks the root's tree once with mapBindings to fill the 39 slots, then hands the array to
     * the private constructor.
     */
    public GameDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private GameDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving observer slot 0 for the included binding;
        // slots 2 to 7 are wrapped by calling each layout binding's bind on the found view, or
        // passed as null when that view is absent.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[26]
            , (com.ld.game.widget.HorizontallyNestRecyclerView) bindings[10]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (com.ld.commonlib.view.MyRecyclerView) bindings[38]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (com.ld.game.widget.HighBlueDownloadButton) bindings[32]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[36]
            , (com.ruffian.library.widget.RLinearLayout) bindings[28]
            , (GameContentItemBinding) bindings[8]
            , bindings[6] != null ? GameBenefitBinding.bind((android.view.View) bindings[6]) : null
            , bindings[2] != null ? GameBigEventBinding.bind((android.view.View) bindings[2]) : null
            , bindings[5] != null ? GameDatingLayoutBinding.bind((android.view.View) bindings[5]) : null
            , bindings[3] != null ? GameGiftAndCouponBinding.bind((android.view.View) bindings[3]) : null
            , bindings[4] != null ? GameGiftOrCouponBinding.bind((android.view.View) bindings[4]) : null
            , bindings[7] != null ? GamesRelatedBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.ld.game.widget.CusCoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[33]
            , (com.ld.commonlib.view.MarqueeTextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            );
        // Registers gameContentItem so its changes reach onFieldChange as local field 0 and its
        // rebinds run inside this binding's rebind.
        setContainedBinding(this.gameContentItem);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tags mapBindings read to locate these views.
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so later lookups for the root return this instance.
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll touches gameContentItem.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with the invalidate flag 0x2, invalidates the included binding
     * too, then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        gameContentItem.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any dirty bit or the included binding still has pending work; the
     * lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (gameContentItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the owner on to the included binding as well, so both follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        gameContentItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included binding, is observed; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGameContentItem((com.ld.gamemodel.databinding.GameContentItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets flag 0x1 and returns true, which schedules a
     * rebind; specific field ids are ignored.
     */
    private boolean onChangeGameContentItem(com.ld.gamemodel.databinding.GameContentItemBinding GameContentItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the bits before doing work, so changes arriving meanwhile set fresh bits, then
     * flushes the included binding, which is the only binding work this layout has.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(gameContentItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameContentItem
        flag 1 (0x2L): null
    flag mapping end*/
}
