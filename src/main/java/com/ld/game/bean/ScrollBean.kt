/*
 * Serializable holder of one mutable flag, upEvent, and nothing else.
 */
package com.ld.game.bean

import java.io.Serializable

class ScrollBean(var upEvent: Boolean):Serializable
