/*
 * Provides a StreamNotifies base that only writes each stream event, with any arguments, as a
 * debug line under one tag. Being open, it lets subclasses override chosen events and leave the
 * others logged.
 */
package com.ld.lib_sdk.callback

import com.ld.cloudsdk.callback.StreamNotifies
import com.ld.cloudsdk.entity.NetStatistic
import com.ld.lib_sdk.log.LdCLoudLog

open class DefaultStreamNotifies : StreamNotifies {
    private val tag = "DefaultStreamNotifies"
    override fun onNetStatistic(netStatistic: NetStatistic) {
        LdCLoudLog.d(tag, "onNetStatistic p0: $netStatistic")
    }

    override fun onFirstVideoFrame() {
        LdCLoudLog.d(tag, "onFirstVideoFrame")
    }

    override fun onNetworkStuck() {
        LdCLoudLog.d(tag, "onNetworkStuck")
    }

    /**
     * Stream errors are only logged at debug level; nothing is retried or rethrown.
     */
    override fun onStreamError(deviceHandle: Long, msg: String?) {
        LdCLoudLog.d(tag, "onStreamError handle $deviceHandle, msg $msg")
    }

    override fun onStreamStatus(statusCode: Long, msg: String?) {
        LdCLoudLog.d(tag, "onStreamStatus statusCode $statusCode, msg $msg")
    }

    override fun onNoOperation() {
        LdCLoudLog.d(tag, "onNoOperation")
    }

    override fun onStreamReady() {
        LdCLoudLog.d(tag, "onStreamReady")
    }
}
