/*
 * Overlay that shows a loading, empty or error view, or hides itself entirely for normal content.
 * The constructor reads the three layouts and a starting state from XML, adds the layouts as
 * children, then applies the state. setViewState picks which child is visible and tells the
 * listener. In the error state a tap on the view or on its error child switches to loading and
 * asks the listener to reload. setTopMargin must be called before a state view is set to affect
 * it.
 */
package common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ld.gamemodel.R

class MultiStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A value of -1 means the XML attribute was not given.
     */
    private var mLoadingViewResId = 0
    private var mEmptyViewResId = 0
    private var mErrorViewResId = 0
    /**
     * The starting value 0 equals STATE_CONTENT.
     */
    private var mViewState = 0

    //状态视图的顶部边距，大于 0 时视图顶部居中
    private var mTopMargin = 0
    var mLoadingView: View? = null
    var mEmptyView: View? = null
    var mErrorView: View? = null
    private var mOnStateViewListener: OnStateViewListener? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.UI_MultiStateView).apply {
            mLoadingViewResId = getResourceId(R.styleable.UI_MultiStateView_ui_state_loadingView, -1)
            mEmptyViewResId = getResourceId(R.styleable.UI_MultiStateView_ui_state_emptyView, -1)
            mErrorViewResId = getResourceId(R.styleable.UI_MultiStateView_ui_state_errorView, -1)
            val viewState = getInt(R.styleable.UI_MultiStateView_ui_state_viewState, STATE_CONTENT)
            // The views are added before initView runs, so setView can hide the ones that do not
            // match the starting state.
            if (mLoadingViewResId != -1) setLoading(mLoadingViewResId)
            if (mEmptyViewResId != -1) setEmpty(mEmptyViewResId)
            if (mErrorViewResId != -1) setError(mErrorViewResId)
            // setViewState comes before reload, so the listener's state callback sees
            // STATE_LOADING before reload is called.
            setOnClickListener {
                if (mViewState == STATE_ERROR) {
                    setViewState(STATE_LOADING)
                    mOnStateViewListener?.reload()
                }
            }
            initView(viewState)
            // The TypedArray is recycled only after every attribute has been read.
            recycle()
        }

    }

    /**
     * Unlike setViewState, this applies the state and notifies the listener even when the state is
     * unchanged.
     */
    fun initView(state: Int) {
        mViewState = state
        setView()
    }

    /**
     * Repeating the current state does nothing, and the listener is not called.
     */
    fun setViewState(state: Int) {
        if (state != mViewState) {
            mViewState = state
            setView()
        }
    }

    private fun setView() {
        // The listener is told about the state before the early returns below, so it is notified
        // even when the matching view is missing.
        mOnStateViewListener?.state(mViewState)
        when (mViewState) {
            STATE_CONTENT -> {
                // The whole overlay is GONE in this state, so whatever lies under it shows.
                visibility = View.GONE
                mLoadingView?.visibility = View.GONE
                mErrorView?.visibility = View.GONE
                mEmptyView?.visibility = View.GONE
            }

            STATE_LOADING -> {
                // If no loading view is set, all visibilities stay as they were.
                if (mLoadingView == null) return
                visibility = View.VISIBLE
                mLoadingView?.visibility = View.VISIBLE
                mErrorView?.visibility = View.GONE
                mEmptyView?.visibility = View.GONE
            }

            STATE_EMPTY -> {
                if (mEmptyView == null) return
                visibility = View.VISIBLE
                mEmptyView?.visibility = View.VISIBLE
                mLoadingView?.visibility = View.GONE
                mErrorView?.visibility = View.GONE
            }

            STATE_ERROR -> {
                if (mErrorView == null) return
                visibility = View.VISIBLE
                mErrorView?.visibility = View.VISIBLE
                mLoadingView?.visibility = View.GONE
                mEmptyView?.visibility = View.GONE
            }

            else -> {
                // Unknown state numbers are handled the same way as STATE_CONTENT.
                visibility = View.GONE
                mLoadingView?.visibility = View.GONE
                mErrorView?.visibility = View.GONE
                mEmptyView?.visibility = View.GONE
            }
        }
    }

    /**
     * Only views added after this call use the margin, because getLayoutParams runs when a view is
     * added.
     */
    fun setTopMargin(topMargin: Int) {
        mTopMargin = topMargin
    }

    fun setLoading(obj: Any?) {
        // The old view is detached from this layout first, so it is not added twice.
        if (mLoadingView?.parent != null) {
            removeView(mLoadingView)
        }
        // An Int is treated as a layout resource and inflated with no parent, and the new
        // MATCH_PARENT params replace its XML root params. Any other argument, such as null, keeps
        // the current view, which is then added again with fresh params.
        if (obj is Int) {
            mLoadingViewResId = obj
            mLoadingView = LayoutInflater.from(context).inflate(mLoadingViewResId, null)
        } else if (obj is View) {
            mLoadingView = obj
        }
        // A view added here keeps its own visibility until the next setView call.
        if (mLoadingView != null) {
            val layoutParams = getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(mLoadingView, layoutParams)
        }
    }

    /**
     * This follows the same replace-and-re-add rules as setLoading.
     */
    fun setEmpty(obj: Any?) {
        if (mEmptyView?.parent != null) {
            removeView(mEmptyView)
        }
        if (obj is Int) {
            mEmptyViewResId = obj
            mEmptyView = LayoutInflater.from(context).inflate(mEmptyViewResId, null)
        } else if (obj is View) {
            mEmptyView = obj
        }
        if (mEmptyView != null) {
            val layoutParams = getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(mEmptyView, layoutParams)
        }
    }

    /**
     * This follows the same replace-and-re-add rules as setLoading, and it also attaches a retry
     * tap handler to the error view.
     */
    fun setError(obj: Any?) {
        if (mErrorView?.parent != null) {
            removeView(mErrorView)
        }
        if (obj is Int) {
            mErrorViewResId = obj
            mErrorView = LayoutInflater.from(context).inflate(mErrorViewResId, null)
        } else if (obj is View) {
            mErrorView = obj
        }
        if (mErrorView != null) {
            val layoutParams = getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(mErrorView, layoutParams)
        }
        // The handler is set even when the view was kept rather than replaced, and it uses the
        // same error-only retry rule as the whole-view handler.
        mErrorView?.setOnClickListener {
            if (mViewState == STATE_ERROR) {
                setViewState(STATE_LOADING)
                mOnStateViewListener?.reload()
            }
        }
    }

    fun setOnStateViewListener(mOnStateViewListener: OnStateViewListener?) {
        this.mOnStateViewListener = mOnStateViewListener
    }

    /**
     * With mTopMargin 48 the params get a top margin of 48 and TOP|CENTER_HORIZONTAL gravity; with
     * 0 or a negative value there is no margin and the gravity is CENTER.
     */
    private fun getLayoutParams(w: Int, h: Int): LayoutParams {
        val layoutParams = LayoutParams(w, h)
        if (mTopMargin > 0) {
            layoutParams.setMargins(0, mTopMargin, 0, 0)
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        } else {
            layoutParams.gravity = Gravity.CENTER
        }
        return layoutParams
    }

    interface OnStateViewListener {
        /**
         * @param state 当前状态
         */
        fun state(state: Int)

        /**
         * 点击加载错误视图执行刷新操作
         * 加载成功时调用setViewState(STATE_CONTENT)，或者interface
         * 回调方法中重置为STATE_EMPTY
         */
        fun reload()
    }

    companion object {
        /**
         * The XML ui_state_viewState value is read as one of these four numbers, and it defaults
         * to STATE_CONTENT.
         */
        const val STATE_CONTENT = 0 //正常

        const val STATE_LOADING = 1 //正在加载

        const val STATE_EMPTY = 2 //空

        const val STATE_ERROR = 3 //错误
    }


}
