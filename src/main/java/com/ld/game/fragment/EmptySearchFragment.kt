/*
 * Shows a two-column grid of recommended games when a search has no results. The recommendations
 * come from a SearchResult placed in the arguments Bundle by newInstance, and tapping an item
 * opens that game's detail page.
 */
package com.ld.game.fragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ld.architecture.ui.page.PageState
import com.ld.game.adapter.search.SearchRecommendAdapter
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.entry.SearchInfo
import com.ld.game.entry.SearchResult
import com.ld.gamemodel.R
import com.ld.phonestore.game.activity.GameHelper

class EmptySearchFragment : GameModelBaseFragment<EmptySearchFragment.EmptySearchStateHolder>() {

    companion object {
        /**
         * The bean is stored as a Serializable under "bean" even when null, so the fragment always
         * has an arguments Bundle when created this way.
         */
        fun newInstance(bean: SearchResult? = null): EmptySearchFragment {
            val fragment = EmptySearchFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.search_empty_fragment

    override fun onInitView() {
        initSearchRecommendData()
    }


    private fun initSearchRecommendData() {
        val rvRecommend = findViewById<RecyclerView>(R.id.search_recommend_rv)
        rvRecommend.layoutManager = GridLayoutManager(activity, 2)
        val searchRecommendAdapter = SearchRecommendAdapter()
        rvRecommend.adapter = searchRecommendAdapter
        // The tapped entry is cast to SearchInfo.GameInfo; a null item or null id sends 0 as the
        // game id.
        searchRecommendAdapter.setOnItemClickListener { _, _, position ->
            val item = searchRecommendAdapter.data[position] as SearchInfo.GameInfo?
            GameHelper.jumpDetailsActivity(requireContext(),item?.id?:0)
        }
        arguments?.let {
            // With a null bean there is no recommend data to set, because arguments
            // are always set by newInstance.
            val searchResult =it.getSerializable("bean") as SearchResult? ?: return
            // Replaces the adapter's data with the result's game list, so the grid shows only
            // these recommendations.
            searchRecommendAdapter.setNewInstance(searchResult.mGameInfo)
        }
    }

    class EmptySearchStateHolder : PageState()
}
