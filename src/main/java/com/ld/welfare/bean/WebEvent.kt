/*
 * Immutable wrapper carrying a single event name string.
 */
package com.ld.welfare.bean

data class WebEvent(val event:String) {
}
