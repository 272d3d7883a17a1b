package com.ld.projectcore.bean

/**
 * Type codes for lending; only TYPE_LEND and TYPE_END_RETURN are real states.
 */
const val TYPE_LEND = 1
const val TYPE_END_RETURN = 2
/**
 * Int.MAX_VALUE sits outside the real codes, so it cannot collide with them.
 */
const val TYPE_ERROR_STATE = Int.MAX_VALUE

/**
 * The server's answer listing the phones lent out; its fields come with the screens that read them.
 */
class AuthorizePhoneRsp(
    val records: List<Record>?,
    val total: Int?,
    val size: Int?,
    val current: Int?,
    val pages: Int?
)
