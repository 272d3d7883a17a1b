package com.ld.commonlib.manager

import com.ld.commonlib.view.StateEmptyLayout
import com.ld.commonlib.view.StateErrorLayout
import com.ld.commonlib.view.StateLoadLayout

import common.ui.widget.MultiStateView

/**
 * 管理 MultiStateView 的加载、空、错误和内容状态
 */
class MultiStateManager constructor(
    var view: MultiStateView?,
    loadingStyle: Int = 0,
    val empty: String = "暂无数据",
    var reload: () -> Unit = {}
) {


    init {
        view?.apply {
            // Kept in a local so the state listener can start and stop this same layout.
            val loadLayout = StateLoadLayout(context, shimmerLoadId = loadingStyle)
            this.setEmpty(StateEmptyLayout(context, empty = empty))
            this.setError(StateErrorLayout(context))
            this.setLoading(loadLayout)
            // A null view means no layouts or listener are set, and every show method does
            // nothing.
            this.setOnStateViewListener(object : MultiStateView.OnStateViewListener {
                override fun reload() {
                    this@MultiStateManager.reload.invoke()
                }

                // Loading animation runs only in state 1 and stops on any other state.
                override fun state(state: Int) {
                    // 1：加载中
                    if (state == 1) {
                        loadLayout.start()
                    } else {
                        loadLayout.stop()
                    }
                }
            })
        }
    }


    fun showLoading() {
        // States: 0 content, 1 loading, 2 empty, 3 error.
        view?.setViewState(1)
    }

    fun showEmpty() {
        view?.setViewState(2)
    }

    fun showError() {
        view?.setViewState(3)
    }

    fun showContent() {
        view?.setViewState(0)
    }
}
