/*
 * Keeps an edit field to a whole number within a range, 1 to 99 by default. A text watcher parses
 * each edit, clamps it, writes the clamped value back and moves the cursor to the end. getValue
 * returns the last clamped number.
 */
package com.ld.projectcore.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ld.projectcore.utils.LogUtils;
import com.ruffian.library.widget.REditText;

public class MinMaxREditText extends REditText {
    private int value = 1;// 当前值
    private int minValue = 1;// 允许的最小值
    private int maxValue = 99;// 允许的最大值

    public MinMaxREditText(Context context) {
        this(context,null);
    }

    public MinMaxREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null!=s && !TextUtils.isEmpty(s.toString())) {
                    try{
                        value = Integer.parseInt(s.toString());
                    }catch (NumberFormatException e){
                        // Text that does not parse as an int becomes 100 and is then clamped, so
                        // with the default maximum of 99 it ends as 99.
                        value = 100;
                    }
                    // E.g. typing 150 with max 99 rewrites the field to 99, and 0 with min 1
                    // rewrites it to 1.
                    if (value > maxValue) {
                        value = maxValue;
                    } else if (value < minValue) {
                        value = minValue;
                    }
                } else {
                    // An emptied field is reset to minValue, so the field never stays blank.
                    value = minValue;
                }
                LogUtils.log("afterTextChanged",""+value);
                // Detached while rewriting, since the setText in setValue would otherwise call
                // afterTextChanged again from within itself.
                removeTextChangedListener(this);//解绑
                setValue(value);
                if (getText()!=null){
                    setSelection(getText().toString().length());
                }
                addTextChangedListener(this);
            }
        });
    }

    /**
     * New bounds apply from the next edit; the current text is not clamped again.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(int value) {
        this.value = value;
        setText(value + "");
    }

    public int getValue() {
        return value;
    }


}
