/*
 * Pairs one Click with one CphTrial in a single mutable holder.
 */
package com.ld.game.entry

data class Data (
    var click: Click,
    var cphTrial: CphTrial
)
