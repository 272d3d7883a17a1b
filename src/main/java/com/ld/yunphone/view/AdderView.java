/*
 * A quantity stepper with minus and plus buttons around an editable number. It keeps value between
 * minValue (default 1) and maxValue (default 50) and reports to one OnValueChangeListener. Button
 * clicks go through onClick or onViewClicked into add or reduce, which call setValue. setValue
 * writes the text, and that text change runs the TextWatcher, which parses the text back into
 * value, notifies the listener and retints the icons through changeBtnBg. Typed input takes the
 * same watcher path, and clearFocus raises empty or too-small input to minValue.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RFrameLayout;

/**
 * 数字增减键
 */

public class AdderView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * 减
     */
    private RFrameLayout   btn_reduce;
    /**
     * 当前数量
     */
    private final REditText tvCount;
    /**
     * 加
     */
    private RFrameLayout   btn_add;
    /**
     * 拦截子控件的点击事件
     */
    private boolean shouldIntercept = false;
    /**
     * 当前数字
     */
    private int     value           = 1;
    /**
     * 最小数字
     */
    private int     minValue       = 1;
    /**
     * 最大数字
     */
    private int     maxValue       = 50;
    /**
     * 数字改变的监听事件
     */
    private OnValueChangeListener onValueChangeListener;
    /**
     * Step direction for UpdateRunnable: true calls add, false calls reduce.
     */
    private boolean      isAdd = true;
    private ImageView ic_minus;
    private ImageView ic_add;
    Handler  handler = new Handler();

    /**
     * Delay in milliseconds between repeated steps of UpdateRunnable.
     */
    private static long UPDATEDURATIONSLOW = 300;//连续加或减的间隔
    private        UpdateRunnable updateRunnable;

    /**
     * Reposts itself before each step, so once posted it keeps stepping every UPDATEDURATIONSLOW
     * ms until it is removed from handler.
     */
    class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(updateRunnable, UPDATEDURATIONSLOW);

            if (isAdd) {
                add();
            } else {
                reduce();
            }
        }
    }

    public AdderView(Context context) {
        this(context, null);
    }

    public AdderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdderView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below search inside this view.
        View view = View.inflate(context, R.layout.number_adder, this);
        ic_minus = view.findViewById(R.id.ic_minus);
        ic_add = view.findViewById(R.id.ic_add);
        View iv_reduce = btn_reduce = view.findViewById(R.id.btn_reduce);

        tvCount = view.findViewById(R.id.tv_count);
        View iv_increase = btn_add = view.findViewById(R.id.btn_add);
        // The buttons and the number field send clicks to onClick. A click listener set later on
        // the same view, as AdderView_ViewBinding does, replaces this one.
        iv_reduce.setOnClickListener(this);
        iv_increase.setOnClickListener(this);
        tvCount.setOnClickListener(this);
        // Turns whatever text is now shown, whether typed or written by setValue, back into value.
        // Empty or non-numeric text counts as 0.
        tvCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    // 当前显示的数字
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (NumberFormatException ex) {
                        //输入值非法时置0
                        value = 0;
                    }
                } else {
                    value = 0;
                }
                // With a positive minimum, 0 is never left on screen: a zero, empty or unparsable
                // entry leaves an empty field for the user to type into.
                if (minValue > 0 && value == 0) {
                    s.clear();
                }

                // Above the maximum the text is rewritten to maxValue. The watcher is detached
                // around setValue so its setText does not rerun this method. This branch sits
                // inside the listener check, so the rewrite happens only once a listener is set.
                // setValue has already stored maxValue, so onMaxReached gets it for both
                // arguments: with max 50, typing 80 shows 50 and reports (50, 50).
                if (value > maxValue) {
                    if (onValueChangeListener != null) {
                        tvCount.removeTextChangedListener(this);
                        setValue(maxValue);
                        onValueChangeListener.onMaxReached(maxValue, value);
                        onValueChangeListener.onValueChanged(maxValue);
                        tvCount.addTextChangedListener(this);
                        tvCount.setSelection(tvCount.getText().toString().length());
                        return;
                    }
                } else if (value < minValue) {
                    if (onValueChangeListener != null) {
                        onValueChangeListener.onMinReached(minValue, value);
                    }
                }
                if (onValueChangeListener != null) {
                    onValueChangeListener.onValueChanged(value);
                }

                // Keeps the cursor after the last digit, including after the text has been
                // replaced.
                tvCount.setSelection(tvCount.getText().toString().length());
                changeBtnBg(value);
            }
        });
        // A Go action or an unspecified action hides the keyboard and is consumed. Other actions
        // keep their default handling.
        tvCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_UNSPECIFIED){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null){
                        imm.hideSoftInputFromWindow(tvCount.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        updateRunnable = new UpdateRunnable();
        iv_reduce.setOnTouchListener(this);
        iv_increase.setOnTouchListener(this);
        this.setOnTouchListener(this);
        // Runs last so the field shows the starting value 1 and the icons get their first tint. No
        // listener is set yet, so nothing is reported.
        setValue(getValue());
    }

    /**
     * Once an outer click listener is set, every touch is taken by this layout. The buttons and
     * the field then stop reacting, and the whole stepper acts as one click target.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldIntercept;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        shouldIntercept = l != null;
    }

    /**
     * Butter Knife click handler. Unlike onClick, a plus click at maxValue does nothing here and
     * sends no onMaxReached. A minus click at minValue still reports onMinReached through reduce.
     */
    @OnClick({R2.id.btn_reduce, R2.id.tv_count, R2.id.btn_add})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_reduce) {
            reduce();
        } else if (id == R.id.btn_add) {
            if (value < maxValue) {
                add();
            }

        }
    }

    /**
     * Steps down by one unless value is already at or below minValue, in which case it only
     * reports onMinReached. setValue's setText also runs the TextWatcher, which reports the new
     * value first, so each step reaches onValueChanged twice.
     */
    private void reduce() {
        if (value <= minValue) {
            if (onValueChangeListener != null) {
                onValueChangeListener.onMinReached(minValue, value);
            }
        } else {
            value--;
            setValue(value);
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChanged(value);
            }
        }
    }

    /**
     * Mirror of reduce: below maxValue it steps up by one, otherwise it reports onMaxReached with
     * the unchanged value.
     */
    private void add() {
        if (value >= maxValue) {
            if (onValueChangeListener != null) {
                onValueChangeListener.onMaxReached(maxValue, value);
            }
        } else {
            value++;
            setValue(value);
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChanged(value);
            }
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Stores value without clamping and writes it to the field, where zero and negatives display
     * as 0. The text change reruns the watcher, which reparses value and notifies the listener.
     * For example, setValue(-3) shows 0, the watcher stores 0, and with a positive minValue it
     * then clears the field.
     */
    public void setValue(int value) {
        this.value = value;
        if (value <= 0) {
            tvCount.setText("0");
        } else {
            tvCount.setText(String.valueOf(value));
        }
        changeBtnBg(value);
    }

    /**
     * Only the icon tint changes. The minus icon uses color_27201C above minValue and color_C2C2C2
     * at or below it, and the plus icon does the same against maxValue; both backgrounds stay
     * color_F5F5F7.
     */
    private void changeBtnBg(int value) {
        if (btn_reduce != null && ic_minus != null) {
            if (value > minValue) {
                btn_reduce.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_F5F5F7));
                ic_minus.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_27201C), PorterDuff.Mode.SRC_IN);
            } else {
                btn_reduce.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_F5F5F7));
                ic_minus.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_C2C2C2), PorterDuff.Mode.SRC_IN);
            }
            if (value < maxValue) {
                btn_add.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_F5F5F7));
                ic_add.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_27201C), PorterDuff.Mode.SRC_IN);
            } else {
                btn_add.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_F5F5F7));
                ic_add.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_C2C2C2), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * With equal bounds only one value is allowed, so the field is made non-editable. Neither
     * bound setter rechecks the current value or refreshes the tint.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setEditFocusable(maxValue != minValue);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setEditFocusable(maxValue != minValue);
    }

    /**
     * Queued on tvCount's message queue, so the focus settings take effect on the UI thread after
     * pending work rather than at the moment of the call.
     */
    private void setEditFocusable(boolean isFocusable) {
        tvCount.post(() -> {
            tvCount.setFocusable(isFocusable);
            tvCount.setFocusableInTouchMode(isFocusable);
            tvCount.setCursorVisible(isFocusable);
        });
    }

    /**
     * A plus click at maxValue reports onMaxReached with maxValue + 1, the value the click would
     * have produced, e.g. (50, 51) for a maximum of 50.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reduce) {
            reduce();
        } else if (id == R.id.btn_add) {
            if (value < maxValue) {
                add();
            } else {
                if (onValueChangeListener != null) {
                    onValueChangeListener.onMaxReached(maxValue, maxValue + 1);
                }
            }
        }
    }

    /**
     * 设置数值变化的监听事件
     */
    public void setOnValueChangeListene(OnValueChangeListener onValueChangeListener) {
        // Holds a single listener; a new one replaces the old. Null turns off all callbacks as
        // well as the above-maximum correction in the TextWatcher.
        this.onValueChangeListener = onValueChangeListener;
    }

    /**
     * 数值变化监听事件
     */
    public interface OnValueChangeListener {

        /**
         * 数值变化时会被调用
         *
         * @param value 当前的值
         */
        void onValueChanged(int value);

        /**
         * 当数值达到最大时会被调用
         *
         * @param maxValue 最大值
         * @param value    当前的值
         */
        default void onMaxReached(int maxValue, int value) {
            //NOP
        }

        /**
         * 当数值达到最小时会被调用
         *
         * @param minValue 最小值
         * @param value    当前的值
         */
        default void onMinReached(int minValue, int value) {
            //NOP
        }
    }

    /**
     * Returning false leaves each event to the view's normal handling, so clicks still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Hides the keyboard and drops focus from the field. If the field is empty or value is below
     * minValue, it sets minValue; e.g. with a minimum of 1, an emptied field becomes 1.
     */
    @Override
    public void clearFocus() {
        if (tvCount != null) {
            KeyboardUtils.hideSoftInput(tvCount);
            tvCount.clearFocus();
            //文本为空或者小于最小值时候，设置为最小值
            if (tvCount.getText() == null || tvCount.getText().toString().isEmpty() || value < minValue) {
                setValue(minValue);
            }
        }
    }
}
