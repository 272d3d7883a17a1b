/*
 * Bridges the OCR flow's callback interface onto the shared singletons. Reads such as the session
 * id, OSS settings, the OSS preference and the UI listener come from FaceVerifyConfig. State
 * changes, recognized text, captured images and the final result are pushed into VerifyController.
 * The adapter keeps no state, so each call reflects what those singletons hold at that moment.
 */
package com.veldavan.face.ocr;

import android.app.Activity;

import com.veldavan.face.FaceVerifyConfig;
import com.veldavan.face.VerifyController;
import com.veldavan.face.WorkState;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ui.ToygerPortActivity;
import com.veldavan.face.verify.IOcrResultCallback;

public class OcrCallbackAdapter implements IOcrResultCallback {
    @Override
    public void init(){
        // Puts the shared controller back into WorkState.INIT.
        VerifyController.getInstance().setWorkState(WorkState.INIT);
    }
    @Override
    public String getBizId() {
        return FaceVerifyConfig.getInstance().getSessionId();
    }

    @Override
    public OSSConfig getOSSConfig() {
        return FaceVerifyConfig.getInstance().getOssConfig();
    }

    @Override
    public void updateOcrInfo(String name,String num) {
        // A new OCRInfo is built on each call, so the controller receives a distinct object for
        // every name and number pair.
        OCRInfo info = new OCRInfo();
        info.name = name;
        info.num = num;
        VerifyController.getInstance().updateOcrInfo(info);
    }

    @Override
    public void updateFrontBitmap(byte[] data) {
        VerifyController.getInstance().updateFrontBitmap(data);
    }

    @Override
    public void updateBackBitmap(byte[] data) {
        VerifyController.getInstance().updateBackBitmap(data);
    }

    @Override
    public void sendResAndExit(String res){
        // The result is forwarded with an empty string as the controller's second argument.
        VerifyController.getInstance().sendResAndExit(res,"");
    }

    @Override
    public boolean needUseOss() {
        return FaceVerifyConfig.getInstance().isUseOssAsPossible();
    }

    @Override
    public Class<? extends Activity> getFaceVerifyClazz() {
        // This is the same activity class regardless of configuration.
        return ToygerPortActivity.class;
    }

    @Override
    public IDTUIListener getUiCustomListener() {
        return FaceVerifyConfig.getInstance().getUiListener();
    }
}
