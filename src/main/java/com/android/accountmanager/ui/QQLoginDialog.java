/*
 * Shows a login choice dialog with an app login button, a scan button and a loading state.
 * setupView inflates the layout by resource name, wires the clicks, applies LoginUiConfig colors
 * and visibility, and then shows the dialog itself. It must therefore run before showLoadingState
 * or stopLoadingAndDismiss, whose views are assigned there. A choice goes to the QQLoginListener
 * as a scan flag and closes the dialog. The shared reportCancel flag decides whether closing
 * passes a cancel message to LoginManager's loginFail.
 */
package com.android.accountmanager.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.accountmanager.LoginManager;
import com.android.accountmanager.LoginUiConfig;
import com.android.accountmanager.util.ConfigReader;
import com.android.accountmanager.util.ResourceUtil;

public class QQLoginDialog extends Dialog {

    public interface QQLoginListener {
        /**
         * Receives true when the scan button was pressed and false for the app login button.
         */
        void onLoginResult(boolean scan);
    }

    private LinearLayout loginLayout;
    private TextView loadingMessage;
    private LinearLayout loadingLayout;
    private AnimationDrawable loadingAnimation;

    /**
     * Starts true so that any close that is not a choice counts as a cancel; once cleared, nothing
     * sets it back for this instance.
     */
    private boolean reportCancel = true;
    private QQLoginListener listener;

    public QQLoginDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setupView(Context context) {
        // Layouts and views are looked up by resource name through ResourceUtil, not through
        // generated R fields.
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_qq_login_dialog_layout"), null);
        // 禁用Android8.0上的控件焦点蓝色描边
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            contentView.setDefaultFocusHighlightEnabled(false);
        }
        View backView = ResourceUtil.findView(context, "back_tv", contentView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View contactView = ResourceUtil.findView(context, "contact_service_view", contentView);
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the host fetch result is forwarded, tagged "2", to ConfigReader.report; the
                // click itself leaves the dialog open.
                com.android.accountmanager.login.LoginApi.getInstance().fetchHuaweiHost(new com.android.accountmanager.callback.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        ConfigReader.report(context, "2", result);
                    }
                });
            }
        });
        LoginUiConfig config = LoginUiConfig.create(context);
        if (config.isHideService()) {
            // INVISIBLE rather than GONE keeps the view's space, so the rest of the layout does
            // not shift.
            contactView.setVisibility(View.INVISIBLE);
        }

        loadingLayout = (LinearLayout) ResourceUtil.findView(context, "login_loading_layout", contentView);
        loginLayout = (LinearLayout) ResourceUtil.findView(context, "login_layout", contentView);
        
        loadingMessage = (TextView) ResourceUtil.findView(context, "kkk_loading_message", contentView);
        loadingMessage.setText(context.getString(ResourceUtil.getResId(context, "string", "ld_login_loading")));
        ImageView loadingImage = (ImageView) ResourceUtil.findView(context, "kkk_loading_img", contentView);
        // Casting a null drawable yields null, which is why the loading methods null-check the
        // animation.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        Button qqLoginBtn = (Button) ResourceUtil.findView(context, "qq_app_login_btn", contentView);
        qqLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLoginType(false);
            }
        });
        qqLoginBtn.setTextColor(config.getButtonTextColor());
        qqLoginBtn.setBackgroundResource(config.getButtonSelectorResId(context));
        // For this one host package the app login button is hidden, leaving only the scan path;
        // INVISIBLE keeps its space.
        if (context.getPackageName().equals("com.android.flysilkworm")) {
            qqLoginBtn.setVisibility(View.INVISIBLE);
        }
        View scanBtn = ResourceUtil.findView(context, "qq_scan_login_btn", contentView);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLoginType(true);
            }
        });

        // With the focus highlight already turned off, these calls also stop the controls from
        // taking focus, so no focus outline appears.
        disableFocus(scanBtn);
        disableFocus(backView);
        disableFocus(qqLoginBtn);
        disableFocus(contactView);

        // Outside touches do nothing. The back key still cancels, and Dialog.cancel goes through
        // the overridden dismiss, so it reports a cancel.
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        show();
    }

    private void disableFocus(View view) {
        view.clearFocus();
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    /**
     * The listener is told first, then reportCancel is cleared so the dismiss that follows is not
     * reported as a cancel.
     */
    private void chooseLoginType(boolean scan) {
        if (listener != null) {
            listener.onLoginResult(scan);
        }
        reportCancel = false;
        dismiss();
    }

    @Override
    public void dismiss() {
        if (reportCancel) {
            LoginManager.getInstance().loginFail("取消QQ登录");
        }
        super.dismiss();
    }

    /**
     * Clears the flag before dismissing, so loginFail is not called for this close.
     */
    public void closeWithoutReport() {
        reportCancel = false;
        dismiss();
    }

    public void setLoginListener(QQLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the choice layout for the spinner; the running check keeps a repeated call from
     * restarting the animation.
     */
    public void showLoadingState() {
        loginLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        if (null != loadingAnimation) {
            if (!loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        }
    }

    /**
     * Stops the animation before closing. reportCancel is not cleared here, so this still reports
     * a cancel unless chooseLoginType or closeWithoutReport ran first.
     */
    public void stopLoadingAndDismiss() {
        if (null != loadingAnimation) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
        dismiss();
    }
}
