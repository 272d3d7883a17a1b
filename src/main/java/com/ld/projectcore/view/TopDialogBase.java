package com.ld.projectcore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

/**
 * A dialog that drops from the top of the screen at full width: the subclass names its layout,
 * whose views ButterKnife binds, and sets them up in initView; onDestroy runs when it is dismissed.
 */
public abstract class TopDialogBase extends Dialog {

    public TopDialogBase(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onDestroy();
    }

    public void onDestroy() {
    }
}
