/*
 * Subscriber-side twin of BaseObserver built on base class c: a() shows the loading prompt, each
 * onNext value reaches handleResult as T, and onComplete or onError end with onFinish, errors then
 * being mapped to toasts by handleError.
 */
package com.smile.net.base;

import android.content.Context;

public abstract class BaseSubscriber<T extends BaseResult> extends io.reactivex.subscribers.c implements ResultHandler<T> {
    public Context context = null;
    public boolean showLoading = false;
    public String message=null;

    public BaseSubscriber( ) {
        super();
    }

    public BaseSubscriber( Context context,boolean showLoading) {
        super();
        this.context = context;
        this.showLoading = showLoading;
    }

    public BaseSubscriber( Context context, boolean showLoading, String message) {
        super();
        this.context = context;
        this.showLoading = showLoading;
        this.message=message;
    }

    @Override
    protected void a() {
        super.a();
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



    protected void showLoadingDialog() {
        if (showLoading)
            onMessage(message);
    }

    protected void dismissLoadingDialog() {
        onFinish();
    }
}
