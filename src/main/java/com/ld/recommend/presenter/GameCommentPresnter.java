/*
 * Connects the game comment view to the comment service. Each method sends one request through the
 * inherited request helper, and its callback reports to the view. Both publish overloads send the
 * same save call with an empty fourth argument and the fixed "GAME" tag. Their callbacks then fill
 * the returned reply bean from the current session and the arguments before passing it on with the
 * list position. Like, favorite and their cancel calls pass empty callbacks, so the view is never
 * told how they turn out.
 */
package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.recommend.IGameCommentView;
import com.ld.sdk.account.AccountApiImpl;

/**
 * 功能描述:游戏评论
 *
 */
public class GameCommentPresnter extends RxPresenter<IGameCommentView.view> implements IGameCommentView.presenter {

    /**
     * Read only inside the publish callbacks, to stamp the current user's nickname onto the new
     * reply.
     */
    private AccountApiImpl accountApi = new AccountApiImpl();

    @Override
    public void getComment(int page, String gameId, int pageSize, int type, String token) {
        // Only page, gameId and token reach the service; pageSize and type are accepted but not
        // sent.
        request(api("default_service").listComments(page, gameId, token),
                commentRsp -> view.getComment(commentRsp)
                , false);
    }

    @Override
    public void publish(int type, String cainId, String cain, int pid, String replay, String replyId, int position, CommentRsp.RecordsBean.ReplyListBean replyListBean, String token) {
        // Reply to an existing reply: the reply-target fields are copied from replyListBean, so a
        // null replyListBean makes the callback throw.
        request(api("default_service").saveComment(type, cainId, cain, "", pid, replay, replyId, "GAME", token),
                replyListBean1 -> {
                    // getCurSession() is dereferenced at once, so a session must exist when the
                    // response arrives.
                    replyListBean1.authorUname = accountApi.getCurSession().nickName;
                    replyListBean1.author = cainId;
                    replyListBean1.authorUid = cainId;
                    replyListBean1.content = cain;
                    replyListBean1.reply = replyListBean.author;
                    replyListBean1.replyUid = replyListBean.authorUid;
                    replyListBean1.replyUname = replyListBean.authorUname;
                    view.publish(replyListBean1, position);
                }
                , false);
    }

    @Override
    public void publish(int type, String cainId, String cain, int pid, String replay, String replyId, int position, String extra, String token) {
        // Top-level comment: extra is unused, and replyUname is set to empty so the bean names no
        // reply target.
        request(api("default_service").saveComment(type, cainId, cain, "", pid, replay, replyId, "GAME", token)
                , replyListBean -> {
                    replyListBean.authorUname = accountApi.getCurSession().nickName;
                    replyListBean.authorUid = cainId;
                    replyListBean.author = cainId;
                    replyListBean.content = cain;
                    replyListBean.replyUname = "";
                    view.publish(replyListBean, position);
                }
                , false);
    }

    @Override
    public void deleteComment(String cain, String id, String token, int position, int first, int last) {
        request(api("default_service").deleteComment(cain, id, token)
                , () -> {
                    // first selects the view update: 1 calls the single-argument delete, 2 also
                    // passes last, and any other value updates nothing in the view.
                    if (first == 1) {
                        view.deleteComment(position);
                    } else if (first == 2) {
                        view.deleteComment(position, last);
                    }
                }
                , false);
    }

    @Override
    public void thumbup(int type, String id, String token) {
        // The empty callback leaves any change to the like state to the caller.
        request(api("default_service").thumbUpArticle(type, id, token)
                , () -> {
                }
                , false);
    }

    @Override
    public void cancelThumbup(int type, String id, String token) {
        request(api("default_service").cancelThumbUpArticle(type, id, token)
                , () -> {
                }
                , false);
    }

    @Override
    public void favorite(int type, String id, String token) {
        request(api("default_service").favoriteArticle(type, id, token)
                , () -> {
                }
                , false);
    }

    @Override
    public void cancelFavorite(int type, String id, String token) {
        request(api("default_service").cancelFavoriteArticle(type, id, token)
                , () -> {
                }
                , false);
    }

    @Override
    public void commentThumbup(int type, String id, String token) {
        request(api("default_service").thumbUpComment(type, id, token)
                , () -> {
                }
                , false);
    }

    @Override
    public void cancelCommentThumbup(int type, String id, String token) {
        request(api("default_service").cancelThumbUpComment(type, id, token)
                , () -> {
                }
                , false);
    }
}
