/*
 * Binds one comment record to a recycled list row: author avatar and name, time and location, text
 * body, first image, up to two reply previews and a like count. BaseQuickAdapter calls convert for
 * each visible position with the same row views reused across records. Every branch therefore sets
 * both the shown and hidden state of its views, so a row never keeps text or visibility left over
 * from the record it showed before.
 */
package com.ld.game.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.CopyUtils
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.Comment
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.StringUtils
import com.ld.gamemodel.R

class GameCommendAdapter2(val appId: Int) :
    BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.game_commend_item) {

    /**
     * Fills the row in a fixed order: header, body, image, reply previews, then the like state.
     */
    override fun convert(holder: BaseViewHolder, comment: Comment) {
        GlideUtils.displayRiOvalImage(comment.userAvatar, holder.getView(R.id.header_image))
        holder.setText(R.id.user_name, comment.userName)
        val timeTV = holder.getView<TextView>(R.id.time_tv)
        // Builds the time and location text; when ipLocation is empty, only the trimmed time is
        // followed by a space.
        timeTV.text = "${comment.createTime.trim()} ${if (comment.ipLocation.isNotEmpty()) " · ${comment.ipLocation}" else ""}"

        //回复内容
        val contentTV = holder.getView<TextView>(R.id.content_text)

        contentTV.isGone = StringUtils.isEmpty(comment.content)
        contentTV.text = comment.content
        // Long-pressing copies the raw body text; returning false leaves the event unconsumed, so
        // other long-click handling still runs.
        contentTV.setOnLongClickListener {
            CopyUtils.copy(it.context, comment.content)
            false
        }
        //图片
        val sendImg = holder.getView<ImageView>(R.id.send_img)
        val lp = sendImg.layoutParams as LinearLayout.LayoutParams
        // Width is converted from 120dp and the height scales with density too (340px at 3x),
        // so the box keeps the same aspect on every screen.
        lp.width = UIUtil.dip2px(ApplicationUtils.getApplication(), 120)
        lp.height = UIUtil.dip2px(ApplicationUtils.getApplication(), 340) / 3
        sendImg.layoutParams = lp
        // Only the first image is shown; any further entries in images are ignored by this row.
        if (comment.images.isNotEmpty()) {
            sendImg.visibility = View.VISIBLE
            GlideUtils.displayImage(comment.images[0], sendImg)
        } else {
            sendImg.visibility = View.GONE
        }

        val commendContainerLL = holder.getView<LinearLayout>(R.id.commend_container_ll)
        // Hides every preview child first, so a recycled row that showed two replies doesn't keep
        // a stale second one when this record has one.
        for (i in 0 until commendContainerLL.childCount) {
            commendContainerLL.getChildAt(i).visibility = View.GONE
        }
        holder.setText(R.id.commends_tv, "${comment.subCommentNum}")
        if (comment.subComments.isEmpty()) {
            commendContainerLL.visibility = View.GONE
        } else {
            commendContainerLL.visibility = View.VISIBLE
            // Child 2 of the container is the "view N replies" line, while children 0 and 1 hold
            // previews, so the layout must have at least three TextView children.
            val item4: TextView = commendContainerLL.getChildAt(2) as TextView
            // The count comes from subCommentNum, not from the list size, so with 5 replies but 2
            // loaded it still shows the link for 5.
            if (comment.subCommentNum > 2) {
                item4.text = "查看${comment.subCommentNum}条回复"
                item4.visibility = View.VISIBLE
            } else {
                item4.visibility = View.GONE
            }
            for ((index, commend) in comment.subComments.withIndex()) {
                // Stops after indices 0 and 1, matching the two preview slots.
                if (index > 1) break
                val tv = commendContainerLL.getChildAt(index) as TextView
                tv.visibility = View.VISIBLE
                // With no receiver, the text is "name：content" and only the name is colored.
                if (StringUtils.isEmpty(commend.receiverUserName) && !StringUtils.isEmpty(commend.userName)) {
                    val str = "${commend.userName}：${commend.content}"
                    val mSpan = SpannableStringBuilder(str)
                    mSpan.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.C151E2D)),
                        0, commend.userName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    tv.text = mSpan
                } else if (StringUtils.isEmpty(commend.userName)) {
                    tv.text = commend.content
                } else {
                    val str =
                        "${commend.userName} 回复 ${commend.receiverUserName}：${commend.content}"
                    val mSpan = SpannableStringBuilder(str)
                    mSpan.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.C151E2D)),
                        0, commend.userName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // Colors the receiver name after the separator; for userName "Ann" and
                    // receiver "Bo", the separator adds 4 chars, so the span covers 7 to 9.
                    mSpan.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.C151E2D)),
                        commend.userName.length + " 回复 ".length,
                        commend.userName.length + " 回复 ".length + commend.receiverUserName.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    tv.text = mSpan
                }
            }

        }

        val good_tv = holder.getView<TextView>(R.id.good_tv)
        holder.setText(R.id.good_tv, "${comment.likesNum}")
        // The like flag picks both the icon and the count color, so both must change together.
        if (comment.like) {
            holder.setImageResource(com.ld.gamemodel.R.id.good_image, com.ld.gamemodel.R.drawable.good_select)
            good_tv.setTextColor(Color.parseColor("#3CCFFD"))
        } else {
            holder.setImageResource(R.id.good_image, com.ld.gamemodel.R.drawable.black_good)
            good_tv.setTextColor(Color.parseColor("#999999"))
        }

    }
}
