/*
 * A ViewPager whose height follows the child at the index of the current item instead of the space
 * it is given. After the normal ViewPager measure, that child is measured again with the pager's
 * own specs, and resolveHeight picks the final height from it. Width stays as ViewPager measured
 * it.
 */
package com.ld.dianquan.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewPager extends ViewPager {

    private int selectedIndex = 0;

    private HashMap<Integer, View> childViews = new LinkedHashMap<>();
    private int pagerHeight;
    private boolean measureEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * EXACTLY keeps the given size; otherwise the child's measured height is used, capped under
     * AT_MOST. E.g. AT_MOST 500 gives 320 for a 320 child and 500 for a 700 child; no child gives
     * 0.
     */
    private int resolveHeight(int heightMeasureSpec, View currentChild) {
        int result = 0;
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else {
            if (currentChild != null) {
                result = currentChild.getMeasuredHeight();
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, heightSize);
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Runs first so ViewPager lays out its pages and sets the width that is reused below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View currentChild = getChildAt(getCurrentItem());
        if (currentChild != null) {
            //重新对子View进行测量，以获取当前显示的子View的正确的尺寸
            currentChild.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int width = getMeasuredWidth();
        int height = resolveHeight(heightMeasureSpec, currentChild);

        // Overrides the dimensions set by super.onMeasure with the resolved height.
        setMeasuredDimension(width, height);
    }

    public void measureChild(View child) {
        child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
    }
}
