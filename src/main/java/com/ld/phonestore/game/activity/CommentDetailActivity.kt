/*
 * Shows one game comment with its replies: a header built from the comment passed in the launch
 * intent, and a paged reply list below it. onInitView reads the intent and wires the like buttons
 * and reply entry points. onInitData loads the first page whenever the login LiveData emits;
 * requestData then appends further pages as the user scrolls. The activity keeps the paging cursor
 * (current, pages, lastCommentId) and the parent comment. On destroy, it posts that comment,
 * carrying the replies now loaded and the updated count, to LiveDataBus under
 * "GAME_COMMENT_DETAILS".
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinonex.ld.net.ext.request
import com.ld.commonlib.base.LdBaseActivity
import com.ld.commonlib.manager.MultiStateManager
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.SpacingDecoration
import com.ld.game.adapter.GameCommentAdapter
import com.ld.game.dialog.CommentSortPopup
import com.ld.game.entry.Comment
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.NetworkUtils
import com.ld.game.utils.StringUtils
import com.ld.game.vm.GameDetailViewModel
import com.ld.game.widget.draggrally.ImageViewerHelper
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.ActivityCommentDetailBinding
import com.ld.sdk.account.AccountApiImpl
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import common.ext.applyCorner
import common.ext.applyTextStyle
import common.ext.cornerOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

class CommentDetailActivity : LdBaseActivity<ActivityCommentDetailBinding>() {

    /**
     * Built lazily on first use, which is the showLoading call in onInitView; its reload action
     * refetches page 1.
     */
    private val stateManager by lazy {
        MultiStateManager(mViewBind.stateView, reload = {
            requestData(true, true)
        })
    }
    private val mViewModel: GameDetailViewModel by viewModels()
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()
    /**
     * Becomes the isDesc request flag; showCommentSortPop sets it to true only when the "最新回复"
     * option is picked.
     */
    private var desc = true//最新回复
    /**
     * Holds the next page to request, not the page last shown: requestData resets it to 1 on
     * refresh and increments it after every non-null response.
     */
    private var current = 0//第几页
    private var pages = 0//总页数
    /**
     * Cursor returned by the server with each page and sent back unchanged on the next request.
     */
    private var lastCommentId: Long = 0
    private var comment: Comment? = null
    /**
     * Page number handed in through jump; refreashLike requests this page of the game's comment
     * list to find the parent comment again.
     */
    private var outSizeCurrent = 0

    override fun onInitView(savedInstanceState: Bundle?) {

        mViewBind.tvTitle.applyTextStyle()
        mViewBind.imageBack.setOnClickListener { finish() }
        stateManager.showLoading()
        mViewModel.gameId = intent.getIntExtra(KEY_GAME_ID, 0)
        mViewModel.gameName = intent.getStringExtra(KEY_GAME_NAME) ?: ""
        // The !! holds when started through jump, which returns early if comment is null.
        val comment: Comment = intent.getParcelableExtra(KEY_COMMENT)!!
        outSizeCurrent = intent.getIntExtra(KEY_CURRENT, 0)
        updateComment(comment.subCommentNum)
        updateLike(comment)
        this.comment = comment
        // Pull-to-refresh is off; only load-more paging and explicit reloads fetch replies.
        mViewBind.smartRefreshLayout.setEnableRefresh(false)
        mViewBind.smartRefreshLayout.setOnLoadMoreListener {
            requestData()
        }
        mViewBind.rv.addItemDecoration(
            SpacingDecoration(
                0, UIUtil.dip2px(this, 16), false
            )
        )
        mViewBind.rv.layoutManager = LinearLayoutManager(this)
        mViewBind.rv.adapter = GameCommentAdapter(
            mViewModel.gameId,
            mViewModel.gameName ?: "",
            paddingHorizontal = 16,
            isSub = true
        ).also {
            // The parent comment appears as the adapter's header view, so it scrolls together with
            // the replies.
            it.addHeaderView(getHeaderView(this, comment))
            it.addChildClickViewIds(
                R.id.imageLike,
                R.id.llComment
            )
            // Only the like icon and the reply area of a reply row are click targets, as
            // registered just above.
            it.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position] as Comment
                if (view.id == R.id.imageLike) {
                    if (NetworkUtils.isConnected()) {
                        if (gameModelInterface.isLogin(
                            )
                        ) {
                            // Optimistic toggle: the count changes locally before the server call,
                            // e.g. like=false, likesNum=5 becomes like=true, likesNum=6. The
                            // server result is not checked here.
                            val isLike = !item.like
                            item.like = isLike
                            if (item.like) {
                                item.likesNum = item.likesNum + 1
                            } else {
                                item.likesNum = item.likesNum - 1
                            }
                            // Redraws every row, including the header, rather than just the one
                            // that changed.
                            adapter.notifyDataSetChanged()
                            val map = LinkedHashMap<String, Any?>()
                            map["commentId"] = item.commentId
                            map["gameId"] = mViewModel.gameId
                            map["like"] = isLike
                            map["token"] = gameModelInterface.getCurSession()?.sign
                            map["uid"] = gameModelInterface.getCurSession()?.sessionId
                            mViewModel.like(map)
                        } else {
                            // Without a login, the user is sent to the phone login page and no
                            // local state changes.
                            ApplicationUtils.getGameModelInterface().jumpPhoneLoginPage(
                                this
                            )
                        }
                    } else {
                        ToastUtils.showToastShortGravity(getString(R.string.network_not_good))
                    }
                } else if (view.id == R.id.llComment) {
                    try {
                        // Replies to a reply: the parent's commentId is the primary id, and the
                        // tapped reply's commentId and uid are the target. When the reply is done,
                        // page 1 reloads.
                        gameModelInterface.onComment(
                            this,
                            "回复" + item.userName,
                            false,
                            mViewModel.gameId,
                            (it as GameCommentAdapter).gameName,
                            comment.commentId,
                            item.commentId,
                            item.uid,
                        ) {
                            requestData(true, false)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }

        // Replies to the parent comment itself, so the parent's commentId is passed as both
        // primary id and target id.
        mViewBind.tvComment.setOnClickListener {
            try {
                gameModelInterface.onComment(
                    this,
                    "写下你的想法...",
                    false,
                    mViewModel.gameId,
                    mViewModel.gameName ?: "",
                    comment.commentId,
                    comment.commentId,
                    comment.uid,
                ) {
                    requestData(true, false)
                }
            } catch (e: Exception) {
                // Exceptions from onComment are only logged, so a failed dialog leaves the screen
                // as it was.
                e.printStackTrace()
            }
        }
        // Same optimistic like toggle as in the reply rows, applied to the header comment;
        // updateLike redraws the header's count and icon.
        mViewBind.imageLike.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                if (gameModelInterface.isLogin(
                    )
                ) {
                    val isLike = !comment.like
                    comment.like = isLike
                    if (comment.like) {
                        comment.likesNum = comment.likesNum + 1
                    } else {
                        comment.likesNum = comment.likesNum - 1
                    }
                    updateLike(comment)
                    val map = LinkedHashMap<String, Any?>()
                    map["commentId"] = comment.commentId
                    map["gameId"] = mViewModel.gameId
                    map["like"] = isLike
                    map["token"] = gameModelInterface.getCurSession()?.sign
                    map["uid"] = gameModelInterface.getCurSession()?.sessionId
                    mViewModel.like(map)
                } else {
                    ApplicationUtils.getGameModelInterface().jumpPhoneLoginPage(
                        this
                    )
                }
            } else {
                ToastUtils.showToastShortGravity(getString(R.string.network_not_good))
            }
        }
    }

    override fun onInitData() {
        // Each login-state emission reloads page 1 of the replies and re-reads the parent's like
        // state, so both show the current account's view.
        this.gameModelInterface.getLoginLiveData()?.observe(this) {
            requestData(true, true)
            refreashLike()
        }
    }

    /**
     * refresh or changeDesc starts again from page 1 and clears the no-more-data flag. With
     * neither set, the request uses the current value of current, as on load-more.
     */
    fun requestData(refresh: Boolean = false, changeDesc: Boolean = false) {
        if (refresh || changeDesc) {
            current = 1
            mViewBind.smartRefreshLayout.setNoMoreData(false)
        }
        val adapter: GameCommentAdapter =
            mViewBind.rv.adapter as GameCommentAdapter
        val map = LinkedHashMap<String, Any?>()
        map["current"] = current
        map["gameId"] = mViewModel.gameId
        // Page size is fixed at 20 replies per request.
        map["pageSize"] = 20
        map["isDesc"] = desc
        map["lastCommentId"] = lastCommentId
        map["primaryCommentId"] = comment?.commentId
        // Login is checked through AccountApiImpl, but the token and uid come from
        // gameModelInterface's session; both values may be null.
        if (AccountApiImpl.getInstance().isLogin()) {
            map["token"] = gameModelInterface.getCurSession()?.sign
            map["uid"] = gameModelInterface.getCurSession()?.sessionId
        }
        request(mViewModel.getSubComment(map)
            .onEach { bean ->
                mViewBind.smartRefreshLayout.setEnableLoadMore(true)
                bean?.apply {
                    this@CommentDetailActivity.pages = bean.pages
                    this@CommentDetailActivity.lastCommentId = bean.lastCommentId
                    // Moves to the next page after a response. For example, with pages=3 and page
                    // 3 just loaded, current becomes 4, which is greater than 3, so the
                    // no-more-data state is shown.
                    this@CommentDetailActivity.current++;
                    // A refresh, a sort change or an empty list replaces the data; otherwise the
                    // page is appended.
                    if (refresh || changeDesc || adapter.data.isEmpty()) {
                        adapter.setNewInstance(bean.comments)
                    } else {
                        adapter.addData(bean.comments)
                    }
                    if (this@CommentDetailActivity.current > this@CommentDetailActivity.pages) {
                        mViewBind.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        mViewBind.smartRefreshLayout.finishLoadMore()
                    }
                    // The displayed reply count comes from the server total, not from the number
                    // of rows loaded.
                    updateComment(bean.total)
                }
                // Runs even when bean is null: an empty list gets a single footer (added only if
                // none exists yet) and load-more is turned off.
                if (adapter.data.isEmpty()) {
                    if (adapter.footerLayoutCount == 0) adapter.addFooterView(
                        getFootView(this)
                    )
                    mViewBind.smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    adapter.removeAllFooterView()
                }
                stateManager.showContent()
            }.catch {
                mViewBind.smartRefreshLayout.setEnableLoadMore(true)
                mViewBind.smartRefreshLayout.finishLoadMore(false)
                if (adapter.data.isEmpty()) {
                    if (adapter.footerLayoutCount == 0) adapter.addFooterView(
                        getFootView(this@CommentDetailActivity)
                    )
                    mViewBind.smartRefreshLayout.setEnableLoadMore(false)
                } else {
                    adapter.removeAllFooterView()
                }
                stateManager.showContent()
            }, lifecycleScope)
    }

    /**
     * Draws only the header's like count, icon and color from the given comment; reply rows are
     * redrawn by the adapter.
     */
    private fun updateLike(comment: Comment) {
        mViewBind.tvLike.text = comment.likesNum.toString()
        if (comment.like) {
            mViewBind.imageLike.setImageResource(R.drawable.svg_like_select)
            mViewBind.tvLike.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.C_18C2F0
                )
            )
        } else {
            mViewBind.imageLike.setImageResource(R.drawable.svg_like)
            mViewBind.tvLike.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.C_292A2E_50per
                )
            )
        }
    }

    /**
     * Fetches page outSizeCurrent (30 per page, with sub-comments included) of the game's
     * top-level comments and looks for the one with the same commentId. If it is found, its like
     * flag and count are copied into the held comment and the header is redrawn. If it is not
     * found, or the request fails, nothing changes.
     */
    private fun refreashLike() {
        val map = LinkedHashMap<String, Any?>()
        map["current"] = outSizeCurrent
        map["gameId"] = mViewModel.gameId
        map["pageSize"] = 30
        map["showSubComment"] = true
        if (AccountApiImpl.getInstance().isLogin()) {
            map["token"] = AccountApiImpl.getInstance().getSign()
            map["uid"] = AccountApiImpl.getInstance()?.getCurSession()?.sessionId
        }
        request(mViewModel.getGameComment(map)
            .onEach { bean ->
                var comment: Comment? = null
                bean?.comments?.apply {
                    for (item in this) {
                        if (item.commentId == this@CommentDetailActivity.comment?.commentId) {
                            comment = item
                            break
                        }
                    }
                }
                comment?.apply {
                    // The local comment found in the loop above, not the activity field.
                    updateLike(comment!!)
                    this@CommentDetailActivity.comment?.like = this.like
                    this@CommentDetailActivity.comment?.likesNum = this.likesNum
                }
            }.catch {
            }, lifecycleScope)
    }

    private fun updateComment(num: Int) {
        mViewBind.tvCommentNum.text = num.toString()
    }

    /**
     * Opens the sort popup anchored to view. Picking a different label updates the caller's text
     * through callback, sets desc, and reloads page 1. Picking the label already shown does
     * nothing.
     */
    private fun showCommentSortPop(
        view: View,
        commentSort: String,
        callback: ((String) -> Unit)? = null
    ) {
        val pop = CommentSortPopup(
            this,
            commentSort,
            object : CommentSortPopup.SelectCallbackListener {
                override fun select(selectText: String) {
                    if (commentSort != selectText) {
                        callback?.invoke(selectText)
                        desc = selectText == "最新回复"
                        requestData(true, true)
                    }
                }
            })
        // Every XPopupCallback method is empty, and onBackPressed returns false.
        XPopup.Builder(this)
            .hasShadowBg(false)
            .isLightStatusBar(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow(popupView: BasePopupView?) {
                }

                override fun onDismiss(popupView: BasePopupView?) {
                }

                override fun beforeShow(popupView: BasePopupView?) {
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                }

                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }

                override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
                }

                override fun onDrag(
                    popupView: BasePopupView?,
                    value: Int,
                    percent: Float,
                    upOrLeft: Boolean
                ) {
                }

                override fun onClickOutside(popupView: BasePopupView?) {
                }

                override fun onCreated(popupView: BasePopupView?) {
                }
            })
            .offsetX(UIUtil.dip2px(this, 20))
            .offsetY(UIUtil.dip2px(this, -16))
            .atView(view)
            .asCustom(pop)
            .show()
    }

    /**
     * Inflated with no parent, so it is added as a footer of the adapter.
     */
    private fun getFootView(context: Context): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.game_item_item_comment_foot, null, false)
    }

    /**
     * Fills the header from the comment; a null comment leaves the inflated layout unfilled, apart
     * from the all-replies title style and the sort click.
     */
    private fun getHeaderView(context: Context, comment: Comment?): View {
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.game_item_item_comment_header, null, false)
        comment?.apply {
            GlideUtils.displayRiOvalImage(
                userAvatar,
                contentView.findViewById<ImageView>(R.id.imageHead)
            )
            contentView.findViewById<TextView>(R.id.tvName).text = userName
            contentView.findViewById<View>(R.id.tvOfficial).visibility = if (official) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The secondary line joins the parts that exist. For example, createTime "T", an empty
            // ipLocation and source 2 give "T · " followed by the origin label. Only that label is
            // colored C_FFA224, because the span starts after the separator.
            val spannableStringBuilder = SpannableStringBuilder()
            if (createTime.isNotEmpty()) spannableStringBuilder.append(createTime)
            if (ipLocation.isNotEmpty()) spannableStringBuilder.append(" · IP: $ipLocation")
            if (source == 2) {
                spannableStringBuilder.append(" · ")
                val start = spannableStringBuilder.length
                spannableStringBuilder.append("来自星云模拟器")
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_FFA224)),
                    start, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (source == 5) {
                spannableStringBuilder.append(" · ")
                val start = spannableStringBuilder.length
                spannableStringBuilder.append("来自星云圈PC")
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_FFA224)),
                    start, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            contentView.findViewById<TextView>(R.id.tvSec).text = spannableStringBuilder
            val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
            if (StringUtils.isNotEmpty(content)) {
                tvContent.visibility = View.VISIBLE
                tvContent.text = content
            } else {
                tvContent.visibility = View.GONE
            }
            val imageContent = contentView.findViewById<ImageView>(R.id.imageContent)
            // Only the first image is shown, with 8dp rounded corners; tapping it opens the image
            // viewer on that same URL.
            if (images.isNotEmpty()) {
                imageContent.applyCorner(cornerOf(UIUtil.dip2px(context, 8)))
                imageContent.visibility = View.VISIBLE
                GlideUtils.displayBigImage(images[0], imageContent, 0)
                imageContent.setOnClickListener {
                    ImageViewerHelper.showSimpleImage(
                        context,
                        images[0],
                        "",
                        imageContent,
                        false
                    )
                }
            } else {
                imageContent.visibility = View.GONE
            }
        }
        contentView.findViewById<TextView>(R.id.tvAll).applyTextStyle()
        // The sort control is looked up through the activity, not contentView, so it is found only
        // once the header has been added to the list. Its current text is passed as the selected
        // sort, and the label is replaced with the picked option.
        contentView.findViewById<View>(R.id.llSort).setOnClickListener {
            val view = findViewById<TextView>(R.id.tvSort)
            showCommentSortPop(it, view.text.toString()) {
                view.text = it
            }
        }

        return contentView
    }

    //更新详情数据给comment
    private fun refreshCommentDetail() {
        // Copies the loaded replies and the displayed count into the held comment, then posts it
        // on the bus.
        val adapter = mViewBind.rv.adapter as GameCommentAdapter
        comment?.apply {
            try {
                // In ascending mode (desc false), adapter.data is reversed in place before it is
                // assigned.
                this.subComments = if (desc) {
                    adapter.data
                } else {
                    adapter.data.reverse()
                    adapter.data
                }
                // The count is parsed from the TextView text; if parsing throws, the exception is
                // swallowed after subComments has already been set, and the post below still
                // happens.
                subCommentNum = mViewBind.tvCommentNum.text.toString().toInt()
            } catch (_: Exception) {
            }
            common.base.LiveDataBus.getInstance().with<Comment>("GAME_COMMENT_DETAILS").postValue(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, while the adapter and the text views are still readable.
        refreshCommentDetail()
    }

    companion object {
        const val SIZE = 20
        private const val KEY_GAME_NAME = "key_game_name"
        private const val KEY_GAME_ID = "key_game_id"
        private const val KEY_COMMENT = "key_comment"
        private const val KEY_CURRENT = "key_current"

        fun jump(context: Context?, gameId: Int, gameName: String, comment: Comment?, current: Int) {
            // Does nothing unless there is a context, a non-null comment and a nonzero gameId;
            // this is what lets onInitView treat the comment extra as non-null.
            if (gameId == 0 || comment == null || context == null) return
            val intent = Intent(context, CommentDetailActivity::class.java)
            intent.putExtra(KEY_GAME_ID, gameId)
            intent.putExtra(KEY_GAME_NAME, gameName)
            intent.putExtra(KEY_COMMENT, comment)
            intent.putExtra(KEY_CURRENT, current)
            context.startActivity(intent)
        }
    }
}
