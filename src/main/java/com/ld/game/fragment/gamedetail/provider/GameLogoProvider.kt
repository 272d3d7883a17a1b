/*
 * Binds the header block of a game detail list: icon, name, short comment, a reservation or play
 * counter and a row of tags. convert takes the GameInfoV2 out of a ModelBean, fills the views,
 * sets up the tag row and then hooks the item view to DownloadMgr's updateDataLiveData. The item
 * view's tag under R.id.tv_reser_num holds the last bound game, so the single observer added on
 * the first bind always reads the current item after the view is recycled. When an event names
 * that game, the observer bumps a counter, redraws it through datingText and resets the shared
 * value.
 */
package com.ld.game.fragment.gamedetail.provider

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.view.MarqueeTextView
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.entry.GameInfoV2
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.LabelProcessor
import com.ld.game.utils.LdChangeUtils
import com.ld.game.utils.StringUtils
import com.ld.gamemodel.R
import com.ld.game.download.DownloadMgr
import com.zhy.view.ld_flowlayout.FlowTagLayout

/**
 * 游戏详情页顶部布局
 */

class GameLogoProvider(val lifecycleOwner: LifecycleOwner) : BaseExposeClickItemProvider<MultiItemEntity>() {

    override val itemViewType: Int get() {
        return 1008
    }

    override val layoutId: Int get() {
        return R.layout.game_logo
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Items that are not a ModelBean, or that carry no gameInfoV2, return at once and leave
        // the views as they were.
        val data = item as? ModelBean ?: return
        val itemData = data.gameInfoV2 ?: return
        GlideUtils.displayGifCompat(itemData.icon, helper.getView<ImageView>(R.id.icon_img), 12)
        helper.getView<MarqueeTextView>(R.id.title_text_id).text = itemData.gameName
        helper.getView<TextView>(R.id.content_text_id).text = itemData.appComment
        datingText(helper, itemData)
        val flowTagLayout = helper.getView<FlowTagLayout>(R.id.tlf)
        // With no marketing label and no type list the tag row is hidden and the tag setup is
        // skipped.
        if (itemData.marketingLabel.isNullOrEmpty() && itemData.appTypeList.isNullOrEmpty()) {
            flowTagLayout.visibility = View.GONE
        } else {
            flowTagLayout.visibility = View.VISIBLE
            val labels = itemData.marketingLabel // 获取标注标签
            // labelList is used below only to tell marketing-label views apart from game-type
            // views.
            val labelList = labels.split(",").map { it.trim() } // 将标签拆分为一个列表
            val gameTypeS = LdChangeUtils.getLabelData(itemData.appTypeListStr, ",",8) // 带入服务器传过来的游戏标签类型
            val filteredTags = itemData.appTypeList.filter { gameTypeS.contains(it) } // 只保留标签数据中包含的游戏标签
            flowTagLayout.setLabels(LabelProcessor.getDisplayLabel(labels), filteredTags.toMutableList())
            // The views left after removing marketing labels are taken as type tags, and the i-th
            // of them is paired by position with the i-th id in appTypeListStr, so both lists must
            // keep the same order; for example "12, 30" gives ids 12 and 30 to the first two type
            // tags.
            flowTagLayout.childView?.filter { it.text !in labelList }?.let { textViews ->
                val typeLists = itemData.appTypeListStr.split(",").map { it.trim() } // 将标签拆分为一个列表
                textViews.forEachIndexed { index, item ->
                    setOnClickListener(context,item,typeLists[index].toInt(),item.text.toString())
                }
            }
        }
        /**
         * 刷新状态
         */
        val registered = helper.itemView.getTag(R.id.tv_reser_num) != null
        // The tag is written before the guard so that every rebind, not just the first, updates
        // the item the observer reads.
        helper.itemView.setTag(R.id.tv_reser_num, itemData)
        // Later binds stop here, which keeps the view at one observer no matter how often it is
        // rebound.
        if (registered) return
        DownloadMgr.getInstance().updateDataLiveData.observe(lifecycleOwner){
            try {
                val itemData = helper.itemView.getTag(R.id.tv_reser_num) as? GameInfoV2 ?: return@observe
                it?.let {
                    if(it.first == itemData.id){
                        // A true flag counts a reservation only for status 3 or 9, and a false
                        // flag counts a download; a true flag on any other status changes nothing.
                        if((itemData.status == 3||itemData.status == 9) && it.second == true){
                            itemData.subscribeNum ++
                        } else if(it.second == false){
                            itemData.gameDownloadNum ++
                        }
                        datingText(helper, itemData)
                        // Setting the id to 0 keeps the event from being counted again, since
                        // LiveData hands its latest value to each observer that registers later.
                        DownloadMgr.getInstance().updateDataLiveData.postValue(Pair(0, false))
                    }
                }
            }catch (e:Exception){
                // 忽略异常
            }
        }
    }

    /**
     * Tapping a type tag passes the tag's id and text to the page jump as common_id and
     * common_title.
     */
    private fun setOnClickListener(context: Context,textView:TextView,id: Int,title: String){
        textView.setOnClickListener {
            ApplicationUtils.getGameModelInterface().fragmentContainerActivityJumpPage(
                context,
                2100,
                "common_id" to id,
                "common_title" to title
            )
        }
    }

    /**
     * For status 9 or 3 this shows subscribeNum in the theme color followed by "人预约", and
     * otherwise gameDownloadNum followed by "人玩过"; splitValueAndUnit's result is read as [number,
     * unit], so index 0 goes to the number view and index 1 to the unit view.
     */
    @SuppressLint("SetTextI18n")
    private fun datingText(helper: BaseViewHolder,itemData:GameInfoV2){
        val datingText = helper.getView<TextView>(R.id.tv_reser_num)
        val datingFlag = helper.getView<TextView>(R.id.dating_text)
        val datingUnitFlag = helper.getView<TextView>(R.id.tvUnit)
        if(itemData.status == 9 ||itemData.status == 3) {
            datingText.setTextColor(ApplicationUtils.getGameModelInterface().setThemeColor())
            val valueAndUnit = StringUtils.splitValueAndUnit(StringUtils.getDataSize(itemData.subscribeNum))
            datingFlag.text = "人预约"
            datingText.text = valueAndUnit[0]
            datingUnitFlag.text = valueAndUnit[1]
        } else {
            val valueAndUnit = StringUtils.splitValueAndUnit(StringUtils.getDataSize(itemData.gameDownloadNum))
            datingText.text =valueAndUnit[0]
            datingUnitFlag.text = valueAndUnit[1]
            datingFlag.text = "人玩过"
        }
    }

}
