/*
 * Displays one search recommendation card: a background chosen by position and a vertical list of
 * game rows with icon, title, marketing label, type tags, reservation or download info and a
 * download button. Callers call setTagInfo, which copies the games and stores the lifecycle owner,
 * then setData, which swaps the background and rebuilds the rows. The list adapter is set up once
 * at construction and reads gameInfoList and mActivity each time a row binds, so both must be set
 * before any row is bound.
 */
package com.ld.phonestore.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.LibApplicationUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.GameInfo
import com.ld.game.utils.LabelProcessor
import com.ld.game.utils.StringUtils
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.SearchRecommemdSubItemLayoutBinding
import com.ld.phonestore.game.activity.GameHelper
import com.ruffian.library.widget.RFrameLayout
import common.ext.hide
import common.ext.show

class SearchPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    companion object{
        const val TAG="SearchPageView"
    }

    private var tagId: Int = 0
    private var tagName: String = ""
     /**
      * onBind reads its size to find the last row, so it must match the models held by the
      * adapter.
      */
     val gameInfoList = ArrayList<GameInfo>()
    private var currentPos = 0

    private var view: View? = null

    private var contentRv: RecyclerView? = null

    private var itemLayout:RFrameLayout?=null

    private var backgroundImg:RFrameLayout?=null

    /**
     * Used by every row's download button and click handler, so setTagInfo must set it before rows
     * bind; the click handler also casts it to Context.
     */
    lateinit var mActivity: LifecycleOwner

    init {
        initView()
    }

    /**
     * Copies the games instead of keeping the caller's list, so later changes to that list have no
     * effect; nothing is redrawn until setData runs.
     */
    fun setTagInfo(
        tagId: Int,
        tagName: String,
        gameInfoList: List<GameInfo>,
        activity: LifecycleOwner
    ) {
        this.tagId = tagId
        this.tagName = tagName
        this.gameInfoList.clear()
        this.gameInfoList.addAll(gameInfoList)
        mActivity = activity

    }

    fun setData(currentPos: Int) {
        this.currentPos = currentPos
        updateView()
        refreshDat()
    }

    private fun refreshDat(){
        // Clearing first keeps repeated setData calls from appending the same games twice.
        contentRv?.bindingAdapter?.mutable?.clear()
        contentRv?.addModels(gameInfoList)
    }

    private fun updateView() {
        // Positions 0 and 1 have their own backgrounds; every other value, negatives included,
        // gets the third drawable.
        when (currentPos) {
            0 -> {
                backgroundImg?.helper?.setBackgroundDrawableNormal(ContextCompat.getDrawable(context, R.drawable.search_one_svg))
            }

            1 -> {
                backgroundImg?.helper?.setBackgroundDrawableNormal(ContextCompat.getDrawable(context, R.drawable.search_three_svg))
            }

            else -> {
                backgroundImg?.helper?.setBackgroundDrawableNormal(ContextCompat.getDrawable(context, R.drawable.search_second_svg))
            }
        }
    }

    private fun initView() {
        // Inflating with this as root attaches the layout, so the returned view is this
        // FrameLayout and the lookups search its children.
        this.view = LayoutInflater.from(context).inflate(R.layout.search_page_view, this)
        itemLayout=view?.findViewById(R.id.itemLayout)
        backgroundImg=view?.findViewById(R.id.backgroundImg)
        contentRv = view?.findViewById(R.id.contentRv)
        contentRv?.linear()?.setup {
            addType<GameInfo> {
                R.layout.search_recommemd_sub_item_layout
            }
            onBind {
                val binding = getBinding<SearchRecommemdSubItemLayoutBinding>()
                val gameInfo = getModel<GameInfo>()
                val params = binding.itemLayout.layoutParams as ViewGroup.MarginLayoutParams


                // The last row gets no bottom margin and the others get 12dp, so spacing appears
                // only between rows; with 3 games, rows 0 and 1 get 12dp and row 2 gets 0.
                if (gameInfoList.isNotEmpty()) {
                    val num=gameInfoList.size
                    if (modelPosition == num-1) {
                        params.bottomMargin = 0
                    } else {
                        params.bottomMargin = UIUtil.dip2px(LibApplicationUtils.sApplication, 12)
                    }
                    binding.itemLayout.layoutParams = params
                }
                val marketLabel =
                    LabelProcessor.getDisplayLabel(gameInfo.marketingLabel)
                val marketTv = binding.tvMarketContent
                if (marketLabel.isNullOrEmpty()){
                    marketTv.hide()
                }else{
                    marketTv.show()
                }
                // Posted because the item width is still zero before layout, and the tag width
                // budget needs the measured width.
                binding.itemLayout.post {
                    // The tag budget is the width minus 66 + 60 + 24 + 12 = 162dp; at 3x density a
                    // 1080px item leaves 1080 - 486 = 594px.
                    val itemWidth =
                        binding.itemLayout.width//item的总长度
                    Log.d(TAG, "item的width为$itemWidth")
                    //item的总长度-左右padding长度-中间的间隔12dp-图标长度
                    val labelAllWidth=itemWidth.minus(UIUtil.dip2px(LibApplicationUtils.sApplication,66))//这里减去图标，所有padding长度的和
                        .minus(UIUtil.dip2px(LibApplicationUtils.sApplication,60))//这里对应的是右侧按钮的长度
                        .minus(UIUtil.dip2px(LibApplicationUtils.sApplication,12*2))//这里对应的是左右两个边距的长度
                        .minus(UIUtil.dip2px(LibApplicationUtils.sApplication,12))//这里对应的是item中两边的间隔
                    Log.d(TAG, "标签的width为$labelAllWidth")
                    // Without a marketing label, the tag text drops its 4dp left gap and starts
                    // flush.
                    if (marketLabel.isNullOrEmpty()){
                        binding.tvLabel.setPadding(0,0,0,0)
                    }else{
                        binding.tvLabel.setPadding(UIUtil.dip2px(LibApplicationUtils.sApplication, 4), 0, 0, 0)
                    }
                    showText(labelAllWidth, marketTv, marketLabel, binding.tvLabel,
                        gameInfo.appTypeList)
                }
                GlideUtils.displayGifCompat(gameInfo.icon, binding.imageGame, 10)
                // Falls back to gameName when displayName is null or empty.
                if (gameInfo.displayName.isNullOrEmpty()) {
                    binding.tvTitle.text = gameInfo.gameName
                } else {
                    binding.tvTitle.text = gameInfo.displayName
                }
                val infoTv = binding.infoTv
                val mBespImg = binding.bespImg
                val mBespTv = binding.bespTv
                // Both are hidden first because rows are recycled, and they are shown again only
                // for status 3.
                mBespTv.hide()
                mBespImg.hide()
                // Status 3 rows show a reservation count and the release time; all other statuses
                // show download count and size.
                if (gameInfo.status == 3) {
                    // At 10000 or more the count goes through StringUtils.getDataSize and shows
                    // with the icon in the accent color; below that the raw count shows without
                    // the icon.
                    if (gameInfo.subscribeNum >= 10000) {
                        mBespTv.show()
                        mBespImg.show()
                        mBespTv.text = "${StringUtils.getDataSize(gameInfo.subscribeNum)}人预约"
                        mBespTv.setTextColor(ContextCompat.getColor(context, R.color.C_FC804A))
                    } else {
                        mBespImg.hide()
                        mBespTv.show()
                        mBespTv.text = "${gameInfo.subscribeNum}人预约"
                        mBespTv.setTextColor(ContextCompat.getColor(context, R.color.C_80292A2E))
                    }
                    infoTv.text = gameInfo.releaseTime
                } else {
                    infoTv.text = "${StringUtils.getDataSize(gameInfo.gameDownloadNum)}下载 ${StringUtils.sizeConvert(
                        gameInfo.gameSize)}"
                }
                val btnDownload = binding.btnDownload

                btnDownload.setDownloadData(
                    mActivity,
                    gameInfo.id,
                    gameInfo.gameSize,
                    gameInfo.status,
                    gameInfo.versionCode,
                    gameInfo.appTypeListStr,
                    gameInfo.appDownloadUrl,
                    gameInfo.gameName,
                    gameInfo.icon,
                    gameInfo.appPackageName,
                    "",
                    10001
                )
                // mActivity is cast to Context here, which throws if the lifecycle owner is not a
                // Context.
                binding.root.setOnClickListener {
                    GameHelper.jumpDetailsActivity(mActivity as Context, gameInfo.id, 10001)
                }
            }
        }

        // gameInfoList is still empty at construction, since setTagInfo cannot have run yet, so no
        // rows exist until setData.
        contentRv?.addModels(gameInfoList)

        contentRv?.setHasFixedSize(true)
        // With nested scrolling off, an enclosing scroll container takes the scroll gestures
        // instead of this list.
        contentRv?.isNestedScrollingEnabled=false
    }

    /**
     * 计算所以文本长度
     * @param [allWidth] :总长度
     * @param [firstTextView]：第一个TextView
     * @param [firstStr]：第一个文本
     * @param [twoTextView]：第二个TextView
     * @param [twoListString]：第二个文本列表
     */
    fun showText(
        allWidth: Int,
        firstTextView: TextView,
        firstStr: String,
        twoTextView: TextView,
        twoListString: List<String>
    ) {
        // Sets the marketing label, then after layout fits as many type tags as the leftover width
        // allows, joined by single spaces; a tag that does not fit ends the list and is dropped,
        // not ellipsized.
        firstTextView.text = firstStr
        firstTextView.post {
            //计算第一个文本的长度
            val firstTxtWidth=firstTextView.paint.measureText(firstStr)+firstTextView.paddingStart+firstTextView.paddingEnd
            //总长度-第一个文本长度-第二个文本的两侧间隔
            val remainderWidth=allWidth-firstTxtWidth-twoTextView.paddingStart-twoTextView.paddingEnd
            // No room or no tags clears the text, so a recycled row shows no stale tags.
            if (remainderWidth<=0f||twoListString.isEmpty()){
                twoTextView.text =""
            }else{
                var contentWidth = 0f
                val paint = twoTextView.paint
                val spaceCharWidth = paint.measureText(" ")
                //最终文本列表
                val endList=ArrayList<String>()
                // Widths add up with one space before each tag after the first; with a budget of
                // 100, tags of 40, 40 and 30 and a space of 5, the sums are 40 and 85, which fit,
                // and then 120, which stops the loop.
                for (item in twoListString) {
                    contentWidth += paint.measureText(item)
                    if (endList.isNotEmpty()) {
                        contentWidth += spaceCharWidth
                    }
                    if (contentWidth <= remainderWidth) {
                        endList.add(item)
                    } else {
                        break
                    }
                }
                // joinToString adds no outer spaces, so trim only removes whitespace at the ends
                // of the first and last tags.
                twoTextView.text = endList.joinToString(" ").trim()
                Log.d(TAG, "最终的文本为:${twoTextView.text}")
            }
        }
    }
}
