/*
 * Binds a BaseView2 view and runs Flowables of BaseBean on the IO scheduler, with results
 * delivered on the Android main thread. It turns each response into view updates and callbacks.
 * The request overloads only build a RequestOptions and pass it to one of three execute methods.
 * Each execute method checks the network and the view, shows the progress dialog or loading
 * placeholder, and subscribes through subscribe2. executeRequestAndCheck ends in handleResult,
 * executeRequest in handleResultConditionalMessage and executeRequestSilent in
 * handleResultAlwaysMessage; failures go to handleError. Subscriptions are kept in a shared
 * CompositeDisposable that detachView disposes.
 */
package com.ld.projectcore.base.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.ld.projectcore.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.net.ProjectApiService;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.NetworkUtils2;
import com.ld.projectcore.utils.ToastHelper;

import org.reactivestreams.Publisher;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : RxJava相关控制器
 * </pre>
 */
public class RxPresenter<T extends BaseView2> implements Presenter<T> {

    private static final String TAG = "RxPresenter";

    /**
     * Null before attachView and after detachView. The execute methods return without subscribing
     * when it is null, and the handle methods call it directly.
     */
    protected T view;

    /**
     * Created lazily by addDisposable and set back to null by detachView, so a reattached
     * presenter can start new subscriptions.
     */
    private CompositeDisposable disposables;

    /**
     * Asks the ApiClientManager singleton for a service bound to the given base URL.
     */
    public ProjectApiService api(String baseUrl){
        return ApiClientManager.getInstance().createService(baseUrl);
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public RxPresenter() {
    }

    /**
     * 绑定View
     */
    public RxPresenter(T view) {
        attachView(view);
    }

    // ---------- MVPPresenter 基类 ----------
    @Override
    public void attachView(T view) {
        this.view = view;
    }

    /**
     * 解绑View，并通过RxJava取消订阅
     */
    @Override
    public void detachView() {
        this.view = null;
        // Disposing here cancels requests still in flight, so their results do not reach the
        // detached view.
        loadCommonControl();
    }

    // 释放所有订阅
    private void loadCommonControl() {
        if (disposables != null) {
            disposables.dispose();
        }
        // Set to null so the next addDisposable creates a fresh container; a disposed
        // CompositeDisposable would dispose anything added to it at once.
        disposables = null;
    }

    /**
     * Work and cancellation run on the IO scheduler while emissions arrive on the main thread,
     * which the handle methods need because they update the view.
     */
    private static Publisher applyFlowableSchedulers(Flowable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 执行异步调度器
     */
    public static <T> FlowableTransformer<T, T> flowableTransformer() {
        // Used with compose so any Flowable gets the same scheduler setup while keeping its
        // element type.
        return observable -> applyFlowableSchedulers(observable);
    }

    private static ObservableSource applyObservableSchedulers(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observable counterpart of flowableTransformer, with the same scheduler choice.
     */
    public static <T> ObservableTransformer<T, T> observableTransformer() {
        return observable -> applyObservableSchedulers(observable);
    }

    /**
     * 默认的订阅工作流（支持背压下游线程）
     */
    public <D> void subscribe2(Flowable<D> flowable, Consumer<D> onNext, Consumer<? super Throwable> onError) {
        // RxJava 2 rejects a null onError consumer, so a missing one is replaced by printing the
        // stack trace.
        if (onError == null) {
            onError = Throwable::printStackTrace;
        }
        // The subscription is tracked so detachView can cancel it.
        addDisposable(flowable
                .compose(flowableTransformer())
                .subscribe(onNext, onError));
    }


    protected <D> void subscribe3(Flowable<D> flowable, Consumer<D> onNext) {
        // Errors are only printed, with no view update or callback.
        subscribe2(flowable, onNext, null);
    }

    /**
     * 请求，内置全局的错误处理
     *
     * @param flowable 数据源
     * @param success 成功回调
     * @param error 失败回调
     * @param otherStateListener 其他状态信息
     * @param progressMessage 加载框信息
     */
    protected void request(Flowable<BaseBean> flowable, SuccessListener success, ErrorListener error, OtherStateListener otherStateListener, String progressMessage) {
        // Always shows the progress dialog. The listener is attached after construction because no
        // constructor takes it.
        RequestOptions options = new RequestOptions(success, error, true, progressMessage);
        options.otherStateListener = otherStateListener;
        executeRequestAndCheck(flowable, options);
    }

    protected <TYPE> void request(Flowable<BaseBean<TYPE>> flowable, DataCallback<TYPE> callback, ErrorListener error, OtherStateListener otherStateListener, boolean showProgressDialog, boolean cacheEnabled, String progressMessage) {
        RequestOptions options = new RequestOptions(callback, error, showProgressDialog, progressMessage);
        options.otherStateListener = otherStateListener;
        // Stored on the options only; the execute and handle methods here do not read it.
        options.cacheEnabled = cacheEnabled;
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求，内置全局的错误处理
     *
     * @param flowable 数据源
     * @param success 成功回调
     * @param error 失败回调
     * @param otherStateListener 其他状态信息
     * @param progressMessage 加载框信息
     */
    protected <TYPE> void request(Flowable<BaseBean<TYPE>> flowable, DataCallback<TYPE> success, ErrorListener error, OtherStateListener otherStateListener, String progressMessage) {
        RequestOptions options = new RequestOptions(success, error, true, progressMessage);
        options.otherStateListener = otherStateListener;
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求，内置全局的错误处理
     *
     * @param flowable 数据源
     * @param success 成功回调
     * @param error 失败回调
     * @param showProgressDialog 是否显示加载框
     * @param cacheEnabled 是否缓存
     * @param progressMessage 加载框信息
     * @param showStatusView 是否显示页面状态
     */
    public <TYPE> void request(Flowable<BaseBean<TYPE>> flowable, DataCallback<TYPE> success, ErrorListener error, boolean showProgressDialog, boolean cacheEnabled, String progressMessage, boolean showStatusView) {
        RequestOptions options = new RequestOptions(success, error, showProgressDialog, progressMessage, showStatusView);
        options.cacheEnabled = cacheEnabled;
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据
     */
    protected <TYPE> void request(Flowable<BaseBean<TYPE>> flowable, DataCallback<TYPE> success, ErrorListener error) {
        RequestOptions options = new RequestOptions(success, error, false, null);
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据(默认没有前置异常处理器)
     */
    public <TYPE> void request(Flowable<BaseBean<TYPE>> flowable, DataCallback<TYPE> success,
            boolean showProgressDialog) {
        // Without an errorCallback, a null bean leaves the view as it was apart from hiding the
        // dialog.
        RequestOptions options = new RequestOptions(success, showProgressDialog);
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据(默认没有前置异常处理器)
     */
    public <TYPE> void request(Flowable<BaseBean<TYPE>> flowable, DataCallback<TYPE> success, boolean showProgressDialog, boolean showStatusView) {
        RequestOptions options = new RequestOptions(success, showProgressDialog,showStatusView);
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据,非成功状态时提示后端消息
     */
    public <TYPE> void requestSilently(Flowable<BaseBean<TYPE>> flowable,
            DataCallback<TYPE> success, boolean showProgressDialog) {
        RequestOptions options = new RequestOptions(success, showProgressDialog);
        // Goes through executeRequest, so results are handled by handleResultConditionalMessage,
        // which toasts the backend message on non-zero codes.
        executeRequest(flowable, options);
    }

    /**
     * 请求数据,设置不自动展示消息(更改为后端提供消息代替)，只做前置提示
     */
    public void requestWithFlag(Flowable<BaseBean> flowable, DataCallback success,
            boolean showProgressDialog) {
        RequestOptions options = new RequestOptions(success, showProgressDialog);
        executeRequest(flowable, options);
    }

    /**
     * 请求数据(默认没有前置异常处理器)
     */
    public void requestQueued(Flowable<BaseBean> flowable, DataCallback success,
            boolean showProgressDialog) {
        RequestOptions options = new RequestOptions(success, showProgressDialog);
        // Goes through executeRequestSilent, so handleResultAlwaysMessage toasts the backend
        // message for every non-null response.
        executeRequestSilent(flowable, options);
    }

    /**
     * 请求数据,添加后处理器
     */
    public void requestSilentlyWithCallback(Flowable<BaseBean> flowable, DataCallback success,
        ErrorListener errorCallback, boolean showProgressDialog) {
        RequestOptions options = new RequestOptions(success, errorCallback, showProgressDialog, null);
        executeRequest(flowable, options);
    }

    /**
     * 请求数据,添加后处理器
     */
    protected <TYPE> void requestQueuedWithCallback(Flowable<BaseBean<TYPE>> flowable,
            DataCallback<TYPE> success, ErrorListener errorCallback, boolean showProgressDialog) {
        RequestOptions options = new RequestOptions(success, errorCallback, showProgressDialog, null);
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据,设置不自动展示消息(更改为后端提供消息代替)，只做前置提示,添加后处理器
     */
    public <TYPE> void requestOnce(Flowable<BaseBean<TYPE>> flowable, DataCallback<TYPE> success, ErrorListener errorCallback, boolean showProgressDialog) {
        RequestOptions options = new RequestOptions(success, errorCallback, showProgressDialog, null);
        executeRequest(flowable, options);
    }

    /**
     * 请求数据
     */
    protected <TYPE> void request(Flowable<BaseBean<TYPE>> flowable, DataCallback<TYPE> success,
            ErrorListener error, String progressMessage) {
        RequestOptions options = new RequestOptions(success, error, true, progressMessage);
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据
     */
    protected void request(Flowable<BaseBean> flowable, RequestOptions options) {
        // Uses the caller-built options as they are, including any beanCallback, emptyMessage or
        // showMessage set on them.
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据(默认没有前置异常处理器)
     */
    protected void request(Flowable<BaseBean> flowable, SuccessListener success,
            boolean showProgressDialog) {
        RequestOptions options = new RequestOptions(success, showProgressDialog);
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据(默认没有前置异常处理器)
     */
    protected void request(Flowable<BaseBean> flowable, SuccessListener success, String progressMessage) {
        RequestOptions options = new RequestOptions(success,true, progressMessage);
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 请求数据
     */
    protected void request(Flowable<BaseBean> flowable, SuccessListener success,
        ErrorListener error, boolean showProgressDialog) {
        RequestOptions options = new RequestOptions(success, error, showProgressDialog, null);
        executeRequestAndCheck(flowable, options);
    }

    /**
     * 统一处理请求结果
     */
    public <TYPE, B extends BaseBean<TYPE>> void handleResult(B bean, RequestOptions<TYPE> options) {
        // beanCallback sees the raw bean, even a null one, before the dialog is hidden or any code
        // is checked.
        if (options.beanCallback != null) options.beanCallback.allBaseBean(bean);
        // Hidden on every outcome, including when no dialog was shown.
        view.hideProgressDialogView();
        if (bean != null) {
            String code = bean.code;
            // Only the exact string "0" counts as success. A null code takes the failure branch,
            // because TextUtils.equals treats null and "0" as different.
            if (TextUtils.equals("0", code)) {
                if (options.successCallback != null) {
                    options.successCallback.onSuccess();
                    if (options.showStatusView) {
                        view.showContentView();
                    }
                }
                // results takes precedence over data. With results null, the callback gets data.
                // With results set, it gets results under an unchecked cast to TYPE.
                Object data = bean.results;
                if (options.dataCallback != null) {
                    if (data == null) {
                        options.dataCallback.onSuccess(bean.data);
                    } else {
                        options.dataCallback.onSuccess((TYPE) data);
                    }
                    if (options.showStatusView) {
                        view.showContentView();
                    }
                }

                // Emptiness is judged by toString: null, an empty string or "[]" shows the empty
                // placeholder, and anything else shows content. For example, results null and data
                // an empty ArrayList gives "[]" and the empty view. This check runs after the
                // callbacks, so it decides the final view state.
                if (data == null) {
                    if (options.showStatusView) {
                        if(bean.data == null || bean.data.toString().isEmpty() || bean.data.toString().equals("[]") ){
                            view.showEmptyViewPlaceHolder(options.emptyMessage);
                        }else{
                            view.showContentView();
                        }
                    }
                } else {
                    if (options.showStatusView) {
                        if(data.toString().isEmpty() || data.toString().equals("[]") ){
                            view.showEmptyViewPlaceHolder(options.emptyMessage);
                        }else{
                            view.showContentView();
                        }
                    }
                }
            } else {
                // On a non-zero code the listener gets the code and getRealMSg, and
                // UserSession.handleAuthError then receives the same pair.
                if (options.otherStateListener != null) {
                    options.otherStateListener.onOtherState(code, bean.getRealMSg());
                }
                if (options.showStatusView) {
                    if(TextUtils.isEmpty(options.errorMessage)) options.errorMessage = bean.msg;
                    view.showErrorViewPlaceHolder(options.errorMessage);
                }
                UserSession.getInstance().handleAuthError(code, bean.getRealMSg());
            }
            // Runs on success and failure alike, toasting the bean's message field rather than msg
            // or getRealMSg.
            if (options.showMessage) {
                ToastHelper.showToast(bean.message);
            }
        } else {
            // A null bean is reported as a network error only when an errorCallback is set.
            // Without one, the status view keeps the loading placeholder shown earlier.
            if (options.errorCallback != null) {
                LogUtils.log("请求出错：" + options.errorCallback.toString());
                options.errorCallback.onError("网络错误,请稍后再试");
                if (options.showStatusView) {
                    view.showErrorViewPlaceHolder(options.errorMessage);
                }
            }

        }
    }

    /**
     * 统一处理请求结果
     */
    public <TYPE, B extends BaseBean<TYPE>> void handleResultConditionalMessage(B bean,
                                                                                RequestOptions<TYPE> options) {
        // Follows handleResult but uses the message rules of executeRequest, and it shows the
        // error placeholder on a null bean even without an errorCallback.
        if (options.beanCallback != null) options.beanCallback.allBaseBean(bean);
        view.hideProgressDialogView();
        if (bean != null) {
            String code = bean.code;
            // Any code other than "0", including null, toasts getRealMSg right away. If
            // showMessage is still true, the message field is toasted again near the end.
            if(!String.valueOf(0).equals(code)) ToastHelper.showToast(bean.getRealMSg());
            Object data = bean.results;
            if (TextUtils.equals("0", code)) {
                if (options.successCallback != null) {
                    options.successCallback.onSuccess();
                    if (options.showStatusView) {
                        view.showContentView();
                    }
                }
                // Unlike handleResult, delivering data does not switch to the content view here;
                // the emptiness check below does that.
                if (options.dataCallback != null) {
                    if (data == null) {
                        options.dataCallback.onSuccess(bean.data);
                    } else {
                        options.dataCallback.onSuccess((TYPE) data);
                    }
                }
            } else {
                if (options.otherStateListener != null)
                    options.otherStateListener.onOtherState(code, bean.getRealMSg());
                if (options.showStatusView) {
                    if(TextUtils.isEmpty(options.errorMessage)) options.errorMessage = bean.msg;
                    view.showErrorViewPlaceHolder(options.errorMessage);
                }
                UserSession.getInstance().handleAuthError(code, bean.getRealMSg());
            }
            // The empty/content check runs only on success, so a failure keeps the error
            // placeholder just shown.
            if (data == null) {
                if (options.showStatusView && TextUtils.equals("0", code)) {
                    if(bean.data == null || bean.data.toString().isEmpty() || bean.data.toString().equals("[]") ){
                        view.showEmptyViewPlaceHolder(options.emptyMessage);
                    }else{
                        view.showContentView();
                    }
                }
            } else {
                if (options.showStatusView && TextUtils.equals("0", code)) {
                    if(data.toString().isEmpty() || data.toString().equals("[]") ) {
                        view.showEmptyViewPlaceHolder(options.emptyMessage);
                    }else{
                        view.showContentView();
                    }
                }

            }
            if (options.showMessage) {
                ToastHelper.showToast(bean.message);
            }
            // On a non-zero code otherStateListener is called in the branch above; on "0" it is
            // called only here.
            if (options.otherStateListener != null && TextUtils.equals("0", code)) {
                options.otherStateListener.onOtherState(code, bean.getRealMSg());
            }

        } else {
            // Reports a null bean as a network error through errorCallback when one is set, and
            // shows the error placeholder whether or not it is.
            if (options.errorCallback != null)
                options.errorCallback.onError("网络错误,请稍后再试");
            if (options.showStatusView) {
                view.showErrorViewPlaceHolder(options.errorMessage);
            }
        }
    }

    /**
     * 统一处理请求结果
     */
    public <TYPE, B extends BaseBean<TYPE>> void handleResultAlwaysMessage(B bean, RequestOptions<TYPE> options) {
        // Same flow as handleResultConditionalMessage, except that the backend message is toasted
        // on success too.
        if(options.beanCallback != null)options.beanCallback.allBaseBean(bean);
        view.hideProgressDialogView();
        if (bean != null) {
            String code = bean.code;
            // Toasts getRealMSg for every non-null bean, "0" included, before any callback runs.
            ToastHelper.showToast(bean.getRealMSg());
            Object data = bean.results;
            if (TextUtils.equals("0", code)) {
                if (options.successCallback != null) {
                    options.successCallback.onSuccess();
                    if (options.showStatusView) {
                        view.showContentView();
                    }
                }

                if (options.dataCallback != null) {
                    if (data == null) {
                        options.dataCallback.onSuccess(bean.data);
                    } else {
                        options.dataCallback.onSuccess((TYPE) data);
                    }
                    // The content view shown here can be replaced right after by the empty
                    // placeholder, because the emptiness check below runs last.
                    if (options.showStatusView) {
                        view.showContentView();
                    }
                }

            } else {
                if (options.otherStateListener != null)
                    options.otherStateListener.onOtherState(code, bean.getRealMSg());
                if (options.showStatusView) {
                    if(TextUtils.isEmpty(options.errorMessage)) options.errorMessage = bean.msg;
                    view.showErrorViewPlaceHolder(options.errorMessage);
                }
                UserSession.getInstance().handleAuthError(code, bean.getRealMSg());
            }


            if (data == null) {
                if (options.showStatusView && TextUtils.equals("0", code)) {
                    if(bean.data == null || bean.data.toString().isEmpty() || bean.data.toString().equals("[]") ) {
                        view.showEmptyViewPlaceHolder(options.emptyMessage);
                    }else{
                        view.showContentView();
                    }
                }
            } else {
                if (options.showStatusView && TextUtils.equals("0", code)) {
                    if(data.toString().isEmpty() || data.toString().equals("[]") ){
                        view.showEmptyViewPlaceHolder(options.emptyMessage);
                    }else{
                        view.showContentView();
                    }
                }
            }
            if (options.showMessage) {
                ToastHelper.showToast(bean.message);
            }
            if(options.otherStateListener != null && TextUtils.equals("0", code)){
                options.otherStateListener.onOtherState(code,bean.getRealMSg());
            }
        } else {
            if (options.errorCallback != null)
                options.errorCallback.onError("网络错误,请稍后再试");
            if (options.showStatusView) {
                view.showErrorViewPlaceHolder(options.errorMessage);
            }
        }
    }


    /**
     * 统一网络异常<br> 可以由error单独配置回调
     */
    protected void handleError(RequestOptions options, Throwable throwable) {

        // Hides the dialog for every failure, whether or not one was shown.
        view.hideProgressDialogView();
        if (throwable != null) {
            logError("请求出错 throwable", throwable);
        }
        // Without network the user gets a toast and, with showStatusView, an error placeholder,
        // and errorCallback is not called.
        if (!NetworkUtils2.isNetworkAvailable()) {//没有网络
            ToastHelper.showToast("联网失败,请检查网络");
            if (options != null && options.showStatusView) {
                view.showErrorViewPlaceHolder("联网失败,请检查网络");
            }
            return;
        }

        String msg = "请求出错";
        if (options != null && options.errorCallback != null) {
            // errorCallback gets an empty string here, unlike the network-error text passed when a
            // bean is null.
            options.errorCallback.onError("");
            LogUtils.log("请求出错 " + options.errorCallback.toString());
            if (options.showStatusView) {
                // Shows the throwable's own message; the fallback text is used only when throwable
                // itself is null.
                view.showErrorViewPlaceHolder(throwable != null ? throwable.getMessage() : msg);
            }

        } else {
            // The null check on options is needed because every caller path here may pass options
            // typed raw; status is updated only when it is set.
            if (options != null && options.showStatusView) {
                view.showErrorViewPlaceHolder(throwable != null ? throwable.getMessage() : msg);
            }
        }


    }

    //====================================错误============================

    private void logError(String tag, Throwable throwable) {
        if (throwable == null) {
            LogUtils.log(TAG, tag + ": " + "null");
            return;
        }
        logErrorDetail(tag, throwable);
        // Each child of a CompositeException is logged separately. i also counts null entries, so
        // each logged index matches the child's position in getExceptions.
        if (throwable instanceof CompositeException) {
            CompositeException exception = (CompositeException) throwable;
            List<Throwable> throwableList = exception.getExceptions();
            int i = 0;
            for (Throwable temp : throwableList) {
                if (temp != null) {
                    logErrorDetail(tag + " child " + i, temp);
                }
                i++;
            }
        }
    }

    private void logErrorDetail(String tag, Throwable throwable) {

        LogUtils.log(TAG, tag + ": " +
                throwable.getClass().getName() + ", message:" + throwable.getMessage());
        // The full stack trace goes to a second log line so the summary line stays short.
        LogUtils.log(TAG, tag + " stackTrace:" + Log.getStackTraceString(throwable));
    }

    /**
     * Receives a user-facing network-error text when a bean is null, or an empty string from
     * handleError.
     */
    public interface ErrorListener {

        void onError(String msg);
    }

    public interface SuccessListener {

        void onSuccess();
    }

    public interface DataCallback<TYPE> {

        void onSuccess(TYPE result);
    }

    /**
     * Called first by every handle method with the whole response, including null.
     */
    public interface BeanCallback<TYPE>{
        void allBaseBean(BaseBean<TYPE> beanTYPE);
    }

    /**
     * Called on non-zero codes by all three handle methods. handleResultConditionalMessage and
     * handleResultAlwaysMessage also call it when the code is "0".
     */
    public interface OtherStateListener{
        void onOtherState(String errorCode,String errorMsg);
    }

    /**
     * 请求数据
     */
    protected <C, D extends BaseBean<C>> void executeRequest(Flowable<D> flowable,
            RequestOptions<C> options) {
        // The network is checked before the view. With no network, the message goes to the error
        // placeholder when showStatusView is set and to a toast otherwise.
        if (!NetworkUtils2.isNetworkAvailable()) {//没有网络
            if(options.showStatusView){
                view.showErrorViewPlaceHolder("连不上网，请检测网络");
            }else{
                ToastHelper.showToast("连不上网，请检测网络");
            }
            return;
        }

        if (view == null) {
            return;
        }
        if (options.showProgressDialog) {//展示加载
            // An empty or null progressMessage falls back to the please_wait string resource. For
            // example, the three-argument constructor that passes "" shows that default.
            view.showProgressDialogView(TextUtils.isEmpty(options.progressMessage)
                    ? BaseApplication.getCoreApplication().getApplication().getString(R.string.please_wait) : options.progressMessage);
        }

        if (options.showStatusView) {//展示预制的页面状态,只是默认效果，没提示
            // Shown before subscribing. Only a later handle or handleError call replaces it, so it
            // stays if those do not touch the status view.
            view.showLoadingViewPlaceHolder();
        }
        subscribe2(flowable, bean -> dispatchResponseAlt(options, bean)
                , throwable -> dispatchFailure(options, throwable));
    }

    /**
     * Routes each response through handleResultConditionalMessage; the throws clause fits the
     * Consumer signature.
     */
    private void dispatchResponseAlt(RequestOptions options, BaseBean bean) throws Exception {
        handleResultConditionalMessage(bean, options);
    }

    private void dispatchFailure(RequestOptions options, Throwable throwable) throws Exception {
        handleError(options, throwable);
    }

    /**
     * 请求数据
     */
    protected <C, D extends BaseBean<C>> void executeRequestSilent(Flowable<D> flowable,
            RequestOptions<C> options) {
        // Without network only a toast is shown, even when showStatusView is set.
        if (!NetworkUtils2.isNetworkAvailable()) {//没有网络
            ToastHelper.showToast("连不上网，请检测网络");
            return;
        }
        if (view == null) {
            return;
        }
        if (options.showProgressDialog) {//展示加载
            view.showProgressDialogView(TextUtils.isEmpty(options.progressMessage)
                    ? BaseApplication.getCoreApplication().getApplication().getString(R.string.please_wait) : options.progressMessage);
        }

        if (options.showStatusView) {//展示预制的页面状态
            view.showLoadingViewPlaceHolder();
        }
        // Results go to handleResultAlwaysMessage; errors go to the shared handleError.
        subscribe2(flowable, bean -> dispatchResponse(options, bean)
                , throwable -> dispatchErrorAlt(options, throwable));
    }

    private void dispatchResponse(RequestOptions options, BaseBean bean) throws Exception {
        handleResultAlwaysMessage(bean, options);
    }

    private void dispatchErrorAlt(RequestOptions options, Throwable throwable) throws Exception {
        handleError(options, throwable);
    }

    /**
     * 请求数据
     */
    protected <C, D extends BaseBean<C>> void executeRequestAndCheck(Flowable<D> flowable,
            RequestOptions<C> options) {
        // Unlike the other two execute methods, this one checks the view first, so a detached
        // presenter shows no toast.
        if (view == null) {
            return;
        }
        // Shows a toast and, with showStatusView, also the error placeholder.
        if (!NetworkUtils2.isNetworkAvailable()) {//没有网络
            ToastHelper.showToast("连不上网，请检测网络");
            if (options.showStatusView) {
                view.showErrorViewPlaceHolder("连不上网，请检测网络");
            }
            return;
        }
        if (options.showProgressDialog) {//展示加载
            view.showProgressDialogView(TextUtils.isEmpty(options.progressMessage)
                    ? BaseApplication.getCoreApplication().getApplication().getString(R.string.please_wait) : options.progressMessage);
        }

        if (options.showStatusView) {//展示预制的页面状态
            view.showLoadingViewPlaceHolder();
        }
        // Results go to handleResult, which toasts only the message field when showMessage is set.
        subscribe2(flowable, bean -> dispatchResult(options, bean)
                , throwable -> dispatchError(options, throwable));
    }

    private void dispatchResult(RequestOptions options, BaseBean bean) throws Exception {
        handleResult(bean, options);
    }

    private void dispatchError(RequestOptions options, Throwable throwable) throws Exception {
        handleError(options, throwable);
    }



}
