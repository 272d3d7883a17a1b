package com.ld.game.entry

/**
 * One of a game's benefits (an activity's article or page) as the older detail page lists them:
 * type "0" an article by id, "2"/"3" a page at remark, "4" a topic; resourceImg an optional banner.
 */
class GameBenefitBean {
    var id: String = ""
    var title: String? = null
    var type: String? = null
    var remark: String = ""
    var resourceImg: String? = null
}
