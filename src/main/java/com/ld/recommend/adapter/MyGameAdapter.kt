package com.ld.recommend.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ld.projectcore.bean.GameClassifyRsp
import com.ld.projectcore.img.ImageLoader
import com.ld.recommend.R

class MyGameAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_my_game) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Every item must be a GameClassifyRsp.RecordsBean, or this cast throws.
        bindGame(helper, item as GameClassifyRsp.RecordsBean)
    }

    /**
     * 绑定图片及名称
     */
    protected fun bindGame(helper: BaseViewHolder, item: GameClassifyRsp.RecordsBean) {
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.iv_game), item.game_slt_url)

        // Names over five characters keep four and get "...", so "ABCDEFG" becomes "ABCD..."; a
        // five-character name is shown whole.
        if (item.gamename.length > 5) {
            helper.setText(R.id.tv_game_name, item.gamename.substring(0, 4) + "...")
        } else {
            helper.setText(R.id.tv_game_name, item.gamename)
        }
    }
}
