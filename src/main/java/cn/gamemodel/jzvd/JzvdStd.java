package cn.gamemodel.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The game library's standard player: the served cn.jzvd.JzvdStd plus the hideShrink flag that
 * com.ld.commonlib.view.JzVideoView reads (when set, fullscreen play starts muted and
 * changeBackground clears the play layout's background).
 */
public class JzvdStd extends cn.jzvd.JzvdStd {
    public boolean hideShrink;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
