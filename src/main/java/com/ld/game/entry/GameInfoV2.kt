/*
 * Holds one game entry from the newer game list as a serializable data class, with an empty or
 * zero default for every field. copy() maps it onto the older GameInfoBean shape so that code
 * expecting that type can use it.
 */
package com.ld.game.entry

import java.io.Serializable

//新版的游戏列表的基础数据类
data class GameInfoV2(
    var appComment: String = "", //App 评论
    var appContentDesc: String = "", // App 文案
    var appDownloadUrl: String = "", //App 下载地址
    var appPackageName: String = "", //App 包名
    var appTypeList: List<String> = emptyList(), //游戏类型列表
    var appTypeListStr: String = "",
    var appVersion: String = "", //App 版本
    var commentSwitch: Int = 0, //评论开关
    var gameDownloadNum: Int = 0, //App 下载量
    var gameName: String = "", //游戏名称
    var gameSize: Long = 0, //游戏文件大小
    var icon: String = "", //游戏图标
    var icpNumber: String = "", //游戏备案号
    var id: Int = 0,
    var isQrCode: Int = 0, //是否绑定群二维码
    var jumpType: Int = 0, //跳转方式
    var ldqJumpType: Int = 0, //跳转方式
    var marketingLabel: String = "", //营销标签
    var mnqDownloadUrl: String = "", //模拟器下载地址
    var otherTypeListStr: String = "",
    var packageAdImgUrl: String = "", //广告图
    var pcKeyPath: String = "", //pc端key路径
    var pcProcess: String = "", //pc端进程
    var pcRegisterPath: String = "", //pc端注册表路径
    var qqGroup: String = "", //加群链接
    var qqKey: String = "", //加群Key
    var showCloudGameGuidance: Boolean = false, //是否显示提示弹框
    var status: Int = 0,
    var subscribeNum: Int = 0,  //App 预约量
    var updateContent: String = "", //游戏更新内容
    var updateTime: String = "", //游戏最新更新时间
    var versionCode: Int = 0,
    var versionRange: String = "",
    var noticeContent: String = "", //公告内容
    var noticeTime: String = "",
    var jumpUrl: String = "",
    var ldqJumpUrl: String = "",
    var channel: String = ""
) : Serializable {
    // Builds a new GameInfoBean and fills only eleven of its fields from this entry. Comments,
    // notices, PC paths, QQ group data and jump settings are not carried over.
    fun copy(): GameInfoBean {
        val data = GameInfoBean()
        data.app_download_url = appDownloadUrl
        data.app_package_name = appPackageName
        data.game_size = gameSize
        data.status = status
        // The icon URL is stored in the bean's game_slt_url field.
        data.game_slt_url = icon
        data.gamename = gameName
        // Copies the string field appTypeListStr, not the appTypeList list, so the bean gets an
        // empty string by default even when appTypeList has entries.
        data.app_type_list = appTypeListStr
        data.version_code = versionCode
        data.id = id
        data.mnqdownloadurl = mnqDownloadUrl
        // The isQrCode flag is copied into istwocode unchanged.
        data.istwocode = isQrCode
        return data
    }
}
