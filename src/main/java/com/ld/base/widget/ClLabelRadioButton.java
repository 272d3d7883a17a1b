package com.ld.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ld.commonlib.utils.UIUtil;

/**
 * A game collection's label on the find page (PlateProvider): a word with no radio mark, blue
 * when it is the collection shown, grey otherwise.
 */
public class ClLabelRadioButton extends AppCompatRadioButton {

    public ClLabelRadioButton(Context context) {
        super(context);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, padding / 2, padding, padding / 2);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Color.parseColor("#01B7F0"), Color.parseColor("#666666")}));
    }
}
