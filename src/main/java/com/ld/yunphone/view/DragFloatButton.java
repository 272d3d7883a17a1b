/*
 * A plain View that follows the finger inside its parent, reports a tap when the finger moves at
 * most 10 px, and on release animates to the nearest parent edge. The touch, snap and layout logic
 * mirrors DragFloatActionButton, without its image, stored alpha or ripple. The end position is
 * reported as fractions of the parent size, and onLayout restores the view to fractions given by
 * setXYPosition. The parent size is cached on each touch-down and layout, and the clamps and snap
 * targets read that cache.
 */
package com.ld.yunphone.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.ld.projectcore.utils.CountDownTimerHelper;
import com.ld.yunphone.bean.FloatActionStatus;

public class DragFloatButton extends View implements CountDownTimerHelper.OnCountDownFinishListener {
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int lastX;
    private int lastY;
    private ViewGroup parent;

    private int parentHeight;
    private int parentWidth;

    /**
     * The listener fields and setters use DragFloatActionButton's interfaces, not the same-named
     * ones declared at the end of this class.
     */
    private DragFloatActionButton.OnDragChangeListener mDragChangeListener;
    private DragFloatActionButton.OnClickListener onClickListener;

    /**
     * Position as fractions of the parent size; -1 means none yet, and onLayout then skips
     * restoring.
     */
    private float cacheXRatio = -1;
    private float cacheYRatio = -1;
    /**
     * True from touch-down until the snap animation ends; moveHide sets it again right after
     * ACTION_UP clears it.
     */
    private boolean isMoveOrTouch = false;
    private CountDownTimerHelper mCountDownTimerUtils;
    private ValueAnimator mValueAnimator;

    private final float floatActionDefaultAlpha = 1.0f;
    private float floatActionAlpha = 1.0f;

    private FloatActionStatus status = FloatActionStatus.NORMAL;


    /**
     * Unlike DragFloatActionButton, no constructor reads a stored alpha or starts the timer.
     */
    public DragFloatButton(Context context) {
        super(context);
    }

    public DragFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragFloatButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isMoveOrTouch = true;
                ViewParent parent = getParent();
                lastX = rawX;
                downX = rawX;
                lastY = rawY;
                downY = rawY;
                if (parent != null) {
                    // Stops the parent from taking over the gesture once dragging starts.
                    parent.requestDisallowInterceptTouchEvent(true);
                    this.parent = (ViewGroup) parent;
                    parentHeight = this.parent.getHeight();
                    parentWidth = this.parent.getWidth();
                }
                startCountDownTimer();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // Example: down at (40, 40) and up at (52, 45) gives dX 12, which is over 10 px,
                // so it is treated as a drag and no tap is reported.
                int dX = Math.abs(Math.abs(downX) - Math.abs(upX));
                int dY = Math.abs(Math.abs(downY) - Math.abs(upY));
                if (Math.max(dX, dY) <= 10) {
                    if (null != onClickListener) {
                        onClickListener.onClick();
                    }
                }
                isMoveOrTouch = false;
                // The snap runs after a tap too; the point is the finger position in parent
                // coordinates.
                moveHide((int) (getX() + event.getX()), (int) (getY() + event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                // The view moves by the delta since the last event, clamped so it stays fully
                // inside the parent horizontally and vertically.
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                float x = getX() + dx;
                float y = getY() + dy;
                if (x < 0) {
                    x = 0;
                } else if (x > (parentWidth - getWidth())) {
                    x = parentWidth - getWidth();
                }
                // 0 dp converts to 0 px, so the bottom clamp is the parent height minus the view
                // height.
                double dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                if (y < 0) {
                    y = 0;
                } else if (y > (parentHeight - getHeight() - dimension)) {
                    y = (float) (parentHeight - getHeight() - dimension);
                }
                setX(x);
                setY(y);
                lastX = rawX;
                lastY = rawY;
                break;
        }
        return true;
    }


    /**
     * Snaps along the axis whose nearer edge is closer, picking the side by the parent's midpoint.
     * Example: a 720x1280 parent and a 100x100 view at (300, 1100) give minX = min(300, 320) = 300
     * and minY = min(1100, 80) = 80, so the snap is vertical. A point with moveY 1150 >= 640 moves
     * the view to y 1180.
     */
    private void moveHide(int moveX, int moveY) {
        isMoveOrTouch = true;
        float minX = Math.min(getX(), parentWidth - getX() - getWidth());
        float minY = Math.min(getY(), parentHeight - getY() - getHeight());
        if (minX < minY) {
            if (moveX >= parentWidth / 2) {
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy((parentWidth - getWidth() - getX())).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The fractions are saved only once the view rests at the edge.
                        updateDragViewPosition();
                        isMoveOrTouch = false;
                    }
                }).start();
            } else {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.setDuration(500);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        updateDragViewPosition();
                        isMoveOrTouch = false;
                    }
                });
                objectAnimator.start();
            }
        } else {
            if (moveY >= parentHeight / 2) {
                // The bottom target subtracts the height, so the view rests on the bottom edge.
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).yBy((parentHeight - getHeight() - getY())).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        updateDragViewPosition();
                        isMoveOrTouch = false;
                    }
                }).start();
            } else {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "y", getY(), 0);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.setDuration(500);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        updateDragViewPosition();
                        isMoveOrTouch = false;
                    }
                });
                objectAnimator.start();
            }
        }
        if (getY() > 0) {

        } else if (getY() == 0) {

        }
        if (getY() > (parentHeight - getHeight())) {

        }
    }

    private void updateDragViewPosition() {
        // Runs only with a listener and a sized parent, so there is no division by zero; y 1180 in
        // a 1280 px parent gives 0.922.
        if (mDragChangeListener != null && parentWidth > 0 && parentHeight > 0) {
            cacheXRatio = getX() / parentWidth;
            cacheYRatio = getY() / parentHeight;
            mDragChangeListener.onDragChange(cacheXRatio, cacheYRatio);
        }
    }

    public void setOnClickListener(DragFloatActionButton.OnClickListener onViewClickListener) {
        this.onClickListener = onViewClickListener;
    }

    public void setDragChangeListener(DragFloatActionButton.OnDragChangeListener mDragChangeListener) {
        this.mDragChangeListener = mDragChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewParent parent = getParent();
        if (parent != null) {
            this.parent = (ViewGroup) parent;
            parentHeight = this.parent.getHeight();
            parentWidth = this.parent.getWidth();
            float cacheX = cacheXRatio * parentWidth;
            float cacheY = cacheYRatio * parentHeight;
            // A negative fraction (including the initial -1) or one above 1 leaves the layout
            // position unchanged.
            if (cacheXRatio >= 0 && cacheX <= parentWidth && cacheY >= 0 && cacheY <= parentHeight) {
                setX(cacheX);
                setY(cacheY);
                lastX = (int) cacheX;
                lastY = (int) cacheY;
                moveHide(lastX, lastY);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
        }
        stopCountDownTimer();
    }

    private void startCountDownTimer() {
        // While the alpha equals the default, no timer runs. Otherwise the timer restarts from the
        // beginning and status becomes MOVE until onCountDownFinish.
        if (floatActionAlpha == floatActionDefaultAlpha) {
            return;
        }
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new CountDownTimerHelper(this, 5000, 1000);
        }
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils.start();
        status = FloatActionStatus.MOVE;
        invalidate();
    }

    private void stopCountDownTimer() {
        if (null != mCountDownTimerUtils) {
            mCountDownTimerUtils.cancel();
        }
    }

    /**
     * Applied in the onLayout that requestLayout schedules; fractions outside 0 to 1 are ignored
     * there.
     */
    public void setXYPosition(float sxPercent, float syPercent) {
        cacheXRatio = sxPercent;
        cacheYRatio = syPercent;
        requestLayout();
    }

    @Override
    public void onCountDownFinish() {
        status = FloatActionStatus.NORMAL;
        invalidate();
    }

    /**
     * Returns -1 until a position has been set or saved.
     */
    public float getCacheX() {
        return cacheXRatio;
    }

    public boolean isMoveOrTouch() {
        return isMoveOrTouch;
    }

    public interface OnDragChangeListener {
        void onDragChange(float xCache, float yCache);
    }

    public interface OnClickListener {
        void onClick();
    }
}
