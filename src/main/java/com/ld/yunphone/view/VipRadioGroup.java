/*
 * Builds a row of radio buttons from a list of titles, one per tab, and uses each button's list
 * position as its view id, so a reported id is the tab index. setTabs rebuilds the row and checks
 * a default tab while checked-change events are suppressed, then fires the tab listener once.
 * Later user checks go through the checked-change listener. It moves the selected background from
 * the old button to the new one and reports the new index.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.ld.pay.util.ScreenUtils2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RRadioButton;

import java.util.List;

public class VipRadioGroup extends RadioGroup {

    private static final int TEXT_SIZE_SP = 18;
    private static final int SINGLE_TAB_MARGIN_START_DP = 24;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * Id, and so index, of the button with the selected background. -1 means none;
     * findViewById(-1) yields null, which applyBackground ignores.
     */
    private int mCheckedId = -1;
    private int mSelectedTextColor;
    private int mNormalTextColor;
    private Drawable mSelectedBg;
    /**
     * Null by default, so unselected tabs have no background unless normal_bg is set in XML.
     */
    private Drawable mNormalBg;
    private OnTabSelectedListener mOnTabSelectedListener;
    /**
     * Set while setTabs rebuilds the row, so clearCheck and setChecked neither fire the listener
     * nor repaint; setTabs reports the selection itself.
     */
    private boolean mSuppressCheckedChange;

    public VipRadioGroup(Context context) {
        super(context);
        init(context, null);
    }

    public VipRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        loadDefaultStyle(context);
        if (attrs != null) {
            loadXmlStyle(context, attrs);
        }
        registerCheckedChangeListener();
    }

    private void loadDefaultStyle(Context context) {
        mSelectedTextColor = ContextCompat.getColor(context, R.color.color_FFA200);
        mNormalTextColor = ContextCompat.getColor(context, R.color.color_BBBBBB);
        mSelectedBg = ContextCompat.getDrawable(context, R.drawable.bg_default_package_selected);
        mNormalBg = null;
    }

    private void loadXmlStyle(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VipRadioGroup);
        try {
            mSelectedTextColor = ta.getColor(R.styleable.VipRadioGroup_selected_text_color, mSelectedTextColor);
            mNormalTextColor = ta.getColor(R.styleable.VipRadioGroup_normal_text_color, mNormalTextColor);
            // Backgrounds are replaced only when the attribute is present, so an absent one keeps
            // the default.
            if (ta.hasValue(R.styleable.VipRadioGroup_selected_bg)) {
                mSelectedBg = ta.getDrawable(R.styleable.VipRadioGroup_selected_bg);
            }
            if (ta.hasValue(R.styleable.VipRadioGroup_normal_bg)) {
                mNormalBg = ta.getDrawable(R.styleable.VipRadioGroup_normal_bg);
            }
        } finally {
            ta.recycle();
        }
    }

    private void registerCheckedChangeListener() {
        setOnCheckedChangeListener((group, checkedId) -> {
            if (mSuppressCheckedChange) {
                return;
            }

            // The null and unchecked guards cover the -1 id that clearCheck reports and any
            // uncheck notification.
            RRadioButton checkedView = group.findViewById(checkedId);
            if (checkedView == null || !checkedView.isChecked()) {
                return;
            }

            // The previous button loses the selected background before the new one gains it.
            RRadioButton previous = group.findViewById(mCheckedId);
            applyBackground(previous, false);
            applyBackground(checkedView, true);

            mCheckedId = checkedId;
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabSelected(checkedId);
            }
        });
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    /**
     * 根据事先给好的标题重建TAB按钮，并刷新选中态。
     */
    public void setTabs(List<String> tabs, int defaultSelect) {
        // Suppression is turned on before clearCheck, so clearing the old row reports nothing.
        mSuppressCheckedChange = true;
        clearCheck();
        removeAllViews();
        mCheckedId = -1;

        if (tabs == null || tabs.isEmpty()) {
            mSuppressCheckedChange = false;
            return;
        }

        // Out-of-range defaults fall back to 0; for example, with three tabs both 5 and -1 become
        // 0.
        int actualSelect = getSafeDefaultSelect(tabs, defaultSelect);
        boolean singleTab = tabs.size() == 1;

        if (singleTab) {
            setGravity(Gravity.START);
        }

        for (int i = 0; i < tabs.size(); i++) {
            addView(buildTabButton(i, tabs.get(i), singleTab));
        }

        selectDefaultTab(actualSelect);
        mSuppressCheckedChange = false;

        // Fired once per setTabs after suppression is lifted, even though no user check happened;
        // an empty list fires nothing.
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(actualSelect);
        }
    }

    /**
     * The list index becomes the view id, which the listener later reports as the tab index.
     */
    private RRadioButton buildTabButton(int id, String label, boolean singleTab) {
        RRadioButton radioButton = new RRadioButton(getContext());
        radioButton.setId(id);
        applyTextStyle(radioButton);
        applyLayoutParams(radioButton, singleTab);
        applyLabel(radioButton, label);
        return radioButton;
    }

    private void applyTextStyle(RRadioButton radioButton) {
        radioButton.getHelper().setTextColorChecked(mSelectedTextColor);
        radioButton.getHelper().setTextColorSelected(mSelectedTextColor);
        radioButton.getHelper().setTextColorNormal(mNormalTextColor);
        radioButton.setTypeface(radioButton.getTypeface(), Typeface.BOLD);
        radioButton.setGravity(Gravity.CENTER);
        // A transparent button drawable hides the radio circle, leaving only text and background.
        radioButton.setButtonDrawable(R.color.transparent);
    }

    private void applyLayoutParams(RRadioButton radioButton, boolean singleTab) {
        LayoutParams lp;
        if (singleTab) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 24dp start margin is converted to pixels.
            lp.setMarginStart((int) ScreenUtils2.dp2px(getContext(), SINGLE_TAB_MARGIN_START_DP));
        } else {
            // Zero width with weight 1 gives each tab an equal share of the row.
            lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        }
        radioButton.setLayoutParams(lp);
    }

    /**
     * A null or empty label leaves the button with no text and its default text size. Otherwise
     * the size is 18sp and the text is set only if it differs.
     */
    private void applyLabel(RRadioButton radioButton, String label) {
        if (label == null || label.isEmpty()) {
            return;
        }
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        if (!label.equals(radioButton.getText().toString())) {
            radioButton.setText(label);
        }
    }

    private void selectDefaultTab(int index) {
        // setChecked runs while suppression is on, so the listener stays silent and the background
        // is applied here instead.
        RRadioButton defaultButton = findViewById(index);
        if (defaultButton == null) {
            return;
        }

        defaultButton.setChecked(true);
        mCheckedId = index;
        applyBackground(defaultButton, true);
        // Applied again from the button's message queue, so it also runs after the current call
        // has returned.
        defaultButton.post(() -> applyBackground(defaultButton, true));
    }

    private int getSafeDefaultSelect(List<String> tabs, int defaultSelect) {
        if (defaultSelect >= 0 && defaultSelect < tabs.size()) {
            return defaultSelect;
        }
        return 0;
    }

    private void applyBackground(RRadioButton target, boolean selected) {
        if (target == null) {
            return;
        }

        // A null drawable, such as the default normal one, clears the background.
        Drawable bg = selected ? mSelectedBg : mNormalBg;
        target.setBackground(bg != null ? bg.mutate() : null);
    }
}
