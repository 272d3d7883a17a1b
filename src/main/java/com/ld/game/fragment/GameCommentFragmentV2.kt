/*
 * Shows a game's comment list and shares GameDetailViewModel with its host activity. onInitView
 * wires every flow: pull-to-refresh and the comment composer both call requestComment, and
 * commentLiveData fills the adapter, settles the refresh layout and switches between the empty and
 * content views. A like tap changes the Comment in place and sends it through like(). The rows are
 * redrawn only when commentLikeLiveData emits.
 */
package com.ld.game.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ld.commonlib.base.LdBaseFragment
import com.ld.commonlib.manager.MultiStateManager
import com.ld.commonlib.utils.ToastUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.commonlib.view.SpacingDecoration
import com.ld.game.adapter.GameCommentAdapter
import com.ld.game.entry.Comment
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.utils.ApplicationUtils
import com.ld.game.utils.NetworkUtils
import com.ld.game.vm.GameDetailViewModel
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.FragemntGameCommentBinding
import com.ld.phonestore.game.activity.GameHelper

class GameCommentFragmentV2 : LdBaseFragment<FragemntGameCommentBinding>() {

    /**
     * Scoped to the host activity, so this fragment reads the same game id, name and comment data
     * as the activity and its other fragments.
     */
    private val mViewModel by activityViewModels<GameDetailViewModel>()

    internal fun getMViewModel() = mViewModel

    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()

    /**
     * Lazy, so the state view is first touched when commentLiveData first emits, not while the
     * fragment is constructed.
     */
    private val stateManager: MultiStateManager by lazy {
        MultiStateManager(mViewBind.stateView)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Top padding is the status bar height plus 36 dp converted to pixels.
        mViewBind.root.setPadding(
            0,
            mViewModel.statusBarHeight + UIUtil.dip2px(context, 36),
            0,
            0
        )

        mViewModel.gameInfoV2LiveData.observe(this) {
            mViewBind.gamePanel.setData(viewLifecycleOwner, it, 4)
        }

        // Load-more is switched off, so pulling down is the only gesture that reloads. It calls
        // requestComment without the flag that the composer callbacks pass.
        mViewBind.refreshLayout.setEnableLoadMore(false)
        mViewBind.refreshLayout.setOnRefreshListener {
            mViewModel.requestComment()
        }

        // A null game name reaches the adapter as an empty string.
        val adapter = GameCommentAdapter(mViewModel.gameId, mViewModel.gameName ?: "")
        // Only imageLike taps reach the child listener, which still checks the id before acting.
        adapter.addChildClickViewIds(R.id.imageLike)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.imageLike) {
                // Checks run in order: network, then login, then toggle. When offline the toast
                // shows and the count is left unchanged; when logged out the phone login page
                // opens instead.
                if (NetworkUtils.isConnected()) {
                    if (gameModelInterface.isLogin()) {
                        val comment: Comment = adapter.data[position] as Comment
                        // Toggle locally first, then report the new state
                        comment.like = !comment.like
                        if (comment.like) {
                            // For example, likesNum 5 with like false becomes like true and 6; a
                            // second tap returns it to false and 5.
                            comment.likesNum = comment.likesNum + 1
                        } else {
                            comment.likesNum = comment.likesNum - 1
                        }
                        // token and uid are null when getCurSession returns null. No redraw
                        // happens here; it waits for commentLikeLiveData.
                        mViewModel.like(
                            mapOf(
                                "commentId" to comment.commentId,
                                "gameId" to mViewModel.gameId,
                                "like" to comment.like,
                                "token" to gameModelInterface.getCurSession()?.sign,
                                "uid" to gameModelInterface.getCurSession()?.sessionId
                            )
                        )
                    } else {
                        ApplicationUtils.getGameModelInterface().jumpPhoneLoginPage(context)
                    }
                } else {
                    ToastUtils.showToastShortGravity(getString(R.string.network_not_good))
                }
            }
        }
        mViewBind.rv.run {
            // Both decorations are added only when none exist, so running this again on the same
            // RecyclerView does not stack spacing and dividers.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingDecoration(0, UIUtil.dip2px(context, 12)))
                val decoration =
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                // The !! throws if the divider drawable cannot be loaded.
                decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider2)!!)
                addItemDecoration(decoration)
            }
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)

        }

        mViewBind.imageComment.setOnClickListener {
            gameModelInterface.onComment(
                context,
                "写下你的想法...",
                true,
                mViewModel.gameId,
                mViewModel.gameName,
                "0", "0", null
            ) {
                // The callback reloads the list, passing true.
                mViewModel.requestComment(true)
            }

            // Analytics event for the comment button, recorded for each click whether or not a
            // comment is posted.
            GameHelper.gioReport("detailspage_comment_button_click_count", mapOf(
                "game_id" to mViewModel.gameId,
                "game_name" to mViewModel.gameName,
                "click_page" to 2
            ))
        }


        // A null value skips the adapter update but still runs the empty-versus-content check
        // against the current data.
        mViewModel.commentLiveData.observe(this) {
            if (it != null) {
                adapter.setList(it.comments)
                // Every result closes the refresh header, since a pull asks for the next page and
                // its result is not a refresh; a refresh that also has no more data calls
                // finishLoadMore with noMoreData set, so the footer stays in its end state.
                mViewBind.refreshLayout.finishRefresh()
                // Branch order matters: refresh with noMoreData is tested before refresh alone,
                // and loadFail and noMoreData are tested only for non-refresh results.
                if (it.refresh && it.noMoreData) {
                    mViewBind.refreshLayout.finishLoadMore(0, true, true)
                } else if (it.refresh) {
                    mViewBind.refreshLayout.finishRefresh()
                } else if (it.loadFail) {
                    mViewBind.refreshLayout.finishLoadMore(false)
                } else if (it.noMoreData) {
                    mViewBind.refreshLayout.finishLoadMore(0, true, true)
                } else {
                    mViewBind.refreshLayout.finishLoadMore()
                }
            }

            val helper = mViewBind.flContainer.helper
            if (adapter.data.isEmpty()) {
                // An empty list clears the container background to transparent (0) and shows the
                // empty view. Otherwise -1, which is opaque white as an ARGB int, backs the
                // content.
                helper.setBackgroundColorNormal(0)
                stateManager.showEmpty()
            } else {
                helper.setBackgroundColorNormal(-1)
                stateManager.showContent()
            }
        }

        mViewModel.commentLikeLiveData.observe(this) {
            // Redraws every row, showing the like state the click handler already changed.
            adapter.notifyDataSetChanged()
        }

        mViewModel.showCommentLiveData.observe(this) {
            // Opens the same composer as the comment button, but sends no analytics event.
            gameModelInterface.onComment(
                context,
                "写下你的想法...",
                true,
                mViewModel.gameId,
                mViewModel.gameName,
                "0", "0", null
            ) {
                mViewModel.requestComment(true)
            }
        }
    }
}
