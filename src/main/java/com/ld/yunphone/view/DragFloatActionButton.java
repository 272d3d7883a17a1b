/*
 * A circular image view that the user drags inside its parent. On release it animates to the
 * nearest parent edge and reports where it stopped as fractions of the parent size. onLayout puts
 * the view back at those fractions once setXYPosition has supplied them or a finished snap has
 * stored them. A touch-down makes the view fully opaque until a countdown timer finishes, and the
 * draw pass otherwise applies a stored alpha. startRippleAnimation paints a pulsing ring and white
 * disc, but only on a square view whose stored alpha is full. The parent size is cached on each
 * touch-down and layout, and the clamps and snap targets read that cache.
 */
package com.ld.yunphone.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.ld.projectcore.AppConstants;
import com.ld.projectcore.utils.CountDownTimerHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.ld.projectcore.utils.SpUtil;
import com.ld.yunphone.bean.FloatActionStatus;

public class DragFloatActionButton extends CircleImageView implements CountDownTimerHelper.OnCountDownFinishListener {
    /**
     * Raw screen coordinates of the touch-down, compared with the release point to tell a tap from
     * a drag.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    /**
     * Raw coordinates of the previous touch event; each move shifts the view by the difference and
     * then replaces them. onLayout also writes parent-relative values here.
     */
    private int lastX;
    private int lastY;
    private ViewGroup parent;

    /**
     * Parent size, refreshed on each touch-down and layout; drag clamps, snap targets and the
     * saved fractions all read it.
     */
    private int parentHeight;
    private int parentWidth;

    private OnDragChangeListener mDragChangeListener;
    private OnClickListener onClickListener;

    /**
     * Last known position as fractions of the parent size; -1 means none yet, and onLayout then
     * skips restoring.
     */
    private float cacheXRatio = -1;
    private float cacheYRatio = -1;
    private boolean isMoveOrTouch = false;
    private final Paint mPaint = new Paint();
    private CountDownTimerHelper mCountDownTimerUtils;
    private ValueAnimator mValueAnimator;
    private Xfermode mClearMode;
    /**
     * Ripple disc radius and animated opacity (0 to 255), read by onDraw while the ripple runs;
     * the end listener resets both to 0.
     */
    private int radius = 0;
    private int alpha = 1;
    /**
     * Off-screen bitmap of the view's size, where the ring is built before it is copied onto the
     * view canvas.
     */
    private Bitmap bitmapRound;
    private Canvas bitmapRoundCanvas;
    /**
     * Set by the first animator update and cleared at its end; onDraw paints the ripple only while
     * it is true, and startRippleAnimation will not restart while it is set.
     */
    private boolean animationIsRunning = false;

    public interface OnClickListener {
        void onClick();
    }

    public interface OnDragChangeListener {
        void onDragChange(float xCache, float yCache);
    }

    /**
     * Full opacity; when the stored alpha equals it, the dimming timer never runs.
     */
    private final float floatActionDefaultAlpha = 1.0f;
    private float floatActionAlpha = 1.0f;

    /**
     * MOVE while the touch timer runs (drawn opaque), NORMAL otherwise (drawn at
     * floatActionAlpha).
     */
    private FloatActionStatus status = FloatActionStatus.NORMAL;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Stored as a percentage; clamped to the range [0.2, 1]
        int floatActionAlpha1 = SpUtil.getInt4(context, "float_action_alpha", AppConstants.hundredE);
        // For example, a stored 50 gives 0.5, and a stored 10 gives 0.1, which is raised to 0.2.
        floatActionAlpha = (float) floatActionAlpha1 / 100;
        if (floatActionAlpha > floatActionDefaultAlpha) {
            floatActionAlpha = floatActionDefaultAlpha;
        }
        if (floatActionAlpha < 0.2) {
            floatActionAlpha = 0.2f;
        }
        // Starting the timer here means a dimmed button first shows opaque and dims once the timer
        // finishes.
        startCountDownTimer();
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
                    parent.requestDisallowInterceptTouchEvent(true);
                    this.parent = (ViewGroup) parent;
                    parentHeight = this.parent.getHeight();
                    parentWidth = this.parent.getWidth();
                }
                // Every touch-down restarts the timer, so the button turns opaque again.
                startCountDownTimer();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // Example: down at (100, 200) and up at (105, 208) gives dX 5 and dY 8; the max,
                // 8, is within 10 px, so it counts as a tap.
                int dX = Math.abs(Math.abs(downX) - Math.abs(upX));
                int dY = Math.abs(Math.abs(downY) - Math.abs(upY));
                if (Math.max(dX, dY) <= 10) {
                    if (null != onClickListener) {
                        onClickListener.onClick();
                    }
                }
                isMoveOrTouch = false;
                // The snap runs after a tap as well. The point passed is the finger position in
                // parent coordinates (view position plus touch offset).
                moveHide((int) (getX() + event.getX()), (int) (getY() + event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                // The view moves by the delta since the previous event, and x is then clamped to
                // [0, parentWidth - width]; a 1080 px parent and a 120 px view cap x at 960.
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
     * Picks the axis whose nearer parent edge is closer, then the side by comparing the given
     * point with the parent's midpoint. Example: a 1080x1920 parent and a 120x120 view at (60,
     * 900) give minX = min(60, 900) = 60 and minY = min(900, 900) = 900, so the snap is
     * horizontal. A point with moveX 100 < 540 then animates x to 0.
     */
    private void moveHide(int moveX, int moveY) {
        isMoveOrTouch = true;
        float minX = Math.min(getX(), parentWidth - getX() - getWidth());
        float minY = Math.min(getY(), parentHeight - getY() - getHeight());
        if (minX < minY) {
            // moveX is a parent-relative coordinate from touch, onLayout or toSide;
            // it is compared with the parent's half width.
            if (moveX >= parentWidth / 2) {
                // xBy adds the gap to the right edge, so the view ends at parentWidth - width.
                // setListener on the view's animator replaces any earlier listener.
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy((parentWidth - getWidth() - getX())).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The fractions are saved only after the move ends, so the stored value is
                        // the edge position, not the drop point.
                        updateDragViewPosition();
                        isMoveOrTouch = false;
                    }
                }).start();
            } else {
                // Left edge: animates the x property straight to 0.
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
                // The bottom target subtracts the height so the view ends flush with the bottom
                // edge.
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).yBy((parentHeight - getHeight() - getY())).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        updateDragViewPosition();
                        isMoveOrTouch = false;
                    }
                }).start();
            } else {
                // Top edge: animates the y property straight to 0.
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
        // Fractions are recomputed only when a listener is set and the parent has a size, so there
        // is no division by zero. Example: x 960 in a 1080 px parent gives 0.889.
        if (mDragChangeListener != null && parentWidth > 0 && parentHeight > 0) {
            cacheXRatio = getX() / parentWidth;
            cacheYRatio = getY() / parentHeight;
            mDragChangeListener.onDragChange(cacheXRatio, cacheYRatio);
        }
    }

    public void setOnClickListener(OnClickListener onViewClickListener) {
        this.onClickListener = onViewClickListener;
    }

    public void setDragChangeListener(OnDragChangeListener mDragChangeListener) {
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
            // A negative fraction (including the initial -1) or one above 1 skips the restore and
            // leaves the layout position.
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Opacity is chosen from status on every draw, so a status change takes effect through
        // invalidate().
        if (status == FloatActionStatus.MOVE) {
            setAlpha(floatActionDefaultAlpha);
        } else {
            setAlpha(floatActionAlpha);
        }
        // The ripple is drawn only on a measured, square view, matching the checks in
        // startRippleAnimation.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        if (getMeasuredWidth() != getMeasuredHeight()) {
            return;
        }
        int viewRadius = getMeasuredWidth() / 2;
        if (animationIsRunning) {
            if (null != bitmapRound && !bitmapRound.isRecycled() && mClearMode != null && bitmapRoundCanvas != null) {
                // The ring is rebuilt each frame: clear the bitmap, fill a full red circle, then
                // cut out an inner circle of 0.7619048 of the radius with CLEAR, leaving a red
                // ring to draw over the image.
                int f = (int) (getMeasuredWidth() * 0.11904762f);
                bitmapRoundCanvas.drawColor(Color.RED, PorterDuff.Mode.CLEAR);
                mPaint.setAntiAlias(true);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setStrokeWidth(f);
                mPaint.setColor(Color.RED);
                bitmapRoundCanvas.drawCircle(viewRadius, viewRadius, viewRadius, mPaint);
                mPaint.setXfermode(mClearMode);
                bitmapRoundCanvas.drawCircle(viewRadius, viewRadius, viewRadius * 0.7619048f, mPaint);
                mPaint.setXfermode(null);
                canvas.drawBitmap(bitmapRound, 0, 0, null);
            }
            // White disc over the whole view at 0.8 of the animated alpha; at the peak value of
            // 255 that is (int)(255 * 0.8) = 204.
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAlpha((int) (alpha * 0.8f));
            canvas.drawCircle(viewRadius, viewRadius, radius, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the animator means a later startRippleAnimation builds a fresh one that captures
        // the current radius.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
            mValueAnimator = null;
        }
        stopCountDownTimer();
    }

    /**
     * Plays one ripple: the value rises from 0 to 255 over 450 ms and, with one reverse repeat,
     * falls back over another 450 ms, 900 ms in all.
     */
    public void startRippleAnimation() {
        // Converts the alpha fraction to a percentage, so it only passes when the stored alpha
        // is the full hundredE value.
        if (floatActionAlpha * 100 != AppConstants.hundredE) {
            return;
        }
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        if (getMeasuredWidth() != getMeasuredHeight()) {
            return;
        }
        if (animationIsRunning) {
            return;
        }
        int viewRadius = getMeasuredWidth() / 2;
        if (null == bitmapRound || bitmapRound.isRecycled()) {
            // The bitmap is made once at the current measured size and reused while it is not
            // recycled.
            bitmapRound = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            bitmapRoundCanvas = new Canvas(bitmapRound);
        }
        if (null == mClearMode) {
            mClearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }
        // Built once per attachment; the listeners capture viewRadius from the first call.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofArgb(0, 0xff);
            mValueAnimator.setDuration(450);
            mValueAnimator.setRepeatCount(1);
            mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mValueAnimator.addUpdateListener(valueAnimator -> {
                // The flag is set on the first frame rather than at start, so onDraw paints only
                // once a value exists.
                animationIsRunning = true;
                int intValue = (int) valueAnimator.getAnimatedValue();
                radius = viewRadius;
                alpha = intValue;
                invalidate();
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    radius = 0;
                    alpha = 0;
                    animationIsRunning = false;
                    invalidate();
                }
            });
        }
        mValueAnimator.start();
    }

    private void startCountDownTimer() {
        // With full alpha there is nothing to dim, so no timer runs and status is left as it is.
        if (floatActionAlpha == floatActionDefaultAlpha) {
            return;
        }
        if (mCountDownTimerUtils == null) {
            // One timer is created lazily, with this view as its finish listener.
            mCountDownTimerUtils = new CountDownTimerHelper(this, 5000, 1000);
        }
        // Cancelling first restarts the timer from the beginning. MOVE makes the next draw opaque,
        // and onCountDownFinish sets NORMAL again.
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
     * The fractions take effect in the onLayout that requestLayout schedules; values outside 0 to
     * 1 are ignored there.
     */
    public void setXYPosition(float sxPercent, float syPercent) {
        cacheXRatio = sxPercent;
        cacheYRatio = syPercent;
        requestLayout();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** Moves the button to the nearer side of its parent, as after a drag. */
    public void toSide() {
        moveHide((int) getX(), (int) getY());
    }

    /** After a rotation the next layout puts the button at its kept fractions of the parent's new size. */
    public void handleConfigurationChanged() {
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

    /**
     * True from touch-down until the snap animation ends. ACTION_UP clears it, but moveHide sets
     * it again at once.
     */
    public boolean isMoveOrTouch() {
        return isMoveOrTouch;
    }
}
