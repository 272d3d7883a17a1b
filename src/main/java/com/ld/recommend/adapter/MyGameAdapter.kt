/*
 * Recycler adapter that binds each item, cast to GameClassifyRsp.RecordsBean, into item_my_game.
 * It loads the game's thumbnail URL into the image view and shortens the name for display.
 */
package com.ld.recommend.adapter

import android.widget.ImageView
import com.ld.rvadapter.base.BaseRecyclerAdapter
import com.ld.rvadapter.base.BaseViewHolder2
import com.ld.projectcore.bean.GameClassifyRsp
import com.ld.projectcore.img.ImageLoader
import com.ld.recommend.R

class MyGameAdapter : BaseRecyclerAdapter<Any, BaseViewHolder2>(R.layout.item_my_game) {
    override fun convert(helper: BaseViewHolder2, item: Any) {
        bindGame(helper, item as GameClassifyRsp.RecordsBean)
    }

    /**
     * 绑定图片及名称
     */
    protected fun bindGame(helper: BaseViewHolder2, item: GameClassifyRsp.RecordsBean) {
        ImageLoader.loadImage(mContext, item.game_slt_url, helper.getView<ImageView>(R.id.iv_game))

        // Names longer than five characters keep their first four plus "...", so "ABCDEF" shows
        // "ABCD...", while a name of exactly five characters is shown whole.
        if (item.gamename.length > 5) {
            helper.setText(R.id.tv_game_name, item.gamename.substring(0, 4) + "...")
        } else {
            helper.setText(R.id.tv_game_name, item.gamename)
        }
    }
}
