/*
 * Dialog fragment that shows the file-guide layout without a title and closes on a tap on its root
 * view or outside the dialog. The visible flag lets hideContent and showContent be called before
 * or after the view exists: it is applied in onCreateView, and also to the current view when there
 * is one. show skips a destroyed FragmentManager and passes any exception from showing to the
 * registered ErrorCallback instead of throwing.
 */
package com.ld.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ld.main.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.view.ErrorCallback;
import com.ld.projectcore.view.ErrorCallbackHolder;

public class FileGuideDialogItemFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Requested content visibility, kept so calls made before onCreateView still take effect.
     */
    private boolean visible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FileGuideDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without a dialog there is no window to style.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(true);
        final int color = ContextCompat.getColor(BaseApplication.getsInstance(), R.color.white);
        applyStatusBarColor(color);
    }

    /**
     * Sets the given color first, then switches to a transparent status bar, so the status bar
     * ends up transparent whatever color is passed.
     */
    public void applyStatusBarColor(int color) {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        final Window window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        // Then lay the content out behind a transparent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // SYSTEM_UI_FLAG_VISIBLE is 0 and replaces the whole visibility value, dropping the
        // LAYOUT_STABLE and LAYOUT_FULLSCREEN flags set just above.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.dialog_file_guide_item, container);
        // Applies a hideContent call made before the view existed.
        if (!visible) {
            inflate.setVisibility(View.INVISIBLE);
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClickListeners(view);
    }

    private void setupClickListeners(View view) {
        view.findViewById(R.id.rl_root).setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View __) {
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing on a destroyed manager would fail, so it is skipped.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            // super.show commits a fragment transaction, which can throw IllegalStateException,
            // for example after the host has saved its state.
            super.show(manager, tag);
        } catch (Exception e) {
            final ErrorCallback errorCallback = ErrorCallbackHolder.getErrorCallback();
            // Without a registered callback the exception is dropped and the dialog is simply not
            // shown.
            if (errorCallback != null) {
                errorCallback.onError(e);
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
        // Only the close icon and the ignore text dismiss; other ids are ignored.
        if (id == R.id.iv_close || id == R.id.tv_ignore) {
            dismiss();
        }
    }

    public void hideContent() {
        visible = false;
        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    public void showContent() {
        visible = true;
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }
}
