/*
 * Another way in to a tagged bus.EventBus subscription: set the action, then subscribe.
 */
package com.ld.cloud.sdk.base.bus

object RxBus {
    @JvmStatic
    fun toSubscribe(tag: String) = EventBus.Subscription<Any?>(tag)
}
