/*
 * Names the virtual keys and their string codes, with fromCode turning a code back into a key.
 */
package com.ld.projectcore.bean;

/**
 * 虚拟键类型
 */
public enum VirtualKeyType {
    PRE("pre"),     // 返回上一帧
    NEXT("next"),   // 去下一帧
    SWITCH("switch"), // 切换
    BACK("back"),   // 返回
    HOME("home"),   // 回到桌面
    MENU("menu"),   // 菜单
    EXIT("exit");   // 退出游戏

    private final String code;

    VirtualKeyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Linear, case-sensitive match on code: "back" gives BACK, while "Back", an unknown code or
     * null gives null.
     */
    public static VirtualKeyType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (VirtualKeyType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
