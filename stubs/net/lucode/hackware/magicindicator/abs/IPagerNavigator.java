// Stand-in for MagicIndicator (not served): the navigator a MagicIndicator shows.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void onAttachToMagicIndicator();
}
