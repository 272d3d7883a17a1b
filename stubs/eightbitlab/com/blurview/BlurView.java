// Stand-in for BlurView (eightbitlab.com.blurview), which no registry serves: a frame whose content sits on a translucent pane instead of a live blur of the root behind it.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private ViewGroup rootView;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the view whose content would be blurred; the pane stands in for the blur. */
    public BlurView setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        if (getBackground() == null) {
            setBackgroundColor(Color.argb(0xB3, 0xFF, 0xFF, 0xFF));
        }
        return this;
    }
}
