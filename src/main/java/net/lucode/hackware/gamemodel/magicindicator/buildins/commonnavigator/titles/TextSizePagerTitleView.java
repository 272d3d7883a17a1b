/*
 * Pager title that sets color, text size, typeface and an optional stroke that thickens the glyphs
 * directly inside the selection callbacks, without posting and without calling the parent's
 * onSelected or onDeselected. Sizes go to the one-argument setTextSize, so they are in sp. The
 * typeface and the paint are changed only when they differ from the wanted state, and after a
 * paint change the text is set again. onLeave and onEnter only delegate to the parent.
 */
package net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextSizePagerTitleView extends SimplePagerTitleView {
    protected int mSelectedTextSize;
    protected boolean mSelectedBold;

    protected int mNormalTextSize;
    protected boolean mNormalBold;

    //选中粗字体
    protected float mSelectWide;
    //未选中粗字体
    protected float mNormalWide;

    public int getSelectedTextSize() {
        return mSelectedTextSize;
    }

    /**
     * Unlike the other setters, this one also applies the size at once, before any selection
     * callback runs.
     */
    public void setSelectedTextSize(int selectedTextSize) {
        this.mSelectedTextSize = selectedTextSize;
        setTextSize(selectedTextSize);
    }

    public int getNormalTextSize() {
        return mNormalTextSize;
    }

    public void setNormalTextSize(int mNormalTextSize) {
        this.mNormalTextSize = mNormalTextSize;
    }

    public boolean isSelectedBold() {
        return mSelectedBold;
    }

    public void setSelectedBold(boolean selectedBold) {
        this.mSelectedBold = selectedBold;
    }

    public boolean isNormalBold() {
        return mNormalBold;
    }

    public void setNormalBold(boolean mNormalBold) {
        this.mNormalBold = mNormalBold;
    }

    public void setWide(float selectWide, float normalWide) {
        this.mSelectWide = selectWide;
        this.mNormalWide = normalWide;
    }

    public TextSizePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTextSize(mSelectedTextSize);
        if (mSelectedBold) {
            // The check compares by identity with the shared default instances, so any other
            // typeface counts as different and is replaced.
            if (getTypeface() != Typeface.DEFAULT_BOLD) {
                setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            if (getTypeface() != Typeface.DEFAULT) {
                setTypeface(Typeface.DEFAULT);
            }
        }
        // A stroke width of 0 means no thickening, and in that case the paint is left as it is.
        if (mSelectWide != 0) {
            TextPaint paint = getPaint();
            Paint.Style style = paint.getStyle();
            // The width is updated too when the paint is already FILL_AND_STROKE with another width.
            if (style != Paint.Style.FILL_AND_STROKE || paint.getStrokeWidth() != mSelectWide) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(mSelectWide);
                // Setting the same text again makes the view lay out and draw again with the
                // changed paint.
                setText(getText());
            }
        }

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(mNormalTextSize);
        if (mNormalBold) {
            if (getTypeface() != Typeface.DEFAULT_BOLD) {
                setTypeface(Typeface.DEFAULT_BOLD);
            }

        } else {
            if (getTypeface() != Typeface.DEFAULT) {
                setTypeface(Typeface.DEFAULT);
            }
        }


        TextPaint paint = getPaint();
        Paint.Style style = paint.getStyle();
        if (mNormalWide != 0) {
            if (style != Paint.Style.FILL_AND_STROKE || paint.getStrokeWidth() != mNormalWide) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(mNormalWide);
                setText(getText());
            }
        } else {
            // With no normal width, the paint goes back to plain FILL with width 0, which removes
            // a stroke left by onSelected; a paint already set to FILL is left alone.
            if (style != Paint.Style.FILL) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(mNormalWide);
                setText(getText());
            }
        }

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
    }

}
