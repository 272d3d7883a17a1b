// Stand-in for the OPPO push SDK's register result callback.
package com.heytap.msp.push.api;

public interface PushResultCallback {
    void onRegister(int responseCode, String registerId);
}
