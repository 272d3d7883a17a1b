/*
 * Shows a stacked, swipeable banner built from three layers that share one layout: the top
 * CropView holds the current item, the middle layer the next item and the bottom layer the
 * previous one, and bindData fills each through the onBind callback. Horizontal drags pass a 0..1
 * fraction and a direction flag to the top view's crop. On release, one shared ValueAnimator runs
 * the fraction either to 0, which then moves the position, or to 1, which keeps it. When isLoop is
 * set, a posted runnable drives the same animator every loopTime while the view is visible, and a
 * touch pauses it. setLayoutId and onBind need to come before setData, because setData binds
 * position 0 at once and ignores later lists.
 */
package com.ld.game.widget.banner

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class StackBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "StackBanner"
        private const val LEFT = -1//向左滑动
        private const val RIGHT = 1//向右滑动
    }

    private var mData: List<Any>? = null//数据
    private var startX = 0f //按下时X的坐标
    /**
     * RIGHT is chosen when the finger moves left and shows the next item; LEFT is chosen when it
     * moves right. The value stays fixed for the rest of the gesture and returns to 0 when an
     * animation ends.
     */
    private var mLeftOfRight = 0//-1向左滑 1向右滑 0什么都没有
    private var currentPosition = 0//当前下标
    /**
     * This is read only by startLoop and the update listener, so a change takes effect at the next
     * startLoop, for example on a visibility change, a touch release or setData.
     */
    var isLoop = false//是否循环


    /**
     * Holds the last fraction set by a drag, where 1 leaves the top item fully in place; the
     * release animation starts from it.
     */
    private var swipeProgress = 0f
    /**
     * Each loop tick raises loopTimes and each advance it causes raises animatorTimes, so a
     * finished animation moves forward only while a started tick is still uncounted.
     */
    private var animatorTimes = 0  //定时器的次数
    private var loopTimes = 0
    /**
     * Set for a release animation that runs to 0; when that animation ends, the position moves by
     * one in the swipe direction and the flag is cleared.
     */
    private var needToRestore = false
    private var downX = 0
    private var downY = 0
    /**
     * Set on every press and cleared once the finger passes touchSlop on either axis. While it is
     * set, onTouchEvent ignores moves and a release fires the click callback.
     */
    private var isClick = false //是否点击

    private var mMethod: ((View, Any?) -> Unit)? = null

    private var mMethod2: ((Int) -> Unit)? = null

    private var mMethod3: ((Any?) -> Unit)? = null

    /**
     * Each tick counts itself, runs the shared animator from 1 to 0 with the direction still 0,
     * and reposts itself until stopLoop removes it.
     */
    private val runnable = object : Runnable {
        override fun run() {
            loopTimes++
            mValueOfFloat.setFloatValues(1f, 0f)
            mValueOfFloat.duration = duration
            mValueOfFloat.start()
            postDelayed(this, loopTime)
        }
    }

    //循环时间
    var loopTime: Long = 5000

    private lateinit var mTopView: CropView//顶层的View

    private lateinit var mUnderImageView1: FrameLayout//向下的View

    private lateinit var mUnderImageView2: FrameLayout//向上的View

    private lateinit var mValueOfFloat: ValueAnimator//属性动画

    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            startLoop()
        } else {
            stopLoop()
        }
    }

    /**
     * Pending ticks are removed first, so repeated calls leave at most one runnable posted.
     */
    private fun startLoop() {
        if (isLoop) {
            stopLoop()
            postDelayed(runnable, loopTime)
        }
    }

    private fun stopLoop() {
        removeCallbacks(runnable)
        // If a loop tick's animation is still running, loopTimes becomes 1 against an
        // animatorTimes of 0, so that animation still advances the position once when it ends. In
        // every other case both counters restart at 0.
        loopTimes = if (mValueOfFloat.isRunning && !needToRestore && mLeftOfRight == 0) 1 else 0
        animatorTimes = 0
    }

    //阈值
    private val threshold = 0.25f

    //动画时长
    var duration: Long = 300

    fun setPercent(percent: Float) {
        mTopView.setPercent(percent)
    }

    /**
     * 初始化
     */
    private fun init() {
        mTopView = CropView(context)
        mUnderImageView1 = FrameLayout(context)
        mUnderImageView2 = FrameLayout(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The layers are added bottom to top: the previous item, then the next item, then the
        // current item drawn over both.
        addView(mUnderImageView2, layoutParams)
        addView(mUnderImageView1, layoutParams)
        addView(mTopView, layoutParams)

        mValueOfFloat = ValueAnimator.ofFloat()
        // Loop ticks leave the direction at 0, so they crop with the same flag as a RIGHT swipe,
        // and only while isLoop is set.
        mValueOfFloat.addUpdateListener {
            val floatValue = it.animatedValue as Float
            when (mLeftOfRight) {
                RIGHT -> mTopView.crop(floatValue, false)//向右滑动
                LEFT -> mTopView.crop(floatValue, true)//向左滑动
                else -> {
                    if (isLoop) mTopView.crop(floatValue, false)//向右滑动
                }
            }
        }
        mValueOfFloat.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // A rightward drag may have hidden the middle layer, so it is shown again here.
                mUnderImageView1.visibility = View.VISIBLE
                if (needToRestore) {
                    // Example: a RIGHT swipe released at 0.6 animates from 0.6 to 0, then
                    // currentPosition goes from 2 to 3 and all three layers are rebound.
                    when (mLeftOfRight) {
                        RIGHT -> currentPosition++
                        LEFT -> currentPosition--
                    }
                    bindData(currentPosition)
                    needToRestore = false //停止复原
                } else if (animatorTimes < loopTimes) {
                    currentPosition++
                    bindData(currentPosition)
                    animatorTimes++
                }
                mLeftOfRight = 0
                swipeProgress = 0f
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }


    /**
     * 拦截事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This runs before super.dispatchTouchEvent reaches onTouchEvent, so isClick and parent
        // interception are already updated when the swipe logic sees the same event.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                isClick = true
                parent.requestDisallowInterceptTouchEvent(true)
                stopLoop()
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)
                // The parent may intercept only when vertical travel is at least horizontal
                // travel; for example, 10 px across and 30 px down lets it scroll.
                parent.requestDisallowInterceptTouchEvent(disX > disY)
                if (disX > touchSlop || disY > touchSlop) {
                    isClick = false
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isClick) {
                    // The item on top is reported with its index wrapped into the list; with no
                    // data, null is passed.
                    mMethod3?.invoke(mData?.getOrNull(getRealPosition(currentPosition)))
                    isClick = false
                }
                startLoop()
            }
            MotionEvent.ACTION_CANCEL -> {
                isClick = false
                startLoop()
            }
            else -> {}
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With one item or none, events go straight to FrameLayout.
        if ((mData?.size ?: 0) > 1) { //数据大于1 才进行处理
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // A press during a running animation keeps the current direction and progress,
                    // so that animation's end still resolves it.
                    startX = event.x
                    if (!mValueOfFloat.isRunning) {
                        swipeProgress = 0f
                        mLeftOfRight = 0
                    }
                    // Returning true keeps the following move and up events coming to this view.
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isClick) {
                        return true
                    }
                    // Moves during a running animation are ignored, so they cannot restart the
                    // shared animator.
                    if (mValueOfFloat.isRunning) {
                        return true
                    }
                    val f = event.x - startX
                    val absF = abs(f)
                    if (mLeftOfRight == 0 && absF > touchSlop) {
                        mLeftOfRight = if (f < 0) {
                            RIGHT
                        } else if (f > 0) {
                            LEFT
                        } else {
                            0
                        }
                    }
                    // A rightward drag hides the middle layer so the bottom layer, holding the
                    // previous item, shows through.
                    mUnderImageView1.visibility = if (f >= 0) View.INVISIBLE else View.VISIBLE
                    if (absF > touchSlop) {
                        when (mLeftOfRight) {
                            RIGHT -> {
                                // The fraction falls from 1 to 0 as the finger travels half the
                                // width to the left. With a width of 1000 and f = -200, (-200 +
                                // 500) / 500 = 0.6. The half width uses integer division.
                                val max = ((f + measuredWidth / 2) / (measuredWidth / 2)).coerceIn(0f, 1f)
                                mTopView.crop(max, false)
                                swipeProgress = max
                                log("RIGHT f: $max")
                            }
                            LEFT -> {
                                // Mirror case: f = 100 on a width of 1000 gives (500 - 100) / 500
                                // = 0.8.
                                val max  = ((measuredWidth / 2 - f) / (measuredWidth / 2)).coerceIn(0f, 1f)
                                mTopView.crop(max, true)
                                swipeProgress = max
                                log("LEFT f: $max")
                            }
                        }
                    }
                    return true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A press with no drag past touchSlop leaves the direction at 0 and starts no
                    // animation.
                    if (mLeftOfRight != 0) {
                        mValueOfFloat.duration = duration
                        // With a threshold of 0.25, a fraction below 0.75 runs to 0 and changes
                        // the position. A fraction of 0.75 or more runs back to 1 and keeps it, so
                        // 0.8 snaps back.
                        if (swipeProgress < 1 - threshold) {
                            needToRestore = true
                            mValueOfFloat.setFloatValues(swipeProgress, 0f)
                            mValueOfFloat.start()
                        } else {
                            needToRestore = false
                            mValueOfFloat.setFloatValues(swipeProgress, 1f)
                            mValueOfFloat.start()
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * A list is accepted only while none, or an empty one, is held. The callback runs after
     * position 0 is bound, and only for a non-empty list.
     */
    fun setData(list: List<Any>, callback: (() -> Unit)? = null) {
        if (mData == null || mData?.isEmpty() == true) {
            mData = list
            if (list.isNotEmpty()) {
                currentPosition = 0
                bindData(0)
                callback?.invoke()
            }
            startLoop()
        }
    }

    fun onBind(method: ((View, Any?) -> Unit)) {
        mMethod = method
    }

    fun onSelectCallback(method: ((Int) -> Unit)) {
        mMethod2 = method
    }

    fun onClickCallback(method: ((Any?) -> Unit)) {
        mMethod3 = method
    }

    fun setLayoutId(id: Int) {
        // The same layout is inflated once per layer, and only on the first call, so every layer
        // has matching children for onBind.
        if (mTopView.childCount == 0) {
            mTopView.addView(LayoutInflater.from(context).inflate(id, null, false))
            mUnderImageView1.addView(LayoutInflater.from(context).inflate(id, null, false))
            mUnderImageView2.addView(LayoutInflater.from(context).inflate(id, null, false))
        }
    }

    private fun bindData(p: Int) {
        // When mData is null this check passes, and the binder receives null items.
        if (mData?.isEmpty() == true) return
        mTopView.clearState()
        mMethod?.invoke(mTopView, mData?.get(getRealPosition(p)))
        mMethod2?.invoke(getRealPosition(p))
        // The middle layer gets the next item and the bottom layer the previous one, both wrapped.
        // With three items at position 0, they show items 1 and 2.
        mMethod?.invoke(mUnderImageView1, mData?.get(getRealPosition(p + 1)))
        mMethod?.invoke(mUnderImageView2, mData?.get(getRealPosition(p - 1)))
    }

    private fun getRealPosition(i: Int): Int {
        // Any index, including a negative one, is wrapped into 0 until size. With size 3, -1 gives
        // (-1 % 3 + 3) % 3 = 2, and 4 gives 1. Null or empty data counts as size 1, which gives 0.
        val size = (mData?.size ?: 1).coerceAtLeast(1)
        return (i % size + size) % size
    }

    private fun log(str: String) {
        Log.d(TAG, "log:  $str")
    }

    /**
     * This block is declared after every property, so initializers such as threshold and duration
     * have already run when the layers and animator are built.
     */
    init{
        init()
    }
}
