/*
 * A MaterialHeader with nothing of its own added, built from a context alone.
 */
package com.ld.projectcore.view;

import android.content.Context;

import com.scwang.smart.refresh.header.MaterialHeader;

/**
 * The app's pull-to-refresh header.
 */
public class BaseRefreshHeader extends MaterialHeader {

    public BaseRefreshHeader(Context context) {
        super(context);
    }
}
