/*
 * One gamepad button event: press or release, button code and player.
 */
package com.ld.cloudsdk.entity;

public class GamepadButton {
    public boolean pressed;     // 按下或抬起
    public int button;          // 按键键值
    public int playerId;        // 玩家ID
}
