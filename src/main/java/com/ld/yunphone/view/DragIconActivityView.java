/*
 * Shows a floating icon that the user can drag inside its parent and that snaps to the nearest
 * parent edge when released. Touch events move the view by the finger's raw-coordinate deltas,
 * clamped to the parent's bounds; on release, moveHide animates it flush against one edge and then
 * reports the position as fractions of the parent size. Those fractions are cached and reapplied
 * in onLayout, so the icon keeps its relative place when the parent is resized. The isMoveOrTouch
 * flag is shared between touch handling, the snap animation and onLayout so a restore never fights
 * an ongoing drag or animation. A small close button hides the icon and records the current date
 * under a preferences key.
 */
package com.ld.yunphone.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.CountDownTimerHelper;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.FloatActionStatus;

public class DragIconActivityView extends FrameLayout implements CountDownTimerHelper.OnCountDownFinishListener {

    /**
     * Position as a fraction of the parent's width and height; -1 means no position has been
     * saved, which onLayout checks with a >= 0 test.
     */
    private float cacheXRatio = -1;
    private float cacheYRatio = -1;
    /**
     * Raw screen coordinates of the previous touch event, used to compute each move's delta.
     */
    private int lastX,lastY;
    /**
     * Captured on ACTION_DOWN together with its size; parentWidth and parentHeight stay 0 until
     * the first touch.
     */
    private ViewGroup parent;
    ImageView content;
    private int parentHeight;
    private int parentWidth;
    //是否处于移动或按下状态
    private boolean isMoveOrTouch = false;
    private ValueAnimator mValueAnimator;
    private CountDownTimerHelper mCountDownTimerUtils;
    private final float floatActionDefaultAlpha = 1f;
    private float floatActionAlpha = floatActionDefaultAlpha;
    private FloatActionStatus status = FloatActionStatus.NORMAL;
    /**
     * Raw coordinates at touch down and touch up, compared on ACTION_UP to decide whether the
     * gesture was a tap.
     */
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    private String mClickUrl;

    public DragIconActivityView(Context context) {
        super(context);
        initView(context);
    }

    public DragIconActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DragIconActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DragIconActivityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Clears any children first so the view always holds exactly the image and the close
        // button.
        removeAllViews();
        content = new ImageView(context);
        // The image is added first and the close button second, so the button is drawn above the
        // image in the top-right corner.
        addView(content);
        LayoutParams layoutParams = (LayoutParams) content.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        content.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageView close = new ImageView(context);
        addView(close);
        LayoutParams layoutParams1 = (LayoutParams) close.getLayoutParams();
        layoutParams1.width = DisplayUtils2.dp2px(16);
        layoutParams1.height = DisplayUtils2.dp2px(16);
        layoutParams1.gravity = Gravity.RIGHT | Gravity.TOP;
        close.setImageResource(R.mipmap.ic_grey_circle_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores today's date as yyyy-MM-dd under the icon_activity key, then hides the
                // view and drops the loaded image.
                String currentDate = TimeUtils.formatDateTimeWithPattern(System.currentTimeMillis(),
                        "yyyy-MM-dd");
                SpUtil.putString(BaseApplication.getsInstance(), "icon_activity", currentDate);
                setVisibility(GONE);
                if (content != null) {
                    Glide.with(getContext()).clear(content);
                }
            }
        });

    }

    /**
     * An empty or null URL is ignored and leaves any current image in place.
     */
    public void setIcon(String url) {
        if(content != null && !TextUtils.isEmpty(url)){
            Glide
                    .with(getContext())
                    .load(url)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(content);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, so deltas stay correct while the view itself moves
        // under the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMoveOrTouch = true;
                ViewParent parent = getParent();
                lastX = rawX;
                downX = rawX;
                lastY = rawY;
                downY = rawY;
                if (parent != null) {
                    // Stops the parent from taking over the gesture as a scroll once dragging
                    // starts.
                    parent.requestDisallowInterceptTouchEvent(true);
                    this.parent = (ViewGroup) parent;
                    parentHeight = this.parent.getHeight();
                    parentWidth = this.parent.getWidth();
                }
                startCountDownTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: parent 1080 wide, icon 120 wide, at x 1000; a 50 px move gives 1050,
                // which is clamped to 1080 - 120 = 960 so the icon stays fully inside.
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                float newX = getX() + dx;
                float newY = getY() + dy;
                if (newX < 0) {
                    newX = 0;
                } else if (newX > parentWidth - getWidth()) {
                    newX = parentWidth - getWidth();
                }
                // Converts 0 dp to pixels, so the bottom limit works out to parentHeight minus the
                // view's height.
                double top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                        getResources().getDisplayMetrics());
                if (newY < 0) {
                    newY = 0;
                } else if (newY > parentHeight - getHeight() - top) {
                    newY = (float) (parentHeight - getHeight() - top);
                }
                setX(newX);
                setY(newY);
                lastX = rawX;
                lastY = rawY;
                break;

            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // Example: down at (100, 200), up at (105, 212) gives deltas 5 and 12; the larger,
                // 12, exceeds 10 px so no click is reported.
                int deltaX = Math.abs(Math.abs(upX) - Math.abs(downX));
                int deltaY = Math.abs(Math.abs(upY) - Math.abs(downY));
                //取x.y轴中，最大偏移的点
                int max = Math.max(deltaX, deltaY);
                if (max <= 10) {
                    //判定为点击事件
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                }
                isMoveOrTouch = false;
                // View position plus the touch offset inside the view gives the release point in
                // parent coordinates, which decides the snap side.
                moveHide((int) (getX() + event.getX()), (int) (getY() + event.getY()));
                break;
            case MotionEvent.ACTION_CANCEL:
                isMoveOrTouch = false;
                moveHide((int) (getX() + event.getX()), (int) (getY() + event.getY()));
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    /**
     * 移动隐藏
     */
    private void moveHide(int rawX, int rawY) {
        // Set before the animation starts and cleared in its end listener, so onLayout leaves the
        // position alone while the view slides.
        isMoveOrTouch = true;

        // Distance to the nearer side edge versus the nearer top or bottom edge. Example: parent
        // 1080x1920, icon 120x120 at (300, 800): 300 < 800, so it snaps sideways; a release point
        // at x 360 is left of 540, so it slides to x 0.
        float minXY = Math.min(getX(), parentWidth - getX() - getWidth());
        float minYX = Math.min(getY(), parentHeight - getY() - getHeight());
        if (minXY < minYX) {
            //更靠近X轴的边缘线，根据触摸结束点的位置判断移动到哪个边缘线隐藏。
            if (rawX >= parentWidth / 2) {//右边隐藏
                animate().
                        setInterpolator(new DecelerateInterpolator())
                        .setDuration(500)
                        .xBy(parentWidth - getWidth() - getX())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Reports the final position only after the slide ends, so the
                                // saved ratios match the edge position.
                                updateDragViewPosition();
                                isMoveOrTouch = false;
                            }
                        }).start();
            } else {//左边隐藏
                ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "x", getX(), 0F);
                translationX.setInterpolator(new DecelerateInterpolator());
                translationX.setDuration(500);
                translationX.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        updateDragViewPosition();
                        isMoveOrTouch = false;
                    }
                });
                translationX.start();
            }
        } else {
            //更靠近Y轴的边缘线，根据触摸结束点的位置判断移动到哪个边缘线隐藏。
            if (rawY >= parentHeight / 2) {//下边界隐藏
                animate()
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(500)
                        .yBy(parentHeight - getHeight() - getY())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                updateDragViewPosition();
                                isMoveOrTouch = false;
                            }
                        })
                        .start();
            } else {//上边界隐藏
                ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "y", getY(), 0F);
                translationY.setInterpolator(new DecelerateInterpolator());
                translationY.setDuration(500);
                translationY.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        updateDragViewPosition();
                        isMoveOrTouch = false;
                    }
                });
                translationY.start();
            }
        }
        if (getY() > 0 && getY() < parentHeight - getHeight()) {
            //移动类型：左右移动类型

        } else {
            //移动类型：上下移动类型
        }
    }

    private DragFloatActionButton.OnClickListener onClickListener;
    private DragChangeListener mDragChangeListener;

    public void setOnClickListener(DragFloatActionButton.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface ClickListener {
        void onClick2();
    }

    public void setDragChangeListener(DragChangeListener dragChangeListener) {
        this.mDragChangeListener = dragChangeListener;
    }

    public interface DragChangeListener {
        void onDragChange(float xRatio, float yRatio);
    }


    /**
     * Saves and reports the position only when a listener is set and the parent size is known,
     * which also avoids dividing by zero. Example: x 960 in a 1080-wide parent gives 0.888…
     */
    private void updateDragViewPosition() {
        if (mDragChangeListener != null) {
            if (parentWidth > 0 && parentHeight > 0) {
                cacheXRatio = (getX() * 1.0f) / parentWidth;
                cacheYRatio = (getY() * 1.0f) / parentHeight;
                mDragChangeListener.onDragChange(cacheXRatio, cacheYRatio);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewParent p = getParent();
        // Reapplies the saved ratios on every layout pass, e.g. 0.5 in a parent now 720 wide puts
        // the icon at x 360.
        if (cacheXRatio >= 0 && cacheYRatio >= 0 && !isMoveOrTouch && p instanceof View) {
            View pv = (View) p;
            if (pv.getWidth() > 0 && pv.getHeight() > 0) {
                setX(cacheXRatio * pv.getWidth());
                setY(cacheYRatio * pv.getHeight());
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
        // Cancels the countdown so it does not keep running for a view that has left the window.
        stopCountDownTimer();
    }

    /**
     * Restarts the count down and marks the button as moving
     */
    private void startCountDownTimer() {
        // Does nothing while the alpha is at its default of 1. Otherwise each touch down cancels
        // and restarts a 5 s countdown ticking every 1 s, so only 5 s without touches lets
        // onCountDownFinish reset the status.
        if (floatActionAlpha == floatActionDefaultAlpha) {
            return;
        }

        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new CountDownTimerHelper(this, 5_000, 1_000);
        }
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils.start();
        status = FloatActionStatus.MOVE;
        invalidate();
    }

    /**
     * Cancels the count down
     */
    private void stopCountDownTimer() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    /**
     * Takes fractions of the parent size, not pixels; they are applied on the layout pass that
     * requestLayout triggers.
     */
    public void setXYPosition(float x, float y) {
        this.cacheXRatio = x;
        this.cacheYRatio = y;
        requestLayout();
    }

    @Override
    public void onCountDownFinish() {
        status = FloatActionStatus.NORMAL;
        invalidate();
    }

    /**
     * Returns the saved horizontal fraction, -1 if none, not a pixel coordinate.
     */
    public float getCacheX() {
        return cacheXRatio;
    }

    public boolean isMoveOrTouch() {
        return isMoveOrTouch;
    }

    public void setClickUrl(String fromWebUrl) {
    }
}
