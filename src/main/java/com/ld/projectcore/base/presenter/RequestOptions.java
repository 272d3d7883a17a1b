/*
 * Holds the per-request settings that RxPresenter reads when it starts a request and when it
 * handles the BaseBean response: which callbacks to call, whether to show a progress dialog or
 * page status views, and which messages to use. The short constructors chain into the four- and
 * five-argument ones. Any field a constructor does not take keeps its default. The fields are
 * public, so callers can set the rest after construction.
 */
package com.ld.projectcore.base.presenter;

/**
 * <pre>
 *     desc   : 请求参数配置
 * </pre>
 */
public class RequestOptions<C> {

    /**
     * Called with no arguments when the response code is "0". It does not depend on dataCallback,
     * so both are called when both are set.
     */
    public RxPresenter.SuccessListener successCallback;
    public RxPresenter.ErrorListener errorCallback;
    /**
     * Receives the response's results field when it is non-null, and otherwise its data field.
     */
    public RxPresenter.DataCallback<C> dataCallback;
    public boolean showProgressDialog = false;
    /**
     * A null or empty value makes the execute methods show the please_wait string resource
     * instead.
     */
    public String progressMessage;
    public boolean enabled = true;
    public boolean cacheEnabled = true;
    /**
     * Defaults to true, so every handled non-null response also toasts the bean's message field
     * unless a caller clears this.
     */
    public boolean showMessage = true;
    /**
     * When true, the request drives the view's loading, content, empty and error placeholders.
     */
    public boolean showStatusView = false;
    /**
     * If this is empty when a non-zero code arrives, it is filled from the bean's msg and kept on
     * this object. A reused options object therefore keeps the first failure's message.
     */
    public String errorMessage;
    public String emptyMessage;
    /**
     * Receives every handled bean, including a null one, before any other handling.
     */
    public RxPresenter.BeanCallback<C> beanCallback;
    /**
     * Receives the response code and the backend message from getRealMSg.
     */
    public RxPresenter.OtherStateListener otherStateListener;

    public RequestOptions() {
    }

    /**
     * @param successCallback   成功回调（没有数据流回调)
     * @param errorCallback     失败回调
     * @param showProgressDialog 是否显示加载
     * @param progressMessage   加载信息
     */
    public RequestOptions(final RxPresenter.SuccessListener successCallback,
            final RxPresenter.ErrorListener errorCallback,
            final boolean showProgressDialog,
            final String progressMessage) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.showProgressDialog = showProgressDialog;
        this.progressMessage = progressMessage;
    }

    public RequestOptions(final RxPresenter.DataCallback<C> dataCallback,
            final RxPresenter.ErrorListener errorCallback,
            final boolean showProgressDialog,
            final String progressMessage) {
        this.dataCallback = dataCallback;
        this.errorCallback = errorCallback;
        this.showProgressDialog = showProgressDialog;
        this.progressMessage = progressMessage;
    }

    public RequestOptions(final RxPresenter.DataCallback<C> dataCallback,
            final RxPresenter.ErrorListener errorCallback,
            final boolean showProgressDialog,
            final String progressMessage,
            final boolean showStatusView) {
        this.dataCallback = dataCallback;
        this.errorCallback = errorCallback;
        this.showProgressDialog = showProgressDialog;
        this.progressMessage = progressMessage;
        this.showStatusView = showStatusView;
    }

    /**
     * @param dataCallback      返回数据
     * @param showProgressDialog 是否显示加载
     */
    public RequestOptions(final RxPresenter.DataCallback<C> dataCallback,
            final boolean showProgressDialog) {
        // Delegates with a null progress message, then with a null errorCallback, so a null bean
        // produces no error callback.
        this(dataCallback, showProgressDialog, null);
    }

    public RequestOptions(final RxPresenter.SuccessListener successCallback,
            final boolean showProgressDialog) {
        this(successCallback, showProgressDialog, null);
    }

    public RequestOptions(final RxPresenter.DataCallback<C> dataCallback,
            final boolean showProgressDialog,
            final String progressMessage) {
        this(dataCallback, null, showProgressDialog, progressMessage);
    }

    public RequestOptions(final RxPresenter.SuccessListener successCallback,
            final boolean showProgressDialog,
            final String progressMessage) {
        this(successCallback, null, showProgressDialog, progressMessage);
    }

    public RequestOptions(final RxPresenter.DataCallback<C> dataCallback,
            final boolean showProgressDialog,
            final boolean showStatusView) {
        // Passes an empty progress message, which the execute methods treat the same as null.
        this(dataCallback, null, showProgressDialog, "", showStatusView);
    }

}
