/*
 * Application delegate whose onCreate does process-wide setup only in the main process. After the
 * base class setup it records whether the device is an emulator, installs a Gson that does not
 * escape HTML, and initialises channel data. It then conditionally starts stats reporting and the
 * SDKs, and finally runs CloudDiskHelper.init and UnicornUtil.config.
 */
package com.ld.dianquan;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.GsonBuilder;
import com.ld.mine.glide.UnicornUtil;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.utils.AppInitializer;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.GuideUtils;
import com.ld.yunphone.cloudtools.CloudDiskHelper;

public class App extends BaseApplication {

    public App(final Application application, final int processNameLength, final boolean isUiProcess, final long
            appBeginTime, final long magicPoint, final Intent intent) {
        super(application, processNameLength, isUiProcess, appBeginTime, magicPoint, intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        boolean isMainProcess = AppInitializer.isMainProcess(getApplication());
        // Other processes stop here, after only the base class setup.
        if (!isMainProcess) {
            return;
        }
        isEmulator = DeviceInfoUtils.isEmulator();
        GsonUtils.setGsonDelegate(new GsonBuilder().disableHtmlEscaping().create());
        ChannelHelper.init();
        // This flag is read only after ChannelHelper.init() has run, and stats start only for such
        // a channel on a non-emulator device.
        boolean channel = ChannelHelper.isStatChannel;
        if (channel && !isEmulator) {
            StatReporter.getInstance().initBaiduAction(getApplication());
        }
        boolean showDialog = GuideUtils.isShowDialog();
        if (!showDialog) {
            AppInitializer.initSdks(getApplication());
        }
        CloudDiskHelper.init();
        UnicornUtil.config(getApplication());
    }

}
