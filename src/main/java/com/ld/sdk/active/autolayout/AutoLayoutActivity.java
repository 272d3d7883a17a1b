package com.ld.sdk.active.autolayout;

import android.app.Activity;
import android.os.Bundle;

import com.ld.sdk.active.autolayout.utils.AutoUtils;

/** An activity whose pages are sized for the design width (AutoUtils). */
public class AutoLayoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoUtils.init(this);
    }
}
