/*
 * Shows a banner list from a recommendation node in one of three ways: a single image card, a
 * single video card with an optional download button, or a stacked carousel with dot indicators
 * when there are two or more banners. convert first hides every container and clears the row click
 * listener, so a recycled holder starts blank. It then picks a branch by list size and, for a
 * single banner, by whether videoUrl is empty. Every click passes the banner's target fields to
 * jumpUtils and then sends a "home_banner_click_count" trace built from the same targetType.
 */
package com.ld.game.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.DeviceUtils
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.JzVideoView
import com.ld.game.entry.CardBean
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.recom.model.BannerTileRecommendInfo
import com.ld.game.utils.ApplicationUtils
import com.ld.game.widget.BlueDownloadButton
import com.ld.game.widget.banner.StackBanner
import com.ld.gamemodel.R
import com.ruffian.library.widget.RView
import org.json.JSONObject

class MediaProvider : BaseNodeProvider() {
    /**
     * Fetched once per provider and used only by the single-banner click listener; the other calls
     * in convert fetch the interface again each time.
     */
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()
    override val layoutId: Int
        get() = R.layout.media_layout
    override val itemViewType: Int
        get() = 14

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Precondition: only BannerTileRecommendInfo nodes may reach this provider, because the
        // unchecked cast throws ClassCastException for any other node.
        val info = item as BannerTileRecommendInfo
        val banners = info.bannerlist

        val imageContainer = helper.getView<View>(R.id.image_container)!!
        val videoContainer = helper.getView<View>(R.id.video_container)!!

        // The stack banner is configured on every bind, even when it ends up hidden, so its
        // settings do not depend on which branch an earlier bind took.
        val stackBanner = helper.getView<StackBanner>(R.id.stackBanner).apply {
            setPercent(0.25f)
            isLoop = true
        }
        val llIndicator = helper.getView<LinearLayout>(R.id.llIndicator)
        // A null or empty banner list hides every container.
        imageContainer.visibility = View.GONE
        videoContainer.visibility = View.GONE
        stackBanner.visibility = View.GONE
        llIndicator.visibility = View.GONE
        // Cleared here so that a holder reused from a single-banner item does not keep that item's
        // jump when it now shows the carousel or nothing.
        helper.itemView.setOnClickListener(null)
        if (!banners.isNullOrEmpty()) {
            if (banners.size == 1) {
                stackBanner.visibility = View.GONE
                llIndicator.visibility = View.GONE
                val bean = banners[0]
                // banner type reported with the click event: 2 = video, 3 = image
                var bannerType = 0
                // A null or empty videoUrl selects the image card; any non-empty URL selects the
                // video card, even when url, the image field, is also set.
                if (bean.videoUrl.isNullOrEmpty()) {
                    bannerType = 3
                    imageContainer.visibility = View.VISIBLE
                    videoContainer.visibility = View.GONE
                    val imageView = helper.getView<ImageView>(R.id.image)
                    GlideUtils.displayGifCompat(bean.url, imageView, 10)
                    helper.setText(R.id.image_title, bean.title)
                    helper.setText(R.id.image_content, bean.remark)
                    // Only a game banner (targetType 0) that has gameInfo reports "ad_display",
                    // and this call also passes the download URL; the video branch reports no
                    // display event.
                    if (bean.targetType == 0 && bean.gameInfo != null) {
                        ApplicationUtils.getGameModelInterface()
                            .onAdGamePvUa("ad_display", bean.gameInfo.app_package_name, bean.gameInfo.id.toString(), bean.gameInfo.app_download_url)
                        }
                } else {
                    bannerType = 2
                    imageContainer.visibility = View.GONE
                    videoContainer.visibility = View.VISIBLE
                    helper.setText(R.id.title_tv, bean.title)
                    helper.setText(R.id.desc_tv, bean.remark)
                    val video = helper.getView<JzVideoView>(R.id.video)
                    // 设置圆角
                    video.setOutlineProvider(object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            val radius = DeviceUtils.dip2px(context, 8f).toFloat()
                            // The rectangle is inset 1px on each side and runs 20px past the
                            // bottom, so bottom corners with a radius of up to 20px fall wholly
                            // outside the view. For example, 8dp at density 2 gives 16px, so only
                            // the top corners look rounded.
                            outline.setRoundRect(1, 0, view.width - 1, view.height + 20, radius)
                        }
                    })
                    // Without clipping to the outline, the rounded rectangle set above would have
                    // no visible effect on the video content.
                    video.setClipToOutline(true)
                    video.setUp(bean.videoUrl, "")
                    // The poster uses bean.url, the same field the image card shows, so a video
                    // banner still shows that picture before playback.
                    GlideUtils.displayImage(bean.url, video.posterImageView)
                    val downloadButton = helper.getView<BlueDownloadButton>(R.id.download_button)
                    // The button is hidden first so that a recycled holder shows it only when this
                    // banner has gameInfo.
                    downloadButton.visibility = View.GONE
                    if (bean.gameInfo != null) {
                        downloadButton.visibility = View.VISIBLE
                        val gameInfo = bean.gameInfo
                        // Precondition: the item view's context must implement LifecycleOwner, or
                        // the cast throws. The last argument is aboutid as an Int, or 0 when
                        // aboutid is null.
                        downloadButton.setDownloadData(
                            helper.itemView.context as LifecycleOwner,
                            gameInfo.id,
                            gameInfo.game_size,
                            gameInfo.status,
                            gameInfo.version_code,
                            gameInfo.app_type_list,
                            gameInfo.app_download_url,
                            gameInfo.gamename,
                            gameInfo.game_slt_url,
                            gameInfo.app_package_name,
                            "",
                            (info.aboutid?.toInt() ?: 0)
                        )
                    }
                    // Playback is started from convert, so each rebind of a video holder calls
                    // this again.
                    video.startVideoAfterPreloading()
                }
                // The whole row is the click target in both single-banner layouts. The jump runs
                // before the trace, so a failure while tracing cannot block navigation.
                helper.itemView.setOnClickListener {
                    gameModelInterface.jumpUtils(helper.itemView.context, bean.targetType, bean.relateId, bean.targetUrl, bean.title, info.id)
                    // Any exception while building or sending the trace is swallowed, so the click
                    // simply goes untraced.
                    try {
                        val jsonObject = JSONObject()
                        var targetType: String? = null
                        // This maps targetType to current_pageskip_type: 0 and 5 give "1", 1 gives
                        // "3", 2 and 7 give "2", 4 gives "7", 6 gives "6", and 8 gives "4". Any
                        // other value, such as 3, leaves it null. For example, targetType 6 yields
                        // "6" together with posts_id.
                        when (bean.targetType) {
                            0, 5 -> {
                                targetType = "1"
                                jsonObject.put("game_name", bean.gameInfo?.gamename)
                                jsonObject.put("game_id", bean.relateId)
                            }
                            1 ->                              //文章
                            {
                                targetType = "3"
                                jsonObject.put("article_id", bean.relateId)
                            }
                            2, 7 ->                              //web
                            {
                                targetType = "2"
                                jsonObject.put("website_address", bean.targetUrl)
                            }
                            4 ->
                            {
                                targetType = "7"
                            }
                            6 ->                              //帖子
                            {
                                targetType = "6"
                                jsonObject.put("posts_id", bean.relateId)
                            }
                            8 ->
                            {
                                targetType = "4"
                                jsonObject.put("website_address", bean.targetUrl)
                            }
                        }
                        jsonObject.put("title_name", bean.title)
                        // org.json's put with a null value removes the key, so for an unmapped
                        // targetType the trace has no current_pageskip_type. A null game_name is
                        // dropped the same way.
                        jsonObject.put("current_pageskip_type", targetType)
                        jsonObject.put("banner_type", bannerType)
                        ApplicationUtils.getGameModelInterface().gIOTrace("home_banner_click_count", jsonObject)
                    } catch (e: Exception) {
                    }
                }
            } else {
                imageContainer.visibility = View.GONE
                videoContainer.visibility = View.GONE
                stackBanner.visibility = View.VISIBLE
                llIndicator.visibility = View.VISIBLE
                // Each card in the carousel is inflated from this layout, which must contain the
                // image, image_title and image_content views that onBind looks up.
                stackBanner.setLayoutId(R.layout.item_recommend_big_image)
                // The dots are rebuilt whenever their count differs from the number of banners, so
                // a recycled view always shows one dot per banner.
                if (llIndicator.childCount != banners.size) {
                    llIndicator.removeAllViews()
                    banners.forEachIndexed { index, _ ->
                        val view = RView(context)
                        val layoutParams = ViewGroup.MarginLayoutParams(UIUtil.dip2px(view.context, 6),
                            UIUtil.dip2px(view.context, 4))
                        // The first dot has no start margin and each later dot has a 4dp gap
                        // before it. With three banners and nothing selected, the row is 6+4+6+4+6
                        // = 26dp wide.
                        if (index == 0) {
                            layoutParams.marginStart = 0
                        } else {
                            layoutParams.marginStart = UIUtil.dip2px(view.context, 4)
                        }
                        view.layoutParams = layoutParams
                        //设置数值
                        view.helper.setCornerRadius(UIUtil.dip2pxForFloat(view.context, 4))
                        //设置背景颜色
                        view.helper.setBackgroundColorNormal(ContextCompat.getColor(view.context, R.color.C_33FFFFFF))
                        // These colours take effect through the child's selected state, which
                        // onSelectCallback switches.
                        view.helper.setBackgroundColorSelectedArray(intArrayOf(ContextCompat.getColor(view.context, R.color.C_CCFFFFFF)))
                        llIndicator.addView(view)
                    }
                }

                // The callback receives the selected index. That dot widens to 12dp and the others
                // return to 6dp; for example, with index 1 of 3, the row becomes 6+4+12+4+6 =
                // 32dp.
                stackBanner.onSelectCallback {
                    for (i in 0 until llIndicator.childCount) {
                        val child = llIndicator.getChildAt(i)
                        val lp = child.layoutParams
                        if (it == i) {
                            lp.width = UIUtil.dip2px(context, 12)
                            child.isSelected = true
                        } else {
                            lp.width = UIUtil.dip2px(context, 6)
                            child.isSelected = false
                        }
                        // The layout params are assigned again so the view lays itself out with
                        // the changed width; changing lp.width alone would not request a new
                        // layout.
                        child.layoutParams = lp
                    }
                }

                // A null card is ignored. Otherwise the same jump and the same targetType mapping
                // apply as for a single banner.
                stackBanner.onClickCallback { banner ->
                    val it = banner as CardBean?
                    if (it == null) {
                        return@onClickCallback
                    }
                    ApplicationUtils.getGameModelInterface().jumpUtils(helper.itemView.context, it.targetType, it.relateId, it.targetUrl, it.title, info.id)
                    try {
                        val jsonObject = JSONObject()
                        var targetType: String? = null
                        when (it.targetType) {
                            0, 5 -> {
                                targetType = "1"
                                jsonObject.put("game_name", it.gameInfo?.gamename)
                                jsonObject.put("game_id", it.relateId)
                            }
                            1 ->  //文章
                            {
                                targetType = "3"
                                jsonObject.put("article_id", it.relateId)
                            }
                            2, 7 ->  //web
                            {
                                targetType = "2"
                                jsonObject.put("website_address", it.targetUrl)
                            }
                            4 ->
                            {
                                targetType = "7"
                            }
                            6 ->  //帖子
                            {
                                targetType = "6"
                                jsonObject.put("posts_id", it.relateId)
                            }
                            8 ->
                            {
                                targetType = "4"
                                jsonObject.put("website_address", it.targetUrl)
                            }
                        }
                        jsonObject.put("title_name", it.title)
                        jsonObject.put("current_pageskip_type", targetType)
                        // Carousel clicks report banner_type 3 for every card, whatever the card's
                        // videoUrl holds.
                        jsonObject.put("banner_type", 3)
                        ApplicationUtils.getGameModelInterface().gIOTrace("home_banner_click_count", jsonObject)
                    } catch (e: java.lang.Exception) {
                    }
                }

                // This runs for each card view. Like the single image, it reports "ad_display" for
                // targetType 0 with gameInfo, but this call passes no download URL.
                stackBanner.onBind { view, banner ->
                    val item = banner as CardBean?
                    if (item == null) {
                        return@onBind
                    }
                    val imageView = view.findViewById<ImageView>(R.id.image)
                    val imageTitle = view.findViewById<TextView>(R.id.image_title)
                    val imageContent = view.findViewById<TextView>(R.id.image_content)
                    imageTitle.text = item.title
                    imageContent.text = item.remark
                    GlideUtils.displayGifCompat(item.url, imageView, 0)
                    if (item.targetType == 0 && item.gameInfo != null) {
                        ApplicationUtils.getGameModelInterface()
                            .onAdGamePvUa("ad_display", item.gameInfo.app_package_name, item.gameInfo.id.toString())
                    }
                }
                // The data is set after the layout id and all callbacks, so they are already
                // registered when the data is applied.
                stackBanner.setData(banners)
            }
        }
    }
}
