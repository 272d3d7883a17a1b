/*
 * Registers itself on the root's view tree in its constructor. On each layout pass it compares the
 * visible window frame with the root view's height, and it notifies listeners only when the
 * shown/hidden state flips.
 */
package com.ld.sdk.charge.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners when the soft keyboard covers part of the root view, and how much. */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private final View root;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private boolean shown;

    public SoftKeyboardWatcher(View root) {
        this.root = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getRootView().getHeight() - visible.bottom;
        // Example: a 2000-pixel root with its visible bottom at 1200 has 800 covered, above the
        // 500 quarter, so it is shown with 800; a 100-pixel navigation bar stays below the
        // quarter.
        boolean nowShown = covered > root.getRootView().getHeight() / 4;
        if (nowShown != shown) {
            shown = nowShown;
            // Iterates over a copy so a listener can remove itself during the callback without a
            // ConcurrentModificationException.
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                if (nowShown) {
                    listener.onKeyboardShown(covered);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
