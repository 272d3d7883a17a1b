/*
 * Base presenter that runs RxJava requests and drives an MvpView through loading, content, empty
 * and error states. Each request's Disposable goes into a lazily created CompositeDisposable, and
 * its outcome reaches both a caller callback and the view as its RequestConfig directs.
 * requestData judges BaseBean responses by their code; requestCached goes through QueryFacade for
 * PhoneRsp results. Call detachView when the view goes away: it clears subscriptions, destroys the
 * model and drops the references.
 */
package com.ld.projectcore.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.cache.CacheStrategy;
import com.ld.projectcore.cache.QueryFacade;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.listener.QueryListener;
import com.ld.projectcore.net.SmileException;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class BasePresenter<M extends Model, V extends MvpView> implements Presenter {
    protected M model;
    protected V view;
    protected CompositeDisposable disposables;
    /**
     * Set before any constructor body runs; getClass() gives the runtime subclass, so log lines
     * carry the concrete presenter's name.
     */
    protected final String tag = getClass().getSimpleName();

    public BasePresenter(M model, V view) {
        Preconditions.checkNotNull(model, "%s cannot be null", Model.class.getName());
        Preconditions.checkNotNull(view, "%s cannot be null", MvpView.class.getName());
        this.model = model;
        this.view = view;

        // onCreate runs last but still inside this constructor, so a subclass override runs before
        // the subclass's own field initializers and constructor body.
        onCreate();
    }

    public BasePresenter(V view) {
        Preconditions.checkNotNull(view, "%s cannot be null", MvpView.class.getName());
        this.view = view;

        onCreate();
    }

    public BasePresenter() {
        onCreate();
    }


    @Override
    public void detachView() {
        // Clearing first stops pending requests before view is nulled below.
        clearDisposables();//销毁订阅关系
        if (model != null) {
            model.onDestroy();//销毁M层
        }
        model = null;//释放引用关系
        view = null;//释放引用关系
        disposables = null;//释放引用关系
    }

    /**
     * Queries through QueryFacade with the given cache strategy, parsing the body as PhoneRsp. The
     * Disposable is tracked so detachView can cancel it.
     */
    public void requestCached(CacheStrategy strategy, Observable<ResponseBody> observable, RequestConfig config, QueryCallback<PhoneRsp> callback) {
        Disposable disposable = QueryFacade.querySingle(strategy, observable, PhoneRsp.class, new QueryListener() {
            @Override
            public void onStart() {
                if (config.showPlaceholder) {
                    view.showLoadingViewPlaceHolder();
                }
                if (config.showProgress) {
                    view.showProgressDialogView(config.progressText);
                }
            }

            @Override
            public void done(Object o, QueryModel queryModel, Throwable throwable) {
                handleDone((PhoneRsp) o, queryModel, throwable);
            }

            public void handleDone(PhoneRsp rsp, QueryModel queryModel, Throwable error) {
                if (config.showProgress) {
                    view.hideProgressDialogView();
                }
                // On success the callback runs, then the content view shows. Clearing
                // showPlaceholder makes later requests reusing this config skip the placeholders
                // it gates.
                if (error == null) {
                    callback.onResult(rsp, queryModel);
                    view.showContentView();
                    config.showPlaceholder = false;
                } else {
                    logError("queryYunList error", error);
                    String errorMsg = error.getMessage();
                    String errorText = config.errorText;
                    // A non-empty throwable message replaces config.errorText, e.g. "timeout" is
                    // shown instead of the default text.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        errorText = errorMsg;
                    }
                    if (error instanceof SmileException) {
                        String errorCode = ((SmileException) error).getCode();
                        // Code "-3332" counts as an empty result: the callback gets null data, and
                        // the empty placeholder shows whatever showPlaceholder says.
                        if (errorCode.equals("-3332")) {
                            callback.onResult(null, queryModel);
                            view.showEmptyViewPlaceHolder(config.emptyText);
                        } else {
                            // Other server codes go to the callback, always show the error
                            // placeholder and are passed to UserSession.
                            callback.onError(errorCode, errorMsg);
                            view.showErrorViewPlaceHolder(errorText);
                            UserSession.getInstance().handleAuthError(errorCode, errorMsg);
                        }
                    } else {
                        // Non-SmileException errors use code "-1" and show the raw message, not
                        // errorText, only when showPlaceholder is set.
                        callback.onError("-1", errorMsg);
                        if (config.showPlaceholder) {
                            view.showErrorViewPlaceHolder(errorMsg);
                        }
                    }
                }
            }
        });
        addDisposable(disposable);
    }

    /**
     * The upstream runs on the io scheduler and results arrive on the Android main thread, where
     * handleResult or handleError update the view.
     */
    public <T> void requestData(Observable<BaseBean<T>> observable, RequestConfig config, RequestCallback2<BaseBean<T>> callback) {
        // doOnSubscribe sits after subscribeOn, so showLoading runs on the thread calling
        // requestData. If handleResult throws, RxJava's lambda observer passes the exception to
        // handleError.
        Disposable disposable = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(
                        upstream ->
                                showLoading(config, upstream)
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response ->
                        handleResult(config, callback, response), throwable ->
                        handleError(callback, config, throwable)
                );
        addDisposable(disposable);
    }

    private void showLoading(RequestConfig config, Disposable disposable) throws Exception {
        if (config.showPlaceholder) {
            view.showLoadingViewPlaceHolder();
        }
        if (config.showProgress) {
            view.showProgressDialogView(config.progressText);
        }
    }

    /**
     * Every branch hides the progress dialog first. A null response counts as success with no
     * data, code "0" as success, and any other code, null included, as a server error.
     */
    private void handleResult(RequestConfig config, RequestCallback2 callback, BaseBean response) throws Exception {
        if (config.showProgress) {
            view.hideProgressDialogView();
        }
        if (response == null) {
            callback.onSuccess(null);
            if (config.showPlaceholder) {
                view.showEmptyViewPlaceHolder(config.emptyText);
            }
        } else {
            String code = response.code;
            if(TextUtils.equals("0",code)){
                callback.onSuccess(response);
                if (config.showPlaceholder) {
                    // Emptiness is judged from data's string form. An empty list prints "[]" and
                    // gets the empty placeholder; a one-item list gets the content view.
                    if (response.data == null || response.data.toString().isEmpty() || response.data.toString().equals("[]")) {
                        view.showEmptyViewPlaceHolder(config.emptyText);
                    } else {
                        view.showContentView();
                    }
                }
            }else {
                // The placeholder falls back to config.errorText when the server message is empty.
                String errorMsg = response.getRealMSg();
                callback.onError(code, errorMsg);
                UserSession.getInstance().handleAuthError(code, errorMsg);
                if (config.showPlaceholder) {
                    view.showErrorViewPlaceHolder(TextUtils.isEmpty(errorMsg) ? config.errorText : errorMsg);
                }
            }
        }
    }

    /**
     * The callback gets code "-1" and the message, "" for a null throwable. The placeholder shows
     * that raw message, not errorText.
     */
    private void handleError(RequestCallback2 callback, RequestConfig config, Throwable throwable) throws Exception {
        logError("requestData error", throwable);
        String errorMsg = throwable == null ? "" : throwable.getMessage();
        callback.onError("-1", errorMsg);
        if (config.showProgress) {
            view.hideProgressDialogView();
        }
        if (config.showPlaceholder) {
            view.showErrorViewPlaceHolder(errorMsg);
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * clear disposes the tracked requests but leaves the composite reusable.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    private void logError(String desc, Throwable throwable) {
        if (throwable == null) {
            LogUtils.log(tag, desc + ": null");
            return;
        }

        logThrowable(desc, throwable);
        // The index counts null children too, so children [a, null, c] log as child 0 and child 2.
        if (throwable instanceof CompositeException) {
            CompositeException multiThrowable = (CompositeException) throwable;
            int i = 0;
            for (Throwable child : multiThrowable.getExceptions()) {
                if (child != null) {
                    logThrowable(desc + " child " + i, child);
                }
                i++;
            }
        }
    }

    private void logThrowable(String desc, Throwable throwable) {
        String errorInfo = throwable.getClass().getName();
        String msg = throwable.getMessage();
        LogUtils.log(tag, desc + ": " + errorInfo + ", message:" + msg);
        LogUtils.log(tag, desc + " stackTrace:" + Log.getStackTraceString(throwable));

    }

    /**
     * Empty hook called from every constructor.
     */
    @Override
    public void onCreate() {
    }

    public interface QueryCallback<T> {
        void onResult(T data, QueryModel queryModel);

        void onError(String errorCode, String errorMsg);
    }

    /**
     * onSuccess gets null when the response itself is null. onError gets "-1" for thrown errors
     * and the server's code otherwise.
     */
    public interface RequestCallback2<T> {
        void onSuccess(T data);

        void onError(String errorCode, String errorMsg);
    }
}
