/*
 * Same loading and result flow as BaseObserver, but implements Observer directly: onSubscribe
 * shows the loading prompt, onNext casts each value to T for handleResult, and onComplete or
 * onError call onFinish, the error path doing so before handleError.
 */
package com.smile.net.base;

import android.content.Context;

import io.reactivex.Observer;

public abstract class BaseSingleObserver<T extends BaseResult> implements ResultHandler<T>, Observer {

    public Context context = null;
    public boolean showLoading = false;
    public String message=null;

    public BaseSingleObserver( ) {
        super();
    }

    public BaseSingleObserver( Context context, boolean showLoading) {
        super();
        this.context = context;
        this.showLoading = showLoading;
    }

    public BaseSingleObserver( Context context, boolean showLoading, String message) {
        super();
        this.context = context;
        this.showLoading = showLoading;
        this.message=message;
    }

    protected void showLoadingDialog() {
        if (showLoading)
            onMessage(message);
    }

    /**
     * Calls onFinish whatever showLoading is, so onFinish runs on every completion and every
     * error.
     */
    protected void dismissLoadingDialog() {
        onFinish();
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        showLoadingDialog();
    }

    @Override
    public void onComplete() {
        dismissLoadingDialog();
    }

    //转为具体的结果类型后再处理
    @Override
    public void onNext(Object o) {
        onNext((T) o);
    }

    public void onNext(T result) {

        handleResult(result);
    }

    @Override
    public void onError(Throwable tr) {
       dismissLoadingDialog();
        handleError(tr);
    }
}
