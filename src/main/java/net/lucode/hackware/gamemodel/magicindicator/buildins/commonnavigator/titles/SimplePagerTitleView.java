/*
 * A single-line pager title that changes its text colour, and optionally its font weight, when the
 * navigator reports it selected or deselected. Colours and weights are plain fields set beforehand
 * through the setters and read only inside onSelected and onDeselected, so a change shows at the
 * next selection change. The four getContent methods report where the drawn text sits, measured
 * from the current text and paint, so an indicator can fit itself to the text rather than to the
 * whole view.
 */
package net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.gamemodel.magicindicator.buildins.UIUtil;
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A text title in the selected colour when selected and the normal colour otherwise.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    /** Font weights (100-900) of the selected and the normal title; 0 keeps the typeface. */
    protected int mSelectedWeight;
    protected int mNormalWeight;
    /** Typeface before any weight was applied, and the typeface last applied with a weight. */
    private android.graphics.Typeface mBaseTypeface;
    private android.graphics.Typeface mWeightedTypeface;

    /**
     * Centred single-line text with 10 dp of horizontal padding, ellipsized at the end when it is
     * too long.
     */
    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        applyWeight(mSelectedWeight);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        applyWeight(mNormalWeight);
    }

    /**
     * When the current typeface is not the one this method last set, something else changed it, so
     * it becomes the new base. Weights are always created from that base, so a bold weight
     * followed by a normal one does not compound, and weight 0 returns to the base itself.
     */
    private void applyWeight(int weight) {
        android.graphics.Typeface current = getTypeface();
        if (mWeightedTypeface == null || current != mWeightedTypeface) {
            mBaseTypeface = current;
        }
        if (weight > 0) {
            mWeightedTypeface = android.graphics.Typeface.create(mBaseTypeface, weight, false);
        } else {
            mWeightedTypeface = mBaseTypeface;
        }
        setTypeface(mWeightedTypeface);
    }

    public void setSelectedWeight(int weight) {
        mSelectedWeight = weight;
    }

    public void setNormalWeight(int weight) {
        mNormalWeight = weight;
    }

    /**
     * Left empty, so colour and weight switch at once in onSelected and onDeselected and not
     * gradually during the swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    private Rect textBounds() {
        Rect bound = new Rect();
        String text = getText() == null ? "" : getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound;
    }

    @Override
    public int getContentLeft() {
        // The text is taken as centred in the view: with left 100, width 200 and text 80 wide, the
        // content runs from 160 to 240.
        return getLeft() + getWidth() / 2 - textBounds().width() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getHeight() / 2 - (metrics.bottom - metrics.top) / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textBounds().width() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getHeight() / 2 + (metrics.bottom - metrics.top) / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
