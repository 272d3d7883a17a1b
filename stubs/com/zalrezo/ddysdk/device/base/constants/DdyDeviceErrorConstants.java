// Stand-in for the third-party DDY cloud-phone SDK: device command error codes.
package com.zalrezo.ddysdk.device.base.constants;

public enum DdyDeviceErrorConstants {
    DEVICE_NOT_FOUND
}
