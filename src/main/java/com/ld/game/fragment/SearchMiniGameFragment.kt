/*
 * Shows the mini-game entries of a search result as a vertical list. newInstance packs the result
 * into the fragment arguments under the key "bean". onInitView reads it back, sets up the
 * RecyclerView and gives the adapter the mini-game list of the first search info entry.
 */
package com.ld.game.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.architecture.ui.page.PageState
import com.ld.game.adapter.search.MiniGameAdapter2
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.entry.SearchResult
import com.ld.gamemodel.R

class SearchMiniGameFragment : GameModelBaseFragment<SearchMiniGameFragment.MiniGameStateHolder>() {

    companion object {
        fun newInstance(bean: SearchResult? = null): SearchMiniGameFragment {
            val fragment = SearchMiniGameFragment()
            val bdl = Bundle()
            bdl.putSerializable("bean", bean)
            fragment.arguments = bdl
            return fragment
        }
    }

    class MiniGameStateHolder : PageState()

    override fun getLayoutId() = R.layout.recycler_game_layout

    override fun onInitData() {
    }

    override fun onInitView() {
        val recyclerView = findViewById<RecyclerView>(R.id.content_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = MiniGameAdapter2()
        recyclerView.adapter = adapter
        (arguments?.getSerializable("bean") as SearchResult?)?.apply {
            mSearchInfo2s?.apply {
                if (!isNullOrEmpty()) {
                    adapter.setNewInstance(mSearchInfo2s[0].mMiniGameInfos)
                }
            }
        }
    }

    override fun onOutput() {
    }
}
