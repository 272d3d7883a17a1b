/*
 * Lists the comments of one game and lets the user reply to, like, delete and copy them. initView
 * reads the game id and name from the arguments and wires the CommentAdapter listeners, each of
 * which calls the presenter. The presenter reports back through showComments, addReply, removeItem
 * and removeReply, which edit the adapter's data in place. Actions that need an account first
 * check login; when logged out they open LoginActivity for a result, and onActivityResult reloads
 * after a successful login. Comments are always requested as page 1 of 10 with type "GAME".
 */
package com.ld.dianquan.function.find.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.bus.EventBus;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.data.CommentRsp;
import com.ld.dianquan.function.login.LoginActivity;
import com.ld.dianquan.function.main.CommentAdapter;
import com.ld.dianquan.function.main.CommentItemAdapter;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.view.CommentInputDialog;
import com.ld.dianquan.view.EmojeInputPanel;

import account.sdk.api.core.AccountApi;

import java.util.List;

public class GameCommentFragment extends BaseFragment implements CommentContract.View {
    /**
     * Holds the same value the getComments calls pass as a literal.
     */
    public static final String TYPE_GAME = "GAME";

    @BindView(R.id.emoji_panel)
    EmojeInputPanel emojiPanel;
    @BindView(R.id.rcy_comment)
    RecyclerView rcyComment;


    private CommentAdapter commentAdapter;
    private GameCommentPresenter presenter;
    private int currentPage = 1;
    private final int initialPage = 1;
    Unbinder unbinder;
    private int gameId;
    private String gameName;
    /**
     * Request code for the login screen; onActivityResult reloads only for this code.
     */
    public static final int REQUEST_LOGIN = 1001;
    /**
     * Created in initView. Every listener and reload reads login state and the current user's uid
     * and token from it.
     */
    AccountApi userManager;

    /**
     * Stores the game id under "gameId" and the name under "gamename", the keys initView reads
     * back.
     */
    public static GameCommentFragment newInstance(int typeId, String game) {
        GameCommentFragment fragment = new GameCommentFragment();
        Bundle args = new Bundle();
        args.putInt("gameId", typeId);
        args.putString("gamename",game);
        fragment.n(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each event 7 reloads the comments with the current user's uid. The subscription is
        // registered through addDisposable.
        addDisposable(EventBus.observe(7).onNext(o -> {
            presenter.getComments(gameId, userManager.getCurrentUser().uid, 10,1,"GAME");
        }).subscribe());
    }

    @Override
    public void loadData() {
        // Logged-out users still see comments, with the uid passed as null.
        if(userManager.isLogin()){
            presenter.getComments(gameId, userManager.getCurrentUser().uid, 10,1,"GAME");
        }else {
            presenter.getComments(gameId, null, 10,1,"GAME");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_game_comment;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new GameCommentPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Message 1 toggles the soft keyboard. It is posted 100 ms after a reply dialog is shown, so
     * the toggle runs after the show call has returned.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //切换软键盘显示
            if (msg.what == 1) {
                InputMethodManager inputMngr = (InputMethodManager) t().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMngr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        userManager = new AccountApi();
        if (bundle != null) {
            gameId = bundle.getInt("gameId");
            gameName = bundle.getString("gamename");
        }
        commentAdapter = new CommentAdapter();
        this.rcyComment.setLayoutManager(new LinearLayoutManager(t()));
        rcyComment.setAdapter(commentAdapter);
        // Handles clicks inside a comment's nested reply list. Here childPosition indexes the
        // top-level comments and parentPosition indexes that comment's replies.
        commentAdapter.setItemClickListener((baseQuickAdapter, v, parentPosition, childPosition) -> {

            //判断是否登录 -- 跳转
            if (!userManager.isLogin()) {
                ToastUtils.show(c(R.string.please_login));
                Intent intent = new Intent(c(), LoginActivity.class);
                // Login here uses REQUEST_LOGIN, so onActivityResult reloads after it.
                startActivityForResult(intent, REQUEST_LOGIN);
                return;
            }
            // Only clicks coming from the nested CommentItemAdapter are acted on; clicks from any
            // other adapter are ignored.
            if (baseQuickAdapter instanceof CommentItemAdapter) {
                CommentRsp.RecordsBean recordsBean = commentAdapter.getData().get(childPosition);
                CommentRsp.RecordsBean.ReplyListBean replyListBean = (CommentRsp.RecordsBean.ReplyListBean) baseQuickAdapter.getData().get(parentPosition);
                // The user's own reply opens a delete popup, which passes 2 together with both
                // positions to the presenter. A reply by anyone else opens a reply dialog
                // addressed to its author.
                if (replyListBean.authorUid.equals(userManager.getCurrentUser().uid)) {
                    com.zyyoona7.popup.c popoDelete = com.zyyoona7.popup.c.s()
                            .a(c(), R.layout.item_popo_delete)
                            .b(true)
                            .a(true)
                            .a(0.4f)
                            .a();
                    TextView deleteTv = popoDelete.a(R.id.delete);
                    deleteTv.setOnClickListener(view -> {
                        presenter.deleteComment(String.valueOf(replyListBean.id), userManager.getCurrentUser().uid, userManager.getCurrentUser().token, parentPosition, 2, childPosition);
                        popoDelete.b();
                    });
                    popoDelete.c(v, 3, 0);
                } else {
                    CommentInputDialog commentInputDialog = new CommentInputDialog(t());
                    commentInputDialog.show("回复 " + replyListBean.authorUname + ":", (str) -> {
                        commentInputDialog.cancel();
                        presenter.replyToReply(recordsBean.aid, userManager.getCurrentUser().uid, str,
                                recordsBean.id, replyListBean.authorUid, userManager.getCurrentUser().token, childPosition, replyListBean,gameName);
                    });
                    handler.sendEmptyMessageDelayed(1, 100);
                }

            }

        });
        // Child clicks on a top-level comment. The reply view opens a reply dialog to the
        // comment's author, and the like view toggles the like.
        commentAdapter.setOnItemChildClickListener((adapter, v, i) -> {
            //判断是否登录 -- 跳转
            if (!userManager.isLogin()) {
                ToastUtils.show(c(R.string.please_login));
                Intent intent = new Intent(c(), LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
                return;
            }
            CommentRsp.RecordsBean recordsBean = (CommentRsp.RecordsBean) commentAdapter.getData().get(i);
            if (v.getId() == R.id.reply) {
                CommentInputDialog commentInputDialog = new CommentInputDialog(t());
                commentInputDialog.show("回复 " + recordsBean.authorUname + ":", (str) -> {
                    commentInputDialog.cancel();
                    presenter.replyToComment(recordsBean.aid, userManager.getCurrentUser().uid, str,
                            recordsBean.id, recordsBean.authorUid, userManager.getCurrentUser().token, i, recordsBean.authorUname,gameName);
                });
                handler.sendEmptyMessageDelayed(1, 100);
            } else if (v.getId() == R.id.zan) {
                // The like flag is flipped locally and the list redrawn right after the request is
                // sent, without waiting for its result. Values other than 0 and 1 do nothing.
                switch (recordsBean.isThumbup) {
                    case 0:
                        presenter.thumbUp(recordsBean.id, userManager.getCurrentUser().uid,
                                userManager.getCurrentUser().token);
                        recordsBean.isThumbup = 1;
                        commentAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        presenter.cancelThumbUp(recordsBean.id, userManager.getCurrentUser().uid,
                                userManager.getCurrentUser().token);
                        recordsBean.isThumbup = 0;
                        commentAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Tapping a comment does nothing for logged-out users. For the comment's author it opens a
        // delete popup that passes 1 and child position 0.
        commentAdapter.setOnItemClickListener((baseQuickAdapter, v, position) -> {
            //判断是否登录
            if (!userManager.isLogin()) {
               return;
            }
            CommentRsp.RecordsBean commentRspData = (CommentRsp.RecordsBean) commentAdapter.getData().get(position);
            if (userManager.getCurrentUser().uid.equals(commentRspData.authorUid)) {
                com.zyyoona7.popup.c popoDelete = com.zyyoona7.popup.c.s()
                        .a(c(), R.layout.item_popo_delete)
                        .b(true)
                        .a(true)
                        .a(0.4f)
                        .a();
                TextView deleteTv = popoDelete.a(R.id.delete);
                deleteTv.setOnClickListener(view -> {
                    presenter.deleteComment(String.valueOf(commentRspData.id), userManager.getCurrentUser().uid, userManager.getCurrentUser().token, position, 1, 0);
                    popoDelete.b();
                });
                popoDelete.c(v, 3, 0);
            }
        });
        // Long-pressing a reply offers copy. childPos indexes the comment and pos the reply within
        // its replyList, and that reply's content is placed on the clipboard.
        commentAdapter.setItemLongClickListener((baseQuickAdapter, v, pos, childPos) -> {
            com.zyyoona7.popup.c popoCopy = com.zyyoona7.popup.c.s()
                    .a(c(), R.layout.item_popo_copy)
                    .b(true)
                    .a();
            TextView copyTv = popoCopy.a(R.id.copy);
            copyTv.setOnClickListener(view -> {

                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) c()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(((CommentRsp.RecordsBean) (commentAdapter.getData().get(childPos)))
                        .replyList.get(pos).content);
                ToastUtils.show("已复制到粘贴板");
                popoCopy.b();
            });
            popoCopy.c(v, 1, 0);
        });
        // Long-pressing a comment offers to copy its own content; returning true consumes the
        // press.
        commentAdapter.setOnItemLongClickListener((baseQuickAdapter, view, i) -> {
            com.zyyoona7.popup.c popoCopy = com.zyyoona7.popup.c.s()
                    .a(c(), R.layout.item_popo_copy)
                    .b(true)
                    .a();
            TextView copyTv = popoCopy.a(R.id.copy);
            copyTv.setOnClickListener(v -> {
                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) c()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(commentAdapter.getData().get(i).content);
                ToastUtils.show("已复制到粘贴板");
                popoCopy.b();
            });
            popoCopy.c(view, 1, 0);
            return true;
        });
    }

    @Override
    public void u0() {
        // Calls super first, then releases the ButterKnife bindings taken in onCreateView. unbind
        // throws if it runs a second time.
        super.u0();
        unbinder.unbind();
    }

    @Override
    public void removeItem(int position) {
        // The position must fall within the loaded list; the whole list is then redrawn.
        commentAdapter.getData().remove(position);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view returned by super, and the Unbinder is kept so u0 can release it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showComments(CommentRsp commentRsp) {

        // An empty or missing result clears the list and shows the empty-state layout, and no
        // count event is posted.
        if (commentRsp.records == null || commentRsp.records.size() == 0) {
            commentAdapter.setNewData(null);
            commentAdapter.setEmptyView(R.layout.item_game_comment_empy,rcyComment);
            return;
        }

        // Event 14 carries the number of records received in this response.
        EventBus.getInstance().post(14, commentRsp.records.size());
        commentAdapter.setNewData(commentRsp.records);

    }

    @Override
    public void addReply(CommentRsp.RecordsBean replyInfo, int pos) {
        // pos indexes the top-level comment being replied to. The returned record is copied field
        // by field into a new reply bean, which is appended to that comment's replyList.
        List<CommentRsp.RecordsBean.ReplyListBean> list = commentAdapter.getData().
                get(pos).replyList;

        CommentRsp.RecordsBean.ReplyListBean item =
                new CommentRsp.RecordsBean.ReplyListBean();
        item.aid = replyInfo.aid;
        item.authorUid = replyInfo.authorUid;
        item.authorUname = replyInfo.authorUname;
        item.content = replyInfo.content;
        item.id = replyInfo.id;
        item.replyUid = replyInfo.replyUid;
        item.replyUname = replyInfo.replyUname;
        list.add(item);
        // Only that comment's row is rebound, not the whole list.
        commentAdapter.notifyItemChanged(pos);


    }

    @Override
    public void removeReply(int childPos, int groupPos) {
        // groupPos selects the comment and childPos the reply within it, and only that row is
        // rebound.
        commentAdapter.getData().get(groupPos)
                .replyList.remove(childPos);
        commentAdapter.notifyItemChanged(groupPos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled login does not trigger a reload.
        if (requestCode == REQUEST_LOGIN && resultCode == -1) {
            presenter.getComments(gameId, userManager.getCurrentUser().uid, 10,1,"GAME");
        }
    }
}
