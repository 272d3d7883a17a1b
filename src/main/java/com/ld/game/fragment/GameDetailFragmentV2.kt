/*
 * Builds a game detail screen as a vertical list of ModelBean modules, each tagged by a model
 * string, and runs the channel picker and the cloud-hosting button above it. requestData empties
 * modelBeanList and starts requestDetailData in a supervisor scope; the add* methods each append
 * at most one module, and most skip it when its data is empty. Some later updates (comments, big
 * events, a gift module after a channel switch) change gameAdapter's data in place and notify only
 * the affected position. Choosing a channel rewrites the shared gameInfo bean, refreshes the
 * download button and rebuilds the gift module for that platform. The cloud-hosting button's look
 * and click target depend on gameConfigBean and on the game's ldqJumpType and ldqJumpUrl.
 */
package com.ld.game.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brinonex.ld.net.bean.NetResponse
import com.brinonex.ld.net.ext.request
import com.ld.commonlib.base.LdBaseFragment
import com.ld.commonlib.manager.MultiStateManager
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.SPUtils
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.adapter.ChannelAdapterV2
import com.ld.game.bean.ScrollBean
import com.ld.game.bean.Session
import com.ld.game.dialog.GameChannelPopup
import com.ld.game.dialog.YunReceiveTipsPopup
import com.ld.game.dialog.YunTipsPopup
import com.ld.game.dialog.YunTypePopup
import com.ld.game.entry.AppPlatform
import com.ld.game.entry.ArticlesDTO
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.GameActivityBean
import com.ld.game.entry.GameConfigBean
import com.ld.game.entry.GameInfoBeanV2
import com.ld.game.entry.GameToolBean
import com.ld.game.entry.GiftBean
import com.ld.game.entry.LadderPackage
import com.ld.game.entry.SubscribeReward
import com.ld.game.fragment.gamedetail.GameDetailAdapter
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.game.utils.LdChangeUtils
import com.ld.game.utils.StringUtils
import com.ld.game.vm.GameDetailViewModel
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.FragmentGameDetailBinding
import com.ld.phonestore.game.activity.GameDetailActivityV2
import com.ld.phonestore.game.activity.GameWebActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.ruffian.library.widget.RLinearLayout
import common.ext.setWide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.min

/**
 * Detail page fragment; its list scrolls inside nestedScrollView, and it posts ScrollBean events
 * on EventBus when the list's top crosses the screen top.
 */
@SuppressLint("NotifyDataSetChanged")
class GameDetailFragmentV2 : LdBaseFragment<FragmentGameDetailBinding>() {

    /**
     * Activity-scoped, so it is shared with the hosting activity; the fragment reads gameId and
     * statusBarHeight from it and posts haveDynamic and gameInfoV2LiveData back to it.
     */
    val mViewModel by activityViewModels<GameDetailViewModel>()

    //第一个item是否在屏幕外
    private var isFirstItemOutOfScreen = false

    /**
     * Created in onInitView; requestComment, refreshBigEvent and addGift with isChannel change its
     * data directly instead of going through modelBeanList.
     */
    var gameAdapter: GameDetailAdapter? = null

    //获取游戏详情返回的数据
    var gameDetailResult: GameInfoBeanV2? = null
    private val initRequest by lazy { requestData() }

    //详情页模块数据
    var modelBeanList: ArrayList<ModelBean>? = null

    //云托管配置
    var gameConfigBean: GameConfigBean? = null

    private var lastAreaState = false

    private var scrolledDistance = 0

    //渠道名称列表
    private var mChannelStrList: List<String>? = null

    //当前的渠道
    private var currentChannel = ""

    //游戏模块接口
    val gameModelInterface = ApplicationUtils.getGameModelInterface()

    //多状态页面管理
    internal val mStateManager: MultiStateManager by lazy {
        // Lazy, so the manager is first built in onInitView's showLoading call, after mViewBind
        // exists; a retry goes to StateManagerRetry with this fragment.
        MultiStateManager(mViewBind.stateView, R.layout.game_loading, reload = StateManagerRetry(this@GameDetailFragmentV2))
    }

    private val eventInterval = 500
    private var lastEventTime: Long = 0

    //当前选中的平台，-1表示未选择
    private var channel = -1

    /**
     * Re-applies the current channel name to the download button on every resume; until detail
     * data has arrived gameDetailResult is null and updateDownloadBtn does nothing.
     */
    override fun onResume() {
        super.onResume()
        updateDownloadBtn(currentChannel)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // The top padding is the status bar height plus 36dp, e.g. 72px + 36dp at density 3
        // (108px) = 180px, so the first module starts below that band.
        mViewBind.rv.setPadding(0, mViewModel.statusBarHeight + UIUtil.dip2px(context, 36), 0, 0)
        onInitView()
    }

    override fun onInitData() {

    }

    //初始化adapter
    private fun onInitView() {
        // The loading state is shown before the adapter is attached and before any request is
        // made.
        mStateManager.showLoading()
        gameAdapter = GameDetailAdapter(this, mViewModel.gameId)
        // The add* methods use modelBeanList?.add, so any call made before this line is silently
        // dropped.
        modelBeanList = ArrayList()
        mViewBind.rv.apply {
            layoutManager = LinearLayoutManager(this@GameDetailFragmentV2.context, LinearLayoutManager.VERTICAL, false)
            adapter = gameAdapter
            // Zero durations make addData and notifyItemChanged updates appear at once, without
            // add, remove or change animations.
            itemAnimator?.apply {
                changeDuration = 0
                removeDuration = 0
                addDuration = 0
            }
        }
        setupScrollListener()
        //注册ld登录监听
        ApplicationUtils.getGameModelInterface().getLoginLiveData()?.observe(this) {
            requestData()
        }
    }

    private fun setupScrollListener() {
        // Scrolling happens in the NestedScrollView rather than in the RecyclerView, so visibility
        // is checked from that view's scrollY; if the binding has no nestedScrollView, no listener
        // is set.
        mViewBind.nestedScrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val recyclerView: RecyclerView = mViewBind.rv
            // 检查列表是否已滚出屏幕顶部
            checkFirstItemVisibility(recyclerView, scrollY)
        })
    }

    /**
     * Takes the list's window Y minus scrollY, and a negative result counts as off screen. Events
     * fire only on a change: with the list at Y 300 and scrollY 350, the value is -50, so
     * ScrollBean(false) is posted once; when it turns back to 0 or more, ScrollBean(true) is
     * posted once.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun checkFirstItemVisibility(recyclerView: RecyclerView, scrollY: Int) {
        val isArr = IntArray(2)
        recyclerView.getLocationInWindow(isArr)
        val isFirstItemPartlyOutOfScreen = isArr[1] - scrollY < 0
        if (isFirstItemPartlyOutOfScreen && !isFirstItemOutOfScreen) {
            isFirstItemOutOfScreen = true
            //发射消息
            EventBus.getDefault().post(ScrollBean(false))
        } else if (!isFirstItemPartlyOutOfScreen && isFirstItemOutOfScreen) {
            isFirstItemOutOfScreen = false
            //发射消息
            EventBus.getDefault().post(ScrollBean(true))
        }
    }

    //获取游戏详情接口
    fun requestData() {
        // The module list is emptied before the reload so that each request rebuilds it from
        // nothing; the adapter's data is not touched here.
        modelBeanList?.clear()
        //开启协程请求数据
        lifecycleScope.launch(Dispatchers.Main) {
            // supervisorScope lets one failing child coroutine inside requestDetailData fail
            // without cancelling the other children.
            supervisorScope {
                requestDetailData(this@GameDetailFragmentV2)
            }
        }
    }

    //vip和微信预约
    fun addBespeak(l: LadderPackage?, sr: List<SubscribeReward>?, n: String, s: Int) {
        // The bespeak module is skipped only when there is no ladder package and the reward list
        // is null or empty.
        if (l == null && (sr == null || sr.isEmpty())) return
        val modelBean = ModelBean()
        modelBean.model = "module_game_bespeak"
        modelBean.ladderPackage = l
        modelBean.subscribeNum = s
        modelBean.gameName = n
        modelBean.subscribeReward = sr
        modelBeanList?.add(modelBean)
    }

    //相关游戏
    fun addRelatedGames(gd: GameInfoBeanV2?, game: Boolean) {
        //先判断gameDetailResult是否为空
        val menuIds: List<String>? = gd?.gameInfo?.appTypeListStr?.split(",")
        // Only the first id of the comma-separated appTypeListStr is used, and byMenuIdGetGameList
        // is called with 0 and 9.
        menuIds?.takeIf { it.isNotEmpty() }?.let { menuIds ->
            val menuId = menuIds[0]
            //根据菜单id获取相关游戏列表
            val flow = mViewModel.byMenuIdGetGameList(menuId, 0, 9)
            // Errors in the flow go to relatedGamesErrorHandler; request collects it in the
            // fragment's lifecycleScope.
            RelatedGamesFlow(flow, this@GameDetailFragmentV2, game).catch {
                relatedGamesErrorHandler(this, it)
            }.request(lifecycleScope)
        }
    }

    //游戏预览
    fun addOtherMsg(gameDetailBean: GameInfoBeanV2?) {
        gameDetailBean?.let { it ->
            val modelBean = ModelBean()
            modelBean.model = "module_game_other_msg"
            modelBean.gameInfoV2 = it.gameInfo
            modelBeanList?.add(modelBean)
        }
    }

    //游戏详情
    fun addGameMSg(gameDetailBean: GameInfoBeanV2) {
        val modelBean = ModelBean()
        modelBean.model = "module_game_msg"
        modelBean.gameInfoV2 = gameDetailBean.gameInfo
        val gameInfoV2 = gameDetailBean.gameInfo
        // The description module is added only when the description or the update content is
        // non-empty.
        val hasDescription = gameInfoV2.appContentDesc.isNotEmpty() || gameInfoV2.updateContent.isNotEmpty()
        if (hasDescription)
            modelBeanList?.add(modelBean)
    }

    //游戏logo
    fun addLogo(gameDetailBean: GameInfoBeanV2) {
        val infoV2 = ModelBean()
        infoV2.model = "module_game_logo"
        infoV2.gameInfoV2 = gameDetailBean.gameInfo
        // The logo module is added whenever this is called, with no data check.
        modelBeanList?.add(infoV2)
    }

    //开服列表
    fun addOpenServer(gameDetailBean: GameInfoBeanV2) {
        val modelBean = ModelBean()
        modelBean.model = "module_game_open_server"
        modelBean.gameServer = gameDetailBean.gameServer
        modelBean.gameId = gameDetailBean.gameInfo.id
        modelBean.gameName = gameDetailBean.gameInfo.gameName
        val servers = modelBean.gameServer
        // Added only when the server list is non-null and non-empty.
        if (servers?.isNotEmpty() == true) {
            modelBeanList?.add(modelBean)
        }
    }

    //开服公告
    fun addNotice(gameDetailBean: GameInfoBeanV2) {
        val gameInfo = ModelBean()
        gameInfo.model = "module_game_open_notice"
        gameInfo.gameInfoV2 = gameDetailBean.gameInfo
        //公告内容为空且没有开服时间时不添加
        if (gameInfo.gameInfoV2?.noticeContent.isNullOrEmpty()
            && gameInfo.gameInfoV2?.noticeTime.isNullOrEmpty()
        )
            return
        modelBeanList?.add(gameInfo)
    }

    //游戏评论
    fun requestComment(game: Boolean) {
        // Requests comments and then observes commentLiveData. Each call to this method adds
        // another observer.
        mViewModel.requestComment(true)
        mViewModel.commentLiveData.observe(this) { bean ->
            //判断评论是否为空
            if (bean != null && bean.refresh && bean.comments.isNotEmpty()) {
                gameAdapter?.let { adapter ->
                    var modelBean: ModelBean? = null
                    var position = 0
                    var insertPosition = 0 // 添加的位置指针
                    // The scan stops at the first comment item (type 1000). Until then it
                    // remembers the last type-1009 item as the insert point, e.g. 1009 at index 6
                    // with no 1000 gives insertPosition 6.
                    for (i in adapter.data.indices) {
                        val itemType = adapter.getItemViewType(i)

                        // 找到已存在的评论模块
                        if (itemType == 1000) {
                            modelBean = adapter.data[i] as ModelBean
                            position = i
                            break
                        } else if (itemType == 1009) {
                            // 记录添加位置（游戏底部之前）
                            insertPosition = i
                        }
                    }

                    // 更新数据
                    if (modelBean != null) {
                        bean.comments = bean.comments
                        // An existing comment module keeps its position and gets the new bean, and
                        // only that row is redrawn.
                        modelBean.gameCommentBean = bean
                        // 通知数据变化,更新指定位置
                        adapter.notifyItemChanged(position)
                    } else {
                        // 创建新模型
                        modelBean = ModelBean()
                        bean.comments = bean.comments
                        modelBean.gameCommentBean = bean
                        modelBean.gameId = mViewModel.gameId
                        modelBean.isGame = game
                        modelBean.model = "mould_game_comment"
                        // If no type-1009 item was found, or it sits at index 0, insertPosition is
                        // 0 and a new comment module is not added.
                        if (insertPosition > 0) {
                            adapter.addData(insertPosition, modelBean)
                        }
                    }
                }
            }
        }
    }
        /**
         * Replaces the event list of an existing big-event item (view type 1004) and redraws that
         * row; when no such item exists, the result is dropped and nothing is inserted.
         */
        private fun refreshBigEvent() {
            // 在协程中执行数据获取
            lifecycleScope.launch {
                val deferredResult = async { refreshBigEventDeferred() }
                val result = deferredResult.await()
                // 数据不为空时继续执行
                if (result != null) {
                    gameAdapter?.let { mAdapter ->
                        // 初始化变量
                        var modelBean: ModelBean? = null
                        var position = 0

                        // 查找已存在的大事件项
                        for (i in mAdapter.data.indices) {
                            if (mAdapter.getItemViewType(i) == 1004) {
                                modelBean = mAdapter.data[i] as ModelBean
                                position = i
                                break
                            }
                        }
                        //更新数据
                        if (modelBean != null) {
                            modelBean.bigEventBeanList = result
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    //游戏动态
    fun addDynamic(dynamicResult: List<ArticlesDTO>?, dynamicResult1: List<ArticlesDTO>?, game: Boolean) {
        // 创建一个新的列表来合并不同渠道的数据
        val mergedArticles = mutableListOf<ArticlesDTO>()
        // 检查两个列表是否包含数据
        val hasDefaultChannel = (!dynamicResult.isNullOrEmpty()).also { hasData ->
            if (hasData) {
                // Articles from the first list go in before the second, so distinctBy keeps the
                // first-list copy of an id that appears in both.
                dynamicResult?.let { mergedArticles.addAll(it) }
            }
        }
        val hasFidChannel = (!dynamicResult1.isNullOrEmpty()).also { hasData ->
            if (hasData) {
                dynamicResult1?.let { mergedArticles.addAll(it) }
            }
        }
        // 去重
        val uniqueArticles = mergedArticles.distinctBy { it.id }.toMutableList()

        // 按时间倒序排序
        if (uniqueArticles.isNotEmpty()) {
            // Sorting parses createTime with this pattern; a value that does not match makes parse
            // throw, and the exception leaves addDynamic.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

            if (uniqueArticles.size > 1) {
                uniqueArticles.sortByDescending {
                    dateFormat.parse(it.createTime)
                }
            }
        }
        if (uniqueArticles.isNotEmpty()) {
            // 添加数据
            val entity = ModelBean()
            entity.model = "module_game_dynamic"
            entity.isGame = game
            // 只取前10个元素
            val displayList = uniqueArticles.subList(0, min(10, uniqueArticles.size))
            // After the newest-first sort at most 10 articles are kept, e.g. 14 unique articles
            // give 10; subList is a view of uniqueArticles.
            entity.articles = displayList
            modelBeanList?.add(entity)
        }
        // 确定动态来源
        var dynamic = 0
        // The source code depends only on which input lists were non-empty, not on what remained
        // after removing duplicates: 0 none, 1 first only, 2 second only, 3 both.
        when {
            hasDefaultChannel && !hasFidChannel  -> dynamic = 1
            !hasDefaultChannel && hasFidChannel -> dynamic = 2
            hasDefaultChannel && hasFidChannel -> dynamic = 3
        }
        // 通知ViewModel
        mViewModel.haveDynamic.postValue(dynamic)
    }

    // 添加礼包
    internal fun addGift(gameDetailBean: GameInfoBeanV2, isChannel: Boolean = false) {
        // Packages and coupons come from gameDetailResult, not from gameDetailBean, which only
        // supplies the game id and name.
        val originalPackages = gameDetailResult?.packages
        val giftBean = GiftBean()
        // 礼包
        val packages = if (gameDetailResult != null && originalPackages != null) {
            filterPackagesByChannel(originalPackages, channel)
        } else {
            null
        }
        //平台优惠券
        val coupons = if (channel == -1 || channel == 101) gameDetailResult?.coupons else null
        giftBean.coupons = coupons
        giftBean.packages = packages

        val modelBean = ModelBean()
        modelBean.model = "module_game_gift"
        modelBean.giftBean = giftBean
        modelBean.gameId = gameDetailBean.gameInfo.id
        modelBean.gameName = gameDetailBean.gameInfo.gameName

        //区分首加载还是切换渠道的添加
        if (isChannel) {
            // The index is looked up in modelBeanList but used on gameAdapter.data, so both lists
            // must hold the modules at the same positions; indexOfFirst gives -1 when nothing
            // matches.
            val giftIndex = indexOfModel(modelBeanList, "module_game_gift")
            // 如果已存在包含礼包数据的模块，则更新数据
            if (giftIndex != null && giftIndex >= 0) {
                (gameAdapter?.data?.get(giftIndex) as ModelBean).giftBean = giftBean
                // 通知数据变化,刷新指定位置
                gameAdapter?.notifyItemChanged(giftIndex)
            } else {
                // 处理新添加的情况
                val gameOpenNoticeIndex = indexOfModel(modelBeanList, "module_game_open_notice")
                // A new gift module goes right after the open-notice module, else after the
                // open-server module, else after the top module. The first anchor found ends the
                // search, even if nothing is inserted because there are no gifts.
                if (gameOpenNoticeIndex != null && gameOpenNoticeIndex >= 0) {
                    if (coupons != null || (packages != null && packages.isNotEmpty())) {
                        // 添加礼包数据到指定位置
                        gameAdapter?.addData(gameOpenNoticeIndex + 1, modelBean)
                    }
                    return
                }

                // 处理新添加的情况
                val gameOpenServerIndex = indexOfModel(modelBeanList, "module_game_open_server")
                if (gameOpenServerIndex != null && gameOpenServerIndex >= 0) {
                    if (coupons != null || (packages != null && packages.isNotEmpty())) {
                        // 添加礼包数据到指定位置
                        gameAdapter?.addData(gameOpenServerIndex + 1, modelBean)
                    }
                    return
                }

                // 如果前面的条件都不满足，则在游戏头部后添加
                var gameTopIndex =
                    modelBeanList?.mapIndexedNotNull { index, item ->
                        if (item.model == "module_game_top") index else null
                    }?.firstOrNull() ?: -1
                if (gameTopIndex != null && gameTopIndex >= 0) {
                    if (coupons != null || (packages != null && packages.isNotEmpty())) {
                        // 添加礼包数据到指定位置
                        gameAdapter?.addData(gameTopIndex + 1, modelBean)
                    }
                }
            }
        } else {
            // On first load the module is appended only when coupons are non-null or the filtered
            // packages are non-empty; && binds tighter than ||, as in the branches above.
            if (coupons != null || packages != null && packages.isNotEmpty()) {
                // 如果不是渠道变更，则直接添加礼包信息到modelBeanList中
                modelBeanList?.add(modelBean)
            }
        }
    }

    // 通用函数：获取模型索引
    private fun indexOfModel(list: List<ModelBean>?, model: String): Int? {
        // Returns -1 when no module has this model, and null only when the list itself is null.
        return list?.indexOfFirst { it.model == model }
    }

    // 根据渠道过滤礼包
    private fun filterPackagesByChannel(
        originalPackages: List<com.ld.game.entry.Package>,
        targetChannel: Int
    ): List<com.ld.game.entry.Package> {
        // 如果原始列表为空，则直接返回空列表
        if (originalPackages.isEmpty()) return emptyList()
        // Channel -1 returns the original list unchanged. Otherwise only packages whose platforms
        // contain the channel are kept, e.g. channel 3 with A[1,3] and B[2] gives [A].
        var packages = originalPackages
        // 如果 targetChannel 不是 -1，则进行过滤
        if (targetChannel != -1) {
            val filterPackages = mutableListOf<com.ld.game.entry.Package>()
            for (pack in originalPackages) {
                // 检查平台列表中是否包含目标渠道
                if (targetChannel in pack.platforms) {
                    filterPackages.add(pack)
                }
            }
            packages = filterPackages
        }
        return packages
    }

    //游戏工具
    fun addGameTool(gameTool: GameToolBean) {
        val modelBean = ModelBean()
        modelBean.model = "module_game_tool"
        modelBean.gameTool = gameTool
        // The tool module needs click data or cphTrial data; with neither it is not added.
        if (gameTool.gameData.click != null || gameTool.gameData.cphTrial != null)
            modelBeanList?.add(modelBean)
    }

    //游戏活动
    fun addGameActivity(gameActivity: List<GameActivityBean>?, gName: String, gId: Int) {
        // The activity module is added whenever this is called, even with a null activity list.
        val modelBean = ModelBean()
        modelBean.model = "module_game_activity"
        modelBean.gameActivity = gameActivity
        modelBean.gameId = gId
        modelBean.gameName = gName
        modelBeanList?.add(modelBean)
    }

    //游戏头部
    fun addTop(gameDetailBean: GameInfoBeanV2) {
        val modelBean = ModelBean()
        modelBean.model = "module_game_top"
        modelBean.displayResources = gameDetailBean.displayResources
        modelBeanList?.add(modelBean)
    }

    //游戏大事件
    fun addBigEvent(bigEventResult: List<BigEventBean>?) {
        // Added only for a non-null, non-empty event list.
        bigEventResult?.takeIf { it.isNotEmpty() }?.let { events ->
            val modelBean = ModelBean().apply {
                model = "module_game_big_event"
                bigEventBeanList = events
            }
            modelBeanList?.add(modelBean)
        }
    }

    //初始化渠道
    fun initChannelView() {
        // The button is first set up with the default channel (the first name in mChannelStrList,
        // or none), before the channel list is read.
        updateDownloadBtn("")
        //存放渠道列表
        val list = gameDetailResult?.appPlatforms
        // This listener is replaced by the showChannelPopup listener set at the end of this
        // method.
        mViewBind.llChannel.setOnClickListener(this)
        if (list.isNullOrEmpty()) {
            mViewBind.llChannel.visibility = View.GONE
        } else {
            mChannelStrList = LdChangeUtils.getChannelListV2(list)
            if (mChannelStrList != null) {
                mViewBind.llChannel.visibility = View.VISIBLE
                // The first platform is shown as the chosen one, but the button data is not
                // replaced (isUpdateButton false).
                setChannelInfo(list, 0, false)
            }
            // channel is set to the first platform's id even when no channel names were built, and
            // the gift module is then rebuilt for that platform.
            channel = list[0].platform
            gameDetailResult?.let { detail ->
                addGift(detail, true)
            }
        }
        //渠道内逻辑
        val isAutoDownload = requireActivity().intent.getBooleanExtra("auto_download", false)
        val autoDownloadUrl = requireActivity().intent.getStringExtra("auto_download_url")
        //需要自动点击下载
        val needDownLoad = requireActivity().intent.getBooleanExtra("needDownLoad", false)
        // Auto download needs the auto_download extra and a channel name list. Every platform
        // whose download URL is contained in auto_download_url is applied to the button, so the
        // last match wins, and then a download click is simulated.
        if (isAutoDownload && mChannelStrList != null) {
            if (!StringUtils.isEmpty(autoDownloadUrl)) {
                list?.takeIf { it.isNotEmpty() }?.let {
                    for (i in it.indices) {
                        val url = it[i].appDownloadUrl
                        if (autoDownloadUrl != null && !StringUtils.isEmpty(url) && autoDownloadUrl.contains(url)) {
                            setChannelInfo(it, i, true)
                        }
                    }
                }
            }
            //按钮去下载
            mViewBind.downloadButton.downloadBtnClick()
        }
        // needDownLoad simulates a download click whatever the channel state.
        if (needDownLoad) {
            mViewBind.downloadButton.downloadBtnClick()
        }
        mViewBind.llChannel.setOnClickListener(View.OnClickListener { showChannelPopup() })
    }

    // 更新按钮信息
    private fun updateDownloadBtn(channel: String?) {
        // The parameter channel hides the Int field of the same name. A non-empty argument becomes
        // gameInfo.channel, else the first channel name, else "". The button gets the shared
        // gameInfo values plus the fid intent extra (default 0), and the bean is posted to
        // gameInfoV2LiveData.
        val gameInfo = gameDetailResult?.gameInfo
        gameInfo?.let {
            // 设置渠道
            if (!channel.isNullOrEmpty()) {
                it.channel = channel
            } else {
                // 否则使用默认渠道逻辑
                if (!mChannelStrList.isNullOrEmpty()) {
                    it.channel = mChannelStrList!![0]
                } else {
                    it.channel = ""
                }
            }
            mViewBind.downloadButton.setDownloadData(
                viewLifecycleOwner,
                it.id, it.gameSize, it.status,
                it.versionCode, it.appTypeListStr,
                it.appDownloadUrl, StringUtils.sizeConvert(it.gameSize),
                it.gameName, it.icon, it.appPackageName, "", it.channel, activity?.intent?.getIntExtra("fid", 0) ?: 0,it.mnqDownloadUrl, it.isQrCode
            )
            mViewModel.gameInfoV2LiveData.postValue(it)
        }
    }

    //设置渠道信息
    private fun setChannelInfo(beans: List<AppPlatform>?, position: Int, isUpdateButton: Boolean) {
        // 参数验证
        if (beans.isNullOrEmpty() || mChannelStrList?.isEmpty() == true) return

        // 1. 解构当前平台ID
        val platformId = beans[position].platform

        // 2. 拼接图标URL
        val url = "https://img.example/store/platform/$platformId.png"
        // The channel icon URL is built from the platform id and loaded into imageChannel.
        GlideUtils.displayImage(url, mViewBind.imageChannel)

        // 3. 获取渠道名称
        val channelName = mChannelStrList?.get(position).apply {
            // apply runs even when the name is null, so tvChannel is then given null text, while
            // currentChannel becomes "".
            mViewBind.tvChannel.text = this
        }
        currentChannel = channelName ?: ""
        // 4. 按需更新下载按钮
        gameDetailResult?.gameInfo?.let { gameInfo ->
            if (isUpdateButton) {
                // The chosen platform's package, size, version and download URL permanently
                // replace those in gameInfo. The name is suffixed only while the button is
                // refreshed, e.g. "Game" becomes "Game-X" and then goes back to "Game".
                val platform = beans[position]
                gameInfo.appPackageName = platform.appPackageName
                gameInfo.gameSize = platform.appSize
                gameInfo.versionCode = platform.appVersionCode
                gameInfo.appDownloadUrl = platform.appDownloadUrl
                val originalName = gameInfo.gameName
                gameInfo.gameName = gameInfo.gameName + "-" + mChannelStrList!![position]
                updateDownloadBtn(mChannelStrList!![position])//刷新下载
                gameInfo.gameName = originalName
            } else {
                updateDownloadBtn("")//刷新下载
            }
        }
    }

    //展示渠道popup
    private fun showChannelPopup() {
        // Picking an item closes the popup, applies that platform to the button, stores its id in
        // channel, rebuilds the gift module and sends an "ad_display" report for the platform.
        val platformList = gameDetailResult?.appPlatforms
        val gameChannelPopup = GameChannelPopup(requireContext(), platformList, mChannelStrList)
        gameChannelPopup.setOnItemClickListener { adapter, view, position ->
            gameChannelPopup.dismiss()
            val channelAdapter = adapter as ChannelAdapterV2
            setChannelInfo(channelAdapter.data, position, true)
            val appPlatform = channelAdapter.data[position]
            channel = appPlatform.platform
            gameDetailResult?.let { detail -> addGift(detail, true) }
            gameModelInterface.onAdGamePvUa(
                "ad_display",
                appPlatform.appPackageName,
                mViewModel.gameId.toString(),
                appPlatform.appDownloadUrl
            )
        }
        // The popup opens above llChannel, centred horizontally and moved 28dp to the left, with
        // no shadow background.
        XPopup.Builder(context)
            .hasShadowBg(false)
            .isCenterHorizontal(true)
            .atView(mViewBind.llChannel)
            .popupPosition(PopupPosition.Top)
            //bar字体颜色
            .isLightStatusBar(true)
            .offsetX(UIUtil.dip2px(context, -28))
            .asCustom(gameChannelPopup)
            .show()
    }

    //云配置
    fun requestYunConfig(yunConfigDeferred: NetResponse<GameConfigBean>?) {
        // A non-null response stores its data in both the fragment and the ViewModel. With null,
        // gameConfigBean keeps its previous value, and the button is rebuilt either way.
        if (yunConfigDeferred != null) {
                gameConfigBean = yunConfigDeferred.data
                mViewModel.gameConfigBean = yunConfigDeferred.data
                initYunConfig()
        } else {
            initYunConfig()
        }
    }

    //云托管状态
    private fun initYunConfig() {
        val flYun: RLinearLayout = mViewBind.flYun
        val imageMore: ImageView = mViewBind.imageMore
        val imageYun: ImageView = mViewBind.imageYun
        val tvYunContent: TextView = mViewBind.tvYunContent
        //重置：设置文本宽度
        tvYunContent.setWide()
        // hasConfig needs a config whose hasConfig flag is set; jump type 0 counts as H5 and 1 as
        // WX, and a jump URL counts only when non-empty.
        val hasConfig = gameConfigBean != null && gameConfigBean!!.hasConfig
        val ldqJumpType = gameDetailResult?.gameInfo?.ldqJumpType
        val ldqJumpUrl = gameDetailResult?.gameInfo?.ldqJumpUrl
        val hasYunUrl: Boolean = !ldqJumpUrl.isNullOrEmpty()
        val isH5Game = ldqJumpType != null && ldqJumpType == 0
        val isWxGame = ldqJumpType != null && ldqJumpType == 1
        // Hidden only when there is no config and there is no usable jump (no URL, or a type other
        // than 0 or 1).
        if (!hasConfig && (!hasYunUrl || (!isH5Game && !isWxGame))) {
            //不显示
            flYun.visibility = View.GONE
        } else {
            flYun.visibility = View.VISIBLE
            // Config plus a usable jump: tapping claims a device, and the arrow opens a choice
            // between the web jump and the device claim.
            if (hasConfig && hasYunUrl && (isH5Game || isWxGame)) {
                //显示领取
                imageYun.visibility = View.VISIBLE
                //显示下拉标识
                imageMore.visibility = View.VISIBLE
                //设置云托管文案
                tvYunContent.text = getString(R.string.yun_idle)
                showYunTips2()
                //领取云托管
                flYun.setOnClickListener { view: View? -> jumpYun() }
                //更多跳转方式
                imageMore.setOnClickListener { yunImageMoreListener(flYun, ldqJumpUrl, isH5Game) }
            } else {
                // Config alone: tapping claims a device and the arrow is hidden. A usable jump
                // alone: the label reads "云玩" and tapping opens the game page.
                if (hasConfig) {
                    imageMore.visibility = View.GONE
                    //设置云托管文案
                    tvYunContent.text = getString(R.string.yun_idle)
                    showYunTips2()
                    flYun.setOnClickListener { view: View? -> jumpYun() }
                } else {
                    imageMore.visibility = View.GONE
                    tvYunContent.text = "云玩"
                    flYun.setOnClickListener { view: View? ->
                        jumpH5Game(
                            isH5Game,
                            ldqJumpUrl
                        )
                    }
                }
            }
        }
    }

    //首次显示云托管提示弹窗
    private fun showYunTips2() {
        // Runs only while the activity's static counter is 1, and that counter is then increased,
        // so later calls in the same process do nothing. The tip itself appears at most once,
        // because the yun_tips2 preference is set before it is shown.
        if (GameDetailActivityV2.isAlreadyShowTips2 == 1) {
            if (!(SPUtils.get(context, "yun", "yun_tips2", false) as Boolean)) {
                SPUtils.put(context, "yun", "yun_tips2", true)
                XPopup.Builder(context)
                    .hasShadowBg(false)
                    .offsetX(UIUtil.dip2px(context, -12))
                    .offsetY(UIUtil.dip2px(context, -8))
                    .atView(mViewBind.flYun)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(YunTipsPopup(requireContext())).show()
            }
            GameDetailActivityV2.isAlreadyShowTips2++
        }
    }

    /**
     * A logged-in user with a bound phone goes on to claim a device. Without a bound phone the
     * bind page opens and result 5 is reported; when not logged in the login page opens and result
     * 4 is reported.
     */
    private fun jumpYun() {
        //判断是否登录
        if (gameModelInterface.isLogin()) {
            if (gameModelInterface.isBindPhone()) {
                //领取云设备
                receiveYun()
            } else {
                //打开绑定手机页面
                gameModelInterface.jumpBindPhone()
                ToastUtils.showToastShortGravity("领取云托管设备需绑定手机号码")
                yunReport(5)
            }
        } else {
            //未登录
            gameModelInterface.jumpPhoneLoginPage(context)
            yunReport(4)
        }
    }

    /**
     * When logged in, type 0 opens GameWebActivity and other types go through JumpWebUtils, both
     * with the URL extended by user data, and result 7 is reported. When not logged in, only the
     * login page opens and nothing is reported.
     */
    private fun jumpH5Game(isH5Game: Boolean, ldqJumpUrl: String?) {
        if (gameModelInterface.isLogin()) {
            if (isH5Game) {
                GameWebActivity.jumpWebPage(
                    activity,
                    addUserData(ldqJumpUrl),
                    2
                )
            } else {
                JumpWebUtils.jumpWeb(
                    activity,
                    "2",
                    addUserData(ldqJumpUrl)
                )
            }
            yunReport(7)
        } else {
            //未登录
            gameModelInterface.jumpPhoneLoginPage(context)
        }
    }

    /**
     * 云托管更多跳转方式弹窗
     */
    private fun yunImageMoreListener(view: View, ldqJumpUrl: String?, isH5Game: Boolean) {
        // tv1 opens the game page and tv2 claims a device; rotate runs on both show and dismiss,
        // so the arrow turns over and then back.
        val yunTypePopup = YunTypePopup(requireContext())
        yunTypePopup.setListener { v ->
            if (v.id == R.id.tv1) {
                jumpH5Game(isH5Game, ldqJumpUrl)
            } else if (v.id == R.id.tv2) {
                jumpYun()
            }
        }
        XPopup.Builder(context)
            .hasShadowBg(false)
            .isCenterHorizontal(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                    rotate()
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    rotate()
                }
            })
            .offsetX(UIUtil.dip2px(context, 8))
            .offsetY(UIUtil.dip2px(context, 4))
            .atView(view)
            .asCustom(yunTypePopup)
            .show()
    }

    /**
     * 云玩跳转增加用户信息
     * 用户未登录或者url中已有appId时不添加
     */
    private fun addUserData(url: String?): String {
        // A null or empty URL gives "". A URL without "?" gets the user fields as a new query,
        // e.g. "a/b" becomes "a/b?uid=…". One that has "?" but no "appId" gets them appended with
        // "&"; with no session the URL comes back unchanged.
        if (url.isNullOrEmpty()) return ""
        val curSession = gameModelInterface.getCurSession()
        if (!url.contains("?") && curSession != null) {
            val uid = curSession.sessionId ?: ""
            val username = curSession.nickName ?: ""
            val portraiturl = curSession.avatarUrl ?: ""
            val mobile = curSession.mobile ?: ""
            val token = curSession.loginInfo ?: ""
            val appId = "YOUR_APP_ID"
            // Only username and portraiturl are Uri-encoded; uid, phone and token are inserted as
            // they are.
            return "$url?uid=$uid&username=${Uri.encode(username)}&portraiturl=${Uri.encode(portraiturl)}&phone=$mobile&token=$token&appId=$appId"
        } else if (!url.contains("appId") && curSession != null) {
            val uid = curSession.sessionId ?: ""
            val username = curSession.nickName ?: ""
            val portraiturl = curSession.avatarUrl ?: ""
            val mobile = curSession.mobile ?: ""
            val token = curSession.loginInfo ?: ""
            val appId = "YOUR_APP_ID"
            return "$url&uid=$uid&username=${Uri.encode(username)}&portraiturl=${Uri.encode(portraiturl)}&phone=$mobile&token=$token&appId=$appId"
        }
        return url
    }

    /**
     * Sends a click report with game name, game id, result code, position 2 and an optional
     * failure reason. Any exception while building or sending it is caught and ignored, so
     * reporting never stops the caller.
     */
    fun yunReport(result: Int, reason: String? = null) {
        try {
            val params = JSONObject()
            val gameName = gameDetailResult?.gameInfo?.gameName
            val appId = gameDetailResult?.gameInfo?.id
            //游戏名
            params.put("game_name", gameName)
            //游戏appID
            params.put("game_id", appId)
            //处理结果
            params.put("cloud_results", result)
            //点击位置
            params.put("cloud_hosting_position", 2)
            if (!reason.isNullOrEmpty()) {
                params.put("failure_reason", reason)
            }
            gameModelInterface?.gIOTrace("detailspage_cloud_hosting_click_count", params)
        } catch (e: Exception) {
        }
    }

    //领取云设备
    private fun receiveYun() {
        // The config is used only when it belongs to the game on screen; otherwise the claim
        // request (or its tips popup) runs without any local check.
        if (gameConfigBean != null && gameConfigBean!!.gameId == mViewModel.gameId) {
            // Not claimed today and no device yet: claim, showing the tips popup first unless it
            // was confirmed before.
            if (!gameConfigBean!!.todayHasGot && gameConfigBean!!.deviceId == 0) {
                //是否已经显示了引导文案
                if (isAlreadyShowYunTips()) {
                    requestReceiveYun()
                } else {
                    val yunReceiveTipsPopup = YunReceiveTipsPopup(requireContext())
                    yunReceiveTipsPopup.setOnClickListener { view: View ->
                        receiveYunClick(
                            yunReceiveTipsPopup,
                            view
                        )
                    }
                    XPopup.Builder(context)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(yunReceiveTipsPopup)
                        .show()
                }
            } else if (gameConfigBean!!.deviceId == 0) {
                ToastUtils.showToastShortGravity("体验机会已用完,请明日再来")
                yunReport(6, "体验机会已用完,请明日再来")
            } else {
                //跳转BBS
                val deviceId = gameConfigBean!!.deviceId
                val packageName = gameDetailResult?.gameInfo?.appPackageName ?: ""
                gameModelInterface.writeChannel(deviceId.toString(), packageName)
                val actionUrl = gameDetailResult?.gameInfo?.appDownloadUrl ?: ""
                gameModelInterface.addPreinstallation(
                    deviceId,
                    packageName, actionUrl, true
                )
                gameModelInterface.nav(
                    requireContext(),
                    "ldzs://nav/tab/bbs?type=game&subtype=" + gameConfigBean!!.deviceId
                )
                ApplicationUtils.getGameModelInterface().requestYunAdEventReport(
                    gameConfigBean!!.deviceId.toString(),
                    gameDetailResult?.gameInfo?.appPackageName ?: "",
                    mViewModel.gameId.toString(),
                    gameDetailResult?.gameInfo?.appDownloadUrl ?: ""
                )
                yunReport(3)
            }
        } else {
            if (isAlreadyShowYunTips()) {
                requestReceiveYun()
            } else {
                val yunReceiveTipsPopup = YunReceiveTipsPopup(requireContext())
                yunReceiveTipsPopup.setOnClickListener { view: View -> receiveYunClick(yunReceiveTipsPopup, view) }
                XPopup.Builder(context)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(yunReceiveTipsPopup)
                    .show()
                // Result 1 is reported only when the tips popup is shown here, not after a direct
                // request.
                yunReport(1)
            }
        }
    }


    /**
     * Only the confirm button acts. Its checkbox decides whether the tips are skipped next time,
     * and the claim request is sent either way.
     */
    private fun receiveYunClick(yunReceiveTipsPopup: YunReceiveTipsPopup, v: View) {
        if (v.id == R.id.sureBtn) {
            if (yunReceiveTipsPopup.isCheck) {
                setAlreadyShowYunTips()
            }
            requestReceiveYun()
        }
    }

    private fun requestReceiveYun() {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        val curSession: Session? = gameModelInterface.getCurSession()
        // The token is the session's sign, or null with no session; LinkedHashMap keeps the fields
        // in the order they are added.
        map["token"] = curSession?.sign
        map["uid"] = gameModelInterface.getUserId()
        map["gameId"] = mViewModel.gameId
        val flow = mViewModel.userTrial(map)
        @Suppress("UNCHECKED_CAST")
        RequestReceiveYunMapFlow(flow as Flow<NetResponse<GameConfigBean?>>, this@GameDetailFragmentV2).catch {
            onRequestReceiveYunError(it)
        }.request(lifecycleScope)
    }

    //是否已经显示过了引导文案
    private fun isAlreadyShowYunTips(): Boolean {
        // Reads the yun_tips flag from the "yun" preferences and returns false until
        // setAlreadyShowYunTips has stored it.
        return SPUtils.get(context, "yun", "yun_tips", false) as Boolean
    }

    //设置已经显示了引导内容
    private fun setAlreadyShowYunTips() {
        SPUtils.put(context, "yun", "yun_tips", true)
    }

    /**
     * Turns the arrow to 180° from exactly 0°, otherwise back to 0°, over 300ms; a call during a
     * running animation therefore heads back to 0°.
     */
    fun rotate() {
        val rotation = mViewBind.imageMore.rotation
        mViewBind.imageMore.animate().rotation(if (rotation == 0f) 180f else 0f).setDuration(300)
            .start()
    }

}
