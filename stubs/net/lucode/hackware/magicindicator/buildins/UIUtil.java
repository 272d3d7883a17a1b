// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: hands on to the project's own copy in net.lucode.hackware.gamemodel.magicindicator.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return net.lucode.hackware.gamemodel.magicindicator.buildins.UIUtil.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return net.lucode.hackware.gamemodel.magicindicator.buildins.UIUtil.getScreenWidth(context);
    }
}
