/*
 * Provides View and RecyclerView helpers: visibility shortcuts, activity data kept in tags on the
 * content view, throttled clicks, a one-shot layout callback, animator cleanup on detach, region
 * capture, offset smooth scrolling, cached round outlines and enlarged touch areas. Per-view state
 * is kept in view tags: click time under ui_id_view_click and tracked animators under
 * ui_id_view_animator. Outline providers are shared through one cache keyed by radius.
 */
package common.ext

import android.animation.Animator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import androidx.collection.ArraySet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ld.gamemodel.R

/**
 * The getter runs the side effect, so just reading view.show changes visibility.
 */
val View.show: Unit
    get() {
        visibility = View.VISIBLE
    }

/**
 * INVISIBLE keeps the view's layout space, while gone gives it up.
 */
val View.hide: Unit
    get() {
        visibility = View.INVISIBLE
    }

val View.gone: Unit
    get() {
        visibility = View.GONE
    }

/** The same as calls. */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}


/**
 * 将数据，添加到 View 中上下文中
 */
fun setActivityTag(activity: Activity?, tag: Any?, id: Int? = null) {
    if (!activity.isAlive()) return
    val contentView = activity?.findViewById<View>(android.R.id.content)
    // With no id, the content view's single plain tag is used. With an id, a keyed slot is used,
    // so several values can sit side by side.
    if (id == null) {
        contentView?.tag = tag
    } else {
        contentView?.setTag(id, tag)
    }
}

/**
 * 从 View 中获取上下文数据
 */
fun <T> getActivityTag(activity: Activity?, clazz: Class<T>, id: Int? = null): T? {
    if (!activity.isAlive()) return null
    val contentView = activity?.findViewById<View>(android.R.id.content)
    if (id == null) {
        // The no-id case reads the same plain tag that setActivityTag writes when it has no id.
        return contentView?.tag as? T
    } else {
        return contentView?.getTag(id) as? T
    }
}

/**
 * 防抖点击
 */
fun View.setThrottledClickListener(
    interval: Long = 500L,
    action: (View) -> Unit,
) {
    // The last click time lives on this view's tag, so a new throttled listener still sees earlier
    // clicks.
    setOnClickListener(ClickThrottleListener(this, interval, action))
}

/**
 * 执行回调确保只在布局完成时执行一次，防止重复测量
 */
fun View.doOnLayout(callback: (View) -> Unit) {
    // The listener removes itself on the first layout pass. If the view is still zero-sized then,
    // the callback never runs.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // 布局完成后移除监听器
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            // 确保宽高有效
            if (measuredWidth > 0 && measuredHeight > 0) {
                callback(this@doOnLayout)
            }
        }
    })
}

/**
 * One listener shared by every tracked view. On detach it stops that view's animators, then
 * unregisters itself and clears the tag.
 */
private val animatorCleaner = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        val set = v.getTag(R.id.ui_id_view_animator) as? ArraySet<Animator> ?: return
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            val animator = iterator.next() ?: continue
            // Listeners are removed first so that cancel does not notify callbacks about a
            // detached view.
            animator.removeAllListeners()
            if (animator.isRunning) {
                animator.cancel()
            }
            iterator.remove()
        }
        v.removeOnAttachStateChangeListener(this)
        v.setTag(R.id.ui_id_view_animator, null)
    }
}

fun View.trackAnimator(animator: Animator) {
    val tag = getTag(R.id.ui_id_view_animator)
    val set = tag as? ArraySet<Animator> ?: ArraySet<Animator>().also {
        setTag(R.id.ui_id_view_animator, it)
    }
    set.add(animator)
    // Removing before adding keeps the shared listener registered only once, however often
    // trackAnimator is called.
    removeOnAttachStateChangeListener(animatorCleaner)
    addOnAttachStateChangeListener(animatorCleaner)
}

/**
 * 对View局部刷新进行截图,返回一个Bitmap,如果要刷新区域过大或导致Crash，会返回null
 */
fun View.captureView(rect: Rect): Bitmap? {
    // The bitmap is the size of rect, and the canvas is shifted by its top-left corner. For
    // example, rect (10,20,110,70) gives a 100x50 bitmap of the view's content starting at x 10, y
    // 20. An empty rect makes createBitmap throw, so null is returned.
    try {
        if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(
                rect.width(), rect.height(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.translate(-rect.left.toFloat(), -rect.top.toFloat())
            this.draw(canvas)
            return bitmap
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * 平滑滚动到目标，可设置滚动的偏移量
 * @param position 要滚动到的目标位置
 * @param offset 滚动的偏移量
 */
fun RecyclerView.smoothScrollWithOffset(position: Int, offset: Int = 0) {
    // Only a LinearLayoutManager is handled; any other layout manager means nothing happens.
    val layoutManager = layoutManager as? LinearLayoutManager ?: return
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            // The scroller moves by the negated result, so subtracting offset scrolls that much
            // further. With offset 50, the item's start ends 50 px before the list's start edge. A
            // negative offset leaves a gap instead.
            return super.calculateDyToMakeVisible(view, snapPreference) - offset
        }

        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            return super.calculateDxToMakeVisible(view, snapPreference) - offset
        }

        // Snapping to start in both directions makes offset count from the start edge in either
        // orientation.
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    smoothScroller.targetPosition = position
    layoutManager.startSmoothScroll(smoothScroller)
}

// 圆角背景缓存
private val outlineCache by lazy { HashMap<Int, ViewOutlineProvider>() }

/**
 * One provider per radius is shared by all views that use it, because getOutline reads each view's
 * current width and height.
 */
fun getRoundOutline(radius: Int): ViewOutlineProvider {
    return outlineCache[radius] ?: run {
        val outline = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        outlineCache[radius] = outline
        outline
    }
}

fun View.applyClipOutline(provider: ViewOutlineProvider) {
    outlineProvider = provider
    // Without clipToOutline, the outline only shapes the shadow and does not clip the drawing.
    clipToOutline = true
}

/**
 *
 * 1、视图的预留边距：如果视图有预留的外边距（margin），而点击区域（TouchDelegate）只覆盖了视图自身的范围，那么预留边距部分的点击事件可能不会被触发，因为此时的点击事件会被父布局拦截而不是传递给 TouchDelegate设置的区域。
 * 2、点击区域的大小：如果点击区域的大小不足以覆盖视图本身和它的预留边距，部分预留的点击区域可能会因为父布局的事件分发机制而失效。
 * 3、父布局的事件处理：父布局的事件处理优先级比子视图的 TouchDelegate 更高，父布局可能会拦截本应传递给子视图的事件，导致预留边距的点击事件被忽略。
 */
fun View.expandTouchArea(expandSize: Int) {
    val parentView = parent as? ViewGroup ?: return

    // 如果父布局有事件拦截可能失效，这里需要确保父布局的布局完成
    parentView.post {
        // Posting waits for the parent's pending layout, so the hit rect reads laid-out bounds.
        applyTouchDelegate(this, expandSize, parentView)
    }
}

private fun applyTouchDelegate(view: View, expandSize: Int, parentView: ViewGroup) {
    val hitRect = Rect()
    // getHitRect gives bounds in the parent's coordinates, which is the space TouchDelegate
    // checks.
    view.getHitRect(hitRect)

    // 扩展触摸区域
    hitRect.top -= expandSize
    hitRect.bottom += expandSize
    hitRect.left -= expandSize
    hitRect.right += expandSize

    // 设置自定义触摸代理
    val touchDelegate = TouchDelegate(hitRect, view)
    // A parent holds one touchDelegate, so expanding a second child of the same parent replaces
    // the first one.
    parentView.touchDelegate = touchDelegate
}
