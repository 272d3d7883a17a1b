/*
 * Contract for a layout that reports its visible percentage and passes visibility changes on to a
 * registered ExposeLayoutChangeListener.
 */
package com.ld.game.base.rcy;

public interface IExposeLayout {

    int getVisiblePercent();

    void notifyItemVisible(boolean isVisible);

    ExposeLayoutChangeListener getExposeLayoutChangeListener();

    void setExposeLayoutChangeListener(ExposeLayoutChangeListener listener);
}
