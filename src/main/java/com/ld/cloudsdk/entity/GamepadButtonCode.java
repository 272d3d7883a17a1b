/*
 * Maps each gamepad button to a fixed int code from 0 to 12, and back again through from.
 */
package com.ld.cloudsdk.entity;

public enum GamepadButtonCode {
    kGamepadButtonA(0),
    kGamepadButtonB(1),
    kGamepadButtonX(2),
    kGamepadButtonY(3),
    kGamepadButtonL1(4),
    kGamepadButtonR1(5),
    kGamepadButtonL2(6),
    kGamepadButtonR2(7),
    kGamepadButtonThumbL(8),
    kGamepadButtonThumbR(9),
    kGamepadButtonSelect(10),
    kGamepadButtonStart(11),
    kGamepadButtonMode(12);

    public final int value;

    GamepadButtonCode(int value) {
        this.value = value;
    }

    /**
     * Scans all constants linearly, so an unknown code such as 13 or -1 returns null and callers
     * must check before use.
     */
    public static GamepadButtonCode from(int value) {
        for (GamepadButtonCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
