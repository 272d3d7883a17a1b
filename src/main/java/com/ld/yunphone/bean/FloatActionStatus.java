package com.ld.yunphone.bean;

/**
 * Tells whether the floating button is at rest or being dragged.
 */
public enum FloatActionStatus {
    NORMAL,/*正常*/
    MOVE/*移动*/
}
