/*
 * Base type for device-creation strategies: subclasses implement createDevice and report results
 * through the nullable onSuccess and onFailure callbacks, which the internal setters fill; if they
 * are unset, results go nowhere.
 */
package com.ld.lib_sdk.strategy

import com.ld.cloudsdk.Client
import com.ld.cloudsdk.Device
import com.ld.cloudsdk.entity.DeviceParam

abstract class CreateDeviceStrategy {
    
    var onSuccess: ((Device) -> Unit)? = null
    var onFailure: ((Long?, String?) -> Unit)? = null
    
    abstract fun createDevice(client: Client, deviceParam: DeviceParam)
    
    internal fun onSuccess(onSuccess: (Device) -> Unit) {
        this.onSuccess = onSuccess
    }
    
    internal fun onFailure(onFail: (Long?, String?) -> Unit) {
        this.onFailure = onFail
    }
    
}
