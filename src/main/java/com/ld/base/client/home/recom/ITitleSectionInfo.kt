/*
 * Describes a section header: a title, a description, an id, and a more-button handler that is
 * shown by default.
 */
package com.ld.base.client.home.recom

import android.content.Context
import android.view.View

interface ITitleSectionInfo {
    fun getTitleSection(): String
    fun getListdesc(): String
    fun isShowMore(): Boolean = true

    fun getAboutid(): String
    fun onClickTitleMore(context: Context, view: View)
}
