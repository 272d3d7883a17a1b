/*
 * A single-choice dialog that marks the current style from shared preferences. On a pick it saves
 * whether the landscape rows were chosen, passes that style's column count to the listener and
 * closes.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.SpUtil;

/**
 * Picks the device list's layout: one big card (1), a grid of 2, 3 or 4 columns, or landscape
 * rows; the listener gets the column count and whether the landscape rows were picked.
 */
public class HomeListStyleDialog extends DialogFragment {

    private static final String[] STYLES = {"大图", "2列", "3列", "4列", "横屏列表"};
    /**
     * Gives the column count for each label by index. The big card and the landscape rows both
     * give 1, so the listener's second argument tells them apart.
     */
    private static final int[] COLUMNS = {1, 2, 3, 4, 1};

    private OnStyleSelectedListener listener;

    public static HomeListStyleDialog newInstance() {
        return new HomeListStyleDialog();
    }

    public HomeListStyleDialog setOnStyleSelectedListener(OnStyleSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int columns = SpUtil.getInt(BaseApplication.getsInstance(), "ld_sudoku", 3);
        boolean land = SpUtil.getBoolean(BaseApplication.getsInstance(), "sudoku_style_1x1_land", false);
        // The landscape flag wins over the stored count. Otherwise the count maps to its label's
        // index, so 3 columns checks index 2, and a stored 0 is raised to index 0.
        int checked = land ? STYLES.length - 1 : Math.max(0, columns - 1);
        return new AlertDialog.Builder(requireContext())
                .setTitle("列表样式")
                .setSingleChoiceItems(STYLES, checked, (dialog, which) -> {
                    boolean isLand = which == STYLES.length - 1;
                    // Only the landscape flag is saved here; the column count is left to the
                    // listener.
                    SpUtil.putBoolean(BaseApplication.getsInstance(), "sudoku_style_1x1_land", isLand);
                    if (listener != null) {
                        listener.onStyleSelected(COLUMNS[which], isLand);
                    }
                    dismiss();
                })
                .create();
    }

    public interface OnStyleSelectedListener {
        void onStyleSelected(int checkedItem, boolean isChecked);
    }
}
