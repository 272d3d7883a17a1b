/*
 * Callback that receives a row's visibility change as a single flag.
 */
package com.ld.game.base.rcy;

public interface ExposeLayoutChangeListener {
    void notifyItemVisible(boolean isVisible);
}
