package com.ld.projectcore.bean

/**
 * 记录当前设备键盘信息
 * */
data class DeviceKeyBoardBean(
    val IMEIsActive: Boolean = false,
    val inputType: Int? = null,      //输入框类型 InputType.TYPE_CLASS_NUMBER  TYPE_CLASS_TEXT
    val imeOptions: Int? = null,     //IME_ACTION_SEARCH
    val packageName: String? = null
)
