// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: hands on to the project's own copy in net.lucode.hackware.gamemodel.magicindicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class CommonPagerTitleView extends net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
        implements IMeasurablePagerTitleView {

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public interface OnPagerTitleChangeListener
            extends net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView.OnPagerTitleChangeListener {
    }
}
