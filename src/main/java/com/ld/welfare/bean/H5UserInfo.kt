/*
 * Immutable holder for a user's uid, token and user name.
 */
package com.ld.welfare.bean

data class H5UserInfo(val uid: String, val token: String, val user_name: String)
