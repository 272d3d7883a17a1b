// Stand-in for XPopup (not served): where an attached popup sits against its anchor view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top, Bottom
}
