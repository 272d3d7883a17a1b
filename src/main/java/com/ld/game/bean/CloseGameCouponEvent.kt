/*
 * Declares an empty serializable class with no fields; only its type carries meaning.
 */
package com.ld.game.bean

import java.io.Serializable

class CloseGameCouponEvent: Serializable
