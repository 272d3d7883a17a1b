// Stand-in for the third-party DDY cloud-phone SDK: device command callbacks.
package com.zalrezo.ddysdk.device.command;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;

public interface DdyDeviceCommandContract {
    interface Callback<T> {
        void success(T data);

        void failuer(DdyDeviceErrorConstants errorConstants, String errorMsg);
    }

    interface ScreenCap {
        interface IView {
            void updateScreenCap(long orderId, byte[] bytes);

            void updateScreenCapFailure(long orderId, DdyDeviceErrorConstants errorConstants, String errorMsg);
        }
    }
}
