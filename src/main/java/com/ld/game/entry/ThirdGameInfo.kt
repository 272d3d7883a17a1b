/*
 * Data holder for a mutable list of package name prefixes; it defaults to empty but may be set to
 * null.
 */
package com.ld.game.entry

data class ThirdGameInfo(
    var tencentGamePackageNamePrefix: List<String>? = emptyList(),
)
