package com.ld.yunphone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a cloud phone's screen (its preview) in the device lists.
 */
public class ScreenImageView extends AppCompatImageView {

    public ScreenImageView(Context context) {
        super(context);
    }

    public ScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
