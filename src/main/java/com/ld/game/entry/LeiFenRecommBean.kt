package com.ld.game.entry

/** One recommended article of the store home (as the earlier store's bean of the same name): id is a string. */
class LeiFenRecommBean {
    var createTime: String? = null
    var fid = 0
    var id: String = ""
    var title: String? = null
    var descTab: String? = null
    var relateId = 0
    var type: String? = null
    var remark: String? = null
    var userId: String? = null
    var status = 0
    var cover: String? = null
    var headImg: String? = null
    var gameName: String? = null
}
