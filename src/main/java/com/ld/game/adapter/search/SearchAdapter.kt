/*
 * Binds game search results to list rows in one of two layouts: one with price and discount for PC
 * records and one with labels and a download button for all other types. For the download row,
 * convert works out the width left for labels and hands it to showText. showText measures that
 * width after layout and caches the fitted label text per package name in map. The record's labels
 * list is changed in place, because "PC" is removed before display. mType decides whether tapping
 * a download row opens a details page or shows a toast.
 */
package com.ld.game.adapter.search

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.SearchInfo3
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.LabelProcessor
import com.ld.game.utils.MoneyUtils
import com.ld.game.utils.StringUtils
import com.ld.game.widget.BlueDownloadButton
import com.ld.game.widget.PcGameButton
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper
import common.ext.hideView
import common.ext.invisibleView
import common.ext.resetLetterSpacing
import common.ext.showView
import android.view.View

class SearchAdapter(
    val lifecycleOwner: LifecycleOwner,
) : BaseMultiItemQuickAdapter<SearchInfo3.GameSearchVO.Record, BaseViewHolder>(null) {
    /**
     * Cache from package name to the label text showText last fitted, so a rebound row skips
     * measuring. Only non-empty fits are stored, so a row that had no room is measured again on
     * its next bind.
     */
    private val map = hashMapOf<String, String>()
    /**
     * When 1, tapping a download row opens the details page; any other value shows a toast
     * instead.
     */
    var mType = 1

    init {
        // NOTHING and GAME share one layout, so both go through the non-PC branch of convert.
        addItemType(NOTHING, R.layout.search_item_game)
        addItemType(
            GAME,
            R.layout.search_item_game
        )
        addItemType(
            PC_GAME,
            R.layout.item_pc_game_search_item
        )
    }

    /**
     * 显示第二个Text的文本，自动计算能放多少的标签
     */
    private fun showText(
        packageName: String,
        allWidth: Int,
        firstTextView: TextView,
        firstStr: String,
        twoTextView: TextView,
        twoListString: MutableList<String>
    ) {
        firstTextView.text = firstStr
        // The tag marks which package this row now shows, so the posted measurement below can tell
        // if the view was recycled before it ran.
        twoTextView.tag = packageName
        if (map.containsKey(packageName)) {
            // A cache hit sets text only and leaves the view's visibility as it was.
            twoTextView.text = map[packageName]
        } else {
            twoTextView.invisibleView()
            firstTextView.post {
                // A recycled view now belongs to another record, so writing this result would put
                // the wrong labels on it.
                if (twoTextView.tag != packageName) return@post
                // Width left for labels after the first text's drawn width and both views'
                // horizontal padding. The measuring is posted so it runs after the view has been
                // laid out.
                val itemWidth = allWidth -
                        (firstTextView.paint.measureText(firstStr) + firstTextView.paddingStart + firstTextView.paddingEnd) -
                        twoTextView.paddingStart - twoTextView.paddingEnd
                if (itemWidth <= 0f || twoListString.isEmpty()) {
                    twoTextView.text = ""
                } else {
                    //计算能添加多少个标签
                    val textPaint = twoTextView.paint
                    val space = textPaint.measureText(" ")
                    val addShowText = mutableListOf<String>()
                    var width = 0f
                    // Greedy fit that stops at the first label that does not fit, so shorter
                    // labels after it are not tried. Example: itemWidth 100, space 5, widths 40,
                    // 30, 35 give 40, then 75, then 115, so only the first two are shown.
                    for (text in twoListString) {
                        var fontWidth = textPaint.measureText(text)
                        // A separator space is only counted between labels, not before the first.
                        if (addShowText.isNotEmpty()) {
                            fontWidth = fontWidth.plus(space)
                        }
                        width = width.plus(fontWidth)
                        if (width > itemWidth) {
                            break
                        }
                        addShowText.add(text)
                    }
                    val text = addShowText.joinToString(separator = " ")
                    twoTextView.text = text
                    twoTextView.showView()
                    map[packageName] = text
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: SearchInfo3.GameSearchVO.Record) {
        if (holder.itemViewType == PC_GAME) {
            val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = UIUtil.dip2px(context, 20)
            lp.bottomMargin = UIUtil.dip2px(context, 0)
            holder.itemView.apply {
                GlideUtils.displayGifCompat(item.icon, holder.getView(R.id.imageGame), 12)
                holder.setText(R.id.tvGameName, item.gameName)

                holder.getView<TextView>(R.id.tvLabel).apply {
                    if (item.labels.isNotEmpty()) {
                        val temp = item.labels
                        // This removes "PC" from the record's own list, not a copy, and it happens
                        // after the emptiness check above.
                        temp.remove("PC")
                        // At most three labels are shown, joined by a middle dot.
                        val realLabels = temp.subList(0, minOf(temp.size, 3))
                        val str = realLabels.joinToString(" · ")
                        text = str
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                val tvDisCount = holder.getView<TextView>(R.id.tvDisCount)
                val tvDisCount2 = holder.getView<TextView>(R.id.tvDisCount2)
                tvDisCount.resetLetterSpacing()
                tvDisCount2.resetLetterSpacing()

                val tvOrigin = holder.getView<TextView>(R.id.tvOrigin)
                val tvOrigin2 = holder.getView<TextView>(R.id.tvOrigin2)
                tvOrigin2.resetLetterSpacing()
                val disCount = holder.getView<View>(R.id.clDiscount)
                // Only a lower buying price counts as a discount. Example: 9900 against 4950 takes
                // this branch, while equal prices take the else branch.
                if (item.originalPrice > item.buyingPrice) {
                    tvDisCount.text = "-" + item.disCount + "%"
                    disCount.visibility = View.VISIBLE
                    tvDisCount2.text = "￥" + MoneyUtils.convertFenToYuan(item.buyingPrice)
                    tvOrigin.text = "￥" + MoneyUtils.convertFenToYuan(item.originalPrice).toDouble().toInt()
                    tvDisCount.visibility = View.VISIBLE
                    tvOrigin2.visibility = View.GONE
                } else {
                    tvOrigin2.visibility =
                        if (item.buyingPrice == 0) View.GONE else View.VISIBLE
                    tvOrigin2.text = "￥" + MoneyUtils.convertFenToYuan(item.originalPrice).toDouble().toInt()
                    disCount.visibility = View.GONE
                    tvDisCount.visibility = View.GONE
                }

                val tvBtn: PcGameButton = holder.getView(R.id.tvBtn)
                tvBtn.apply {
                    // Fill-and-stroke with a 0.7 stroke width makes the drawn text heavier.
                    paint.apply {
                        style = Paint.Style.FILL_AND_STROKE
                        strokeWidth = 0.7f
                        // Paint has no such property, so this sets the button's enabled state.
                        isEnabled = true
                    }
                    // The last argument is true whenever the original price is non-zero.
                    setData(item.id, item.status, item.originalPrice != 0)
                }

                // Inside itemView.apply, so the whole row opens the PC game page.
                setOnClickListener {
                    ApplicationUtils.getGameModelInterface().jumpToPcGame(this@SearchAdapter.context, item.id)
                }
            }
        } else {
            val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = UIUtil.dip2px(context, 16)
            lp.bottomMargin = UIUtil.dip2px(context, 4)
            GlideUtils.displayGameImage(item.icon, holder.getView(R.id.imageGame))//游戏图标
            holder.setText(R.id.tvTitle, item.gameName)
            val normalLabelTv = holder.getView<TextView>(R.id.normalLabelTv)//普通标签
            val marketLabelTv = holder.getView<TextView>(R.id.marketLabelTv)//营销标签
            // Screen width minus 66 + 60 + 24 + 32 = 182 dp of fixed space. It is the budget
            // showText shares between the marketing label and the normal labels.
            val allWidth =
                context.resources.displayMetrics.widthPixels -
                        UIUtil.dip2px(LibApplicationUtils.sApplication, 66) -
                        UIUtil.dip2px(LibApplicationUtils.sApplication, 60) -
                        UIUtil.dip2px(LibApplicationUtils.sApplication, 24) -
                        UIUtil.dip2px(LibApplicationUtils.sApplication, 32)
            if (item.marketingLabel.isNullOrEmpty()) {
                normalLabelTv.setPadding(0, 0, 0, 0)
            } else {
                // A 4 dp gap separates the normal labels from a marketing label in front of them.
                normalLabelTv.setPadding(UIUtil.dip2px(LibApplicationUtils.sApplication, 4), 0, 0, 0)
            }
            showText(
                item.appPackageName, allWidth,
                marketLabelTv,
                LabelProcessor.getDisplayLabel(item.marketingLabel),
                normalLabelTv,
                item.labels.apply { remove("PC") }
            )
            // Runs after showText returns, so it replaces the INVISIBLE state set there before the
            // posted measurement.
            normalLabelTv.visibility = if (item.labels.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val infoTv = holder.getView<TextView>(R.id.infoTv)
            val bespImg = holder.getView<ImageView>(R.id.bespImg)//预约icon
            val bespTv = holder.getView<TextView>(R.id.bespTv)

            // Reset first because views are recycled; only status 3 shows the booking views again.
            bespTv.hideView()
            bespImg.hideView()
            if (item.marketingLabel.isNullOrEmpty()) {
                marketLabelTv.hideView()
            } else {
                marketLabelTv.showView()
            }
            if (item.status == 3) {
                // From 10000 up, the count is formatted by getDataSize and shown with the icon and
                // a stronger color. Below that, the raw number is shown without the icon.
                if (item.subscribeNum >= 10000) {
                    bespTv.showView()
                    bespImg.showView()
                    bespTv.text = "${StringUtils.getDataSize(item.subscribeNum)}人预约"
                    bespTv.setTextColor(ContextCompat.getColor(context, R.color.C_FC804A))
                } else {
                    bespImg.hideView()
                    bespTv.showView()
                    bespTv.text = "${item.subscribeNum}人预约"
                    bespTv.setTextColor(ContextCompat.getColor(context, R.color.C_80292A2E))
                }
                infoTv.text = item.releaseTime
            } else {
                infoTv.text =
                    "${StringUtils.getDataSize(item.gameDownloadNum)}下载 ${StringUtils.sizeConvert(item.gameSize)}"
            }

            holder.getView<BlueDownloadButton>(R.id.btn_download).apply {
                val tempLabel = item.labels
                // "PC" was already removed in the call above, so this removal changes nothing
                // here. The button gets up to three labels joined by " · ".
                tempLabel.remove("PC")
                val realLabels = tempLabel.subList(0, minOf(tempLabel.size, 3))
                val str = realLabels.joinToString(" · ")
                setDownloadData(
                    lifecycleOwner, item.id, item.gameSize,
                    item.status, item.versionCode, str,
                    item.appDownloadUrl, item.gameName, item.icon, item.appPackageName, "", 10001
                )
            }
            holder.itemView.setOnClickListener {
                if (mType == 1) {
                    GameHelper.jumpDetailsActivity(context, item.id)
                } else {
                    ToastUtils.showToastShortGravity(context, "暂无详情，请直接下载")
                }
            }
        }
    }

    companion object {
        const val GAME = 1
        /**
         * Shares the value 2 with PC_GAME, so a record of this type would take the PC branch of
         * convert.
         */
        const val JY_GAME = 2
        const val OTHER_GAME = 3
        const val PC_GAME = 2
        const val NOTHING = 0
    }

}
