/*
 * An icon for one login method with an optional badge that marks the method used last. init reads
 * the icon, the type key, the badge image and position, and an always-show flag from XML
 * attributes, then shows the badge when the stored "last_login_type" matches. getBaseline places
 * the baseline at the icon's vertical centre so rows of these views line up.
 */
package com.ld.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ld.mine.R;
import com.ld.projectcore.utils.SpUtil;

public class LoginTypeView extends FrameLayout {
    /**
     * These values are compared against the login_type_value attribute and the stored
     * "last_login_type".
     */
    public static final String TYPE_ONE_CLICK = "one_click";
    public static final String TYPE_WECHAT = "wx";
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_CODE = "code";
    public static final String TYPE_PASSWORD = "pwd";
    private static final int TIP_POSITION_TOP = 0;
    private static final int TIP_POSITION_BOTTOM = 1;

    private ImageView iconView;
    private ImageView tipView;
    private ImageView topTipView;

    public LoginTypeView(Context context) {
        this(context, null);
    }

    public LoginTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_login_type_view, this);
        iconView = view.findViewById(R.id.ig_type);
        topTipView = view.findViewById(R.id.iv_top_tip);
        ImageView bottomTipView = view.findViewById(R.id.iv_bottom_tip);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginTypeView);
        // Defaults apply when an attribute is absent from the XML.
        int iconResId = a.getResourceId(R.styleable.LoginTypeView_login_type_bg, R.drawable.ic_weinxin_login);
        String loginType = a.getString(R.styleable.LoginTypeView_login_type_value);
        int tipResId = a.getResourceId(R.styleable.LoginTypeView_login_type_tip, R.drawable.ic_last_login);
        int tipPosition = a.getInt(R.styleable.LoginTypeView_login_type_tip_position, TIP_POSITION_TOP);
        boolean alwaysShowTip = a.getBoolean(R.styleable.LoginTypeView_login_type_tip_always_show, false);
        a.recycle();

        iconView.setImageResource(iconResId);
        // Any position value other than 1 uses the top badge. The other badge view is left as the
        // layout defines it.
        tipView = tipPosition == TIP_POSITION_BOTTOM ? bottomTipView : topTipView;
        tipView.setImageResource(tipResId);

        updateTipVisibility(context, loginType, alwaysShowTip);
    }

    private void updateTipVisibility(Context context, String loginType, boolean alwaysShowTip) {
        String lastLoginType = SpUtil.getStringOrDefault(context, "last_login_type", "");
        // alwaysShowTip shows the badge whatever login type is stored.
        boolean isLast = alwaysShowTip || isLastLoginType(loginType, lastLoginType);
        tipView.setVisibility(isLast ? VISIBLE : GONE);
    }

    private boolean isLastLoginType(String loginType, String lastLoginType) {
        // A view with no type set never counts as the last login.
        if (TextUtils.isEmpty(loginType)) {
            return false;
        }
        if (loginType.equals(lastLoginType)) {
            return true;
        }
        // The code view also claims a password login. For example, with "pwd" stored, both the
        // "pwd" view (by equality) and the "code" view show the badge, while "code" stored does
        // not badge the "pwd" view.
        boolean isLastCodeOrPwd = TYPE_CODE.equals(lastLoginType) || TYPE_PASSWORD.equals(lastLoginType);
        return isLastCodeOrPwd && TYPE_CODE.equals(loginType);
    }

    @Override
    public int getBaseline() {
        if (iconView != null && topTipView != null) {
            // For example, a visible 30 px top tip with a 10 px icon top margin and an 80 px icon
            // gives 30 + 10 + 40 = 80. This uses measured sizes, so it is meaningful only after
            // measure.
            return getTopTipSpace() + (iconView.getMeasuredHeight() / 2);
        }
        return super.getBaseline();
    }

    private int getTopTipSpace() {
        // A top tip that is not visible adds no space.
        if (topTipView.getVisibility() != VISIBLE) {
            return 0;
        }
        // The cast requires the icon's layout params to be MarginLayoutParams; any other type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
        return topTipView.getMeasuredHeight() + params.topMargin;
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Shows the chosen badge regardless of the stored type. Nothing in this class hides it again.
     */
    public void showTip() {
        tipView.setVisibility(VISIBLE);
    }
}
