// Stand-in for RWidgetHelper's RTextViewHelper: adds the normal, checked and selected text colours and the left/right icons.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper<TextView> {
    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setIconNormalTop(Drawable icon) {
        Drawable[] icons = mView.getCompoundDrawablesRelative();
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[0], icon, icons[2], icons[3]);
        return this;
    }

    private Integer textColorNormal, textColorChecked, textColorSelected, textColorUnable;

    public RTextViewHelper setTextColorNormal(int color) {
        textColorNormal = color;
        return applyTextColors();
    }

    public RTextViewHelper setTextColorUnable(int color) {
        textColorUnable = color;
        return applyTextColors();
    }

    public RTextViewHelper setTextColorChecked(int color) {
        textColorChecked = color;
        return applyTextColors();
    }

    public RTextViewHelper setTextColorSelected(int color) {
        textColorSelected = color;
        return applyTextColors();
    }

    /** The normal colour, with the unable, checked and selected ones where they are set. */
    private RTextViewHelper applyTextColors() {
        int normal = textColorNormal != null ? textColorNormal : mView.getTextColors().getDefaultColor();
        int checked = textColorChecked != null ? textColorChecked : normal;
        int selected = textColorSelected != null ? textColorSelected : normal;
        int unable = textColorUnable != null ? textColorUnable : normal;
        mView.setTextColor(new android.content.res.ColorStateList(new int[][]{{-android.R.attr.state_enabled},
                {android.R.attr.state_checked}, {android.R.attr.state_selected}, {}}, new int[]{unable, checked, selected, normal}));
        return this;
    }

    public RTextViewHelper setIconNormalLeft(Drawable icon) {
        Drawable[] icons = mView.getCompoundDrawablesRelative();
        if (same(icons[0], icon)) return this; // the icon it shows already: no new layout
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, icons[1], icons[2], icons[3]);
        return this;
    }

    /** Two drawables of one picture (a resource's drawables share their constant state). */
    private static boolean same(Drawable shown, Drawable icon) {
        return shown == icon || shown != null && icon != null && shown.getConstantState() != null
                && shown.getConstantState() == icon.getConstantState();
    }

    public RTextViewHelper setIconNormalRight(Drawable icon) {
        Drawable[] icons = mView.getCompoundDrawablesRelative();
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[0], icons[1], icon, icons[3]);
        return this;
    }

    public RTextViewHelper setIconNormal(Drawable icon) {
        Drawable[] icons = mView.getCompoundDrawablesRelative();
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, icons[1], icons[2], icons[3]);
        return this;
    }
}
