/*
 * Title-less dialog fragment that inflates a fixed recommendation layout, closes on touches
 * outside it, and adjusts the status bar window flags each time it starts. show() is guarded so
 * that a destroyed manager or a failing commit does not throw to the caller; failures go to the
 * shared error callback instead.
 */
package com.ld.main.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ld.main.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.view.ErrorCallback;
import com.ld.projectcore.view.ErrorCallbackHolder;

public class YunPhoneGuildDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FileGuideDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is not shown as one, so the window setup is
        // skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnDismissListener(YunPhoneGuildDialogFragment::onDismissed);
        applyStatusBarColor(ContextCompat.getColor(BaseApplication.getsInstance(), R.color.white));
    }

    private static void onDismissed(DialogInterface dialog) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
     * FLAG_TRANSLUCENT_STATUS cleared. The steps run in order, and the last visibility call
     * replaces the layout flags set just before it.
     */
    public void applyStatusBarColor(int color) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().setStatusBarColor(color);

            Window window = getDialog().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_yun_phone_recommend, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A destroyed manager cannot commit the transaction, so the call returns without showing
        // anything.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception ex) {
            ErrorCallback callback = ErrorCallbackHolder.getCallback();
            if (callback != null) {
                callback.onError(ex);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            // the confirm button has no action
        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_ignore) {
            dismiss();
        }
    }

    public interface OnGuideActionListener {
        void onAction();
    }
}
