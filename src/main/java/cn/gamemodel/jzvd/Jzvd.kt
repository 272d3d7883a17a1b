package cn.gamemodel.jzvd

/** The game library's name for the served player base, cn.jzvd.Jzvd (statics and state alike). */
typealias Jzvd = cn.jzvd.Jzvd
