package net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the titles: gets the titles' positions and the pager's scroll.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
