/*
 * Adapts an RxJava observer to ResultHandler: a() shows the loading prompt, each onNext value goes
 * to handleResult as T, and both onComplete and onError end with onFinish through
 * dismissLoadingDialog.
 */
package com.smile.net.base;

import android.content.Context;

public abstract class BaseObserver<T extends BaseResult> extends io.reactivex.observers.d implements ResultHandler<T> {

    public Context context = null;
    public boolean showLoading = false;
    public String message=null;

    public BaseObserver() {
        super();
    }

    public BaseObserver(Context context,boolean showLoading) {
        super();
        this.context = context;
        this.showLoading = showLoading;
    }

    public BaseObserver(Context context, boolean showLoading, String message) {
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
       // Loading is dismissed before handleError, so onFinish runs ahead of the error toast.
       dismissLoadingDialog();
        handleError(tr);
    }



    /**
     * Calls onMessage only when showLoading is true; message stays null if the two-argument
     * constructor was used.
     */
    protected void showLoadingDialog() {
        if (showLoading)
            onMessage(message);
    }

    protected void dismissLoadingDialog() {
        onFinish();
    }
}
