/*
 * Callbacks for item clicks and item exposure. isPageVisible lets the implementer say whether the
 * host page is currently showing.
 */
package com.ld.game.base.rcy;

public interface OnItemExposeClickListener {

    boolean isPageVisible();

    void onViewClick(Object item, int itemType, int viewType);

    void onViewClick(Object item, int position,int child, int viewType);

    void onItemVisible(Object item, int position,int child, int viewType);
}
