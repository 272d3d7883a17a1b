/*
 * Static helpers that show dimmed dropdown menus at an anchor view using EasyPopup, closing when
 * the user touches outside. createPopup picks a left or right background and configures focus and
 * dimming, apply() then builds the window, and applyAnchor shows it with an alignment chosen by
 * Position. showCommonMenu wraps showRecyclerMenu with the highlighting adapter, while
 * showMenuFromLayout inflates a given layout instead of a list.
 */
package com.ld.projectcore.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.CommenMenuItemBean;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

public class MenuPopupUtils {

    /**
     * Selects both the background drawable and the alignment arguments passed to showAtAnchorView.
     */
    public enum Position {
        ALIGN_LEFT, ALIGN_RIGHT
    }

    private MenuPopupUtils() {
        // No instance required, configuration is done in static methods
    }

    private static EasyPopup createPopup(Context context, Position position, View contentView) {
        if (position == Position.ALIGN_LEFT) {
            contentView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_left_menu_pop_window));
        } else {
            contentView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_right_menu_pop_window));
        }
        // Enables focus and outside touches so tapping outside closes the popup, and dims the
        // window behind it with a 0.3 dim value.
        return EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f);
    }

    private static EasyPopup createPopupFromLayout(Context context, Position position, int resId) {
        View contentView = LayoutInflater.from(context)
                .inflate(resId, null, false);
        return createPopup(context, position, contentView)
                .apply();
    }

    private static void applyAnchor(EasyPopup popupWindow, Position position, View anchorView) {
        // 显示在锚点下方，按位置左对齐或右对齐
        if (position == Position.ALIGN_LEFT) {
            popupWindow.showAtAnchorView(anchorView, 2, 3);
        } else {
            popupWindow.showAtAnchorView(anchorView, 2, 4);
        }
    }

    public static void showRecyclerMenu(Context context, Position position, View anchorView, BaseRecyclerAdapter mAdapter, BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        EasyPopup popupWindow;
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.common_menu_popup,
                null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        popupWindow = createPopup(context, position, recyclerView);
        // Replaces any click listener already on the adapter: each item click is forwarded to the
        // caller, if one is given, and then closes the popup.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapter, view, position);
                }
                if(popupWindow != null){
                    popupWindow.dismiss();
                }
            }
        });
        // The window is built only after the adapter and listener are in place, and then shown at
        // the anchor.
        popupWindow.apply();
        applyAnchor(popupWindow, position, anchorView);
    }

    public static void showCommonMenu(Context context, Position position, View anchorView, List<CommenMenuItemBean> data, BaseRecyclerAdapter.OnItemClickListener onItemClickListener, int selectedPosition) {
        CommonMenuPopupAdapter mAdapter = new CommonMenuPopupAdapter(data);
        mAdapter.setSelectedPosition(selectedPosition);
        showRecyclerMenu(context, position, anchorView, mAdapter, onItemClickListener);
    }

    public static void showMenuFromLayout(Context context, Position position, int resId, View anchorView) {
        // The background always uses the right-side drawable here; position affects only the
        // anchor alignment.
        EasyPopup popupWindow = createPopupFromLayout(context, Position.ALIGN_RIGHT, resId);
        applyAnchor(popupWindow, position, anchorView);
    }
}
