/*
 * Renders a recommendation row of reservable games as a horizontal, non-looping pager in which
 * each page holds three game cards. onViewHolderCreated configures the MVPager2 once per holder
 * with an inner BannerLoader. convert then runs on each bind: it splits the game list into
 * ceil(size / 3) pages and stores the full list, page count and style on that loader. When the
 * pager lays out a page, display turns the page position into three list indexes and hands each
 * one to one of three near-identical card binders, which differ only in the view ids they touch.
 */
package com.ld.base.client.home.recom

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.client.home.recom.model.RecommSubscribeGamePkgInfo
import com.ld.base.network.entry.GameInfoBean
import com.ld.base.utils.StringUtils
import com.ld.base.utils.DensityUtils
import com.ld.base.utils.ImageLoader
import com.ld.base.utils.LabelUtils
import com.ld.base.view.activity.GameDetailActivity
import com.ld.base.widget.ScrollOffsetTransformer
import com.ld.base.widget.banner.BaseLoader
import com.ld.base.widget.banner.CusBaseViewHolder
import com.ld.base.widget.banner.MVPager2
import com.ld.base.widget.button.BlueDownloadButton

/**
 * @description:  //预约 provider
 */
class RecommSubscribeProvider: BaseNodeProvider() {
    /**
     * Seven must differ from the item view types of the other providers registered on the same
     * node adapter, since the type decides which provider handles a row.
     */
    override fun getItemViewType(): Int {
        return 7
    }

    override fun getLayoutId(): Int {
        return R.layout.look_forward_new_game
    }

    /**
     * Runs once per created holder, so pager setup that does not depend on row data lives here
     * rather than in convert. Auto-play and looping are off, the indicator is hidden, one
     * neighbouring page is kept off screen, and BannerLoader is installed as the page renderer
     * that convert later reconfigures.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        viewHolder.getView<MVPager2>(R.id.banner_view).apply {
            // ScrollOffsetTransformer is the only transformer added to the composite.
            val mPageTransformer = CompositePageTransformer()
            mPageTransformer.addTransformer(ScrollOffsetTransformer())
            setIndicatorShow(false)
                .setOffscreenPageLimit(1)
                .setLoader(BannerLoader())
                .setPageTransformer(mPageTransformer)
                .setPagePadding(0, 0, 0, 0)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setUserInputEnabled(true)
                .setAutoPlay(false)
                .setLoop(false)
                .setPageInterval(3000L)
                .setAnimDuration(500)
                .start()
        }
    }

    /**
     * The node is cast unchecked, so this provider must only receive RecommSubscribeGamePkgInfo
     * items; any other node throws ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val data = item as RecommSubscribeGamePkgInfo
        val list = data.game
        // three games per page
        val n: Int = Math.ceil(list.size * 1.0 / 3).toInt()
        holder.getView<MVPager2>(R.id.banner_view).apply {
            // The first n games are submitted only so the pager has n pages; display reads its
            // games from mBeanList by page position, not from the content passed per page. ceil(s
            // / 3) never exceeds s, so subList stays in bounds.
            submitList(list.subList(0,n))
            // This cast holds for holders made by this provider because onViewHolderCreated set a
            // BannerLoader. Its fields are overwritten on every bind, which lets a recycled holder
            // show a different row.
            val loader = loader as BannerLoader
            loader.mBeanList = list
            loader.page = n
            loader.style = data.style
        }
    }



    /**
     * Inner so it can reach the provider's context for dp conversion, the lifecycle owner and
     * navigation; each instance belongs to one pager and keeps the state that convert writes.
     */
    inner class BannerLoader() : BaseLoader() {
        /**
         * Full game list for the row; when it is null no card is bound, because the range checks
         * then compare against -1.
         */
        var mBeanList: List<GameInfoBean>? = null
        /**
         * Number of pages, used only to detect the last page in display.
         */
        var page: Int = 0
        val itemSize = 3
        /**
         * Layout variant copied from the row data: 3 and 4 switch card sections, while any other
         * value, including the default 2, keeps the layout's own visibility.
         */
        var style = 2
        /**
         * Sets the same field that convert assigns directly; page and style are left unchanged.
         */
        fun setList(list:List<GameInfoBean>){
            mBeanList = list
        }

        /**
         * Each page is one three_items_layout holding three card slots whose ids are suffixed 1, 2
         * and 3.
         */
        override fun createView(parent: ViewGroup, viewType: Int): View {
            val inflater = LayoutInflater.from(parent.context)
            return inflater.inflate(
                R.layout.three_items_layout,
                parent,
                false
            )
        }

        /**
         * Page p covers list indexes 3p, 3p + 1 and 3p + 2. Example with 7 games: page 2 maps to
         * 6, 7 and 8, and only index 6 exists, so cards two and three are made invisible. The last
         * page passes a 20 dp end margin and every other page passes 40.
         */
        override fun display(holder: CusBaseViewHolder, content: Any, position: Int) {
            super.display(holder, content, position)
            if (position == page - 1){
                initItemOne(holder, itemSize * position,20)
                initItemTwo(holder, itemSize * position + 1,20)
                initItemThree(holder, itemSize * position + 2,20)
            }else{
                initItemOne(holder, itemSize * position,40)
                initItemTwo(holder, itemSize * position + 1,40)
                initItemThree(holder, itemSize * position + 2,40)
            }
        }

        /**
         * Binds the first slot of a page from the game at the given list index; margin is the end
         * margin in dp.
         */
        @SuppressLint("SetTextI18n")
        private fun initItemOne(holder: CusBaseViewHolder, position: Int,margin:Int) {
            // Index 3p is always inside the list for any p below page, because 3 * (ceil(s / 3) -
            // 1) < s; this is why the first slot has no hiding branch like the other two.
            if (position < (mBeanList?.size ?: -1)) {
                // A margin of 40 leaves the layout's own margin untouched, so only the last page's
                // 20 dp rewrites the container's marginEnd, converted to px.
                if (margin != 40) {
                    val containerView = holder.getView<View>(R.id.container_ll1)
                    val params = containerView.layoutParams
                    // Reuses the existing MarginLayoutParams when present, otherwise wraps the
                    // plain params so marginEnd can be set; assigning layoutParams back requests a
                    // new layout.
                    val marginParams = if (params is MarginLayoutParams) params else MarginLayoutParams(params)
                    marginParams.marginEnd = DensityUtils.dp2px(context, margin)
                    containerView.layoutParams = marginParams
                }
                val bean = mBeanList?.get(position) as GameInfoBean
                ImageLoader.load(bean.game_slt_url, holder.getView(R.id.icon_img1))
                // The provider's context must be a LifecycleOwner, or this cast throws.
                holder.getView<BlueDownloadButton>(R.id.download_button1).setDownloadData(
                    context as LifecycleOwner, bean.id,
                    bean.game_size, bean.status, bean.version_code,
                    bean.app_type_list, bean.app_download_url, bean.gamename,
                    bean.game_slt_url, bean.app_package_name, "")
                holder.setText(R.id.title_text_id1, bean.gamename)
                // The reservation time fills the top label only when it is non-empty; in style 4 a
                // separator view is also shown.
                if ((bean.reser_time?.length ?: 0) > 0){
                    holder.setText(R.id.top_type1, bean.reser_time)
                    if (style == 4){
                        holder.getView<View>(R.id.view1).visibility = View.VISIBLE
                    }
                }
                // Style 4 shows the formatted size and hides the count text; style 3 replaces the
                // content block with a row of gift, download, coupon and size details.
                if (style == 4){
                    holder.setText(R.id.game_size1, StringUtils.formatSize(bean.game_size.toLong()))
                    holder.getView<View>(R.id.number_tv1).visibility = View.GONE
                }else if (style == 3){
                    holder.getView<View>(R.id.content_ll1).visibility = View.GONE
                    holder.getView<View>(R.id.number_tv1).visibility = View.GONE
                    holder.getView<View>(R.id.git_ll1).visibility = View.VISIBLE
                    val gift_all1 = holder.getView<View>(R.id.gift_all1)
                    // The gift count is shown only when the package list is non-null and
                    // non-empty.
                    if (bean.packageInfos != null && (bean.packageInfos?.size?: 0) > 0) {
                        gift_all1.visibility = View.VISIBLE
                        holder.setText(R.id.gift_num1, "" + bean.packageInfos?.size)
                    } else {
                        gift_all1.visibility = View.GONE
                    }
                    holder.setText(R.id.download_num1, StringUtils.formatCount(bean.game_download_num))
                    val coupon_ll1 = holder.getView<LinearLayout>(R.id.coupon_ll1)
                    // The coupon section depends only on the list being non-null, so an empty list
                    // shows a count of 0.
                    if (bean.couponConfigs != null) {
                        coupon_ll1.visibility = View.VISIBLE
                        holder.setText(R.id.coupon_num1, bean.couponConfigs.size.toString())
                    } else {
                        coupon_ll1.visibility = View.GONE
                    }
                    // A size of 0 hides the size row and clears its text.
                    if (bean.game_size != 0) {
                        holder.setText(R.id.gamesize1, StringUtils.formatSize(bean.game_size.toLong()))
                        holder.getView<LinearLayout>(R.id.game_size_ll1).visibility = View.VISIBLE
                    } else {
                        holder.setText(R.id.gamesize1, "")
                        holder.getView<LinearLayout>(R.id.game_size_ll1).visibility = View.GONE
                    }
                }
                // Labels are joined with a middle dot; a null label list leaves whatever text the
                // slot already had.
                if (bean.app_type_list != null){
                    holder.setText(R.id.label_layout1, LabelUtils.joinLabels(bean.app_type_list, " · "))
                }
                //判断是否为 待开/预约游戏
                if (bean.status == 3){
                    // number_tv1 is filled even when a style branch above hid it: status 3 shows
                    // the reservation count, and any other status shows the download count.
                    holder.setText(R.id.number_tv1, StringUtils.formatCount(bean.reser_num))
                }else{
                    holder.setText(R.id.number_tv1, StringUtils.formatCount(bean.game_download_num))
                }
                // The listener captures this bind's bean, so each rebind replaces it with the
                // current game's id.
                holder.getView<View>(R.id.game_info_layout1).setOnClickListener {
                    GameDetailActivity.jumpDetailsActivity(context, null, bean.id)
                }

            }
        }

        /**
         * Binds the second slot from index 3p + 1 with the same rules as initItemOne, using ids
         * suffixed 2. Unlike the first slot, this index can fall past the list, so the info layout
         * is set visible on a hit and invisible on a miss.
         */
        @SuppressLint("SetTextI18n")
        private fun initItemTwo(holder: CusBaseViewHolder, position: Int,margin: Int) {
            if (position < (mBeanList?.size ?: -1)) {
                if (margin != 40) {
                    val containerView = holder.getView<View>(R.id.container_ll2)
                    val params = containerView.layoutParams
                    val marginParams = if (params is MarginLayoutParams) params else MarginLayoutParams(params)
                    marginParams.marginEnd = DensityUtils.dp2px(context, margin)
                    containerView.layoutParams = marginParams
                }
                // Visibility is restored here because a recycled page may have hidden this slot
                // while showing a shorter last page.
                holder.getView<View>(R.id.game_info_layout2).visibility = View.VISIBLE
                val bean = mBeanList?.get(position) as GameInfoBean
                ImageLoader.load(bean.game_slt_url, holder.getView(R.id.icon_img2))
                holder.getView<BlueDownloadButton>(R.id.download_button2).setDownloadData(
                    context as LifecycleOwner, bean.id,
                    bean.game_size, bean.status, bean.version_code,
                    bean.app_type_list, bean.app_download_url, bean.gamename,
                    bean.game_slt_url, bean.app_package_name, "")
                holder.setText(R.id.title_text_id2, bean.gamename)
                if ((bean.reser_time?.length ?: 0) > 0){
                    holder.setText(R.id.top_type2, bean.reser_time)
                    if (style == 4){
                        holder.getView<View>(R.id.view2).visibility = View.VISIBLE
                    }
                }
                if (style == 4){
                    holder.setText(R.id.game_size2, StringUtils.formatSize(bean.game_size.toLong()))
                    holder.getView<View>(R.id.number_tv2).visibility = View.GONE
                }else if (style == 3){
                    holder.getView<View>(R.id.content_ll2).visibility = View.GONE
                    holder.getView<View>(R.id.number_tv2).visibility = View.GONE
                    holder.getView<View>(R.id.git_ll2).visibility = View.VISIBLE
                    val gift_all2 =  holder.getView<View>(R.id.gift_all2)
                    if (bean.packageInfos != null && (bean.packageInfos?.size?: 0) > 0) {
                        gift_all2.visibility = View.VISIBLE
                        holder.setText(R.id.gift_num2, "" + bean.packageInfos?.size)
                    } else {
                        gift_all2.visibility = View.GONE
                    }
                    holder.setText(R.id.download_num2, StringUtils.formatCount(bean.game_download_num))
                    val coupon_ll2 = holder.getView<LinearLayout>(R.id.coupon_ll2)
                    if (bean.couponConfigs != null) {
                        coupon_ll2.visibility = View.VISIBLE
                        holder.setText(R.id.coupon_num2, bean.couponConfigs.size.toString())
                    } else {
                        coupon_ll2.visibility = View.GONE
                    }
                    if (bean.game_size != 0) {
                        holder.setText(R.id.gamesize2, StringUtils.formatSize(bean.game_size.toLong()))
                        holder.getView<LinearLayout>(R.id.game_size_ll2).visibility = View.VISIBLE
                    } else {
                        holder.setText(R.id.gamesize2, "")
                        holder.getView<LinearLayout>(R.id.game_size_ll2).visibility = View.GONE
                    }
                }
                if (bean.app_type_list != null){
                    holder.setText(R.id.label_layout2, LabelUtils.joinLabels(bean.app_type_list, " · "))
                }
                //判断是否为 待开/预约游戏
                if (bean.status == 3){
                    holder.setText(R.id.number_tv2, StringUtils.formatCount(bean.reser_num))
                }else{
                    holder.setText(R.id.number_tv2, StringUtils.formatCount(bean.game_download_num))
                }
                holder.getView<View>(R.id.game_info_layout2).setOnClickListener {
                    GameDetailActivity.jumpDetailsActivity(context, null, bean.id)
                }

            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the remaining cards stay
                // in their positions.
                holder.getView<View>(R.id.game_info_layout2).visibility = View.INVISIBLE
            }
        }

        /**
         * Third slot, index 3p + 2, with ids suffixed 3 and the same rules as the second slot.
         * Example: with 8 games, last page 2 maps this slot to index 8, which is past the list, so
         * the slot is hidden.
         */
        @SuppressLint("SetTextI18n")
        private fun initItemThree(holder: CusBaseViewHolder, position: Int,margin: Int) {
            if (position < (mBeanList?.size ?: -1)) {
                if (margin != 40) {
                    val containerView = holder.getView<View>(R.id.container_ll3)
                    val params = containerView.layoutParams
                    val marginParams = if (params is MarginLayoutParams) params else MarginLayoutParams(params)
                    marginParams.marginEnd = DensityUtils.dp2px(context, margin)
                    containerView.layoutParams = marginParams
                }
                // Restored for the same recycling reason as in the second slot.
                holder.getView<View>(R.id.game_info_layout3).visibility = View.VISIBLE
                val bean = mBeanList?.get(position) as GameInfoBean
                ImageLoader.load(bean.game_slt_url, holder.getView(R.id.icon_img3))
                holder.getView<BlueDownloadButton>(R.id.download_button3).setDownloadData(
                    context as LifecycleOwner, bean.id,
                    bean.game_size, bean.status, bean.version_code,
                    bean.app_type_list, bean.app_download_url, bean.gamename,
                    bean.game_slt_url, bean.app_package_name, "")
                holder.setText(R.id.title_text_id3, bean.gamename)
                if ((bean.reser_time?.length ?: 0) > 0){
                    holder.setText(R.id.top_type3, bean.reser_time)
                    if (style == 4){
                        holder.getView<View>(R.id.view3).visibility = View.VISIBLE
                    }
                }
                if (style == 4){
                    holder.setText(R.id.game_size3, StringUtils.formatSize(bean.game_size.toLong()))
                    holder.getView<View>(R.id.number_tv3).visibility = View.GONE
                }else if (style == 3){
                    holder.getView<View>(R.id.content_ll3).visibility = View.GONE
                    holder.getView<View>(R.id.number_tv3).visibility = View.GONE
                    holder.getView<View>(R.id.git_ll3).visibility = View.VISIBLE
                    val gift_all3 = holder.getView<View>(R.id.gift_all3)
                    if (bean.packageInfos != null && (bean.packageInfos?.size?: 0) > 0) {
                        gift_all3.visibility = View.VISIBLE
                        holder.setText(R.id.gift_num3, "" + bean.packageInfos?.size)
                    } else {
                        gift_all3.visibility = View.GONE
                    }
                    holder.setText(R.id.download_num3, StringUtils.formatCount(bean.game_download_num))
                    val coupon_ll3 = holder.getView<LinearLayout>(R.id.coupon_ll3)
                    if (bean.couponConfigs != null) {
                        coupon_ll3.visibility = View.VISIBLE
                        holder.setText(R.id.coupon_num3, bean.couponConfigs.size.toString())
                    } else {
                        coupon_ll3.visibility = View.GONE
                    }
                    if (bean.game_size != 0) {
                        holder.setText(R.id.gamesize3, StringUtils.formatSize(bean.game_size.toLong()))
                        holder.getView<LinearLayout>(R.id.game_size_ll3).visibility = View.VISIBLE
                    } else {
                        holder.setText(R.id.gamesize3, "")
                        holder.getView<LinearLayout>(R.id.game_size_ll3).visibility = View.GONE
                    }
                }
                if (bean.app_type_list != null){
                    holder.setText(R.id.label_layout3, LabelUtils.joinLabels(bean.app_type_list, " · "))
                }
                //判断是否为 待开/预约游戏
                if (bean.status == 3){
                    holder.setText(R.id.number_tv3, StringUtils.formatCount(bean.reser_num))
                }else{
                    holder.setText(R.id.number_tv3, StringUtils.formatCount(bean.game_download_num))
                }
                holder.getView<View>(R.id.game_info_layout3).setOnClickListener {
                    GameDetailActivity.jumpDetailsActivity(context, null, bean.id)
                }

            } else {
                // An out-of-range slot keeps its space, as in the second slot.
                holder.getView<View>(R.id.game_info_layout3).visibility = View.INVISIBLE
            }
        }

    }
}
