/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.ld.cloud.sdk.base.base

interface ActionCallback {
    fun onCallback()
}
