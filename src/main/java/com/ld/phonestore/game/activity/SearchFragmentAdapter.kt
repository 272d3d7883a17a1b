/*
 * Builds the pages of the search result pager, choosing a fragment for each position from the
 * haveGame and haveMiniGame flags. The page count is the tab value passed in rather than a count
 * derived from the flags, so the caller must keep them consistent. For example, haveGame and
 * haveMiniGame both true with tab 3 gives games, mini games, then PC games.
 */
package com.ld.phonestore.game.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ld.game.entry.SearchInfo2
import com.ld.game.entry.SearchInfo3
import com.ld.game.entry.SearchResult
import com.ld.game.fragment.SearchGameFragment
import com.ld.game.fragment.SearchMiniGameFragment
import com.ld.game.fragment.SearchPcGameFragment

/**
 * 搜索fragment处理
 */
class SearchFragmentAdapter(private val tab: Int, private val haveGame: Boolean, private val searchText: String,private val result1: SearchInfo3,private val haveMiniGame: Boolean,fragmentManager: FragmentManager,lifecycle: Lifecycle): FragmentStateAdapter(fragmentManager, lifecycle){
    /**
     * Pages past the last one the when covers all fall back to PC games, so any tab value is
     * accepted.
     */
    override fun getItemCount(): Int  = tab

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 ->{
                if (haveGame)//有游戏显示出来
                    SearchGameFragment.newInstance(searchText,result1.gameSearchVO)
                else if(haveMiniGame){//有小游戏展示小游戏
                    // A mini game page gets a new SearchResult holding one SearchInfo2 that
                    // carries result1.miniGameVo.
                    SearchMiniGameFragment.newInstance(SearchResult().apply { mSearchInfo2s = listOf(SearchInfo2().apply {
                        mMiniGameInfos = result1.miniGameVo
                    }) })
                }
                else
                    SearchPcGameFragment.newInstance(searchText)
            }
            1 ->{
                if(haveMiniGame){//有小游戏展示小游戏
                    SearchMiniGameFragment.newInstance(SearchResult().apply { mSearchInfo2s = listOf(SearchInfo2().apply {
                        mMiniGameInfos = result1.miniGameVo
                    }) })
                } else
                    SearchPcGameFragment.newInstance(searchText)
            }
            else ->{
                SearchPcGameFragment.newInstance(searchText)
            }
        }

    }
}
