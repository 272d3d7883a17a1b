/*
 * Binds GameInfoBean rows to rc_game_item, with icon, name and a download button, and opens the
 * game's details on tap; LoadMoreModule adds paging at the list end. The mFid field is passed to
 * both the download button and the details call.
 */
package com.ld.game.adapter

import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.GameInfoBean
import com.ld.game.utils.ApplicationUtils
import com.ld.game.widget.BlueDownloadButton
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper

class RecommGameHsAdapter :
    BaseQuickAdapter<GameInfoBean, BaseViewHolder>(R.layout.rc_game_item),
    LoadMoreModule {
    /**
     * Owner sets this before binding; rows already bound keep the value they were given.
     */
    var mFid = 0
    override fun convert(holder: BaseViewHolder, item: GameInfoBean) {
        GlideUtils.displayIcon(item.game_slt_url, holder.getView<ImageView>(R.id.game_image), 12)
        holder.setText(R.id.game_name, item.gamename)
        var downloadButton = holder.getView<BlueDownloadButton>(R.id.blueDownloadButton)
        // The adapter's context must be a LifecycleOwner, or this cast throws.
        downloadButton.setDownloadData(
            context as LifecycleOwner,
            item.id,
            item.game_size,
            item.status,
            item.version_code,
            item.app_type_list,
            item.app_download_url,
            item.gamename,
            item.game_slt_url,
            item.app_package_name,
            "",
            mFid
        )
        // The listener is replaced on each bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener { _: View ->
            GameHelper.jumpDetailsActivity(context, item.id, mFid)
        }
        // Runs on every bind, so a row scrolled back into view reports ad_display again.
        ApplicationUtils.getGameModelInterface().onAdGamePvUa("ad_display",item.app_package_name,item.id.toString(),item.app_download_url)


    }


}
