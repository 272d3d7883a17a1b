/*
 * Shows one game's details as swipeable tabs (a ViewPager2 with a MagicIndicator title strip) and
 * keeps that page in step with cached and network data. onCreate starts a background read of the
 * cached bean, onInitData reads the intent extras, and onInput sends a detail request to
 * gameRequester; onOutput receives the result. Whichever of the cache or the network answer
 * arrives first builds the tabs, guarded by mUiInit. A later network answer refreshes the first
 * fragment instead and is written back to the cache. EventBus events switch pages or refresh
 * comments, and Jzvd video playback follows the activity lifecycle.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.gamemodel.jzvd.Jzvd

import com.jaeger.library.StatusBarUtil
import com.ld.architecture.ui.page.PageState
import com.ld.commonlib.thread.ThreadManager
import com.ld.commonlib.utils.GsonUtil
import com.ld.commonlib.utils.SPUtils
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.base.GameModelBaseActivity
import com.ld.game.entry.GameInfoBean
import com.ld.game.fragment.GameDetailFragment
import com.ld.game.fragment.GameInformationFragment
import com.ld.game.intent.GameIntent
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.request.GameModuleRequester
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.GameUtils
import com.ld.game.utils.GameWebUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.game.utils.LdChangeUtils
import com.ld.gamemodel.R
import com.ld.phonestore.event.GameRefreshCommendEvent
import com.ld.phonestore.event.JumpPlateEvent

import java.util.concurrent.atomic.AtomicBoolean

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator
import net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 游戏详情页
 * **/
class GameDetailsActivity : GameModelBaseActivity<GameDetailsActivity.GameDetailState>() {

    /**
     * Scoped to this activity. Requests go in through input() and results come back through the
     * output() callback registered in onOutput.
     */
    private val gameRequester: GameModuleRequester by viewModels()

    /**
     * Obtained once at construction. Login state, statistics, tracking, the comment and forum
     * fragments and the theme colour all come from this object.
     */
    val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()

    companion object {
        const val TAG = "GameDetailsActivity"
        const val QQDefaultGroup = "651368914"

        /**
         * 点赞接口结果
         * */
        private val likeLiveData = MutableLiveData<Map<String, String>>()

        // The LiveData lives in the companion object, so every instance of the activity shares it.
        // onInitData replaces its value with a new empty map.
        fun getLikeLiveData() = likeLiveData

        // Returns without doing anything while the LiveData holds no map. Each entry is stored as
        // 'y' (liked) or 'f' followed by the count, so id "5", like=true, likeNum=12 stores "y12".
        // The same map object is changed in place and posted again, and postValue lets this be
        // called off the main thread.
        fun putValue(id: String, like: Boolean, likeNum: Int) {
            val mMap: Map<String, String> = getLikeLiveData().value as? MutableMap<String, String> ?: return
            val type = if (like) 'y' else 'f'
            mMap as MutableMap
            mMap[id] = "$type$likeNum"
            getLikeLiveData().postValue(mMap)
        }

        // Every launcher here returns without starting anything for gameId 0, which is also the
        // default onInitData uses when "gameid" is missing.
        @JvmStatic
        fun jumpDetailsActivityFromDownLoad(context: Context, gameId: Int) {
            if (gameId == 0) return
            context.startActivity(Intent(context, GameDetailsActivity::class.java).apply {
                putExtra("gameid", gameId)
            })
        }

        @JvmStatic
        fun jumpDetailsActivity(context: Context, gameId: Int) {
            if (gameId == 0) return
            context.startActivity(Intent(context, GameDetailsActivity::class.java).apply {
                putExtra("gameid", gameId)
            })
        }

        // From Kotlin, a two-argument call resolves to the overload above because it needs no
        // default. Java sees only this three-argument form because there is no @JvmOverloads. The
        // "fid" extra is read later by gio for tracking.
        @JvmStatic
        fun jumpDetailsActivity(context: Context, gameId: Int, fid: Int = 0) {
            if (gameId == 0) return
            context.startActivity(Intent(context, GameDetailsActivity::class.java).apply {
                putExtra("gameid", gameId)
                putExtra("fid", fid)
            })
        }

        @JvmStatic
        fun jumpDetailsActivityIsJY(context: Context, gameId: Int, isJY: Boolean) {
            // "isJY" is forwarded into the detail request built in onInput.
            if (gameId == 0) return
            context.startActivity(Intent(context, GameDetailsActivity::class.java).apply {
                putExtra("gameid", gameId)
                putExtra("isJY", isJY)
            })
        }

        @JvmStatic
        fun jumpDetailsActivitySlideToComment(
            context: Context,
            gameId: Int,
            slideToComment: Boolean,
            commentId: String?
        ) {
            if (gameId == 0) return
            context.startActivity(Intent(context, GameDetailsActivity::class.java).apply {
                putExtra("gameid", gameId)
                putExtra("slideToComment", slideToComment)
                putExtra("commentId", commentId)
            })
        }

        @JvmStatic
        fun jumpDetailsActivityByFirstInstall(context: Context, gameId: Int) {
            if (gameId == 0) return
            context.startActivity(Intent(context, GameDetailsActivity::class.java).apply {
                putExtra("gameid", gameId)
                putExtra("needDownLoad", true)
            })
        }

        @JvmStatic
        fun jumpDetailsAutoDownload(context: Context, gameId: Int, url: String?) {
            if (gameId == 0) return
            context.startActivity(Intent(context, GameDetailsActivity::class.java).apply {
                putExtra("gameid", gameId)
                putExtra("auto_download", true)
                putExtra("auto_download_url", url)
            })
        }

        // The non-empty "AutoDownLoad" extra makes onInitData set GameUtils.gameId to that same
        // marker string.
        @JvmStatic
        fun jumpDetailsAutoDownload(context: Context, gameId: Int, fid: Int) {
            if (gameId == 0) return
            context.startActivity(Intent(context, GameDetailsActivity::class.java).apply {
                putExtra("gameid", gameId)
                putExtra("fid", fid)
                putExtra("AutoDownLoad", "AutoDownLoad")
            })
        }
    }

    /**
     * Set from either the cache or the network result. Code that may run before either arrives
     * checks isInitialized first.
     */
    lateinit var mGameInfo: GameInfoBean

    /**
     * Filled from the "gameid" extra. It is used for the request, the cache key and the "appid"
     * fragment argument.
     */
    private var appId = 0

    private var moreImg: ImageView? = null

    private var magicIndicator: MagicIndicator? = null
    private var backImg: ImageView? = null
    private var vp2: ViewPager2? = null

    private lateinit var mCommonNavigator: CommonNavigator

    /**
     * Read only from the cached bean. It is copied onto fresh network data so the information tab
     * decision survives an update.
     */
    private var isInformation: Boolean = false
    private var isJY = false

    /**
     * Kept so onDestroy can call destroyCustomTargetList on the fragment.
     */
    private var gameDetailFragment: GameDetailFragment? = null

    override fun getLayoutId() = R.layout.game_detail_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNotchScreenStatus(false)
        // Started early so a cached copy can fill the page before the network answer arrives.
        loadCacheData()
        GameWebUtils.sendStartGameWebProcess()
    }

    override fun onInitView() {
        super.onInitView()
        vp2 = findViewById(R.id.vp2)
        moreImg = findViewById(R.id.more_image)
        magicIndicator = findViewById(R.id.magic_indicator)
        backImg = findViewById(R.id.back_img)
    }

    override fun onInitData() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        val intent = intent
        LdChangeUtils.initData()
        appId = intent.getIntExtra("gameid", 0)
        isJY = intent.getBooleanExtra("isJY", false)
        if (intent.getStringExtra("AutoDownLoad")?.isNotEmpty() == true) {
            GameUtils.gameId = "AutoDownLoad"
        }
        // Gives putValue a map to write into. Any entries from an earlier instance are discarded.
        getLikeLiveData().value = mutableMapOf()
        if (gameModelInterface.isLdApp()) {
            gameModelInterface.reportLdStatistics(appId)
            // Observes only when not logged in, and reloads comments once the login LiveData
            // reports "login". The observer ends with this activity's lifecycle.
            if (!gameModelInterface.isLogin()) {
                gameModelInterface.getLoginLiveData()?.observe(this) {
                    if (it == "login") {
                        refreshCommend()
                    }
                }
            }
        }
    }

    override fun onOutput() {
        gameRequester.output(this) {
            when (it) {
                is GameIntent.GetGameDetailIntent -> {
                    val mutableList = it.data
                    // An empty answer closes the page only when no cached bean was shown.
                    // Otherwise the cached view stays as it is.
                    if (mutableList.isNullOrEmpty()) {
                        if (!this::mGameInfo.isInitialized) {
                            ToastUtils.showToastLongGravity(this, "数据获取异常")
                            finish()
                        }
                        return@output
                    }
                    mGameInfo = mutableList[0]
                    if (mUiInit.get()) {
                        Log.d(TAG, "使用缓存数据，并且更新")
                        // FragmentStateAdapter tags its fragments "f" plus the item id. This
                        // adapter does not override getItemId, so the id is the position and the
                        // first page is tagged "f0".
                        val fragment = supportFragmentManager.findFragmentByTag("f" + vp2?.adapter?.getItemId(0))
                        // If page 0 has not been created yet, there is nothing to refresh and the
                        // new bean reaches it through the arguments bundle.
                        if (fragment == null || fragment is GameDetailFragment) {
                            (fragment as? GameDetailFragment)?.refreshData(mGameInfo)
                        }
                    } else {
                        // The flag is set before building the tabs, so a cache read that finishes
                        // later will not build them a second time.
                        mUiInit.set(true)
                        Log.d(TAG, "使用网络数据")
                        // 初始化tab
                        initTabLayout()
                    }
                    if (isInformation) {
                        mGameInfo.isInformation = true
                    }
                    // Stores the result under the bean's own id, which is the key loadCacheData
                    // reads with appId.
                    saveCacheData(mGameInfo)
                    gio(mGameInfo)
                }

                is GameIntent.ChangePage -> {
                    // Jumps to the page index carried by the intent.
                    vp2?.currentItem = it.page
                }

                is GameIntent.ShareUrl -> {
                    val url = it.data
                    if (url != null) {
                        JumpWebUtils.jumpWeb(this, "2", url)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onInput() {
        handleView()
        // Sent after handleView so the more button's visibility is settled before any result
        // arrives.
        gameRequester.input(GameIntent.GetGameDetailIntent(appId, isJY, gameModelInterface.getUserId()))
        backImg?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // Debounce: a click within 1000 ms of the last handled click is ignored unless the
                // view is Checkable. With handled clicks at 5000 ms, a click at 5800 is dropped
                // and one at 6100 goes through. Dropped clicks do not move lastClickTime.
                if (elapsedRealtime - lastClickTime <= 1000 && v !is Checkable) {
                    return
                }
                lastClickTime = elapsedRealtime
                finish()
            }
        })

        moreImg?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastClickTime <= 1000 && v !is Checkable) {
                    return
                }
                lastClickTime = elapsedRealtime
                // The comment input needs a loaded bean with non-empty app_context. Otherwise the
                // click does nothing.
                if (!this@GameDetailsActivity::mGameInfo.isInitialized || mGameInfo.app_context == null || mGameInfo.app_context?.isEmpty() == true) return
                gameModelInterface.showInputComment(
                    this@GameDetailsActivity,
                    mGameInfo.app_context,
                    mGameInfo.gamename,
                    mGameInfo.id.toString(),
                    mGameInfo.game_slt_url,
                    true
                )
            }
        })
    }

    private fun handleView() {
        if (gameModelInterface.isLdApp()) {
            moreImg?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            moreImg?.visibility = View.INVISIBLE
        }
    }

    /**
     * Becomes true once the tabs have been built from either source. After that, cache results are
     * ignored and network results only refresh.
     */
    private var mUiInit = AtomicBoolean(false)

    private fun refreshCommend() {
        gameRequester.input(GameIntent.RefreshComments(true))
    }

    private fun loadCacheData() {
        ThreadManager.getInstance().executeTask {
            //缓存获取失败不用管了，重新接口获取
            val temp = SPUtils.get(ApplicationUtils.getApplication(), "GAME_DETAIL_INFO$appId", "GAME_DETAIL_INFO$appId", "") as String
            if (temp.isNotEmpty()) {
                val gameInfoBean = GsonUtil.getDataInfo(temp, GameInfoBean::class.java) as GameInfoBean
                runOnUiThread {
                    // Checked on the UI thread after the read. If the network result already built
                    // the tabs, this cached bean is dropped.
                    if (!mUiInit.get()) {
                        mGameInfo = gameInfoBean
                        mUiInit.set(true)
                        Log.d(TAG, "使用缓存数据")
                        isInformation = mGameInfo.isInformation
                        initTabLayout()
                    }
                }
            }
        }
    }

    private fun saveCacheData(gameInfoBean: GameInfoBean) {
        ThreadManager.getInstance().executeTask {
            //缓存存储失败不用管了，重新接口获取
            val serialize = GsonUtil.toJson(gameInfoBean)
            // Nothing is stored when Gson returns null or an empty string.
            if (serialize != null && serialize.isNotEmpty())
                SPUtils.put(ApplicationUtils.getApplication(), "GAME_DETAIL_INFO${gameInfoBean.id}", "GAME_DETAIL_INFO${gameInfoBean.id}", serialize)
        }
    }

    private fun gio(gameInfoBean: GameInfoBean) {
        val fid = intent.getIntExtra("fid", 0)
        // Tracking is sent only for launches that passed a non-zero "fid". Any exception while
        // building or sending the event is swallowed.
        if (fid == 0) {
            return
        }
        try {
            val jSONObject = JSONObject()
            jSONObject.put("game_name", gameInfoBean.gamename)
            jSONObject.put("game_id", gameInfoBean.id)
            jSONObject.put("zone_ID", fid)
            gameModelInterface.gIOTrace("home_game_click_count", jSONObject)
        } catch (th: Exception) {
        }
    }

    /**
     * The detail tab is always first. A comment tab is added in the host app when commentSwitch is
     * 1, an information tab when isInformation is set, and a forum tab in the host app when
     * forumPlateId is non-zero. Example: host app, commentSwitch 1, not information, forumPlateId
     * 7 gives 详情, 评论, 论坛.
     */
    private fun initTabLayout() {
        //初始化tab
        val fragmentList = ArrayList<Fragment>()
        val titleList = ArrayList<String>()
        //这里封装数据，在每一个fragment都可以使用
        val bundle = Bundle()
        bundle.putInt("appid", appId)
        // One Bundle instance becomes the arguments of every tab fragment, so all of them see the
        // same keys, including "gamename" and "forumPlateId".
        bundle.putSerializable("mGameInfo", mGameInfo)
        gameDetailFragment = GameDetailFragment().apply {
            setCommentNumCallback {
                // The count goes to the comment tab's label, which getTitleView made visible; with
                // no comment tab nothing is shown. A count of 0 leaves the label unchanged.
                if (it != 0 && titleList.contains("评论") && this@GameDetailsActivity::mCommonNavigator.isInitialized) {
                    val simplePagerTitleView = mCommonNavigator.getPagerTitleView(titleList.indexOf("评论")) as CommonPagerTitleView
                    simplePagerTitleView.findViewById<TextView>(R.id.text_view2).text = GameUtils.changeText(it)
                }
            }
        }
        fragmentList.add(gameDetailFragment!!)
        //标题
        titleList.add("详情")
        //添加评论
        bundle.putString("gamename", mGameInfo.gamename)
        if (gameModelInterface.isLdApp()) {
            if (mGameInfo.gameExtInfo?.commentSwitch == 1) {
                fragmentList.add(gameModelInterface.getGameCommentFragment())
                titleList.add("评论")
            }
        }

        var forumTabCount = 0
        // 是否是资讯
        if (mGameInfo.isInformation) {
            fragmentList.add(GameInformationFragment())
            titleList.add("资讯")
            forumTabCount++
        }
        // 有没有论坛模块
        if (gameModelInterface.isLdApp() && mGameInfo.forumPlateId != 0) {
            bundle.putInt("forumPlateId", mGameInfo.forumPlateId)
            fragmentList.add(gameModelInterface.getEmptyFragment())
            titleList.add("论坛")
            forumTabCount++
        }
        // With neither an information nor a forum tab, the strip gets 55dp of side padding.
        if(forumTabCount == 0) {
            magicIndicator?.setPadding(UIUtil.dip2px(this, 55), 0, UIUtil.dip2px(this, 55), UIUtil.dip2px(this, 3))
        }
        vp2?.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount() = fragmentList.size
            // Returns the instances built above rather than new ones.
            override fun createFragment(position: Int): Fragment {
                val fragment = fragmentList[position]
                fragment.arguments = bundle
                return fragment
            }
        }
        // The pager does not save or restore its page state.
        vp2?.isSaveEnabled = false

        mCommonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the strip's width.
        mCommonNavigator.isAdjustMode = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = fragmentList.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                val view = LayoutInflater.from(context).inflate(R.layout.game_lin, null)
                val textView = view.findViewById<TextView>(R.id.text_view)
                textView.text = titleList[index]
                simplePagerTitleView.setContentView(view)
                simplePagerTitleView.setOnPagerTitleChangeListener(mOnPagerTitleChangeListener)
                if (titleList[index] == "评论") {
                    view.findViewById<View>(R.id.text_view2).visibility = View.VISIBLE
                }
                // Posted so the width is measured after layout. It then becomes the content's
                // minimum width.
                simplePagerTitleView.post { view.minimumWidth = simplePagerTitleView.width }
                simplePagerTitleView.setOnClickListener {
                    vp2?.setCurrentItem(index)
                    try {
                        val jSONObject = JSONObject()
                        jSONObject.put("game_name", mGameInfo.gamename)
                        jSONObject.put("game_id", mGameInfo.id)
                        // Tracked with the tab number counted from 1, so the second tab reports 2.
                        jSONObject.put("detailspage_topmenu_name", index + 1)
                        gameModelInterface.gIOTrace("detailspage_topmenu_click_count", jSONObject)
                    } catch (th: Exception) {
                    }
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 15).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 4).toFloat()
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 3).toFloat()
                val setThemeColor = gameModelInterface.setThemeColor()
                // A theme colour of 0 falls back to the built-in C_6ADBFF colour.
                if (setThemeColor != 0) {
                    linePagerIndicator.setColors(setThemeColor)
                } else {
                    linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.C_6ADBFF))
                }
                return linePagerIndicator
            }
        }
        magicIndicator?.setNavigator(mCommonNavigator)
        ViewPagerHelper.bind(magicIndicator, vp2!!)
        vp2!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The first page gets white icons with a dark status bar. Every other page gets
                // grey icons and a light status bar and releases all videos.
                if (position > 0) {
                    backImg?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@GameDetailsActivity, R.color.C999999))
                    moreImg?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@GameDetailsActivity, R.color.D9D9D9))
                    moreImg?.alpha = 1f
                    StatusBarUtil.setLightMode(this@GameDetailsActivity)
                    Jzvd.releaseAllVideos();
                } else {
                    backImg?.imageTintList = ColorStateList.valueOf(Color.WHITE)
                    moreImg?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@GameDetailsActivity, R.color.white))
                    moreImg?.alpha = 0.6f
                    StatusBarUtil.setDarkMode(this@GameDetailsActivity)
                }
                if (vp2!!.adapter != null) {
                    // Posted for every page except the last. With three tabs, positions 0 and 1
                    // send it and position 2 does not.
                    if (position < ((vp2!!.adapter) as FragmentStateAdapter).itemCount - 1) {
                        gameRequester.input(GameIntent.SetEmptyFragmentCanJump(true))
                    }
                }
            }
        })
    }

    /**
     * 数字、文本颜色适配
     */
    private val mOnPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
        // Titles are white on the first tab and dark elsewhere, while the other titles and the
        // comment count are dimmed to match. -0x1 is opaque white.
        override fun onSelected(index: Int, totalCount: Int) {
            val simplePagerTitleView = mCommonNavigator.getPagerTitleView(index) as CommonPagerTitleView
            val textView = simplePagerTitleView.findViewById<TextView>(R.id.text_view)
            if (index == 0) {
                textView.setTextColor(-0x1)
                setOtherTitlesColor(mCommonNavigator, ContextCompat.getColor(this@GameDetailsActivity, R.color.C99FFFFFF), index)
                setCommendNumColor(mCommonNavigator, ContextCompat.getColor(this@GameDetailsActivity, R.color.C99FFFFFF))
            } else {
                textView.setTextColor(ContextCompat.getColor(this@GameDetailsActivity, R.color.C151E2D))
                setOtherTitlesColor(mCommonNavigator, ContextCompat.getColor(this@GameDetailsActivity, R.color.C999999), index)
                setCommendNumColor(mCommonNavigator, ContextCompat.getColor(this@GameDetailsActivity, R.color.C999999))
            }
            // The selected title grows to 20 and onDeselected returns it to 16. Both sizes are in
            // sp.
            textView.textSize = 20f
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            val simplePagerTitleView = mCommonNavigator.getPagerTitleView(index) as CommonPagerTitleView
            val textView = simplePagerTitleView.findViewById<TextView>(R.id.text_view)
            textView.textSize = 16f
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jump(event: JumpPlateEvent) {
        // After 200 ms the second-to-last tab is selected. With 详情, 评论, 资讯, 论坛, that is index 2.
        Handler().postDelayed({
            if (vp2!!.adapter != null) {
                vp2!!.currentItem = vp2!!.adapter!!.itemCount - 2
            }
        }, 200)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCommend(event: GameRefreshCommendEvent) {
        // Forwards the event to the same comment reload used after login.
        refreshCommend()
    }

    /**
     * Tab 评论数颜色适配
     */
    private fun setCommendNumColor(commonNavigator: CommonNavigator, color: Int) {
        // Only the comment tab's count label is visible, because getTitleView shows text_view2
        // only for "评论".
        for (i in 0 until commonNavigator.adapter.count) {
            val simplePagerTitleView = commonNavigator.getPagerTitleView(i) as CommonPagerTitleView
            val mTv2 = simplePagerTitleView.findViewById<TextView>(R.id.text_view2)
            if (mTv2.visibility == View.VISIBLE) {
                mTv2.setTextColor(color)
            }
        }
    }

    /**
     * Tab 文字颜色适配
     */
    private fun setOtherTitlesColor(commonNavigator: CommonNavigator, color: Int, index: Int) {
        // Recolours every title except the selected index, which onSelected colours itself.
        for (i in 0 until commonNavigator.adapter.count) {
            if (i == index) {
                continue
            }
            val simplePagerTitleView = commonNavigator.getPagerTitleView(i) as CommonPagerTitleView
            simplePagerTitleView.findViewById<TextView>(R.id.text_view).setTextColor(color)
        }
    }

    /**
     * An empty page state, used only as the base activity's type argument.
     */
    class GameDetailState : PageState()

    override fun onBackPressed() {
        /**
         * When Jzvd handles the back press, the activity stays open.
         */
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Video playback pauses and resumes along with the activity in onPause and onResume.
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        // Videos, the EventBus subscription and the fragment's targets are released before
        // super.onDestroy.
        Jzvd.releaseAllVideos()
        EventBus.getDefault().unregister(this)
        if (gameModelInterface.isLdApp()) {
            gameModelInterface.showDestroyDialog()
        }

        gameDetailFragment?.destroyCustomTargetList()
        super.onDestroy()
    }

    override fun onResume() {
        // An exception from super.onResume or from resuming the video is printed rather than
        // thrown.
        try {
            super.onResume()
            Jzvd.goOnPlayOnResume()
        } catch (th: Exception) {
            th.printStackTrace()
        }
    }


}
