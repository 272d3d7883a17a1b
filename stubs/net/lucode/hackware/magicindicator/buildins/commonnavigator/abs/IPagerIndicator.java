// Stand-in for MagicIndicator's IPagerIndicator: told which title span is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onSelected(int left, int right);
}
