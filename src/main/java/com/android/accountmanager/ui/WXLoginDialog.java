/*
 * Shows a QR-code login dialog whose content is driven from outside: the caller pushes the code
 * image, the scanned state and errors into it. setupView inflates the layout by resource name and
 * keeps the image, status line, retry text, shade and shade text in fields. It also wires the
 * buttons and shows the dialog, so it must run before the other public methods. User actions go
 * out through WXLoginListener, either as a request for a new code or as a switch to app login. The
 * reportCancel flag decides whether dismiss reports a cancel to LoginManager's loginFail.
 */
package com.android.accountmanager.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.accountmanager.LoginManager;
import com.android.accountmanager.LoginUiConfig;
import com.android.accountmanager.util.ConfigReader;
import com.android.accountmanager.util.ResourceUtil;

public class WXLoginDialog extends Dialog {

    public interface WXLoginListener {
        /**
         * Called after the retry text has been hidden and the status line reset to the generating
         * message.
         */
        void onRefreshQrcode();
        /**
         * Called from the app login button; the dialog stays open, so the listener decides whether
         * to close it.
         */
        void onAppLoginClick();
    }

    private ImageView qrcodeImage;
    private TextView scanStatusView;
    private TextView resetScanView;
    private FrameLayout qrcodeShade;
    private TextView qrcodeDesc;
    private TextView loadingMessage;

    private WXLoginListener listener;

    /**
     * Starts true so that closes by the user count as cancels; only closeWithoutReport clears it,
     * and nothing sets it back.
     */
    private boolean reportCancel = true;

    public WXLoginDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setupView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_wx_login_dialog_layout"), null);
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
                // dialog stays open.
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
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            contactView.setVisibility(View.INVISIBLE);
        }

        qrcodeImage = (ImageView) ResourceUtil.findView(context, "wx_qrcode_img", contentView);
        scanStatusView = (TextView) ResourceUtil.findView(context, "scan_status_tx", contentView);
        resetScanView = (TextView) ResourceUtil.findView(context, "reset_scan_tx", contentView);
        qrcodeShade = (FrameLayout) ResourceUtil.findView(context, "qrcode_shade_layout", contentView);
        qrcodeDesc = (TextView) ResourceUtil.findView(context, "qrcode_desc_layout", contentView);
        loadingMessage = (TextView) ResourceUtil.findView(context, "kkk_loading_message", contentView);
        loadingMessage.setText(context.getString(ResourceUtil.getResId(context, "string", "ld_login_loading")));
        Button appLoginBtn = (Button) ResourceUtil.findView(context, "app_login_btn", contentView);
        appLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAppLoginClick();
                }
            }
        });

        // The retry text is not in this list and keeps its default focus behavior.
        disableFocus(appLoginBtn);
        disableFocus(backView);
        disableFocus(contactView);

        appLoginBtn.setTextColor(config.getButtonTextColor());
        appLoginBtn.setBackgroundResource(config.getButtonSelectorResId(context));

        // Hides itself with GONE, shows the generating text, then asks the listener for a new
        // code; the old image and any shade stay until showQrcode replaces them.
        resetScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetScanView.setVisibility(View.GONE);
                scanStatusView.setText(getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_generating_qrcode")));
                if (listener != null) {
                    listener.onRefreshQrcode();
                }
            }
        });

        // Outside touches do nothing. The back key still cancels through Dialog.cancel, which
        // calls the overridden dismiss and reports a cancel.
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        show();
    }

    private void disableFocus(View view) {
        view.clearFocus();
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    @Override
    public void dismiss() {
        if (reportCancel) {
            LoginManager.getInstance().loginFail("取消微信登录");
        }
        super.dismiss();
    }

    /**
     * Clears the flag before dismissing, so this close does not call loginFail.
     */
    public void closeWithoutReport() {
        reportCancel = false;
        dismiss();
    }

    /**
     * Decodes the encoded image bytes with BitmapFactory, whose decodeByteArray returns null for
     * bytes it cannot decode and so leaves the view empty. Making the image visible here is what
     * lets showQrcodeHint shade it later. Hiding the shade clears any earlier expired or scanned
     * hint.
     */
    public void showQrcode(byte[] data) {
        // A null image view means setupView has not run, and then nothing changes.
        if (qrcodeImage != null) {
            qrcodeImage.setVisibility(View.VISIBLE);
            qrcodeShade.setVisibility(View.INVISIBLE);
            scanStatusView.setText(getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_scan_hint")));
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            qrcodeImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Shades the code with the scanned hint and moves the status line to the confirm prompt;
     * nothing changes if the status view is unset.
     */
    public void showScanned() {
        if (scanStatusView != null) {
            showQrcodeHint(getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_scanned")));
            scanStatusView.setText(getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_confirm_hint")));
        }
    }

    /**
     * Always shows the retry text, then picks the status message from the code. Codes -4 and -5
     * also shade the image with the expired hint through showQrcodeHint, so only a visible code
     * gets covered.
     */
    public void showError(int errorCode, String reason) {
        resetScanView.setVisibility(View.VISIBLE);

        String msg;
        switch (errorCode) {
            case -4: {
                msg = getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_qrcode_error_cancel"));
                showQrcodeHint(getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_expired")));
                break;
            }

            case -5: {
                msg = getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_qrcode_error_expired"));
                showQrcodeHint(getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_expired")));
                break;
            }

            case -2: {
                msg = getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_qrcode_error_network"));
                break;
            }

            // Example: showError(-6, null) or showError(-6, "") shows the server string resource,
            // while showError(-6, "busy") shows busy exactly as given.
            case -6: {
                msg = (reason == null || reason.equals("")) ?
                        getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_qrcode_error_server")) : reason;
                break;
            }

            case -3: {
                msg = getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_qrcode_error_json"));
                break;
            }

            case -1:
                msg = getContext().getString(ResourceUtil.getResId(getContext(), "string", "ld_wx_login_qrcode_error_default"));
                break;

            // Any code outside -6 to -1, such as 0 or 7, gets this fixed text instead of a
            // resource string.
            default: {
                msg = "未知错误";
                break;
            }
        }

        if (scanStatusView != null) {
            scanStatusView.setText(msg);
        }
    }

    /**
     * Does nothing unless the image is visible, so before the first showQrcode no shade or hint
     * appears.
     */
    public void showQrcodeHint(String hint) {
        if (qrcodeImage.getVisibility() == View.VISIBLE) {
            qrcodeShade.setVisibility(View.VISIBLE);
            qrcodeDesc.setText(hint);
        }
    }

    /**
     * Replaces any earlier listener. With null, the app login button does nothing and the retry
     * text only updates the view.
     */
    public void setLoginListener(WXLoginListener listener) {
        this.listener = listener;
    }
}
