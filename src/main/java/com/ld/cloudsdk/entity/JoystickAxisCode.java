/*
 * Maps each joystick axis, including the two hat axes, to an int code from 0 to 7.
 */
package com.ld.cloudsdk.entity;

public enum JoystickAxisCode {
    kJoystickAxisLeftX(0),
    kJoystickAxisLeftY(1),
    kJoystickAxisRightX(2),
    kJoystickAxisRightY(3),
    kJoystickAxisL2(4),
    kJoystickAxisR2(5),
    kJoystickAxisHatX(6),       // 方向键x轴
    kJoystickAxisHatY(7);       // 方向键y轴

    public final int value;

    JoystickAxisCode(int value) {
        this.value = value;
    }

    /**
     * Linear scan; any code outside 0 to 7, such as 8, yields null.
     */
    public static JoystickAxisCode from(int value) {
        for (JoystickAxisCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
