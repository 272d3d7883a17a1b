// Stand-in for RWidgetHelper's RTextViewHelper: adds the normal text colour and the left/right icons.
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

    public RTextViewHelper setTextColorNormal(int color) {
        mView.setTextColor(color);
        return this;
    }

    public RTextViewHelper setIconNormalLeft(Drawable icon) {
        Drawable[] icons = mView.getCompoundDrawablesRelative();
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, icons[1], icons[2], icons[3]);
        return this;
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
