/*
 * Shows PC game search results for a search text passed in the fragment arguments, loading them
 * page by page and filling in prices. The first resume triggers one load through the lazy request,
 * and each pull-to-refresh calls requestData again to append the next page rather than replace the
 * list. Each load runs the search, then looks up prices for the records whose platformType is 2
 * and copies them into those records on the IO dispatcher. The loading view, the paging counters
 * and the list are then updated on the collecting side. In the LD app, login changes rebind the
 * rows already shown.
 */
package com.ld.game.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.brinonex.ld.net.ext.request
import com.brinonex.ld.net.ext.responseOrNull
import com.brinonex.ld.net.ext.submitOrNull
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.ld.commonlib.base.LdBaseFragment
import com.ld.commonlib.utils.GlideUtils
import com.ld.game.entry.SearchInfo3.GameSearchVO.Record
import com.ld.game.request.SearchViewModel
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.MoneyUtils
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.FragmentSearchPcGameBinding
import com.ld.gamemodel.databinding.ItemPcGameSearchItemBinding
import common.ext.resetLetterSpacing
import common.ext.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SearchPcGameFragment : LdBaseFragment<FragmentSearchPcGameBinding>() {
    companion object {
        private const val SEARCH_TEXT = "search_text"
        /**
         * Stores the text under SEARCH_TEXT, and onInitData reads it back into mSearchText.
         */
        fun newInstance(
            searchText: String,
        ): SearchPcGameFragment {
            val args = Bundle().apply {
                putString(SEARCH_TEXT, searchText)
            }
            val fragment = SearchPcGameFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mViewModel: SearchViewModel by viewModels()

    /**
     * Becomes null if the arguments bundle has no SEARCH_TEXT entry.
     */
    private var mSearchText: String? = ""

    /**
     * The 1-based page sent as "current"; it goes up by one after each successful response.
     */
    private var mCurrent = 1
    /**
     * Total page count from the last response; 0 means unknown and turns off the end-of-results
     * check in requestData.
     */
    private var pages = 0
    /**
     * Being lazy, requestData runs only the first time this value is read, so later resumes do not
     * reload.
     */
    private val request by lazy { requestData() }


    override fun onResume() {
        super.onResume()
        request
    }

    private var apngDrawable: APNGDrawable? = null
    override fun onDestroy() {
        super.onDestroy()
        apngDrawable?.stop()
        apngDrawable = null
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        mViewBind.loading.show()
        // Looping asset animation shown while the first page loads; onDestroy stops it and drops
        // the reference.
        apngDrawable = APNGDrawable(AssetStreamLoader(context, "apng/refresh_loading.png"))
        mViewBind.loadingImg.setImageDrawable(apngDrawable)
        apngDrawable?.start()

        // More results are loaded through the refresh gesture, which appends the next page.
        mViewBind.smartRefreshLayout.setEnableLoadMore(false)
        mViewBind.smartRefreshLayout.setOnRefreshListener {
            requestData()
        }
        mViewBind.rv.linear().setup {
            onBind {
                val binding = getBinding<ItemPcGameSearchItemBinding>()
                val item = getModel<Record>()
                GlideUtils.displayImage(item.icon, binding.imageGame)
                binding.tvGameName.text = item.gameName
                // Removes "PC" from the record's own list, then keeps at most three labels;
                // ["PC","RPG","Indie","Co-op","Action"] becomes "RPG · Indie · Co-op".
                binding.tvLabel.text = item.labels
                    .apply {
                        remove("PC")
                    }
                    .let { it.subList(0, minOf(it.size, 3)) }
                    .joinToString(" · ")
                binding.tvOrigin2.resetLetterSpacing()
                binding.tvDisCount.resetLetterSpacing()
                binding.tvDisCount2.resetLetterSpacing()
                // Checked after the removal above, so a record labelled only "PC" hides the label.
                binding.tvLabel.visibility = if (item.labels.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (item.originalPrice > item.buyingPrice) {
                    binding.tvDisCount.text = "-${item.disCount}%"
                    binding.tvDisCount2.text = "￥" + MoneyUtils.convertFenToYuan(item.buyingPrice)
                    binding.tvOrigin.text = "￥" + MoneyUtils.convertFenToYuan(item.originalPrice).toDouble().toInt()

                    binding.clDiscount.visibility = View.VISIBLE
                    binding.tvDisCount.visibility = View.VISIBLE
                    binding.tvOrigin2.visibility = View.GONE
                } else {
                    // Without a discount, the original price shows only when buyingPrice is
                    // non-zero, so records that never got a price keep it hidden.
                    binding.tvOrigin2.visibility = if (item.buyingPrice != 0) View.VISIBLE else View.GONE
                    binding.tvOrigin2.text = "￥" + MoneyUtils.convertFenToYuan(item.originalPrice).toDouble().toInt()
                    binding.clDiscount.visibility = View.GONE
                    binding.tvDisCount.visibility = View.GONE
                }
                binding.tvBtn.paint.style = Paint.Style.FILL_AND_STROKE
                binding.tvBtn.paint.strokeWidth = 0.7f

                // The third argument tells the button whether the record has a non-zero original
                // price.
                binding.tvBtn.setData(item.id,item.status,item.originalPrice != 0)
                binding.item.setOnClickListener {
                    ApplicationUtils.getGameModelInterface().jumpToPcGame(context, item.id)

                }
            }

            addType<Record>(R.layout.item_pc_game_search_item)
        }
        if (ApplicationUtils.getGameModelInterface().isLdApp()) {
            ApplicationUtils.getGameModelInterface().getLoginLiveData()?.observe(viewLifecycleOwner) {
                val adapter = mViewBind.rv.bindingAdapter
                // Rebind the shown items shortly after the login state changes
                if (!adapter.models.isNullOrEmpty()) {
                    // The delay runs on the fragment scope, so it is cancelled if the fragment is
                    // destroyed first.
                    lifecycleScope.launch {
                        delay(500)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }


    }

    override fun onInitData() {
        arguments?.let {
            mSearchText = it.getString(SEARCH_TEXT)
        }
    }

    private fun requestData() {
        // Once a page count is known and has been passed, the refresh indicator ends without a
        // network call.
        if (pages != 0 && mCurrent > pages) {
            mViewBind.smartRefreshLayout.finishRefresh(0, true, false)
            return
        }

        mViewModel.getSearchGame(
            mutableMapOf(
                "searchName" to mSearchText,
                "current" to mCurrent,
                "size" to 20,
                "type" to 2,
                "mode" to 3
            )
        ).responseOrNull().map { searchResponse ->
            if (searchResponse != null) {
                // Only these records take part in the price lookup, and the others keep the prices
                // they arrived with.
                val filteredRecords = searchResponse.gameSearchVO.records.filter { it.platformType == 2 }
                if (filteredRecords.isNotEmpty()) {
                    // Runs inside map, so it executes on the IO dispatcher. A null result leaves
                    // every record unpriced.
                    val priceInfoList = mViewModel.getPcGamesPrice(
                        mutableMapOf(
                            "businessIds" to filteredRecords.map { it.id }
                        )
                    ).submitOrNull()
                    priceInfoList?.let {
                        // When several entries share a businessId, the last one wins.
                        val businessMap = it.associateBy { it.businessId }
                        filteredRecords.forEach { record ->
                            businessMap[record.id]?.let { priceInfo ->
                                record.businessId = priceInfo.businessId
                                record.buyingPrice = priceInfo.buyingPrice
                                record.originalPrice = priceInfo.originalPrice
                                record.disCount = MoneyUtils.calculateDiscountPercentage(priceInfo.buyingPrice,priceInfo.originalPrice).toString()
                            }
                        }
                    }
                }
            }
            searchResponse
        }.flowOn(Dispatchers.IO).onEach {
            mViewBind.loading.visibility = View.GONE
            mViewBind.smartRefreshLayout.finishRefresh(0, true, mCurrent >= pages)
            // A null response resets pages to 0, which turns the end-of-results check off again.
            pages = it?.gameSearchVO?.pages ?: 0
            mCurrent++
            val modelList = mViewBind.rv.bindingAdapter
            // Appends every record on the page, priced or not.
            modelList.addModels(it?.gameSearchVO?.records)
        }.catch {
            // mCurrent is not advanced here, so the next refresh asks for the same page again.
            mViewBind.smartRefreshLayout.finishRefresh(false)
        }.request(lifecycleScope)
    }

}
