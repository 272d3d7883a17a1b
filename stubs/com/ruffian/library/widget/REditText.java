// Stand-in for RWidgetHelper's REditText: an EditText whose background is set through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class REditText extends AppCompatEditText {
    private final RTextViewHelper helper = new RTextViewHelper(this);

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextViewHelper getHelper() {
        return helper;
    }
}
