/*
 * Shows a centred confirm/cancel dialog as soon as it is constructed. The corner radius and the
 * cancel-button stroke are chosen from the current orientation. Both buttons close the dialog, and
 * the confirm button then calls the listener. show and dismiss go through wrappers that print
 * exceptions instead of throwing them. onCreate runs during the first show and fixes the window
 * size.
 */
package com.ld.phonestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ld.commonlib.utils.UIUtil;
import com.ld.commonlib.view.RoundTextView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RFrameLayout;

public class WebGameCloseDialog extends Dialog {
    private final Context mContext;
    private final IDialogListener listener;

    /**
     * The listener may be null; confirm then only dismisses the dialog.
     */
    public WebGameCloseDialog(Context context, IDialogListener listener) {
        super(context, R.style.package_code_dialog_shadow);
        this.listener = listener;
        mContext = context;
        setData();
    }

    private void setData() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_close_web_game, null);

        RFrameLayout root = rootView.findViewById(R.id.rootLayout);
        // Portrait uses a 12 dp radius and landscape uses 6 dp, converted to pixels for the
        // current display.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            root.getHelper().setCornerRadius(UIUtil.dip2px(getContext(), 12));
        } else {
            root.getHelper().setCornerRadius(UIUtil.dip2px(getContext(), 6));
        }
        setCancelable(true);
        setContentView(rootView);
        RoundTextView cancel = rootView.findViewById(R.id.cancel_btn);
        setTextViewMedia(cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafe();
            }
        });
        RoundTextView sure = rootView.findViewById(R.id.sure_btn);
        setTextViewMedia(sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before confirm() means the listener runs with the dialog already
                // closed.
                dismissSafe();
                if (listener != null) {
                    listener.confirm();
                }

            }
        });

        RFrameLayout root2 = rootView.findViewById(R.id.rootLayout);
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            root2.getHelper().setCornerRadius(UIUtil.dip2px(getContext(), 12));
        } else {
            root2.getHelper().setCornerRadius(UIUtil.dip2px(getContext(), 6));
        }


        // The cancel button's outline width is 0.8 in portrait and 0.4 in landscape. Only the
        // cancel button gets a stroke change.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cancel.getDelegate().setStrokeWidth(0.8f);
        } else {
            cancel.getDelegate().setStrokeWidth(0.4f);
        }

        // setContentView comes before this call, so onCreate sizes a window that already holds the
        // layout.
        showSafe();
    }


    /**
     * If the medium sans-serif typeface cannot be created, the error is printed and the view keeps
     * its current font.
     */
    private void setTextViewMedia(TextView cancel) {
        try {
            cancel.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSafe() {
        try {
            show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void dismissSafe() {
        try {
            dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;

            // At a density of 2.0, 320 by 167 dp becomes 640 by 334 pixels.
            lp.width = UIUtil.dip2px(getContext(), 320);
            lp.height = UIUtil.dip2px(getContext(), 167);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Called after the confirm button has dismissed the dialog.
     */
    public interface IDialogListener {
        void confirm();
    }


}
