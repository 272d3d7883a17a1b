/*
 * Binds each game info item into the activity_item row, loading the item's cover into icon_img
 * through GlideUtils and putting its title in activity_text.
 */
package com.ld.game.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.model.GameModel
import com.ld.gamemodel.R

class InformationAdapter :
    BaseQuickAdapter<GameModel.GameInfoItem, BaseViewHolder>(R.layout.activity_item) {
    override fun convert(baseViewHolder: BaseViewHolder, model: GameModel.GameInfoItem) {
        GlideUtils.displayImage(model.item.cover, baseViewHolder.getView<ImageView>(R.id.icon_img))
        baseViewHolder.setText(R.id.activity_text, model.item.title)
    }
}
