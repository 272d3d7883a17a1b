/*
 * Two-button dialog with a verification-code field and a 60-second resend countdown. Callers
 * configure it through the chaining setters before it is first shown; onCreate then builds a
 * full-screen window, inflates the layout, binds the views through ButterKnife and applies the
 * stored texts, visibility flags and listeners. The get-code button only forwards clicks to the
 * caller's listener, and the caller starts or resets the countdown itself through startCountDown
 * and resetCountDown. While the timer runs, the button is disabled and shows the remaining
 * seconds; on finish it is restored and countDownFinishListener is notified. The right button is
 * enabled only while the input is exactly four characters, and dismiss cancels and drops the
 * timer.
 */
package com.ld.projectcore.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.ld.projectcore.R;
import com.ld.projectcore.R2;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.ClickFilter;
import com.ruffian.library.widget.RLinearLayout;

/**
 * description ：全局统一弹窗2个按钮
 */
public class SelectWithCodeDialog extends Dialog {
    /**
     * The fields below are injected by SelectWithCodeDialog_ViewBinding during ButterKnife.bind in
     * onCreate, so they are null until the dialog is first created.
     */
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_content)
    TextView mTvConent;
    @BindView(R2.id.btn_left)
    TextView mBtnLeft;
    @BindView(R2.id.btn_right)
    TextView mBtnRight;
    @BindView(R2.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R2.id.rl_content)
    RLinearLayout rlContent;
    @BindView(R2.id.code)
    EditText codeEdit;
    @BindView(R2.id.btn_get_code)
    TextView getCode;

    /**
     * onCreate only ever turns the icon on; false leaves whatever visibility the layout gives it.
     */
    private boolean showIcon;
    /**
     * Both buttons are shown unless the three-argument constructor turns them off.
     */
    private boolean showLeftButton = true;
    private boolean showRightButton = true;
    private CharSequence headerText;
    private String bodyText;
    private String leftText;
    private String rightText;
    /**
     * When set, this replaces bodyText, because onCreate applies it afterwards.
     */
    private SpannableStringBuilder spannableBody;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Created in onCreate and set to null in dismiss; startCountDown and resetCountDown do nothing
     * while it is null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read at click time and at finish time, so setGetCodeListeners may be called either before or
     * after the dialog is shown.
     */
    private View.OnClickListener getCodeClickListener;
    private View.OnClickListener countDownFinishListener;

    public SelectWithCodeDialog(@NonNull Context context) {
        super(context, R.style.SelectStyle);
    }

    public SelectWithCodeDialog(@NonNull Context context, boolean showLeftButton, boolean showRightButton) {
        super(context, R.style.SelectStyle);
        this.showLeftButton = showLeftButton;
        this.showRightButton = showRightButton;
    }


    /**
     * Applies all configuration captured by the setters. Setters called after the dialog has been
     * created do not change the views, since only this method reads those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because the framework rejects feature requests
        // once content has been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = super.getWindow();
        // The window is stretched to fill the screen with no decor padding; the visible card is
        // positioned inside the layout.
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        super.setContentView(R.layout.dialog_select_with_code);
        setStatusBarColor(ContextCompat.getColor(getContext(), R.color.white));
        // Binding must follow setContentView, because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
        // In landscape the content card is narrowed to 320dp and centred, but only when its parent
        // supplies FrameLayout params; otherwise the layout's own size stays.
        if (ScreenUtils.isLandscape()) {
            if (rlContent.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlContent.getLayoutParams();
                params.width = DisplayUtils2.dp2px(320.0F);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                rlContent.setLayoutParams(params);
            }
        }

        if (showIcon) {
            mIvIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(headerText)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(headerText);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bodyText)) {
            mTvConent.setText(bodyText);
            // Bodies longer than 40 characters are left-aligned and shorter ones centred: a
            // 41-character text gets LEFT, while a 40-character text gets CENTER_HORIZONTAL.
            if (bodyText.length() > 40)
                mTvConent.setGravity(Gravity.LEFT);
            else
                mTvConent.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // Applied after bodyText so it wins when both are set; LinkMovementMethod is what lets
        // clickable spans in it respond to taps.
        if (spannableBody != null) {
            mTvConent.setGravity(Gravity.LEFT);
            mTvConent.setMovementMethod(LinkMovementMethod.getInstance());
            mTvConent.setText(spannableBody, TextView.BufferType.SPANNABLE);
        }

        // Empty or null labels keep the layout's default button text.
        if (!TextUtils.isEmpty(leftText)) {
            mBtnLeft.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            mBtnRight.setText(rightText);
        }
        if (!showLeftButton) {
            mBtnLeft.setVisibility(View.GONE);
        } else {
            mBtnLeft.setVisibility(View.VISIBLE);
        }
        if (!showRightButton) {
            mBtnRight.setVisibility(View.GONE);
        } else {
            mBtnRight.setVisibility(View.VISIBLE);
        }

        // Counts down 60 seconds in 1-second ticks. Each tick shows the whole seconds left by
        // integer division, e.g. 42500 ms shows "42s".
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks are ignored if getCode has been cleared by unbinding.
                if(null != getCode){
                    getCode.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    getCode.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // Re-enables the get-code button that startCountDown disabled, restores the idle
                // colour and label, then notifies countDownFinishListener with the button as the
                // view.
                if(null != getCode){
                    getCode.setEnabled(true);
                    getCode.setTextColor(getContext().getResources().getColor(R.color.color_FFB83D));
                    getCode.setText("获取验证码");
                    if(null != countDownFinishListener) {
                        countDownFinishListener.onClick(getCode);
                    }
                }
            }
        };

        // A click here does not start the countdown; the caller's listener decides whether to call
        // startCountDown.
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != getCodeClickListener) {
                    getCodeClickListener.onClick(v);
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The right button is enabled only for input of exactly four characters: "123" and
            // "12345" disable it, while "1234" enables it. Before the first edit, its state comes
            // from the layout.
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if(TextUtils.isEmpty(value) || value.length() != 4) {
                    mBtnRight.setTextColor(Color.parseColor("#666666"));
                    mBtnRight.setEnabled(false);
                } else {
                    mBtnRight.setEnabled(true);
                    mBtnRight.setTextColor(Color.parseColor("#333333"));
                }
            }
        });

        // Taps outside the card do not dismiss the dialog.
        super.setCanceledOnTouchOutside(false);

    }

    /**
     * Stores the get-code click listener and the listener run when the countdown finishes; either
     * may be null.
     */
    public void setGetCodeListeners(View.OnClickListener codeListeners, View.OnClickListener countDownFinishListener) {
        this.getCodeClickListener = codeListeners;
        this.countDownFinishListener = countDownFinishListener;
    }


    /**
     * Sets the given colour, then overwrites it. The later calls leave the status bar colour at 0
     * and reset system UI visibility to View.VISIBLE, whose value is 0, which clears the layout
     * flags set just before. Returns early when there is no window or decor view.
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        if (null == window.getDecorView()) {
            return;
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        window.getDecorView().setSystemUiVisibility(View.VISIBLE);
    }

    /**
     * Both buttons reach here through the binding's listeners; ClickFilter drops rapid repeat
     * clicks first.
     */
    @OnClick({R2.id.btn_left, R2.id.btn_right})
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isFastClick()) return;
        int id = view.getId();
        // Left always dismisses, even with no listener, and dismisses before the listener runs, so
        // the timer is already cancelled when the listener sees the click.
        if (id == R.id.btn_left) {
            dismiss();
            if (leftClickListener != null) {
                leftClickListener.onClick(view);
            }
        } else if (id == R.id.btn_right) {
            // Right dismisses only when a listener is set; without one, the tap does nothing and
            // the dialog stays open.
            if (rightClickListener != null) {
                dismiss();
                rightClickListener.onClick(view);
            }
        }
    }

    /**
     * The setters store values for onCreate to read and return this for chaining.
     */
    public SelectWithCodeDialog setHeaderText(CharSequence headerText) {
        this.headerText = headerText;
        return this;
    }

    /**
     * Resolves the string resource immediately, using the dialog's context.
     */
    public SelectWithCodeDialog setHeaderText(int headerResId) {
        this.headerText = super.getContext().getString(headerResId);
        return this;
    }

    public SelectWithCodeDialog setBodyText(String bodyText) {
        this.bodyText = bodyText;
        return this;
    }

    public SelectWithCodeDialog setSpannableBody(SpannableStringBuilder builder) {
        this.spannableBody = builder;
        return this;
    }


    public SelectWithCodeDialog setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public SelectWithCodeDialog setLeftText(String btnLeftText) {
        this.leftText = btnLeftText;
        return this;
    }

    public SelectWithCodeDialog setLeftText(int btnLeftRes) {
        this.leftText = super.getContext().getString(btnLeftRes);
        return this;
    }

    public SelectWithCodeDialog setRightText(String btnRightText) {
        this.rightText = btnRightText;
        return this;
    }

    public SelectWithCodeDialog setRightText(int btnRightRes) {
        this.rightText = super.getContext().getString(btnRightRes);
        return this;
    }

    public SelectWithCodeDialog setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public SelectWithCodeDialog setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    /**
     * Returns the empty string before the views are bound.
     */
    public String getInputCode() {
        if(null != codeEdit) {
            return codeEdit.getText().toString();
        }
        return "";
    }

    /**
     * Stops a running countdown and restores the idle button. Does nothing after dismiss, since
     * the timer is then null.
     */
    public void resetCountDown() {
        if(null != countDownTimer) {
            countDownTimer.cancel();
            getCode.setEnabled(true);
            getCode.setTextColor(getContext().getResources().getColor(R.color.color_FFB83D));
            getCode.setText("获取验证码");
        }
    }

    /**
     * Disables the get-code button for the length of the countdown; onFinish or resetCountDown
     * enables it again. Does nothing before onCreate or after dismiss.
     */
    public void startCountDown() {
        if(null != countDownTimer) {
            getCode.setEnabled(false);
            countDownTimer.start();
        }
    }

    /**
     * Cancels the timer after dismissing so no tick or finish callback touches the views later. It
     * also drops the timer, so startCountDown and resetCountDown become no-ops; only onCreate
     * creates a new one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Dismisses only while showing. When the base context is an Activity, it dismisses only if
     * that Activity is neither finishing nor destroyed; any other base context is dismissed
     * directly.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            // The cast holds because a dialog built with a theme wraps the given context in a
            // ContextThemeWrapper, whose base context is the one passed to the constructor.
            ContextWrapper contextWrapper = (ContextWrapper) getContext();
            Context baseContext = contextWrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }
}
