/*
 * Clickable text span that forwards clicks to an OnAllSpanClickListener and draws its text in a
 * fixed color. A pressed flag switches the background between gray and transparent when the span
 * is next drawn.
 */
package com.ld.game.widget.allText;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ld.gamemodel.R;

/**
 * Description: 处理文字的点击事件
 */
public class ShowAllSpan extends ClickableSpan implements IPressedSpan {

    private OnAllSpanClickListener clickListener;

    private int textColor;

    private Context context;

    private boolean isPressed = false;

    public ShowAllSpan(Context context, OnAllSpanClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // Starting color from a resource; setColor can replace it later.
        textColor = context.getResources().getColor(R.color.tag_text_color);
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the click a no-op.
        if (clickListener != null)
            clickListener.onClick(widget);
    }

    /**
     * The flag is read only in updateDrawState, so the text must be redrawn before the change
     * shows.
     */
    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (isPressed)
            ds.bgColor = context.getResources().getColor(android.R.color.darker_gray);
        else
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        ds.setColor(textColor);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

    public void setColor(int color) {
        // 0 is treated as "no color" and ignored, so the resource color stays.
        if (color != 0)
            this.textColor = color;
    }
}
