/*
 * Builds and shows a two-button confirm dialog from post_save_dialog. Each sureDialog call creates
 * a new Dialog and shows it at once. Title, message and button texts replace the layout defaults
 * only when non-empty. Both buttons forward the tapped view to one shared listener: cancel then
 * dismisses itself, while sure leaves dismissal to the caller through dialogDismiss.
 * setCancelListener and setButtonColor act on the current dialog, so they only take effect after
 * sureDialog.
 */
package com.ld.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.game.utils.StringUtils;
import com.ld.gamemodel.R;

public class GameModelPostStyleDialog {

    private Context mContext;
    /**
     * Null before sureDialog, and set back to null by dialogDismiss.
     */
    private Dialog mDialog;

    /**
     * Read at click time, so it can be set before or after sureDialog.
     */
    private View.OnClickListener mOnClickListener;

    public GameModelPostStyleDialog(Context mContext) {
        this.mContext = mContext;
    }

    public GameModelPostStyleDialog sureDialog(String mTitleString, String mMessageString, String mCancelString, String mSureString) {
        mDialog = new Dialog(mContext, R.style.sureDialog);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.post_save_dialog, null);
        mDialog.setContentView(view);
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView content_tv = view.findViewById(R.id.content_tv);
        if (!StringUtils.isEmpty(mTitleString)) {
            title_tv.setText(mTitleString);
        }
        if (!StringUtils.isEmpty(mMessageString)) {
            content_tv.setText(mMessageString);
        }
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        if (!StringUtils.isEmpty(mCancelString)) {
            cancel_tv.setText(mCancelString);
        }
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
                // Cancel runs the callback first and then closes the dialog.
                dialogDismiss();
            }
        });
        TextView sure_tv = view.findViewById(R.id.sure_tv);
        if (!StringUtils.isEmpty(mSureString)) {
            sure_tv.setText(mSureString);
        }
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sure does not dismiss. The listener must call dialogDismiss when it is done.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
        });
        dialogShow();
        return this;
    }

    /**
     * The reference is cleared only when the dialog was showing. After a back-press cancel,
     * mDialog is kept and a later call does nothing.
     */
    public void dialogDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void dialogShow() {
        if (mContext != null) {
            // Skips show when no dialog is built or it is already visible.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Ignores a null listener, and does nothing before sureDialog has built the dialog.
     */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        if (mContext != null) {
            if (mDialog != null) {
                if (listener != null) {
                    mDialog.setOnCancelListener(listener);
                }
            }
        }
    }

    public void setButtonColor(int color) {
        if (mDialog != null && mContext != null) {
            TextView buttonText = mDialog.findViewById(R.id.sure_tv);
            // A colour of 0 is treated as no theme colour and keeps the layout's default
            // background. sure_delete must be a GradientDrawable for the cast to work.
            if (color != 0) {
                Drawable btnBackground = mContext.getDrawable(R.drawable.sure_delete);
                if (btnBackground != null) {
                    GradientDrawable gradientDrawable = (GradientDrawable) btnBackground;
                    gradientDrawable.setColor(color);
                    buttonText.setBackground(gradientDrawable);
                }
            }
        }
    }
}
