package com.ld.yunphone.bean;

/**
 * One layout style of the device list (big card, grids) and whether it is the chosen one.
 */
public class SudokuBean {
    private String styleName;
    private boolean checked;

    public SudokuBean(String styleName, boolean checked) {
        this.styleName = styleName;
        this.checked = checked;
    }

    public String getStyleName() {
        return styleName;
    }

    public boolean isChecked() {
        return checked;
    }
}
