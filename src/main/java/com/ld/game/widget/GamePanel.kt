/*
 * Shows one game as a card with an icon, a scrolling name, a row of label tags and a download
 * button. The layout is inflated once in init. setData fills those views from a GameInfoV2, and a
 * null gameInfo leaves them as they were. Tag views that do not come from marketing labels get
 * click handlers that open page 2100 with a numeric type id and the tag text.
 */
package com.ld.game.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.view.MarqueeTextView
import com.ld.game.entry.GameInfoV2
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.LabelProcessor
import com.ld.game.utils.LdChangeUtils
import com.ld.gamemodel.R
import com.zhy.view.ld_flowlayout.FlowTagLayout

import common.ext.setTextSpacing

class GamePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.game_panel, this, true)
    }

    fun setData(lifecycleOwner: LifecycleOwner, gameInfo: GameInfoV2?, adPosition: Int) {
        gameInfo?.let {
            GlideUtils.displayIcon(it.icon, findViewById<ImageView>(R.id.image))
            findViewById<MarqueeTextView>(R.id.tvName).apply {
                setTextSpacing()
                text = it.gameName
                marqueeStart()
            }
            // The marketing labels are split from one comma-separated string. They are used below
            // only to exclude those tag views from getting click handlers.
            val nameTags = it.marketingLabel.split(",").map { it.trim() }
            val tagsStr = LdChangeUtils.getLabelData(it.appTypeListStr, ",", 8)
            // Only appTypeList entries that also appear in the list getLabelData builds from
            // appTypeListStr (separator ',', argument 8) become tags.
            val tags = it.appTypeList.filter { tag ->
                tagsStr.contains(tag)
            }
            findViewById<FlowTagLayout>(R.id.tlf).apply {
                setTagDatas(LabelProcessor.getDisplayLabel(it.marketingLabel), tags.toMutableList())
                val lst = childView?.filter { tv ->
                    !nameTags.contains(tv.text)
                }
                // Type ids are taken from appTypeListStr in order and paired with the remaining
                // tag views by index. An id that is not a number throws NumberFormatException
                // while the handlers are being set.
                val ids = it.appTypeListStr.split(",").map { it.trim() }
                lst?.forEachIndexed { index, v ->
                    setOnClickListener(this@GamePanel.context, v, ids[index].toInt(), v.text.toString())
                }
            }
            // The button is configured with this card's ad position and channel, with ad upload
            // turned off. The game id is passed to setNoNeedReport.
            findViewById<BlueDownloadButton>(R.id.blueDownloadButton).apply {
                setGameDetails()
                setPosition(adPosition)
                setChannel(it.channel)
                setNeedToAdUpload(false)
                setDownloadData(lifecycleOwner, it.id, it.gameSize, it.status, it.versionCode,
                    it.appTypeListStr, it.appDownloadUrl, it.gameName, it.icon, it.appPackageName, "")
                setNoNeedReport(it.id)
                setShowFirstPlay(true)
            }
        }
    }

    /**
     * A click passes the type id as common_id and the tag text as common_title.
     */
    private fun setOnClickListener(context: Context, view: TextView, type: Int, title: String) {
        view.setOnClickListener {
            ApplicationUtils.getGameModelInterface().fragmentContainerActivityJumpPage(
                context, 2100,
                *arrayOf(Pair("common_id", type), Pair("common_title", title)))
        }
    }
}
