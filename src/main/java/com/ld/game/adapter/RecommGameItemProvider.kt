/*
 * Renders item type 3 nodes, RecommGameInfoBean, with a download button, name, comment text and
 * icon, plus an optional media area. When showVideo is false the media area is hidden. Otherwise a
 * video with a poster is shown when a video URL exists, and a large image when it does not.
 * onClick opens the game's details with the node's fid.
 */
package com.ld.game.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.JzVideoView
import com.ld.game.recom.model.RecommGameInfoBean
import com.ld.game.utils.StringUtils
import com.ld.game.widget.BlueDownloadButton
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper

class RecommGameItemProvider : BaseNodeProvider() {

    override val itemViewType: Int get() {
        return 3
    }

    override val layoutId: Int get() {
        return R.layout.all_paly_item
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val obtain = item as RecommGameInfoBean
        val gameInfoBean = obtain.game
        val downloadButton = helper.getView<BlueDownloadButton>(R.id.download_button)
        downloadButton.setDownloadData(
            context as LifecycleOwner,
            gameInfoBean.id,
            gameInfoBean.game_size,
            gameInfoBean.status,
            gameInfoBean.version_code,
            gameInfoBean.app_type_list,
            gameInfoBean.app_download_url,
            gameInfoBean.gamename,
            gameInfoBean.game_slt_url,
            gameInfoBean.app_package_name,
            "",
            obtain.fid
        )

        helper.setText(R.id.title_text_id, gameInfoBean.gamename)
        helper.setText(R.id.content_tv, gameInfoBean.app_comment)
        // This layout always shows the comment text and hides the game_msg_ll block.
        helper.getView<LinearLayout>(R.id.game_msg_ll).visibility = View.GONE
        helper.getView<TextView>(R.id.content_tv).visibility = View.VISIBLE

        GlideUtils.displayGifCompat(
            gameInfoBean.game_slt_url,
            helper.getView<ImageView>(R.id.icon_img),
            10
        )

        val videoView = helper.getView<JzVideoView>(R.id.video_view)
        val imageView = helper.getView<ImageView>(R.id.gm_content_img)
        // Both media views are hidden and binding stops here, so the outline and image setup below
        // are skipped.
        if (!obtain.showVideo) {
            imageView.visibility = View.GONE
            videoView.visibility = View.GONE
            return
        }
        // Both views are made visible first because a recycled holder may have hidden them; the
        // branch below hides the one it does not use.
        imageView.visibility = View.VISIBLE
        videoView.visibility = View.VISIBLE

        //广告大图或者视频
        if (!StringUtils.isEmpty(gameInfoBean.app_video_url)) {
            // With a video URL only the player shows; video_ad_img_url fills its poster.
            imageView.visibility = View.GONE
            videoView.setUp(gameInfoBean.app_video_url, "")
            GlideUtils.displayBigImage(gameInfoBean.video_ad_img_url, videoView.posterImageView, 0)
            // The rectangle reaches 10dp below the view's bottom. With the 12dp radius, only the
            // top two corners look rounded, and the bottom edge stays square.
            videoView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius =
                        UIUtil.dip2pxForFloat(context, 12)
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height + UIUtil.dip2px(context, 10),
                        radius
                    )
                }
            }
            videoView.setOldViewOutlineProvider(videoView.outlineProvider)
            // Without this the outline would not clip the player's content.
            videoView.clipToOutline = true
        } else {
            videoView.visibility = View.GONE
            // The image is chosen in order: video_ad_img_url if it is not empty, then
            // app_img_url_1 if it is not null, otherwise an empty string.
            val imageUrl = if (StringUtils.isEmpty(gameInfoBean.video_ad_img_url)) {
                if (gameInfoBean.app_img_url_1 != null) {
                    gameInfoBean.app_img_url_1
                } else {
                    ""
                }
            } else {
                gameInfoBean.video_ad_img_url
            }

            GlideUtils.displayBigImage(imageUrl, imageView, 0)
        }
    }

    /**
     * Called by the node adapter on item click; it goes to details with the game id and the node's
     * own fid.
     */
    override fun onClick(helper: BaseViewHolder, view: View, item: BaseNode, position: Int) {
        val recommGameInfoBean = item as RecommGameInfoBean
        GameHelper.jumpDetailsActivity(context, recommGameInfoBean.game.id, recommGameInfoBean.fid)
    }


}
