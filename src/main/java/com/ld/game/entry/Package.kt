/*
 * Holds one gift pack's details as a Serializable data class; most fields default to empty or
 * zero, but packageDesc, gameId and gameName have no defaults and must always be passed in.
 */
package com.ld.game.entry

import java.io.Serializable

//礼包信息
data class Package(
    //礼包id
    var id: Int = 0,
    //礼包内容
    var packageContent: String = "",
    //礼包有效期
    var packageExpiredTime: String = "",
    //礼包功效
    var packageFunction: String = "",
    //礼包图标
    var packageIcon: String = "",
    //礼包标题
    var packageName: String = "",
    //礼包领取方式
    var packageUsageDesc: String = "",
    //礼包所属平台
    var platforms: List<Int> = emptyList(),
    //礼包剩余数量
    var remainingNum: Int = 0,
    //状态
    var status: Int = 0,
    //礼包类型
    var packageType: String = "",
    //礼包总数量
    var totalNum: Int = 0,

    var packageDesc: String,
    var gameId: Int,
    var gameName: String,
):Serializable{
    /**
     * True only when packageType exactly equals "tencentLiveLink"; the empty default gives false.
     */
    fun isTxGiftPack():Boolean{
        return "tencentLiveLink"==packageType
    }
}
