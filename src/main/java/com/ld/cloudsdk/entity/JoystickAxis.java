/*
 * One joystick axis reading: float position, axis code and player.
 */
package com.ld.cloudsdk.entity;

public class JoystickAxis {
    public float value;         // 摇杆值，浮点数
    public int axis;            // 摇杆键值
    public int playerId;        // 玩家ID
}
