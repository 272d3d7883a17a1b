// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: hands on to the project's own copy in net.lucode.hackware.gamemodel.magicindicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView extends net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
}
