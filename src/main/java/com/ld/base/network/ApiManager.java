package com.ld.base.network;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ld.base.network.callback.DataCallback;
import com.ld.base.network.entry.ApiResponse;
import com.ld.base.network.entry.ArticleNewBean;
import com.ld.base.network.entry.ArticleNewDataBean;
import com.ld.base.network.entry.CouponBean;
import com.ld.base.network.entry.FindDataBean;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.network.entry.GameListBean;
import com.ld.base.network.entry.NewArticleDataBean;
import com.ld.base.network.entry.PublishCMBean;
import com.ld.base.network.entry.PushCommentBean;
import com.ld.base.network.entry.PushLikeBean;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.network.entry.SubjectDetailBean;
import com.ld.base.network.retrofit.NetApiService;
import com.ld.game.entry.NewDiscussBean;
import com.ld.phonestore.network.LdqNetApi;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The earlier store's requests, on its own API (NetApiService, served by the store's host): each
 * call hands its callback the answer's data once, or null when the request fails. Calls of the
 * account's own content are signed with the signed-in account's token.
 */
public class ApiManager {
    private static final String PLATFORM = "LD_ZS";
    private static ApiManager instance;
    private final NetApiService mApi = LdqNetApi.INSTANCE.create(NetApiService.class);

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /** A module's page of content named by its url (recent updates, subjects): the home section's "more" (ldstore/zsMore), from the offset from, to a page. */
    public void getModuleDataByUrl(LifecycleOwner owner, String url, int menuId, int from, int to, DataCallback<RecommendDataBean.DataDTO> callback) {
        onRequest(owner, mApi.homePageMore(PLATFORM, url, false, menuId, from, to, "LD_ZS_INDEX"), callback);
    }

    public void getSubjectDataByUrl(LifecycleOwner owner, String url, int menuId, int from, int to, DataCallback<RecommendDataBean.DataDTO> callback) {
        getModuleDataByUrl(owner, url, menuId, from, to, callback);
    }

    /** A section's subjects (listName "subject") or gift games (listName "package"), from..to. */
    public void getSubjectList(LifecycleOwner owner, String aboutId, int from, int to, String listName, DataCallback<List<RecommendDataBean.DataDTO>> callback) {
        onRequest(owner, mApi.byXiaoBianList(aboutId, from, to, listName, PLATFORM, listName), callback);
    }

    public void getRecommendListByType(LifecycleOwner owner, String aboutId, int from, int to, String listName, DataCallback<List<RecommendDataBean.DataDTO>> callback) {
        getSubjectList(owner, aboutId, from, to, listName, callback);
    }

    /** One subject (subjectId) of a section (aboutId) with its games. */
    public void getSubjectDetail(LifecycleOwner owner, String aboutId, int subjectId, int from, int to, DataCallback<List<SubjectDetailBean.DataDTO>> callback) {
        onRequest(owner, mApi.SubjectList(aboutId, from, to, subjectId), callback);
    }

    /** A game type's games (menu id), from the offset from, to games a page. */
    public void getGameList(LifecycleOwner owner, String menuId, int from, int to, DataCallback<GameListBean> callback) {
        onRequest(owner, mApi.byMenuIdGetGameNewList(menuId, from, to), callback);
    }

    /** A menu's games (menu_manager's game list of a type id), page by page. */
    public void getGameList(LifecycleOwner owner, int typeId, int page, int size, DataCallback<List<GameInfoBean>> callback) {
        onRequest(owner, mApi.byMenuIdGetData("menu_game_list", typeId, page, size), callback);
    }

    /** The forum's search by type (ARTICLE: the articles holding the keyword), page current of size. */
    public void searchByType(LifecycleOwner owner, String keyword, int current, int from, int size, String type,
                             DataCallback<NewArticleDataBean> callback) {
        onRequest(owner, mApi.searchArticle(keyword, PLATFORM, type, size, current), callback);
    }

    /** The find page's rows (ldzs/find: banners, game collections, subjects, games). */
    public void getFindData(LifecycleOwner owner, DataCallback<List<FindDataBean.DataDTO>> callback) {
        onRequest(owner, mApi.getFindGameData("find"), callback);
    }

    /** A game by its id, as a list of one (the store's detail). */
    public void getGameInfo(LifecycleOwner owner, int gameId, DataCallback<List<GameInfoBean>> callback) {
        onRequest(owner, mApi.byNewGameIdGetData(gameId), callback);
    }

    /** A game by its id: the first of {@link #getGameInfo(LifecycleOwner, int, DataCallback)}'s list. */
    public void getGameInfo(LifecycleOwner owner, String gameId, DataCallback<GameInfoBean> callback) {
        int id;
        try {
            id = Integer.parseInt(gameId);
        } catch (NumberFormatException e) {
            callback.callback(null);
            return;
        }
        getGameInfo(owner, id, (DataCallback<List<GameInfoBean>>) list -> callback.callback(list == null || list.isEmpty() ? null : list.get(0)));
    }

    /** A game's coupons. */
    public void getCouponList(LifecycleOwner owner, int gameId, DataCallback<List<CouponBean>> callback) {
        onRequest(owner, mApi.getNewCouponData(gameId, "game"), callback);
    }

    /** The articles of a forum section or of a game (relateId), page current of size. */
    public void getArticleList(LifecycleOwner owner, String forumId, String relateId, int current, int size, String userId,
                               DataCallback<ArticleNewDataBean.DataDTO> callback) {
        onRequest(owner, mApi.getNewArticleList(PLATFORM, forumId, relateId, current, size, userId), callback);
    }

    public void getArticleById(LifecycleOwner owner, String id, DataCallback<ArticleNewBean.DataDTO> callback) {
        onRequest(owner, mApi.getNewArticleDetailsData(PLATFORM, id, AccountApiImpl.getInstance().getUserId()), callback);
    }

    /** An article's (or a game's, by type) comments, the first page of 100. */
    public void getCommentList(LifecycleOwner owner, String type, String relateId, DataCallback<NewDiscussBean.DataDTO> callback) {
        onRequest(owner, mApi.getNewDiscussData(type, 1, relateId, true, 100), callback);
    }

    /** A like or a collect of an article (or its taking back); the callback gets the answer itself. */
    public void pushLike(LifecycleOwner owner, PushLikeBean bean, DataCallback<ApiResponse> callback) {
        observeOnce(owner, mApi.newThumbup(verify(), bean), callback::callback);
    }

    /** Deletes one of the account's comments (type "game" on a game); the callback gets the answer itself. */
    public void deleteComment(LifecycleOwner owner, String type, String commentId, DataCallback<ApiResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("verify", verify());
        headers.put("type", type);
        observeOnce(owner, mApi.delNewComment(commentId, headers, AccountApiImpl.getInstance().getUserId()), callback::callback);
    }

    /** Posts a comment or a reply (type "game" on a game); the callback gets the answer with the comment made. */
    public void publishComment(LifecycleOwner owner, String type, PushCommentBean comment, DataCallback<ApiResponse<PublishCMBean.DataDTO>> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("verify", verify());
        if (type != null) {
            headers.put("type", type);
        }
        observeOnce(owner, mApi.commentNewArticleAndGame(headers, comment), callback::callback);
    }

    /** Reports what the account did (e.g. READ_ARTICLE) for the activity tasks; no answer is read. */
    public void reportAction(LifecycleOwner owner, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AccountApiImpl.getInstance().getUserId());
        params.put("action", action);
        mApi.newUserActivityReport(params).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });
    }

    private static String verify() {
        Session session = AccountApiImpl.getInstance().getCurSession();
        return session == null ? "" : session.sign;
    }

    /** Hands the callback the answer's data (null when there is none) once. */
    private <T> void onRequest(LifecycleOwner owner, LiveData<ApiResponse<T>> live, DataCallback<T> callback) {
        observeOnce(owner, live, response -> callback.callback(response == null ? null : response.data));
    }

    private <T> void observeOnce(LifecycleOwner owner, LiveData<T> live, Observer<T> once) {
        Observer<T> observer = new Observer<T>() {
            @Override
            public void onChanged(T value) {
                live.removeObserver(this);
                once.onChanged(value);
            }
        };
        if (owner == null) {
            live.observeForever(observer);
        } else {
            live.observe(owner, observer);
        }
    }
}
