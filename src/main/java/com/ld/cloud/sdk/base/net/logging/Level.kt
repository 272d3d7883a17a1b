/*
 * How much HttpLogger logs; NONE passes requests through unlogged.
 */
package com.ld.cloud.sdk.base.net.logging

enum class Level {
    NONE, BASIC, HEADERS, BODY
}
