/*
 * Runs a game search screen: a text field with saved history tags and ranking tabs before a
 * search, and a tabbed results pager after one. onInitView binds the views and focuses the field,
 * and onInitData sets the hint, attaches the listeners, and loads history and the ranking. A
 * search starts from the Enter key, the search button or a history tag through startSearchData,
 * which saves the term, shows the loading animation and calls requestData. requestData fetches
 * results and hands them to initFragment, which re-enables the field and shows either the empty
 * view or the result pager. History lives in SharedPreferences as one comma-joined string, and the
 * field is disabled between an Enter search and initFragment.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.brinonex.ld.net.ext.request
import com.brinonex.ld.net.ext.responseOrNull
import com.brinonex.ld.net.ext.submitOrNull
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.ld.commonlib.utils.KeyBoardUtils
import com.ld.commonlib.utils.SPUtils
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.adapter.search.SearchRecommendAdapter
import com.ld.game.base.GameModelBaseActivity
import com.ld.game.dialog.GameModelPostStyleDialog
import com.ld.game.entry.SearchGameRank
import com.ld.game.entry.SearchInfo
import com.ld.game.entry.SearchInfo3
import com.ld.game.intent.GameIntent
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.request.GameModuleRequester
import com.ld.game.request.SearchViewModel
import com.ld.game.utils.ApkPackageUtils
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.MoneyUtils
import com.ld.game.utils.StringUtils
import com.ld.architecture.ui.page.PageState
import com.ld.gamemodel.R
import com.ld.phonestore.adapter.SearchPagerAdapter
import com.ld.phonestore.widget.SimpleViewPagerPageListener
import com.zhy.view.ld_flowlayout.TagAdapter
import com.zhy.view.ld_flowlayout.TagFlowLayout
import common.ext.hideView
import common.ext.showView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator
import net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONObject

/**
 * Implements View.OnClickListener so that onClick serves the search button, the clear-text icon,
 * the clear-history button and the back arrow registered in onInitView.
 */
class SearchActivity : GameModelBaseActivity<SearchActivity.SearchState>(), View.OnClickListener {

    class SearchState : PageState()

    companion object {
        const val FID = 10001

        @JvmStatic
        var recommendSearchText: String = ""
        private const val TAG = "SearchActivity"

        @JvmStatic
        fun searchActivity(
            context: Context?, defaultText: String? = null, type: Int = 0
        ) {
            context?.let {
                val intent = Intent(context, SearchActivity::class.java)
                if (defaultText == null) {
                    intent.putExtra("search_text", recommendSearchText)
                } else {
                    intent.putExtra("search_text", defaultText)
                }
                context.startActivity(intent)
            }
            try {
                val jsonObject = JSONObject()
                jsonObject.put("click_source", type)
                ApplicationUtils.getGameModelInterface().gIOTrace("searchbox_click_count", jsonObject)
            } catch (e: Exception) {
            }
        }
    }

    private val requester by viewModels<GameModuleRequester>()
    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    private lateinit var backImg: ImageView
    private lateinit var clearImg: ImageView
    private lateinit var clearSearchContentImg: ImageView
    /**
     * Time of the last accepted Enter press; the key listener ignores another Enter within 600 ms
     * of it.
     */
    private var currentClickTime: Long = 0
    private lateinit var gameToolsLayout: LinearLayout
    /**
     * Set true when Enter starts a search and back to false in initFragment when a search finds
     * nothing.
     */
    private var keySearch: Boolean = false
    private lateinit var loading: ImageView
    private lateinit var loadingLayout: LinearLayout
    private var mSearchRecommendAdapter: SearchRecommendAdapter? = null//名称推荐适配器
    internal val mViewModel by viewModels<SearchViewModel>()
    private lateinit var magicIndicator: MagicIndicator
    private lateinit var rootLayout: LinearLayout
    private lateinit var searchDefaultLayout: NestedScrollView
    private lateinit var searchEmptyLayout: LinearLayout
    private lateinit var searchEt: EditText
    private lateinit var searchHistoryLayout: LinearLayout
    private lateinit var searchImg: ImageView
    private lateinit var searchLayout: LinearLayout
    private lateinit var searchMagicIndicator: MagicIndicator
    private lateinit var searchResultLayout: LinearLayout
    private lateinit var searchTv: TextView
    private var tagAdapter: TagAdapter<String>? = null
    private lateinit var tagFlowLayout: TagFlowLayout
    val context = this
    val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()
    /**
     * Loading animation; showSearchLoading builds a new one each time, hideSearchLoading stops and
     * drops it, and onDestroy stops whatever is left.
     */
    private var apngDrawable: APNGDrawable? = null

    /**
     * Main-thread handler, used to post the Enter search and to delay the keyboard in firstShow.
     */
    private val handler = Handler(Looper.getMainLooper())

    lateinit var searchViewPager2: ViewPager2

    lateinit var viewPager: ViewPager

    /**
     * Enter on key-down starts a search at most once per 600 ms: presses at 1000 ms and 1400 ms
     * give a 400 ms gap, so the second falls to the else branch and is not consumed. Back on
     * key-down finishes the activity.
     */
    private val listener = View.OnKeyListener { _, _, event ->
        when {
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
                    && System.currentTimeMillis() - currentClickTime > 600 -> {
                //回车键
                currentClickTime = System.currentTimeMillis()
                keySearch = true
                // Disables the field before searching so typing and further Enter presses cannot
                // start another search until initFragment calls enableEditText.
                disableEdit()
                // Posted rather than called directly, so the search runs after the current key
                // event has been dispatched.
                handler.post {
                    startSearchData()
                }
                true
            }
            event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN -> {
                finish()
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Binds every view, wires the click listeners, tints the search button with the host theme
     * colour, sets up the Ld-only tool row and padding, and focuses the field last, once all views
     * exist.
     */
    override fun onInitView() {
        rootLayout = findViewById(R.id.root_layout)
        searchEt = findViewById(R.id.search_et)
        gameToolsLayout = findViewById(R.id.gameToolsLayout)
        loadingLayout = findViewById(R.id.loadingLayout)
        tagFlowLayout = findViewById(R.id.id_flowlayout)
        searchTv = findViewById(R.id.search_tv)
        loading = findViewById(R.id.loading)
        searchViewPager2 = findViewById(R.id.search_viewpager)
        clearImg = findViewById(R.id.clear_history_layout)
        searchDefaultLayout = findViewById(R.id.search_default_layout)
        searchResultLayout = findViewById(R.id.search_result_layout)
        searchImg = findViewById(R.id.searchHintIcon)
        searchLayout = findViewById(R.id.searchLayout)
        searchMagicIndicator = findViewById(R.id.search_magic_indicator)
        searchEmptyLayout = findViewById(R.id.searchEmptyLayout)
        clearSearchContentImg = findViewById(R.id.clear_search_content_img)
        searchTv.setOnClickListener(this)
        searchHistoryLayout = findViewById(R.id.search_history_layout)
        clearSearchContentImg.setOnClickListener(this)
        backImg = findViewById(R.id.back_img)
        clearImg.setOnClickListener(this)
        backImg.setOnClickListener(this)
        val themeColor = gameModelInterface.setThemeColor()
        val drawable = resources.getDrawable(R.drawable.search_button_background, null)
        // A theme colour of 0 keeps the drawable's own colour; any other value requires the
        // drawable to be a GradientDrawable for the cast to pass.
        if (themeColor != 0) {
            (drawable as GradientDrawable).setColor(themeColor)
        }
        searchTv.background = drawable
        if (gameModelInterface.isLdApp()) {
            initLdClick()
        }
        handleGameModel()
        firstShow()
    }


    /**
     * In the Ld app the tools row is shown under a fixed 40 dp top padding; otherwise the row is
     * hidden and the padding equals the status bar height.
     */
    private fun handleGameModel() {
        val isLdApp = gameModelInterface.isLdApp()
        if (isLdApp) {
            showView(gameToolsLayout)
            rootLayout.setPadding(0, UIUtil.dip2px(this, 40), 0, 0)
        } else {
            hideView(gameToolsLayout)
            val statusBarHeight = UIUtil.getStatusBarHeight(this)
            rootLayout.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    private fun firstShow() {
        hasFocus()
        searchEt.requestFocus()
        // The keyboard is shown 300 ms later rather than at once, after focus has been requested.
        handler.postDelayed({
            KeyBoardUtils.showKeyboard(searchEt)
        }, 300)
    }

    private fun initLdClick() {
        findViewById<LinearLayout>(R.id.recordLayout).setOnClickListener {
            gameModelInterface.recordFunc()
        }
        findViewById<LinearLayout>(R.id.autoClickLayout).setOnClickListener {
            gameModelInterface.autoClickFunc()
        }
        findViewById<LinearLayout>(R.id.cloudLayout).setOnClickListener {
            // Finishes the search screen before handing off to cloudFunc.
            finish()
            gameModelInterface.cloudFunc()
        }
        findViewById<LinearLayout>(R.id.syncLayout).setOnClickListener {
            gameModelInterface.syncFunc()
        }
    }

    /**
     * Fills the hint from the launch extra. The hint also serves as the search term when the field
     * is empty (see startSearchData).
     */
    override fun onInitData() {
        val searchText = intent.getStringExtra("search_text")
        if (!searchText.isNullOrEmpty()) {
            searchEt.hint = searchText
        } else {
            searchEt.hint = resources.getString(R.string.search_default_text)
        }
        searchEt.addTextChangedListener(textWatcher)
        searchEt.onFocusChangeListener = focusChangeListener
        searchEt.setOnKeyListener(listener)
        updateSearchHistory()
        searchImg.setOnClickListener {
            searchEt.requestFocus()
        }
        // The ranking loads on its own, independent of any search.
        requestSearchGameRank()
    }

    /**
     * Each call starts a fresh APNG animation from the asset file.
     */
    private fun showSearchLoading() {
        showView(loadingLayout)
        apngDrawable = APNGDrawable(AssetStreamLoader(context, "apng/refresh_loading.png"))
        loading.setImageDrawable(apngDrawable)
        apngDrawable?.start()
    }

    private fun hideSearchLoading() {
        hideView(loadingLayout)
        apngDrawable?.stop()
        apngDrawable = null
    }

    /**
     * An empty field returns to the pre-search screen and hides the clear icon and the search
     * button; any other text shows both. setText in startSearchData and clearSearchText passes
     * through here too.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val changeContent = s.toString() == ""
            if (changeContent) {
                clearSearchResult()
                clearSearchContentImg.visibility = View.GONE
                hideSearchTv()
                hideOnlyEmptyLayout()
            } else {
                //有文字变化
                Log.d(TAG, "有文本变化")
                clearSearchContentImg.visibility = View.VISIBLE
                showSearchTv()
            }
        }
    }

    private fun showSearchTv() {
        searchTv.visibility = View.VISIBLE
    }

    /**
     * Switches the field styling with focus and shows the soft keyboard on gain (forced) or hides
     * it on loss.
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            //获取到焦点时，显示软键盘
            Log.d(TAG, "获取到了焦点")
            hasFocus()
        } else {
            //失去焦点，隐藏软键盘
            Log.d(TAG, "失去了焦点")
            hasNotFocus()
        }
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.run {
            if (hasFocus) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
            } else {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }


    private fun hideSearchTv() {
        searchTv.visibility = View.GONE
    }

    //失去焦点
    private fun hasNotFocus() {
        searchEt.clearFocus()
        searchLayout.setBackgroundResource(R.drawable.bg_search_default)
    }

    /**
     * Hides the search icon, pads the field 12 dp left and 4 dp right, and shows the search
     * button. firstShow also calls it before the field holds focus.
     */
    private fun hasFocus() {
        searchImg.visibility = View.GONE
        searchEt.setPadding(UIUtil.dip2px(this, 12), 0, UIUtil.dip2px(this, 4), 0)
        searchLayout.setBackgroundResource(R.drawable.bg_search_focus)
        searchTv.visibility = View.VISIBLE
    }


    /**
     * 初始化viewpager
     */
    private fun initMagicIndicator(gameRankList: List<SearchGameRank>) {
        magicIndicator = findViewById(R.id.content_magic_indicator)
        viewPager = findViewById(R.id.viewPager)
        val commonNavigator = CommonNavigator(this)
        val tagNames = gameRankList.map {
            it.tagName
        }.toMutableList()
        val tagList = gameRankList.map {
            Pair(it.tagId, it.tagName)
        }.toMutableList()
        val gameList = gameRankList.map {
            it.gameInfoList
        }.toMutableList()
        viewPager.adapter = SearchPagerAdapter(this, this, tagList, gameList)
        commonNavigator.adapter =
            SearchRecommendNavigatorAdapter(gameRankList, tagNames, this)
        magicIndicator.navigator = commonNavigator
        // The ranking is non-empty here, so size - 1 keeps every other tab's page loaded; with 3
        // tabs the limit is 2.
        viewPager.offscreenPageLimit = gameRankList.size - 1
        //让viewpager跟随指示器
        ViewPagerHelper.bind(magicIndicator, viewPager)
        viewPager.addOnPageChangeListener(object : SimpleViewPagerPageListener() {
            override fun onPageSelected(position: Int) {

                when (position) {
                    0 -> {
                        val layoutParams = viewPager.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = -dpToPx(16)
                        layoutParams.rightMargin = 0
                        viewPager.layoutParams = layoutParams
                    }
                    1 -> {
                        val layoutParams = viewPager.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = 0
                        layoutParams.rightMargin = 0
                        viewPager.layoutParams = layoutParams
                    }
                    2 -> {
                        val layoutParams = viewPager.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = 0
                        layoutParams.rightMargin = -dpToPx(16)
                        viewPager.layoutParams = layoutParams
                    }
                }
            }
        })
    }

    /**
     * Converts using the display density and truncates: 16 dp at density 2.75 gives 44 px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    //请求排行榜
    private fun requestSearchGameRank() {
        // A null or empty list leaves the ranking tabs uninitialised. Errors are only printed.
        request(mViewModel.getGameRankList().onEach {
            val data = it.data
            if (data.isNullOrEmpty()) {
                return@onEach
            }
            initMagicIndicator(data)
        }.catch { e ->
            e.printStackTrace()
        }, lifecycleScope)
    }


    /**
     * TYPE_NULL on both inputType and raw input type, plus disabling focus, stops the soft
     * keyboard from editing the field while a search runs.
     */
    private fun disableEdit() {
        searchEt.inputType = InputType.TYPE_NULL
        searchEt.setRawInputType(InputType.TYPE_NULL)
        searchEt.isFocusable = false
        searchEt.isEnabled = false
        searchEt.isFocusableInTouchMode = false
        searchEt.isCursorVisible = false
    }

    /**
     * Undoes disableEdit; initFragment calls it after results arrive, and so does the clear-text
     * icon.
     */
    private fun enableEditText() {
        searchEt.isEnabled = true
        searchEt.isFocusable = true
        searchEt.inputType = InputType.TYPE_CLASS_TEXT
        searchEt.setRawInputType(InputType.TYPE_CLASS_TEXT)
        searchEt.isFocusableInTouchMode = true
        searchEt.isCursorVisible = true
    }


    /**
     * Keeps the default area visible with the empty message and hides history.
     */
    private fun showEmptyView() {
        searchDefaultLayout.visibility = View.VISIBLE
        searchEmptyLayout.visibility = View.VISIBLE
        searchHistoryLayout.visibility = View.GONE
    }

    /**
     * Also hides history, not only the empty message.
     */
    private fun hideEmptyView() {
        searchHistoryLayout.visibility = View.GONE
        hideOnlyEmptyLayout()
    }

    private fun hideOnlyEmptyLayout() {
        searchEmptyLayout.visibility = View.GONE
    }

    /**
     * Counts the non-empty result groups: result5 records, result3 mini games (sets isHaveApplet),
     * and result3 records (sets isHavePcGame). For example, mini games and records in result3 with
     * nothing in result5 give count 2 with both flags true. On the non-Ld path result5 is a
     * freshly built SearchInfo3.
     */
    internal fun initFragment(
        result3: SearchInfo3, result5: SearchInfo3, charSequence: String
    ) {
        var mTitleDataList = mutableListOf<String>()
        var count = 0
        var isHavePcGame = false
        var isHaveApplet = false
        if (result5.gameSearchVO.records.isNotEmpty()) {
            count++
        }
        if (result3.miniGameVo.isNotEmpty()) {
            count++
            isHaveApplet = true
        }
        if (result3.gameSearchVO.records.isNotEmpty()) {
            count++
            isHavePcGame = true
        }
        // Loading stops and the field is re-enabled before the empty/non-empty branch, so both
        // outcomes leave the field editable.
        hideSearchLoading()
        enableEditText()
        try {
            val jsonObject = JSONObject()
            // is_result is 1 when any group has entries and 2 when none do.
            jsonObject.put("is_result", if (count == 0) 2 else 1)
            jsonObject.put("search_terms", charSequence)
            ApplicationUtils.getGameModelInterface().gIOTrace("search_butto_click_count", jsonObject)
        } catch (e: Exception) {}
        // With no results no pager adapter is set; the empty view stays on the default area.
        if (count == 0) {
            showEmptyView()
            keySearch = false
            return
        } else {
            hasNotFocus()
            hideSearchTv()
            showSearchResult()
            hideEmptyView()
            // The count and the two flags tell the fragment and title adapters which result groups
            // to build pages and tabs for.
            searchViewPager2.adapter = SearchFragmentAdapter(count, isHavePcGame, charSequence, result3, isHaveApplet, supportFragmentManager, lifecycle)
            val commonNavigator = CommonNavigator(this)
            commonNavigator.adapter = SearchTitleNavigatorAdapter(count, mTitleDataList, isHaveApplet, this)
            searchMagicIndicator.navigator = commonNavigator
            searchMagicIndicator.visibility = View.VISIBLE
            ViewPagerHelper.bind(searchMagicIndicator, searchViewPager2)
            // 这是viewpager2的配置项，指定viewpager2左右滑动缓存数量
            searchViewPager2.offscreenPageLimit = 1
        }
    }

    /**
     * When StringUtils.isEmpty reports the text empty, the hint becomes the term and is written
     * into the field. The term is saved to history before the request is sent. Focus moves to the
     * clear icon so the field's focus listener hides the keyboard.
     */
    private fun startSearchData() {
        var charSequence = searchEt.text.toString()
        if (StringUtils.isEmpty(charSequence)) {
            charSequence = searchEt.hint.toString()
            searchEt.setText(searchEt.hint.toString())
        }
        hideDefaultSearchLayout()
        showSearchResult()
        showSearchLoading()
        saveSearchHistory(charSequence)
        searchEt.clearFocus()
        hideSearchTv()
        clearSearchContentImg.requestFocus()
        requestData(charSequence)
    }

    private fun hideDefaultSearchLayout() {
        searchDefaultLayout.visibility = View.GONE
    }

    /**
     * Detaching the adapter drops the previous result pages before new ones arrive.
     */
    private fun showSearchResult() {
        searchResultLayout.visibility = View.VISIBLE
        searchViewPager2.adapter = null
    }

    /**
     * Shows the message, stops loading and returns to the default screen. clearSearchResult hides
     * the clear icon, so it is shown again afterwards.
     */
    internal fun searchError(
        message: String,
    ) {
        ToastUtils.showToastShortGravity(message)
        hideSearchLoading()
        clearSearchResult()
        hideOnlyEmptyLayout()
        showView(clearSearchContentImg)
    }

    /**
     * In the Ld app two searches for the same term (page 1, size 20, mode 2) run concurrently on
     * IO, with type 1 and type 3; otherwise one search with type 2 runs through request.
     */
    private fun requestData(
        charSequence: String,
    ) {
        val exceptionHandler = SearchExceptionHandler(
            CoroutineExceptionHandler, this
        )
        if (gameModelInterface.isLdApp()) {
            lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                val deferredList = listOf(async {
                    mViewModel.getSearchGame(
                        mapOf(
                            "searchName" to charSequence,
                            "current" to 1,
                            "size" to 20,
                            "type" to 1,
                            "mode" to 2
                        )
                    ).submitOrNull()
                }, async {
                    mViewModel.getSearchGame(
                        mapOf(
                            "searchName" to charSequence,
                            "current" to 1,
                            "size" to 20,
                            "type" to 3,
                            "mode" to 2
                        )
                    ).submitOrNull()
                })
                // awaitAll keeps listOf order, so index 0 is the type 1 search (result3) and index
                // 1 is the type 3 search (result5). If either is null, initFragment is not called.
                val result = deferredList.awaitAll()
                val result3 = result[0]
                val result5 = result[1]
                if (result3 == null || result5 == null) {
                    return@launch
                }
                // Only records with platformType 2 are priced. filter copies the list but not the
                // records, so the price fields set below land on the objects inside result3.
                val records = result3.gameSearchVO.records.filter {
                    it.platformType == 2
                }.toMutableList()
                if (records.isNotEmpty()) {
                    val getPcGamesPriceBean = mViewModel.getPcGamesPrice(mapOf(
                        "businessIds" to records.map {
                            it.id
                        }
                    )).submitOrNull()
                    getPcGamesPriceBean?.let {
                        // Indexes prices by businessId so each record finds its price by id. If
                        // ids repeat, the last entry wins, and records without a price keep their
                        // fields unchanged.
                        val getPcGamesPriceList = getPcGamesPriceBean.associateBy {
                            it.businessId
                        }
                        records.forEach { record ->
                            val getPcGamesPriceBean = getPcGamesPriceList[record.id]
                            if (getPcGamesPriceBean != null) {
                                record.businessId = getPcGamesPriceBean.businessId
                                record.buyingPrice = getPcGamesPriceBean.buyingPrice
                                record.originalPrice = getPcGamesPriceBean.originalPrice
                                // The discount comes from MoneyUtils and is stored as a string.
                                record.disCount = MoneyUtils.calculateDiscountPercentage(
                                    getPcGamesPriceBean.buyingPrice,
                                    getPcGamesPriceBean.originalPrice
                                ).toString()
                            }
                        }
                    }
                }
                // The UI update switches to the main dispatcher.
                launch(Dispatchers.Main) {
                    initFragment(result3, result5, charSequence)
                }
            }
        } else {
            request(mViewModel.getSearchGame(
                mapOf(
                    "searchName" to charSequence,
                    "current" to 1,
                    "size" to 20,
                    "type" to 2,
                    "mode" to 2
                )
            ).responseOrNull().onEach {
                // A null response still reaches initFragment with empty SearchInfo3 objects, so
                // loading stops and the field is re-enabled.
                if (it!=null){
                    initFragment(it,SearchInfo3(),charSequence)
                }else{
                    initFragment(SearchInfo3(),SearchInfo3(),charSequence)
                }
            }.catch {
                // Errors reach searchError on the UI thread only when they carry a message.
                runOnUiThread {
                    it.message?.let {
                        searchError(it)
                    }
                }
            }, lifecycleScope)
        }
    }

    //保存搜索历史
    private fun saveSearchHistory(
        charSequence: String,
    ) {
        if (StringUtils.isEmpty(charSequence)) return
        // History is stored as one comma-joined string, newest first. For example, stored "a,b"
        // plus a new "c" gives "c,a,b".
        var searchHistoryDataList = charSequence
        val searchHistory = SPUtils.get(context, "search_history", "game_search_history", "")
        if (!StringUtils.isEmpty(searchHistory as String)) {
            val searchHistoryStringArray: Array<String> =
                searchHistory.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            val searchHistoryList = searchHistoryStringArray.toMutableList()
            searchHistoryList.remove(charSequence)
            if (searchHistoryList.size >= 10) {
                searchHistoryList.removeAt(searchHistoryList.size - 1)
            }
            searchHistoryDataList =
                "$charSequence," + searchHistoryList.joinToString(",")
        }
        SPUtils.put(context, "search_history", "game_search_history", searchHistoryDataList)
    }

    /**
     * Rebuilds the history tags from the stored string and hides the section when the string is
     * empty. Tapping a tag trims characters up to the space character, puts the result in the
     * field and searches at once.
     */
    private fun updateSearchHistory() {
        val searchHistory = SPUtils.get(context, "search_history", "game_search_history", "")
        if (StringUtils.isEmpty(searchHistory as String)) {
            searchHistoryLayout.visibility = View.GONE
            return
        } else {
            searchHistoryLayout.visibility = View.VISIBLE
        }
        val searchHistoryStringArray: Array<String> =
            searchHistory.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        val searchHistoryList = searchHistoryStringArray.toList()
        tagAdapter = SearchHistoryTagAdapter(searchHistoryList, this)
        tagFlowLayout.setMaxSelectCount(2)
        tagFlowLayout.setOnTagClickListener { _, position, _ ->
            val item = tagAdapter?.getItem(position)
            searchEt.setText(item!!.trim { it <= ' ' })
            startSearchData()
            true
        }
        tagFlowLayout.adapter = tagAdapter
    }


    /**
     * Collects games whose package ApkPackageUtils reports as not installed. The list goes to
     * mSearchRecommendAdapter when it already holds 8 and the loop reaches one more game.
     */
    private fun initGame(listData: List<SearchInfo.GameInfo>) {
        val list = ArrayList<SearchInfo.GameInfo>()
        for (gameInfo in listData) {
            if (list.size == 8) {
                mSearchRecommendAdapter?.setNewInstance(list)
                break
            }
            if (!ApkPackageUtils.isInstallApp(gameInfo.app_package_name)) {
                list.add(gameInfo)
            }
        }
    }

    /**
     * Returns to the pre-search screen and reloads history, so a term saved by the last search
     * shows up as a tag.
     */
    private fun clearSearchResult() {
        searchEt.requestFocus()
        searchDefaultLayout.visibility = View.VISIBLE
        hideSearchResult()
        clearSearchContentImg.visibility = View.GONE
        updateSearchHistory()
    }

    private fun hideSearchResult() {
        searchResultLayout.visibility = View.GONE
    }

    /**
     * The keyboard is hidden on start, pause and destroy; onDestroy also stops any running loading
     * animation.
     */
    override fun onStart() {
        super.onStart()
        KeyBoardUtils.hideShowKeyboard(searchEt)
    }

    override fun onPause() {
        KeyBoardUtils.hideShowKeyboard(searchEt)
        super.onPause()
    }

    override fun onDestroy() {
        KeyBoardUtils.hideShowKeyboard(searchEt)
        apngDrawable?.stop()
        super.onDestroy()
    }

    /**
     * Asks the requester for a game list. onOutput receives it as SearchGameNew and passes its
     * games to initGame.
     */
    override fun onInput() {
        requester.input(GameIntent.SearchGameNew("-1", 0, 100, ""))
    }

    override fun onOutput() {
        requester.output(this) { intent ->
            when (intent) {
                is GameIntent.SearchGameNew -> {
                    intent.data?.let { searchInfo ->
                        if (searchInfo.gameInfos != null) {
                            initGame(searchInfo.gameInfos)
                        }
                    }
                }

                is GameIntent.ChangePage -> {
                    // ChangePage switches the result pager to its second page.
                    searchViewPager2.setCurrentItem(1)
                }

                else -> {}
            }
        }
    }

    private fun clearSearchText() {
        searchEt.setText("")
    }

    /**
     * The clear icon re-enables the field, which may still be disabled from an Enter search.
     * Clearing the text fires the watcher's empty branch, which hides the search button, so
     * showSearchTv runs afterwards to bring it back.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_tv -> {
                startSearchData()
            }
            R.id.clear_search_content_img -> {
                enableEditText()
                clearSearchText()
                hideOnlyEmptyLayout()
                showSearchTv()
            }
            R.id.clear_history_layout -> {
                KeyBoardUtils.hideShowKeyboard(searchEt)
                // History is erased only from the confirm button (sure_tv); any button click
                // dismisses the dialog.
                val inputDialog = GameModelPostStyleDialog(this).sureDialog(
                    "清空记录", "此操作不可还原，确定清空历史搜索记录？", "取消", "确认"
                )
                inputDialog.setButtonColor(ApplicationUtils.getGameModelInterface().setThemeColor())
                inputDialog.setOnClickListener { v ->
                    when (v.id) {
                        R.id.sure_tv -> {
                            SPUtils.put(context, "search_history", "game_search_history", "")
                            updateSearchHistory()
                        }
                    }
                    inputDialog.dialogDismiss()
                }
            }
            R.id.back_img -> {
                KeyBoardUtils.hideShowKeyboard(searchEt)
                finish()
            }
        }
    }

}
