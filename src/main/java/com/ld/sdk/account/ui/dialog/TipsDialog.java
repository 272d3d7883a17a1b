/*
 * A dialog whose layout and views are looked up by resource name through ResIdManger. Callers
 * build it, set the title, text and button labels, and then show it. A click on the close control
 * or on either button only dismisses it, with no callback to the caller.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.ResIdManger;

/**
 * The SDK's tips dialog: a title, a text and up to two buttons (a button without text is hidden);
 * either button, or the close control when shown, dismisses it.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public TipsDialog(Activity activity, boolean cancelable, boolean showClose) {
        super(activity);
        // setContentView must run before the findViewById calls below, because they search the
        // layout it inflates.
        setContentView(ResIdManger.getResId(activity, "layout", "ld_tips_dialog"));
        setCancelable(cancelable);
        titleView = findViewById(ResIdManger.getResId(activity, "id", "tips_title"));
        contentView = findViewById(ResIdManger.getResId(activity, "id", "tips_content"));
        leftButton = findViewById(ResIdManger.getResId(activity, "id", "tips_left"));
        rightButton = findViewById(ResIdManger.getResId(activity, "id", "tips_right"));
        View close = findViewById(ResIdManger.getResId(activity, "id", "tips_close"));
        // GONE rather than INVISIBLE, so a hidden close control takes up no room in the layout.
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
        // A null or empty label hides the button; for example, setLeftButtonText("") leaves only
        // the right button showing.
        leftButton.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
