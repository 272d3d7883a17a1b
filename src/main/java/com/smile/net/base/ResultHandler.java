/*
 * Default handling mixed into the observer base classes: handleResult passes successful results to
 * onSuccess, counts invalid-token results to throttle refresh broadcasts, and toasts other
 * failures, while handleError maps a Throwable to an ErrorType and toasts its text. onMessage and
 * onFinish are empty hooks for callers to override. Toasts and broadcasts use the application
 * context from AppGlobals, and the refresh counter and timestamp live in NetConstants, shared by
 * every handler.
 */
package com.smile.net.base;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.smile.net.AppGlobals;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public interface ResultHandler<T extends BaseResult> {

    /**
     * 成功处理，由子类处理
     */
    void onSuccess(T result);

    /**
     * 请求结束时调用，可以在调用页面中覆盖此方法
     */
    default void onFinish(){
    }
    /**
     * 开始进行网络请求，可以在调用页面覆盖此方法，对请求进提示
     *
     */
    default void onMessage(String message){
        if (TextUtils.isEmpty(message))
        {

        }
    }

    /**
     * 默认的处理请求
     */
    default void handleResult(T result) {
        if (result.success()) {
            // Exceptions from onSuccess are printed and not rethrown, so they do not propagate out
            // of the observer's onNext.
            try {
                onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (result.tokenInvalid())//判断token是否合法有效
            {
                long count = NetConstants.refreshCount.incrementAndGet();//刷新token次数
                // Increment and read are a single call, so only one result sees a count of 1.
                if (1 == count) {
                    NetConstants.lastRefreshTime.set(System.currentTimeMillis());
                    sendTokenRefreshBroadcast();
                } else if (count > 1) {//加入间隔一秒，如果超过一秒没有变化就再次去刷新token
                    // Later invalid results broadcast only if more than 1000 ms passed since the
                    // last recorded one; results at 0, 400 and 1600 ms broadcast at 0 and 1600,
                    // while 0, 400 and 800 broadcast only at 0, because every result moves the
                    // timestamp.
                    if (System.currentTimeMillis() - NetConstants.lastRefreshTime.get() > NetConstants.TOKEN_REFRESH_INTERVAL_MS) {
                        sendTokenRefreshBroadcast();
                    }
                    NetConstants.lastRefreshTime.set(System.currentTimeMillis());//更新时间
                }
            } else
            {
                // Failures not about the token show the server message, guarded so a toast failure
                // cannot escape handleResult.
                try {
                    showResultError(result);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    default void showResultError(T result) {
        String msg=result.getMsg();
        // Falls back to the fixed text when the server message is null or empty.
        if (TextUtils.isEmpty(msg)){
            Toast.makeText(AppGlobals.getContext(),NetConstants.SERVER_DATA_ERROR_MESSAGE,Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(AppGlobals.getContext(),msg,Toast.LENGTH_SHORT).show();
        }

    }

    default void sendTokenRefreshBroadcast() {
        // Receivers must register for AppGlobals.getTokenAction(); the extra carries the
        // TOKEN_REFRESH name under the TOKEN_INVALID_TAG name.
        Intent intent = new Intent(AppGlobals.getTokenAction());
        intent.putExtra(TokenType.TOKEN_INVALID_TAG.getName(), TokenType.TOKEN_REFRESH.getName());
        AppGlobals.getContext().sendBroadcast(intent);
    }

    /**
     * 处理请求错误
     */
    default void handleError(Throwable t) {
        // Checks run in order and the first match wins; SocketTimeoutException is an
        // InterruptedIOException, so it maps to CONNECT_TIMEOUT.
        if (t instanceof HttpException) {//服务器异常
            showErrorToast(ErrorType.SERVICE_ERROR);
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) { //连接错误
            showErrorToast(ErrorType.CONNECT_ERROR);
        } else if (t instanceof InterruptedIOException) {//超时
            showErrorToast(ErrorType.CONNECT_TIMEOUT);
        } else if (t instanceof JsonParseException
                || t instanceof JSONException
                || t instanceof ParseException) {//解析错误
            showErrorToast(ErrorType.PARSE_ERROR);
        } else {//未知错误
            showErrorToast(ErrorType.UNKNOWN_ERROR);
        }
    }

    default void showErrorToast(ErrorType errorType) {


        // UNKNOWN_ERROR falls to default with the generic text.
        switch (errorType) {
            case SERVICE_ERROR:
                Toast.makeText(AppGlobals.getContext(), NetConstants.SERVER_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                break;
            case CONNECT_ERROR:
                Toast.makeText(AppGlobals.getContext(), NetConstants.NETWORK_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                break;
            case CONNECT_TIMEOUT:
                Toast.makeText(AppGlobals.getContext(), NetConstants.TIMEOUT_MESSAGE, Toast.LENGTH_SHORT).show();
                break;
            case PARSE_ERROR:
                Toast.makeText(AppGlobals.getContext(), NetConstants.PARSE_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(AppGlobals.getContext(), NetConstants.UNKNOWN_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
