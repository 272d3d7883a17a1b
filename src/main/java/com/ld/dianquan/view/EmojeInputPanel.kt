/*
 * Builds a comment input bar: a text field plus a paged emoji grid that loads in the background,
 * with switching between the soft keyboard and the emoji panel. The constructor inflates both
 * layouts, wires the clicks and starts initEmoje. initEmoje's RxJava chain runs EmojiLoader on an
 * io thread and passes the list to fillEmoje on the main thread, which builds the pager adapter
 * and one indicator dot per page. The selected state of iv_ico records whether the emoji panel is
 * open, and each open or close path updates it together with the visibility of rl_emoji_panel.
 * Text leaves only through send(), which validates it, optionally hides and clears the bar, then
 * calls the listener.
 */
package com.ld.dianquan.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.dianquan.R
import com.ld.dianquan.common.ToastUtils
import com.ld.dianquan.common.ViewHelper
import com.ld.dianquan.function.main.CommentSpans
import com.ld.dianquan.function.main.EmojiPagerAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.emoji_panel.*
import kotlinx.android.synthetic.main.layout_comment_input.*

class EmojeInputPanel : LinearLayout {

    // Returns the field's live Editable, so edits made through it change the input directly.
    fun getContent(): Editable {
        return et_commentary.text
    }
    //发送回调监听
    private var sendListener: IOnSendListener? = null

    // Holds the emoji-loading subscription; destroy() disposes it so a late result no longer
    // reaches the callbacks that touch views.
    private var disposable: Disposable? = null

    // Indicator dot currently marked selected; it stays null when no pages were built, hence the
    // safe calls.
    private var lastDot: View? = null

    // Toast text for an empty send; when null, a built-in message is shown instead.
    var emptyTips: String? = null
    private var clearTextWhenSend = true
    private var needHideAllWhenSend = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_comment_input, this, true)
        LayoutInflater.from(context).inflate(R.layout.emoji_panel, this, true)
        et_commentary.setHorizontallyScrolling(false)
        et_commentary.maxLines = 4
        // Returns true for every action, so the IME's default handling is skipped; only SEND
        // triggers send().
        et_commentary.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send(false)
            }
            true
        }
        arrayOf(et_commentary, iv_ico, tv_left_emoji, tv_send).forEach { it.setOnClickListener(onClick) }
        // Tapping the error text retries the load; the constructor starts the first attempt.
        tv_error.setOnClickListener {
            initEmoje()
        }
        initEmoje()
    }

    fun show() {
        ViewHelper.setGone(false, this)
        // If the emoji panel was open, it is only closed and the keyboard is not requested;
        // otherwise the field gets focus and the keyboard.
        if (isEmojiOpen()) {
            closeEmoji()
        } else {
            showSoftInputFromWindow(et_commentary)
        }
    }

    fun closeEmoji() {
        ViewHelper.setGone(true, rl_emoji_panel)
        iv_ico.isSelected = false
    }

    fun destroy() {
        disposable?.dispose()
    }

    fun hide() {
        // The hide-on-send setting applies only to send(); hide() always closes the panel.
        ViewHelper.setGone(true, this)
        if (isEmojiOpen()) {
            closeEmoji()
        }
        hideSoftInput(et_commentary)
    }

    fun clearTextWhenSend(clear: Boolean): EmojeInputPanel {
        clearTextWhenSend = clear
        return this
    }

    fun hideAllWhenSend(hide: Boolean): EmojeInputPanel {
        needHideAllWhenSend = hide
        return this
    }

    fun setMaxLength(maxLength: Int): EmojeInputPanel {
        // Replaces every existing input filter with a single length limit.
        et_commentary.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        return this
    }

    private fun showSoftInputFromWindow(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // Safe cast: if no InputMethodManager comes back, nothing is shown.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    fun setCommentMaxHeight(maxPixels: Int): EmojeInputPanel {
        et_commentary.maxHeight = maxPixels
        return this
    }

    fun setMaxLines(num: Int): EmojeInputPanel {
        et_commentary.maxLines = num
        return this
    }

    fun setSingleLine(singleLine: Boolean): EmojeInputPanel {
        et_commentary.setSingleLine(singleLine)
        return this
    }

    private fun hideSoftInput(textView: TextView) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(textView.windowToken, 0)
    }

    private fun fillEmoje(list: List<String>) {
        vp_emoji.adapter = EmojiPagerAdapter(list).apply {
            applyOnClickListener(object : CommentSpans.OnEmojiClickListener {
                override fun onEmojiClick(emoji: String, type: Int) {
                    if (type == 1) {
                        // Inserts at the selection start; a selected range is kept, not replaced.
                        et_commentary.text.insert(et_commentary.selectionStart, emoji)
                    } else {
                        // Any other type acts as a backspace key press
                        val event1 = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                        val event2 = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                        et_commentary.onKeyDown(KeyEvent.KEYCODE_DEL, event1)
                        et_commentary.onKeyUp(KeyEvent.KEYCODE_DEL, event2)
                    }
                }
            })
        }
        vp_emoji.addOnPageChangeListener(pageListener)
        ll_dot_container.removeAllViews()
        val size = ViewHelper.dpToPx(6)
        val margin = ViewHelper.dpToPx(4)
        val params = LinearLayout.LayoutParams(size, size)
        params.leftMargin = margin
        params.rightMargin = margin
        // Adds one dot per adapter page; a null adapter gives a count of zero and no dots.
        for (i in 0 until (vp_emoji.adapter?.count ?: 0)) {
            val dot = View(context)
            dot.setBackgroundResource(R.drawable.selector_red_little_dot)
            ll_dot_container.addView(dot, params)
        }
        // With no pages, getChildAt(0) is null, so no dot is selected.
        lastDot = ll_dot_container.getChildAt(0)
        lastDot?.isSelected = true
        // The first emoji becomes the label of the button that jumps back to page 0.
        if (list.isNotEmpty()) {
            tv_left_emoji.text = list[0]
        }
    }

    private val pageListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
            }

            /**
             * Moves the selection to the dot at position, the leftmost visible page; while swiping
             * from page 2 to page 3, dot 2 stays selected until page 3 is fully shown.
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                lastDot?.isSelected = false
                lastDot = ll_dot_container.getChildAt(position)
                lastDot?.isSelected = true
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    }

    fun isOpen(): Boolean {
        return visibility == View.VISIBLE
    }

    fun isEmojiOpen(): Boolean {
        // The open state is read from the toggle icon's selection, not from the panel's
        // visibility.
        return iv_ico.isSelected
    }

    fun clearText(clear: Boolean): EmojeInputPanel {
        if (clear) {
            et_commentary.setText(null)
        }
        return this
    }

    fun hint(hint: String): EmojeInputPanel {
        et_commentary.hint = hint
        return this;
    }

    fun setOnSendListener(sendListener: IOnSendListener): EmojeInputPanel {
        this.sendListener = sendListener
        return this
    }

    private fun send(fromEmoje: Boolean) {
        // The listener receives the trimmed text; input made only of whitespace counts as empty
        // and only shows a toast.
        val content = et_commentary.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(emptyTips ?: "请输入内容")
            return
        }
        // Runs the same steps as hide(), but only when hide-on-send is enabled.
        if (needHideAllWhenSend) {
            ViewHelper.setGone(true, this)
            if (isEmojiOpen()) {
                closeEmoji()
            }
            hideSoftInput(et_commentary)
        }
        if (clearTextWhenSend) {
            et_commentary.setText(null)
        }
        // content was captured before the field was cleared, so the listener still receives the
        // text.
        sendListener?.onSend(content)
    }

    private val onClick = View.OnClickListener {
        when (it.id) {
            R.id.iv_ico -> if (it.isSelected) {
                hideEmojePanelAndShowInput()
            } else {
                showEmojePanelAndHideInput()
            }
            R.id.tv_left_emoji -> {
                vp_emoji.setCurrentItem(0)
            }
            // Tapping the field while the emoji panel is open closes the panel and clears the
            // toggle state.
            R.id.et_commentary -> if (iv_ico.isSelected) {
                iv_ico.isSelected = false
                ViewHelper.setGone(true, rl_emoji_panel)
            }
            R.id.tv_send -> send(true)
        }
    }

    private fun hideEmojePanelAndShowInput() {
        iv_ico.isSelected = false
        ViewHelper.setGone(true, rl_emoji_panel)
        showSoftInputFromWindow(et_commentary)
    }

    private fun showEmojePanelAndHideInput() {
        iv_ico.isSelected = true
        hideSoftInput(et_commentary)
        // The panel is made visible at once and again after the platform's short animation time,
        // so it is visible once that interval after the keyboard hide request has passed.
        rl_emoji_panel.postDelayed({
            ViewHelper.setGone(false, rl_emoji_panel)
        }, this.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        ViewHelper.setGone(false, rl_emoji_panel)
    }

    interface IOnSendListener {
        fun onSend(content: String)
    }

    private fun initEmoje() {
        ViewHelper.setGone(false, tv_error)
        tv_error.text = "表情加载中, 请稍等..."
        // Each retry disposes the previous subscription before replacing it, so destroy()
        // disposes the only live one.
        disposable?.dispose()
        // BUFFER is given, but the loader emits only one list before completing; observeOn
        // delivers to the main thread because fillEmoje touches views.
        disposable = Flowable.create(EmojiLoader, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<String>> {
                    ViewHelper.setGone(true, tv_error)
                    fillEmoje(it)
                }, Consumer<Throwable> {
                    ViewHelper.setGone(false, tv_error)
                    tv_error.text = "表情加载出错, 点击重试"
                })
    }
}
