/*
 * Binds banner entries for a game detail screen, showing each one as a video player, a wide image
 * or a tall image inside a shared frame. On each bind, convert first resets the recycled frame to
 * full width, no padding and all three children hidden. It then loads the entry's image as a
 * bitmap with Glide and picks the layout only once the bitmap's size is known. The isAttached
 * flag, set by the attach and detach callbacks, and the URL kept in the image view's tag together
 * let a late Glide callback be dropped. Detaching also releases every Jzvd player.
 */
package com.ld.game.adapter

import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import cn.gamemodel.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.JzVideoView
import com.ld.game.entry.GameDetailBannerBean
import com.ld.game.utils.StringUtils
import com.ld.gamemodel.R
import com.makeramen.roundedimageview.RoundedImageView

class GameDetailBannerAdapter : BaseQuickAdapter<GameDetailBannerBean, BaseViewHolder>(R.layout.game_detail_banner_item) {

    /**
     * This holds the MATCH_PARENT constant, not a pixel size.
     */
    private val DEFAULT_WIDTH = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Checked in the Glide callback so that bitmaps arriving after the adapter has left its
     * RecyclerView are not applied.
     */
    private var isAttached = false

    override fun convert(holder: BaseViewHolder, item: GameDetailBannerBean) {
        holder.apply {
            val layout = getView<FrameLayout>(R.id.image_fl)
            val image = getView<RoundedImageView>(R.id.image)
            val longImage = getView<RoundedImageView>(R.id.long_image)
            val videoView = getView<JzVideoView>(R.id.video_view)
            (layout.layoutParams as ViewGroup.MarginLayoutParams).let { layoutP ->
                resetItemLayoutParams(layout,layoutP)
                // The frame reset just above runs first, so sizes, padding and visibilities left
                // by an earlier item on this recycled holder do not carry over.
                setVideoViewRoundCorner(videoView)
                // The tag records which URL this holder is waiting for; if the holder is rebound
                // to another entry before the load ends, the tag no longer matches and the old
                // bitmap is ignored.
                image?.tag = item.image
                // No transform is applied, so the bitmap's own width and height drive the layout
                // choice below.
                Glide.with(context).asBitmap().dontAnimate().dontTransform().skipMemoryCache(true).load(item.image).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (!isAttached || item.image != image?.tag) return
                        try {
                            val width = resource.width
                            val height = resource.height
                            // Portrait means strictly taller than wide: 1080x1920 gives true,
                            // while 1000x1000 gives false yet still takes the tall-image branch
                            // below, since that branch runs whenever width is not greater than
                            // height.
                            item.h = height > width // 竖图
                            // A non-empty video link containing ".mp4" takes priority over the
                            // image whatever its orientation; the bitmap then only serves as the
                            // player's poster.
                            if (!StringUtils.isEmpty(item.video) && item.video.contains(".mp4")) {
                                image?.visibility = View.GONE
                                longImage?.visibility = View.GONE
                                videoView?.visibility = View.VISIBLE
                                videoView?.setUp(item.video, "")
                                layoutP.width = DEFAULT_WIDTH
                                layoutP.height = ViewGroup.LayoutParams.MATCH_PARENT
                                layout.layoutParams = layoutP
                                if (!resource.isRecycled) {
                                    videoView?.posterImageView?.setImageBitmap(resource)
                                    image?.cornerRadius = UIUtil.dip2px(context, 8).toFloat()
                                }
                                // Only the item at position 0 starts by itself, through a
                                // simulated tap on the player's start button.
                                if (holder.layoutPosition == 0) videoView?.startButton?.performClick()
                                layout.setPadding(UIUtil.dip2px(context, 16), 0, UIUtil.dip2px(context, 16), 0)
                            } else {
                                videoView?.visibility = View.GONE
                                // Wide images, e.g. 1920x1080, fill the width with wrap-content
                                // height and 16dp padding on both sides.
                                if (width > height) {
                                    // 横图，最大占据宽度
                                    image?.visibility = View.VISIBLE
                                    longImage?.visibility = View.GONE
                                    layoutP.width = DEFAULT_WIDTH
                                    layoutP.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    layout.setPadding(UIUtil.dip2px(context, 16), 0, UIUtil.dip2px(context, 16), 0)
                                } else {
                                    image?.visibility = View.GONE
                                    longImage?.visibility = View.VISIBLE
                                    longImage?.clipToOutline = true
                                    longImage?.outlineProvider = object : ViewOutlineProvider(){
                                        override fun getOutline(view: View?, outline: Outline?) {
                                            view?.run {
                                                outline?.setRoundRect(0, 0, this.width, this.height, UIUtil.dip2px(this@GameDetailBannerAdapter.context, 8).toFloat())
                                            }
                                        }
                                    }
                                    // Tall images take their natural width at full height; only
                                    // the last entry in data also gets 16dp right padding, and the
                                    // others get left padding only.
                                    layoutP.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    layoutP.height = ViewGroup.LayoutParams.MATCH_PARENT
                                    if (holder.layoutPosition == data.size-1)
                                        layout.setPadding(UIUtil.dip2px(context, 16), 0, UIUtil.dip2px(context, 16), 0)
                                    else layout.setPadding(UIUtil.dip2px(context, 16), 0, 0, 0)
                                }
                                layout.layoutParams = layoutP
                                // The bitmap goes into whichever of the two image views the branch
                                // above made visible.
                                if (!resource.isRecycled) {
                                    if (image?.visibility == View.VISIBLE) {
                                        image.setImageBitmap(resource)
                                    } else {
                                        longImage?.setImageBitmap(resource)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })
            }
        }
    }

    /**
     * Rounds the player's corners to 8dp by clipping to an outline that is rebuilt from the view's
     * current width and height.
     */
    private fun setVideoViewRoundCorner(videoView: JzVideoView) {
        videoView.run {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider(){
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.run {
                        outline?.setRoundRect(0, 0, width, height, UIUtil.dip2px(this@GameDetailBannerAdapter.context, 8).toFloat())
                    }
                }
            }
        }
    }

    /**
     * The three children are looked up inside the frame, so they must be its descendants in the
     * item layout.
     */
    private fun resetItemLayoutParams(layout: FrameLayout, layoutP: ViewGroup.MarginLayoutParams) {
        layoutP.width = DEFAULT_WIDTH
        layout.setPadding(0,0,0,0)
        layout.layoutParams = layoutP
        val image = layout.findViewById<RoundedImageView>(R.id.image)
        val longImage = layout.findViewById<RoundedImageView>(R.id.long_image)
        val videoView = layout.findViewById<JzVideoView>(R.id.video_view)
        image.visibility = View.GONE
        longImage.visibility = View.GONE
        videoView.visibility = View.GONE
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        isAttached = true
    }

    /**
     * Releasing all players here also stops playback that the first item may have started by
     * itself.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        isAttached = false
        Jzvd.releaseAllVideos()
    }

}
