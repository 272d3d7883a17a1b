/*
 * Mutable pair of a BadgeAnchor and an integer offset from it, used to place a badge; the values
 * are only stored and returned, with no checks.
 */
package net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgePosition {
    private BadgeAnchor anchor;         // 指定的位置
    private int offset;                 // 偏移量

    public BadgePosition(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        this.anchor = anchor;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
