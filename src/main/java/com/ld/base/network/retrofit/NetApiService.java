/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. The endpoints cover the game
 * store, article and forum content, comments, likes, favorites, coupons, customer-service
 * questions, lottery prizes and statistics reporting. Retrofit builds the implementation at
 * runtime from each method's annotations and resolves each relative path against the base URL of
 * whatever Retrofit instance creates it. Most methods return LiveData of ApiResponse, which only
 * works if that Retrofit instance has a call adapter factory for LiveData registered. The methods
 * that return Call do nothing until the caller runs execute or enqueue. The interface holds no
 * state, so each call supplies its own credentials through headers such as verify, platform, uid
 * and token, or through query parameters.
 */
package com.ld.base.network.retrofit;

import androidx.lifecycle.LiveData;

import com.ld.base.network.entry.ActivityNewBean;
import com.ld.base.network.entry.ApiResponse;
import com.ld.base.network.entry.AppUpdateBean;
import com.ld.base.network.entry.ArticleCommentBody;
import com.ld.base.network.entry.ArticleDataBean;
import com.ld.base.network.entry.ArticleNewBean;
import com.ld.base.network.entry.ArticleNewDataBean;
import com.ld.base.network.entry.ArticlePostBody;
import com.ld.base.network.entry.CardBean;
import com.ld.base.network.entry.ClassifyListBean;
import com.ld.base.network.entry.CommentRsp;
import com.ld.base.network.entry.CouponBean;
import com.ld.base.network.entry.FindDataBean;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.network.entry.GameListBean;
import com.ld.base.network.entry.HomeBean;
import com.ld.base.network.entry.HotDataBean;
import com.ld.base.network.entry.LikeBean;
import com.ld.base.network.entry.MenuDataBean;
import com.ld.base.network.entry.MyCommentBean;
import com.ld.base.network.entry.NewArticleDataBean;
import com.ld.game.entry.NewDiscussBean;
import com.ld.base.network.entry.NewMyCommentBean;
import com.ld.base.network.entry.NewUserBean;
import com.ld.base.network.entry.PicUploadBody;
import com.ld.base.network.entry.PlateBean;
import com.ld.base.network.entry.PlayedGameIdBean;
import com.ld.base.network.entry.PostCommendBean;
import com.ld.base.network.entry.PostDetailContentBean;
import com.ld.base.network.entry.PostListBean;
import com.ld.base.network.entry.PostReportGoodBean;
import com.ld.base.network.entry.PrizeDataBean;
import com.ld.base.network.entry.PublishCMBean;
import com.ld.base.network.entry.PushCommentBean;
import com.ld.base.network.entry.PushLikeBean;
import com.ld.base.network.entry.QuestionDataBean;
import com.ld.base.network.entry.ReadPraiseDto;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.network.entry.RedPointBean;
import com.ld.base.network.entry.ReplyMeBean;
import com.ld.base.network.entry.SubjectDetailBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method stands alone, so overloads that share a path differ only in which query parameters
 * they send. Retrofit leaves a Query or Header parameter out of the request when its value is
 * null, while int and boolean parameters are always sent. A path that starts with a slash, such as
 * "/forum/comment/reply", resolves against the host root and drops any path segment of the base
 * URL. A path that already holds a query string, such as the played-game endpoints, keeps those
 * fixed pairs and appends the annotated Query parameters after them.
 */
public interface NetApiService {
    /**
     * 专题详情
     */
    @GET("ldzs/subject/info")
    LiveData<ApiResponse<List<SubjectDetailBean.DataDTO>>> SubjectList(@Query("relateId") String relateId, @Query("from") int from, @Query("to") int to);

    /**
     * 专题详情
     */
    @GET("ldzs/subject/info")
    LiveData<ApiResponse<List<SubjectDetailBean.DataDTO>>> SubjectList(@Query("relateId") String relateId, @Query("from") int from, @Query("to") int to, @Query("id") int id);


    /**
     * Returns a raw Call<ApiResponse>, so the caller must run execute or enqueue, and the
     * response's payload type is left unparameterized. The method has no Body parameter, so this
     * POST sends all its inputs in the platform and verify headers and in the id and type query
     * parameters.
     */
    @POST("forum/subject/incr")
    Call<ApiResponse> UpData(@Header("platform") String platform, @Header("verify") String verify, @Query("id") String id, @Query("type") String type);


    /**
     * by系统获取游戏信息
     *
     * @param gameid 游戏ID
     * @return LiveData<ApiResponse < GameInfoBean>>
     */
    @POST("api/rest/game/info")
    LiveData<ApiResponse<GameInfoBean>> byGameIdGetData(@Query("system") String system, @Query("gameid") int gameid);

    /**
     * 根据游戏ID获取游戏信息
     *
     * @param gameid 游戏ID
     */
    @POST("menu_manager")
    LiveData<ApiResponse<List<GameInfoBean>>> byGameIdGetStoreData(@Query("action") String action, @Query("gameid") int gameid);

    /**
     * by分类ID获取游戏信息
     *
     * @param typeid 分类类型
     */
    @POST("menu_manager")
    LiveData<ApiResponse<List<GameInfoBean>>> byMenuIdGetData(@Query("action") String action, @Query("typeid") int typeid, @Query("pagenum") int pagenum, @Query("pagesize") int pagesize);

    /**
     * 游戏列表
     *
     * @return LiveData<ApiResponse < MenuDataBean>>
     */
    @POST("api/rest/game/list")
    LiveData<ApiResponse<MenuDataBean>> byMenuIdGetGameList(@Query("system") String system, @Query("typeid") int typeid, @Query("size") int size,
                                                            @Query("current") int current);

    /**
     * 游戏列表
     *
     * @return LiveData<ApiResponse < GameListBean>>
     */
    @GET("ldzs/list")
    LiveData<ApiResponse<GameListBean>> byMenuIdGetGameList(@Query("menuid") String menuid, @Query("from") int from, @Query("to") int to);

    /**
     * 游戏列表（新）
     *
     * @return LiveData<ApiResponse < GameListBean>>
     */
    @GET("ldzs/list")
    LiveData<ApiResponse<GameListBean>> byMenuIdGetGameNewList(@Query("menuid") String menuid, @Query("from") int from, @Query("to") int to);

    /**
     * 根据游戏ID获取游戏信息
     *
     * @return LiveData<ApiResponse < List < GameInfoBean>>>
     */
    @GET("ldzs/info")
    LiveData<ApiResponse<List<GameInfoBean>>> byNewGameIdGetData(@Query("gameid") int gameid);

    /**
     * 取消收藏
     */
    @POST("api/rest/content/article/action/cancel-favorite")
    LiveData<ApiResponse<ApiResponse>> cancelFavorite(@Query("uid") String uid, @Query("token") String token, @Query("aid") int aid);

    /**
     * 取消点赞
     */
    @POST("api/rest/content/article/action/cancel-thumbup")
    LiveData<ApiResponse<ApiResponse>> cancelThumbup(@Query("uid") String uid, @Query("token") String token, @Query("aid") int aid);

    /**
     * 卡片点击（卡片ID、用户ID、TOKEN）
     */
    @POST("api/rest/content/card/click")
    LiveData<ApiResponse<Object>> clickCardData(@Query("id") String id, @Query("uid") String uid, @Query("token") String token);

    /**
     * 评论文章及游戏
     */
    @POST("api/rest/content/comment/save")
    LiveData<ApiResponse<CommentRsp.ReplyListBean>> commentArticleAndGame(
            @Query("author") String author,
            @Query("token") String token,
            @Query("type") String type,
            @Query("aid") int aid,
            @Query("gameName") String gameName,
            @Query("content") String content,
            @Query("picture") String picture,
            @Query("cid") int cid,
            @Query("reply") String reply,
            @Query("level") int level);


    /**
     * 发布post 评论
     */
    @POST("forum/forum/topic/post/publish")
    LiveData<ApiResponse<String>> commentFPosts(
            @Header("verify") String verify,
            @Body ArticleCommentBody body,
            @Query("sdkUid") String sdkUid);


    /**
     * 评论接口
     */
    @POST("/forum/comment/reply")
    LiveData<ApiResponse<PublishCMBean.DataDTO>> commentNewArticleAndGame(
            @HeaderMap Map<String, String> headerMap,
            @Body PushCommentBean cm);

    /**
     * 删除我评论.
     */
    @DELETE("forum/comment/{id}")
    LiveData<ApiResponse<ApiResponse>> delNewComment(
            @Path("id") String id,
            @HeaderMap Map<String, String> headerMap,
            @Query("userId") String userId);

    /**
     * 删除我评论.
     */
    @POST("api/rest/content/comment/del")
    LiveData<ApiResponse<ApiResponse>> delComment(@Query("uid") String uid, @Query("token") String token, @Query("cid") int cid);

    /**
     * 删除我评论.
     */
    @DELETE("forum/forum/topic/post/del/{id}")
    LiveData<ApiResponse<String>> delComment(
            @Path("id") int id,
            @Query("sdkUid") String sdkUid);

    /**
     * 删除我的帖子.
     */
    @POST("forum/forum/topic/{id}")
    LiveData<ApiResponse<String>> delPost(@Header("verify") String verify, @Path("id") int id);

    /**
     * 查询是否领取大奖
     */
    @POST("api/rest/activity/lottery/address")
    LiveData<ApiResponse<PrizeDataBean>> drawMyPrizeData(@Query("id") String id, @Query("uid") String uid, @Query("token") int token, @Query("address") int address);

    /**
     * 添加收藏
     */
    @POST("api/rest/content/article/action/favorite")
    LiveData<ApiResponse<ApiResponse>> favorite(@Query("uid") String uid, @Query("token") String token, @Query("aid") int aid);

    /**
     * 活动数据
     */
    @GET("ldstore/menu/list")
    LiveData<ApiResponse<List<ActivityNewBean.DataDTO>>> getActivityData(@Query("platform") String platform, @Query("type") String type);

    /**
     * 获取类别列表
     */
    @POST("menu_manager")
    LiveData<ApiResponse<List<ClassifyListBean>>> getAllclassify(@Query("action") String action);

    /**
     * 获取 App 端更新信息
     */
    @GET("ldzs/LdzsUpdate")
    LiveData<ApiResponse<AppUpdateBean>> getAppUpdateData();

    /**
     * 获取文章数据
     */
    @POST("api/rest/content/article/list")
    LiveData<ApiResponse<ArticleDataBean>> getArticleData(@Query("type") String type, @Query("uid") String uid, @Query("category") String category);

    /**
     * 获取文章数据
     */
    @POST("api/rest/content/article/list")
    LiveData<ApiResponse<ArticleDataBean>> getArticleData(@Query("type") String type, @Query("uid") String uid, @Query("category") String category,
                                                          @Query("title") String title, @Query("size") int size, @Query("current") int current);

    /**
     * 获取文章详情数据
     */
    @POST("api/rest/content/article")
    LiveData<ApiResponse<ArticleDataBean.RecordsBean>> getArticleDetailsData(@Query("id") int id, @Query("uid") String uid);

    /**
     * 发帖子前查看是否允许发送  （true-允许  false-禁止）
     */
    @GET("forum/forum/topic/query")
    LiveData<ApiResponse<Boolean>> getCanSendPostResult(@Query("id") int id);

    /**
     * 获得卡片banner信息
     */
    @GET("gw/banner")
    LiveData<ApiResponse<List<CardBean>>> getCardBanner(@Query("bannerId") String bannerId);


    /**
     * 查询卡片数据
     */
    @POST("api/rest/content/card/list")
    LiveData<ApiResponse<List<CardBean>>> getCardData(@Query("system") String system, @Query("page") String page, @Query("type") String type);

    /**
     * Calls the same card-list endpoint as the three-argument overload and adds a note query
     * parameter. If note is null, Retrofit omits it, so the request becomes identical to the
     * shorter overload's. For example, system "a", page "b", type "c" and note null all produce
     * the same query string.
     */
    @POST("api/rest/content/card/list")
    LiveData<ApiResponse<List<CardBean>>> getCardData(@Query("system") String system, @Query("page") String page, @Query("type") String type, @Query("note") String note);

    /**
     * 获取渠道号数据
     */
    @POST("getTypeList")
    Call<okhttp3.ResponseBody> getChannelData(
            @Query("sign") String sign,
            @Query("pagenum") int pagenum,
            @Query("pagesize") int pagesize,
            @Query("listtype") int listtype,
            @Query("appid") String appid,
            @Query("appname") String appname,
            @Query("time") String time
    );

    /**
     * 获取指定帖子评论（最新/最热）
     */
    @GET("forum/forum/topic/post/list/{tid}/{id}")
    LiveData<ApiResponse<PostCommendBean>> getCommSComm(@Path("id") int id, @Path("tid") int tid, @Query("desc") boolean desc,
                                                        @Query("size") int size, @Query("current") int current, @Query("sdkUid") String sdkUid);

    /**
     * 获取评论红点
     */
    @GET("forum/zs/message")
    LiveData<ApiResponse<Integer>> getCommendNumberPoint(@Query("userId") String userId, @Query("delete") boolean delete);

    /**
     * 评论点赞和取消
     */
    @POST("forum/forum/topic/post/postPraise")
    LiveData<ApiResponse<String>> getCommendThumbResult(@Header("verify") String verify, @Body PostReportGoodBean body);


    /**
     * 获取评论列表
     */
    @POST("api/rest/content/comment/list")
    LiveData<ApiResponse<CommentRsp>> getCommentData(@Query("type") String type, @Query("aid") int aid, @Query("uid") String uid,
                                                      @Query("size") int size, @Query("current") int current);


    /**
     * 优惠券列表 （旧）
     */
    @POST("usercenter")
    LiveData<ApiResponse<List<CouponBean>>> getCouponData(@Query("t") String t, @Query("action") String action,
                                                          @Query("gameid") int gameid, @Query("channelid") int channelid, @Query("pchannelid") int pchannelid,
                                                          @Query("ldgameid") int ldgameid, @Query("useruid") String useruid);

    /**
     * 新优惠券列表 （新）
     *
     * @param gameId  游戏ID
     * @param reqtype 请求类型
     */
    @GET("coupon/ldgameCoupon")
    LiveData<ApiResponse<List<CouponBean>>> getNewCouponData(@Query("gameid") int gameId, @Query("reqtype") String reqtype);

    /**
     * 获取我的收藏列表
     */
    @POST("api/rest/content/article/my-favorite")
    LiveData<ApiResponse<ArticleDataBean>> getFavoriteData(@Query("type") String type, @Query("uid") String uid, @Query("size") int size,
                                                           @Query("current") int current);

    /**
     * 获取发现页游戏数据
     */
    @GET("ldzs/{index}")
    LiveData<ApiResponse<List<FindDataBean.DataDTO>>> getFindGameData(@Path("index") String index);

    /**
     * 更新用户礼包数据
     */
    @POST("api/rest/activity/lottery/have-read")
    LiveData<ApiResponse<Object>> getGFData(@Query("userId") String userId);

    /**
     * 获取全局数据
     */
    @POST("api/rest/sys/global-data")
    LiveData<ApiResponse<HotDataBean>> getGlobalData(@Query("page") String page, @Query("uid") String uid);

    /**
     * 首页数据
     */
    @POST("api/rest/game/type-list")
    LiveData<ApiResponse<HomeBean>> getHomeData(@Query("system") String system);

    /**
     * 获取点赞列表
     */
    @GET("forum/forum/topic/getPostAction")
    LiveData<ApiResponse<LikeBean>> getLikeData(@Header("verify") String verify, @Query("size") int size, @Query("current") int current);


    /**
     * 消息页面
     */
    @GET("forum/forum/topic/post/new/list/{sdkUid}")
    LiveData<ApiResponse<ReplyMeBean>> getMsgData(@Header("verify") String verify, @Path("sdkUid") String sdkUid, @Query("size") int size, @Query("current") int current);


    /**
     * 我的评论
     */
    @POST("api/rest/content/comment/my")
    LiveData<ApiResponse<MyCommentBean>> getMyCommentList(@Query("uid") String uid, @Query("size") String size, @Query("current") String current);


    /**
     * 我的奖品
     */
    @POST("api/rest/activity/lottery/my-prize")
    LiveData<ApiResponse<PrizeDataBean>> getMyPrizeData(@Query("uid") String uid, @Query("token") String token, @Query("size") int size, @Query("current") int current);

    /**
     * 文章详情
     * 新
     *
     * @param id 文章ID
     */
    @GET("forum/zs/{id}")
    LiveData<ApiResponse<ArticleNewBean.DataDTO>> getNewArticleDetailsData(@Header("platform") String platform, @Path("id") String id,
                                                                           @Query("userId") String userId);


    /**
     * 获取文章列表
     *
     * @param forumId  论坛板块ID
     * @param relateId 专题ID
     * @param current  页数
     * @param size     数量
     */
    @GET("forum/zs")
    LiveData<ApiResponse<ArticleNewDataBean.DataDTO>> getNewArticleList(
            @Header("platform") String platform, @Query("forumId") String forumId,
            @Query("relateId") String relateId, @Query("current") int current, @Query("size") int size);

    /**
     * Calls the same "forum/zs" endpoint as the five-argument overload and adds userId. current
     * and size are always sent, while forumId, relateId, userId and the platform header are
     * dropped when null. For example, current 1, size 10 and a null relateId send forumId,
     * current=1, size=10 and userId, but no relateId. getNewMyCollect also targets "forum/zs" and
     * uses its type parameter to select a different listing.
     */
    @GET("forum/zs")
    LiveData<ApiResponse<ArticleNewDataBean.DataDTO>> getNewArticleList(
            @Header("platform") String platform, @Query("forumId") String forumId,
            @Query("relateId") String relateId, @Query("current") int current, @Query("size") int size,
            @Query("userId") String userId);

    /**
     * 获取评论列表
     */
    @GET("forum/comment")
    LiveData<ApiResponse<NewDiscussBean.DataDTO>> getNewDiscussData(@Header("type") String type, @Query("current") int current,
                                                                    @Query("relateId") String relateId, @Query("searchCount") Boolean searchCount, @Query("size") int size);

    /**
     * 获取我的收藏列表
     */
    @GET("forum/zs")
    LiveData<ApiResponse<ArticleNewDataBean.DataDTO>> getNewMyCollect(@Header("platform") String platform, @Query("type") String type,
                                                                      @Query("userId") String userId, @Query("size") int size, @Query("current") int current);


    /**
     * 获取推荐数据
     */
    @GET("ldzs")
    LiveData<ApiResponse<List<RecommendDataBean.DataDTO>>> getRecommendData(@Query("newData") int newData);


    /**
     * 搜索游戏
     */
    @POST("api/rest/game/search")
    LiveData<ApiResponse<List<GameInfoBean>>> getSearchData(@Query("system") String system, @Query("searchName") String searchName, @Query("uid") String uid);

    /**
     * 获取搜索默认标题
     */
    @POST("search_manager")
    LiveData<ApiResponse<List<GameInfoBean>>> getSearchDefaultTitle(@Query("action") String action);

    /**
     * 根据包名获取游戏信息
     */
    @POST("menu_manager")
    LiveData<ApiResponse<List<GameInfoBean>>> byPackageGetStoreData(@Query("action") String action, @Query("packagename") String packagename);

    /**
     * 获取玩过的游戏列表
     */
    @POST("app_menu_manager?action=app_game_list")
    LiveData<ApiResponse<List<GameInfoBean>>> getPlayGameList(@Query("ids") String ids);

    /**
     * 获取玩过的游戏ID列表
     */
    @POST("usercenter?t=GET-GAME-LIST&gameid=6666&channelid=10503&pchannelid=10500")
    LiveData<ApiResponse<List<PlayedGameIdBean>>> getPlayedGameIdList(@Query("useruid") String useruid, @Query("token") String token);


    /**
     * 帖子点赞
     */
    @POST("forum/forum/topic/topicPost")
    LiveData<ApiResponse<String>> getThumbResult(@Header("verify") String verify, @Body PostReportGoodBean body);

    /**
     * 获取分类列表
     *
     * @param sign     签名
     * @param pagenum  分页-页数
     * @param pagesize 分页-加载数量
     * @param time     时间
     * @return Call<okhttp3.ResponseBody>
     */
    @POST("menu_manager")
    Call<okhttp3.ResponseBody> getTypeList(
            @Query("sign") String sign,
            @Query("pagenum") int pagenum,
            @Query("pagesize") int pagesize,
            @Query("listtype") int listtype,
            @Query("action") String action,
            @Query("time") String time
    );


    /**
     * 历史问题
     */
    @POST("api/rest/kefu/message")
    LiveData<ApiResponse<List<QuestionDataBean>>> historicalInformation(@Query("system") String system,
                                                                        @Query("uid") String uid, @Query("token") String token,
                                                                        @Query("current") int current, @Query("size") int size);

    /**
     * 首页获取列表/更多
     *
     * @return LiveData<ApiResponse < RecommendDataBean.DataDTO>>
     */
    @GET("ldstore/zsMore")
    LiveData<ApiResponse<RecommendDataBean.DataDTO>> homePageMore(@Header("platform") String platform, @Query("attr") String attr,
                                                                  @Query("isOld") boolean isOld,
                                                                  @Query("menuId") int menuId, @Query("from") int from, @Query("to") int to, @Query("page") String page);


    /**
     * 获取知识库信息
     */
    @POST("api/rest/kefu/thesaurus")
    LiveData<ApiResponse<QuestionDataBean>> knowledge(@Query("system") String system, @Query("uid") String uid, @Query("id") int id);

    /**
     * 点赞
     */
    @POST("forum/action")
    LiveData<ApiResponse<ApiResponse>> newThumbup(@Header("verify") String verify, @Body PushLikeBean body);

    /**
     * 获取我的评论列表
     */
    @GET("/forum/comment/{userId}")
    LiveData<ApiResponse<NewMyCommentBean>> getNewMyCommentList(@Header("verify") String verify, @Path("userId") String userId, @Query("current") int current,
                                                                 @Query("searchCount") boolean searchCount, @Query("size") int size);
    /**
     * 活动事件上报
     */
    @FormUrlEncoded
    @POST("activity/event/report")
    Call<ApiResponse> newUserActivityReport(@FieldMap Map<String, String> params);


    /**
     * 获取推荐页数据
     */
    @GET("ldstore/page")
    LiveData<ApiResponse<List<RecommendDataBean.DataDTO>>> getNewRecommendData(@Header("platform") String platform, @Query("page") String page);

    /**
     * 【新】获取新用户活动时间
     */
    @POST("api/sys/sign-in/time")
    LiveData<ApiResponse<NewUserBean>> getNewUserActivityTime(@Header("uid") String uid, @Header("token") String token, @Query("t") String t);


    /**
     * 【新】关闭弹窗不在显示
     */
    @POST("api/user/new")
    LiveData<ApiResponse<NewUserBean>> getNewUserMsg(@Header("uid") String uid, @Header("token") String token, @Query("t") String t);


    /**
     * 获取板块Fragment数据
     */
    @GET("forum/zs/forumSubPlate/getListByPid")
    LiveData<ApiResponse<List<PlateBean>>> getPlateFrData(@Query("plateId") int plateId);

    /**
     * 获取板块Fragment数据
     */
    @GET("forum/zs/forumSubPlate/getListByPid")
    LiveData<ApiResponse<List<PlateBean>>> getPlateFrData(@Query("plateId") int plateId, @Query("type") int type);

    /**
     * 获取帖子列表
     */
    @GET("forum/zs/forumTopicMapping/resources")
    LiveData<ApiResponse<List<PlateBean>>> getPlateHotPostData(@Query("plateId") int plateId);

    /**
     * 获取帖子列表
     */
    @GET("forum/forum/topic/topicList")
    LiveData<ApiResponse<PostListBean>> getPlatePostListData(@Header("verify") String verify, @Query("uid") String uid,
                                                             @Query("current") int current, @Query("order") int order, @Query("sid") int sid, @Query("fid") int fid, @Query("size") int size);

    /**
     * 获取置顶
     */
    @GET("forum/forum/topic/topTopicList")
    LiveData<ApiResponse<List<PostDetailContentBean>>> getPlateTopPostListData(@Header("verify") String verify, @Query("uid") String uid, @Query("sid") int sid);


    /**
     * 获取帖子详情
     */
    @GET("forum/forum/topic/{id}")
    LiveData<ApiResponse<PostDetailContentBean>> getPostDetailData(@Header("verify") String verify, @Path("id") int id, @Query("uid") String uid);


    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *
     * 帖子相关
     *
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    /**
     * 获取帖子评论列表
     */
    @GET("forum/forum/topic/post/list/{tid}")
    LiveData<ApiResponse<PostCommendBean>> getPostCommendData(@Header("verify") String verify, @Path("tid") int tid, @Query("sord") String
            sord, @Query("sdkUid") String sdkUid, @Query("size") int size, @Query("current") int current);

    /**
     * 获取评论详情列表
     */
    @GET("forum/forum/topic/post/list/{id}/{tid}")
    LiveData<ApiResponse<PostCommendBean>> getPostCommentDetail(@Header("verify") String verify, @Path("id") int id, @Path("tid") int tid,
                                                                @Query("desc") boolean desc, @Query("size") int size, @Query("current") int current, @Query("sdkUid") String sdkUid);


    /**
     * 上报评论红点
     */
    @POST("forum/forum/topic/post/new/{sdkUid}")
    LiveData<ApiResponse<String>> readMsgData(@Header("verify") String verify, @Path("sdkUid") String sdkUid, @Query("id") int id);

    /**
     * 获取点赞回复红点
     */
    @GET("forum/forum/topic/post/new/site/{tid}")
    LiveData<ApiResponse<PostCommendBean.Commend>> getPostCommentId(@Header("verify") String verify, @Path("tid") int tid, @Query("id") int id,
                                                                     @Query("sdkUid") String sdkUid);


    /**
     * 获取官方推荐文章
     *
     * @param relateId 推荐文章id 专题ID
     * @param from     分页-页数
     * @param to       分页-加载数
     * @param type     搜索类型
     */
    @GET("ldstore/menu/list")
    LiveData<ApiResponse<List<RecommendDataBean.DataDTO>>> byXiaoBianList(
            @Query("relateId") String relateId, @Query("from") int from, @Query("to") int to,
            @Query("type") String type, @Query("platform") String platform, @Query("listname") String listname);


    /**
     * 获取红点信息
     */
    @GET("forum/forum/index/newMessage")
    LiveData<ApiResponse<RedPointBean>> getRedPointData(@Header("verify") String verify);


    /**
     * 上报帖子点赞数量
     */
    @POST("forum/forum/topic/readPraise")
    LiveData<ApiResponse<String>> readLikeData(@Header("verify") String verify, @Body ReadPraiseDto dto);

    /**
     * 获取分享链接
     */
    @GET("forum/zs/share/{id}")
    LiveData<ApiResponse<String>> getShareUrl(@Path("id") String id, @Query("type") String type);


    /**
     * 发帖子
     */
    @POST("forum/forum/topic/publish")
    LiveData<ApiResponse<String>> postArticle(@Header("verify") String verify, @Body ArticlePostBody body, @Query("sdkUid") String sdkUid);

    /**
     * 修改帖子
     */
    @POST("forum/forum/topic/modify")
    LiveData<ApiResponse<String>> postModifyArticle(@Header("verify") String verify, @Body ArticlePostBody body, @Query("sdkUid") String sdkUid);

    /**
     * 搜索游戏
     *
     * @param name 游戏搜索
     */
    @GET("ldstore/search")
    LiveData<ApiResponse<List<GameInfoBean>>> searchGame(@Query("searchname") String name);


    /**
     * 举报帖子
     */
    @POST("forum/forum/topic/topicReport")
    LiveData<ApiResponse<String>> reportPost(@Header("verify") String verify, @Body PostReportGoodBean body);

    /**
     * 全文搜索
     *
     * @param keyword 关键字
     */
    @GET("forum/search/{keyword}")
    LiveData<ApiResponse<NewArticleDataBean>> searchArticle(@Path("keyword") String keyword, @Header("platform") String platform,
                                                            @Query("type") String type, @Query("size") int size, @Query("current") int current);


    /**
     * 图片上报
     */
    @POST("forum/common/saveFileLog")
    LiveData<ApiResponse<String>> picUploadReport(@Header("verify") String verify, @Body PicUploadBody body);

    /**
     * 提交问题
     */
    @POST("api/rest/kefu/question")
    LiveData<ApiResponse<List<QuestionDataBean>>> sendQuestion(@Query("system") String system, @Query("uid") String uid, @Query("type") int type,
                                                               @Query("picture1") String picture1, @Query("content") String content);

    /**
     * 签到任务上报
     */
    @POST("api/game/center/activity/record")
    Call<ApiResponse> signTaskReported(@Header("uid") String uid, @Header("token") String token, @Header("gameId") String gameId,
                                       @Query("t") String t, @Query("source") String source, @Query("activity") String activity);

    /**
     * 点赞
     */
    @POST("api/rest/content/article/action/thumbup")
    LiveData<ApiResponse<ApiResponse>> thumbup(@Query("uid") String uid, @Query("token") String token, @Query("aid") int aid);


    /**
     * 漏斗赚数据统计页下载
     */
    @POST("getGameList")
    Call<okhttp3.ResponseBody> onFunnelDownload(
            @Query("pagenum") int pagenum,
            @Query("pagesize") int pagesize,
            @Query("listtype") int listtype,
            @Query("appid") int appid,
            @Query("appname") int appname,
            @Query("uid") String uid
    );

    /**
     * 统计上报
     */
    @POST("mnqadlog")
    Call<okhttp3.ResponseBody> onStatistics(
            @Query("openid") String openid,
            @Query("mac") String mac,
            @Query("mindex") String mindex,
            @Query("version") int version,
            @Query("imei") String imei,
            @Query("appversion") int appversion,
            @Query("mnqindex") int mnqindex,
            @Query("sign") String sign,
            @Query("pkaname") String pkaname,
            @Query("label") String label,
            @Query("event") String event
    );

    /**
     * 推广渠道统计
     */
    @GET("event")
    Call<okhttp3.ResponseBody> popularizeStatistics(
            @Query("appId") int appId,
            @Query("channelId") int channelId,
            @Query("eventType") String eventType,
            @Query("IMEI") String IMEI,
            @Query("OAID") String OAID,
            @Query("amount") int amount,
            @Query("androidId") String androidId,
            @Query("cpOrderId") String cpOrderId,
            @Query("ip") String ip,
            @Query("mac") String mac,
            @Query("model") String model,
            @Query("userId") String userId

    );

}
