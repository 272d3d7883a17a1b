/*
 * Shows a paged, pull-to-refresh list of games for one category or attribute, with the category
 * details passed in through the launching Intent. Intent extras are copied into the page state,
 * and the title and down-arrow visibility are set from that state. Refresh and load-more requests
 * go through the HomeRequester with a running offset in from and a fixed page size in to. Results
 * come back in onOutput, which fills or extends the adapter and ends the refresh layout's loading
 * states.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.architecture.ui.page.PageState
import com.ld.architecture.ui.state.State
import com.ld.game.adapter.ClassifyNewMoreAdapter
import com.ld.game.base.GameModelBaseActivity
import com.ld.game.entry.GameInfoBean
import com.ld.game.intent.HomeIntent
import com.ld.game.request.HomeRequester
import com.ld.gamemodel.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

class HomePageMoreActivity: GameModelBaseActivity<HomePageMoreActivity.HomePageMoreState>() {
    companion object {
        /**
         * Each pair becomes an extra chosen by the runtime type of its value; a null value, or a
         * type with no matching branch, adds no extra.
         */
        fun jump(context: Context?, vararg pairs: Pair<String,Any?>) {
            var intent = Intent(context, HomePageMoreActivity::class.java)
            pairs.forEach {
                var any = it.second
                when (any) {
                    is Boolean -> {
                        intent.putExtra(it.first, any)
                    }
                    is Int -> {
                        intent.putExtra(it.first,any)
                    }
                    is String -> {
                        intent.putExtra(it.first,any)
                    }
                    is Serializable -> {
                        intent.putExtra(it.first,any)
                    }
                    is ArrayList<*> -> {
                        intent.putParcelableArrayListExtra(it.first,any as java.util.ArrayList<Parcelable>)
                    }
                }
            }
            context?.startActivity(intent)
        }
    }
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var tvCenter: TextView? = null
    private var ivDown: ImageView? = null
    private var ivBack: ImageView? = null
    private var mAdapter: ClassifyNewMoreAdapter? = null
    /**
     * Offset of the next page. A refresh resets it to 0, and each non-empty result adds its size.
     */
    private var from: Int = 0
    /**
     * Page size for every request; a result shorter than this marks the list as complete.
     */
    private val to: Int = 20

    private val requester: HomeRequester by viewModels()

    class HomePageMoreState: PageState() {
        val id:State<Int?> = State(0)
        val attr: State<String?> = State("")
        val title: State<String?> = State("")
        val type: State<Int?> = State(0)

        // Only types 1 and 3 show the down arrow; a null type gives false.
        fun getDownImageVis(): Boolean {
            type.get()?.apply {
                return type.get() == 1 || type.get() == 3
            }
            return false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.recycler_new_layout3
    }

    /**
     * Missing int extras default to 0; missing strings arrive as null and are stored as null.
     */
    override fun onInitData() {
        var intent = intent
        val id = intent.getIntExtra("id", 0)
        val attr = intent.getStringExtra("attr")
        val title = intent.getStringExtra("title")
        val type = intent.getIntExtra("type", 0)
        mStates.id.set(id)
        mStates.attr.set(attr)
        mStates.title.set(title)
        mStates.type.set(type)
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
        // A type of 0 uses the one-argument constructor. Any other type is passed on, and a null
        // type would throw at the !! assertion.
        mAdapter = if (mStates.type.get() == 0) ClassifyNewMoreAdapter(this) else ClassifyNewMoreAdapter(this, mStates.type.get()!!)

        refreshLayout?.apply {
            // Resetting from before the request makes a pull-down reload start again from the
            // first page.
            setOnRefreshListener {
                from = 0
                getData(true)
            }
            setOnLoadMoreListener {
                getData(false)
            }
        }
        // Tapping a row passes the GameInfoBean id at that adapter position to the details screen.
        mAdapter?.setOnItemClickListener { _, _, position ->
            val bean = mAdapter?.data?.get(position) as GameInfoBean
            GameHelper.jumpDetailsActivity(this, bean.id)
        }

        refreshLayout?.apply {
            // This starts the refresh listener above, so the first page loads without a user
            // gesture.
            autoRefresh()
        }

    }

    override fun onOutput() {
        requester.output(this) {
            when(it) {
                is HomeIntent.GetMoreGameIntent -> {
                    val data = it.data
                    // The refresh state is ended for every result of this intent, including
                    // load-more results.
                    refreshLayout?.finishRefresh()
                    data?.games?.apply {
                        if (this.isNotEmpty()) {
                            // The adapter is attached only once the first non-empty page arrives.
                            if (recyclerView?.adapter == null) {
                                recyclerView?.adapter = mAdapter
                            }
                            from += this.size
                            if (it.isRefresh) {
                                mAdapter?.setNewInstance(this)
                            } else {
                                refreshLayout?.finishLoadMore()
                                mAdapter?.addData(this)
                            }
                            // Example: a refresh returns 20 games, so from becomes 20 and loading
                            // more stays enabled. The next load returns 7, so from becomes 27, and
                            // since 7 < 20 no further load-more is offered.
                            if (this.size < to) {
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            }
                        } else {
                            // An empty list, or a null games field, ends the refresh and disables
                            // further loading.
                            refreshLayout?.finishRefreshWithNoMoreData()
                        }
                    } ?: refreshLayout?.finishRefreshWithNoMoreData()
                }
                else -> {}
            }
        }
    }

    override fun onInput() {
        // Both buttons ignore repeated clicks within one second
        ivDown?.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so the two buttons are throttled
            // independently.
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastClickTime > 1000L || (this as Any) is Checkable) {
                    lastClickTime = elapsedRealtime
                    GameManagerActivity.jumpPage(this@HomePageMoreActivity)
                }
            }
        })
        ivBack?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastClickTime > 1000L || (this as Any) is Checkable) {
                    lastClickTime = elapsedRealtime
                    finish()
                }
            }
        })
    }

    private fun getData(isRefresh: Boolean) {
        // A null attr is sent as an empty string, and a null id would throw at the !! assertion.
        requester.input(HomeIntent.GetMoreGameIntent(mStates.attr.get() ?: "", mStates.id.get()!!, from, to, isRefresh = isRefresh))
    }
}
