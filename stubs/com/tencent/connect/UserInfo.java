// Stand-in for the QQ open SDK (a sign-in service, not rebuilt): no QQ server exists here, so the profile request answers an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ登录服务不可用", "no QQ sign-in service"));
    }
}
