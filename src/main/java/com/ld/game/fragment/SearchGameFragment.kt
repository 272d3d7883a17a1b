/*
 * Shows paged game search results: the first page comes in through the fragment arguments, and
 * later pages load when the user pulls to load more. onInitData fills the adapter from the
 * argument bean, but only if onInitView has already created the adapter, because it reaches it
 * through safe calls. requestData asks the view model for page mCurrent. In the LD app it adds PC
 * prices on the IO dispatcher, then appends the records. mCurrent and the bean's pages count
 * decide when the refresh layout reports that no more data is left.
 */
package com.ld.game.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinonex.ld.net.ext.request
import com.brinonex.ld.net.ext.responseOrNull
import com.brinonex.ld.net.ext.submitOrNull
import com.ld.commonlib.base.LdBaseFragment
import com.ld.game.adapter.search.SearchAdapter
import com.ld.game.entry.PcGamePriceBean
import com.ld.game.entry.SearchInfo3
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.request.SearchViewModel
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.MoneyUtils
import com.ld.gamemodel.databinding.FragmentSearchGameBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SearchGameFragment : LdBaseFragment<FragmentSearchGameBinding>() {
    companion object {
        private const val SEARCH_TEXT: String = "search_text"
        /**
         * Packs the search text and the optional first-page bean into arguments. With a null bean,
         * pages reads as 0, so load more ends with no more data.
         */
        fun newInstance(searchText: String, bean: SearchInfo3.GameSearchVO? = null) =
            SearchGameFragment().apply {
                arguments = Bundle().apply {
                    putString(SEARCH_TEXT, searchText)
                    putParcelable("bean", bean)
                }
            }
    }

    private var mSearchAdapter: SearchAdapter? = null
    private var parcelable: SearchInfo3.GameSearchVO? = null
    private val mViewModel: SearchViewModel by viewModels()
    private var mSearchText: String? = ""
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()
    /**
     * The next page to request; it starts at 2 because page 1 arrives in the bean. With pages = 3,
     * pages 2 and 3 are fetched, and then requests stop.
     */
    private var mCurrent = 2

    override fun onInitData() {
        arguments?.let {
            parcelable = it.getParcelable("bean")
            mSearchText = it.getString(SEARCH_TEXT)
            // Without a bean, the adapter type falls back to 1 and the list is set from a null
            // records list.
            mSearchAdapter?.mType = parcelable?.type ?: 1
            mSearchAdapter?.setNewInstance(parcelable?.records?.toMutableList())
            // With pages = 1, 2 > 1, so the footer shows no more data before any request is made.
            if (mCurrent > (parcelable?.pages ?: 0)) {
                mViewBind.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
            mViewBind.searchNum.apply {
                // The LD app hides the result count; other builds show the bean's total.
                if (ApplicationUtils.getGameModelInterface().isLdApp()) {
                    visibility = View.GONE
                } else {
                    text = "游戏（${parcelable?.total}个结果）"
                    visibility = View.VISIBLE
                }
            }

        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        mViewBind.apply {
            smartRefreshLayout.apply {
                setEnableRefresh(false)
                setOnLoadMoreListener {
                    requestData()
                }
            }
            contentRecycler.layoutManager = LinearLayoutManager(context)
            mSearchAdapter = SearchAdapter(viewLifecycleOwner)
            contentRecycler.adapter = mSearchAdapter
            if (ApplicationUtils.getGameModelInterface().isLdApp()) {
                // In the LD app, each login change rebinds all existing rows after a 500 ms delay;
                // an empty list is left alone.
                ApplicationUtils.getGameModelInterface().getLoginLiveData()?.observe(viewLifecycleOwner) {
                    mSearchAdapter!!.apply {
                        if (data.isNotEmpty()) {
                            lifecycleScope.launch {
                                delay(500)
                                notifyDataSetChanged()
                            }
                        }
                    }

                }
            }
        }


    }


    private fun requestData() {
        // Only pages up to the bean's pages count are requested; past that, the else branch closes
        // loading.
        if (mCurrent <= (parcelable?.pages ?: 0)) {
            mViewModel.getSearchGame(
                mapOf(
                    "searchName" to mSearchText,
                    "current" to mCurrent,
                    "size" to 20,
                    "type" to 2,
                    "mode" to 1
                )
            ).responseOrNull()
                .map { response ->
                    response?.apply {
                        // Only records with platformType 2 are priced, through one batch request
                        // of their ids. Prices are matched to records by businessId against record
                        // id, and a record with no match keeps its fields.
                        if (gameModelInterface.isLdApp()) {
                            // Fill in prices for the PC-platform records
                            val list =
                                gameSearchVO.records.filter { it.platformType == 2 }
                            if (list.isNotEmpty()) {
                                val result = mViewModel.getPcGamesPrice(
                                    mapOf(
                                        "businessIds" to list.map { game -> game.id }
                                    )
                                )
                                // A null price result leaves the whole page unpriced, but the
                                // search response is still passed on.
                                val priceResult = result.submitOrNull()
                                priceResult?.let { beans ->
                                    val priceResult = beans.associateBy(PcGamePriceBean::businessId)
                                    for (datum in list) {
                                        priceResult[datum.id]?.let { priceBean ->
                                            datum.businessId = priceBean.businessId
                                            datum.buyingPrice = priceBean.buyingPrice
                                            datum.originalPrice = priceBean.originalPrice
                                            // The discount string is derived from the buying and
                                            // original prices of the same price bean.
                                            datum.disCount =
                                                MoneyUtils.calculateDiscountPercentage(
                                                    priceBean.buyingPrice,
                                                    priceBean.originalPrice
                                                ).toString()
                                        }

                                    }
                                }

                            }
                        }
                    }
                    response
                }
                .flowOn(Dispatchers.IO)
                .onEach {
                    // The no-more-data flag is checked before the increment: with pages = 3,
                    // loading page 3 gives 3 >= 3, which marks the end.
                    mViewBind.smartRefreshLayout.finishLoadMore(0, true, mCurrent >= (parcelable?.pages ?: 0))
                    mCurrent++
                    it?.gameSearchVO?.records?.let { result ->
                        if (!gameModelInterface.isLdApp()) {
                            // Outside the LD app, PC records (platformType 2) are dropped rather
                            // than shown without prices.
                            mSearchAdapter?.addData(result.filter { data -> data.platformType != 2 })
                        } else {
                            mSearchAdapter?.addData(result)
                        }
                    }
                }
                .catch {
                    // On failure, mCurrent is not advanced when the error arises before onEach, so
                    // the next pull asks for the same page again.
                    Log.d(TAG, "错误信息为:" + it.message)
                    mViewBind.smartRefreshLayout.finishLoadMore(false)
                }.request(lifecycleScope)
        } else {
            // Ends the load-more spinner and marks that no more data is left.
            mViewBind.smartRefreshLayout.finishLoadMore(0, true, true)
        }
    }
}
