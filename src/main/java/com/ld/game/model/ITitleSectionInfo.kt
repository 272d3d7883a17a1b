/*
 * Contract for title-section items: implementers give the title text, aboutid, listdesc and a
 * more-click handler, while the defaults show the more link and use a top margin of 20.
 */
package com.ld.game.model

import android.content.Context
import android.view.View

interface ITitleSectionInfo {

    fun onClickTitleMore(context: Context,view: View)

    fun getTitleSection(): String

    val aboutid: String?

    val listdesc: String?

    fun isShowMore():Boolean{
        return true
    }

    fun getMarginTop():Int{
        return 20
    }
}
