// Stand-in for the third-party DDY cloud-phone SDK: the media session of a cloud phone; it shows no picture, and keys go to the in-memory phone.
package com.zalrezo.ddysdk.device.media;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrezo.ddy.media.bean.DdyUserInfo;
import com.zalrezo.ddy.media.media.listener.IHwySDKListener;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;

public class DdyDeviceMediaHelper {
    private DdyUserInfo userInfo;
    private IHwySDKListener listener;
    private long playing = -1;
    private String imeType;

    public DdyDeviceMediaHelper(Context context) {
    }

    public boolean init(DdyUserInfo userInfo, IHwySDKListener listener, ViewGroup videoContainer, boolean isLandscape) {
        this.userInfo = userInfo;
        this.listener = listener;
        return userInfo != null && videoContainer != null;
    }

    public void setPullStreamRate(String rate, String h265Rate) {
    }

    public void setImeType(String imeType) {
        this.imeType = imeType;
    }

    public void playMedia(long orderId, String ucid, String token, DdyDeviceMediaContract.Callback callback) {
        if (userInfo == null) {
            callback.failuer(DdyDeviceErrorConstants.DEVICE_NOT_FOUND, "not init");
            return;
        }
        playing = orderId;
        callback.success(null);
    }

    public void changeMedia(long orderId, String ucid, String token, DdyDeviceMediaContract.Callback callback) {
        playMedia(orderId, ucid, token, callback);
    }

    public void doKeyEvent(long orderId, int keyCode) {
        synchronized (DdyDeviceCommandHelper.getInstance()) {
            DdyDeviceCommandHelper.getInstance().phone(orderId).keys.add(keyCode);
        }
    }

    public void uninit() {
        playing = -1;
        listener = null;
    }
}
