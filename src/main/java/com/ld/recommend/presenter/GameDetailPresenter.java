/*
 * Backs the game detail screen. It loads the game's info and comments, claims gift packages, and
 * handles comment likes, replies and deletes. Most methods send one request and hand the result to
 * the view. getGift instead builds RequestOptions so the request shows a progress dialog without
 * messages, and it routes non-success states to getGiftStatus. commentThumbUp sends either the
 * like call or its cancel, depending on the current like state. Both publish overloads fill the
 * returned reply bean locally before the view receives it.
 */
package com.ld.recommend.presenter;

import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.recommend.IGameDetailView;
import com.ld.sdk.account.AccountApiImpl;

public class GameDetailPresenter extends RxPresenter<IGameDetailView.view> implements IGameDetailView.presenter {

    /**
     * Supplies the nickname written into newly published replies.
     */
    private AccountApiImpl accountApi = new AccountApiImpl();

    @Override
    public void getGameDetail(int gameId) {
        request(api("game_service").getGameInfo(gameId)
                , GameInfo -> {
                    // A null or empty list leaves the view untouched; only the first element is
                    // shown.
                    if (GameInfo != null && !GameInfo.isEmpty())
                        view.getGameDetail(GameInfo.get(0));
                }
                , false);
    }

    @Override
    public void getGift(String userId, String packageId, String roleId, String token, String id, String cain, String type, int position) {
        RequestOptions<String> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        // Both callbacks clear showProgressDialog on this same options object before notifying the
        // view.
        options.dataCallback = (data) -> {
            options.showProgressDialog = false;
            view.getGiftSuc(data, position);
        };
        // Any outcome other than a data result reaches getGiftStatus as the data and code pair.
        options.otherStateListener = (data, code) -> {
            options.showProgressDialog = false;
            view.getGiftStatus(data, code);

        };
        executeRequestAndCheck(api("game_service").receivePackage(userId, packageId, roleId, token, id, cain, type), options);
    }

    @Override
    public void getComment(int pageNo, String gameId, int pageSize, int showSource, String token) {
        // pageSize and showSource are not sent; the service gets only pageNo, gameId and token.
        request(api("default_service").listComments(pageNo, gameId, token),
                commentRsp -> view.getComment(commentRsp)
                , false);
    }

    @Override
    public void commentThumbUp(int type, String id, String token, boolean isLike) {
        // isLike describes the current state, so true sends the cancel call and false sends the
        // like call, making each tap a toggle.
        if (isLike) {
            request(api("default_service").cancelThumbUpComment(type, id, token)
                    , () -> {
                    }
                    , false);
        } else {
            request(api("default_service").thumbUpComment(type, id, token)
                    , () -> {
                    }
                    , false);
        }
    }

    @Override
    public void publish(int type, String cainId, String cain, int pid, String replay, String replyId, int position, CommentRsp.RecordsBean.ReplyListBean replyListBean, String token) {
        // Reply to a reply: the target's author, uid and name become the new bean's reply fields,
        // so replyListBean must not be null.
        request(api("default_service").saveComment(type, cainId, cain, "", pid, replay, replyId, "GAME", token),
                replyListBean1 -> {
                    // getCurSession() is used without a check, so a logged-in session is required.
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
        // Top-level comment: extra is ignored and replyUname is blanked because there is no reply
        // target.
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
                    // Here first is ignored: every delete calls the two-argument view method with
                    // position and last.
                    view.deleteComment(position, last);
                }
                , false);
    }

}
