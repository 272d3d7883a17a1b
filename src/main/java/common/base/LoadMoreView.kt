/*
 * Loads a list page by page into the supplied adapter and state view. initLoadMore requests page 1
 * at once, then observes the paged LiveData and, depending on the isLoadMore flag, either replaces
 * the adapter data or appends to it. The page counter and that flag are closure state shared by
 * the observer and the load-more listener, whose request(page) uses the page the last full result
 * advanced to.
 */
package common.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.ui.widget.MultiStateView

interface LoadMoreView<T> {

    /**
     * A result shorter than this size is treated as the last page.
     */
    val pageSize: Int
        get() = 20

    fun getPagedData(): LiveData<ResultState<MutableList<T>>>

    fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    fun getStateView(): MultiStateView?

    fun getRecyclerView(): RecyclerView

    fun initLoadMore(
        owner: LifecycleOwner,
        request: (page: Int) -> Unit = {},
        success: (isLoadMore: Boolean) -> Unit = {},
        failure: (isLoadMore: Boolean) -> Unit = {}
    ) {
        val adapter = getAdapter()

        val loadMoreModule = adapter.loadMoreModule

        val stateView = getStateView()

        var page = 1

        var isLoadMore = false

        request(page)

        getPagedData().observe(owner) {
            it.handleResult(success = {
                loadMoreModule.isEnableLoadMore = true

                success(isLoadMore)

                if (isLoadMore) {
                    if (it.isNullOrEmpty()) {
                        loadMoreModule.loadMoreEnd(false)

                        return@handleResult
                    }

                    // With pageSize 20, a load-more result of 7 items is appended and loading ends
                    // with page unchanged, while a full result of 20 is appended and page moves
                    // from 2 to 3.
                    if (it.size < pageSize) {
                        adapter.addData(it)

                        loadMoreModule.loadMoreEnd(false)

                        return@handleResult
                    }

                    adapter.addData(it)

                    loadMoreModule.loadMoreComplete()

                    page++
                } else {
                    adapter.setNewData(it)

                    if (it.isNullOrEmpty()) {
                        // empty state
                        stateView?.setViewState(2)

                        return@handleResult
                    }

                    if (it.size < pageSize) loadMoreModule.loadMoreEnd(false)

                    // Page 1 has just loaded, so the next load-more request asks for page 2, even
                    // when loading was ended just above.
                    page = 2

                    // content state
                    stateView?.setViewState(0)
                }
            }, error = {
                loadMoreModule.isEnableLoadMore = true

                failure(isLoadMore)

                if (isLoadMore) {
                    loadMoreModule.loadMoreFail()
                } else {
                    // error state
                    stateView?.setViewState(3)
                }
            })
        }

        loadMoreModule.setOnLoadMoreListener {
            isLoadMore = true

            request(page)
        }
    }
}
