/*
 * Compound LinearLayout that lists a game's comments and sends user actions on them to a
 * GameDetailPresenter. It inflates view_comment, binds a CommentAdapter1 to the list, and handles
 * thumb-up, reply and delete-or-report on top-level comments, plus delete or reply on nested
 * replies. attachPresenter must run before the first thumb-up click, because that path
 * dereferences the presenter with !!. The presenter's results come back through setData, addReply
 * and removeComment, which edit the adapter's data in place by position. Reply dialogs also post a
 * delayed message that toggles the soft keyboard.
 */
package com.ld.recommend.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.projectcore.base.view.BaseActivity
import com.ld.projectcore.bean.CommentRsp
import com.ld.projectcore.commonui.CommentAdapter1
import com.ld.projectcore.commonui.CommentItemAdapter
import com.ld.projectcore.login.UserSession
import com.ld.projectcore.utils.ToastUtils
import com.ld.projectcore.view.AboutCommentDialog
import com.ld.projectcore.view.CommentDialog
import com.ld.recommend.R
import com.ld.recommend.presenter.GameDetailPresenter
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.ld.sdk.account.AccountApiImpl

class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private var recyclerView: RecyclerView? = null
    private var commentAdapter: CommentAdapter1? = null
    private var presenter: GameDetailPresenter? = null
    private var mContext: Context? = null
    private var mAccountApi: AccountApiImpl? = null
    private var commentNumView: TextView? = null
    /**
     * Message code shared by the reply paths and CommentHandler; only this code triggers the
     * keyboard toggle.
     */
    private val handlerWhat = 1
    private var gameName = ""

    private val handler = CommentHandler(this)

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view.
     * handleMessage casts mContext to BaseActivity, so the view must be created with such an
     * activity as its context.
     */
    private class CommentHandler(private val view: CommentView) : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == view.handlerWhat) {//打开软键盘
                val inputManager = (view.mContext as BaseActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    init {
        this.mContext = context
        // The view is inflated with this as parent but not attached, so its layout params are
        // built for this LinearLayout, and then it is added explicitly.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_comment, this, false)
        initViews(rootView)
        addView(rootView)
    }

    fun attachPresenter(accountApiImpl: AccountApiImpl, presenter: GameDetailPresenter) {
        this.mAccountApi = accountApiImpl
        this.presenter = presenter
    }

    private fun initViews(view: View) {
        commentNumView = view.findViewById(R.id.tv_comment_num)
        recyclerView = view.findViewById(R.id.rcy_comment)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        commentAdapter = CommentAdapter1()
        recyclerView?.adapter = commentAdapter
        commentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data: CommentRsp.RecordsBean = adapter.data[position] as CommentRsp.RecordsBean
            when (view.id) {
                R.id.zan -> {
                    // The flipped value is computed first, but the presenter receives the old
                    // state (true when already thumbed up). The local flag and list are then
                    // updated without waiting for any response.
                    val isThumbup = if (data.isThumbup == 0) 1 else 0
                    presenter!!.commentThumbUp(data.id, UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), data.isThumbup != 0)
                    data.isThumbup = isThumbup
                    commentAdapter?.notifyDataSetChanged()
                }
                R.id.reply -> {//回复
                    val replyDialog = CommentDialog(view.context)
                    replyDialog.showComment("回复 " + data.authorUname + ":") { s -> sendReply(replyDialog, this, data, position, s) }
                    // The toggle is posted 100 ms later, so it runs after showComment has
                    // returned.
                    handler.sendEmptyMessageDelayed(handlerWhat, 100)
                }
                R.id.iv_comment_manager -> {
                    // The flag tells the dialog whether the current user wrote the comment. The
                    // callback deletes the user's own comment, with parentPosition -1 marking it
                    // as top-level, and shows only a report toast for anyone else's.
                    AboutCommentDialog(view.context, data.authorUid == UserSession.getInstance().getUserId()) {
                        if (data.authorUid == UserSession.getInstance().getUserId())
                            presenter?.deleteComment(data.id.toString(), UserSession.getInstance().getUserId(),
                                UserSession.getInstance().getToken(), position, 2, -1)
                        else
                            ToastUtils.showToast("已为你举报，等待系统审核")
                    }.show()
                }
            }
        }


        commentAdapter?.setClickListener(object : CommentAdapter1.OnCommentClickListener {
            override fun onClick(adapter: BaseRecyclerAdapter<*, *>, view: View?, position: Int, parentPosition: Int) {
                // Clicks on nested replies do nothing unless the account is logged in.
                if (AccountApiImpl.getInstance().isLogin) {
                    if (adapter is CommentItemAdapter) {
                        //删除或回复回复的回复

                        val commentData = commentAdapter!!.data[parentPosition] as CommentRsp.RecordsBean
                        // position indexes the nested adapter's reply list, and parentPosition
                        // indexes the top-level comment that holds it.
                        var replyData = adapter.data[position] as CommentRsp.RecordsBean.ReplyListBean
                        // The user's own reply opens a delete dialog; anyone else's opens a reply
                        // dialog addressed to that reply's author.
                        if (replyData.authorUid == UserSession.getInstance().getUserId()) {
                            val replyToReplyCommentDialog = AboutCommentDialog(view!!.context, true) {
                                presenter?.deleteComment(replyData.id.toString(), UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), position, 2, parentPosition)
                            }
                            replyToReplyCommentDialog.show()
                        } else {
                            val replyDialog = CommentDialog(view?.context)
                            replyDialog.showComment("回复 " + replyData.authorUname + ":") { s -> sendReplyToReply(replyDialog, this@CommentView, commentData, replyData, parentPosition, s) }
                            handler.sendEmptyMessageDelayed(handlerWhat, 100)
                        }
                    }
                }
            }

            private fun sendReplyToReply(replyDialog: CommentDialog, view: CommentView, commentData: CommentRsp.RecordsBean, replyData: CommentRsp.RecordsBean.ReplyListBean, i: Int, s: String) {
                replyDialog.cancel()
                // The new reply is published under the parent comment's id and aid, targeting the
                // reply's author, with the parent position and the reply bean passed along.
                this@CommentView.presenter?.publish(commentData.aid, UserSession.getInstance().getUserId(), s, commentData.id, replyData.authorUid, UserSession.getInstance().getToken(), i, replyData, gameName)
            }
        })
    }

    private fun sendReply(replyDialog: CommentDialog, view: View, data: CommentRsp.RecordsBean, i: Int, s: String) {
        replyDialog.cancel()
        // A top-level reply targets the comment's author and passes the author's name, where the
        // nested path passes the reply bean instead.
        presenter?.publish(data.aid, UserSession.getInstance().getUserId(),
            s, data.id, data.authorUid, UserSession.getInstance().getToken(), i, data.authorUname, gameName)
    }

    fun setData(commentRsp: CommentRsp) {
        // On null or empty records the count is only hidden, and the adapter keeps whatever data
        // it already had.
        if (commentRsp.records == null || commentRsp.records.size == 0) {
            commentNumView?.visibility = GONE
        } else {
            commentAdapter?.setNewData(commentRsp.records)
            commentNumView?.visibility = VISIBLE
            // The count is the size of this page's records, so three records show 用户评论(3).
            commentNumView?.text = "用户评论(" + commentRsp.records.size + ")"
        }

    }

    fun setData(gameName: String) {
        this.gameName = gameName
    }

    /**
     * i is the index of the top-level comment. Fields from records are copied into a new
     * ReplyListBean that is appended to that comment's replyList, which must be non-null and
     * mutable, and then only that row is redrawn.
     */
    fun addReply(records: CommentRsp.RecordsBean, i: Int) {
        var replies = commentAdapter!!.data[i] as CommentRsp.RecordsBean
        var replies1 = replies.replyList
        val replyBean = CommentRsp.RecordsBean.ReplyListBean()
        replyBean.aid = records.aid
        replyBean.authorUid = records.authorUid
        replyBean.authorUname = records.authorUname
        replyBean.content = records.content
        replyBean.id = records.id
        replyBean.replyUid = records.replyUid
        replyBean.replyUname = records.replyUname
        replies1.add(replyBean)
        commentAdapter?.notifyItemChanged(i)
    }

    fun onRelease() {

    }

    /**
     * When parentPosition is -1, top-level comment position is removed; otherwise reply position
     * is removed from comment parentPosition.
     */
    fun removeComment(position: Int, parentPosition: Int) {
        if (parentPosition == -1) {
            // Removing a top-level item shifts later positions, so the whole list is redrawn.
            commentAdapter!!.data.removeAt(position)
            commentAdapter?.notifyDataSetChanged()
        } else {
            var replies = commentAdapter!!.data[parentPosition] as CommentRsp.RecordsBean
            // Only the parent row is redrawn, because the nested list lives inside that row.
            replies.replyList.removeAt(position)
            commentAdapter?.notifyItemChanged(parentPosition)
        }
    }
}
