package com.ld.projectcore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.base.view.BaseActivity;

import butterknife.ButterKnife;

/**
 * A dialog in the middle of the screen: the subclass names its layout, whose views ButterKnife
 * binds; then its presenter is created, its views set up and its data loaded, in that order.
 */
public abstract class CenterDialogBase extends Dialog {

    public CenterDialogBase(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        RxPresenter presenter = createPresenter();
        if (presenter != null) {
            // a dialog with a presenter is its view, as BaseDialog's are
            presenter.attachView((BaseView2) this);
        }
        initView();
        setupViews();
        initData();
    }

    protected abstract int getLayoutId();

    protected RxPresenter createPresenter() {
        return null;
    }

    protected void initView() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    public abstract BaseActivity getBaseActivity();
}
