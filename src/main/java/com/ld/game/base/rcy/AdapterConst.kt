/*
 * Defines two sets of constants for module kinds: lowercase string keys and integer view-type
 * codes, plus VIEW_FAULT. The sixteen integer codes are all distinct and together fill 1000
 * through 1015 with no gaps, so a new type needs a value outside that run to avoid a clash.
 * VIEW_FAULT, at -1, sits apart from them. All are compile-time constants, so their values are
 * inlined wherever they are used.
 */
package com.ld.game.base.rcy

const val MODULE_GAME_ABOUT = "module_game_about"
const val MODULE_GAME_DYNAMIC = "module_game_dynamic"
const val MODULE_GAME_MSG = "module_game_msg"
const val MODULE_GAME_OTHER_MSG= "module_game_other_msg"
const val MODULE_GAME_OPEN_SERVER = "module_game_open_server"
const val MODULE_GAME_OPEN_NOTICE = "module_game_open_notice"
const val MODULE_GAME_LOGO = "module_game_logo"
const val MODULE_GAME_RELATED = "module_game_related"
const val MODULE_GAME_GIFT = "module_game_gift"
const val MODULE_GAME_TOOL = "module_game_tool"
const val MODULE_GAME_ACTIVITY = "module_game_activity"
const val MODULE_GAME_TOP = "module_game_top"
const val MODULE_GAME_BESPEAK = "module_game_bespeak"

/**
 * The key and its type code use the MOULD spelling, so any lookup must match it exactly.
 */
const val MOULD_GAME_COMMENT = "mould_game_comment"
const val MODULE_GAME_BENEFIT="module_game_benefit"
const val MODULE_GAME_BIG_EVENT="module_game_big_event"


const val TYPE_MODULE_GAME_MSG = 1002
const val TYPE_MODULE_GAME_OTHER_MSG = 1009
const val TYPE_MODULE_GAME_OPEN_SERVER = 1006
const val TYPE_MODULE_GAME_OPEN_NOTICE = 1007
const val TYPE_MODULE_GAME_ABOUT = 1003
const val TYPE_MODULE_GAME_LOGO = 1008
const val TYPE_MODULE_GAME_RELATED = 1010
const val TYPE_MODULE_GAME_GIFT = 1011
const val TYPE_MODULE_GAME_TOOL = 1012
const val TYPE_MODULE_GAME_ACTIVITY = 1013
const val TYPE_MODULE_GAME_TOP = 1014
const val TYPE_MODULE_GAME_BESPEAK = 1015

const val TYPE_MOULD_GAME_COMMENT = 1000
const val TYPE_MODULE_GAME_BENEFIT = 1001
const val TYPE_MODULE_GAME_BIG_EVENT = 1004

const val TYPE_MODULE_GAME_DYNAMIC_EVENT=1005
const val VIEW_FAULT=-1
