/*
 * Wraps one optional Cmd string, which stays null unless given.
 */
package com.ld.projectcore.bean

data class CmdTypeBean(
        val Cmd: String? = null
)
