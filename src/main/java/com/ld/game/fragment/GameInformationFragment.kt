/*
 * Shows one game's article records as a paged list that loads more at the bottom. Requests go out
 * through an activity-scoped GameModuleRequester, and the results come back in onOutput.
 * onInitView binds the views. onInitData then reads the "appid" and "gamename" arguments, wires up
 * item clicks and load-more, and asks for the first page. onOutput either replaces or appends the
 * list and moves the shared `current` page counter forward. Item clicks take one of two routes,
 * chosen by isLdApp(), and only the isLdApp() route records a trace event.
 */
package com.ld.game.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ld.architecture.ui.page.PageState
import com.ld.commonlib.utils.UIUtil
import com.ld.game.adapter.InformationAdapter
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.entry.ArticleNewDataBean
import com.ld.game.intent.GameIntent
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.model.GameModel
import com.ld.game.request.GameModuleRequester
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.game.utils.WebLinkHandler
import com.ld.gamemodel.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import me.jessyan.autosize.utils.ScreenUtils
import org.json.JSONObject

class GameInformationFragment : GameModelBaseFragment<GameInformationFragment.InformationState>() {
    /**
     * Scoped to the host activity, so this requester is shared with whatever else uses that
     * activity's view models.
     */
    private val gameRequester: GameModuleRequester by activityViewModels()


    /**
     * Page number sent with every GetInfoIntent. It starts at 1 and goes up only when a response
     * has non-null records, so after a response without records the next load-more asks for the
     * same page again.
     */
    private var current = 1
    private var appId = 0
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()
    /**
     * One adapter serves the whole life of the fragment: onInitData attaches it and onOutput fills
     * it.
     */
    private val informationAdapter = InformationAdapter()

    class InformationState : PageState()

    companion object {
        // Also the end-of-list threshold: a page with 13 records is below 20, so load-more is
        // marked as finished.
        private const val size = 20

        fun newInstance(b: Bundle): GameInformationFragment {

            val fragment = GameInformationFragment()
            fragment.arguments = b
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.game_info;
    }

    private lateinit var contentRc: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    override fun onInitView() {

        // Top padding is the status bar height plus 46dp. For example, a 72px status bar plus 46dp
        // at density 3 (138px) gives 210px.
        findViewById<View>(R.id.rootLayout)
            .setPadding(0, ScreenUtils.getStatusBarHeight() + UIUtil.dip2px(context, 46), 0, 0)
        // These lateinit views must be bound here before onInitData or onOutput uses them.
        contentRc = findViewById(R.id.content_rc)
        refreshLayout = findViewById(R.id.refreshLayout)
    }

    override fun onInitData() {
        // If the arguments or the key are missing, appId becomes 0, and 0 is what gets sent in
        // requests.
        appId = arguments?.getInt("appid") ?: 0
        val gameName = arguments?.getString("gamename")

        contentRc.setPadding(0, UIUtil.dip2px(requireActivity(), 4), 0, 0)
        contentRc.layoutManager = LinearLayoutManager(context)

        // The root child view must be registered, or the child-click listener below is never
        // called for it.
        informationAdapter.addChildClickViewIds(R.id.root)
        informationAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.root -> {
                    val item = (adapter as InformationAdapter).getItem(position)
                    val gameInfoItem: ArticleNewDataBean.DataDTO.RecordsDTO = item.item
                    // In this route, type "0" goes to the requester as a ShareUrl and every other
                    // type opens remark through JumpWebUtils; no trace is sent.
                    if (!gameModelInterface.isLdApp()) {
                        if (gameInfoItem.type == "0") {
                            gameRequester.input(
                                GameIntent.ShareUrl(
                                    gameInfoItem.id,
                                    "article"
                                )
                            )
                        } else {
                            JumpWebUtils.jumpWeb(
                                requireActivity(),
                                "2",
                                gameInfoItem.remark
                            )
                        }
                    } else {

                        // Types other than "0", "2", "3" and "4" do nothing here, but the trace
                        // below is still sent.
                        when (gameInfoItem.type) {
                            "0" -> {
                                gameModelInterface.articleDetailsActivityJump(
                                    requireActivity(),
                                    gameInfoItem.id,
                                    "活动详情"
                                )
                            }
                            "2" -> {
                                // If WebLinkHandler reports the link as not handled, the same
                                // remark goes to gameModelInterface.jump instead.
                                if (!WebLinkHandler.handle(
                                        requireActivity(),
                                        gameInfoItem.remark,
                                        false
                                    )
                                ) {
                                    gameModelInterface.jump(
                                        requireActivity(),
                                        2,
                                        gameInfoItem.remark
                                    )
                                }
                            }
                            "3" -> {
                                // Works like "2" but also passes the title to the fallback jump.
                                if (!WebLinkHandler.handle(
                                        requireActivity(),
                                        gameInfoItem.remark,
                                        false
                                    )
                                ) {
                                    gameModelInterface.jump(
                                        requireActivity(),
                                        1,
                                        gameInfoItem.remark,
                                        gameInfoItem.title
                                    )
                                }
                            }
                            "4" -> {
                                // Unlike "2" and "3", WebLinkHandler is not tried first.
                                gameModelInterface.jump(
                                    requireActivity(),
                                    6,
                                    gameInfoItem.remark,
                                    gameInfoItem.title
                                )
                            }
                            else -> {
                            }
                        }
                        // Any exception while building or sending the trace is caught and ignored,
                        // so the click navigation above is never undone.
                        try {
                            val jsonObject = JSONObject().apply {
                                put("game_name", gameName)
                                put("game_id", appId)
                                put("article_id", gameInfoItem.id)
                            }
                            // If gamename was missing, put with a null value leaves game_name out
                            // of the JSON.
                            gameModelInterface.gIOTrace(
                                "detailspage_article_click_count",
                                jsonObject
                            )
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }
        contentRc.adapter = informationAdapter
        refreshLayout.apply {
            // Pull-to-refresh is off, so the list only grows through load-more.
            setEnableRefresh(false)
            // requests the next page and appends it to the list
            setOnLoadMoreListener(OnLoadMoreListener {
                gameRequester.input(GameIntent.GetInfoIntent(appId.toString(), size, current, true))
            })
        }

        // First request uses page 1 with isLoadMore false, so onOutput replaces the list instead
        // of appending.
        gameRequester.input(GameIntent.GetInfoIntent(appId.toString(), size, current, false))
    }

    override fun onOutput() {

        gameRequester.output(this) {
            when (it) {
                is GameIntent.GetInfoIntent -> {
                    // If data or records is null, the list and page counter are left as they are;
                    // only finishLoadMore below runs.
                    it.data?.records?.let { records ->
                        current++
                        if (it.isLoadMore) {
                            // For example, a first response of 20 records replaces the list and
                            // moves current to 2, and the next load-more appends page 2.
                            informationAdapter.addData(records.map {
                                GameModel.GameInfoItem(it)
                            }.toMutableList())
                        } else {
                            (contentRc.adapter as InformationAdapter).setNewInstance(records.map {
                                GameModel.GameInfoItem(it)
                            }.toMutableList())
                        }
                        // A last page with exactly 20 records does not end loading; only a later
                        // short or empty page does.
                        if (records.size < size) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                    // Runs for every GetInfoIntent result, so the loading indicator stops even
                    // when records are null.
                    refreshLayout.finishLoadMore()

                }
                else -> {

                }
            }
        }
    }

}
