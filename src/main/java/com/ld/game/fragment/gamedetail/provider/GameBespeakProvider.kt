/*
 * Binds the game-detail list item that shows a reservation reward and a horizontal strip of ladder
 * reward tiers. The provider's convert fills in the header reward and the greeting-tip icon. It
 * then builds a BespeakAdapter from the item's ladder list and subscriber count, and scrolls the
 * strip to the last tier already reached. The adapter draws one tier per cell, with a progress bar
 * whose corner rounding depends on the tier's position and on whether its threshold is reached. It
 * also sets margins so that adjacent bars join into one continuous bar.
 */
package com.ld.game.fragment.gamedetail.provider

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.dialog.BespeakTipsPopup
import com.ld.game.entry.LadderPackages
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.gamemodel.R
import com.ld.phonestore.widget.CornerMode
import com.ld.phonestore.widget.RoundProgressDrawable
import com.lxj.xpopup.XPopup
import com.ruffian.library.widget.RLinearLayout
import common.ext.setTextAlpha

class GameBespeakProvider : BaseExposeClickItemProvider<MultiItemEntity>() {

    override val layoutId: Int get() {
        return R.layout.game_bespeak
    }

    override val itemViewType: Int get() {
        // The multi-type adapter routes items reporting this view type (1015) to this provider.
        return 1015
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Items that are not ModelBean leave the recycled view exactly as it was last bound.
        if (item is ModelBean) {
            //标题透明度
            helper.getView<TextView>(R.id.tvTitle).setTextAlpha()
            //返利
            val executeRewardList = item.subscribeReward
            // A null list and an empty list both count as no rebate, and only the first reward is
            // ever displayed.
            val hasRebate = executeRewardList?.isNotEmpty() == true

            helper.getView<View>(R.id.llSubscribe).visibility =
                if (hasRebate) View.VISIBLE else View.GONE
            if (hasRebate) {
                val subscribeReward = executeRewardList?.first()
                subscribeReward?.run {
                    GlideUtils.displayIcon(
                        iconUrl,
                        helper.getView(R.id.imageGift)
                    )
                    val ssb = SpannableStringBuilder()
                    ssb.append("预约即可获得：")
                    // The span is set before the description is appended and is exclusive at both
                    // ends, so only the prefix gets the dark colour and the appended description
                    // does not inherit it.
                    ssb.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.C_292A2E
                            )
                        ), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ssb.append(description)
                    helper.setText(R.id.tvContent, ssb)
                }
            }

            //没有阶梯返利，则不显示
            with(helper.getView<View>(R.id.imageGreet)) {
                val greetingWords = item.ladderPackage?.description
                // The icon is hidden when the description is null or empty, but the click listener
                // is still attached. The popup anchors to the clicked view, shifted 48dp left and
                // 8dp up.
                helper.getView<View>(R.id.imageGreet).visibility = if (greetingWords.isNullOrEmpty()) View.GONE else View.VISIBLE
                setOnClickListener {
                    XPopup.Builder(context)
                        .hasShadowBg(false)
                        .isLightStatusBar(true)
                        .offsetX(UIUtil.dip2px(context, -48))
                        .offsetY(UIUtil.dip2px(context, -8))
                        .atView(it)
                        .asCustom(BespeakTipsPopup(context, greetingWords))
                        .show()
                }
            }
            //阶梯返利
            val rv = helper.getView<RecyclerView>(R.id.rv)
            // A fresh layout manager and adapter are created on every bind, so no tier state
            // carries over from a previously bound item.
            rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val rebateData = item.ladderPackage?.ladderPackages
            // The copy satisfies the adapter's MutableList parameter. A null ladder leaves the
            // adapter empty, which hides the strip below.
            val ladderData = rebateData?.toMutableList()
            val adapter = BespeakAdapter(ladderData,item.subscribeNum)
            adapter.setOnItemClickListener { _, _, position ->
            }
            rv.adapter = adapter
            rv.visibility = if (adapter.data.isNotEmpty()) View.VISIBLE else View.GONE
            ladderData?.apply {
                //自动定位到预约人数已达成的最后一个阶梯
                var scrollTo = -1
                // This assumes thresholds ascend. For thresholds 100, 500 and 1000 with 600
                // subscribers, the loop stops at index 2, so scrollTo is 1. With 50 subscribers it
                // stays -1 and no scroll happens.
                for (index in 0 until size){
                    if(item.subscribeNum < get(index).threshold){
                        break
                    }
                    scrollTo = index
                }
                if(scrollTo !=-1) {
                    (rv.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(scrollTo, UIUtil.dip2px(context, 12))
                }
            }
        }
    }

    /**
     * Every tier compares its own threshold against this single shared subscriber count.
     */
    class BespeakAdapter(data: MutableList<LadderPackages>? = null,val subscribeNum:Int = 0) :
        BaseQuickAdapter<LadderPackages, BaseViewHolder>(
            R.layout.game_item_bespeak,
            data
        ) {

        /**
         * These are computed lazily on first bind, when the adapter already has a context to
         * convert dp values.
         */
        private val dp8: Int by lazy { UIUtil.dip2px(context, 8) }
        private val dp12: Int by lazy { UIUtil.dip2px(context, 12) }
        override fun convert(holder: BaseViewHolder, item: LadderPackages) {
            //透明度
            holder.getView<TextView>(R.id.tv).setTextAlpha()
            holder.setText(R.id.tv,"预约${item.threshold}人")
            val flProgress = holder.getView<FrameLayout>(R.id.flProgress)
            val fl = holder.getView<FrameLayout>(R.id.fl)
            // The position is looked up from the data list and drives all the position-dependent
            // corner and margin choices below.
            val index = getItemPosition(item)

            val imageState = holder.getView<ImageView>(R.id.image)
            val llGift = holder.getView<RLinearLayout>(R.id.llGift)
            var radius: CornerMode
            with(llGift.helper){
                // For a reached tier, the first bar is rounded on the left (on both sides if it is
                // the only tier), the last bar on the right, and middle bars are square. Progress
                // meets or exceeds max, so the bar draws full.
                if(subscribeNum >= item.threshold){
                    imageState.setImageResource(R.drawable.svg_game_reach)
                    //预约人数达成
                    if(index == 0){
                        radius = if(data.size == 1){ CornerMode.BOTH_ROUND}else{ CornerMode.LEFT_ROUND}
                        val p = RoundProgressDrawable(0, ContextCompat.getColor(context,R.color.C_18C2F0), 100f,radius).apply {
                            max = item.threshold
                            progress = subscribeNum
                        }
                        fl.background = p
                    }else if(index == data.size-1){
                        radius = CornerMode.RIGHT_ROUND
                        val p = RoundProgressDrawable(0, ContextCompat.getColor(context,R.color.C_18C2F0), 100f,radius).apply {
                            max = item.threshold
                            progress = subscribeNum
                        }
                        fl.background = p
                    }else{
                        radius = CornerMode.NONE
                        val p = RoundProgressDrawable(0, ContextCompat.getColor(context,R.color.C_18C2F0), 100f,radius).apply {
                            max = item.threshold
                            progress = subscribeNum
                        }
                        fl.background = p
                    }
                    setBackgroundColorNormal(ContextCompat.getColor(context,R.color.C_18C2F0_10per))
                }else{
                    imageState.setImageResource(R.drawable.svg_game_not_reach)
                    //未到达预约人数
                    radius = if(index == 0){ CornerMode.BOTH_ROUND}else{ CornerMode.RIGHT_ROUND}

                    val p = RoundProgressDrawable(0, ContextCompat.getColor(context,R.color.C_18C2F0), 100f,radius).apply {
                        // A later unreached tier only shows progress once the previous threshold
                        // is passed. For thresholds 100 and 500, 300 subscribers give the second
                        // bar 300 of 500. 80 subscribers give it 0, while the first bar shows 80
                        // of 100.
                        progress =  if(index == 0 ){ subscribeNum }else{
                            val temp = data[index-1].threshold
                            if(subscribeNum > temp){subscribeNum}else{0}
                        }
                        max = item.threshold
                    }
                    fl.background = p
                    setBackgroundColorNormal(ContextCompat.getColor(context,R.color.C_F5F5F7))
                }
            }


            GlideUtils.displayIcon(
                item.icon,
                holder.getView(R.id.imageGift)
            )

            holder.setText(R.id.tvContent,item.packageContent)
            val flParams = flProgress.layoutParams as ViewGroup.MarginLayoutParams
            val llParams = llGift.layoutParams as ViewGroup.MarginLayoutParams
            // The last tier gets 12dp end margins. Other bars get no end margin so they touch the
            // next bar, while gift cards keep an 8dp gap.
            if(index == data.size-1){
                flParams.marginEnd = dp12
                llParams.marginEnd = dp12
            }else{
                flParams.marginEnd = 0
                llParams.marginEnd = dp8
            }
            val vsParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is reset explicitly because recycled views may carry the first cell's
            // 12dp start margin.
            if(index == 0){
                vsParams.marginStart = dp12
            }else{
                vsParams.marginStart = 0
            }
        }
    }

}
