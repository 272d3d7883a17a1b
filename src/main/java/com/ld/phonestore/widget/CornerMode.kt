package com.ld.phonestore.widget

/** Which ends of a progress bar are rounded. */
enum class CornerMode {
    NONE, LEFT_ROUND, RIGHT_ROUND, BOTH_ROUND
}
