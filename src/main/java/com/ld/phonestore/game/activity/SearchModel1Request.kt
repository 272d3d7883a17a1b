/*
 * Asks the activity's view model for the first 20 search results for searchText in mode 1. The
 * suspending call returns a nullable SearchInfo3 that callers must check.
 */
package com.ld.phonestore.game.activity

import com.brinonex.ld.net.ext.submitOrNull
import com.ld.game.entry.SearchInfo3

class SearchModel1Request(private val activity: SearchActivity,private val searchText: String) {
    suspend operator fun invoke(): SearchInfo3? {
        val model1 = activity.mViewModel.getSearchGame(mapOf(
            "searchName" to searchText,
            "current" to 1,
            "size" to 20,
            "type" to 2,
            "mode" to 1
        ))
        return model1.submitOrNull()
    }
}
