/*
 * Callback invoked when a ShowAllSpan is clicked.
 */
package com.ld.game.widget.allText;

import android.view.View;

public interface OnAllSpanClickListener {

    void onClick(View view);

}
