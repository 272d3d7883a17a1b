// Stand-in for RWidgetHelper's RRadioButton: a RadioButton whose background and text colour are set through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class RRadioButton extends AppCompatRadioButton {
    private final RTextViewHelper helper = new RTextViewHelper(this);

    public RRadioButton(Context context) {
        super(context);
    }

    public RRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextViewHelper getHelper() {
        return helper;
    }
}
