// Stand-in for the vivo push client (push service not rebuilt): turning push on gives a register id of its own.
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class d_2 {
    public static d_2 instance;
    public f_2 config;
    public String regId;

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Supported on this device. */
    public boolean e() {
        return true;
    }

    /** Initialise with the config. */
    public void a(f_2 config) {
        this.config = config;
    }

    /** Turn push on: state 0 on success, 1 before initialise. */
    public void a(a_2 listener) {
        if (config == null) {
            listener.onStateChanged(1);
            return;
        }
        if (regId == null) {
            regId = "VIVO_" + UUID.randomUUID();
        }
        listener.onStateChanged(0);
    }

    /** Query the register id: fails with 1 until push was turned on. */
    public void a(com.vivo.push.j.a_2 listener) {
        if (regId == null) {
            listener.onFail(1);
        } else {
            listener.onSuccess(regId);
        }
    }

    public String c() {
        return "4.0.0";
    }

    /** Whether the client has a feature flag. */
    public boolean a(int feature) {
        return false;
    }
}
