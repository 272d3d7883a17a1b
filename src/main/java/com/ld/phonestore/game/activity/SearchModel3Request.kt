/*
 * Asks the activity's view model for the first 20 search results for searchText in mode 3. The
 * suspending call returns a nullable SearchInfo3 that callers must check.
 */
package com.ld.phonestore.game.activity

import com.brinonex.ld.net.ext.submitOrNull
import com.ld.game.entry.SearchInfo3

class SearchModel3Request(private val activity: SearchActivity,private val searchText: String) {
    suspend operator fun invoke(): SearchInfo3? {
        val model3 = activity.mViewModel.getSearchGame(mapOf(
            "searchName" to searchText,
            "current" to 1,
            "size" to 20,
            "type" to 2,
            "mode" to 3
        ))
        return model3.submitOrNull()
    }
}
