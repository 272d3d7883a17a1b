// Stand-in for RWidgetHelper's RBaseHelper (library not on Maven Central): background colours/gradients/drawable per state, border, corners.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class RBaseHelper<T extends View> {
    protected final T mView;
    private int[] normalColors;
    private int[] pressedColors;
    private int[] selectedColors;
    private int[] unableColors;
    private Integer borderColor;
    private int borderWidth = 1;
    private float cornerRadius;
    private float[] cornerRadii;
    private Drawable backgroundDrawable;
    private Drawable selectedDrawable;

    /**
     * Reads no XML attributes, unlike RWidgetHelper, whose helper is built with the view's
     * attributes; styling here comes only from these setters.
     */
    public RBaseHelper(T view) {
        mView = view;
    }

    /** The normal background colour: the one set here, else the view's plain colour background. */
    public int getBackgroundColorNormal() {
        if (normalColors != null) {
            return normalColors[0];
        }
        Drawable background = mView.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    public RBaseHelper<T> setBackgroundColorNormal(int color) {
        return setBackgroundColorNormalArray(new int[]{color, color});
    }

    public RBaseHelper<T> setBackgroundColorNormalArray(int[] colors) {
        normalColors = colors;
        apply();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorPressedArray(int[] colors) {
        pressedColors = colors;
        apply();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorSelectedArray(int[] colors) {
        selectedColors = colors;
        apply();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorUnable(int color) {
        unableColors = new int[]{color, color};
        apply();
        return this;
    }

    public RBaseHelper<T> setBorderColorNormal(int color) {
        borderColor = color;
        apply();
        return this;
    }

    public RBaseHelper<T> setBorderWidthNormal(int width) {
        borderWidth = width;
        apply();
        return this;
    }

    public RBaseHelper<T> setCornerRadius(float radius) {
        cornerRadius = radius;
        apply();
        return this;
    }

    public RBaseHelper<T> setBackgroundDrawableNormal(Drawable drawable) {
        backgroundDrawable = drawable;
        apply();
        return this;
    }

    public RBaseHelper<T> setBackgroundDrawableSelected(Drawable drawable) {
        selectedDrawable = drawable;
        apply();
        return this;
    }

    public RBaseHelper<T> setCornerRadiusTopLeft(float radius) {
        return setCorner(0, radius);
    }

    public RBaseHelper<T> setCornerRadiusTopRight(float radius) {
        return setCorner(2, radius);
    }

    public RBaseHelper<T> setCornerRadiusBottomRight(float radius) {
        return setCorner(4, radius);
    }

    private RBaseHelper<T> setCorner(int index, float radius) {
        if (cornerRadii == null) {
            cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        }
        cornerRadii[index] = radius;
        cornerRadii[index + 1] = radius;
        apply();
        return this;
    }

    public RBaseHelper<T> setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        apply();
        return this;
    }

    private GradientDrawable shape(int[] colors) {
        GradientDrawable drawable = colors.length > 1
                ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors) : new GradientDrawable();
        if (colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        if (borderColor != null) {
            drawable.setStroke(borderWidth, borderColor);
        }
        drawable.setCornerRadius(cornerRadius);
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        }
        return drawable;
    }

    private void apply() {
        StateListDrawable states = new StateListDrawable();
        if (unableColors != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, shape(unableColors));
        }
        if (pressedColors != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColors));
        }
        if (selectedDrawable != null || selectedColors != null) {
            states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable != null ? selectedDrawable : shape(selectedColors));
        }
        states.addState(new int[]{}, backgroundDrawable != null ? backgroundDrawable : shape(normalColors != null ? normalColors : new int[]{0}));
        mView.setBackground(states);
    }
}
