/*
 * Holds app-wide constants, including a data directory that is fixed once at class load: a
 * "dianquan" folder on external storage when the SD card is enabled, otherwise the app's internal
 * files directory.
 */
package com.ld.dianquan.base;

import android.os.Environment;

import com.ld.dianquan.App;
import com.blankj.utilcode.util.SDCardUtils;

/**
 * 全局常量类
 */

public class Contans {

    public static final int LOGIN_SUCCEED_CODE = 10001;     //登陆成功code
    public static final int SORT_SIZE = 10;                     //标签显示排序
    public static final String LABELLIST = "labelList";     //选中标签缓存key
    public static final int REQUEST_IMAGE_SELECT = 0xfb;

    public static final String DIANQUAN_DIR = SDCardUtils.isSDCardEnableByEnvironment() ? Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/dianquan" :
            App.getsInstance().getFilesDir().getAbsolutePath();
}
