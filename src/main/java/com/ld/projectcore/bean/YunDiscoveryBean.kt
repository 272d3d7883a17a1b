/*
 * Holds one discovery list item, and every instance reports the same adapter view type,
 * CLICK_ITEM_VIEW (1).
 */
package com.ld.projectcore.bean

import com.ld.rvadapter.base.entity.MultiItemEntity

data class YunDiscoveryBean(var name:String, var desc:String, var id:Int, var logoUrl:Int, var type:Int):MultiItemEntity{

    companion object CREATOR{
        const val CLICK_ITEM_VIEW = 1
    }
    override fun getItemType(): Int = CLICK_ITEM_VIEW
}
