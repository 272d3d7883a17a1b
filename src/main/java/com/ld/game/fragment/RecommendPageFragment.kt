/*
 * Shows recommendation data in a one-column RecyclerView and reports the running scroll offset to
 * a registered listener. At data init, two coroutines race: cached data is shown only if it
 * arrives within 300 ms, after which a refresh is requested unless rows are already shown.
 * Requester outputs then replace the list or scroll it to the top, and video playback follows the
 * fragment's resume and pause.
 */
package com.ld.game.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gamemodel.jzvd.Jzvd
import com.ld.architecture.ui.page.PageState
import com.ld.game.adapter.RecommendV2Adapter
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.entry.RecommendDataBean
import com.ld.game.fragment.data.RecommendDataConverter
import com.ld.game.fragment.data.RecommendDataManager
import com.ld.game.intent.HomeIntent
import com.ld.game.request.HomeRequester
import com.ld.gamemodel.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecommendPageFragment : GameModelBaseFragment<RecommendPageFragment.RecommendState>() {
    var recommendAdapter : RecommendV2Adapter? = null
    private val homeRequester: HomeRequester by activityViewModels()
    private var onScrolledListener: OnScrolledListener? = null

    companion object {
        const val LEGEND_ID = 40058
        const val TAG = "recommend_page"

        private const val size = 10
    }
    private lateinit var rdRc : RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.recommend_page_fragment
    }

    override fun onInitView() {
        rdRc = findViewById(R.id.rd_rc) as RecyclerView
        recommendAdapter = RecommendV2Adapter()
        rdRc.layoutManager = GridLayoutManager(activity, 1)
        rdRc.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            // Keeps a running total of dy, so the listener receives the whole vertical offset
            // since setup rather than each event's delta. For example, scrolls of 30 then -10
            // report 30 then 20.
            private var scroll = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scroll += dy
                onScrolledListener?.onScrolled(scroll)
            }
        })
    }

    override fun onInitData() {

        lifecycleScope.launch {
            // Both child coroutines share these flags, and lifecycleScope runs them on the main
            // thread.
            var timeIsUp = false
            var isSetData = false


            launch {
                RecommendDataManager.getResult {
                    // A cached result arriving after the 300 ms window is dropped, so it cannot
                    // overwrite refreshed data.
                    if (!timeIsUp) {
                        isSetData = true
                        handleData(it)
                    }
                }
            }


            launch {
                delay(300)
                timeIsUp = true
                // isSetData can be true while the adapter is still empty, because handleData
                // ignores null or empty lists. In that case the refresh is still requested.
                if (isSetData && !recommendAdapter?.data.isNullOrEmpty()){
                    return@launch
                }
                homeRequester.input(HomeIntent.AutoRefresh())
            }
        }
    }

    internal fun handleData(data: List<RecommendDataBean.DataDTO>?){
        // Null or empty data leaves the current list and adapter untouched. onInitView must have
        // run first, because rdRc and recommendAdapter are set there.
        if (!data.isNullOrEmpty()){
            recommendAdapter!!.setNewInstance(RecommendDataConverter.convertRecommendMainData(data).toMutableList())
            rdRc.adapter = recommendAdapter
        }
    }

    override fun onOutput() {
        homeRequester.output(this) { intent ->
            when (intent) {
                is HomeIntent.GetRecommendIntent -> {
                    handleData(intent.data)
                    // Signals the end of a refresh only after the new list has been applied.
                    homeRequester.input(HomeIntent.FinishRefresh())
                }
                is HomeIntent.RefreshRecommend -> {
                    // Scrolls only when rows are laid out, so an empty list is left alone.
                    if (rdRc.childCount > 0) {
                        rdRc.smoothScrollToPosition(0)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onInput() {
        homeRequester.input(HomeIntent.GetSearchTitleIntent())
    }

    fun setOnScrolledListener(listener: OnScrolledListener){
        this.onScrolledListener = listener
    }

    interface OnScrolledListener{
        fun onScrolled(dy: Int)
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume();
    }


    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause();
    }

    class RecommendState : PageState()
}
