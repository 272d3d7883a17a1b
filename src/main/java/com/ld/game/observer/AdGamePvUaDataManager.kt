/*
 * Keeps one process-wide list of listeners and hands each batch of ad entries to every registered
 * listener, in registration order. Registering the same listener twice adds it only once, and all
 * three calls silently swallow any exception.
 */
package com.ld.game.observer

import com.ld.game.entry.AppAdBean

object AdGamePvUaDataManager {
    private val mAdGamePvUaEvent = mutableListOf<AdGamePvUaListener>()

    @JvmStatic
    fun register(event: AdGamePvUaListener) {
        try {
            if (!mAdGamePvUaEvent.contains(event)) {
                mAdGamePvUaEvent.add(event)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun unregister(event: AdGamePvUaListener) {
        try {
            if (mAdGamePvUaEvent.contains(event)) {
                mAdGamePvUaEvent.remove(event)
            }
        } catch (e: Exception) {
        }
    }

    fun getAdGamePvUaData(datas: List<AppAdBean>) {
        try {
            // The try wraps the whole loop, so an exception from one listener stops delivery of
            // that batch to every listener after it.
            for (register in mAdGamePvUaEvent) {
                register.getAdGamePvUaData(datas)
            }
        } catch (e: Exception) {
        }
    }

}
