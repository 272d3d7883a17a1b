// Stand-in for the QQ open SDK (a sign-in service, not served): the members the code calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
