package com.ld.game.widget.allText;

import android.view.View;

/** A span that shows its pressed state and takes the tap (SpanClickHelper finds it under the finger). */
public interface IPressedSpan {
    void setPressed(boolean pressed);

    void onClick(View view);
}
