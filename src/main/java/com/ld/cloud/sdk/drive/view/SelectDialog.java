/*
 * A configurable confirm dialog fragment. Callers chain setters to store text, resource ids,
 * listeners and options in fields before showing it. onCreateView inflates one of two layouts by
 * drive type, onViewCreated resolves string resources and copies the fields onto the views, and
 * onStart sets cancelability and window width. An optional countdown keeps the right button
 * disabled, showing the seconds left, until it ends. onDestroy stops the timer and runs the
 * destroy callback.
 */
package com.ld.cloud.sdk.drive.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.cloud.sdk.base.base.LDDriveType;
import com.ld.cloud.sdk.base.net.CloudSdk;
import com.ld.cloud.sdk.base.util.ClickHelper;
import com.ld.cloud.sdk.base.util.DisplayUtil;
import com.ld.cloud.sdk.base.util.TabletUtil;
import com.ld.cloud.sdk.drive.R;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

/**
 * 选择弹框
 *
 */
public class SelectDialog extends BaseDialogFragment {

    /**
     * Called when the right-button countdown reaches zero.
     */
    public interface FinishListener {
        void onCountdownFinished();
    }

    /**
     * Shared shape for the close-icon and destroy callbacks.
     */
    public interface DismissCallback {
        void dismiss();
    }

    private TextView titleView;
    private TextView contentView;
    private LinearLayout hintLayout;
    private TextView hintView;
    private RTextView leftButton;
    private RTextView rightButton;
    private RRelativeLayout contentLayout;
    private ImageView closeIcon;

    /**
     * A non-empty value here takes precedence over titleRes when the view is built.
     */
    private CharSequence title;
    private String hint;
    private String content;
    private CountDownTimer countDownTimer;
    private SpannableStringBuilder spannableContent;
    private String leftText;
    private String rightText;
    private String extraText;
    /**
     * Zero means no resource; the same applies to leftTextRes and rightTextRes.
     */
    private int titleRes;
    private int leftTextRes;
    private int rightTextRes;
    private boolean enabledFlag;
    private boolean leftVisible = true;
    private boolean rightVisible = true;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Run from the countdown's onFinish, after the right button is re-enabled.
     */
    public FinishListener finishListener;
    /**
     * Run from onDestroy, so it fires whichever path destroyed the fragment.
     */
    private DismissCallback destroyCallback;
    /**
     * Run only when the close icon is tapped, before the dialog is dismissed.
     */
    private DismissCallback closeCallback;

    /**
     * A value of zero or less means no countdown is started.
     */
    private long countdownMillis = 0L;

    /**
     * Controls both outside-touch and back-key cancelling in onStart.
     */
    private boolean cancelableOnTouchOutside = true;

    /**
     * When false, the right button ignores clicks until a countdown finishes and installs its own
     * handler.
     */
    private boolean rightClickEnabled = true;

    public SelectDialog() {
    }

    public SelectDialog(boolean leftVisible, boolean rightVisible) {
        this.leftVisible = leftVisible;
        this.rightVisible = rightVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, used with the SDK dialog theme.
        setStyle(0, R.style.DriveBaseSelectStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (CloudSdk.getInstance().getDriveType() == LDDriveType.LD_XD_CLOUD) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.drive_xd_dialog_select, container);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.drive_ld_dialog_select, container);
            // The hint row exists only in the non-LD_XD_CLOUD layout; for LD_XD_CLOUD these fields
            // stay null and the hint step is skipped.
            hintLayout = view.findViewById(R.id.line_icon_hint);
            hintView = view.findViewById(R.id.tv_icon_hint);
        }
        contentLayout = view.findViewById(R.id.rl_content);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
        // Every view is null-checked later, so a layout without one of these ids is tolerated.
        closeIcon = view.findViewById(R.id.ig_close);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Resource ids are resolved here because getString needs an attached fragment; explicit
        // text set through the String setters wins.
        if (titleRes != 0 && TextUtils.isEmpty(title)) {
            title = getString(titleRes);
        }
        if (leftTextRes != 0 && TextUtils.isEmpty(leftText)) {
            leftText = getString(leftTextRes);
        }
        if (rightTextRes != 0 && TextUtils.isEmpty(rightText)) {
            rightText = getString(rightTextRes);
        }
        //如果是平板
        if (getContext() != null && TabletUtil.isTablet(getContext())) {
            if (contentLayout != null) {
                if (contentLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                    if (getContext() != null) {
                        params.width = (int) DisplayUtil.dpToPx(getContext(), 320);
                        params.height = (int) DisplayUtil.dpToPx(getContext(), 200);
                        params.gravity = Gravity.CENTER;
                        contentLayout.setLayoutParams(params);
                    }
                }
            }
        }
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        // Plain content is applied first, so when spannableContent is also set it replaces this
        // text.
        if (contentView != null && !TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setGravity(Gravity.LEFT);
        }

        if (contentView != null && spannableContent != null) {
            contentView.setGravity(Gravity.LEFT);
            // LinkMovementMethod lets clickable spans in the content respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(spannableContent, TextView.BufferType.SPANNABLE);
        }
        if (!TextUtils.isEmpty(extraText)) {
        }
        if (countdownMillis > 0L) {
            startCountdown();
        }
        if (rightButton != null) {
            if (!TextUtils.isEmpty(rightText)) {
                rightButton.setText(rightText);
            }
            // Both buttons share onButtonClicked, which tells them apart by view id.
            rightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
            rightButton.setOnClickListener(this::onButtonClicked);
        }
        if (leftButton != null) {
            if (!TextUtils.isEmpty(leftText)) {
                leftButton.setText(leftText);
            }
            if (!leftVisible) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }
            leftButton.setOnClickListener(this::onButtonClicked);
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this::onCloseClicked);
        }
        // The hint row is shown only when a hint string is set, otherwise hidden.
        if (hintView != null && hintLayout != null) {
            if (!TextUtils.isEmpty(hint)) {
                hintView.setText(hint);
                hintLayout.setVisibility(View.VISIBLE);
            } else {
                hintLayout.setVisibility(View.GONE);
            }
        }

    }

    private void onCloseClicked(View view) {
        if (closeCallback != null) {
            closeCallback.dismiss();
        }
        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        //Dialog
        if (getDialog() == null) {
            return;
        }
        // The one flag covers both outside touches and the back key.
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getDialog().setCancelable(cancelableOnTouchOutside);

        //Window
        Window window = getDialog().getWindow();
        if (window != null && getContext() != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Despite the name, this is the full screen width; the dialog is that width less a
            // fixed margin. For example, 1080px at density 3 gives 1080 - 168 = 912px for
            // LD_XD_CLOUD and 1080 - 300 = 780px otherwise.
            int paddingX = DisplayUtil.getScreenWidth(getContext());
            if (CloudSdk.getInstance().getDriveType() == LDDriveType.LD_XD_CLOUD) {
                layoutParams.width = (int) (paddingX - DisplayUtil.dpToPx(getContext(), 56.0f));
            } else {
                layoutParams.width = (int) (paddingX - DisplayUtil.dpToPx(getContext(), 100.0f));
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    private void onButtonClicked(View v) {
        // Rapid repeated taps are dropped.
        if (ClickHelper.getInstance().isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_left) {
            // The left button always dismisses first, then runs its listener, if one is set.
            dismiss();
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        } else if (viewId == R.id.btn_right) {
            // If rightClickEnabled is false or no listener is set, the tap does nothing and the
            // dialog stays open.
            if (rightClickEnabled && rightClickListener != null) {
                dismissSafely();
                rightClickListener.onClick(v);
            }
        }
    }

    public SelectDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public SelectDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * The string resource is looked up when the view is created, so this can be called before
     * the fragment is attached.
     */
    public SelectDialog setTitle(int title) {
        this.titleRes = title;
        // Clearing the text lets the resource apply in onViewCreated; calling
        // setTitle(CharSequence) afterwards makes the text win again.
        this.title = null;
        return this;
    }

    public SelectDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SelectDialog setSpannableContent(SpannableStringBuilder spannableContent) {
        this.spannableContent = spannableContent;
        return this;
    }

    public SelectDialog setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    public SelectDialog setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
        return this;
    }

    public SelectDialog setLeftText(String text) {
        this.leftText = text;
        return this;
    }


    public SelectDialog setLeftText(int text) {
        this.leftTextRes = text;
        // Clearing the text lets the resource apply; setRightText(int) below works the same way.
        this.leftText = null;
        return this;
    }

    public SelectDialog setRightText(String text) {
        this.rightText = text;
        return this;
    }


    public SelectDialog setRightText(int text) {
        this.rightTextRes = text;
        this.rightText = null;
        return this;
    }

    public SelectDialog setLeftClickListener(View.OnClickListener clickListener) {
        this.leftClickListener = clickListener;
        return this;
    }

    public SelectDialog setRightClickListener(View.OnClickListener clickListener) {
        this.rightClickListener = clickListener;
        return this;
    }

    public SelectDialog setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public SelectDialog setDestroyCallback(DismissCallback callback) {
        this.destroyCallback = callback;
        return this;
    }

    public SelectDialog setCloseCallback(DismissCallback callback) {
        this.closeCallback = callback;
        return this;
    }

    public SelectDialog setCancelableOnTouchOutside(boolean outside) {
        this.cancelableOnTouchOutside = outside;
        return this;
    }

    /**
     * For example, setCountdown(false, 5000) keeps the right button disabled for five seconds and
     * then makes it respond even though rightClickEnabled is false.
     */
    public SelectDialog setCountdown(boolean rightClickEnabled, long countdownMillis) {
        this.rightClickEnabled = rightClickEnabled;
        this.countdownMillis = countdownMillis;
        return this;
    }

    private void startCountdown() {
        // The timer ticks once per second over countdownMillis.
        countDownTimer = new CountDownTimer(countdownMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                //设置按钮状态
                if (rightButton != null && getContext() != null) {
                    // Each tick applies the disabled gradient, and integer division gives whole
                    // seconds, so 4999 ms left shows "(4s)".
                    rightButton.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.drive_btn_start_to_end_no_enable));
                    rightButton.setText(rightText + " (" + millisUntilFinished / 1000 + "s)");
                    rightButton.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                //设置按钮状态
                if (rightButton != null && getContext() != null) {
                    // On finish the enabled gradient and the plain text come back.
                    rightButton.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.drive_xd_btn_start_to_end));
                    rightButton.setText(rightText);
                    rightButton.setEnabled(true);
                    //取消点击无效
                    if (!rightClickEnabled) {
                        // This replaces the shared handler with the timer's own, which skips the
                        // rightClickEnabled check.
                        rightButton.setOnClickListener(this::onEnabledClicked);
                    }
                }
                //回调
                if (finishListener != null) {
                    finishListener.onCountdownFinished();
                }
            }

            // Used only after a countdown with rightClickEnabled false: dismisses, then runs the
            // right listener if set.
            private void onEnabledClicked(View v) {
                dismissSafely();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        };
        countDownTimer.start();
    }


    public void dismissDialog() {
        this.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from updating views after destruction; clearing it lets
        // a later onViewCreated start a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (destroyCallback != null) {
            destroyCallback.dismiss();
        }
    }

}
