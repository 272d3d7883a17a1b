/*
 * Same permission_dialog flow as a plain two-button dialog, with the confirm button tinted by the
 * theme colour when one is set. builder() creates, styles and shows the dialog in one step. Both
 * buttons call the listener without a null check, so setOnClickListener must come first. Touching
 * outside does not close it.
 */
package com.ld.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ld.commonlib.view.RoundTextView;
import com.ld.game.utils.ApplicationUtils;
import com.ld.gamemodel.R;

public class PermissionTipsDialog{

    private Context mContext;
    private View.OnClickListener mListener;

    /**
     * Null until builder() runs. dismiss uses it without a null check.
     */
    private Dialog dialog;

    public PermissionTipsDialog(Context context) {
        this.mContext = context;

    }

    public PermissionTipsDialog builder() {
        dialog = new Dialog(mContext);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.permission_dialog, null);
        rootView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm notifies and then dismisses, while cancel dismisses before notifying.
                // The listener tells them apart by view id.
                mListener.onClick(v);
                dismiss();
            }
        });

        rootView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClick(v);
            }
        });

        // A theme colour of 0 means none is set, and the layout's own button background stays.
        // Otherwise the colour is applied through the RoundTextView delegate.
        int themeColor = ApplicationUtils.getGameModelInterface().setThemeColor();
        if(themeColor != 0){
            RoundTextView rtBtn = rootView.findViewById(R.id.sure_btn);
            rtBtn.getDelegate().setBackgroundColor(themeColor);
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        dialog.show();
        return this;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;

    }

    /**
     * Must only be called after builder(), because dialog is not null-checked.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
