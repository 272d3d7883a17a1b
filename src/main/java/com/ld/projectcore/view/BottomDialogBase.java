package com.ld.projectcore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ld.projectcore.base.view.BaseActivity;

import butterknife.ButterKnife;

/**
 * A dialog that rises from the bottom of the screen at full width: the subclass names its layout,
 * whose views ButterKnife binds, and fills them in onInit.
 */
public abstract class BottomDialogBase extends Dialog {

    public BottomDialogBase(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        onInit();
    }

    protected abstract int getLayoutId();

    protected void onInit() {
    }

    public abstract BaseActivity getBaseActivity();
}
