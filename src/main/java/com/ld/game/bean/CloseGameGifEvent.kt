/*
 * Empty serializable event; posting it makes a registered GameGiftDialog dismiss itself.
 */
package com.ld.game.bean

import java.io.Serializable

class CloseGameGifEvent: Serializable
