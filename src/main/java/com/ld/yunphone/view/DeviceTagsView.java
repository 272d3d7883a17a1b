/*
 * Horizontal strip of small status tags for one device. setDeviceTag clears existing children,
 * then adds an icon tag for each condition the device meets, in a fixed order: upcoming
 * maintenance, maintenance, authorizing, error, changing, lent and sharing. Tags carry text only
 * when the original flag is set, and the two maintenance tags appear only when showLable is true.
 * After adding, it spaces the tags with an end margin and hides the whole view when nothing was
 * added. Padding, margin and maximum width come from XML attributes read once during construction.
 */
package com.ld.yunphone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.DeviceStatusUtils;

public class DeviceTagsView extends LinearLayout {
    /**
     * These defaults are overwritten by initAttrs on every constructor path, so the attribute
     * fallbacks below are what apply.
     */
    private int drawablePadding = 1;
    private int tagsMargin = 1;
    private int maxWidth = ConvertUtils.dp2px(100);

    public DeviceTagsView(Context context) {
        this(context, null);
    }

    public DeviceTagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeviceTagsView);
        // Fallback values are raw pixels: 2 px of padding and 6 px of margin when the attributes
        // are absent.
        drawablePadding = a.getDimensionPixelSize(R.styleable.DeviceTagsView_tags_drawable_padding, 2);
        tagsMargin = a.getDimensionPixelSize(R.styleable.DeviceTagsView_tags_margin, 6);
        // The fallback converts 100 dp to pixels, like the field initializer.
        maxWidth = a.getDimensionPixelSize(R.styleable.DeviceTagsView_tags_max_width, ConvertUtils.dp2px(100));

        // Recycling returns the shared TypedArray, so it must not be read after this.
        a.recycle();
    }

    public void setDeviceTag(PhoneRsp.RecordsBean bean, boolean showLable) {
        // Defaults original to false, which gives icon-only tags.
        setDeviceTag(bean, showLable, false);
    }

    public void setDeviceTag(PhoneRsp.RecordsBean bean, boolean showLable, boolean original) {
        if (getChildCount() > 0) {
            // Each call rebuilds from scratch, so repeated calls do not stack duplicate tags.
            removeAllViews();
        }
        if (bean != null) {
            if (bean.isSysFutureMaintain() && showLable) {
                String lableTxt = original ? "即将维护" : "";
                addTagTextView(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_future_maintain), lableTxt, ContextCompat.getColor(getContext(), R.color.color_000000));
            }
            if (bean.isSysMaintaining() && showLable) {
                String lableTxt = original ? "维护中" : "";
                addTagTextView(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_maintaining), lableTxt, ContextCompat.getColor(getContext(), R.color.color_FE3253));
            }
            if (DeviceStatusUtils.isAuthorizing(bean.useStatus)) {
                String lableTxt = original ? "授权中" : "";
                addTagTextView(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_empower), lableTxt, ContextCompat.getColor(getContext(), R.color.color_000000));
            }
            if (bean.isError()) {
                String lableTxt = original ? "设备故障" : "";
                addTagTextView(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_device_error), lableTxt, ContextCompat.getColor(getContext(), R.color.color_000000));
            }

            final String note = bean.note;
            final String alias = bean.alias;
            if (TextUtils.isEmpty(note) && TextUtils.isEmpty(alias)) {
                int deviceId = bean.deviceId;
            }
            // The changing tag depends on DeviceInfoUtils checking the device id, which is passed
            // as a string.
            if (DeviceInfoUtils.isWithinLastMinute(getContext(), String.valueOf(bean.deviceId))) {
                String lableTxt = original ? "更换中" : "";
                addTagTextView(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_device_change), lableTxt, ContextCompat.getColor(getContext(), R.color.color_000000));
            }
            if (DeviceStatusUtils.isLent(bean.lendId)) {
                // The lent tag always has empty text, even when original is true.
                addTagTextView(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.authorize_icon), "", ContextCompat.getColor(getContext(), R.color.color_000000));
            }
            if (bean.useStatus == 3) {
                String lableTxt = original ? "分享中" : "";
                addTagTextView(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_sharing), lableTxt, ContextCompat.getColor(getContext(), R.color.color_000000));
            }

        }
        // Counted after adding, so it reflects only this call's tags; a null bean gives 0.
        int childCount = getChildCount();
        if (childCount > 1) {
            // margin between tags, none after the last one
            for (int i = 0; i < childCount; i++) {
                // With three tags, children 0 and 1 get tagsMargin at their end and child 2 keeps
                // none.
                if (i < childCount - 1) {
                    View childAt = getChildAt(i);
                    // Views added without params get LinearLayout.LayoutParams from this parent,
                    // so the check guards the cast.
                    if (childAt.getLayoutParams() instanceof LayoutParams) {
                        LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
                        layoutParams.setMarginEnd(tagsMargin);
                        childAt.setLayoutParams(layoutParams);
                    }
                }
            }
        }

        if (childCount == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    private void addTagTextView(Context context, Drawable topDrawable, String lableTxt, int txtColor) {
        TextView textView = new TextView(context);
        textView.setText(lableTxt);
        // The drawable goes in the left slot, before the text, at its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
        textView.setTextColor(txtColor);
        textView.setTextSize(9);
        textView.setCompoundDrawablePadding(drawablePadding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Text wider than maxWidth is cut to one line ending in an ellipsis, since valueOf("END")
        // yields TruncateAt.END.
        textView.setMaxWidth(maxWidth);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        addView(textView);
    }

}
