/*
 * Builds a two-button confirm dialog whose setters return the dialog, so callers chain them before
 * show(). Each button tap first dismisses, then runs the listener stored for that side.
 * startCountDown adds a per-second "(Ns)" suffix to one button and calls the FinishListener when
 * time runs out. The timer, the button it writes to and that button's original text are held in
 * fields so that cancelCountDown can put the text back. The overridden dismiss runs
 * cancelCountDown, so every dismiss path also stops the timer.
 */
package com.ld.projectcore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.projectcore.R;

/**
 * The app's two-button dialog: a title, a text (plain or with links) and a left and a right button;
 * a tap on a button closes the dialog and runs that button's listener.
 */
public class SelectDialog extends Dialog {

    /**
     * These four views come from dialog_select in the constructor, so that layout must hold all
     * four ids.
     */
    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;
    /**
     * Either listener may stay null; the click handlers check for null before calling it.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    private FinishListener finishListener;
    /**
     * Countdown state: the running timer, the button it writes to (null when none is active) and
     * that button's text before the suffix was added.
     */
    private CountDownTimer countDownTimer;
    private TextView countDownButton;
    private CharSequence countDownText;

    /** Runs when a countdown started with startCountDown runs out. */
    public interface FinishListener {
        void onFinish();
    }

    public SelectDialog(@NonNull Context context) {
        this(context, true, true);
    }

    /**
     * Hidden buttons use GONE, not INVISIBLE, so they take no room and the other button can spread
     * across the row.
     */
    public SelectDialog(@NonNull Context context, boolean leftVisible, boolean rightVisible) {
        super(context);
        setContentView(R.layout.dialog_select);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        leftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        // dismiss runs before the listener, so the listener sees a closed dialog with any
        // countdown stopped and its button text restored; a listener that calls show() again
        // reopens it.
        leftButton.setOnClickListener(v -> {
            dismiss();
            if (leftListener != null) leftListener.onClick(v);
        });
        rightButton.setOnClickListener(v -> {
            dismiss();
            if (rightListener != null) rightListener.onClick(v);
        });
    }

    public SelectDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public SelectDialog setContentText(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    public SelectDialog setSpannableContent(SpannableStringBuilder content) {
        contentView.setText(content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public SelectDialog setLeftText(CharSequence text) {
        leftButton.setText(text);
        return this;
    }

    public SelectDialog setRightText(CharSequence text) {
        rightButton.setText(text);
        return this;
    }

    /**
     * "Cancel" is the left button and "confirm" the right one; the aliases below follow the same
     * mapping.
     */
    public SelectDialog setCancelText(CharSequence text) {
        return setLeftText(text);
    }

    public SelectDialog setConfirmText(CharSequence text) {
        return setRightText(text);
    }

    public SelectDialog setLeftClickListener(View.OnClickListener listener) {
        leftListener = listener;
        return this;
    }

    public SelectDialog setRightClickListener(View.OnClickListener listener) {
        rightListener = listener;
        return this;
    }

    /** Other names the callers use for the setters above. */
    public SelectDialog setDialogTitle(CharSequence title) {
        return setTitleText(title);
    }

    public SelectDialog setTitleRes(int resId) {
        return setTitleText(getContext().getString(resId));
    }

    public SelectDialog setContent(CharSequence content) {
        return setContentText(content);
    }

    public SelectDialog setLeftTextRes(int resId) {
        return setLeftText(getContext().getString(resId));
    }

    public SelectDialog setRightTextRes(int resId) {
        return setRightText(getContext().getString(resId));
    }

    public SelectDialog setOnConfirmClickListener(View.OnClickListener listener) {
        return setRightClickListener(listener);
    }

    public SelectDialog setOnConfirmListener(View.OnClickListener listener) {
        return setRightClickListener(listener);
    }

    public SelectDialog setOnCancelClickListener(View.OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    public SelectDialog setMessage(CharSequence content) {
        return setContentText(content);
    }

    public SelectDialog setConfirmListener(View.OnClickListener listener) {
        return setRightClickListener(listener);
    }

    public SelectDialog setConfirmClickListener(View.OnClickListener listener) {
        return setRightClickListener(listener);
    }

    public SelectDialog setCancelClickListener(View.OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    /** A second paragraph under the text. */
    public SelectDialog setSubContent(CharSequence subContent) {
        // A newline is appended before the extra text, so it starts on its own line under whatever
        // the content view already holds.
        contentView.append("\n" + subContent);
        return this;
    }

    public SelectDialog setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SelectDialog setOutsideCancelable(boolean cancel) {
        return setCancelOutside(cancel);
    }

    /** startCountDown under the names the device dialogs use. */
    public void setConfirmCountdown(boolean onRight, long millis) {
        startCountDown(onRight, millis);
    }

    public void setConfirmDelay(boolean onRight, long millis) {
        startCountDown(onRight, millis);
    }

    /** Marks the confirm button as the one to take (its selected state). */
    public SelectDialog setButtonHighlight(boolean highlight) {
        // Only the selected state changes; how a selected button looks depends on the button's
        // background or text color state lists.
        rightButton.setSelected(highlight);
        return this;
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissIfActive() {
        // The isShowing check skips dismiss, and so its countdown cleanup, when the dialog is not
        // on screen.
        if (isShowing()) dismiss();
    }

    public SelectDialog setShowIcon(boolean show) {
        // The icon view is looked up at each call, so dialog_select must contain iv_icon or this
        // throws a NullPointerException.
        findViewById(R.id.iv_icon).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shows the "don't remind again" check box. */
    public SelectDialog setShowNotHint(boolean show) {
        findViewById(R.id.cb_not_hint).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SelectDialog setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        ((CheckBox) findViewById(R.id.cb_not_hint)).setOnCheckedChangeListener(listener);
        return this;
    }

    public SelectDialog setFinishListener(FinishListener listener) {
        finishListener = listener;
        return this;
    }

    /**
     * Counts down on the right (onRight) or left button, whose text shows the seconds left; when
     * the time is up the finish listener runs. Dismissing the dialog stops the countdown.
     */
    public void startCountDown(boolean onRight, long millis) {
        // onRight true picks the right (confirm) button and false the left one.
        final TextView button = onRight ? rightButton : leftButton;
        // Any earlier countdown is cancelled first and its button's text restored, so the text
        // read next is the plain label and not one that already ends in "(Ns)".
        cancelCountDown();
        // The plain label is captured once; each tick rebuilds the text from it rather than adding
        // to the current text.
        final CharSequence text = button.getText();
        countDownButton = button;
        countDownText = text;
        // The interval is 1000 ms, so the suffix updates about once per second.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: with 4,600 ms left the button reads "label(4s)".
                button.setText(text + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // On the natural finish the label comes back and countDownButton is cleared, so a
                // later cancelCountDown leaves this button's text alone.
                button.setText(text);
                countDownButton = null;
                if (finishListener != null) finishListener.onFinish();
            }
        }.start();
    }

    private void cancelCountDown() {
        // Stops the timer, if any, so no further tick or finish callback runs.
        if (countDownTimer != null) countDownTimer.cancel();
        // Restores the label only while a countdown still owns the button.
        if (countDownButton != null) countDownButton.setText(countDownText);
        countDownButton = null;
    }

    @Override
    public void dismiss() {
        // The timer is cancelled before the window closes so no tick writes to a dismissed dialog.
        cancelCountDown();
        super.dismiss();
    }
}
