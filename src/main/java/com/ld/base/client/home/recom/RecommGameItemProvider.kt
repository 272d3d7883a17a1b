/*
 * Binds one recommended-game card in a node-based RecyclerView adapter, using view type 3 and the
 * all_paly_item layout. convert casts the node to RecommGameInfoBean and feeds the game's fields
 * to the download button. It fills the title, first category label and comment. It then chooses
 * between an ad layout, with download count, size and gift and coupon counts, and a plain layout
 * with the comment text. Last, it shows a video, a still image or neither. onClick opens the
 * game's detail page.
 */
package com.ld.base.client.home.recom

import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.base.R
import com.ld.base.client.home.recom.model.RecommGameInfoBean
import com.ld.base.utils.DensityUtils
import com.ld.base.utils.ImageLoader
import com.ld.base.utils.LabelUtils
import com.ld.base.utils.StringUtils
import com.ld.base.view.activity.GameDetailActivity
import com.ld.base.widget.JzVideoView
import com.ld.base.widget.button.BlueDownloadButton

class RecommGameItemProvider : BaseNodeProvider() {

    override fun getItemViewType(): Int {

        // The adapter picks this provider for nodes whose item type equals this value.
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.all_paly_item
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Any other node type throws ClassCastException here.
        val entity = item as RecommGameInfoBean
        val bean = entity.game
        val button = helper.getView<BlueDownloadButton>(R.id.download_button)
        // The hosting context must be a LifecycleOwner, such as an activity, or this cast throws.
        button.setDownloadData(context as LifecycleOwner, bean.id, bean.game_size, bean.status, bean.version_code, bean.app_type_list, bean.app_download_url, bean.gamename,
                bean.game_slt_url, bean.app_package_name, "")
        helper.setText(R.id.title_text_id, bean.gamename)
        // Only the first comma-separated type gets a label; a list with no comma is used whole.
        LabelUtils.addLabel("", bean.app_type_list.split(",")[0], helper.getView<View>(R.id.label_layout) as LinearLayout, context, true, false, true, 10, "")
        helper.setText(R.id.content_tv, bean.app_comment)
        // Both branches set every visibility explicitly, so a recycled holder does not keep the
        // other layout.
        if (entity.isAdType) {
            helper.getView<TextView>(R.id.content_tv).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.game_msg_ll).visibility = View.VISIBLE
            helper.setText(R.id.download_tv, StringUtils.formatNumber(bean.game_download_num))
            helper.setText(R.id.game_size_tv, StringUtils.formatNumber(bean.game_size.toLong()))
            val ticket_ll = helper.getView<LinearLayout>(R.id.ticket_ll)
            val git_ll = helper.getView<LinearLayout>(R.id.git_ll)
            git_ll.visibility = View.GONE
            ticket_ll.visibility = View.GONE
            val packageInfos = bean.packageInfos
            if (packageInfos != null) {
                // Rows are hidden first and shown only when the item has entries, so a recycled
                // holder keeps no row from an earlier item.
                if (bean.packageInfos.size > 0) {
                    git_ll.visibility = View.VISIBLE
                }
                // The count is written even when it is zero, while the row stays hidden.
                helper.setText(R.id.git_tv, packageInfos.size.toString())
            }
            val couponConfigs = bean.couponConfigs
            if (couponConfigs != null) {
                if (bean.couponConfigs.size > 0) {
                    ticket_ll.visibility = View.VISIBLE
                }
                helper.setText(R.id.ticket_tv, couponConfigs.size.toString())
            }
            // The button is told which card style it sits in, and the other branch resets it to
            // false for recycled holders.
            button.isSingleCardDownType(true)
        } else {
            button.isSingleCardDownType(false)
            helper.getView<LinearLayout>(R.id.game_msg_ll).visibility = View.GONE
            helper.getView<TextView>(R.id.content_tv).visibility = View.VISIBLE
        }
        val iconImg = helper.getView<ImageView>(R.id.icon_img)
        ImageLoader.loadImage(bean.game_slt_url, iconImg)
        val videoView = helper.getView<JzVideoView>(R.id.video_view)
        val game_content_img = helper.getView<ImageView>(R.id.gm_content_img)
        // Each branch sets both media views, so no state from a previous item carries over.
        if (!entity.showVideo) {
            game_content_img.visibility = View.GONE
            videoView.visibility = View.GONE
        } else {
            game_content_img.visibility = View.VISIBLE
            videoView.visibility = View.VISIBLE
            // With a video URL the still image is hidden and the video takes its poster from
            // video_ad_img_url.
            if (!StringUtils.isEmptyString(bean.app_video_url)) {
                game_content_img.visibility = View.GONE
                videoView.setUp(bean.app_video_url, "")
                ImageLoader.loadPoster(bean.video_ad_img_url, videoView.posterImageView)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    videoView.setOutlineProvider(object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            val topPadding: Int = 0
                            val leftPadding: Int = 1
                            val rightPadding: Int = 1
                            // The outline's bottom lies 20 px below the view, so the bottom
                            // corners are rounded less than the top ones, or not at all when the
                            // radius is 20 px or less; the 1 px side insets trim the left and
                            // right edges.
                            val bottomPadding = 20
                            val curveRadius = DensityUtils.dpToPx(context, 8)
                            outline.setRoundRect(leftPadding, topPadding, view.width - rightPadding, view.height + bottomPadding, curveRadius.toFloat())
                        }
                    })
                    // Without clipping to the outline, the rounded shape would not affect how the
                    // video is drawn.
                    videoView.setClipToOutline(true)
                }
            } else {
                videoView.visibility = View.GONE
                // For example, with an empty video_ad_img_url the first app image is shown
                // instead.
                val url = if (StringUtils.isEmptyString(bean.video_ad_img_url)) bean.app_img_url_1 else bean.video_ad_img_url
                ImageLoader.loadPoster(url, game_content_img)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, item: BaseNode, position: Int) {
        val entity = item as RecommGameInfoBean
        // The click position is not used; the page is opened from the game id alone.
        GameDetailActivity.jumpDetailsActivity(context, null, entity.game.id)

    }
}
