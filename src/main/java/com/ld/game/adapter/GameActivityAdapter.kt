/*
 * Binds activity entries for one game into rows that have a large and a small variant, chosen by
 * whether the entry has a resource image. Both variants are filled by the same setData helper,
 * given different views. Clicking a row opens an article, a web page or an activity page depending
 * on the entry type, then reports a click event tagged with the adapter's game name and id.
 */
package com.ld.game.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.entry.GameActivityBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import com.ld.sdk.account.AccountApiImpl
import com.makeramen.roundedimageview.RoundedImageView

/**
 * gameName and gameId are mutable and read only when a row is clicked, so changing them also
 * changes the events sent for rows already shown.
 */
class GameActivityAdapter(var gameName: String, var gameId: Int) :
    BaseQuickAdapter<GameActivityBean, BaseViewHolder>(R.layout.item_game_activity) {
    override fun convert(holder: BaseViewHolder, item: GameActivityBean) {
        val smallLayout = holder.getView<ConstraintLayout>(R.id.smallLayout)
        val tvSmallLabel = holder.getView<TextView>(R.id.tvSmallLabel)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val img = holder.getView<RoundedImageView>(R.id.imgLeft)
        val bigLayout = holder.getView<ConstraintLayout>(R.id.bigLayout)
        val tvBigTime = holder.getView<TextView>(R.id.tvBigTime)
        val title = holder.getView<TextView>(R.id.title)
        val imgCorner = holder.getView<ImageView>(R.id.img)
        val tvBigLabel = holder.getView<TextView>(R.id.tvBigLabel)

        // A non-empty resourceImg selects the big layout. The other layout is hidden so a recycled
        // row shows only one variant.
        if (!TextUtils.isEmpty(item.resourceImg)) {
            smallLayout.visibility = View.GONE
            bigLayout.visibility = View.VISIBLE
            setData(tvBigLabel, title, tvBigTime, imgCorner, item)
        } else {
            smallLayout.visibility = View.VISIBLE
            bigLayout.visibility = View.GONE
            setData(tvSmallLabel, tvTitle, tvTime, img, item)
        }


        holder.getView<ConstraintLayout>(R.id.layout).setOnClickListener {
            // Types other than 0, 2 and 3 open nothing, but the click is still reported below.
            when (item.type) {
                0 -> {
                    ApplicationUtils.getGameModelInterface()
                        .articleDetailsActivityJump(context, item.id.toString(), item.title)
                }
                2 -> {
                    // Types 2 and 3 both take their target from item.remark rather than from an
                    // image or url field.
                    JumpWebUtils.jumpWeb(context, "2", item.remark)
                }
                3 -> {//跳转活动网页
                    ApplicationUtils.getGameModelInterface()
                        .webActivityJumpWebPage(context, item.title, 0, item.remark, null,true)
                }

            }
            // login_state is 1 when the account is logged in and 2 otherwise; article_id is sent
            // for every entry type.
            GameHelper.gioReport(
                "activity_window_activity_click_count", mapOf<String, Any>(
                    "game_name" to gameName,
                    "game_id" to gameId,
                    "login_state" to if (!AccountApiImpl.getInstance().isLogin()) 2 else 1,
                    "article_id" to item.id,
                )
            )

        }
    }

    private fun setData(
        tabTextView: TextView,
        nameTextView: TextView,
        timeTextView: TextView,
        img: ImageView,
        item: GameActivityBean
    ) {

        // Only the first comma-separated tab is shown; for example, descTab "a,b" shows "a". An
        // empty descTab hides the label and clears its text.
        tabTextView.visibility =
            if (!TextUtils.isEmpty(item.descTab)) View.VISIBLE else View.GONE
        tabTextView.text = if (!TextUtils.isEmpty(item.descTab))
            item.descTab.split(',')[0] else ""
        nameTextView.text = item.title
        timeTextView.text = item.createTime
        // convert calls this with the big views only when resourceImg is set, so the big image
        // always gets resourceImg and the small one always gets cover.
        if (!TextUtils.isEmpty(item.resourceImg)) {
            Glide.with(context)
                .load(item.resourceImg)
                .into(img)

        } else {
            Glide.with(context)
                .load(item.cover)
                .into(img)
        }


    }
}
