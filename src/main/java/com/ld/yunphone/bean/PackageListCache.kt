/*
 * Process-wide singleton holding four mutable maps of price or newbie-section lists keyed by Int;
 * every caller shares and mutates the same instances.
 */
package com.ld.yunphone.bean

import com.ld.projectcore.bean.YunPhonePriceBean

object PackageListCache {
    val normalBuyMap: MutableMap<Int, MutableList<YunPhonePriceBean>> = mutableMapOf()
    val batchBuyMap: MutableMap<Int, MutableList<YunPhonePriceBean>> = mutableMapOf()
    val mealMap: MutableMap<Int, MutableList<YunPhonePriceBean>> = mutableMapOf()
    val newbieMap: MutableMap<Int, MutableList<YunNewbieSection>> = mutableMapOf()
}
