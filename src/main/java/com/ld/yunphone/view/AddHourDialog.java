/*
 * Asks the user for a number of hours and caps the input at a maximum the caller sets. Callers
 * chain the setters for the title, unit, hint, message and the sure and cancel listeners before
 * showing it, because onCreate lays out the window, binds the views and applies those values once
 * in initViews. A text watcher keeps inputValue in step with the trimmed text and rewrites numbers
 * above maxHours. The sure listener can then read the result through getInputValue, and each
 * button runs its listener, if any, before dismissing.
 */
package com.ld.yunphone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ld.pay.util.PayStringUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ruffian.library.widget.REditText;

public class AddHourDialog extends Dialog{
    @BindView(R2.id.title)
    TextView titleTv;
    @BindView(R2.id.edittext)
    REditText mEditText;
    @BindView(R2.id.unit)
    TextView unitTv;
    @BindView(R2.id.msg)
    TextView msgTv;
    @BindView(R2.id.dialog_confirm_cancle)
    TextView btnCancle;
    @BindView(R2.id.dialog_confirm_sure)
    TextView btnSure;

    /**
     * Empty defaults mean that an unset value shows as empty text.
     */
    String title = "";
    String unit= "";
    String hint = "";
    String message = "";
    private String messageHtml = "";

    View.OnClickListener onSureListener;
    View.OnClickListener onCancelListener;

    /**
     * Holds the trimmed latest text, or the capped value after clamping. It starts empty.
     */
    String inputValue = "";

    private Context context;

    /**
     * The upper limit for input. It stays 0 until setMaxHours is called, and then any positive
     * number is clamped to 0.
     */
    int maxHours;
    public AddHourDialog(Context context) {
        super(context, R.style.SelectStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after content is
        // added throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = super.getWindow();
        if (window != null) {
            View rootView = window.getDecorView();
            // Zeroing the decor padding lets the MATCH_PARENT width reach the screen edges. The
            // height wraps the content and the dialog sits centred.
            rootView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        setContentView(R.layout.add_hours_dialog);
        // Binds after setContentView so the views exist, because initViews needs the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    public AddHourDialog setTitleText(String title) {
        this.title = title;
        return this;
    }
    public AddHourDialog setUnit(String unit) {
        this.unit = unit;
        return this;
    }
    public AddHourDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public AddHourDialog setMessage(String message) {
        this.message= message;
        return this;
    }

    public AddHourDialog setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
        return this;
    }

    public AddHourDialog setOnSureListener(View.OnClickListener onSureListener){
        this.onSureListener = onSureListener;
        return this;
    }
    public AddHourDialog setOnCancelListener(View.OnClickListener onCancelListener){
        this.onCancelListener = onCancelListener;
        return this;
    }

    private void initViews() {
        titleTv.setText(title);
        unitTv.setText(unit);
        mEditText.setHint(hint);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                inputValue = str.trim();
                // Emptiness is checked on the raw text, but parsing uses the trimmed value.
                if(!TextUtils.isEmpty(str)){
                    // Non-numeric text is left in place and still stored in inputValue.
                    if(PayStringUtils.isNumeric(inputValue)){
                        // Values too large to parse are treated as exceeding maxHours, even when
                        // isNumeric accepts them.
                        long intvalue;
                        try {
                            intvalue = Long.parseLong(inputValue);
                        } catch (NumberFormatException e) {
                            intvalue = Long.MAX_VALUE;
                        }
                        // clamp the input to the remaining hours
                        if(intvalue> maxHours){
                            ToastHelper.showToast("授权的总时长不能多于云手机当前剩余的使用时长");
                            inputValue = String.valueOf(maxHours);
                            // setText runs this watcher again. For example, with maxHours 24 an
                            // input of 30 is rewritten to 24, and the nested call sees 24, which
                            // is not above 24, so it stops there.
                            mEditText.setText(inputValue);
                            // setText puts the cursor at the start, so this moves it after the
                            // last digit.
                            mEditText.setSelection(inputValue.length());
                        }
                    }
                }
            }
        });
        // A non-empty plain message takes priority. Otherwise messageHtml is rendered as HTML, and
        // with neither set the text is empty.
        if (!TextUtils.isEmpty(message)) {
            msgTv.setText(message);
        } else {
            msgTv.setText(Html.fromHtml(messageHtml));
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read getInputValue and the
                // views.
                if (onSureListener != null) {
                    onSureListener.onClick(v);
                }
                dismiss();
            }});
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
                dismiss();
            }});
    }

    public String getInputValue(){return inputValue;}
    /**
     * Only usable after the dialog has been shown, since mEditText is bound in onCreate. The text
     * passes through the watcher like typed input.
     */
    public void setInputText(String msg){mEditText.setText(msg);}

    /**
     * Read on every text change, so it may be set before or after showing.
     */
    public void setMaxHours(int max){
        maxHours =max;
    }

}
