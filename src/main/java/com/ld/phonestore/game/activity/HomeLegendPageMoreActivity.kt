/*
 * Shows a paged, pull-to-refresh list of games for a category passed in through intent extras.
 * jump copies the extras into the launch intent. onInitData stores id, title and type in the page
 * state, which drive the header title and the download icon. onInitView builds the list and starts
 * an automatic refresh. Each refresh or load-more sends a category request with the current offset
 * through the requester, and onOutput takes the result, advances the offset and replaces or
 * appends the adapter data.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.architecture.ui.page.PageState
import com.ld.architecture.ui.state.State
import com.ld.game.adapter.LegendMoreAdapter
import com.ld.game.base.GameModelBaseActivity
import com.ld.game.entry.GameInfoBean
import com.ld.game.intent.HomeIntent
import com.ld.game.request.HomeRequester
import com.ld.commonlib.ktx.singleClick
import com.ld.gamemodel.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

class HomeLegendPageMoreActivity : GameModelBaseActivity<HomeLegendPageMoreActivity.HomePageMoreState>() {

    /**
     * Built with the page type only when the type is nonzero, and attached to the list only after
     * the first non-empty batch arrives.
     */
    private var mAdapter: LegendMoreAdapter? = null
    /**
     * Offset for the next request: reset to 0 on refresh and advanced by the size of each received
     * batch.
     */
    private var from = 0
    /**
     * Sent with every request and compared with each batch size, so a batch smaller than this ends
     * load-more.
     */
    private val to = 20
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var tvCenter: TextView? = null
    private var ivDown: ImageView? = null
    private var ivBack: ImageView? = null
    private val requester: HomeRequester by viewModels()

    companion object {
        /**
         * 添加传递参数
         */
        fun jump(context: Context?, vararg pairs: Pair<String, Any>) {
            val intent = Intent(context, HomeLegendPageMoreActivity::class.java)
            pairs.forEach { pair ->
                when (val value = pair.second) {
                    is Boolean -> intent.putExtra(pair.first, value)
                    is Int -> intent.putExtra(pair.first, value)
                    is String -> intent.putExtra(pair.first, value)
                    is Serializable -> intent.putExtra(pair.first, value)
                    is ArrayList<*> -> intent.putParcelableArrayListExtra(pair.first, value as ArrayList<Parcelable>)
                }
            }
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.recycler_new_layout3
    }

    override fun onInitData() {
        // Missing extras leave id and type at 0.
        val id: Int = intent.getIntExtra("id", 0)
        val title = intent.getStringExtra("title")
        val type: Int = intent.getIntExtra("type", 0)
        mStates.id.set(id)
        mStates.title.set(title)
        mStates.type.set(type)
        //type1和type5才显示按钮
        tvCenter?.text = title
        if (mStates.getDownImageVis()) {
            ivDown?.visibility = View.VISIBLE
        } else {
            ivDown?.visibility = View.GONE
        }
    }

    override fun onInitView() {
        recyclerView = findViewById(R.id.recycler_view)
        refreshLayout = findViewById(R.id.refreshLayout)
        tvCenter = findViewById(R.id.tv_center)
        ivDown = findViewById(R.id.iv_down)
        ivBack = findViewById(R.id.iv_back)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        mAdapter = if (mStates.type.get() == 0) {
            LegendMoreAdapter(this)
        } else {
            LegendMoreAdapter(this, mStates.type.get()!!)
        }

        // A refresh resets the offset so the new list starts from the beginning, while load-more
        // keeps the offset reached so far.
        refreshLayout?.setOnRefreshListener { from = 0; getData(false) }
        refreshLayout?.setOnLoadMoreListener { getData(true) }

        mAdapter!!.setOnItemClickListener { _, _, position ->
            val bean = mAdapter!!.data[position] as GameInfoBean
            // The clicked item is cast to GameInfoBean, and its id opens the detail page.
            GameHelper.jumpDetailsActivity(this, bean.id)
        }

        // Fires the refresh listener above, which loads the first batch.
        refreshLayout?.autoRefresh()
    }

    private fun getData(loadMore: Boolean) = mStates.run {
        requester.input(HomeIntent.GetCategoryGameData(id.get()!!, from, to, loadMore = loadMore))
    }

    override fun onOutput() {
        requester.output(this) {
            if (it is HomeIntent.GetCategoryGameData) {
                val data = it.data
                // The refresh indicator is closed on every result, load-more results included, and
                // a null game list also marks that no more data exists.
                refreshLayout?.finishRefresh()
                if (data?.games == null) {
                    refreshLayout?.finishRefreshWithNoMoreData()
                    return@output
                }
                data.games.let { move ->
                    if (move.size > 0) {
                        if (recyclerView?.adapter == null) {
                            recyclerView?.adapter = mAdapter
                        }
                        from += move.size
                        if (!it.loadMore) {
                            // A refresh replaces the whole list, while a load-more appends to it
                            // and closes the load-more indicator.
                            mAdapter!!.setNewInstance(
                                move as MutableList<GameInfoBean>?
                            )
                        } else {
                            refreshLayout?.finishLoadMore()
                            mAdapter!!.addData(move)
                        }
                        if (move.size < to) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        // An empty batch stops further loading.
                        refreshLayout?.finishRefreshWithNoMoreData()
                    }
                }
            }
        }
    }

    override fun onInput() {
        ivDown?.singleClick {
            GameManagerActivity.jumpPage(this@HomeLegendPageMoreActivity)
        }
        ivBack?.singleClick {
            finish()
        }
    }

    class HomePageMoreState : PageState() {
        val id: State<Int> = State(0)
        val title: State<String> = State("")
        val type: State<Int> = State(0)

        fun getDownImageVis(): Boolean {
            // Example: type 3 gives false, so the icon is hidden.
            return when (type.get()) {
                1, 5 -> true
                else -> false
            }
        }
    }
}
