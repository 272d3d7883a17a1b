/*
 * Reads account binding fields from an SDK Session and asks the account API whether a face
 * verification is required. The binding checks are plain tests on Session fields.
 * checkFaceVerifyRisk answers asynchronously through RiskCheckCallback, and only when the login is
 * valid and the response is usable; otherwise it only shows a toast.
 */
package com.ld.projectcore.utils;

import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.CheckRiskBean;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestCallback;

public class RiskUtils {

    public interface RiskCheckCallback {
        void onResult(boolean needFaceVerify);
    }

    /**
     * A value of 3 counts as bound for both this check and isQqBound.
     */
    public static boolean isWxBound(Session session) {
        return session.isbindwxqq == 1 || session.isbindwxqq == 3;
    }

    public static boolean isQqBound(Session session) {
        return session.isbindwxqq == 2 || session.isbindwxqq == 3;
    }

    public static boolean hasMobile(Session session) {
        // Both null and empty text count as absent.
        return session.mobile != null && !session.mobile.equals("");
    }

    public static boolean hasRealName(Session session) {
        return session.realName != null && !session.realName.equals("");
    }

    public static void checkFaceVerifyRisk(RiskCheckCallback callback) {
        if (!UserSession.getInstance().isLoggedIn()) {
            ToastHelper.showToast("登录已失效，为了账号安全，请重新登录");
            return;
        }
        // The result is delivered in the SDK callback, not on return; a null callback is
        // tolerated.
        AccountApiImpl.getInstance().checkRisk(new RequestCallback<ApiResponse<CheckRiskBean>>() {
            @Override
            public void callback(ApiResponse<CheckRiskBean> apiResponse) {
                if (apiResponse != null && apiResponse.isSuccess()
                        && apiResponse.data != null && apiResponse.data.riskTypes != null) {
                    // Reports true as soon as any listed risk type equals PAY_FACE_VERIFICATION. A
                    // list without it, including an empty list, yields false.
                    for (String risk : apiResponse.data.riskTypes) {
                        if ("PAY_FACE_VERIFICATION".equals(risk)) {
                            if (callback != null) {
                                callback.onResult(true);
                            }
                            return;
                        }
                    }
                    if (callback != null) {
                        callback.onResult(false);
                    }
                } else {
                    // A failed or incomplete response shows a toast and never invokes the
                    // callback.
                    ToastHelper.showToastShort("网络异常，请切换网络或重置网络后重试");
                }
            }
        });
    }
}
