package com.ld.lihang;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.UUID;

/**
 * The maker's copy of the ShadowLayout library (not served), as the app's layouts use it: a
 * FrameLayout whose background drawable is fitted to the layout's size (rounded when it has a
 * corner radius) through ViewBackgroundLoader; it draws no shadow.
 */
public class ShadowLayout extends FrameLayout {
    private float cornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        if (background != null) {
            setLayoutBackground(background);
        }
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    /** Fits drawable to the layout as its background; a later call wins over a load still on its way. */
    public void setLayoutBackground(Drawable drawable) {
        String uuid = UUID.randomUUID().toString();
        setTag(com.ld.gamemodel.R.id.action_container, uuid);
        ViewBackgroundLoader.setBackground(this, drawable, cornerRadius, uuid);
    }
}
