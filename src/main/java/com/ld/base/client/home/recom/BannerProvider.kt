/*
 * Shows an auto-playing, looping ViewPager-style banner inside the recommend list.
 * onViewHolderCreated configures the pager once and clears the remembered data. convert then
 * submits the banner list only when the node differs from the last one bound, so a rebind does not
 * reset the pager. The inner loader inflates each page and binds a CardBean's title, remark,
 * background image, an optional download button and a click that hands the card's target to
 * JumpUtils.
 */
package com.ld.base.client.home.recom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.client.home.recom.model.BannerRecommendInfo
import com.ld.base.network.entry.CardBean
import com.ld.base.utils.ImageLoader
import com.ld.base.utils.JumpUtils
import com.ld.base.utils.StringUtils
import com.ld.base.widget.banner.BaseLoader
import com.ld.base.widget.banner.MVPager2
import com.ld.base.widget.button.BlueDownloadButton

class BannerProvider() : BaseNodeProvider() {
    override val itemViewType: Int
        get() = IRecommendViewType.BANNER_VIEW_TYPE
    override val layoutId: Int
        get() = R.layout.main_recomm_banner
    /**
     * The last BannerRecommendInfo submitted. It is shared by every holder this provider binds.
     */
    var mDataInfo: BannerRecommendInfo? = null

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        val banner = viewHolder.getView<MVPager2>(R.id.banner_view)
        // Cleared so that the first convert on a new holder is never skipped by the equality
        // check.
        mDataInfo = null
        // Pages advance every 3000 ms with a 200 ms animation and wrap around; the indicator is
        // shown and one page is kept offscreen.
        banner.setIndicatorShow(true).setOffscreenPageLimit(1)
            .setLoader(BannerLoader())
            .setPagePadding(0, 0, 0, 0).setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            .setUserInputEnabled(true)
            .setAutoPlay(true).setLoop(true).setPageInterval(3000).setAnimDuration(200)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val info = item as BannerRecommendInfo
        val banner = helper.getView<MVPager2>(R.id.banner_view)
        // Equality is checked with ==. An equal node skips submitList, so the current page and
        // auto-play keep running.
        if ((mDataInfo != null) && mDataInfo == info) {
            return
        }
        mDataInfo = info
        val bannerList = info.bannerlist
        // A null bannerlist leaves the pager showing whatever it held before.
        if (bannerList != null) banner.submitList(bannerList)
    }


    inner class BannerLoader : BaseLoader() {
        override fun createView(parent: ViewGroup, viewType: Int): View {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.banner_home_item_layout, null, false)
            return view
        }

        override fun display(targetView: View, content: Any, position: Int) {
            val context = targetView.context
            // Every page item must be a CardBean, or this cast throws.
            val bean = content as CardBean
            val bgLayout = targetView.findViewById<View>(R.id.bg_layout)
            val bgImg = targetView.findViewById<ImageView>(R.id.bg_img)
            val titleTv = targetView.findViewById<TextView>(R.id.title_tv)
            val descTv = targetView.findViewById<TextView>(R.id.desc_tv)
            val downloadBtn = targetView.findViewById<BlueDownloadButton>(R.id.download_button)
            val downloadTv = targetView.findViewById<TextView>(R.id.download_count)
            bgLayout.visibility = View.VISIBLE
            titleTv.text = bean.title
            descTv.text = bean.remark
            downloadBtn.isBannerDownType()
            ImageLoader.loadWithPlaceholder(
                bean.url,
                bgImg,
                R.drawable.default_home_banner_img,
            )
            // Only target types 0 and 5 show the download button; every other type hides the
            // button and the count.
            if (bean.targetType == 0 || bean.targetType == 5) {
                val gameInfo = bean.gameInfo
                if (gameInfo != null) {
                    //是否已经预约 预约数与下载数
                    if (gameInfo.status == 3) downloadTv.text = StringUtils.formatCount(
                        gameInfo.reser_num
                    ) else downloadTv.text = StringUtils.formatCount(
                        gameInfo.game_download_num
                    )
                    // The page view's context must be a LifecycleOwner, or this cast throws. If
                    // gameInfo is null, the button is still made visible but gets no download
                    // data.
                    downloadBtn.setDownloadData(
                        context as LifecycleOwner,
                        gameInfo.id,
                        gameInfo.game_size,
                        gameInfo.status,
                        gameInfo.version_code,
                        gameInfo.app_type_list,
                        gameInfo.app_download_url,
                        gameInfo.gamename,
                        gameInfo.game_slt_url,
                        gameInfo.app_package_name,
                        ""
                    )
                }
                downloadBtn.visibility = View.VISIBLE
                downloadTv.visibility = View.VISIBLE
            } else {
                downloadBtn.visibility = View.GONE
                downloadTv.visibility = View.GONE
            }
            downloadTv.visibility = View.GONE
            // The click reads bean at click time and passes its type, relateId, targetUrl and
            // title to JumpUtils.
            targetView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    JumpUtils.Instances.jump( context, bean.targetType, bean.relateId, bean.targetUrl, bean.title )
                }
            })
        }
    }
}
