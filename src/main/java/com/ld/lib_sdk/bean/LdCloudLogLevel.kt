/*
 * Defines five log levels, ordered from VERBOSE up to ERROR as declared.
 */
package com.ld.lib_sdk.bean

enum class LdCloudLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR;
}
