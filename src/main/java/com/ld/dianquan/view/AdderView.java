/*
 * A stepper widget that holds an integer count between minValue and maxValue (1 and 100 unless
 * set), shown in an EditText between a reduce and an add button. Button clicks step the value
 * through increment or decrement, while typed text is parsed and clamped in the text watcher. Both
 * paths write the field through setValue and then tell the OnValueChangeListener. The watcher
 * detaches itself while it rewrites the field, so its own setText does not call it again.
 * RepeatRunnable, once run on the handler, reposts itself every repeatDelay and steps in the
 * direction given by adding.
 */
package com.ld.dianquan.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.ld.dianquan.R;
import com.ld.dianquan.common.LogUtil;

import java.lang.ref.WeakReference;

public class AdderView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    private OnValueChangeListener valueListener;
    private ImageView reduceButton;
    private ImageView addButton;
    private final EditText countText;
    private static final long clickInterval = 1000;
    /**
     * Last value written or parsed; increment and decrement step from this field, not from the
     * text.
     */
    private int currentValue = 1;
    private int minValue = 1;
    private int maxValue = 100;
    private static long repeatDelay = 300;
    private static long fastRepeatDelay = 100;
    /**
     * Direction for RepeatRunnable: true steps up, false steps down.
     */
    private boolean adding=true;
    private RepeatRunnable repeatRunner;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view; RepeatRunnable reposts itself here.
     */
    Handler handler=new Handler();

    public AdderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the root attaches the number_adder layout as children of this
        // LinearLayout, so the three views are found on it next.
        View view = inflate(context, R.layout.number_adder, this);

         reduceButton = view.findViewById(R.id.btn_reduce);
         countText = view.findViewById(R.id.tv_count);
         addButton = view.findViewById(R.id.btn_add);
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        countText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is normalized here, so typed text never leaves the field outside the
                // range; an emptied field stays empty for the next number.
                if (s != null && !TextUtils.isEmpty(s.toString())) {

                    try {
                        currentValue = Integer.parseInt(s.toString());
                    }catch (NumberFormatException e){
                        // Text that is not a valid int, such as more digits than an int holds,
                        // falls back to 100 and is then clamped below, e.g. to 50 when maxValue is
                        // 50.
                        currentValue=100;
                    }
                    // keep the typed value within [minValue, maxValue]
                    if (currentValue > maxValue)
                        currentValue = maxValue;
                    else if (currentValue < minValue)
                        currentValue = minValue;
                } else {
                    // An empty field counts as minValue but is not rewritten, so typing goes on.
                    currentValue = minValue;
                    if (valueListener != null) valueListener.onValueChanged(currentValue);
                    return;
                }
                // Detached before setValue so the setText inside it does not re-enter
                // afterTextChanged; it is attached again at the end of this branch.
                countText.removeTextChangedListener(this);
                setValue(currentValue);
                if (valueListener != null) valueListener.onValueChanged(currentValue);
                // Places the cursor after the last digit of the rewritten text, e.g. after "100"
                // when "150" was typed with maxValue 100.
                countText.setSelection(countText.getText().toString().length());
                countText.addTextChangedListener(this);
            }
        });

        repeatRunner = new RepeatRunnable(this);

        reduceButton.setOnTouchListener(this);
        addButton.setOnTouchListener(this);
        setOnTouchListener(this);
        // Reads the layout's initial text into currentValue through getValue and writes it back
        // through setValue, so field and value agree from the start.
        setValue(getValue());
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Refreshes currentValue from the trimmed field text before returning it.
     */
    public int getValue() {
        String trim = countText.getText().toString().trim();
        if (trim!=null)currentValue = Integer.valueOf(trim);
        return currentValue;
    }

    /**
     * Listener set on both buttons in the constructor; dispatches by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add:increment();break;
            case R.id.btn_reduce:decrement();break;
        }
    }

    /**
     * Same dispatch, for the click methods that AdderView_ViewBinding wires.
     */
    @OnClick({R.id.btn_add, R.id.btn_reduce})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn_add:increment();break;
            case R.id.btn_reduce:decrement();break;
        }
    }

    /**
     * Only stores the bound; the current value is not re-clamped until the next step or edit.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setOnValueChangeListene(OnValueChangeListener onValueChangeListener) {
        this.valueListener=onValueChangeListener;
    }

    /**
     * Writes the field without clamping; with the watcher attached it then clamps the text, so
     * setValue(150) with maxValue 100 ends as 100 in both field and currentValue.
     */
    public void setValue(int value){
        currentValue = value;

        countText.setText(value+"");
    }
    /**
     * Steps up by one unless already at maxValue; the listener is told even when the value did not
     * change, e.g. at 100 of 100.
     */
    private void increment(){
        if (currentValue < maxValue)
            currentValue++;
        setValue(currentValue);
        if (valueListener != null) valueListener.onValueChanged(currentValue);
    }
    /**
     * Mirror of increment: stops at minValue and still notifies the listener.
     */
    private void decrement(){
        if (currentValue > minValue)
            currentValue--;
        setValue(currentValue);
        if (valueListener != null) valueListener.onValueChanged(currentValue);
    }
    /**
     * Returning false leaves the event unconsumed, so normal click handling still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Receives the value after each step or edit.
     */
    public interface OnValueChangeListener {
        void onValueChanged(int i);
    }
    class RepeatRunnable implements Runnable {


        private WeakReference<AdderView> viewRef;

        public RepeatRunnable(AdderView view) {
            viewRef = new WeakReference<AdderView>(view);
        }

        @Override
        public void run() {
            LogUtil.debug("isAdd="+adding);
            // Reposts itself before stepping, so it fires every repeatDelay (300 ms) until its
            // callbacks are removed from handler.
            handler.postDelayed(repeatRunner, repeatDelay);
            if (adding) {
                AdderView.this.increment();
            } else {
                AdderView.this.decrement();
            }
        }
    }
}
