/*
 * Pager title that switches text size and boldness between a selected and a normal style. Each
 * change is queued with post, so it runs later on the view's message queue instead of inside the
 * callback. Queued runnables run in the order they were posted, so the last one posted sets the
 * style that is shown. currentTextSize records the last size applied, so a repeated state skips
 * setTextSize, while the typeface is set every time. The scroll methods only blend and store
 * colors.
 */
package net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

/**
 * 基于 SimplePagerTitleView 的扩展，在选中和未选中切换时延时设置字体大小和粗细，字体大小未变化时不重复设置。
 */
public class StablePagerTitleView extends SimplePagerTitleView {
    public StablePagerTitleView(Context context) {
        super(context);
        // Because the reset is posted, setters called right after construction are already applied
        // when it reads the fields; mUsePx selects pixel units, and otherwise the sp overload is
        // used.
        post(new Runnable() {
            @Override
            public void run() {
                // 默认将状态恢复成未选中。也就是说默认状态也是未选中，需要注意。
                if (mUsePx) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSizeSp);
                    currentTextSize = mNormalTextSizeSp;
                } else {
                    setTextSize(mNormalTextSizeSp);
                    currentTextSize = mNormalTextSizeSp;
                }
                setTypeface(mNormalBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        });
    }

    private int mSelectedTextSizeSp = 18;
    private int mNormalTextSizeSp = 16;
    private boolean mSelectedBold = true;
    private boolean mNormalBold = false;
    // 为 true 时字体大小按 px 设置，否则按 sp 设置。
    private boolean mUsePx = false;
    /**
     * -1 matches no configured size, so the first posted update always applies its size.
     */
    private float currentTextSize = -1;

    public void setSelectedTextSize(int selectedTextSizeSp) {
        mSelectedTextSizeSp = selectedTextSizeSp;
    }

    public void setNormalTextSize(int normalTextSizeSp) {
        mNormalTextSizeSp = normalTextSizeSp;
    }

    public void setSelectedBold(boolean selectedBold) {
        mSelectedBold = selectedBold;
    }

    public void setNormalBold(boolean normalBold) {
        mNormalBold = normalBold;
    }

    public void setUsePx(boolean usePx) {
        mUsePx = usePx;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        post(new Runnable() {
            @Override
            public void run() {
                float newSize = mSelectedTextSizeSp;
                // Example with the defaults: the reset leaves 16, onSelected compares 16 with 18
                // and applies 18, and a second onSelected finds 18 equal and skips the resize.
                if (currentTextSize != newSize) {
                    if (mUsePx) {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedTextSizeSp);
                    } else {
                        setTextSize(mSelectedTextSizeSp);
                    }
                    currentTextSize = newSize;
                }
                setTypeface(mSelectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        });
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        post(new Runnable() {
            @Override
            public void run() {
                float newSize = mNormalTextSizeSp;
                if (currentTextSize != newSize) {
                    if (mUsePx) {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSizeSp);
                    } else {
                        setTextSize(mNormalTextSizeSp);
                    }
                    currentTextSize = newSize;
                }
                setTypeface(mNormalBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        });
    }

    // 滚动过程中只改变颜色。
    public void onVerticalSelectScrolled(float percent, int min, int max) {
        // percent 0 gives min, 1 gives max and 0.5 an even mix per ARGB channel; the result is
        // stored so later reads of mSelectedColor see the blended value.
        final int newColor = ColorUtils.blendARGB(min, max, percent);
        setTextColor(newColor);
        mSelectedColor = newColor;
    }

    public void onVerticalNormalScrolled(float percent, int min, int max) {
        final int newColor = ColorUtils.blendARGB(min, max, percent);
        setTextColor(newColor);
        mNormalColor = newColor;
    }

}
