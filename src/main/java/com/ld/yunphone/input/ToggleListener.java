/*
 * Callback reporting a switch's new on or off state.
 */
package com.ld.yunphone.input;

public interface ToggleListener {

    void onToggled(boolean on);
}
