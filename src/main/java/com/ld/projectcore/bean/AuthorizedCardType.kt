/*
 * Carries the list of borrow card types as integer codes.
 */
package com.ld.projectcore.bean

data class AuthorizedCardType(
    val myBorrowCardTypes: List<Int>
)
