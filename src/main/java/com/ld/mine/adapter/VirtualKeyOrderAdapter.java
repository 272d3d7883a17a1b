/*
 * Shows the virtual-key types as a reorderable list of cards, each with a label and a dark-tinted
 * icon. A caller moves entries with moveItem, swaps the whole set with replaceItems, and reads the
 * current order from getItems. Touching a card gives haptic feedback without consuming the touch.
 * Selection highlighting is applied per holder from outside through updateSelectedState, and each
 * bind resets it.
 */
package com.ld.mine.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ld.mine.R;
import com.ld.projectcore.bean.VirtualKeyType;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class VirtualKeyOrderAdapter extends BaseRecyclerAdapter<VirtualKeyType, BaseViewHolder2> {

    public VirtualKeyOrderAdapter(List<VirtualKeyType> data) {
        super(R.layout.item_virtual_key_order, data);
    }

    /**
     * Returns a copy, so the caller can change the result without changing the adapter's order.
     */
    public List<VirtualKeyType> getItems() {
        return new ArrayList<>(getData());
    }

    /**
     * Out-of-range indexes are ignored. The item is removed and then reinserted at the target, so
     * [A,B,C] moved from 0 to 2 becomes [B,C,A]; notifyItemMoved lets the list animate the move
     * instead of rebinding every row.
     */
    public void moveItem(int from, int to) {
        if (from < 0 || from >= getData().size() || to < 0 || to >= getData().size()) {
            return;
        }
        VirtualKeyType item = getData().remove(from);
        getData().add(to, item);
        notifyItemMoved(from, to);
    }

    public void replaceItems(List<VirtualKeyType> data) {
        getData().clear();
        getData().addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A selected card gets an opaque white background, and an unselected one gets 0, a fully
     * transparent background.
     */
    public void updateSelectedState(BaseViewHolder2 holder, boolean selected) {
        RTextView tvCard = holder.getView(R.id.tv_virtual_key_order);
        tvCard.getHelper().setBackgroundColorNormal(selected ? 0XFFFFFFFF : 0);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, VirtualKeyType item) {
        RTextView tvCard = holder.getView(R.id.tv_virtual_key_order);
        tvCard.setText(getLabel(item));
        tvCard.getHelper().setIconNormal(getIcon(item));
        // The background is reset on every bind so that a recycled holder does not keep a
        // highlight left by updateSelectedState.
        tvCard.getHelper().setBackgroundColorNormal(0);
        tvCard.setOnTouchListener((view, event) -> performTouchHaptic(view, event));
    }

    /**
     * Fires long-press haptics only on ACTION_DOWN. It returns false so the touch still reaches
     * click or drag handling.
     */
    private static boolean performTouchHaptic(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        return false;
    }

    private String getLabel(VirtualKeyType item) {
        switch (item) {
            case PRE:
                return getContext().getString(R.string.phone_pre);
            case NEXT:
                return getContext().getString(R.string.phone_next);
            case SWITCH:
                return getContext().getString(R.string.phone_switch);
            case BACK:
                return getContext().getString(R.string.phone_back);
            case HOME:
                return getContext().getString(R.string.phone_home);
            case MENU:
                return getContext().getString(R.string.phone_task);
            case EXIT:
                return getContext().getString(R.string.phone_exit);
        }
        // Any value not listed gets an empty label.
        return "";
    }

    private int getIconRes(VirtualKeyType item) {
        switch (item) {
            case PRE:
                return R.drawable.ic_phone_pre;
            case NEXT:
                return R.drawable.ic_phone_next;
            case SWITCH:
                return R.drawable.ic_phone_switch;
            case BACK:
                return R.drawable.ic_phone_back;
            case HOME:
                return R.drawable.ic_phone_home;
            case MENU:
                return R.drawable.ic_phone_menu;
            case EXIT:
                return R.drawable.ic_phone_exit;
        }
        // Any value not listed falls back to the switch icon.
        return R.drawable.ic_phone_switch;
    }

    private Drawable getIcon(VirtualKeyType item) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), getIconRes(item));
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#333333"));
        return wrappedDrawable;
    }
}
