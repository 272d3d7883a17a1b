/*
 * Draws a horizontal scroll indicator: a rounded background bar across the whole view and a
 * rounded thumb whose width follows ratio and whose position follows progress. bindRecyclerView
 * feeds it from a RecyclerView, updating progress on every scroll and ratio on every layout
 * change. Each setter calls invalidate so onDraw repaints. onSizeChanged fills viewWidth and the
 * background rect that drawing relies on.
 */
package com.ld.yunphone.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ld.projectcore.base.application.BaseApplication
import com.ld.yunphone.R
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * @Description   横向指示器
 */
class HIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0

    private val mBgPaint= Paint(Paint.ANTI_ALIAS_FLAG)
    private val mBgRect= RectF()
    /**
     * Corner radius for both bars, 5dp converted to pixels through the application context.
     */
    private var mRadius = AutoSizeUtils.dp2px(BaseApplication.getsInstance(), 5f).toFloat()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mRect= RectF()
                     //e5e5e5
    private var mBgColor = Color.parseColor("#e5e5e5")
    private var mIndicatorColor = Color.parseColor("#ff4646")


    init {
        // The hi_bgColor and hi_indicatorColor attributes override the default colors, and the
        // typed array is recycled once read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.HIndicator)
        mBgColor = array.getColor(R.styleable.HIndicator_hi_bgColor, mBgColor)
        mIndicatorColor = array.getColor(R.styleable.HIndicator_hi_indicatorColor, mIndicatorColor)
        array.recycle()

        mBgPaint.setColor(mBgColor)
        mBgPaint.setStyle(Paint.Style.FILL)

        mPaint.setColor(mIndicatorColor)
        mPaint.setStyle(Paint.Style.FILL)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        mBgRect.set(0f,0f,w*1.0f,h*1.0f)
    }

    fun setBgColor(color: Int) {
        mBgPaint.setColor(color)
        invalidate();
    }

    fun setIndicatorColor(color: Int) {
        mPaint.setColor(color)
        invalidate();
    }

    /**
     * 指示器宽度占父布局的比例,在0-1之间.
     */
    var ratio: Float = 0.5f
        set(value) {
            field = value
            // The thumb is hidden when the value is exactly 1, which the layout listener produces
            // when the content fits in the visible width.
            visibility = if (value == 1f) INVISIBLE else VISIBLE
            field = 0.5f
            invalidate();
        }

    /**
     * 动画进度
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate();
        }



    /**
     * 绑定RecyclerView
     */
    fun bindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset = recyclerView.computeHorizontalScrollOffset()
                val range = recyclerView.computeHorizontalScrollRange()
                val extent = recyclerView.computeHorizontalScrollExtent()
                // Progress is the scrolled fraction of the scrollable distance: offset 150 with
                // range 500 and extent 200 gives 150 / 300 = 0.5. When nothing can scroll it is 0,
                // which avoids dividing by zero.
                val progress =
                    if (range == extent) 0f else offset * 1f / (range - extent)
                this@HIndicator.progress = progress

            }
        })
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val range = recyclerView.computeHorizontalScrollRange()
            val extent = recyclerView.computeHorizontalScrollExtent()
            // The value is the visible share of the content width, or 0 when the range is empty.
            ratio = if (range == 0) 0f else extent * 1f / range
        }

    }

    /**
     * 滚动进度重置为0
     */
    fun resetProgress(){
        this.progress = 0f
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRoundRect(mBgRect,mRadius,mRadius,mBgPaint)

        // The thumb slides across the width left over after its own width: with viewWidth 200,
        // ratio 0.5 and progress 0.5, left is 200 * 0.5 * 0.5 = 50 and right is 50 + 100 = 150.
        val left: Float = (viewWidth * (1 - ratio) * progress)+ mBgRect.left
        val right = (viewWidth * ratio) + left
        mRect.set(left, mBgRect.top, right, mBgRect.bottom)

        canvas?.drawRoundRect(mRect,mRadius,mRadius,mPaint)
    }
}
