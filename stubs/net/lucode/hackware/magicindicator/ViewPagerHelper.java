// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: hands on to the project's own copy in net.lucode.hackware.gamemodel.magicindicator.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
