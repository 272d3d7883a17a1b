// Stand-in for the EasyPopup library's BasePopup (com.zyyoona7:EasyPopup, not served): a chained PopupWindow wrapper with the members this app calls.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Gravities of {@link #showAtAnchorView}: y 0 center, 1 above, 2 below, 3 align top, 4 align bottom;
 * x 0 center, 1 left of, 2 right of, 3 align left, 4 align right.
 */
@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mAnimationStyle;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private View mAnchorView;
    private ViewGroup mDimParent;
    private PopupWindow.OnDismissListener mOnDismissListener;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    public T setContext(Context context) {
        mContext = context;
        return (T) this;
    }

    public T setContentView(View contentView) {
        mContentView = contentView;
        mLayoutId = 0;
        return (T) this;
    }

    public T setContentView(int layoutId) {
        mContentView = null;
        mLayoutId = layoutId;
        return (T) this;
    }

    public T setContentView(int layoutId, int width, int height) {
        mWidth = width;
        mHeight = height;
        return setContentView(layoutId);
    }

    public T setContentView(Context context, int layoutId) {
        mContext = context;
        return setContentView(layoutId);
    }

    public T setContentView(Context context, int layoutId, int width, int height) {
        mContext = context;
        return setContentView(layoutId, width, height);
    }

    public T setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        if (mPopupWindow != null) {
            mPopupWindow.setAnimationStyle(animationStyle);
        }
        return (T) this;
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return (T) this;
    }

    public T setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return (T) this;
    }

    public T setDimValue(float dimValue) {
        mDimValue = dimValue;
        return (T) this;
    }

    public T setAnchorView(View anchorView) {
        mAnchorView = anchorView;
        return (T) this;
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return (T) this;
    }

    /** Builds the PopupWindow from the settings; showing an unbuilt popup builds it first. */
    public T apply() {
        if (mPopupWindow != null) {
            return (T) this;
        }
        mPopupWindow = new PopupWindow();
        initAttributes();
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
        }
        if (mContext == null) {
            mContext = mContentView.getContext();
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        initViews(mContentView, (T) this);
        return (T) this;
    }

    public View getContentView() {
        return mPopupWindow != null ? mPopupWindow.getContentView() : mContentView;
    }

    public Context getContext() {
        return mContext;
    }

    public <V extends View> V findViewById(int viewId) {
        return apply().getContentView().findViewById(viewId);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        showAsDropDown(anchor, offsetX, offsetY, Gravity.TOP | Gravity.START);
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY, int gravity) {
        apply();
        dimBackground(anchor);
        mPopupWindow.showAsDropDown(anchor, offsetX, offsetY, gravity);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        apply();
        dimBackground(parent);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtAnchorView() {
        showAtAnchorView(mAnchorView, 2, 0);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        apply();
        View content = mPopupWindow.getContentView();
        content.measure(measureSpec(mWidth), measureSpec(mHeight));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        switch (yGravity) {
            case 0: y -= (anchor.getHeight() + height) / 2; break;
            case 1: y -= anchor.getHeight() + height; break;
            case 3: y -= anchor.getHeight(); break;
            case 4: y -= height; break;
            default: break;
        }
        switch (xGravity) {
            case 0: x += (anchor.getWidth() - width) / 2; break;
            case 1: x -= width; break;
            case 2: x += anchor.getWidth(); break;
            case 4: x += anchor.getWidth() - width; break;
            default: break;
        }
        showAsDropDown(anchor, x, y, Gravity.TOP | Gravity.START);
    }

    @Override
    public void onDismiss() {
        if (mDimParent != null) {
            mDimParent.getOverlay().clear();
            mDimParent = null;
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private static int measureSpec(int size) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /** Darkens the window behind the popup with an overlay while it shows. */
    private void dimBackground(View anchor) {
        if (!mBackgroundDimEnable) {
            return;
        }
        Context context = anchor.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        View root = context instanceof Activity ? ((Activity) context).getWindow().getDecorView().getRootView()
                : anchor.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        // The dim is always black over the activity's root here; EasyPopup also offers setDimColor
        // and setDimView to choose the color and the ViewGroup that is dimmed.
        mDimParent = (ViewGroup) root;
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        dim.setAlpha((int) (255 * mDimValue));
        mDimParent.getOverlay().add(dim);
    }
}
