// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: hands on to the project's own copy in net.lucode.hackware.gamemodel.magicindicator.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;

public class MagicIndicator extends net.lucode.hackware.gamemodel.magicindicator.MagicIndicator {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
