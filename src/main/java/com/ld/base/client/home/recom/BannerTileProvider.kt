/*
 * Shows a row of swipeable card pages, each with a title, remark, thumbnail, an optional download
 * button and a click that routes to the card's target. The pager is set up once per holder with a
 * CardTypeTransformer, no looping, no auto-play and no indicator. convert submits the node's list
 * on every bind, with no equality check, so each rebind replaces the pages. The inner loader binds
 * each Bannerlist page through a CusBaseViewHolder and uses the provider's own context for the
 * download button and the jump.
 */
package com.ld.base.client.home.recom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.client.home.recom.model.BannerTileRecommendInfo
import com.ld.base.network.entry.Bannerlist
import com.ld.base.network.entry.CardBean
import com.ld.base.utils.ImageLoader
import com.ld.base.utils.JumpUtils
import com.ld.base.widget.CardTypeTransformer
import com.ld.base.widget.banner.BaseLoader
import com.ld.base.widget.banner.CusBaseViewHolder
import com.ld.base.widget.banner.MVPager2
import com.ld.base.widget.button.BlueDownloadButton

class BannerTileProvider : BaseNodeProvider() {
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        val banner = viewHolder.getView<MVPager2>(R.id.banner_view)
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(CardTypeTransformer(context))
        // Two pages are kept offscreen so the neighbours that the transformer draws are already
        // laid out. Because auto-play is off, the 3000 ms interval has no visible effect.
        banner.setIndicatorShow(false).setOffscreenPageLimit(2)
            .setLoader(BannerLoader())
            .setPagePadding(0, 0, 0, 0).setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            .setUserInputEnabled(true)
            .setLoop(false)
            .setAutoPlay(false)
            .setPageTransformer(compositePageTransformer)
            .setPageInterval(3000).setAnimDuration(200)
    }

    override fun convert(holder: BaseViewHolder, data: BaseNode) {
        // The node must be a BannerTileRecommendInfo.BannerList, or this cast throws.
        val info = data as BannerTileRecommendInfo.BannerList
        val bannerList = info.list
        val banner = holder.getView<MVPager2>(R.id.banner_view)
        banner.submitList(bannerList)
    }

    override val itemViewType: Int
        get() = IRecommendViewType.BANNER_TILE_VIEW_TYPE
    override val layoutId: Int
        get() = R.layout.card_item_container

    inner class BannerLoader : BaseLoader() {
        override fun createView(parent: ViewGroup, viewType: Int): View {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.default_card_itme2, null, false)
            return view
        }

        override fun display(holder: CusBaseViewHolder, content: Any, position: Int) {
            val data: Bannerlist = content as Bannerlist
            val cardBean = data.cardBean

            // Appending "" yields a String; in Kotlin a null value becomes the text "null".
            holder.setText(R.id.title_tv, cardBean.title + "")
            holder.setText(R.id.time_tv, cardBean.remark + "")

            val btnDown = holder.getView<BlueDownloadButton>(R.id.download_btn)
            btnDown.isCardDownType()
            // Only target types 0 and 5 show the button. With a null gameInfo, the button is shown
            // without download data.
            if (cardBean.targetType == 0 || cardBean.targetType == 5) {
                val gameInfo = cardBean.gameInfo
                if (gameInfo != null) {
                    // This uses the provider's context rather than the page view's, and that
                    // context must be a LifecycleOwner or the cast throws.
                    btnDown.setDownloadData(
                        (this@BannerTileProvider.context as LifecycleOwner),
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
                btnDown.visibility = View.VISIBLE
            } else {
                btnDown.visibility = View.GONE
            }

            val iconView = holder.getView<ImageView>(R.id.item_img)
            // This loads a thumbnail without a placeholder, unlike the banner in BannerProvider.
            ImageLoader.loadThumb(cardBean.url, iconView)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click reads cardBean at click time and passes its type, relateId,
                    // targetUrl and title to JumpUtils.
                    JumpUtils.Instances.jump(
                        this@BannerTileProvider.context,
                        cardBean.targetType,
                        cardBean.relateId,
                        cardBean.targetUrl,
                        cardBean.title
                    )
                }
            })
        }
    }

}
