/*
 * Binds the game-detail activity row (view type 1013) from a ModelBean's gameActivity list and
 * shows up to three entries. The first entry appears as an image card, or as a text row when it
 * has no image, and the second and third fill two more text rows. Each entry's click goes through
 * jump, which chooses a navigation target from the entry type and then sends a click report. When
 * the list holds more than three entries, a colored count appears; tapping it reports the tap and
 * opens a popup with the whole list. convert stores the item's game id and name in fields that
 * jump and the count click read later.
 */
package com.ld.game.fragment.gamedetail.provider

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.dialog.GameActivityDialog
import com.ld.game.entry.GameActivityBean
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import com.ld.sdk.account.AccountApiImpl
import com.lxj.xpopup.XPopup
import com.makeramen.roundedimageview.RoundedImageView

import common.ext.applyTextStyle

/**
 * @Description: 游戏公告
 */
class GameActivityProvider: BaseExposeClickItemProvider<MultiItemEntity>() {
    override val itemViewType: Int get() {
        return 1013
    }
    override val layoutId: Int get() {
        return R.layout.game_activity
    }

    /**
     * Overwritten by every convert call. The click handlers read these only when tapped, so they
     * carry the values of whichever item was bound most recently.
     */
    private var gameId:Int = 0
    private  var gameName:String =""

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item !is ModelBean) return
        gameId = item.gameId
        gameName = item.gameName
        helper.getView<TextView>(R.id.tvGameTool).applyTextStyle()
        // The count badge appears only for more than three entries: with 5 entries tvSize reads
        // 共5条 and the 5 is colored #18C2F0. Otherwise it is hidden explicitly, because row views
        // are reused.
        if(item.gameActivity.isNullOrEmpty().not()&& (item.gameActivity?.size ?: 0)>3){
            helper.getView<TextView>(R.id.tvSize).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tvSize).apply {
                setColorfulText(this,"共${item.gameActivity?.size}条","${item.gameActivity?.size}","#18C2F0")
            }
        }else{
            helper.getView<TextView>(R.id.tvSize).visibility = View.GONE
        }

        // Hide the second and third entry rows first, so a reused view bound earlier to a longer
        // list does not keep showing them. They are shown again below only when the list is long
        // enough.
        helper.getView<ConstraintLayout>(R.id.layout1).visibility = View.GONE
        helper.getView<ConstraintLayout>(R.id.layout2).visibility = View.GONE
        // Inside this apply, this is tvLabel, so the image branch passes tvLabel itself to
        // setLabelText.
        helper.getView<TextView>(R.id.tvLabel).apply {
            if(item.gameActivity.isNullOrEmpty().not()){
                // An image URL on the first entry selects the image card (image and tvLabel
                // visible, layout3 hidden). A null or empty URL selects the text-only layout3,
                // with its tag, title and its own click handler.
                if (TextUtils.isEmpty(item.gameActivity?.get(0)?.resourceImg).not()){
                    Glide.with(this@GameActivityProvider.context).load(item.gameActivity?.get(0)?.resourceImg).into(helper.getView<ImageView>(R.id.image))
                    helper.getView<RoundedImageView>(R.id.image).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                    helper.getView<ConstraintLayout>(R.id.layout3).visibility = View.GONE
                    setLabelText(this,item.gameActivity?.get(0)?.descTab)
                }else{
                    helper.getView<RoundedImageView>(R.id.image).visibility = View.GONE
                    helper.getView<TextView>(R.id.tvLabel).visibility = View.GONE
                    helper.getView<ConstraintLayout>(R.id.layout3).visibility = View.VISIBLE
                    setLabelText(helper.getView(R.id.tvLabel3),item.gameActivity?.get(0)?.descTab)
                    helper.getView<TextView>(R.id.tvContent3).apply {
                        text = item.gameActivity?.get(0)?.title
                    }

                    helper.getView<ConstraintLayout>(R.id.layout3).setOnClickListener{
                        item.gameActivity?.get(0)?.let {
                            jump(it)
                        }
                    }
                }

                // In both branches the outer container also opens the first entry.
                helper.getView<ConstraintLayout>(R.id.layout).setOnClickListener{
                    item.gameActivity?.get(0)?.let {
                        jump(it)
                    }
                }
                //取出前三条绑定事件跳转
                if(item.gameActivity!!.size>1){
                    // Entry index 1 fills layout1, and index 2 fills layout2 only when the list
                    // has at least three items, so a two-item list shows just layout1.
                    helper.getView<ConstraintLayout>(R.id.layout1).visibility = View.VISIBLE
                    helper.getView<ConstraintLayout>(R.id.layout1).setOnClickListener{
                        item.gameActivity?.get(1)?.let {
                            jump(it)
                        }
                    }
                     setLabelText(helper.getView(R.id.tvLabel1),item.gameActivity?.get(1)?.descTab)
                     helper.getView<TextView>(R.id.tvContent1).apply {
                        text = item.gameActivity?.get(1)?.title
                    }
                    if(item.gameActivity!!.size>2){
                        helper.getView<ConstraintLayout>(R.id.layout2).visibility = View.VISIBLE
                        helper.getView<ConstraintLayout>(R.id.layout2).setOnClickListener{
                            item.gameActivity?.get(2)?.let {
                                jump(it)

                            }
                        }
                        setLabelText(helper.getView<TextView>(R.id.tvLabel2),item.gameActivity?.get(2)?.descTab)

                        helper.getView<TextView>(R.id.tvContent2).apply {
                            text = item.gameActivity?.get(2)?.title
                        }
                    }
                }
            }
        }
        // Tapping the count reports the tap with the stored game id and name, then shows a
        // view-mode popup listing every entry.
        helper.getView<TextView>(R.id.tvSize).setOnClickListener{
            GameHelper.gioReport("detailspage_activity_more_click_count",
                mapOf(
                    "game_id" to gameId,
                    "game_name" to gameName
                )
            )
            XPopup.Builder(context).isViewMode(true).asCustom(item.gameActivity?.let { activities ->
                GameActivityDialog(context, gameName,gameId,
                    activities
                )
            }).show()
        }
    }

    /**
     * Shows only the first comma-separated tag, trimmed: "Event, New" gives "Event". A null
     * descTab or an empty first tag hides the view and clears its text.
     */
    private fun setLabelText(textView: TextView,descTab:String?){
        val descTabNameList = descTab?.split(",")?.map { it.trim() }
        val firstElement = descTabNameList?.firstOrNull()

        textView.isVisible = !firstElement.isNullOrEmpty()
        textView.text = firstElement ?: ""


    }
    /**
     * Type 0 opens the article page by id and title. Type 2 opens remark through JumpWebUtils with
     * the argument "2". Type 3 opens remark as a web page titled with the entry title. Any other
     * type navigates nowhere, but the click report below is still sent for every type.
     */
    private fun jump(item: GameActivityBean){
        when (item.type) {
            0 -> {
                ApplicationUtils.getGameModelInterface().articleDetailsActivityJump(context,item.id.toString(),item.title)
            }
            2 -> {
                JumpWebUtils.jumpWeb(context, "2", item.remark)
            }

            3 -> {
                ApplicationUtils.getGameModelInterface().webActivityJumpWebPage(context, item.title, 0, item.remark, null, true)

            }
        }
        // login_state is 1 when the account is logged in and 2 otherwise.
        GameHelper.gioReport("detailspage_activity_click_count",
            mapOf(
                "game_name" to gameName,
                "game_id" to gameId,
                "login_state" to if (!AccountApiImpl.getInstance().isLogin())  2 else 1 ,
                "article_id" to item.id
            )
        )

    }

    /**
     * Colors only the first occurrence of targetText: for "共12条" and "12" the span covers indexes
     * 1 to 3. If the target is absent, the text is set without color. Exclusive bounds keep text
     * inserted at the span edges uncolored.
     */
    private fun setColorfulText(textView: TextView, fullText: String, targetText: String, color: String) {
        val spannableString = SpannableString(fullText)
        val startIndex = fullText.indexOf(targetText)
        if (startIndex != -1) {
            val colorSpan = ForegroundColorSpan(Color.parseColor(color))
            spannableString.setSpan(colorSpan, startIndex, startIndex + targetText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannableString
    }


}
