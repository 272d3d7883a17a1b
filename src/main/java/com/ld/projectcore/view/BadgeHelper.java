package com.ld.projectcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A red dot badge bound to a target view: the target is wrapped in a container that also holds the
 * dot, over its top-right corner (overlap) or right after it.
 */
public class BadgeHelper extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeType;
    private boolean overlap;
    private boolean showBorder;
    private float borderWidth;
    private int badgeWidth, badgeHeight;

    public BadgeHelper(Context context) {
        super(context);
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        badgeWidth = size;
        badgeHeight = size;
        setVisibility(GONE);
    }

    public BadgeHelper setBadgeType(int type) {
        badgeType = type;
        return this;
    }

    public BadgeHelper setBadgeOverlap(boolean overlap) {
        this.overlap = overlap;
        return this;
    }

    public BadgeHelper setIsShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        return this;
    }

    public BadgeHelper setBorderWidth(float width) {
        borderWidth = width;
        return this;
    }

    public BadgeHelper setBadgeSize(int width, int height) {
        badgeWidth = width;
        badgeHeight = height;
        return this;
    }

    public void setBadgeEnable(boolean enable) {
        setVisibility(enable ? VISIBLE : GONE);
    }

    public void bindToTargetView(View target) {
        // bound already (a page that binds at each check of its unread messages): the dot stands by its target, shown
        if (getParent() != null) {
            setBadgeEnable(true);
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        ViewGroup container;
        if (overlap) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
            frame.addView(this, new FrameLayout.LayoutParams(badgeWidth, badgeHeight, Gravity.TOP | Gravity.END));
            container = frame;
        } else {
            LinearLayout line = new LinearLayout(getContext());
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.addView(target, new LinearLayout.LayoutParams(params.width, params.height));
            line.addView(this, new LinearLayout.LayoutParams(badgeWidth, badgeHeight));
            container = line;
        }
        // the container stands where the target stood, under its id, which its siblings' constraints name
        container.setId(target.getId());
        parent.addView(container, index, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (showBorder && borderWidth > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            radius -= borderWidth;
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
