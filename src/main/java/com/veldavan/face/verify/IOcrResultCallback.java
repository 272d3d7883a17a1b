/*
 * A callback that receives a name, a number and front and back image bytes. It also supplies the
 * biz id, the OSS config, the UI listener and an activity class, and sends a result on exit.
 */
package com.veldavan.face.verify;

import android.app.Activity;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.OSSConfig;

public interface IOcrResultCallback {
    void init();
    String getBizId();
    OSSConfig getOSSConfig();
    void updateOcrInfo(String name, String num);
    void updateFrontBitmap(byte[] data);
    void updateBackBitmap(byte[] data);
    void sendResAndExit(String res);
    boolean needUseOss();
    Class<? extends Activity> getFaceVerifyClazz();
    IDTUIListener getUiCustomListener();
}
