// Stand-in for the third-party DDY cloud-phone SDK: media callbacks.
package com.zalrezo.ddysdk.device.media;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;

public interface DdyDeviceMediaContract {
    interface Callback {
        void success(Object data);

        void failuer(DdyDeviceErrorConstants errcode, String errmsg);
    }
}
