// Stand-in for RWidgetHelper's RImageView: an ImageView with a border width.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RImageView extends AppCompatImageView {
    private int borderWidth;

    public RImageView(Context context) {
        super(context);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored only: this stub draws no border, unlike RWidgetHelper.
     */
    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }
}
