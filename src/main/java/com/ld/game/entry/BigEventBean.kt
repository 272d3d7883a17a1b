package com.ld.game.entry

/** A bean of the game service's answers; the services in the build name only its type. */
class BigEventBean
