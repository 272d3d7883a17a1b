/*
 * A callback with a single method that receives a title string.
 */
package com.ld.base.view.fragment;

public interface TitleCallback {
    void callTitle(String title);
}
