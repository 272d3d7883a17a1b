/*
 * Shows R.layout.list_empty for every item and binds no data.
 */
package com.ld.game.utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.gamemodel.R

class EmptyGiftAdapter :
    BaseQuickAdapter<com.ld.game.entry.Package, BaseViewHolder>(R.layout.list_empty) {

    /**
     * com.ld.game.entry.Package is named in full here, so it is not mixed up with this package's
     * own Package class.
     */
    override fun convert(holder: BaseViewHolder, item: com.ld.game.entry.Package) {
    }

}
