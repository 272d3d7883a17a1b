/*
 * Display options that BasePresenter reads per request. showProgress gates the progress dialog and
 * showPlaceholder the placeholders; the texts fill the dialog and the empty and error states.
 * Constructors only set fields. The shorter ones keep the default empty and error texts and leave
 * progressText null.
 */
package com.ld.projectcore.presenter;

/**
 * Options for one request. handlers write showPlaceholder back into it, so a reused
 * config carries state between requests.
 */
public class RequestConfig {
    public boolean showProgress;
    public boolean showPlaceholder;
    public String progressText;
    public String emptyText = "空空如也";
    public String errorText = "请求出错";

    public RequestConfig() {
    }

    public RequestConfig(boolean showProgress, boolean showPlaceholder) {
        this.showProgress = showProgress;
        this.showPlaceholder = showPlaceholder;
    }

    public RequestConfig(boolean showProgress, boolean showPlaceholder, String progressText) {
        this.showProgress = showProgress;
        this.showPlaceholder = showPlaceholder;
        this.progressText = progressText;
    }

    public RequestConfig(boolean showProgress, boolean showPlaceholder, String progressText, String emptyText, String errorText) {
        this.showProgress = showProgress;
        this.showPlaceholder = showPlaceholder;
        this.progressText = progressText;
        this.emptyText = emptyText;
        this.errorText = errorText;
    }
}
