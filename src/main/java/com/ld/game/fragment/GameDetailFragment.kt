/*
 * Builds a game detail page from a GameInfoBean passed in the fragment arguments and held in
 * GameDetailState.gameInfo, which nearly every method reads. Data comes back in two ways:
 * GameIntent requests go through the activity-scoped gameRequester and return as GameIntent values
 * in onOutput, while comment, like, config and trial calls are GameViewModel flows collected on
 * lifecycleScope. Views must be bound in onInitView before onInitData stores the bean and appId,
 * and both must run before onInput builds the sections and starts the requests. Choosing a channel
 * writes that channel's fields into the shared bean, so the download button and later reads see
 * the selected channel.
 */
package com.ld.game.fragment

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brinonex.ld.net.ext.request
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ld.commonlib.ktx.singleClick
import com.ld.architecture.ui.state.State
import com.ld.commonlib.thread.ThreadManager
import com.ld.commonlib.utils.DateHelper
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.GsonUtil
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.NetWorkUtil
import com.ld.commonlib.utils.SPUtils
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.MarqueeTextView
import com.ld.game.adapter.ChannelAdapter
import com.ld.game.adapter.GameCommendAdapter2
import com.ld.game.adapter.GameDetailBannerAdapter
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.dialog.YunReceiveTipsPopup
import com.ld.game.dialog.YunTipsPopup
import com.ld.game.dialog.YunTypePopup
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.GameBenefitBean
import com.ld.game.entry.GameCommentBean
import com.ld.game.entry.GameConfigBean
import com.ld.game.entry.GameDetailBannerBean
import com.ld.game.entry.GameInfoBean
import com.ld.game.entry.GameListBean
import com.ld.game.fragment.data.BannerCustomTarget
import com.ld.game.intent.GameIntent
import com.ld.game.request.GameModuleRequester
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.GameUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.game.utils.LdChangeUtils
import com.ld.game.utils.NotificationUtils
import com.ld.game.utils.StringUtils
import com.ld.game.utils.WebLinkHandler
import com.ld.game.view.BaseLoader
import com.ld.game.view.CusBaseViewHolder
import com.ld.game.view.MVPager2
import com.ld.game.vm.GameViewModel
import com.ld.game.widget.HighBlueDownloadButton
import com.ld.game.widget.MySnapHelper
import com.ld.game.widget.ScrollOffsetTransformer
import com.ld.game.widget.ScrollerUtil.AdjustLinearLayoutManager
import com.ld.game.widget.allText.ShowAllTextView
import com.ld.game.widget.draggrally.ImageViewerHelper
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameDetailsActivity
import com.ld.phonestore.game.activity.GameWebActivity
import com.ld.phonestore.network.entry.ApiResponse
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.ScreenUtils
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Modifier

/**
 * Fragment for one game's detail page. It also implements View.OnClickListener, so several child
 * views hand their clicks to onClick, which dispatches on view id.
 */
class GameDetailFragment : GameModelBaseFragment<GameDetailFragment.GameDetailState>(),
    View.OnClickListener {

    companion object {

        private const val TAG = "GameDetailFragment"

        /**
         * Counter shared by every instance in the process. showYunTips2 only acts while this
         * equals 1, and it increments the counter after acting, so the one-time tip check runs at
         * most once per process.
         */
        var isAlreadyShowTips2 = 0

        /**
         * 官方渠道
         */
        const val OfficialChannel = 101

        /**
         * The bundle is expected to carry a Serializable GameInfoBean under "mGameInfo" and an Int
         * under "appid"; onInitData reads both.
         */
        fun newInstance(b: Bundle): GameDetailFragment {
            val fragment = GameDetailFragment()
            fragment.arguments = b
            return fragment
        }
    }

    private lateinit var channelLayout: FrameLayout
    private lateinit var indicatorContainer: LinearLayout
    private var editAdd: LinearLayout? = null
    private var mOnClickListener: View.OnClickListener? = null
    private var mChannelAdapter: ChannelAdapter? = null
    private var mChannelStrList: List<String>? = null
    private var mGameDetailsAdapter: GameCommendAdapter2? = null
    /**
     * flYun, imageYun, imageMore and tvYunContent are nullable, but initGameConfig and rotate
     * dereference them with !!, so onInitView must have bound them first.
     */
    private var flYun: ViewGroup? = null
    private var imageYun: View? = null
    private var imageMore: View? = null
    private var tvYunContent: TextView? = null
    private lateinit var downloadButton: HighBlueDownloadButton
    /**
     * Game id taken from the "appid" argument (0 when absent). It is the gameId for every request.
     * It stays fixed even when setChannelInfo overwrites the bean's own id with a channel's appid.
     */
    private var appId: Int = 0
    /**
     * Last game configuration from requestGameConfig. It is null until a request succeeds and
     * keeps its previous value when a request fails. initGameConfig and receiveYun read it.
     */
    internal var gameConfigBean: GameConfigBean? = null
    /**
     * Scoped to the host activity, so intents sent here (ChangePage, ShareUrl and the rest) are
     * seen by the activity and by any other fragment sharing the requester.
     */
    internal val gameRequester: GameModuleRequester by activityViewModels()
    private val mViewModel: GameViewModel by viewModels()
    val gameModelInterface = ApplicationUtils.getGameModelInterface()

    override fun getLayoutId(): Int {
        return R.layout.game_detail
    }

    override fun onInitView() {
        val rootLayout = findViewById<View>(R.id.root_layout)
        // Top padding is the status bar height plus 46dp, so the root content starts below both.
        rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight() + UIUtil.dip2px(context,46), 0, 0)
        channelLayout = findViewById(R.id.channel_layout)
        indicatorContainer = findViewById(R.id.indicator_container)
        editAdd = findViewById(R.id.edite_add)
        flYun = findViewById(R.id.flYun)
        imageYun = findViewById(R.id.imageYun)
        tvYunContent = findViewById(R.id.tvYunContent)
        imageMore = findViewById(R.id.imageMore)
        downloadButton = findViewById(R.id.download_button)
        // Reserving updates only the in-memory bean: reser_num goes up by one and datingText
        // redraws the count. Nothing is fetched again.
        downloadButton.setBespeakListener {
            mStates.gameInfo.get()?.also {
                it.reser_num++
            }
            datingText()
        }
    }

    override fun onInitData() {
        // A missing or wrongly typed argument leaves gameInfo null. Most sections then stay empty,
        // because they all read the bean through safe calls.
        mStates.gameInfo.set(arguments?.getSerializable("mGameInfo") as GameInfoBean?)
        appId = arguments?.getInt("appid", 0) ?: 0
        // The comment entry is shown only in the LD app and only when the game's commentSwitch is
        // 1. In every other case it is hidden and gets no click handler.
        if (gameModelInterface.isLdApp() && mStates.gameInfo.get()?.gameExtInfo?.commentSwitch == 1) {
            editAdd?.visibility = View.VISIBLE
            editAdd?.singleClick {
               onComment()
            }
        } else {
            editAdd?.visibility = View.GONE
        }
        // Any exception from building the trace payload is swallowed, so tracing can never abort
        // initialisation.
        try {
            val `object` = JSONObject()
            `object`.put("game_name", mStates.gameInfo.get()?.gamename)
            `object`.put("game_id", mStates.gameInfo.get()?.id)
            gameModelInterface.gIOTrace("detailspage_pageview_count", `object`)
        } catch (e: Exception) {
        }
        NotificationUtils.addNotification(1)
        // Notification id 1 is added and then cleared 100ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            NotificationUtils.clearNotification(1)
        }, 100)
    }

    /**
     * The callback receives the total comment count each time loadCommentData gets a non-empty
     * page.
     */
    fun setCommentNumCallback(mCommentNumCallback: ((Int) -> Unit)?) {
        this.mCommentNumCallback = mCommentNumCallback
    }

    /**
     * Replaces the shared bean and redraws only the gift/coupon block, the reservation count and
     * the channel picker. The banner, the description and the comments keep what they showed for
     * the previous bean.
     */
    fun refreshData(gameInfoBean: GameInfoBean) {
        mStates.gameInfo.set(gameInfoBean)
        updateGiftAndCouponView()
        datingText()
        initChannelView()
    }

    override fun onOutput() {
        // Results from the shared requester arrive here as GameIntent subclasses. Intents not
        // listed below are ignored by this fragment.
        gameRequester.output(this) {
            when (it) {
                is GameIntent.GetNewCouponIntent -> {
                    updateGiftAndCouponView()
                }

                is GameIntent.GetGameListIntent -> {
                    initGameList(it.data)
                }

                is GameIntent.GetBenefitIntent -> {
                    addBenefitView(it.data)
                }

                is GameIntent.RefreshComments -> {
                    getComment()
                }
                is GameIntent.GetBigEvent -> {
                    initBigEvent(it.data)
                }
                is GameIntent.BespeakBigEvent ->{
                    refreshBigEvent(it)
                }
                else -> {

                }
            }
        }
    }

    private fun initBigEvent(bigEventBeanList: List<BigEventBean>?) {
        // A null or empty list leaves the event section hidden. Otherwise the section title comes
        // from the first event's subhead.
        if (bigEventBeanList.isNullOrEmpty())
            return
        findViewById<ViewGroup>(R.id.gbe).apply {
            findViewById<TextView>(R.id.title).text = bigEventBeanList[0].subhead
            visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv).apply {
                // The item animator is removed so that notifyItemChanged in refreshBigEvent
                // redraws a row without a change animation.
                itemAnimator = null
                linear().setup {
                    addType<BigEventBean>(R.layout.event_activity_item)
                    onBind {
                        R.id.bespeak.onClick {
                            val event = getModel<BigEventBean>()
                            // The reserve button sends the event id and the session id.
                            // refreshBigEvent later reads "eventId" back from the same map to find
                            // the row to update.
                            gameRequester.input(
                                GameIntent.BespeakBigEvent(
                                    mapOf(
                                        "eventId" to event.id,
                                        "uid" to gameModelInterface.getCurSession()?.sessionId
                                    ) as Map<String, Any>
                                )
                            )
                        }
                    }
                }.models = bigEventBeanList
            }
        }
    }

    /**
     * On Success, the row whose id equals the requested eventId is marked userSubscribe = 1 and
     * redrawn, then a success toast is shown and the method returns through the final else. The id
     * only matches when it is an Int. BizError and UnknownError both fall through to the failure
     * toast. A null response, or any other response type, shows nothing.
     */
    private fun refreshBigEvent(gameIntent: GameIntent.BespeakBigEvent) {
        val data = gameIntent.data ?: return
        if (data is ApiResponse.Success){
            val id = (gameIntent.map)["eventId"]
            val rv = findViewById<ViewGroup>(R.id.gbe).findViewById<RecyclerView>(R.id.rv)
            val list = rv.bindingAdapter.models
            id?.let {
                if (!list.isNullOrEmpty()){
                    for (i in 0 until list.size) {
                        val bigEventBean = list[i] as BigEventBean
                        if (it is Int && bigEventBean.id==it){
                            bigEventBean.userSubscribe = 1
                            rv.bindingAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }
            ToastUtils.showToastShortGravity("预约成功")
        }
        if (data is ApiResponse.BizError){
            val code = data.errorCode
            val message = data.errorMessage
        } else if (data is ApiResponse.UnknownError) {
            val errorMessage = when (data.throwable) {
                is IOException -> {
                    if (NetWorkUtil.isNetworkAvailable(LibApplicationUtils.sApplication!!.applicationContext)){
                        data.throwable.message?: data.throwable.cause?.message
                    }else{
                        null
                    }
                }

                else -> {
                    data.throwable.message?:data.throwable.cause?.message
                }
            }
        } else {
            return
        }
        ToastUtils.showToastShortGravity("预约失败，请稍后再试")
    }

    private fun initGameList(result: GameListBean?) {
        // A null result or an empty game list leaves the related-games section hidden.
        if (result == null || result.games.isNullOrEmpty()) {
            return
        }
        val gameContainer = findViewById<ViewGroup>(R.id.gr)
        gameContainer.visibility = View.VISIBLE
        val gridLayout = gameContainer.findViewById<GridLayout>(R.id.game_container)
        val title = gameContainer.findViewById<TextView>(R.id.title_tv)
        // The title is set only when other_app_types is present: "40010" in it gives the
        // related-apps title, otherwise the related-games title. When other_app_types is null, the
        // layout's default text stays.
        if (mStates.gameInfo.get()?.other_app_types != null) {
            if (mStates.gameInfo.get()!!.other_app_types.contains(
                    "40010"
                )
            ) {
                title.text = "相关应用"
            } else {
                title.text = "相关游戏"
            }
        }
        // Games are mapped to grid cells by index, so the grid needs at least as many children as
        // there are games.
        for (i in result.games.indices) {
            val gameBean = result.games[i]
            val view = gridLayout.getChildAt(i)
            val gameImage = view.findViewById<ImageView>(R.id.game_image)
            GlideUtils.displayGifCompat(gameBean.game_slt_url, gameImage, 16)
            val gameName = view.findViewById<TextView>(R.id.game_name)
            gameName.text = gameBean.gamename
            view.setOnClickListener(View.OnClickListener {
                GameDetailsActivity.jumpDetailsActivity(
                    requireContext(),
                    gameBean.id
                )
            })
            // An ad-display event is reported for each listed game except one with the same
            // package as the game on this page.
            if (mStates.gameInfo.get()?.app_package_name != gameBean.app_package_name) {
                ApplicationUtils.getGameModelInterface().onAdGamePvUa(
                    "ad_display",
                    gameBean.app_package_name,
                    "" + gameBean.id,
                    gameBean.app_download_url
                )
            }
        }
    }

    override fun onInput() {
        // addTopView runs first so the banner and header exist before any result arrives. The
        // login LiveData is observed only in the LD app, and every emission refetches big events
        // and game config.
        addTopView()
        if (gameModelInterface.isLdApp()) {
            gameModelInterface.getLoginLiveData()?.observe(this) { s -> onInputLogin(s) }
        }
        // Benefits are requested for every app flavour, with the fixed "31" argument and appId.
        // The result comes back as GetBenefitIntent and goes to addBenefitView.
        gameRequester.input(GameIntent.GetBenefitIntent("31", appId.toString()))
        if (gameModelInterface.isLdApp()) {
            updateGiftAndCouponView()
            initCommends()
            if (mStates.gameInfo.get()?.gameExtInfo?.commentSwitch == 1) {
                getComment()
            }

            addDatingView()
        }
        initChannelView()
        addGameMsgView()
        addRelatedGamesView()
        // Touching the channel overlay hides it and consumes the touch, so touches do not pass to
        // views underneath.
        channelLayout.setOnTouchListener { view, event ->
            view?.visibility = View.GONE
            return@setOnTouchListener true
        }
    }

    /**
     * The emitted value s is not used; the requests use appId and the current user id.
     */
    private fun onInputLogin(s: String) {
        //获取大型活动
        gameRequester.input(
            GameIntent.GetBigEvent(
                mapOf(
                    "gameId" to appId,
                    "uid" to gameModelInterface.getUserId(),
                    "source" to 2
                )
            )
        )
        // 获取游戏配置
        requestGameConfig()
    }

    /**
     * Only the LD app opens the comment editor. Its completion callback sends
     * RefreshComments(true), which returns through onOutput and reloads the comments with
     * getComment.
     */
    internal fun onComment() {
        if (gameModelInterface.isLdApp()) {
            gameModelInterface.onComment(
                context,
                editAdd,
                appId,
                mStates.gameInfo.get()?.gamename,
                0,
                0,
                null
            ) {
                gameRequester.input(GameIntent.RefreshComments(true))
            }
            try {
                val jsonObject = JSONObject()
                jsonObject.put("game_name", mStates.gameInfo.get()?.gamename)
                jsonObject.put("game_id", mStates.gameInfo.get()?.id)
                jsonObject.put("click_page", 1)
                gameModelInterface.gIOTrace("detailspage_comment_button_click_count", jsonObject)
            } catch (e: Exception) {
            }
        }
    }

    private fun getComment() {
        // Requests the first page with three comments and their sub-comments, using the current
        // session's sign and id. catch swallows failures, so the comment section keeps whatever it
        // showed before.
        mViewModel.getComment(
            mapOf(
                "current" to 1,
                "gameId" to appId,
                "pageSize" to 3,
                "showSubComment" to true,
                "token" to gameModelInterface.getCurSession()?.sign,
                "uid" to gameModelInterface.getCurSession()?.sessionId
            )
        ).onEach {
            loadCommentData(it)
        }.catch { }.request(lifecycleScope)
    }

    private var mCommentNumCallback: ((Int) -> Unit)? = null
    private fun loadCommentData(records: GameCommentBean?) {
        // A null bean or an empty comment list returns early and leaves the adapter, the counts
        // and the callback untouched.
        if (records == null || records.comments.isEmpty())
            return
        mGameDetailsAdapter?.setList(records.comments)
        mCommentNumCallback?.invoke(records.total)
        // Both dividers and the "all" link appear only when total > 0. The "all" link sends
        // ChangePage(1) through onClick.
        findViewById<View>(R.id.view1).visibility = if (records.total>0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view2).visibility = if (records.total>0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.commend_num).text = "(${records.total})"
        findViewById<View>(R.id.all_container).apply {
            visibility = if (records.total>0) View.VISIBLE else View.GONE
            setOnClickListener(this@GameDetailFragment)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A click on the comment list hides the channel overlay.
            R.id.rc_list -> {
                setChannelHeight(false)
            }

            R.id.source_all_button -> {
                // Opening the overlay reloads the adapter from the bean's current
                // appPlatformInfos; a second tap closes it.
                if (channelLayout.visibility == View.GONE) {
                    mChannelAdapter?.setNewInstance(mStates.gameInfo.get()?.appPlatformInfos)
                    setChannelHeight(true)
                } else {
                    setChannelHeight(false)
                }
            }

            R.id.qq_group -> {
                // The tapped TextView's text is placed on the clipboard as plain text with no
                // label.
                val manager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val data = ClipData.newPlainText(null, (v as TextView).text.toString())
                manager.setPrimaryClip(data)
                ToastUtils.showToastShortGravity(requireContext(), "已复制到剪贴板")
            }
            R.id.all_container -> {
                gameRequester.input(GameIntent.ChangePage(1))
            }
        }
    }

    /**
     * Creates the comment adapter for appId, registers the child views whose clicks go to
     * initCommendsClick, and observes like changes published through GameDetailsActivity so rows
     * stay in step with likes made elsewhere.
     */
    private fun initCommends() {
        findViewById<RecyclerView>(R.id.rc_list).run {
            setOnClickListener(this@GameDetailFragment)
            itemAnimator = null
            val adjustLinearLayoutManager = AdjustLinearLayoutManager(
                requireActivity()
            )
            mGameDetailsAdapter = GameCommendAdapter2(appId)
            layoutManager = adjustLinearLayoutManager
            adapter = mGameDetailsAdapter
            mGameDetailsAdapter!!.addChildClickViewIds(
                R.id.commend_container_ll,
                R.id.commend_ll,
                R.id.send_img,
                R.id.commend_size_tv,
                R.id.header_image,
                R.id.good_ll
            )
            mGameDetailsAdapter!!.setOnItemChildClickListener{ adapter, view, position ->
                initCommendsClick(adapter, view, position)
            }
            // The section title comes from GameDetailState.type2, which depends on whether
            // other_app_types contains "40010".
            this@GameDetailFragment.findViewById<TextView>(R.id.commend_title).text = mStates.type2
            // 会话列表评论点赞监听
            GameDetailsActivity.getLikeLiveData().observe(this@GameDetailFragment) {
                initCommendsLike(it)
            }
        }
    }

    private fun initCommendsClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The item at the clicked position is taken from mGameDetailsAdapter rather than from the
        // adapter parameter.
        val item = mGameDetailsAdapter!!.getItem(position)
        if (view.id == R.id.commend_container_ll || view.id == R.id.commend_ll || view.id == R.id.commend_size_tv) {
            //评论列表card
            if (mStates.gameInfo.get() != null ) {
                val commentData = mStates.gameInfo.get()!!
                // A copy with subComments emptied is sent to page 4200, so the adapter's own item
                // keeps its sub-comments.
                val comment = item.copy()
                comment.subComments = emptyList()
                gameModelInterface.fragmentContainerActivityJumpPage(
                    requireContext(),
                    4200,
                    "game_name" to commentData.gamename,
                    "game_id" to appId,
                    "game_commend_data" to comment
                )
            }
        } else if (view.id == R.id.send_img) {
            if (item.images.isNotEmpty()) {
                //评论列表图片
                ImageViewerHelper.showSimpleImage(
                    requireActivity(),
                    item.images[0],
                    "",
                    view,
                    true
                )
            }
        } else if (view.id == R.id.header_image) {
            if (item.userAvatar.isNotEmpty()) {
                //评论列表用户头像
                ImageViewerHelper.showSimpleImage(
                    requireActivity(), item.userAvatar, "", view
                )
            }
        } else if (view.id == R.id.good_ll) {
            //点赞
            if (gameModelInterface.isLogin()) {
                //已登录
                val like = !item.like
                gameCommentThumb(item.commentId,like)
                item.like = like
                if (like) {
                    item.likesNum += 1
                } else {
                    item.likesNum -= 1
                }
                GameDetailsActivity.putValue(item.commentId, item.like, item.likesNum)
            } else {
                //未登录
                gameModelInterface.jumpPhoneLoginPage(context)
            }
        }
    }

    /**
     * 刷新会话列表点赞
     *
     */
    private fun initCommendsLike(map: Map<String, String>?) {
        // Each map value encodes the like state and the count: a value containing "y" means liked,
        // and the text from index 1 onward is the count. For example, "y12" gives like=true with
        // likesNum=12. When the count does not parse, only the like flag changes. Keys without a
        // matching comment are skipped.
        val adapter = mGameDetailsAdapter
        if (map.isNullOrEmpty() || adapter == null) {
            return
        }
        for ((key, value) in map) {
            val item = adapter.data.firstOrNull { it.commentId == key }
            if (item != null){
                val pos = adapter.data.indexOf(item)
                item.like = value.contains("y")
                try {
                    item.likesNum = value.substring(1, value.length).toInt()
                } catch (e: Exception) {
                }
                adapter.notifyItemChanged(pos)
            }
        }
    }

    /**
     * Sends the like or unlike for one comment. On failure the optimistic change is undone only if
     * the row still shows the requested state, so a newer toggle by the user is not reverted.
     * Example: a failed like with count 11 returns to unliked with 10 and is stored again through
     * putValue.
     */
    private fun gameCommentThumb(commentId: String?, like: Boolean) {
        mViewModel.gameCommendThumb(
            mapOf(
                "commentId" to commentId,
                "gameId" to appId,
                "like" to like,
                "token" to gameModelInterface.getCurSession()?.sign,
                "uid" to gameModelInterface.getCurSession()?.sessionId
            )
        ).onEach { }.catch {
            val adapter = mGameDetailsAdapter ?: return@catch
            val item = adapter.data.firstOrNull { c -> c.commentId == commentId }
            if (item != null && item.like == like) {
                item.like = !like
                item.likesNum += if (like) -1 else 1
                GameDetailsActivity.putValue(item.commentId, item.like, item.likesNum)
                adapter.notifyItemChanged(adapter.data.indexOf(item))
            }
        }.request(lifecycleScope)
    }

    private fun loadCacheColor(picList: List<GameDetailBannerBean>, runnable: Runnable) {
        // The cache name is the game name followed by its id (the text "null" when missing), with
        // '/' replaced by '_'. The same string is used as both the preference file and the key,
        // and saveCacheColor builds it the same way.
        val fileName = (mStates.gameInfo.get()?.gamename + (mStates.gameInfo.get()?.id?.toString() ?: "null")).replace('/', '_')
        // Runs on a ThreadManager worker. runnable is called in every branch, on that worker
        // thread.
        ThreadManager.getInstance().executeTask {
            val cachedColors = SPUtils.get(ApplicationUtils.getApplication() as Context, fileName, fileName, "") as String
            if (cachedColors.isNotEmpty()) {
                Log.d(TAG, "获取颜色缓存成功")
                val jsonToList: List<GameDetailBannerBean> = GsonUtil.jsonToList<GameDetailBannerBean>(
                    cachedColors,
                    GameDetailBannerBean::class.java
                )
                // The cache is used only if no cached entry has color 0 and the cached list has
                // exactly as many entries as picList. Example: 3 cached colours for 3 current
                // banners are copied over; 2 cached entries for 3 banners are ignored.
                var appunused = true
                for (gameDetail in jsonToList) {
                    if (gameDetail.color == 0) {
                        appunused = false
                        break
                    }
                }
                if (appunused && jsonToList.size == picList.size) {
                    for (i in jsonToList.indices) {
                        val gameDetail = jsonToList[i]
                        // Cached entries are matched to current items by image URL. getIndex
                        // returns 0 when nothing matches, so an unmatched entry writes its colour
                        // into the first item.
                        val gameDetail1 = picList[getIndex(gameDetail.image, picList)]
                        if (gameDetail.color != 0) {
                            //将preferences中缓存的颜色赋值到各自的item中
                            gameDetail1.color = gameDetail.color
                            val color = gameDetail1.color
                            // Only the first non-zero colour starts the background animation,
                            // because tempColor is set right after. The animation runs on the main
                            // dispatcher, since it touches views.
                            if (color != 0 && tempColor == 0) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    colorAnimator(color)
                                }
                                tempColor = color
                            }
                        }
                    }
                    runnable.run()
                } else {
                    runnable.run()
                }
            } else {
                Log.d(TAG, "没有缓存数据，直接计算 ")
                runnable.run()
            }
        }
    }

    /**
     * Returns the index of the first item with the same image URL. A null or empty URL, or no
     * match, gives 0.
     */
    private fun getIndex(image: String?, list: List<GameDetailBannerBean>): Int {
        if (image.isNullOrEmpty()) return 0
        for (i in list.indices) {
            if (image == list[i].image) {
                return i
            }
        }
        return 0
    }

    private fun addTopView() {
        val bannerView = findViewById<RecyclerView>(R.id.banner_view)
        val gameDetailBannerAdapter = GameDetailBannerAdapter()
        // The indicator container needs at least as many children as banner items. One indicator
        // is made visible per item.
        val list = initList()
        for (i in 0 until list.size) {
            indicatorContainer.getChildAt(i).visibility = View.VISIBLE
        }
        // Colours are restored from the cache first. The runnable then calls getColor on the
        // worker thread.
        loadCacheColor(list) { addTopViewColor(this, list) }
        bannerView.adapter = gameDetailBannerAdapter
        bannerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        //用于整个item的滑动居中
        MySnapHelper().attachToRecyclerView(bannerView)
        bannerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the first fully visible item picks the indicator and the
                // adapter's items are written to the colour cache. A position of -1 is ignored by
                // selectIndicator.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    selectIndicator(pos)
                    saveCacheColor(gameDetailBannerAdapter.data)
                }
            }
        })

        //处理item从屏幕移除的逻辑
        bannerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            // A detached row tagged with a BannerCustomTarget has its Glide load cleared, which
            // stops work for rows that are off screen.
            override fun onChildViewDetachedFromWindow(view: View) {
                val target = view.tag
                if (target is BannerCustomTarget) {
                    Glide.with(view).clear(target)
                }
            }
        })
        // Tapping a banner opens the image viewer on every item's image field at the tapped index.
        // For the video item, that field holds the cover URL.
        gameDetailBannerAdapter.setOnItemClickListener{ adapter, view, position ->
            ImageViewerHelper.showImages(
                requireActivity(),
                gameDetailBannerAdapter.data.mapTo(ArrayList()) { it.image }, position
            )
        }
        gameDetailBannerAdapter.setNewInstance(list)
        GlideUtils.displayGifCompat(mStates.gameInfo.get()?.game_slt_url, findViewById<ImageView>(R.id.icon_img), 16)

        findViewById<MarqueeTextView>(R.id.title_text_id).apply {
            text = mStates.gameInfo.get()?.gamename
            marqueeStart()
        }
        findViewById<TextView>(R.id.content_text_id).text = mStates.gameInfo.get()?.app_comment

        findViewById<ImageView>(R.id.download_img).apply {
            // status 3 hides the download icon and the download count. It shows the reservation
            // text only inside the LD app.
            visibility = if (mStates.gameInfo.get()?.status == 3) View.GONE else View.VISIBLE
            setColorFilter(mStates.themeColor)
        }

        findViewById<TextView>(R.id.dating_text).apply {
            visibility = if (mStates.gameInfo.get()?.status == 3 && gameModelInterface.isLdApp()) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.tv_download_num).apply {
            visibility = if (mStates.gameInfo.get()?.status == 3) View.GONE else View.VISIBLE
            text = StringUtils.getDataSize(mStates.gameInfo.get()?.game_download_num?:0)
        }
        datingText()
    }

    /**
     * Passes the banner list to getColor on the given fragment.
     */
    private fun addTopViewColor(fragment: GameDetailFragment, initList: List<GameDetailBannerBean>) {
        fragment.getColor(initList)
    }

    /**
     * Shows the reservation count only for status 3 inside the LD app, in the theme colour; a
     * missing count shows as 0.
     */
    private fun datingText() {
        findViewById<TextView>(R.id.tv_reser_num).apply {
            visibility = if (mStates.gameInfo.get()?.status == 3 && gameModelInterface.isLdApp()) View.VISIBLE else View.GONE
            text = StringUtils.getDataSize(mStates.gameInfo.get()?.reser_num ?: 0)
            setTextColor(gameModelInterface.setThemeColor())
        }
    }

    /**
     * Builds at most six banner items. When app_video_url is set, a video item with its cover
     * comes first; then each non-empty app_img_url_1 to _5 follows in order, with every URL
     * trimmed.
     */
    private fun initList(): MutableList<GameDetailBannerBean> {
        val picList = mutableListOf<GameDetailBannerBean>()
        mStates.gameInfo.get()?.run {
            if (!StringUtils.isEmpty(app_video_url)) {
                //用于视频播放的视频片段地址
                val videoCoverUrl = video_ad_img_url.trim()
                val videoUrl = app_video_url.trim()
                picList.add(GameDetailBannerBean(videoCoverUrl, videoUrl, true))
            }
            if (!StringUtils.isEmpty(app_img_url_1)) {
                picList.add(GameDetailBannerBean(app_img_url_1.trim(), null))
            }
            if (!StringUtils.isEmpty(app_img_url_2)) {
                picList.add(GameDetailBannerBean(app_img_url_2.trim(), null))
            }
            if (!StringUtils.isEmpty(app_img_url_3)) {
                picList.add(GameDetailBannerBean(app_img_url_3.trim(), null))
            }
            if (!StringUtils.isEmpty(app_img_url_4)) {
                picList.add(GameDetailBannerBean(app_img_url_4.trim(), null))
            }
            if (!StringUtils.isEmpty(app_img_url_5)) {
                picList.add(GameDetailBannerBean(app_img_url_5.trim(), null))
            }
        }
        return picList
    }

    /**
     * Holds Glide targets for the banner. destroyCustomTargetList calls onLoadCleared(null) on
     * each one and then empties the list, so the same target is not released twice.
     */
    internal val bannerCustomTargetList: MutableList<BannerCustomTarget> = ArrayList()

    fun destroyCustomTargetList() {
        for (customTarget in bannerCustomTargetList) {
            customTarget.onLoadCleared(null)
        }
        bannerCustomTargetList.clear()
    }


    private fun getColor(picList: List<GameDetailBannerBean>) {
        val colols: MutableList<Int> = ArrayList()
        lifecycleScope.launch(Dispatchers.IO) {
            for (i in picList.indices) {
                try {
                    var color = 0
                    if (color != 0) {
                        picList[i].color = color

                        //顶部背景颜色动画
                        lifecycleScope.launch(Dispatchers.Default) {
                            colorAnimator(color)
                        }
                        tempColor = color
                        return@launch
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Serialises the whole banner list, colours included, on a worker thread. An empty list is
     * never written, so an empty page cannot replace an existing cache.
     */
    internal fun saveCacheColor(picList: List<GameDetailBannerBean>) {
        //使用preferences缓存颜色
        if (picList.isEmpty()) return
        val fileName = (mStates.gameInfo.get()?.gamename + (mStates.gameInfo.get()?.id?.toString() ?: "null")).replace('/', '_')
        ThreadManager.getInstance().executeTask {
            val dataStr = GsonUtil.listToJson(picList)
            SPUtils.put(ApplicationUtils.getApplication() as Context, fileName, fileName, dataStr)
            Log.d(TAG, "保存颜色缓存成功,数据大小为:" + picList.size)
        }
    }


    @Volatile
    internal var tempColor = 0

    internal var currentPosition = -1

    /**
     * 颜色过渡效果动画
     * @param mCurrColor
     */
    internal fun colorAnimator(mCurrColor: Int) {
        // A colour of 0 is ignored. Otherwise the background animates from tempColor to the new
        // colour over 500ms. ArgbEvaluator blends each channel separately instead of treating the
        // colour as one integer, and tempColor is set to the target right away, so the next call
        // starts from it.
        if (mCurrColor == 0) {
            return
        }
        val mColorAnimator = ValueAnimator.ofInt(tempColor, mCurrColor)
        tempColor = mCurrColor
        mColorAnimator.addUpdateListener {
            val colorOffset = it.animatedValue as Int
            findViewById<View>(R.id.root_layout).setBackgroundColor(colorOffset)
            findViewById<View>(R.id.coll_tl).setBackgroundColor(colorOffset)
        }
        mColorAnimator.duration = 500
        mColorAnimator.setEvaluator(ArgbEvaluator())
        mColorAnimator.start()
    }

    /**
     * token and uid are sent only when logged in. Both success and failure call initGameConfig, so
     * the cloud entry is always redrawn, with the previous config after a failure.
     */
    private fun requestGameConfig() {
        mViewModel.getGameConfig(
            buildMap<String, Any?> {
                if (gameModelInterface.isLogin()){
                    put("token",gameModelInterface.getCurSession()?.sign)
                    put("uid",gameModelInterface.getCurSession()?.sessionId)
                }
                put("gameId",appId)
            }
        ).map {
            gameConfigBean = it
            initGameConfig()
        }.catch {
            initGameConfig()
        }.request(lifecycleScope)
    }

    internal fun initGameConfig() {
        // The entry shows when a config exists, or when the game has a target URL and targetType
        // is 0 or 1. Config plus URL shows both choices behind the more arrow; config alone gives
        // cloud hosting; URL alone gives cloud play. Example: no config, a URL and targetType 2
        // hide the entry.
        val hasConfig = gameConfigBean?.hasConfig?:false
        val targetType = mStates.gameInfo.get()?.gameExtInfo?.targetType
        val targetUrl = mStates.gameInfo.get()?.gameExtInfo?.targetUrl
        val hasUlr = !targetUrl.isNullOrEmpty()
        val type0 = targetType != null && targetType == 0
        val type1 = targetType != null && targetType == 1
        if ((hasConfig || (hasUlr && (type0|| type1)))) {
            flYun!!.visibility = View.VISIBLE
            if (hasConfig && hasUlr && (type0|| type1)){
                imageYun!!.visibility = View.VISIBLE
                imageMore!!.visibility = View.VISIBLE
                tvYunContent!!.text = "云托管"
                // 云托管tips
                showYunTips2()
                flYun!!.setOnClickListener {
                    jumpYun()
                }
                imageMore!!.setOnClickListener {
                    initGameConfigMore(type0,targetUrl)
                }
            }else if (hasConfig){
                imageMore!!.visibility = View.GONE
                tvYunContent!!.text = "云托管"
                // 云托管tips
                showYunTips2()
                flYun!!.setOnClickListener {
                    jumpYun()
                }
            }else {
                imageMore!!.visibility = View.GONE
                tvYunContent!!.text = "云玩"
                flYun!!.setOnClickListener {
                    jumpH5Game(type0,targetUrl)
                }
            }
        }else {
            flYun!!.visibility = View.GONE
        }
    }

    /**
     * Menu popup anchored to flYun and offset 8dp by 4dp. The arrow rotates on both show and
     * dismiss. tv1 opens the H5 game and tv2 starts cloud hosting.
     */
    private fun initGameConfigMore(type0: Boolean,targetUrl:String?) {
        XPopup.Builder(context)
            .hasShadowBg(false)
            .isCenterHorizontal(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow(popupView: BasePopupView?) {
                    rotate()
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    rotate()
                }

                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }

                override fun onCreated(popupView: BasePopupView?) {
                }

                override fun beforeShow(popupView: BasePopupView?) {
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                }

            }).offsetX(UIUtil.dip2px(context, 8))
            .offsetY(UIUtil.dip2px(context, 4))
            .atView(flYun)
            .asCustom(YunTypePopup(requireContext()).apply {
                setListener {  view->
                    when(view.id){
                        R.id.tv1->{
                            jumpH5Game(type0,targetUrl)
                        }
                        R.id.tv2->{
                            jumpYun()
                        }
                    }
                }
            })
            .show()
    }

    /**
     * Requires login; otherwise opens the phone login page. targetType 0 opens GameWebActivity and
     * 1 opens JumpWebUtils; in both cases the URL first goes through addUserData.
     */
    private fun jumpH5Game(type0:Boolean, targetUrl: String?) {
        if (gameModelInterface.isLogin()){
            if (type0) {
                GameWebActivity.jumpWebPage(activity, addUserData(targetUrl), 2)
            } else{
                JumpWebUtils.jumpWeb(activity, "2", addUserData(targetUrl))
            }
            try {
                val jsonObject = JSONObject()
                jsonObject.put("game_name", mStates.gameInfo.get()?.gamename)
                jsonObject.put("game_id", mStates.gameInfo.get()?.id)
                gameModelInterface.gIOTrace("detailspage_Playseconds_click_count", jsonObject)
            } catch (e: Exception) {
            }
        }else {
            gameModelInterface.jumpPhoneLoginPage(context)
        }
    }

    /**
     * Login and a bound phone are both required before receiveYun. The missing step is reported to
     * yunReport as 4 (not logged in) or 5 (no phone).
     */
    private fun jumpYun() {
        if (gameModelInterface.isLogin()) {
            if (gameModelInterface.isBindPhone()) {
                receiveYun()
            }else {
                gameModelInterface.jumpBindPhone()
                ToastUtils.showToastShortGravity("领取云托管设备需绑定手机号码")
                yunReport(5)
            }
        }else {
            gameModelInterface.jumpPhoneLoginPage(context)
            yunReport(4)
        }
    }

    /**
     * cloud_results carries the outcome code; failure_reason is added only when non-empty.
     */
    internal fun yunReport(type:Int,reason:String?=null) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("game_name", mStates.gameInfo.get()?.gamename)
            jsonObject.put("game_id", mStates.gameInfo.get()?.id)
            jsonObject.put("cloud_results", type)
            if (!reason.isNullOrEmpty()) {
                jsonObject.put("failure_reason", reason)
            }
            gameModelInterface?.gIOTrace("detailspage_cloud_hosting_click_count", jsonObject)
        } catch (e: Exception) {
        }
    }

    private fun receiveYun() {
        // The branch depends on whether the loaded config belongs to this appId. With no config,
        // gameId is null and the else branch runs; todayHasGot is then null and not false, so the
        // used-up toast shows.
        if (gameConfigBean?.gameId == appId) {
            // Not received today and no device: the trial is requested directly if the tips were
            // already accepted, otherwise the tips popup is shown first. The popup cannot be
            // dismissed by touching outside it.
            if (gameConfigBean?.todayHasGot == false && gameConfigBean?.deviceId == 0) {
                //是否已经展示过提示
                if (isAlreadyShowYunTips()) {
                    requestReceiveYun()
                    return
                }
                //未展示过提示
                val popup = YunReceiveTipsPopup(requireContext())
                popup.setOnClickListener { view -> receiveYunTipsClick(popup, view) }
                XPopup.Builder(context)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup)
                    .show()
                return
            }
            // For a matching config, deviceId 0 means no trial is left today. Any other deviceId
            // opens the device page with that id and reports code 3.
            if (gameConfigBean?.deviceId == 0) {
                //领取满了
                ToastUtils.showToastShortGravity("体验机会已用完,请明日再来")
                yunReport(6, "体验机会已用完,请明日再来")
            } else {
                //可以进去查看
                gameModelInterface.nav(requireContext(), "ldzs://nav/tab/bbs?type=game&subtype="+(gameConfigBean?.deviceId?:0))
                yunReport(3)
            }
        } else {
            // Without a matching config only todayHasGot decides the branch. The tips popup path
            // reports code 1; the used-up path reports code 6 with its reason.
            if (gameConfigBean?.todayHasGot == false) {
                //是否已经展示过提示
                if (isAlreadyShowYunTips()) {
                    requestReceiveYun()
                } else {
                    //未展示过提示
                    val popup = YunReceiveTipsPopup(requireContext())
                    popup.setOnClickListener { view -> receiveYunTipsClick(popup, view) }
                    XPopup.Builder(context)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(popup)
                        .show()
                    yunReport(1)
                }
            } else {
                //领取满了
                ToastUtils.showToastShortGravity("体验机会已用完,请明日再来")
                yunReport(6, "体验机会已用完,请明日再来")
            }
        }
    }

    /**
     * Only the confirm button acts. When the popup's checkbox is ticked, later calls skip the
     * popup and request the trial directly.
     */
    private fun receiveYunTipsClick(yunTipsPopup:YunReceiveTipsPopup,view: View){
        if (view.id == R.id.sureBtn) {
            if (yunTipsPopup.isCheck) {
                setAlreadyShowYunTips()
            }
            requestReceiveYun()
        }
    }

    private fun requestReceiveYun() {
        // After the trial request succeeds the config is fetched again, so gameConfigBean and the
        // cloud entry show the new device. Failures are swallowed.
        mViewModel.userTrial(
            buildMap<String, Any?> {
                put("token",gameModelInterface.getCurSession()?.sign)
                put("uid",gameModelInterface.getCurSession()?.sessionId)
                put("gameId",appId)
            }
        ).map {
            requestGameConfig()
        }.catch {
        }.request(lifecycleScope)
    }

    /**
     * Read from preference file "yun" with key "yun_tips"; false when never set.
     */
    private fun isAlreadyShowYunTips(): Boolean {
        return SPUtils.get(
            context,
            "yun", "yun_tips", false
        ) as Boolean

    }

    private fun setAlreadyShowYunTips(){
        SPUtils.put(
            context,
            "yun", "yun_tips", true
        )
    }

    internal fun rotate(){
        // The arrow turns to 180 only when it is at exactly 0; any other angle, including one left
        // partway by an unfinished turn, goes back to 0.
        val rotation = if (imageMore!!.rotation == 0f) {
            180f
        }else {
            0f
        }
        imageMore!!.animate().rotation(rotation).setDuration(300).start()
    }

    private fun showYunTips2() {
        if (isAlreadyShowTips2 == 1) {
            // A preference flag limits the floating tip to once per installation, however many
            // times this runs. The flag is written before the popup is shown.
            val isAlreadyShowTips2 = SPUtils.get(
                context,
                "yun", "yun_tips2", false
            ) as Boolean
            if (!isAlreadyShowTips2) {
                SPUtils.put(
                    context,
                    "yun", "yun_tips2", true
                )
                XPopup.Builder(context)
                    .hasShadowBg(false)
                    .offsetX(UIUtil.dip2px(context, -12))
                    .offsetY(UIUtil.dip2px(context, -8))
                    .atView(flYun)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(YunTipsPopup(requireContext()))
                    .show()
            }
            GameDetailFragment.isAlreadyShowTips2++
        }
    }

    /**
     * 初始化渠道
     *
     */
    private fun initChannelView() {
        // The button is bound first with the current bean and no channel, so it works even when
        // the game has no channels.
        updateDownloadBtn("")
        val infosBeans = mStates.gameInfo.get()?.appPlatformInfos
        val allChannel = findViewById<View>(R.id.source_all_button)
        allChannel.setOnClickListener(this)
        if (infosBeans.isNullOrEmpty()) {
            allChannel.visibility = View.GONE
        } else {
            // Channel names come from LdChangeUtils. When the result is null, the "all channels"
            // button stays in its current state and no adapter is made.
            mChannelStrList = LdChangeUtils.getChannelList(infosBeans)
            if (mChannelStrList != null) {
                allChannel.visibility = View.VISIBLE
                mChannelAdapter = ChannelAdapter(
                    infosBeans,
                    mChannelStrList as List<String>
                )
                val rc = findViewById<RecyclerView>(R.id.channel_recycler)
                rc.layoutManager = LinearLayoutManager(requireActivity())
                rc.adapter = mChannelAdapter
                // The first channel's icon and name are shown without copying its fields into the
                // bean, so the button keeps the game's own data.
                setChannelInfo(infosBeans, 0, false)
                mChannelAdapter!!.setOnItemClickListener{ adapter, view, position ->
                    initChannelClick(adapter, view, position)
                }
            }
        }

        val autoDown = requireActivity().intent.getBooleanExtra("auto_download", false)
        val autoDownUrl = requireActivity().intent.getStringExtra("auto_download_url")
        val needDown = requireActivity().intent.getBooleanExtra("needDownLoad", false)
        // Auto-download applies every channel whose download URL is contained in the intent's URL.
        // When several match, the last one stays in the bean. The button is then clicked even if
        // no channel matched.
        if (autoDown && mChannelStrList != null) {
            if (!StringUtils.isEmpty(autoDownUrl) && mStates.gameInfo.get()
                    ?.appPlatformInfos != null && mStates.gameInfo.get()!!.appPlatformInfos.size > 0
            ) {
                val infos = mStates.gameInfo.get()!!.appPlatformInfos
                for (i in infos.indices) {
                    val thisUrl = infos[i].app_download_url
                    if (autoDownUrl == null || StringUtils.isEmpty(thisUrl)) continue
                    if (autoDownUrl.contains(thisUrl)) {
                        setChannelInfo(infos, i, true)
                    }
                }
            }
            downloadButton.downloadBtnClick()
        }
        // The needDownLoad extra clicks the download button on its own, whether or not
        // auto_download is set.
        if (needDown) {
            downloadButton.downloadBtnClick()
        }
    }

    /**
     * Closes the overlay, copies the chosen channel into the bean, redraws gifts and coupons for
     * that channel's platform, and reports an ad display for it.
     */
    private fun initChannelClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        channelLayout.visibility = View.GONE
        //保存当前选中的渠道信息
        setChannelInfo(mChannelAdapter!!.data, position, true)
        val bean = mChannelAdapter!!.data[position]
        updateGiftAndCouponView(bean.platform)
        gameModelInterface.onAdGamePvUa(
            "ad_display",
            bean.app_package_name,
            "" + bean.id,
            bean.app_download_url
        )
    }

    /**
     * An empty URL gives "", and with no session the URL is returned unchanged. Without "?", the
     * user parameters start a query string; with "?" but no "appId", they are appended with "&"; a
     * URL already containing "appId" is kept as it is. Only the nickname and avatar are
     * URL-encoded.
     */
    private fun addUserData(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val userInfo = gameModelInterface.getCurSession()
        if (!url.contains("?") && userInfo != null) {
            return url + "?uid=" + (userInfo.sessionId ?: "") +
                    "&username=" + Uri.encode(userInfo.nickName ?: "") +
                    "&portraiturl=" + Uri.encode(userInfo.avatarUrl ?: "") +
                    "&phone=" + (userInfo.mobile ?: "") +
                    "&token=" + (userInfo.loginInfo ?: "") +
                    "&appId=YOUR_APP_ID"
        }
        if (!url.contains("appId") && userInfo != null) {
            return url + "&uid=" + (userInfo.sessionId ?: "") +
                    "&username=" + Uri.encode(userInfo.nickName ?: "") +
                    "&portraiturl=" + Uri.encode(userInfo.avatarUrl ?: "") +
                    "&phone=" + (userInfo.mobile ?: "") +
                    "&token=" + (userInfo.loginInfo ?: "") +
                    "&appId=YOUR_APP_ID"
        }
        return url
    }

    private fun setChannelInfo(
        beans: List<GameInfoBean.AppPlatformInfosBean>,
        position: Int, isUpdateButton: Boolean
    ) {
        // Returns early when either list is empty. position must be a valid index in both beans
        // and mChannelStrList.
        if (beans.isEmpty() || mChannelStrList?.isEmpty() == true) {
            return
        }
        // The channel icon is loaded by the platform number.
        GlideUtils.displayImage(
            "https://img.cdn.example/store/platform/" + beans[position].platform + ".png",
            findViewById(R.id.channel_icon_img)
        )
        val title = findViewById<TextView>(R.id.channel_name_tv)
        title.text = mChannelStrList!![position]

        if (isUpdateButton) {
            // Copies the channel's package, size, version, id, status and URL into the shared
            // bean, which every later reader of gameInfo then sees.
            val bean = mStates.gameInfo.get() ?: return
            val channelBean = beans[position]
            bean.app_package_name = channelBean.app_package_name
            bean.game_size = channelBean.app_size
            bean.version_code = channelBean.app_version_code
            bean.id = channelBean.appid
            bean.status = channelBean.status
            bean.app_download_url = channelBean.app_download_url

            // 下载按钮使用带渠道后缀的名称，之后恢复原名
            val name = bean.gamename
            // The name is suffixed only for the updateDownloadBtn call and then restored. Example:
            // "Foo" with channel "X" is passed as "Foo-X", and the bean keeps "Foo".
            bean.gamename = bean.gamename + "-" + mChannelStrList!![position]
            updateDownloadBtn(mChannelStrList!![position])
            bean.gamename = name
        }
    }

    private fun updateDownloadBtn(channel: String) {
        // With no bean the button is not bound. fid comes from the host activity's intent and
        // defaults to 0.
        val bean = mStates.gameInfo.get() ?: return
        downloadButton.setDetails()
        downloadButton.setDownloadData(
            viewLifecycleOwner,
            appId,
            bean.game_size,
            bean.status,
            bean.version_code,
            bean.app_type_list,
            bean.app_download_url,
            StringUtils.sizeConvert(bean.game_size),
            bean.gamename,
            bean.game_slt_url,
            bean.app_package_name,
            "",
            channel,
            activity?.intent?.getIntExtra("fid", 0)?:0,
            bean.mnqdownloadurl,
            bean.istwocode
        )
        // A non-empty GameUtils.gameId triggers one automatic download, except for status 3. The
        // id is cleared afterwards, so later calls, such as the one in onResume, do not start it
        // again. The !! means gameId must not be null here.
        if (GameUtils.gameId!!.isNotEmpty() && bean.status != 3) {
            downloadButton.downloadBtnClick(true)
        }
        GameUtils.gameId = ""
    }

    private fun addBenefitView(
        data: List<GameBenefitBean>?
    ) {
        // The benefit section stays hidden for null or empty data.
        val gb = findViewById<ViewGroup>(R.id.gb)
        val gbImg = gb.findViewById<ImageView>(R.id.image)
        val tvLayout = gb.findViewById<LinearLayout>(R.id.tv_container)
        if (data.isNullOrEmpty()){
            return
        }else {
            // At most five text rows are filled. When the first item has an image, it goes to the
            // image view, the limit becomes 6 and rows use index i-1. Example: seven items with an
            // image first: item 0 is the image, items 1 to 5 fill rows 0 to 4, and item 6 is
            // dropped.
            var endIndex = 5
            for (i in data.indices) {
                val bean = data[i]
                if (i == endIndex) {
                    break
                } else if (i == 0) {
                    if (!StringUtils.isEmpty(bean.resourceImg)) {
                        endIndex = 6
                        gbImg.visibility = View.VISIBLE
                        GlideUtils.displayGameImage(
                            bean.resourceImg,
                            gbImg
                        )
                        gbImg.setOnClickListener { jump(bean) }
                        continue
                    }
                }
                tvLayout.visibility = View.VISIBLE
                val layout = if (endIndex == 6) {
                    tvLayout.getChildAt(i - 1) as LinearLayout
                } else {
                    tvLayout.getChildAt(i) as LinearLayout
                }
                layout.visibility = View.VISIBLE
                (layout.getChildAt(0) as TextView).text = data[i].title
                layout.setOnClickListener { jump(bean) }
            }
            gb.visibility = View.VISIBLE
        }

    }

    /**
     * add礼包，优惠券控件
     * @param platform 渠道
     */
    private fun updateGiftAndCouponView(platform: Int = 0) {
        // Both gift and coupon views are hidden first, so a redraw for another channel never
        // leaves old counts visible. Outside the LD app nothing more is shown.
        val viewGroupGGAC = findViewById<ViewGroup>(R.id.ggac)
        viewGroupGGAC.visibility = View.GONE
        var mPlatform = platform
        val viewGroupGGOC = findViewById<ViewGroup>(R.id.ggoc)
        viewGroupGGOC.visibility = View.GONE
        if (!gameModelInterface.isLdApp()) return
        //存在优惠券的数据
        val coupons = mStates.gameInfo.get()?.couponConfigs
        val allGifts = mStates.gameInfo.get()?.packageInfos
        val hasAllGift = !allGifts.isNullOrEmpty()
        val infosBeans = mStates.gameInfo.get()?.appPlatformInfos
        //判断渠道是否为空
        if (mPlatform == 0) {
            // Platform 0 means no channel was given: the first channel's platform is used, or 0
            // when there are no channels.
            mPlatform = if (infosBeans.isNullOrEmpty()) {
                0
            } else {
                mStates.gameInfo.get()!!.appPlatformInfos!![0].platform
            }
        }
        // Coupons are offered only on the official channel, and only official gifts are counted
        // there. Both present: the two-part layout, e.g. 2 gifts and 3 coupons show "*2" and "*3".
        // Only one present: the single layout, with gifts taking priority over coupons.
        if (coupons != null && mPlatform == OfficialChannel) {
            val gifts = allGifts?.filter { it.platform == OfficialChannel }
            val hasGift = hasAllGift && !gifts.isNullOrEmpty()
            if (coupons.isNotEmpty() && hasGift){
                viewGroupGGAC.visibility = View.VISIBLE

                val giftNum = viewGroupGGAC.findViewById<TextView>(R.id.gift_tv)
                val couponNum = viewGroupGGAC.findViewById<TextView>(R.id.coupon_tv)
                giftNum.text = "游戏礼包*${gifts?.size}"
                couponNum.text = "优惠券*${coupons.size}"
                viewGroupGGAC.findViewById<View>(R.id.gift_container).setOnClickListener { updateGiftClick(gifts) }
                viewGroupGGAC.findViewById<View>(R.id.coupon_container).setOnClickListener { updateCouponClick(coupons) }
            }else if (hasGift || coupons.isNotEmpty()){
                viewGroupGGOC.visibility = View.VISIBLE
                val image = viewGroupGGOC.findViewById<ImageView>(R.id.image)
                val tv = viewGroupGGOC.findViewById<TextView>(R.id.game_tv)
                val container = viewGroupGGOC.findViewById<View>(R.id.container_ll)
                val infos =
                    gifts
                if (!infos.isNullOrEmpty()) {
                    image.setImageResource(R.drawable.game_gift)
                    tv.text = "游戏礼包*${gifts?.size}"
                    container.setOnClickListener { updateGiftClick(gifts) }
                } else if (coupons.isNotEmpty()){
                    image.setImageResource(R.drawable.game_coupon)
                    tv.text = "优惠券*${coupons.size}"
                    container.setOnClickListener { updateCouponClick(coupons) }
                }
            }
        }else if (hasAllGift) {
            //礼包数据
            val image = viewGroupGGOC.findViewById<ImageView>(R.id.image)
            val tv = viewGroupGGOC.findViewById<TextView>(R.id.game_tv)
            image.setImageResource(R.drawable.game_gift)
            val gifts = allGifts?.filter { it.platform == mPlatform }
            viewGroupGGOC.visibility = if (gifts.isNullOrEmpty()) View.GONE else View.VISIBLE
            tv.text = "游戏礼包*${gifts?.size}"
            viewGroupGGOC.findViewById<View>(R.id.container_ll).setOnClickListener { updateGiftClick(gifts) }
        }

    }

    /**
     * Opens page 1900 with the filtered gifts. login_state is traced as 1 when logged in and 2
     * when not.
     */
    private fun updateGiftClick(gifts: List<GameInfoBean.PackageInfosBean>?){
        gameModelInterface.fragmentContainerActivityJumpPage(
            context,
            1900,
            "common_list" to gifts
        )

        try {
            val jsonObject = JSONObject()
            jsonObject.put("game_name", mStates.gameInfo.get()?.gamename)
            jsonObject.put("game_id", mStates.gameInfo.get()?.id)
            jsonObject.put("login_state", if (!gameModelInterface.isLogin()) 2 else 1)
            gameModelInterface.gIOTrace("detailspage_giftpack_click_count", jsonObject)
        } catch (e: Exception) {
        }
    }

    private fun updateCouponClick(coupons: List<*>?){
        // Page 2000 receives the coupons together with the bean's id and package, appId and the
        // game name.
        gameModelInterface.fragmentContainerActivityJumpPage(
            context,
            2000,
            "common_id" to mStates.gameInfo.get()?.id,
            "common_type" to mStates.gameInfo.get()?.app_package_name,
            "common_list" to coupons,
            "game_id" to appId,
            "game_name" to mStates.gameInfo.get()?.gamename
        )

        try {
            val jsonObject = JSONObject()
            jsonObject.put("game_name", mStates.gameInfo.get()?.gamename)
            jsonObject.put("game_id", mStates.gameInfo.get()?.id)
            jsonObject.put("login_state", if (!gameModelInterface.isLogin()) 2 else 1)
            gameModelInterface.gIOTrace("detailspage_coupon_click_count", jsonObject)
        } catch (e: Exception) {
        }
    }

    /**
     * add领取任务的控件
     */
    private fun addDatingView() {
        // Without reservation stages the section stays hidden.
        if (mStates.gameInfo.get() == null ||
            mStates.gameInfo.get()!!.packageStageInfos == null ||
            mStates.gameInfo.get()!!.packageStageInfos.isEmpty()){
            return
        }else {
            var reserNum = mStates.gameInfo.get()!!.reser_num
            var base = 0
            // inFast is each stage's span (its threshold minus the previous one), and thisTiming
            // is the part of reser_num that fills that span. Example: 150 reservations with
            // thresholds 100, 200, 500 give 100/100 and then 50/100; reserNum is then -1, so the
            // 500 stage keeps its existing thisTiming.
            for (info in mStates.gameInfo.get()!!.packageStageInfos) {
                info.apply {
                    inFast = threshold - base
                    base = threshold
                    if (reserNum - inFast >= 0){
                        reserNum -= inFast
                        thisTiming = inFast
                    }else {
                        if (reserNum != -1) {
                            thisTiming = reserNum
                            reserNum = -1
                        }
                    }
                }
            }
            findViewById<ViewGroup>(R.id.gdl).also {
                it.visibility = View.VISIBLE
                val loader = BannerLoader()
                val transformer = CompositePageTransformer()
                // Pages are offset by ScrollOffsetTransformer(81) so the neighbouring pages show
                // at the sides; loop and auto-play are both off.
                transformer.addTransformer(ScrollOffsetTransformer(81))
                it.findViewById<MVPager2>(R.id.banner_view).apply {
                    setIndicatorShow(false)
                        .setOffscreenPageLimit(1)
                        .setLoader(loader)
                        .setPageTransformer(transformer)
                        .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                        .setAutoPlay(false)
                        .setLoop(false)
                    submitList(mStates.gameInfo.get()!!.packageStageInfos)
                }
            }
        }
    }

    /**
     * add游戏介绍    更新介绍控件
     */
    private fun addGameMsgView() {
        // Category labels are drawn from app_type_list into label_layout.
        mStates.gameInfo.get()?.apply {
            LdChangeUtils.setClassifyLabel(
                "",
                app_type_list, findViewById<LinearLayout>(R.id.label_layout), requireActivity(), true, true, true
            )
        }
        val item = findViewById<ViewGroup>(R.id.game_content_item)
        //游戏介绍
        item.findViewById<TextView>(R.id.item_name).text = mStates.type
        //更新时间
        item.findViewById<TextView>(R.id.update_date).text = mStates.updateTime
        //应用版本
        item.findViewById<TextView>(R.id.update_version).text =
            mStates.gameInfo.get()?.app_version
        item.findViewById<LinearLayout>(R.id.update_version_layout).visibility =
            if (mStates.versionVis) View.VISIBLE else View.GONE
        //apk大小
        item.findViewById<LinearLayout>(R.id.update_game_size_layout).visibility =
            if ((mStates.gameInfo.get()?.game_size ?: 0L) > 0L) View.VISIBLE else View.GONE

        item.findViewById<TextView>(R.id.update_game_size).text =
            mStates.gameSize
        //群聊
        item.findViewById<TextView>(R.id.qq_group).apply {
            text = mStates.QQ
            setOnClickListener(this@GameDetailFragment)
        }
        //ICP备案
        item.findViewById<TextView>(R.id.tv_must).apply {
            text = buildString {
                append("APP备案:  ")
                append(mStates.gameInfo.get()?.icpNumber)
            }
            visibility = if (mStates.icpVis) View.VISIBLE else View.GONE
        }

        //游戏介绍的文案
        val describeText = item.findViewById<ShowAllTextView>(R.id.describe_text)
        // The description collapses to 5 lines. Its "all" span raises the limit to 1000 lines and
        // sets the text again.
        describeText.setCanCLick(true)
        describeText.setMaxShowLines(5)
        describeText.setColor(gameModelInterface.setThemeColor())

        //更新内容的文案
        val updateDescribeText = item.findViewById<ShowAllTextView>(R.id.update_describe_text)
        updateDescribeText.setCanCLick(true)
        updateDescribeText.setMaxShowLines(3)
        updateDescribeText.setColor(gameModelInterface.setThemeColor())
        mStates.gameInfo.get()?.apply {
            if (app_context != null && app_context.isNotEmpty()) {
                // From API 24 the flag form of Html.fromHtml is used, since the one-argument form
                // is deprecated there.
                val sp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        StringUtils
                            .countStr(this.app_context),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(StringUtils.countStr(app_context))
                }
                describeText.setMyText(sp)
            }
            describeText.setOnAllSpanClickListener {
                //全部
                describeText.setMaxShowLines(1000)
                if (app_context != null && app_context.isNotEmpty()) {
                    val sp: Spanned
                    sp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(
                            StringUtils
                                .countStr(app_context),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        Html.fromHtml(StringUtils.countStr(app_context))
                    }
                    describeText.setMyText(sp)
                }
            }
        }
        // Missing update text falls back to a fixed message with the same label prefix.
        val updatecontext =
            StringUtils.countStr(mStates.gameInfo.get()?.update_context)

        //更新内容控件
        val updateStyle = if (StringUtils.isEmpty(updatecontext)) {
            "更新内容:  暂无更新内容"
        } else {
            val sp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    StringUtils
                        .countStr(updatecontext),
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(StringUtils.countStr(updatecontext))
            }
            "更新内容:  $sp"
        }
        val builder = SpannableStringBuilder(updateStyle)
        // The grey span covers the first 7 characters, which is exactly the label and its two
        // spaces in both branches above.
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(),R.color.C_666666)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        updateDescribeText.setMyText(builder)
        updateDescribeText.setOnAllSpanClickListener {
            //全部
            updateDescribeText.setMaxShowLines(1000)
            updateDescribeText.setMyText(builder)
        }
        // A theme colour of 0 leaves the group number in its layout colour.
        val color = gameModelInterface.setThemeColor()
        if (color != 0) {
            item.findViewById<TextView>(R.id.qq_group).setTextColor(color)
        }
    }

    private fun addRelatedGamesView() {
        mStates.gameInfo.get()?.also {info ->
            if (!info.app_type_list.isNullOrEmpty()) {
                // Only the first category requests related games; trailing empty entries are
                // dropped first. Example: "a,b," becomes ["a","b"], which requests "a".
                val label = info.app_type_list.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (label.isNotEmpty()) {
                    gameRequester.input(GameIntent.GetGameListIntent(label[0]))
                }
            }
        }
    }

    /**
     * 设置渠道列表的显示状态
     */
    private fun setChannelHeight(isVisible: Boolean) {
        // Sets only the overlay's visibility.
        channelLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 选中第position个indicator的颜色
     * @param position
     */
    internal fun selectIndicator(position: Int) {
        // -1, the value when no item is fully visible, is ignored. Otherwise every indicator is
        // cleared and only the given one is selected.
        if (position < 0) {
            return
        }
        for (i in 0 until indicatorContainer.childCount) {
            indicatorContainer.getChildAt(i).isSelected = false
        }
        indicatorContainer.getChildAt(position).isSelected = true
    }

    private fun jump(gameBenefitBean: GameBenefitBean) {
        val type = gameBenefitBean.type
        // Outside the LD app, type "0" asks the requester to share an article URL and any other
        // type opens remark as a web page. That path sends no trace.
        if (!gameModelInterface.isLdApp()) {
            if (type == "0") {
                gameRequester.input(GameIntent.ShareUrl(gameBenefitBean.id, "article"))
            } else {
                JumpWebUtils.jumpWeb(requireActivity(), "2", gameBenefitBean.remark)
            }
        } else {
            // In the LD app: "0" opens the article, "2" and "3" first try WebLinkHandler and fall
            // back to a web page or jump type 1, and "4" jumps with type 6. Any other type does
            // nothing, but it is still traced.
            when (type) {
                "0" -> {
                    gameModelInterface.articleDetailsActivityJump(
                        requireActivity(),
                        gameBenefitBean.id,
                        "活动详情",
                        false
                    )
                }

                "2" -> {
                    if (!WebLinkHandler.handle(requireContext(), gameBenefitBean.remark, false)) {
                        JumpWebUtils.jumpWeb(requireContext(), "2", gameBenefitBean.remark)
                    }
                }

                "3" -> {
                    if (!WebLinkHandler.handle(requireContext(), gameBenefitBean.remark, false)) {
                        gameModelInterface.jump(requireContext(), 1, gameBenefitBean.remark, gameBenefitBean.title)
                    }
                }

                "4" -> {
                    gameModelInterface.jump(requireContext(), 6, gameBenefitBean.remark, gameBenefitBean.title)
                }
            }
            try {
                val jsonObject = JSONObject()
                jsonObject.put("game_name", mStates.gameInfo.get()?.gamename)
                jsonObject.put("game_id", mStates.gameInfo.get()?.id)
                jsonObject.put("login_state", if (!gameModelInterface.isLogin()) 2 else 1)
                jsonObject.put("article_id", gameBenefitBean.id)
                gameModelInterface.gIOTrace("detailspage_activity_click_count", jsonObject)
            } catch (e: Exception) {
            }
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        mOnClickListener = listener
    }

    override fun onResume() {
        super.onResume()
        // The button is bound again on every resume with the bean as it is at that moment.
        updateDownloadBtn("")
    }

    /**
     * Page state: gameInfo is the only stored value. Every other property is a getter computed
     * from the current bean each time it is read.
     */
    class GameDetailState : com.ld.architecture.ui.page.PageState() {
        val gameInfo: State<GameInfoBean?> = State(null)

        val updateTime: String
            get() {
                // A missing update time is passed to the converter as "".
                return DateHelper.utc2Local(gameInfo.get()?.update_time ?: "")
            }

        val gameSize: String
            get() {
                return StringUtils.sizeConvert(gameInfo.get()?.game_size?.toLong() ?: 0)
            }

        val QQ: String
            get() {
                // When the bean has no qq value, this fixed number is shown.
                var qq = "123456789"
                if (gameInfo.get() != null && !StringUtils.isEmpty(gameInfo.get()!!.qq)) {
                    qq = gameInfo.get()!!.qq
                }
                return qq
            }

        val versionVis: Boolean
            get() = gameInfo.get()?.let { !StringUtils.isEmpty(it.app_version) } ?: false
        /**
         * "40010" in other_app_types switches the titles from game wording to app wording; type2
         * below follows the same rule for the comment title.
         */
        val type: String
            get() {
                var type = "游戏介绍"
                if (gameInfo.get() != null && !gameInfo.get()!!.other_app_types
                        .isNullOrEmpty()
                ) {
                    if (gameInfo.get()!!.other_app_types.contains(
                            "40010"
                        )
                    ) {
                        type = "应用介绍"
                    }
                }
                return type
            }

        val type2: String
            get() {
                var type = "游戏评论"
                if (gameInfo.get() != null && !gameInfo.get()!!.other_app_types
                        .isNullOrEmpty()
                ) {
                    if (gameInfo.get()!!.other_app_types.contains(
                            "40010"
                        )
                    ) {
                        type = "应用评论"
                    }
                }
                return type
            }

        /**
         * The ICP row is shown only when icpNumber is present.
         */
        val icpVis: Boolean
            get() = gameInfo.get() != null && !gameInfo.get()?.icpNumber.isNullOrEmpty()

        val themeColor: Int
            get() = ApplicationUtils.getGameModelInterface().setThemeColor()
    }

    /**
     * Whether the view was last sent to the large height. The guards make repeated becomeBig or
     * becomeSmall calls do nothing.
     */
    internal var isBig = false

    /**
     * Animates the wrapped view's height to 366dp over 200ms. The flag is set right after start,
     * and a cancelled animation clears it and starts again toward the same height.
     */
    internal fun becomeBig(view: View) {
        if (isBig) {
            return
        }
        val wrapper = MySnapHelper.ViewWrapper(view)
        val context = context ?: return
        val mObjectAnimator = ObjectAnimator.ofInt(
            wrapper,
            "height",
            UIUtil.dip2px(context, 366)
        )
        mObjectAnimator.duration = 200
        mObjectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                isBig = false
                becomeBig(view)
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        mObjectAnimator.start()
        isBig = true
    }

    /**
     * Animates back to 220dp over 200ms. A fragment without a context returns early and keeps
     * isBig as it was.
     */
    internal fun becomeSmall(view: View) {
        if (!isBig) {
            return
        }
        val wrapper = MySnapHelper.ViewWrapper(view)
        val context = context ?: return
        ObjectAnimator.ofInt(wrapper, "height", UIUtil.dip2px(context, 220))
            .setDuration(200).start()
        isBig = false
    }

    /**
     * Draws one reservation stage per page of the MVPager2 in addDatingView.
     */
    class BannerLoader : BaseLoader() {
        override fun createView(parent: ViewGroup, viewType: Int): View {
            // The view is inflated without a parent, so root layout parameters from the XML are
            // not applied.
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.dating_gitf_item, null, false)
        }

        override fun display(holder: CusBaseViewHolder, content: Any, position: Int) {
            super.display(holder, content, position)
            content as GameInfoBean.PackageStageInfos
            GlideUtils.displayGameImage(
                content.icon,
                holder.getView<ImageView>(R.id.head_image)
            )
            holder.setText(R.id.num_tv,"预约${content.threshold}人")
            holder.setText(R.id.content_tv,content.packageContent)
            // The bar's maximum is the stage span and its progress is the reservations counted in
            // it; thisTiming >= inFast shows the finished icon.
            holder.getView<ProgressBar>(R.id.progress).apply {
                max = content.inFast
                progress = content.thisTiming
            }
            holder.getView<ImageView>(R.id.image).apply {
                if (content.inFast>content.thisTiming){
                    setImageResource(R.drawable.game_unfiish)
                }else {
                    setImageResource(R.drawable.game_finish)
                }
            }

        }
    }

}
