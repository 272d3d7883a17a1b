/*
 * Provides a base Dialog that, when created, sets the layout from getLayoutId, binds views with
 * ButterKnife, attaches the presenter from createPresenter if there is one, and then calls
 * initData. dismiss undoes both the binding and the presenter attachment, so the Unbinder and
 * presenter are held from onCreate until dismissal. The BaseView2 display callbacks here do
 * nothing unless a subclass overrides them.
 */
package com.ld.projectcore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseView2;

abstract class BaseDialog extends Dialog implements BaseView2 {

    private RxPresenter presenter;
    private Unbinder unbinder;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the annotated views can be found, and the returned
        // Unbinder is kept for dismiss.
        unbinder = ButterKnife.bind(this);
        // The default createPresenter returns null, and then no view is attached or detached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData();

    }

    @Override
    public void showProgressDialogView(String msg) {

    }

    @Override
    public void showLoadingViewPlaceHolder() {

    }

    @Override
    public void showEmptyViewPlaceHolder(String tip) {

    }

    @Override
    public void showErrorViewPlaceHolder(String tip) {

    }

    @Override
    public void showContentView() {

    }

    @Override
    public void hideProgressDialogView() {

    }

    @Override
    public void dismiss() {
        // The null checks cover a dialog dismissed before onCreate ever ran, when neither field
        // has been set.
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected RxPresenter createPresenter() {
        return null;
    }

    protected void onPrepare() {

    }


}
