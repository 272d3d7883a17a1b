/*
 * Wraps a list of integer card type codes.
 */
package com.ld.projectcore.bean

data class MyCardType(
    val myCardTypes: List<Int>
)
