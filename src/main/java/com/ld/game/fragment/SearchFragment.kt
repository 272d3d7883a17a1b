/*
 * Runs a search screen with an input field, a clear button and a search action, a saved search
 * history shown as tags, and a grid of recommended games, and it switches to a tabbed result pager
 * when a search runs. onInitView wires the clicks and the theme-tinted drawables. onInitData then
 * sets the hint, attaches the text, focus and key listeners, requests recommendations and renders
 * the history. A search stores the query in preferences under "config"/"search_history" as a
 * comma-joined list with the newest entry first. Emptying the field swaps back to the default
 * layout and re-reads that list.
 */
package com.ld.game.fragment

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.ld.architecture.ui.page.PageState
import com.ld.architecture.ui.state.State
import com.ld.commonlib.utils.ColorUtils
import com.ld.commonlib.utils.DeviceUtils
import com.ld.commonlib.utils.SPUtils
import com.ld.game.adapter.search.SearchPageAdapter
import com.ld.game.adapter.search.SearchRecommendAdapter
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.dialog.GameModelPostStyleDialog
import com.ld.game.entry.SearchInfo
import com.ld.game.intent.GameIntent
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.request.GameModuleRequester
import com.ld.game.utils.ApkPackageUtils
import com.ld.game.utils.ApplicationUtils
import com.ld.commonlib.utils.KeyBoardUtils
import com.ld.game.utils.StringUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameDetailsActivity
import com.ld.phonestore.game.activity.SearchActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.coroutines.launch

/**
 * Handles its own clicks for the search button, the clear icon, the clear-history row and the back
 * arrow.
 */
class SearchFragment : GameModelBaseFragment<SearchFragment.SearchState>(),
    View.OnClickListener {

    /**
     * Requester scoped to this fragment: input sends requests and the output callback delivers the
     * recommendation results.
     */
    private val requester by viewModels<GameModuleRequester>()
    /**
     * Source of the theme color; a value of 0 means no tint is applied.
     */
    private val iGameModelInterface: IGameModelInterface =
        ApplicationUtils.getGameModelInterface()

    class SearchState : PageState() {
        val defaultText: State<String> = State("")
    }

    override fun getLayoutId(): Int {
        return R.layout.search_fragment
    }

    private lateinit var searchEt: EditText
    private lateinit var searchTv: TextView
    private lateinit var clearSearchContentImg: ImageView
    /**
     * Rebuilt each time updateSearchHistory runs, and read by the tag click listener to get the
     * tapped text.
     */
    private var tagAdapter: TagAdapter<String>? = null

    override fun onInitView() {
        searchEt = findViewById(R.id.search_et)
        searchTv = findViewById(R.id.search_tv)
        clearSearchContentImg = findViewById(R.id.clear_search_content_img)
        searchTv.setOnClickListener(this)
        clearSearchContentImg.setOnClickListener(this)
        findViewById<View>(R.id.clear_history_layout).setOnClickListener(this)
        findViewById<View>(R.id.back_img).setOnClickListener(this)

        // When themeColor is nonzero, the search button background and the cursor are filled with
        // it, and the selected container frame gets a 1dp stroke of it.
        val themeColor = iGameModelInterface.setThemeColor()
        var draw = requireContext().getDrawable(R.drawable.search_tv_bg)
        var edCursor = requireContext().getDrawable(R.drawable.ed_cursor)
        val stateListDrawable = StateListDrawable()
        val searchLl = resources.getDrawable(R.drawable.search_ll_normal_bg, null)
        val searchLlSelect = resources.getDrawable(R.drawable.search_ll_select_bg, null)
        if (themeColor != 0) {
            (draw as GradientDrawable?)?.setColor(themeColor)
            (edCursor as GradientDrawable).setColor(themeColor)
            (searchLlSelect as GradientDrawable).setStroke(
                DeviceUtils.dip2px(context, 1),
                themeColor
            )
            // A StateListDrawable uses the first matching entry, and the empty state set matches
            // every state, so it must be added after the selected entry.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), searchLlSelect)
            stateListDrawable.addState(intArrayOf(), searchLl)
        }
        // With themeColor 0 the state list stays empty, so the container shows no background while
        // the button and cursor keep their untinted drawables.
        searchTv.background = draw
        setCursorDrawableRes(searchEt, edCursor)
        findViewById<View>(R.id.container_ll).background = stateListDrawable
    }

    /**
     * Sets the cursor by writing TextView's private mCursorDrawable field through reflection; any
     * exception is caught and only printed, leaving the existing cursor in place.
     */
    fun setCursorDrawableRes(et: EditText, cursorDrawable: Drawable?) {
        try {
            val clazz = TextView::class.java
            val field = clazz.getDeclaredField("mCursorDrawable")
            field.isAccessible = true
            field[et] = cursorDrawable
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInitData() {
        // The hint comes from the launching intent's "search_text" extra, falling back to a string
        // resource when the extra is absent or empty; startSearchData uses the hint as the query
        // when the field is empty.
        val searchText = requireActivity().intent.getStringExtra("search_text")
        if (searchText.isNullOrEmpty()) {
            searchEt.hint = requireActivity().resources.getString(R.string.search_default_text)
        } else {
            searchEt.hint = searchText
        }
        // Listeners are attached before requestFocus, so the focus listener marks the container as
        // selected and opens the keyboard.
        searchEt.addTextChangedListener(textWatcher)
        searchEt.onFocusChangeListener = focusChangeListener
        searchEt.requestFocus()
        searchEt.setOnKeyListener(listener)
        // Recommendations arrive asynchronously, while the history is rendered at once from
        // preferences.
        initSearchRecommendData()
        updateSearchHistory()
    }

    override fun onInput() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_tv -> startSearchData()
            R.id.clear_search_content_img -> searchEt.setText("")
            // Hides the keyboard, then asks for confirmation. Only the sure button wipes the
            // stored history to an empty string and re-renders it, which hides the history
            // section. Every button dismisses the dialog.
            R.id.clear_history_layout -> {
                KeyBoardUtils.hideShowKeyboard(searchEt)
                val gameModelPostStyleDialog = GameModelPostStyleDialog(requireContext())
                    .sureDialog("清空记录", "此操作不可还原，确定清空历史搜索记录？", "取消", "确认")
                gameModelPostStyleDialog.setButtonColor(
                    ApplicationUtils.getGameModelInterface().setThemeColor()
                )
                gameModelPostStyleDialog.setOnClickListener {
                    if (it.id == R.id.sure_tv) {
                        SPUtils.put(context, "config", "search_history", "")
                        updateSearchHistory()
                    }
                    gameModelPostStyleDialog.dialogDismiss()
                }
            }
            R.id.back_img -> {
                KeyBoardUtils.hideShowKeyboard(searchEt)
                requireActivity().finish()
            }
        }
    }

    /**
     * 开始搜索
     */
    private fun startSearchData() {
        // An empty field falls back to the hint, and the hint is also written into the field. For
        // example, an empty field with hint "abc" searches for "abc" and shows "abc".
        var content = searchEt.text.toString()
        if (StringUtils.isEmpty(content)) {
            content = searchEt.hint.toString()
            searchEt.setText(searchEt.hint.toString())
        }
        findViewById<View>(R.id.search_default_layout).visibility = View.GONE
        findViewById<View>(R.id.search_result_layout).visibility = View.VISIBLE
        // Each search rebuilds the pager: the old page list is cleared and the tabs are detached,
        // then a new adapter holding one SearchGameFragment for this query is set and the tabs are
        // reattached.
        fragments.clear()
        val tab = findViewById<TabLayout>(R.id.tab)
        tab.setupWithViewPager(null)
        val searchGameFragment = SearchGameFragment.newInstance(content)
        fragments.add(searchGameFragment)
        val pa = SearchPageAdapter(childFragmentManager, fragments)
        val vp = findViewById<ViewPager>(R.id.viewpager)
        vp.adapter = pa
        vp.offscreenPageLimit = 2
        tab.setupWithViewPager(vp)
        vp.currentItem = 0

        // Saves the query to history. clearFocus then goes through the focus listener, which hides
        // the keyboard and unselects the container.
        saveSearchHistory(content)
        searchEt.clearFocus()
    }

    /**
     * Empty queries are never saved. The query is removed from the old list so it appears only
     * once, the last (oldest) entry is dropped if 10 or more remain, and the query is placed
     * first. For example, ten stored entries a..j and the new query k give "k,a,...,i", still ten
     * entries.
     */
    private fun saveSearchHistory(searchText: String) {
        if (StringUtils.isEmpty(searchText)) {
            return
        }
        var content = searchText
        val searchHistory = SPUtils.get(
            context,
            "config",
            "search_history",
            ""
        ) as String
        if (!StringUtils.isEmpty(searchHistory)) {
            // dropLastWhile discards trailing empty pieces left by a trailing comma, and text with
            // no comma becomes a one-element list.
            val historyList = ArrayList(
                searchHistory.split(",".toRegex()).dropLastWhile {
                    it.isEmpty()
                }
            )
            // If the query was the only entry, the list becomes empty and the stored text becomes
            // "query,"; the trailing comma is dropped again when the list is read.
            historyList.remove(searchText)
            if (historyList.size >= 10) {
                historyList.removeAt(historyList.size - 1)
            }
            // Example: "b" on top of stored "a,c" gives "b,a,c".
            content = searchText + "," + historyList.joinToString(",")
        }
        SPUtils.put(context, "config", "search_history", content)
    }

    /**
     * Hides the history section when nothing is stored. Otherwise it builds a new tag adapter from
     * the comma-split entries and rebinds the flow layout.
     */
    private fun updateSearchHistory() {
        val searchHistory = SPUtils.get(
            context,
            "config",
            "search_history",
            ""
        ) as String
        if (StringUtils.isEmpty(searchHistory)) {
            findViewById<View>(R.id.search_history_layout).visibility = View.GONE
            return
        }
        findViewById<View>(R.id.search_history_layout).visibility = View.VISIBLE

        val vals = searchHistory.split(",".toRegex()).dropLastWhile {
            it.isEmpty()
        }
        // Each tag is a single-line TextView, 32dp high and at most 6 ems wide, with an end
        // ellipsis and 12dp side padding. With a theme color, the text uses that color and the
        // background is filled with ColorUtils.argbColor(themeColor, 20).
        tagAdapter = object : TagAdapter<String>(vals) {
            override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                val tv = TextView(context)

                tv.maxHeight = UIUtil.dip2px(context, 32)
                tv.minHeight = UIUtil.dip2px(context, 32)
                var drawable = resources.getDrawable(
                    R.drawable.tag_tv_bg,
                    null
                )
                //设置默认的字体颜色
                tv.setTextColor(resources.getColor(R.color.tag_text_color))
                val themeColor = iGameModelInterface.setThemeColor()
                if (themeColor != 0) {
                    tv.setTextColor(themeColor)
                    (drawable as GradientDrawable).setColor(
                        ColorUtils.argbColor(themeColor, 20)
                    )
                }
                tv.background = drawable
                tv.textSize = 13f
                tv.maxLines = 1
                tv.maxEms = 6
                tv.gravity = Gravity.CENTER
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.setPadding(
                    UIUtil.dip2px(
                        context,
                        12
                    ), 0, UIUtil.dip2px(context, 12), 0
                )
                // Leading and trailing characters at or below a space, control characters
                // included, are trimmed for display.
                tv.text = s?.trim { it <= ' ' }
                return tv
            }
        }

        val tagLayout = findViewById<TagFlowLayout>(R.id.id_flowlayout)
        // Tapping a tag puts its trimmed text into the field and runs a search, which also moves
        // that entry to the front of the history; returning true marks the click as consumed.
        tagLayout.setOnTagClickListener { _, position, _ ->
            var tagString = tagAdapter?.getItem(position)
            tagString = tagString!!.trim { it <= ' ' }
            searchEt.setText(tagString)
            startSearchData()
            true
        }
        tagLayout.adapter = tagAdapter
    }

    /**
     * 推荐游戏列表
     */
    private fun initSearchRecommendData() {
        // A two-column grid; tapping an item opens that game's details page by its id.
        val searchRecommendRv = findViewById<RecyclerView>(R.id.search_recommend_rv)
        searchRecommendRv.layoutManager = GridLayoutManager(context, 2)
        val searchRecommendAdapter = SearchRecommendAdapter()
        searchRecommendRv.adapter = searchRecommendAdapter
        searchRecommendAdapter.setOnItemClickListener { _, view, position ->
            val gameInfo = searchRecommendAdapter.data[position]
            val context = view.context
            GameDetailsActivity.jumpDetailsActivity(context, gameInfo.id)
        }
        // Only SearchGameNew results whose data and gameInfos are non-null update the grid; other
        // intents are ignored.
        requester.output(this) {
            (it as? GameIntent.SearchGameNew)?.let { searchGameNew ->
                searchGameNew.data?.let {
                    it.gameInfos?.let {
                        initGame(it, searchRecommendAdapter)
                    }
                }
            }
        }
        // The request is sent after the output observer is registered, so the response has a
        // receiver.
        requester.input(GameIntent.SearchGameNew("-1", 0, 100, ""))
    }

    /**
     * Keeps up to 8 games in their original order, skipping any whose package ApkPackageUtils
     * reports as installed. For example, 20 results where the 2nd and 5th are installed give items
     * 1, 3, 4, 6, 7, 8, 9 and 10. The resulting list replaces the adapter's data inside
     * lifecycleScope.
     */
    private fun initGame(
        gameInfos: List<SearchInfo.GameInfo>,
        searchRecommendAdapter: SearchRecommendAdapter
    ) {
        lifecycleScope.launch {
            val gameList = ArrayList<SearchInfo.GameInfo>()
            for (info in gameInfos){
                if (gameList.size == 8) {
                    break
                }
                if (!ApkPackageUtils.isInstallApp(info.app_package_name)) {
                    gameList.add(info)
                }
            }
            searchRecommendAdapter.setNewInstance(gameList)
        }
    }

    /**
     * An Enter key-down starts a search at most once per 600 ms, measured from the last accepted
     * press in currentClickTime; a press inside that window falls through. A Back key-down
     * finishes the activity. Every other key returns false, so the field handles it.
     */
    private val listener = View.OnKeyListener { _, _, event ->
        //判断是否点击搜索按键
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
            val thisClickTime = System.currentTimeMillis()
            if (thisClickTime - currentClickTime > 600) {
                currentClickTime = thisClickTime
                startSearchData()
                return@OnKeyListener true
            }
        }
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            requireActivity().finish()
            return@OnKeyListener true
        }
        false
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        // An emptied field restores the default layout through clearSearchResult and hides the
        // clear icon, and any text shows the icon. The clear icon also reaches this path by
        // setting the field to empty text.
        override fun afterTextChanged(editable: Editable) {
            if (editable.toString() == "") {
                clearSearchResult()
                clearSearchContentImg.visibility = View.GONE
            } else {
                clearSearchContentImg.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Focus toggles the container's selected state, which picks the themed frame from the state
     * list built in onInitView, and shows or hides the soft keyboard for the field.
     */
    private val focusChangeListener =
        View.OnFocusChangeListener { view, hasFocus ->
            val methodManager = requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager?
            methodManager?.apply {
                if (hasFocus) {
                    findViewById<View>(R.id.container_ll).isSelected = true
                    showSoftInput(view, InputMethodManager.SHOW_FORCED)
                } else {
                    findViewById<View>(R.id.container_ll).isSelected = false
                    hideSoftInputFromWindow(
                        view.windowToken, 0
                    )
                }
            }
        }

    /**
     * 清除列表 重新赋予默认数据
     */
    private fun clearSearchResult() {
        // Refocuses the field, which reopens the keyboard, and shows the default layout with
        // freshly read history, so the query saved by the last search appears.
        searchEt.requestFocus()
        findViewById<View>(R.id.search_default_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.search_result_layout).visibility = View.GONE
        clearSearchContentImg.visibility = View.GONE
        updateSearchHistory()
    }

    /**
     * Pages handed to SearchPageAdapter; the list is cleared and refilled on each search.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * Hides the keyboard while the field is still attached, before the view is torn down.
     */
    override fun onDestroyView() {
        KeyBoardUtils.hideShowKeyboard(searchEt)
        super.onDestroyView()
    }

    /**
     * Time in milliseconds of the last accepted Enter press; starting at 0 lets the first press
     * pass the 600 ms check.
     */
    private var currentClickTime = 0L

    companion object {

        /**
         * 搜索页面 入口
         * @param defaultText 默认文字
         */
        @JvmStatic
        fun startSearchFragment(context: Context?, defaultText: String? = null) {
            // Forwards the context and the optional default text to SearchActivity.searchActivity.
            SearchActivity.searchActivity(context, defaultText)
        }
    }
}
