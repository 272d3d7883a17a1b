/*
 * Renders the comment card on the game detail page: a "game" or "app" title, the comment total and
 * a nested list of comments. A new comment adapter is built on every bind and fed the comments
 * held by the ModelBean. Clicks on the card post page and dialog requests to a GameDetailViewModel
 * shared through the given ViewModelStoreOwner. A like tap changes the Comment in place and sends
 * a request through that same view model. Its commentLikeLiveData then redraws the list. The
 * nested RecyclerView remembers its decorations and observer through its own state, so rebinding a
 * reused view adds neither twice.
 */
package com.ld.game.fragment.gamedetail.provider

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.SpacingDecoration
import com.ld.game.adapter.GameCommentAdapter
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.entry.Comment
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.NetworkUtils
import com.ld.game.vm.GameDetailViewModel
import com.ld.gamemodel.R
import common.ext.ShapeExt
import common.ext.setBold

/**
 * The store owner scopes the shared GameDetailViewModel, the lifecycle owner bounds the like
 * observer, and gameId is sent with every like request.
 */
class GameCommentProvider(
    private val viewModelStoreOwner: ViewModelStoreOwner,//跟随谁的生命周期 activity/fragment
    private val lifecycleOwner: LifecycleOwner,
    val gameId: Int
) : BaseExposeClickItemProvider<MultiItemEntity>() {
    private val gameModelInterface = ApplicationUtils.getGameModelInterface()
    /**
     * The multi-type adapter uses this key to route items to this provider; the sibling providers
     * use 1005 and 1011.
     */
    override val itemViewType: Int get() = 1000

    override val layoutId: Int get() = R.layout.game_item_comment

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Any other item type leaves the reused view exactly as it was last bound.
        if (item !is ModelBean) {
            return
        }
        val data = item
        // For the same owner ViewModelProvider returns the same instance on each bind, so these
        // clicks reach whoever observes this view model for that owner.
        val gameDetailViewModel =
            ViewModelProvider(viewModelStoreOwner).get(GameDetailViewModel::class.java)
        // Each bind builds a new adapter, so the child-click listener below belongs only to the
        // list bound now.
        val adapter = GameCommentAdapter(
            data.gameId,
            data.gameName,
            3
        )

        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        val tvCommentNum = helper.getView<TextView>(R.id.tvCommentNum)
        tvTitle.setBold()
        val gameType = if (data.isGame) "游戏" else "应用"
        tvTitle.text = "${gameType}评论"
        tvCommentNum.text = "共${data.gameCommentBean?.total}条"

        val recyclerView = helper.getView<RecyclerView>(R.id.rv)
        // 视图会被复用，装饰只添加一次
        if (recyclerView.itemDecorationCount == 0) {
            // Adds a 12dp spacing decoration and a divider drawn with divider2; the !! throws if
            // that drawable cannot be loaded.
            recyclerView.addItemDecoration(SpacingDecoration(0, UIUtil.dip2px(context, 12)))
            val itemDecoration = DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
            itemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.divider2
                )!!
            )
            recyclerView.addItemDecoration(itemDecoration)
        }
        // With no item animator, the notifyDataSetChanged after a like redraws rows without change
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // toMutableList copies the list but not the Comment objects, so like toggles change the
        // comments held in the ModelBean and still show after a rebind.
        adapter.setNewInstance(data.gameCommentBean?.comments?.toMutableList())

        val tvGoComment = helper.getView<View>(R.id.tvGoComment)
        ShapeExt.setRoundCorner(tvGoComment, UIUtil.dip2px(tvGoComment.context, 10))
        // Posts page 2 and also asks for the comment input; the "more" row below only switches the
        // page.
        tvGoComment.setOnClickListener {
            gameDetailViewModel.pageLiveData.postValue(2)
            gameDetailViewModel.showCommentLiveData.postValue(true)
        }
        helper.getView<View>(R.id.llCommentMore).setOnClickListener {
            gameDetailViewModel.pageLiveData.postValue(2)
        }
        helper.getView<TextView>(R.id.tvCommentMore).setBold()
        adapter.addChildClickViewIds(R.id.imageLike)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.imageLike -> {
                    // Offline taps only show a toast, and taps while logged out only open the
                    // login page; in both cases the like state stays unchanged.
                    if (NetworkUtils.isConnected()) {
                        if (!gameModelInterface.isLogin()) {
                            ApplicationUtils.getGameModelInterface().jumpPhoneLoginPage(context)

                        } else {
                            val comment = adapter.data[position] as Comment
                            //是否点赞
                            val boolean = !comment.like
                            comment.like = boolean
                            if (boolean) {
                                comment.likesNum++
                            } else {
                                comment.likesNum--
                            }
                            val map = mutableMapOf<String, Any?>()
                            map["commentId"] = comment.commentId
                            map["gameId"] = gameId
                            map["like"] = boolean
                            // Token and uid come from the current session and are null when there
                            // is none.
                            map["token"] = gameModelInterface.getCurSession()?.sign
                            map["uid"] = gameModelInterface.getCurSession()?.sessionId
                            // Rows are not redrawn here; they refresh only when
                            // commentLikeLiveData emits to the observer below.
                            gameDetailViewModel.like(map)
                        }
                    } else {
                        ToastUtils.showToastShortGravity(context.getString(R.string.network_not_good))
                    }
                }
            }

        }
        // Each list view adds one observer for the owner's lifecycle. Any like result refreshes
        // the adapter that list currently shows.
        if (recyclerView.getTag(R.id.rv) == null) {
            // The tag stored under R.id.rv marks this RecyclerView instance as already observed.
            recyclerView.setTag(R.id.rv, true)
            gameDetailViewModel.commentLikeLiveData.observe(lifecycleOwner) {
                //刷新数据
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
