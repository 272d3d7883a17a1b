/*
 * Holds a clickable entry's scheme, display text and icon.
 */
package com.ld.game.entry

data class Click (
    var clickScheme: String,
    var content: String,
    var icon: String
)
