package com.ld.dianquan;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's Application: Tinker's shell, which creates App (its application-like delegate) and hands it
 * attachBaseContext and onCreate.
 */
public class AppShell extends TinkerApplication {

    public AppShell() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.ld.dianquan.App", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
