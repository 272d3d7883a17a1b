// Stand-in for the push SDK's OPPO register callback: hands the OPPO register id on as the vendor token.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.thirdpush.oppo.helper.OppoPushHelper;

import com.heytap.msp.push.api.PushResultCallback;

public class OPushCallback implements PushResultCallback {
    @Override
    public void onRegister(int responseCode, String registerId) {
        Context context = OppoPushHelper.appContext;
        if (responseCode != 0 || context == null) {
            OppoPushHelper.sendException(context, String.valueOf(responseCode));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("token", registerId);
        bundle.putByte("platform", OppoPushHelper.getPlatformId(context));
        bundle.putInt("voip_status", OppoPushHelper.getVoipSupportStatus(context));
        JThirdPlatFormInterface.doAction(context, "action_rregister_ttoken", bundle);
    }
}
