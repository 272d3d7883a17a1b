/*
 * Callback that receives ad entry batches; by default it ignores them.
 */
package com.ld.game.observer

import com.ld.game.entry.AppAdBean

interface AdGamePvUaListener {
    fun getAdGamePvUaData(datas: List<AppAdBean>) {}
}
