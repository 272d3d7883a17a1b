/*
 * Presenter lifecycle: BasePresenter constructors call onCreate, and detachView releases
 * resources.
 */
package com.ld.projectcore.presenter;

public interface Presenter {
    void onCreate();

    void detachView();
}
