/*
 * Displays the comments for one game and lets a logged-in user reply to, like, delete and copy
 * comments and their nested replies. configViews reads the game id and name from the arguments,
 * wires the adapter's listeners and subscribes to a bus event that reloads the list; initData then
 * asks for the first page of ten. User actions go to GameCommentPresnter, and its results come
 * back through getComment, publish and deleteComment, which edit the adapter's data in place.
 * presnter comes from bindRxPresenter and accountApi and commentAdapter from configViews, so both
 * must have run before initData or any callback.
 */
package com.ld.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.commonui.CommentAdapter1;
import com.ld.projectcore.commonui.CommentItemAdapter;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.CommentDialog;
import com.ld.projectcore.view.EmojeInputPanel;
import com.ld.recommend.presenter.GameCommentPresnter;
import com.ld.sdk.account.AccountApiImpl;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

/**
 * Description: <游戏评论列表><br>
 */
public class GameCommentFragment extends BaseFragment implements IGameCommentView.view {
    /**
     * Passed as the type argument of every getComment request made here.
     */
    public static final String TYPE = "GAME";
    /**
     * Page used by reloads; nothing in this class changes it from 1, so reloads fetch the first
     * page again.
     */
    private int page = 1;
    private GameCommentPresnter presnter;
    Unbinder unbinder;
    EmojeInputPanel emojiPanel;
    RecyclerView rcyComment;
    private CommentAdapter1 commentAdapter;
    private int gameId;
    private String gamename;
    private AccountApiImpl accountApi;
    /**
     * Only a RESULT_OK result carrying this request code triggers a reload in onActivityResult.
     */
    public static final int REQUST = 1001;

    /**
     * Stores gameId and gamename under the same keys that configViews reads back.
     */
    public static GameCommentFragment newInstance(int gameId, String gamename) {
        GameCommentFragment fragment = new GameCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        bundle.putString("gamename", gamename);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_game_comment;
    }

    @Override
    public void configViews() {
        initRxBus();
        if (getActivity() != null) {
            // Both views are looked up in the host activity's view hierarchy, not in this
            // fragment's own layout.
            emojiPanel = getActivity().findViewById(R.id.emoji_panel);
            rcyComment = getActivity().findViewById(R.id.rcy_comment);
        }
        Bundle bundle = getArguments();
        // accountApi is created here and read by initData, onActivityResult and the bus handler,
        // so configViews has to run first.
        accountApi = new AccountApiImpl();
        // Without arguments, gameId keeps its default of 0 and gamename stays null.
        if (bundle != null) {
            gameId = bundle.getInt("gameId");
            gamename = bundle.getString("gamename");
        }

        commentAdapter = new CommentAdapter1();
        rcyComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyComment.setAdapter(commentAdapter);
        // Fires for taps inside a comment's nested reply list: i is the reply's index in that list
        // and p is the parent comment's position in commentAdapter.
        commentAdapter.setClickListener((baseQuickAdapter, view, i, p) -> {

            // Taps are ignored unless the user is logged in and the tap came from a
            // CommentItemAdapter, which is what makes the ReplyListBean cast below hold.
            if (accountApi.isLogin() &&
                    baseQuickAdapter instanceof CommentItemAdapter) {
                final CommentRsp.RecordsBean bean = commentAdapter.getData().get(p);
                final CommentRsp.RecordsBean.ReplyListBean replyListBean = (CommentRsp.RecordsBean.ReplyListBean) baseQuickAdapter.getData().get(i);
                String sessionId = accountApi.getCurSession().sessionId;
                // A reply whose authorUid equals the current sessionId is offered for deletion;
                // any other reply opens a reply dialog instead.
                if (replyListBean.authorUid.equals(sessionId)) {//自己的回复
                    final EasyPopup popup = EasyPopup.create()
                            .setContentView(getBaseActivity(), R.layout.item_popo_delete)
                            .setFocusAndOutsideEnable(true)
                            .setBackgroundDimEnable(true)
                            .setDimValue(0.4f)
                            .apply();
                    TextView delete = popup.findViewById(R.id.delete);

                    // Type 2 goes with reply index i and parent index p, the same pair that
                    // deleteComment(int, int) below uses to remove a reply.
                    delete.setOnClickListener(v -> {
                        //获取sessionId
                        presnter.deleteComment(String.valueOf(replyListBean.id), accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, i, 2, p);
                        popup.dismiss();
                    });
                    popup.showAtAnchorView(view, 3, 0);
                } else {//回复别人的评论
                    final CommentDialog dialog = new CommentDialog(getActivity());
                    // The reply is addressed to the nested reply's author; the parent comment's
                    // aid and id go with it, together with p, the whole replyListBean and
                    // gamename.
                    dialog.showComment("回复 " + replyListBean.authorUname + ":", content -> {

                        // The dialog is cancelled before publishing, so it closes whether or not
                        // the request succeeds.
                        dialog.cancel();

                        //获取sessionId
                        presnter.publish(bean.aid, accountApi.getCurSession().sessionId,
                                content, bean.id,
                                replyListBean.authorUid, accountApi.getCurSession().sign, p, replyListBean, gamename);
                    });
                    // The delayed message toggles the soft keyboard after 100
                    // ms, once the dialog has been shown.
                    handler.sendEmptyMessageDelayed(BOND, 100);
                }
            }
        });
        // Handles the reply and like buttons of the top-level comment at position i.
        commentAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (accountApi.isLogin()) {
                final CommentRsp.RecordsBean bean = commentAdapter.getData().get(i);
                if (view.getId() == R.id.reply) {//回复
                    final CommentDialog dialog = new CommentDialog(getActivity());
                    // Here the reply targets the comment's own author, and the author's name goes
                    // to the presenter where the nested case passes a ReplyListBean.
                    dialog.showComment("回复 " + bean.authorUname + ":", content -> {

                        dialog.cancel();

                        //获取sessionId
                        presnter.publish(bean.aid, accountApi.getCurSession().sessionId,
                                content, bean.id,
                                bean.authorUid, accountApi.getCurSession().sign, i, bean.authorUname, gamename);
                    });
                    handler.sendEmptyMessageDelayed(BOND, 100);
                } else if (view.getId() == R.id.zan) {//点赞
                    // The like state changes locally right after the request is sent, without
                    // waiting for its result. For example, 0 sends commentThumbup, sets the field
                    // to 1 and redraws the list; any value other than 0 or 1 does nothing.
                    int isThumbup = bean.isThumbup;
                    switch (isThumbup) {
                        case 0:
                            presnter.commentThumbup(bean.id, accountApi.getCurSession().sessionId, accountApi.getCurSession().sign);
                            bean.isThumbup = 1;
                            commentAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            presnter.cancelCommentThumbup(bean.id, accountApi.getCurSession().sessionId, accountApi.getCurSession().sign);
                            bean.isThumbup = 0;
                            commentAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // A tap on a top-level comment offers deletion only when the current sessionId equals the
        // comment's authorUid.
        commentAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {

            if (accountApi.isLogin()) {
                final CommentRsp.RecordsBean bean = commentAdapter.getData().get(i);
                String sessionId = accountApi.getCurSession().sessionId;
                if (sessionId.equals(bean.authorUid)) {
                    final EasyPopup popup = EasyPopup.create()
                            .setContentView(getBaseActivity(), R.layout.item_popo_delete)
                            .setFocusAndOutsideEnable(true)
                            .setBackgroundDimEnable(true)
                            .setDimValue(0.4f)
                            .apply();
                    TextView delete = popup.findViewById(R.id.delete);
                    // Type 1 goes with comment position i, and the trailing 0 fills the
                    // parent-index slot that the nested case fills with p.
                    delete.setOnClickListener(v -> {
                        //获取sessionId

                        presnter.deleteComment(String.valueOf(bean.id), accountApi.getCurSession().sessionId, accountApi.getCurSession().sign, i, 1, 0);
                        popup.dismiss();
                    });
                    popup.showAtAnchorView(view, 3, 0);
                }
            }
        });

        // Long press on a nested reply: p picks the comment and i picks the reply in its
        // replyList, whose content is copied. Unlike the click handlers, copying needs no login.
        commentAdapter.setLongClickListener((baseQuickAdapter, view, i, p) -> {
            final EasyPopup popup = EasyPopup.create()
                    .setContentView(getBaseActivity(), R.layout.item_popo_copy)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            TextView copy = popup.findViewById(R.id.copy);//复制

            copy.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(commentAdapter.getData().get(p).replyList.get(i).content);
                ToastUtils.showSingleToast("已复制到粘贴板");
                popup.dismiss();
            });
            popup.showAtAnchorView(view, 1, 0);
        });
        // Long press on a top-level comment copies its content; returning true consumes the press
        // so no normal click follows.
        commentAdapter.setOnItemLongClickListener((baseQuickAdapter, view, i) -> {
            final EasyPopup popup = EasyPopup.create()
                    .setContentView(getBaseActivity(), R.layout.item_popo_copy)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            TextView copy = popup.findViewById(R.id.copy);//复制

            copy.setOnClickListener(v -> {

                ClipboardManager cm = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(commentAdapter.getData().get(i).content);
                ToastUtils.showSingleToast("已复制到粘贴板");
                popup.dismiss();
            });
            popup.showAtAnchorView(view, 1, 0);
            return true;
        });
    }

    @Override
    public void initData() {
        // Asks for page 1 with 10 comments per page; a logged-out user sends a null session.
        if (accountApi.isLogin()) {
            presnter.getComment(gameId, accountApi.getCurSession().sessionId, 10, 1, TYPE);
        } else {
            presnter.getComment(gameId, null, 10, 1, TYPE);
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // presnter is created and attached here, so every other method can use it only after this
        // runs.
        presnter = new GameCommentPresnter();
        presnter.attachView(this);
        return presnter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ButterKnife to the root view that the base class inflated; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getComment(CommentRsp commentRsp) {

        // A null or empty record list clears the adapter and shows the empty layout inside
        // rcyComment.
        if (commentRsp.records == null || commentRsp.records.size() == 0) {
            commentAdapter.setNewData(null);
            commentAdapter.setEmptyView(R.layout.item_game_comment_empy, rcyComment);
        } else {
            // Event 14 carries the number of records in this response.
            RxBus.getInstance().send(14, commentRsp.records.size());
            // setNewData replaces the list instead of appending to it, so each response shows only
            // the page it holds.
            commentAdapter.setNewData(commentRsp.records);
        }
    }

    /**
     * Copies the new reply's fields into a ReplyListBean and appends it to the replyList of the
     * comment at position i, the parent position passed earlier to presnter.publish.
     */
    @Override
    public void publish(CommentRsp.RecordsBean bean, int i) {
        List<CommentRsp.RecordsBean.ReplyListBean> replyListBeans = commentAdapter.getData().get(i).replyList;
        CommentRsp.RecordsBean.ReplyListBean replyListBean = new CommentRsp.RecordsBean.ReplyListBean();
        replyListBean.aid = bean.aid;
        replyListBean.authorUid = bean.authorUid;
        replyListBean.authorUname = bean.authorUname;
        replyListBean.content = bean.content;
        replyListBean.id = bean.id;
        replyListBean.replyUid = bean.replyUid;
        replyListBean.replyUname = bean.replyUname;
        replyListBeans.add(replyListBean);
        // The list inside the adapter's data was changed in place, so only that row needs
        // redrawing.
        commentAdapter.notifyItemChanged(i);
    }

    /**
     * Runs the delayed keyboard toggle, reading getActivity() only when the message arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == BOND) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so it opens only if it is
                // closed when the message is handled.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    };
    /**
     * An instance field read when the message is handled, so declaring it after handler makes no
     * difference.
     */
    private final int BOND = 1;

    @Override
    public void deleteComment(int i) {
        // Removes the top-level comment at i and redraws the whole list, since every later
        // position shifts.
        commentAdapter.getData().remove(i);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteComment(int i, int p) {
        // Removes reply i from comment p and redraws only row p.
        commentAdapter.getData().get(p).replyList.remove(i);
        commentAdapter.notifyItemChanged(p);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the same game and page when a RESULT_OK result comes back for REQUST.
        if (requestCode == REQUST && resultCode == Activity.RESULT_OK) {
            presnter.getComment(gameId, accountApi.getCurSession().sessionId, 10, page, TYPE);
        }
    }

    private void initRxBus() {
        // Bus event 7 reloads the current page; the subscription is handed to addDisposable.
        addDisposable(RxBus.builder(7).onNext(integerRxEvent -> {
            presnter.getComment(gameId, accountApi.getCurSession().sessionId, 10, page, TYPE);

        }).create());
    }
}
