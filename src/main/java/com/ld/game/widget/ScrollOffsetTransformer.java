/*
 * Page transformer for ViewPager2 that slides the pages to the right of the current one leftward,
 * in proportion to how far right they are.
 */
package com.ld.game.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.commonlib.utils.UIUtil;

public class ScrollOffsetTransformer implements  ViewPager2.PageTransformer{

    private int dp;

    public ScrollOffsetTransformer(int dp) {
        this.dp = dp;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position > 0) {// 只处理右侧的页面
            // With dp=20, position 1 shifts the page by -20dp in pixels and position 0.5 by -10dp.
            page.setTranslationX(UIUtil.dip2px(page.getContext(), -dp) * (position));
        } else {
            page.setTranslationX(0);
        }
    }
}
