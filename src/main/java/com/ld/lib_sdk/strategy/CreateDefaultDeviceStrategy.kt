/*
 * Adds nothing to CreateBaseDeviceStrategy: creating a device goes straight to the base flow with
 * the parameters as given.
 */
package com.ld.lib_sdk.strategy

import com.ld.cloudsdk.Client
import com.ld.cloudsdk.entity.DeviceParam

class CreateDefaultDeviceStrategy : CreateBaseDeviceStrategy() {
    
    private val tag = "CreateDefaultDeviceStrategy"
    
    override fun createDevice(client: Client, deviceParam: DeviceParam) {
        super.createDevice(client, deviceParam)
    }
    
}
