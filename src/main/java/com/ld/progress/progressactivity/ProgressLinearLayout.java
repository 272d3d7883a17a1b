/*
 * Switches a LinearLayout among four states. Each show method funnels into switchState, which
 * records the state and discards any previous overlay. It then hides or shows the remaining
 * children and, for every state except content, appends a fresh overlay holding either a spinner
 * or an icon, texts and a button. The overlay is removed before the visibility loop, so that loop
 * only reaches the content children. Unlike a frame, a linear layout places the overlay after its
 * children in the flow rather than over them.
 */
package com.ld.progress.progressactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A LinearLayout that shows a loading, empty or error state in place of its content children.
 */
public class ProgressLinearLayout extends LinearLayout implements ProgressLayout {

    private static final int CONTENT = 0, LOADING = 1, EMPTY = 2, ERROR = 3;

    private int state = CONTENT;
    private boolean needControlContentVisible = true;
    /**
     * The overlay of the current non-content state; null while content shows.
     */
    private LinearLayout stateView;

    public ProgressLinearLayout(Context context) {
        super(context);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** When false, the content children stay visible under the state view. */
    public void setNeedControlContentVisible(boolean needControlContentVisible) {
        this.needControlContentVisible = needControlContentVisible;
    }

    public boolean isLoadingCurrentState() {
        return state == LOADING;
    }

    @Override
    public void showContent() {
        switchState(CONTENT, 0, null, null, null, null);
    }

    @Override
    public void showLoading() {
        switchState(LOADING, 0, null, null, null, null);
    }

    @Override
    public void showEmpty(int icon, String title, String description) {
        switchState(EMPTY, icon, title, description, null, null);
    }

    @Override
    public void showError(int icon, String title, String description, String buttonText, OnClickListener buttonClickListener) {
        switchState(ERROR, icon, title, description, buttonText, buttonClickListener);
    }

    private void switchState(int newState, int icon, String title, String description, String buttonText, OnClickListener listener) {
        state = newState;
        if (stateView != null) {
            // Removed first, so the visibility loop below never touches an old overlay.
            removeView(stateView);
            stateView = null;
        }
        // With the flag off, children keep their visibility and the overlay takes its place after
        // them in the linear flow.
        if (needControlContentVisible) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(newState == CONTENT ? VISIBLE : GONE);
            }
        }
        if (newState == CONTENT) {
            return;
        }
        stateView = new LinearLayout(getContext());
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        // Clickable, so taps on the overlay are consumed there.
        stateView.setClickable(true);
        if (newState == LOADING) {
            stateView.addView(new ProgressBar(getContext()));
        } else {
            if (icon != 0) {
                View image = new View(getContext());
                image.setBackgroundResource(icon);
                // 96 dp in pixels; for example, a density of 2 gives a 192 px square.
                int size = (int) (96 * getResources().getDisplayMetrics().density);
                stateView.addView(image, new LinearLayout.LayoutParams(size, size));
            }
            for (String text : new String[]{title, description}) {
                // A null or empty title or description adds no text view.
                if (text != null && !text.isEmpty()) {
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(text);
                    stateView.addView(textView);
                }
            }
            // Only a null text omits the button; an empty text still adds one, and a null listener
            // leaves it without a click action.
            if (buttonText != null) {
                Button button = new Button(getContext());
                button.setText(buttonText);
                button.setOnClickListener(listener);
                stateView.addView(button);
            }
        }
        // Appended as the last child at full size; the content children, gone in the usual case,
        // leave it the whole layout.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
