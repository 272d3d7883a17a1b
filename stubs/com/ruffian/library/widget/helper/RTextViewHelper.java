// Stand-in for RWidgetHelper's RTextViewHelper: adds the normal text colour.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper<TextView> {
    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setTextColorNormal(int color) {
        mView.setTextColor(color);
        return this;
    }

    public RTextViewHelper setIconNormal(Drawable icon) {
        mView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return this;
    }
}
