// Stand-in for the third-party DDY cloud-phone SDK: order callbacks.
package com.zalrezo.ddysdk.order;

import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

public interface DdyOrderContract {
    interface TCallback<T> {
        void onSuccess(T data);

        void onFail(DdyOrderErrorConstants errorConstants, String errorMessage);
    }

    interface Callback {
        void onSuccess(Object data);

        void onFail(DdyOrderErrorConstants errorConstants, String errorMessage);
    }
}
