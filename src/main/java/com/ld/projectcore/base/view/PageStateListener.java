/*
 * Callback with a single refresh method for reloading a page's state.
 */
package com.ld.projectcore.base.view;

public interface PageStateListener {

    void refresh();
}
