/*
 * Overlay view that covers an activity's content and slides a menu panel in from the left or
 * right. Configure it with the setters and setMenu, attach it, then call showMenu to open and
 * showContent to close; the menu must be set before showMenu. Opening adds the menu once, tints
 * the overlay and animates the panel from an offset into place. A touch the panel does not consume
 * reaches the overlay and, unless the touch mode is NONE, closes it on release.
 */
package com.ld.sdk.account.ui.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that slides in over an activity from one side, at the behind width, over the dimmed
 * content; a touch beside it (touch mode margin or fullscreen) closes it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private float fadeDegree;
    private boolean fadeEnabled;
    private float behindScrollScale;
    /**
     * Panel width in pixels, MATCH_PARENT by default; showMenu also uses it to scale the starting
     * slide offset.
     */
    private int behindWidth = LayoutParams.MATCH_PARENT;
    private View menu;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        super(context);
        // Starts hidden, so attaching it shows nothing until showMenu is called.
        setVisibility(GONE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setBehindWidth(int behindWidth) {
        this.behindWidth = behindWidth;
    }

    public void setMenu(View menu) {
        this.menu = menu;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** Lays the menu over the activity's window content. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showMenu() {
        // The menu is added only on the first open; later opens keep the params from that call, so
        // changing the width or mode afterwards does not reposition it.
        if (menu.getParent() == null) {
            LayoutParams params = new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT,
                    (mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
            addView(menu, params);
        }
        // fadeDegree maps to alpha; for example, 0.5 gives (int) 127.5 = 127 out of 255 black
        // behind the panel.
        setBackgroundColor(fadeEnabled ? Color.argb((int) (fadeDegree * 255), 0, 0, 0) : Color.TRANSPARENT);
        setVisibility(VISIBLE);
        int side = mode == RIGHT ? 1 : -1;
        // Example: RIGHT mode, width 600 and scale 0.25 start the panel 150 px to the right, and
        // it then slides to 0 over 250 ms.
        menu.setTranslationX(side * behindWidth * behindScrollScale);
        menu.animate().translationX(0).setDuration(250).start();
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    public void showContent() {
        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches the menu did not take land here, beside it
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return true;
    }
}
