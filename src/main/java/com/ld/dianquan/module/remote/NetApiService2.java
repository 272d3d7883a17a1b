/*
 * Declares Retrofit endpoints under api/rest for articles, comments, categories, sign-in,
 * favourites and cards, plus a version check and an event report. Most are POSTs with Query
 * parameters that return an RxJava Flowable of BaseBean. Actions that change user state, such as
 * thumbs-up, favourite, delete, sign-in and publish, take a token along with the user id or
 * author. Plain reads take only the uid. Paged lists take size and current. The update check and
 * the event report return a retrofit2 Call, so their callers must execute or enqueue them rather
 * than subscribe.
 */
package com.ld.dianquan.module.remote;

import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.data.ArticleDetailRsp;
import com.ld.dianquan.data.BaseBean;
import com.ld.dianquan.data.CardRsp;
import com.ld.dianquan.data.CommentRsp;
import com.ld.dianquan.data.HomeLableRsp;
import com.ld.dianquan.data.IsSigninRsp;
import com.ld.dianquan.data.UpdateRsp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods declared with a raw BaseBean carry no typed payload, so only the wrapper fields can be
 * read from their responses.
 */
public interface NetApiService2 {




    //获取文章列表
    @POST("api/rest/content/article/list")
    Flowable<BaseBean<ArcitleRsp>> getArcitleList( @Query("size") int size,
                                                   @Query("current") int current,
                                                   @Query("title") String title,
                                                   @Query("type") String type,
                                                   @Query("category") Integer category);

    //文章详情
    @POST("api/rest/content/article")
    Flowable<BaseBean<ArticleDetailRsp>> getArticleDetail( @Query("id") int id,
                                                              @Query("uid") String uid);

//喜欢
    @POST("api/rest/content/article/action/thumbup")
    Flowable<BaseBean> thumbup( @Query("aid") int aid,
                                         @Query("uid") String uid,
                                         @Query("token") String token);

    //收藏
    @POST("api/rest/content/article/action/favorite")
    Flowable<BaseBean> favorite( @Query("aid") int aid,
                                    @Query("uid") String uid,
                                    @Query("token") String token);

    //获取分类
    @POST("api/rest/content/category/list")
    Flowable<BaseBean<List<HomeLableRsp>>> getHomeLable();

    //获取评论列表
    @POST("api/rest/content/comment/list")
    Flowable<BaseBean<CommentRsp>> getCommentList(@Query("aid") int aid,
                                                  @Query("uid") String uid,
                                                  @Query("size") int size,
                                                  @Query("current") int current);

    //删除评论
    @POST("api/rest/content/comment/del")
    Flowable<BaseBean> deleteComment(@Query("cid") String cid,
                                     @Query("uid") String uid,
                                     @Query("token") String token);

    //给评论点赞
    @POST("api/rest/content/comment/action/thumbup")
    Flowable<BaseBean> commentThunbup(@Query("cid") int cid,
                                          @Query("uid") String uid,
                                          @Query("token") String token);
    //取消给评论点赞
    @POST("api/rest/content/comment/action/cancel-thumbup")
    Flowable<BaseBean> cancelCommentThumbup(@Query("cid") int cid,
                                      @Query("uid") String uid,
                                      @Query("token") String token);

        //取消点赞
    @POST("api/rest/content/article/action/cancel-thumbup")
    Flowable<BaseBean> cancelThumbup( @Query("aid") int aid,
                                          @Query("uid") String uid,
                                          @Query("token") String token);

    //取消收藏
    @POST("api/rest/content/article/action/cancel-favorite")
    Flowable<BaseBean> cancelFavorite( @Query("aid") int aid,
                                      @Query("uid") String uid,
                                      @Query("token") String token);

    //令牌签到
    @POST("api/rest/user/signin")
    Flowable<BaseBean> signin(@Query("uid") String uid,
                                  @Query("token") String token);

    //是否签到
    @POST("api/rest/user/is-signin")
    Flowable<BaseBean<IsSigninRsp>> isSignin(@Query("uid") String uid);

    //获取我的收藏
    @POST("api/rest/content/article/my-favorite")
    Flowable<BaseBean<ArcitleRsp>> getMyCollect(
                                               @Query("size") int size,
                                               @Query("current") int current,
                                               @Query("uid") String uid);

    //发表评论
    @POST("api/rest/content/comment/save")
    Flowable<BaseBean<CommentRsp.RecordsBean>> publish(@Query("aid") int aid,
                                           @Query("author") String author,
                                           @Query("content") String content,
                                           @Query("picture") String picture,
                                           @Query("cid") int cid,
                                           @Query("reply") String reply,
                                           @Query("token") String token);


    //我的评论
    @POST("api/rest/content/comment/my")
    Flowable<BaseBean<CommentRsp>> MyCommentList( @Query("uid") String uid,
                                                  @Query("size") int size,
                                                  @Query("current") int current);


    //版本更新
    @GET("dianquan/dianquan")
    Call<UpdateRsp> updateVersion();

    /**
     * Sends an event key and value together with the device's ip, mac and app version as query
     * parameters; the result is a Call, so nothing is sent until it is executed or enqueued.
     */
    @POST("api/rest/report/event/")
    Call<BaseBean> report(@Query("eventKey") String eventKey,
                                @Query("eventValue") String eventValue,
                                @Query("ip") String ip,
                                @Query("mac") String mac,
                                @Query("version") String version);

    /**
     * Takes a single page query as a String and returns a plain list of CardRsp, without the
     * paging wrapper that the article and comment lists use.
     */
    @POST("api/rest/content/card/list")
    Flowable<BaseBean<List<CardRsp>>> getCardList(@Query("page") String page);
}
