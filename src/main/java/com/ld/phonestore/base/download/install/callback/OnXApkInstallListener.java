/*
 * Receives XAPK unpacking progress and a final status code with the file path or error message.
 */
package com.ld.phonestore.base.download.install.callback;

public interface OnXApkInstallListener {
    int SUCCESS = 0;
    int SILENT_INSTALL = 1;
    int FAIL = -1;

    //0:解压成功，1:需手动安装，-1:解压失败
    void callback(int statusCode, String path, String errMsg);

    //解压过程进度
    void callback(int unZipProgress);
}
