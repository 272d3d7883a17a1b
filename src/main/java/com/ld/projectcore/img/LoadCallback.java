/*
 * DrawableImageViewTarget notifies this after setting the loaded drawable or the error drawable.
 */
package com.ld.projectcore.img;

public interface LoadCallback {
    void onLoadFailed();

    void onLoadSucceeded();
}
