package net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that knows where its content (the text) sits inside it.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
