/*
 * Wraps a ViewPager2 and decides during touch interception whether the parent view may take over
 * the gesture. onFinishInflate finds the first ViewPager2 among the direct children and reads the
 * touch slop. Each intercept call records the down point. Once a move passes the slop, it keeps
 * the parent out while the pager can still use the drag. The container's own intercept result is
 * left to FrameLayout, and it accepts every nested scroll without consuming any of it.
 */
package com.ld.game.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.core.view.NestedScrollingParent2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class ViewPager2Container @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent2 {

    private lateinit var mViewPager2: ViewPager2
    private var mInitialX: Float = 0.toFloat()
    private var mInitialY: Float = 0.toFloat()
    private var mTouchSlop: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        val childCount = childCount
        //遍历寻找ViewPager2
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is ViewPager2) {
                mViewPager2 = childAt
                break
            }
        }
        // Inflation fails fast when no direct child is a ViewPager2, because every touch path
        // reads mViewPager2.
        if (!::mViewPager2.isInitialized) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
        // Moves within this slop on both axes change nothing, so the parent stays blocked as set
        // on ACTION_DOWN.
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The decision only goes to the parent through requestDisallowInterceptTouchEvent, and the
        // return value is FrameLayout's own.
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun handleInterceptTouchEvent(event: MotionEvent) {
        val orientation = mViewPager2.orientation

        if (event.action == MotionEvent.ACTION_DOWN) {
            // Every gesture starts with the parent blocked, and the move branch may release it
            // later.
            mInitialX = event.x
            mInitialY = event.y
            // 初始化时告诉父布局不要拦截touch事件
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = event.x - mInitialX
            // For example, with slop 8, a move of 30 on x and 10 on y passes the slop and counts
            // as horizontal because 30 > 10.
            val xDiff = Math.abs(event.x - mInitialX)
            val yDiff = Math.abs(event.y - mInitialY)
            //滑动距离超过最小滑动距离（阀值）时才处理
            if (xDiff > mTouchSlop || yDiff > mTouchSlop) {
                if (orientation == RecyclerView.HORIZONTAL && xDiff > yDiff) {
                    //如果可以向右滑动，则不拦截滑动事件 仅仅针对横向布局滑动
                    if (mViewPager2.canScrollHorizontally(1)) {
                        // 此句代码是为了通知parent不要拦截我的事件
                        parent.requestDisallowInterceptTouchEvent(true)
                        return
                    }
                } else if (orientation == RecyclerView.VERTICAL && xDiff < yDiff) {
                    // In vertical mode the check asks whether the pager can still move vertically
                    // in the direction of the drag.
                    if (mViewPager2.canScrollVertically(if (event.y > mInitialY) -1 else 1)) {
                        // 通知parent不要拦截我的事件
                        parent.requestDisallowInterceptTouchEvent(true)
                        return
                    }
                }
                //还需要判断右拉 横向布局  向中间滑动
                val intercept = orientation == RecyclerView.HORIZONTAL && xDiff > yDiff && dx > 0 && mViewPager2.canScrollHorizontally(-1)
                parent.requestDisallowInterceptTouchEvent(intercept)
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // 通知parent不要拦截我的事件
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
    }

    /**
     * Accepts nested scrolls on every axis. The other nested callbacks do nothing, and
     * onNestedPreScroll leaves consumed untouched.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {

    }

    override fun onStopNestedScroll(target: View, type: Int) {

    }
}
