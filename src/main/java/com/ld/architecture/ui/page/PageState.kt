package com.ld.architecture.ui.page

/**
 * 页面状态持有者：页面的 State 字段都放在其子类里，由 BaseStateActivity/BaseStateFragment 创建
 */
open class PageState : BaseViewModel()
