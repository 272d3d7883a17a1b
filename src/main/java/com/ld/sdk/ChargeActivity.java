package com.ld.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.ui.PayDialog2;

/** The charge page as its own screen: shows the cashier for the charge PayApiImpl holds and closes with it. */
public class ChargeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayDialog2 dialog = new PayDialog2(this);
        dialog.setOnDismissListener(d -> finish());
        dialog.show2(this, PayApiImpl.getInstance().getChargeInfo());
    }
}
