/*
 * Binds game comments, or replies when isSub is set, into rows with avatar, name, a secondary
 * line, content, one image, like state and a preview of up to two replies in a nested list. Each
 * bind builds styled text with SpannableStringBuilder so parts such as the source tag or the reply
 * target get their own color. Taps on the reply preview, the "more" link or the comment counter
 * all lead to CommentDetailActivity through jumpToComment. The nested SubCommentAdapter formats
 * each reply as one line of name, optional target and content.
 */
package com.ld.game.adapter

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.SpacingDecoration
import com.ld.game.entry.Comment
import com.ld.game.utils.StringUtils
import com.ld.game.widget.draggrally.ImageViewerHelper
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.CommentDetailActivity
import common.ext.applyTextSpacing
import common.ext.roundShape
import common.ext.setShapeBackground

/**
 * gameId and gameName are passed on to the detail screen. Any non-zero showCount caps the list at
 * three rows. paddingHorizontal is in dp and applied as side margins, and isSub switches rows to
 * reply formatting.
 */
class GameCommentAdapter(
    val gameId: Int,
    val gameName: String,
    private val showCount: Int = 0,
    val paddingHorizontal: Int = 0,
    val isSub: Boolean = false
) :
    BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.game_item_item_comment) {

    override fun convert(holder: BaseViewHolder, item: Comment) {
        val icon = holder.getView<ImageView>(R.id.imageHead)
        GlideUtils.displayRiOvalImage(item.userAvatar, icon)
        holder.setText(R.id.tvName, item.userName)
        holder.getView<View>(R.id.tvOfficial).visibility =
            if (item.official) View.VISIBLE else View.GONE
        // Builds the secondary line from time, IP location and source tag, skipping empty parts.
        // For example, time T, location L and source 2 give "T · IP: L · 来自星河模拟器" with only the
        // tag colored. If the time is empty, the line starts with " · ".
        val sb = SpannableStringBuilder()
        if (item.createTime.isNotEmpty()) {
            sb.append(item.createTime)
        }
        if (item.ipLocation.isNotEmpty()) {
            sb.append(" · IP: ${item.ipLocation}")
        }
        if (item.source == 2) {
            sb.append(" · ")
            // start is taken after the separator so the color span covers only the tag text.
            val start = sb.length
            sb.append("来自星河模拟器")
            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_FFA224)),
                start,
                sb.length,
                33
            )
        } else if (item.source == 5) {
            sb.append(" · ")
            val start = sb.length
            sb.append("来自星河圈PC")
            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_FFA224)),
                start,
                sb.length,
                33
            )
        }
        holder.setText(R.id.tvSec, sb)

        val tvContent = holder.getView<TextView>(R.id.tvContent)
        val tvTop = holder.getView<TextView>(R.id.tvTop)
        tvTop.applyTextSpacing()
        // The top label appears only for top-level comments marked top; rows in reply mode never
        // show it.
        tvTop.visibility = if (!isSub && item.top) View.VISIBLE else View.GONE
        // Content is hidden whenever StringUtils.isNotEmpty reports false for it.
        if (StringUtils.isNotEmpty(item.content).not()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            if (isSub) {
                val sbContent = SpannableStringBuilder()
                // In reply mode a non-empty receiver adds a prefix; for example, receiver "B" and
                // content "ok" give "回复B：ok" with "B" colored.
                if (item.receiverUserName.isNotEmpty()) {
                    sbContent.append("回复")
                    val start = sbContent.length
                    sbContent.append(item.receiverUserName)
                    sbContent.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.C_292A2E_50per
                            )
                        ),
                        start,
                        start + item.receiverUserName.length,
                        33
                    )
                    sbContent.append("：")
                }
                sbContent.append(item.content)
                tvContent.text = sbContent
            } else {
                // Twelve leading spaces are added in exactly the case where the top label is
                // visible.
                val s = if (item.top) "            " + item.content else item.content
                tvContent.text = s
            }
        }

        val imageContent = holder.getView<ImageView>(R.id.imageContent)
        // Only the first image is shown, and tapping it opens the viewer for that image from this
        // view.
        if (item.images.isEmpty()) {
            imageContent.visibility = View.GONE
        } else {
            imageContent.setShapeBackground(roundShape(UIUtil.dip2px(context, 8)))
            imageContent.visibility = View.VISIBLE
            GlideUtils.displayBigImage(item.images[0], imageContent, 0)
            imageContent.setOnClickListener {
                ImageViewerHelper.showSimpleImage(
                    context,
                    item.images[0],
                    "",
                    imageContent,
                    false
                )
            }
        }

        val llRvContainer = holder.getView<View>(R.id.llRvContainer)
        val rv = holder.getView<RecyclerView>(R.id.rv)
        if (item.subComments.isEmpty()) {
            llRvContainer.visibility = View.GONE
        } else {
            llRvContainer.visibility = View.VISIBLE
            // Holders are reused, so the spacing decoration is added only once; adding it on every
            // bind would stack the spacing.
            if (rv.itemDecorationCount == 0) {
                rv.addItemDecoration(
                    SpacingDecoration(
                        0,
                        12
                    )
                )
            }
            // A new layout manager and adapter are set on every bind. The inner list holds at most
            // two replies, taken from subComments.
            rv.layoutManager = LinearLayoutManager(context)
            val subAdapter = SubCommentAdapter(item.subComments.take(2).toMutableList())
            subAdapter.addChildClickViewIds(R.id.tv)
            subAdapter.setOnItemChildClickListener { _, _, _ -> jumpToComment(item) }
            rv.adapter = subAdapter
            val llCommentMore = holder.getView<View>(R.id.llCommentMore)
            val tvCommentMore = holder.getView<TextView>(R.id.tvCommentMore)
            // The "more" link depends on subCommentNum, not on the size of subComments. For
            // example, 5 gives "查看5条回复", while 2 or fewer hides the link.
            if (item.subCommentNum > 2) {
                llCommentMore.visibility = View.VISIBLE
                tvCommentMore.applyTextSpacing()
                tvCommentMore.text = "查看${item.subCommentNum}条回复"
                llCommentMore.setOnClickListener {
                    jumpToComment(item)
                }
            } else {
                llCommentMore.visibility = View.GONE
            }
        }
        holder.getView<View>(R.id.tvOfficialReply).visibility =
            if (item.officialReply) View.VISIBLE else View.GONE
        val tvComment = holder.getView<TextView>(R.id.tvComment)
        val llComment = holder.getView<View>(R.id.llComment)
        // In reply mode the counter is hidden and llComment gets no click listener.
        if (isSub) {
            tvComment.visibility = View.GONE
        } else {
            tvComment.visibility = View.VISIBLE
            tvComment.text = item.subCommentNum.toString()
            llComment.setOnClickListener {
                jumpToComment(item)
            }
        }

        val tvLike = holder.getView<TextView>(R.id.tvLike)
        tvLike.text = item.likesNum.toString()

        if (item.like) {
            holder.setImageResource(R.id.imageLike, R.drawable.svg_like_select)
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.C_18C2F0))
        } else {
            holder.setImageResource(R.id.imageLike, R.drawable.svg_like)
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.C_292A2E_50per))
        }

        // Margins are set only when paddingHorizontal is non-zero. Because that value is fixed for
        // the adapter, every row gets the same margins.
        if (paddingHorizontal != 0) {
            val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            val ph = UIUtil.dip2px(context, paddingHorizontal)
            params.marginStart = ph
            params.marginEnd = ph
        }
    }

    /**
     * The last argument is the loaded comment count divided by 30 with integer division; for
     * example, 45 comments give 1 and 29 give 0.
     */
    private fun jumpToComment(comment: Comment) {
        CommentDetailActivity.jump(context, gameId, gameName, comment, data.size / 30)
    }

    override fun getDefItemCount(): Int {
        // Any non-zero showCount shows min(3, size) rows whatever its value. For example,
        // showCount 5 with 10 comments shows 3, and showCount 0 shows all 10.
        return if (showCount != 0) minOf(3, data.size) else data.size
    }


    class SubCommentAdapter(data: MutableList<Comment>) :
        BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.game_item_sub_comment, data) {

        override fun convert(holder: BaseViewHolder, item: Comment) {
            // Each reply reads as name, an optional "回复" plus receiver, then "：" and content. For
            // example, user A replying to B with "hi" gives "A回复B：hi" with both names colored.
            val sb = SpannableStringBuilder()
            sb.append(item.userName)
            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_292A2E_50per)),
                0,
                item.userName.length,
                33
            )

            if (item.receiverUserName.isNotEmpty()) {
                sb.append("回复")
                val start = sb.length
                sb.append(item.receiverUserName)

                sb.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_292A2E_50per)),
                    start,
                    start + item.receiverUserName.length,
                    33
                )
            }

            sb.append("：")
            sb.append(item.content)
            holder.setText(R.id.tv, sb)
        }
    }
}
