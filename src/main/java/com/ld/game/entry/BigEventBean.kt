package com.ld.game.entry

/** One of a game's big events on its detail page, which a user may subscribe to. */
class BigEventBean {
    var id: Int = 0
    var image: String = ""
    var title: String = ""
    var content: String = ""
    /** The section's subtitle (read from the first event). */
    var subhead: String = ""
    /** 1: the event takes subscriptions. */
    var subscribe: Int = 0
    /** 1: the user has subscribed. */
    var userSubscribe: Int = 0
    var jumpType: Int = 0
    var jumpTarget: String = ""
}
