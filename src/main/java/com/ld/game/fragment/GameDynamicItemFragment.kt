/*
 * Shows a paged list of game articles for the category id passed in arguments, reading the game id
 * and name from the activity-scoped GameDetailViewModel. onInitView builds the list and the
 * load-more listener, and onInitData then reads the id and starts the first fetch. Load-more and
 * the state view's retry both call requestData, which collects the view model's flow, fills the
 * adapter, advances the page and updates the footer and state view. DynamicAdapter binds each
 * article and, on tap, opens it according to its type and reports the click.
 */
package com.ld.game.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brinonex.ld.net.ext.request
import com.ld.commonlib.base.LdBaseFragment
import com.ld.commonlib.manager.MultiStateManager
import com.ld.commonlib.utils.GlideUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.SpacingDecoration
import com.ld.game.entry.ArticlesDTO
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.JumpWebUtils
import com.ld.game.vm.GameDetailViewModel
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.FragemntGameDynamicItemBinding
import com.ld.phonestore.game.activity.GameHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

class GameDynamicItemFragment : LdBaseFragment<FragemntGameDynamicItemBinding>() {

    private val mViewModel by activityViewModels<GameDetailViewModel>()

    companion object {
        const val KEY_FID = "key_fid"
        const val SIZE = 10
    }

    /**
     * Lazy, so it is built on first use after the binding exists; its retry callback re-runs
     * requestData with the current page.
     */
    private val stateManager by lazy {
        MultiStateManager(mViewBind.stateView) {
            requestData()
        }
    }

    /**
     * One-based page number of the next request; it only grows after a non-empty result, so a
     * failed or empty load asks for the same page again.
     */
    private var page = 1
    private var fid: String = ""

    override fun onInitView(savedInstanceState: Bundle?) {
        stateManager.showLoading()
        mViewBind.smartRefreshLayout.setEnableRefresh(false)
        mViewBind.rv.layoutManager = LinearLayoutManager(context)
        // This guard keeps spacing from stacking if this runs again against the same RecyclerView.
        if (mViewBind.rv.itemDecorationCount == 0) {
            mViewBind.rv.addItemDecoration(SpacingDecoration(0, UIUtil.dip2px(context, 16)))
        }
        mViewBind.rv.adapter = DynamicAdapter(mViewModel.gameId, mViewModel.gameName)
        mViewBind.smartRefreshLayout.setOnLoadMoreListener {
            requestData()
        }
    }

    override fun onInitData() {
        // Without this argument no request is made, fid stays empty and the empty state is shown.
        val strategyFid = arguments?.getString(KEY_FID)
        if (strategyFid != null) {
            fid = strategyFid
            requestData()
        } else {
            stateManager.showEmpty()
        }
    }

    fun requestData() {
        val adapter = mViewBind.rv.adapter as DynamicAdapter
        // Set before each request so click reports use the category that produced the rows.
        adapter.fid = fid
        request(
            mViewModel.getStrategyDataV2(
                mViewModel.gameId.toString(), fid, page, SIZE
            ).onEach {
                if (!it.isNullOrEmpty()) {
                    // Example: with SIZE 10, a page 1 result of 7 items moves page to 2, fills the
                    // empty adapter via setNewInstance, and passes true as the no-more-data flag
                    // because 7 < 10.
                    page++
                    if (adapter.data.isNotEmpty()) {
                        adapter.addData(it)
                    } else {
                        adapter.setNewInstance(it.toMutableList())
                    }
                    mViewBind.smartRefreshLayout.finishLoadMore(
                        0,
                        true,
                        it.size < SIZE
                    )
                    stateManager.showContent()
                } else { //空数据
                    // An empty result shows the empty state only when no rows exist yet; otherwise
                    // the rows stay and the footer is marked finished.
                    if (adapter.data.isEmpty()) {
                        stateManager.showEmpty()
                    }
                    mViewBind.smartRefreshLayout.finishLoadMore(
                        0,
                        true,
                        true
                    )
                }
            }.catch {
                // A failure leaves page unchanged, and the error state replaces the list only when
                // it has no rows.
                mViewBind.smartRefreshLayout.finishLoadMore(false)
                if (adapter.data.isEmpty()) {
                    stateManager.showError()
                }
            },
            lifecycleScope
        )
    }

    class DynamicAdapter(val gameId: Int, val gameName: String) :
        BaseQuickAdapter<ArticlesDTO, BaseViewHolder>(R.layout.game_item_dynamic_v2) {

        var fid: String = ""

        override fun convert(holder: BaseViewHolder, item: ArticlesDTO) {
            GlideUtils.displayBigImage(item.cover, holder.getView<ImageView>(R.id.image), 0)
            holder.setText(R.id.tvContent, item.title)
            // Keeps at most the first ten characters of createTime.
            holder.setText(R.id.tvTime, item.createTime.take(10))

            holder.itemView.setOnClickListener {
                val type = item.type
                // Rows with a null or empty type ignore taps and send no report.
                if (!type.isNullOrEmpty()) {
                    if (type == "2") {//type 2外链 3网页 其他默认本地文章id
                        JumpWebUtils.jumpWeb(
                            context,
                            "2", item.remark
                        )
                    } else if (type == "3") {
                        ApplicationUtils.getGameModelInterface()
                            .webActivityJumpWebPage(
                                context,
                                item.title, 0, item.remark, null
                            );
                    } else {
                        ApplicationUtils.getGameModelInterface()
                            .articleDetailsActivityJump(context, item.id, item.title);
                    }

                    val mapData = mutableMapOf<String, Any>()
                    mapData["game_id"] = gameId
                    mapData["game_name"] = gameName
                    mapData["login_state"] = if (ApplicationUtils.getGameModelInterface()
                            .isLogin()
                    ) 1 else 2
                    mapData["article_id"] = item.id
                    // This is 1 only when the adapter's fid equals "86", and 2 for any other
                    // value, including empty.
                    mapData["article_position"] = if (fid != "86") 2 else 1
                    GameHelper.gioReport(
                        "detailspage_comment_article_click_count",
                        mapData
                    )
                }
            }
        }
    }
}
