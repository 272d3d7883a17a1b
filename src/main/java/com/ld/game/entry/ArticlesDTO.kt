package com.ld.game.entry

/** An article of a game's news or guides (the game service's strategy list; fid 86 guides, 210 news). */
class ArticlesDTO {
    var id: String = ""
    var fid: Int = 0
    var title: String = ""
    var relateId: Int = 0
    var status: Int = 0
    var type: String = ""
    var createTime: String = ""
    var cover: String = ""
    var remark: String = ""
}
