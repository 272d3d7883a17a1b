/*
 * Shows one game's detail screen as swipeable tabs, with the tab list built up over time from
 * view-model data. The single title list drives both the ViewPager2 adapter and the indicator
 * adapter, so each insert is followed by a refresh of both. Observers on the view model add the
 * comment and dynamic tabs, update the comment count, select pages and fill the top game panel,
 * while a bus channel merges comment edits made elsewhere back into the list. EventBus scroll
 * events slide the top panel in or out, and the lifecycle overrides pause, resume and release the
 * shared video player.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.gamemodel.jzvd.Jzvd
import com.ld.commonlib.base.LdBaseActivity
import com.ld.commonlib.utils.UIUtil
import com.ld.game.bean.ScrollBean
import com.ld.game.entry.Comment
import com.ld.game.fragment.GameCommentFragmentV2
import com.ld.game.fragment.GameDetailFragmentV2
import com.ld.game.fragment.GameDynamicFragment
import com.ld.game.utils.ApplicationUtils
import com.ld.game.vm.GameDetailViewModel
import com.ld.game.widget.CenteredSizeSpan
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.ActivityGameDetailBinding
import common.base.LiveDataBus
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.TextSizePagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GameDetailActivityV2 : LdBaseActivity<ActivityGameDetailBinding>() {

    private val mViewModel: GameDetailViewModel by viewModels()

    override fun onInitView(savedInstanceState: Bundle?) {
        // Registration pairs with the unregister in onDestroy; onEvent only receives ScrollBean
        // posts while registered.
        EventBus.getDefault().register(this)
        intent?.let {
            // A missing extra leaves the id at 0. The elvis branch only runs when the Activity has
            // no intent, because the assignment lambda yields Unit rather than null.
            mViewModel.gameId = intent.getIntExtra(KEY_GAME_ID, 0)
        } ?: let {
            finish()
        }
        mViewBind.imageBack.setOnClickListener {
            finish()
        }
        mViewBind.imageMore.setOnClickListener {
            // Sharing waits until the view model reports its request is done, so the dialog never
            // opens with empty name, description or image fields.
            if (mViewModel.alreadyRequest) {
                ApplicationUtils.getGameModelInterface().showShareDialog(
                    this,
                    mViewModel.appContentDesc,
                    mViewModel.gameName,
                    mViewModel.gameId.toString(),
                    mViewModel.gameSltUrl,
                    true
                )
            }
        }

        (mViewBind.llTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Pushes the title row below the status bar, which suggests the layout draws under it.
            topMargin = mViewModel.statusBarHeight
        }

        // Starts with only the details tab. The observers below insert "动态" at index 1 and append
        // "评论", so the list ends up with one, two or three titles.
        val mDataList = mutableListOf(
            "详情"
        )
        (mViewBind.viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(3)
        mViewBind.viewPager.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return mDataList.size
                }

                override fun getItemId(position: Int): Long {
                    // Ids come from the title text rather than the position. When "动态" is inserted
                    // at index 1, the comment page moves to position 2 but keeps its id, so
                    // FragmentStateAdapter reuses its fragment instead of rebuilding it.
                    return mDataList[position].hashCode().toLong()
                }

                override fun containsItem(itemId: Long): Boolean {
                    // Must agree with getItemId, or the adapter would drop or keep stale fragments
                    // after notifyDataSetChanged.
                    return mDataList.any { it.hashCode().toLong() == itemId }
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> {
                            GameDetailFragmentV2()
                        }
                        1 -> {
                            // With two tabs, position 1 is either the dynamic or the comment page,
                            // decided by the current haveDynamic value; null counts as 0.
                            if ((mViewModel.haveDynamic.value ?: 0) > 0) {
                                GameDynamicFragment()
                            } else {
                                GameCommentFragmentV2()
                            }
                        }
                        2 -> {
                            GameCommentFragmentV2()
                        }
                        else ->
                        ApplicationUtils.getGameModelInterface().getEmptyFragment()
                    }
                }
            }
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
                val simplePagerTitleView = TextSizePagerTitleView(context)
                // The selected title is drawn at 18 and bold, the others at 16 and regular.
                simplePagerTitleView.selectedTextSize = 18
                simplePagerTitleView.normalTextSize = 16
                simplePagerTitleView.isSelectedBold = true
                simplePagerTitleView.isNormalBold = false
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(this@GameDetailActivityV2, R.color.C_292A2E)
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(this@GameDetailActivityV2, R.color.C_292A2E_50per)
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.setPadding(0, 0, 0, 0)
                val linearLp =
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.MATCH_PARENT
                    )
                linearLp.marginStart = UIUtil.dip2px(context, 16)
                simplePagerTitleView.layoutParams = linearLp

                simplePagerTitleView.setOnClickListener {
                    // Clicks are ignored until the first request finishes, so tab switching and
                    // its report never run without a game name.
                    if (mViewModel.alreadyRequest) {
                        mViewBind.viewPager.currentItem = index
                        val map = mutableMapOf<String, Any>()
                        map["game_id"] = mViewModel.gameId
                        map["game_name"] = mViewModel.gameName
                        // Report codes are 1 for details, 2 for comments and 3 for dynamic. Index
                        // 2 only exists with three tabs, where it is comments. At index 1 the code
                        // is 3 when there are three tabs; with two tabs it depends on haveDynamic.
                        when (index) {
                            0 -> {
                                map["detailspage_topmenu_name"] = 1
                            }
                            2 -> {
                                map["detailspage_topmenu_name"] = 2
                            }
                            else -> {
                                if (mDataList.size == 3) {
                                    map["detailspage_topmenu_name"] = 3
                                } else {
                                    if ((mViewModel.haveDynamic.value ?: 0) > 0) {
                                        map["detailspage_topmenu_name"] = 3
                                    } else {
                                        map["detailspage_topmenu_name"] = 2
                                    }
                                }
                            }
                        }
                        GameHelper.gioReport("detailspage_topmenu_click_count", map)
                    }
                }
                // Only the first title starts out in the selected style, matching the initial page
                // 0 before any selection callback restyles the titles.
                if (index == 0) {
                    simplePagerTitleView.typeface = Typeface.DEFAULT_BOLD
                    simplePagerTitleView.textSize = 18f
                } else {
                    simplePagerTitleView.typeface = Typeface.DEFAULT
                    simplePagerTitleView.textSize = 16f
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator? {
                return null
            }
        }

        mViewBind.magicIndicator.navigator = commonNavigator
        // Keeps the indicator's selected title in step with the pager's current page and swipes.
        ViewPagerHelper.bind(mViewBind.magicIndicator, mViewBind.viewPager)

        mViewBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var previousPosition = -1

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Leaving the details page stops any playing video, since the player is only used
                // on page 0.
                if (position > 0) {
                    Jzvd.releaseAllVideos()
                }
                // Skips repeat callbacks for the same page, so each page view is reported once per
                // change of page.
                if (previousPosition == position) return
                previousPosition = position
                when (position) {
                    1 -> {
                        if ((mViewModel.haveDynamic.value ?: 0) > 0) {
                            val map = mutableMapOf<String, Any>()
                            map["game_id"] = mViewModel.gameId
                            map["game_name"] = mViewModel.gameName
                            GameHelper.gioReport("detailspage_dynamic_pageview_count", map)
                        } else {
                            val map = mutableMapOf<String, Any>()
                            map["game_id"] = mViewModel.gameId
                            map["game_name"] = mViewModel.gameName
                            GameHelper.gioReport("detailspage_comment_pageview_count", map)
                        }

                    }
                    2 -> {
                        val map = mutableMapOf<String, Any>()
                        map["game_id"] = mViewModel.gameId
                        map["game_name"] = mViewModel.gameName
                        GameHelper.gioReport("detailspage_comment_pageview_count", map)
                    }
                }
            }
        })
        mViewModel.commentLiveData.observe(this, Observer {

            // The comment tab is added once, on the first comment result, however many results
            // arrive later.
            if (!mDataList.contains("评论")) {
                mDataList.add("评论")
                try {
                    // Both adapters read mDataList, so both are refreshed. Any exception from
                    // either refresh is swallowed, leaving the tab list as already changed.
                    mViewBind.viewPager.adapter!!.notifyDataSetChanged()
                    mViewBind.magicIndicator.navigator.notifyDataSetChanged()
                } catch (e: Exception) {
                }
            }
            // A total of 0 leaves the plain "评论" title without a count.
            if (it.total != 0) {
                updateCommentText(it.total)
            }
        })
        mViewModel.haveDynamic.observe(this, Observer {
            // Inserting at index 1 places the dynamic tab between details and comments.
            if (it > 0 && !mDataList.contains("动态")) {
                mDataList.add(1, "动态")
                try {
                    mViewBind.viewPager.adapter!!.notifyDataSetChanged()
                    mViewBind.magicIndicator.navigator.notifyDataSetChanged()
                    // Refreshing the navigator rebuilds its title views, which drops any count
                    // span already set. The count is applied again at its new index 2, but only
                    // when the comment tab is already present with a non-zero total.
                    val total = mViewModel.commentLiveData.value?.total
                    if (mDataList.contains("评论") && total != null && total != 0) {
                        updateCommentText(total)
                    }
                } catch (e: Exception) {
                }
            }
        })
        mViewModel.pageLiveData.observe(this, Observer {
            // Lets the view model switch pages, for example from inside a fragment.
            mViewBind.viewPager.currentItem = it
        })

        LiveDataBus.getInstance().with<Any?>("GAME_COMMENT_DETAILS").observe(this) { bean ->
            if (bean is Comment) {
                var position = -1
                // Finds the first comment whose id matches. The return@forEachIndexed only ends
                // that one step, so the position == -1 check is what stops later matches from
                // overwriting it.
                mViewModel.allComments.forEachIndexed { index, comment ->
                    if (position == -1 && comment.commentId == bean.commentId) {
                        position = index
                        return@forEachIndexed
                    }
                }
                if (position != -1) {
                    // Copies the changed fields into the existing object instead of replacing it,
                    // so the list keeps the same instance.
                    mViewModel.allComments[position].let {
                        it.like = bean.like
                        it.likesNum = bean.likesNum
                        it.officialReply = bean.officialReply
                        it.subCommentNum = bean.subCommentNum
                        it.subComments = bean.subComments
                        it.top = bean.top
                        mViewModel.refreashComment()
                        // Clearing the channel stops a later observer from receiving the same edit
                        // again. The null then fails the Comment check and is ignored.
                        LiveDataBus.getInstance().with<Any?>("GAME_COMMENT_DETAILS").postValue(null)
                    }
                }
            }
        }

        mViewModel.gameInfoV2LiveData.observe(this) {
            // The third argument, 2, is passed through to the panel unchanged.
            mViewBind.topView.gamePanel.setData(
                this@GameDetailActivityV2,
                it,
                2
            )
        }
    }

    private fun showTopView() {
        // The views are made visible before their animations start, so the slide-in can be seen.
        mViewBind.topView.layout_2.visibility = View.VISIBLE
        mViewBind.bgView.visibility = View.VISIBLE

        mViewBind.topView.gamePanel.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.slide_down_in
            )
        )
        mViewBind.topView.layout_2.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_down_in_alpha)
        )
        mViewBind.bgView.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_down_in_alpha)
        )
    }

    private fun hideTopView() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_out)
        // The views are hidden only when the panel's slide-out ends, so they stay visible while it
        // animates. All three animations start together.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                mViewBind.topView.layout_2.visibility = View.GONE
                mViewBind.bgView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mViewBind.topView.gamePanel.startAnimation(animation)
        mViewBind.topView.layout_2.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_up_out_alpha)
        )
        mViewBind.bgView.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_up_out_alpha)
        )
    }

    override fun onBackPressed() {
        // Lets the player consume the back press first when it handles it, before the Activity is
        // closed.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        // Pauses playback together with the Activity; onResume restarts it.
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy tears the views down.
        Jzvd.releaseAllVideos()
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(entity: ScrollBean) {
        // An up event hides the top panel; any other scroll event shows it again.
        if (entity.upEvent) {
            hideTopView()
        } else {
            showTopView()
        }
    }

    override fun onResume() {
        // An exception thrown by super.onResume or by the player is printed and swallowed instead
        // of crashing the screen.
        try {
            super.onResume()
            Jzvd.goOnPlayOnResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun updateCommentText(num: Int) {
        val navigator = mViewBind.magicIndicator.navigator as CommonNavigator
        // With three tabs the comment tab follows the dynamic tab
        val idx =
            if (navigator.adapter.count == 3)
                2
            else 1
        // If the title view at that index is not a TextSizePagerTitleView, the text is left
        // unchanged.
        val pagerTitleView = navigator.getPagerTitleView(idx) as? TextSizePagerTitleView
        val template = SpannableStringBuilder()
        template.append("评论")
        // The span starts after the label. For num 12 the text is "评论 12 ", and needUpdateStart is
        // 2, so only " 12 " is drawn at size 14.
        val needUpdateStart = template.length
        template.append(" $num ")
        template.setSpan(
            CenteredSizeSpan(
                14,
                this
            ),
            needUpdateStart,
            template.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        pagerTitleView?.text = template
    }

    companion object {
        const val KEY_GAME_ID = "gameId"
        const val KEY_FID = "fid"
        const val KEY_AUTO_DOWNLOAD = "auto_download"
        const val KEY_NEED_DOWNLOAD = "needDownLoad"
        const val KEY_AUTO_DOWNLOAD_URL = "auto_download_url"

        const val FID_STRATEGY = "86"

        const val FID_NEWS = "210"
        const val OfficialChannel = 101

        var isAlreadyShowTips2: Int = 0
        fun jump(context: Context?, gameId: Int) {
            // An id of 0 is never opened, the same value onInitView gets when the extra is
            // missing. A null context also starts nothing, because of the safe call below.
            if (gameId == 0) {
                return
            }
            val intent = Intent(context, GameDetailActivityV2::class.java)
            intent.putExtra(KEY_GAME_ID, gameId)
            context?.startActivity(
                intent
            )
        }
    }
}
