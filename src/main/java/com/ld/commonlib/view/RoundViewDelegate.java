/*
 * Holds one view's background settings and rebuilds its drawable whenever a setter runs. Each
 * setter calls apply, which builds a fresh GradientDrawable from all four values and sets it on
 * the view. Setting several values in a row therefore creates several drawables, and only the last
 * one stays.
 */
package com.ld.commonlib.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Draws a view's rounded background: fill colour, stroke and corner radius (px).
 */
public class RoundViewDelegate {
    private final View view;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth;
    private float cornerRadius;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        apply();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        apply();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        apply();
    }

    private void apply() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        // Stroke width is taken in dp, unlike the corner radius: 1.5 at density 2 gives a 3 px
        // stroke, and a width of 0 draws no stroke.
        drawable.setStroke((int) (strokeWidth * view.getResources().getDisplayMetrics().density + 0.5f), strokeColor);
        view.setBackground(drawable);
    }
}
