// Stand-in for the third-party DDY cloud-phone SDK: events of a media session.
package com.zalrezo.ddy.media.media.listener;

import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;

public interface IHwySDKListener {
    void actionCodeCallback(int code, String reason);

    void upPing(String ping);

    void autoRotateScreen(int orientation);

    void toExtendBuy(ExtendInfo extendinfo);

    void upCallPhone(String number);

    void upMessageInfo(String number, String body);

    void upClipboard(String text);

    void upFps(String fps);
}
