package com.ld.game.base.rcy

/**
 * Every receiver shares the same constant tag, letting all exposure logs be filtered together.
 */
val Any.logTag: String
    get() = "Exposure曝光"
