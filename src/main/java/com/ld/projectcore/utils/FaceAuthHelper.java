/*
 * Runs one face verification for the signed-in user. It configures the face SDK and builds a
 * VerifyTask whose content is the capture's best frame, uploaded under a per-attempt task id. It
 * then queues the task and starts the queue. Each outcome is posted to the main looper, and only
 * success reaches the caller's callback.
 */
package com.ld.projectcore.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.zoloz.network.BackendNetworkHandler;
import com.alipay.zoloz.toyger.FaceCapture;
import com.ld.projectcore.login.UserSession;
import com.veldavan.face.FaceVerifyConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.HandlerChain;
import com.veldavan.face.network.request.VerifyRequest;
import com.veldavan.face.task.VerifyParams;
import com.veldavan.face.task.VerifyTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Face authentication of the signed-in user through the face SDK: the SDK's capture gives the best
 * frame, a VerifyTask uploads it and asks the server to verify it. Success reaches the callback on
 * the main thread; a failure shows the server's message.
 */
public class FaceAuthHelper {

    public interface FaceAuthCallback {
        void onSuccess();
    }

    public static void startFaceAuth(Activity activity, FaceAuthCallback callback) {
        UserSession session = UserSession.getInstance();
        // A null activity and a signed-out session both end here with a toast, and no task is
        // built.
        if (activity == null || !session.isLoggedIn()) {
            ToastHelper.showToast("登录已失效，为了账号安全，请重新登录");
            return;
        }
        // The context and the network handler are set on SDK singletons before the task is built.
        FaceVerifyConfig.getInstance().setContext(activity.getApplicationContext());
        HandlerChain.getInstance().setFirst(new BackendNetworkHandler());
        OSSConfig oss = new OSSConfig();
        // The upload endpoint is the backend.url system property, or a built-in default, followed
        // by face/oss.
        oss.endpoint = System.getProperty("backend.url", "https://face.app.example/") + "face/oss";

        // User id, a hyphen and the current milliseconds, e.g. 42-1000; it is passed again with
        // the frame and put in the extras.
        String taskId = session.getUserId() + "-" + System.currentTimeMillis();
        VerifyParams params = new VerifyParams(taskId, session.getToken()).setRequest(new VerifyRequest());
        params.addContentFile(0, taskId, "face.jpg", FaceCapture.captureBestFrame(), oss);
        Map<String, Object> extras = new HashMap<>();
        extras.put("taskId", taskId);
        extras.put("uid", session.getUserId());
        VerifyTask task = new VerifyTask().setVerifyParams(params).setExtras(extras);
        task.setPriority(VerifyTask.HIGH_PRIORITY);
        VerifyTask.enqueue(task);

        // The SDK's callbacks are posted here, so toasts and the caller's callback run on the main
        // thread.
        Handler main = new Handler(Looper.getMainLooper());
        VerifyTask.startNext(new VerifyTask.VerifyCallbackAdapter() {
            @Override
            public void onSuccess() {
                // A null callback still gets the success toast.
                main.post(() -> {
                    ToastHelper.showToast("人脸认证成功");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onNextVerify(int code, String msg) {
                // Verification-step and validation failures show the server's message as it is;
                // server and other errors below add a fixed prefix.
                main.post(() -> ToastHelper.showToast(msg));
            }

            @Override
            public void onValidateFail(String code, String msg, String bizData) {
                main.post(() -> ToastHelper.showToast(msg));
            }

            @Override
            public void onServerError(String errorCode, String errorMsg) {
                main.post(() -> ToastHelper.showToast("人脸认证失败：" + errorMsg));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                main.post(() -> ToastHelper.showToast("人脸认证失败：" + errorMsg));
            }
        });
    }
}
