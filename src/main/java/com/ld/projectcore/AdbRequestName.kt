package com.ld.projectcore

/**
 * Description: adb消息类型
 */
enum class AdbRequestName {
    /**
     * Constants are matched by name, so renaming one changes the message type seen elsewhere.
     */
    ADB_TRANSFER_FILE,

    /**平台重启操作*/
    ADB_REBOOT
}
