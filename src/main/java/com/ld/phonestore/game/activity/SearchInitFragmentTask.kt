/*
 * Holds two search results and the search text until invoked, then passes them to
 * activity.initFragment.
 */
package com.ld.phonestore.game.activity

import com.ld.game.entry.SearchInfo3

class SearchInitFragmentTask(private val activity: SearchActivity,private val await1:SearchInfo3,private val await3:SearchInfo3,private val searchText:String) {
    operator fun invoke(){
        activity.initFragment(await1,await3,searchText)
    }
}
