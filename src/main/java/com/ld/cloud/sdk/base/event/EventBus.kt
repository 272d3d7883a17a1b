/*
 * Shortcuts to the single bus.EventBus instance, so both packages share one stream.
 */
package com.ld.cloud.sdk.base.event

/** 与 bus.EventBus 同一条总线 */
object EventBus {
    @JvmStatic
    fun get(): com.ld.cloud.sdk.base.bus.EventBus = com.ld.cloud.sdk.base.bus.EventBus.getInstance()

    @JvmStatic
    fun getInstance(): com.ld.cloud.sdk.base.bus.EventBus = get()
}
