/*
 * Declares the app's HTTP endpoints as Retrofit method signatures, which a Retrofit instance turns
 * into a working client. Each call builds one request from the method's annotations and arguments.
 * The return type decides when that request goes out: Flowable and Observable results send it on
 * each subscription through an RxJava 2 call adapter, and Call results send nothing until
 * execute() or enqueue(). Most replies are parsed by the configured converter into a BaseBean
 * wrapper around a typed payload, while ResponseBody results return the raw bytes. Several server
 * paths are declared more than once, differing only in result type, stream type or the parameters
 * sent.
 */
package com.ld.projectcore.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ld.cloud.sdk.base.bean.MineFileBean;
import com.ld.dianquan.data.Bbx;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.bean.ActivityData;
import com.ld.projectcore.bean.ActivityHistoryBean;
import com.ld.projectcore.bean.AppConfig;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.ArticleDetailRsp;
import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.bean.AuthorizePhoneRsp;
import com.ld.projectcore.bean.AuthorizedCardType;
import com.ld.projectcore.bean.AutoRenewRecordBean;
import com.ld.projectcore.bean.AutoRenewRercordRequst;
import com.ld.projectcore.bean.BackupRequest;
import com.ld.projectcore.bean.BlackListBean;
import com.ld.projectcore.bean.CardListRsp;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.bean.ChangeDeviceRsp;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.bean.CouponRsp;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.CustomGlobal;
import com.ld.projectcore.bean.DataBackupRecordBean;
import com.ld.projectcore.bean.DeviceCloneItem;
import com.ld.projectcore.bean.DeviceCloneRecordBean;
import com.ld.projectcore.bean.DeviceCloneRequest;
import com.ld.projectcore.bean.DeviceReplaceUpgradeDetailBean;
import com.ld.projectcore.bean.DurationChangeRsp;
import com.ld.projectcore.bean.FreeReplaceRecordRequestBean;
import com.ld.projectcore.bean.FreeReplaceRecordsBean;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.HotAppRsp;
import com.ld.projectcore.bean.HotSearchAppBean;
import com.ld.projectcore.bean.InviteListRsp;
import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.LableRsp;
import com.ld.projectcore.bean.LendDeviceInfoBean;
import com.ld.projectcore.bean.LendDeviceResult;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.MyCardType;
import com.ld.projectcore.bean.NetworkDetectionFilterAdRsp;
import com.ld.projectcore.bean.NewGameRsp;
import com.ld.projectcore.bean.NewPackageInfo;
import com.ld.projectcore.bean.PacakgeInfoRequest;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.projectcore.bean.PackageShowOrder;
import com.ld.projectcore.bean.PayRecordResp;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PlayGameRsp;
import com.ld.projectcore.bean.PublicIpBean;
import com.ld.projectcore.bean.PushSettingBean;
import com.ld.projectcore.bean.PushSettingUpdateRequest;
import com.ld.projectcore.bean.RechargeRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.projectcore.bean.RecommendRsp;
import com.ld.projectcore.bean.RecommendTabBean;
import com.ld.projectcore.bean.RenameBackupRequest;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.RspServiceMsg;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.bean.SearchAppWithNameBean;
import com.ld.projectcore.bean.ServerConfig;
import com.ld.projectcore.bean.SinginRsp;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.bean.TinkerBean;
import com.ld.projectcore.bean.ToAppResp;
import com.ld.projectcore.bean.TransferHistory;
import com.ld.projectcore.bean.TransferVerifyStatusInfo;
import com.ld.projectcore.bean.TypelistRsp;
import com.ld.projectcore.bean.UpdateRsp;
import com.ld.projectcore.bean.UploadApkRsp;
import com.ld.projectcore.bean.VivoTokenRsp;
import com.ld.projectcore.bean.YunApk;
import com.ld.projectcore.bean.YunApkPage;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.bean.YunPhonePayBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Keeps no state, so one generated instance can serve every caller. A path without a leading slash
 * resolves under the base URL's own path, and one starting with a slash replaces that path. With a
 * base path of /v/, "api/rest/game/info" becomes /v/api/rest/game/info, but
 * "/api/rest/sys/activity/list" becomes /api/rest/sys/activity/list.
 */
public interface ProjectApiService {

    @POST("app_menu_manager?action=app_menu_info")
    Flowable<BaseBean<List<TypelistRsp>>> listMenuTypes(@Query("menutype") int menutype, @Query("pagenum") int pagenum, @Query("pagesize") int pagesize);

    @POST("app_package_manager?action=search-package")
    Flowable<BaseBean<List<PackageInfo>>> searchPackages(@Query("searchname") String search);

    /**
     * One id is sent but the payload is typed as a list, so a caller has to handle the list's size
     * itself.
     */
    @POST("app_package_manager?action=package-info")
    Flowable<BaseBean<List<PackageInfo>>> getPackageInfo(@Query("packageid") String packageid);

    /**
     * title, type and category are each dropped when null, while size and current are ints and
     * always sent. With size=10, current=2 and all three Strings null, the request is
     * article/list?size=10&current=2.
     */
    @POST("api/rest/content/article/list")
    Flowable<BaseBean<ArcitleRsp>> listArticles(
            @Query("size") int size,
            @Query("current") int current,
            @Query("title") String title,
            @Query("type") String type,
            @Query("category") String category
    );

    /**
     * Same path as listArticles, for callers that build the parameter set themselves. Retrofit
     * throws IllegalArgumentException on a null map, key or value, so an absent parameter must be
     * left out of the map rather than mapped to null.
     */
    @POST("api/rest/content/article/list")
    Flowable<BaseBean<ArcitleRsp>> listArticlesByParams(@QueryMap Map<String, String> params);

    /**
     * Takes no arguments, and the payload is a list of plain strings.
     */
    @POST("api/rest/content/article/hot-search")
    Flowable<BaseBean<List<String>>> listArticleHotSearch();

    /**
     * The raw BaseBean leaves the payload untyped, so only the wrapper's own fields are of use to
     * a caller. aid is an int and always sent, while uid and token drop out of the URL when null.
     */
    @POST("api/rest/content/article/action/thumbup")
    Flowable<BaseBean> thumbUpArticle(
            @Query("aid") int aid,
            @Query("uid") String uid,
            @Query("token") String token
    );

    /**
     * Takes the same aid, uid and token as thumbUpArticle and differs only in the action segment
     * of the path.
     */
    @POST("api/rest/content/article/action/cancel-thumbup")
    Flowable<BaseBean> cancelThumbUpArticle(
            @Query("aid") int aid,
            @Query("uid") String uid,
            @Query("token") String token
    );

    /**
     * Same parameter set as the like actions, sent to the favorite action path.
     */
    @POST("api/rest/content/article/action/favorite")
    Flowable<BaseBean> favoriteArticle(
            @Query("aid") int aid,
            @Query("uid") String uid,
            @Query("token") String token
    );

    /**
     * Counterpart of favoriteArticle with identical parameters.
     */
    @POST("api/rest/content/article/action/cancel-favorite")
    Flowable<BaseBean> cancelFavoriteArticle(
            @Query("aid") int aid,
            @Query("uid") String uid,
            @Query("token") String token
    );

    /**
     * Unlike the like and favorite actions this sends no token, only the article id and a uid that
     * is dropped when null.
     */
    @POST("api/rest/content/article")
    Flowable<BaseBean<ArticleDetailRsp>> getArticleDetail(
            @Query("id") int id,
            @Query("uid") String uid
    );

    /**
     * type is sent as given, and a null type omits the parameter.
     */
    @POST("api/rest/content/comment/list")
    Flowable<BaseBean<CommentRsp>> listComments(
            @Query("aid") int aid,
            @Query("uid") String uid,
            @Query("type") String type
    );

    /**
     * Here the comment id is an int and so always present in the URL.
     */
    @POST("api/rest/content/comment/action/thumbup")
    Flowable<BaseBean> thumbUpComment(
            @Query("cid") int cid,
            @Query("uid") String uid,
            @Query("token") String token
    );

    /**
     * Takes the same cid, uid and token as thumbUpComment, sent to the cancel path.
     */
    @POST("api/rest/content/comment/action/cancel-thumbup")
    Flowable<BaseBean> cancelThumbUpComment(
            @Query("cid") int cid,
            @Query("uid") String uid,
            @Query("token") String token
    );

    /**
     * cid is a String here, unlike the int used by the comment like actions, so a null cid simply
     * drops the parameter.
     */
    @POST("api/rest/content/comment/del")
    Flowable<BaseBean> deleteComment(
            @Query("cid") String cid,
            @Query("uid") String uid,
            @Query("token") String token
    );

    /**
     * channelId and pchannelId are ints and always sent, while page and uid vanish when null.
     * fetchGlobalData and getGlobalDataByUid post to the same path with only page and uid.
     */
    @POST("api/rest/sys/global-data")
    Flowable<BaseBean<GlobalData>> getGlobalData(
            @Query("page") String page,
            @Query("uid") String uid,
            @Query("channelId") int channelId,
            @Query("pchannelId") int pchannelId
    );

    /**
     * Resolved from the host root. The channel ids are Strings here, so unlike the ints of
     * getGlobalData they are omitted when null.
     */
    @POST("/api/rest/sys/activity/list")
    Flowable<BaseBean<List<ActivityData>>> listActivities(
            @Query("uid") String uid,
            @Query("token") String token,
            @Query("channelId") String channelId,
            @Query("pchannelId") String pchannelId
    );

    /**
     * Also root-relative. It takes only uid and token and returns a list of history entries.
     */
    @POST("/api/rest/sys/activity/log")
    Flowable<BaseBean<List<ActivityHistoryBean>>> listActivityLogs(
        @Query("uid") String uid,
        @Query("token") String token
    );

    /**
     * Sends uid alone, while signIn further down also sends the token.
     */
    @POST("api/rest/user/is-signin")
    Flowable<BaseBean<IsSigninRsp>> getSignInStatus(@Query("uid") String uid);

    /**
     * searchFrom is an int and therefore always in the query.
     */
    @POST("api/rest/store/app/hot-search")
    Flowable<BaseBean<List<HotSearchAppBean>>> listHotSearchApps(@Query("searchFrom") int searchFrom);

    /**
     * system is dropped from the URL when null.
     */
    @POST("api/rest/game/hot-search")
    Flowable<BaseBean<List<String>>> listHotSearchKeywords(@Query("system") String system);

    /**
     * Same path as listFavoriteArticles with the parameters in another order. Retrofit writes
     * query parameters in declaration order, so size=10, current=1, uid=u gives
     * size=10&current=1&uid=u here and uid=u&current=1&size=10 there, with the same names and
     * values.
     */
    @POST("api/rest/content/article/my-favorite")
    Flowable<BaseBean<ArcitleRsp>> listMyFavoriteArticles(
            @Query("size") int size,
            @Query("current") int current,
            @Query("uid") String uid
    );

    /**
     * Twin of listMyFavoriteArticles. Only the order of the query parameters in the URL differs.
     */
    @POST("api/rest/content/article/my-favorite")
    Flowable<BaseBean<ArcitleRsp>> listFavoriteArticles(
            @Query("uid") String uid,
            @Query("current") int current,
            @Query("size") int size
    );

    @POST("api/rest/content/comment/save")
    Flowable<BaseBean<CommentRsp.RecordsBean>> saveComment(
            @Query("aid") int aid,
            @Query("author") String uid,
            @Query("content") String content,
            @Query("picture") String picture,
            @Query("cid") int cid,
            @Query("reply") String reply,
            @Query("token") String token,
            @Query("type") String type,
            @Query("gameName") String gameName
    );

    /**
     * The Java search is sent as searchName, and each null String is dropped.
     */
    @POST("api/rest/game/search")
    Flowable<BaseBean<List<GameDetailRsp>>> searchGames(@Query("searchName") String search, @Query("uid") String uid, @Query("system") String system);

    /**
     * The channel ids are Strings and are omitted when null, like every other parameter here.
     */
    @POST("api/rest/store/app/device-recommend")
    Flowable<BaseBean<List<SearchAppWithNameBean>>> listRecommendedApps(@Query("searchName") String searchName, @Query("uid") String uid, @Query("channelId") String channelId, @Query("pchannelId") String pchannelId);

    /**
     * games is sent as one query value, and Retrofit percent-encodes it as a whole.
     */
    @POST("api/rest/store/app/recommend")
    Flowable<BaseBean<List<HotAppRsp>>> listRecommendedGames(@Query("games") String games);

    /**
     * gameid is an int and always sent, and system drops out when null.
     */
    @POST("api/rest/game/info")
    Flowable<BaseBean<GameDetailRsp>> getGameDetail(@Query("gameid") int gameid, @Query("system") String system);

    /**
     * The Java typeId is sent as typeid, and size and current page the results. Both ints are
     * always present.
     */
    @POST("api/rest/game/list")
    Flowable<BaseBean<GameClassifyRsp>> listGamesByType(
            @Query("typeid") int typeId,
            @Query("system") String system,
            @Query("size") int size,
            @Query("current") int current
    );

    /**
     * ids goes out as one string. The payload reuses GameClassifyRsp.RecordsBean rather than
     * GameDetailRsp.
     */
    @POST("app_menu_manager?action=app_game_list")
    Flowable<BaseBean<List<GameClassifyRsp.RecordsBean>>> listGamesByIds(@Query("ids") String ids);

    /**
     * Same action and parameter name as packgenameforGame further down, and both parse the same
     * list type.
     */
    @POST("app_menu_manager?action=app_game_info_by_packagename")
    Flowable<BaseBean<List<GameDetailRsp>>> listGamesByPackageName(@Query("packagename") String packageName);

    /**
     * Parses into RecommendRsp, the same type getRecommend reads from its own path.
     */
    @POST("api/rest/game/type-list")
    Flowable<BaseBean<RecommendRsp>> listGameTypes(@Query("system") String system);

    /**
     * Paged with size and current, which are ints and always sent, for the given uid.
     */
    @POST("api/rest/content/comment/my")
    Flowable<BaseBean<CommentRsp>> listMyComments(
            @Query("uid") String uid,
            @Query("size") int size,
            @Query("current") int current
    );

    /**
     * The path fixes t and three id values in its own query string, and only useruid and token are
     * appended after them. Passing "u1" and "t1" adds &useruid=u1&token=t1, and the Java uid is
     * what goes out as useruid.
     */
    @POST("usercenter?t=GET-GAME-LIST&gameid=8888&channelid=10500&pchannelid=10504")
    Flowable<BaseBean<List<PlayGameRsp>>> listUserPlayGames(@Query("useruid") String uid,
                                                     @Query("token") String token);

    /**
     * Pages with pagenum and pagesize, both ints and always present.
     */
    @POST("app_menu_manager?action=app_reser_list")
    Flowable<BaseBean<List<NewGameRsp>>> listReservedApps(@Query("pagenum") int pagenum, @Query("pagesize") int pagesize);

    /**
     * Several Java names differ from the wire names: addgame is sent as gameid, idfa as cmid and
     * timeStamp as timestamp. All seven are Strings, each dropped from the URL when null.
     */
    @POST("app_package_manager?action=receive-package")
    Flowable<BaseBean<String>> receivePackage(@Query("useruid") String useruid, @Query("packageid") String packageid, @Query("gameid") String addgame, @Query("cmid") String idfa, @Query("timestamp") String timeStamp, @Query("code") String code, @Query("sign") String sign);

    /**
     * Takes no arguments and returns a list of label entries.
     */
    @POST("app_menu_manager?action=app_type_list")
    Flowable<BaseBean<List<LableRsp>>> listAppTypes();

    /**
     * Root-relative. listMissionTasks further down also takes only uid.
     */
    @POST("/api/rest/user/mission/game-list")
    Flowable<BaseBean<List<TaskListRsp>>> listMissionGames(@Query("uid") String uid);

    /**
     * Every value rides in the URL, so the comment text and picture strings are percent-encoded
     * there. type is an int and always sent, and the Strings drop out when null.
     */
    @POST("api/rest/user/feedback")
    Flowable<BaseBean> submitFeedback(
            @Query("uid") String uid,
            @Query("type") int type,
            @Query("contact") String contact,
            @Query("phoneModel") String phoneModel,
            @Query("systemVersion") String systemVersion,
            @Query("appVersion") String appVersion,
            @Query("comment") String comment,
            @Query("picture1") String picture1,
            @Query("picture2") String picture2,
            @Query("picture3") String picture3
    );

    /**
     * Sends uuid together with the user's uid and token. Any null value among them is omitted.
     */
    @POST("api/rest/user/qrcode-login")
    Flowable<BaseBean> loginByQrCode(@Query("uuid") String uuid,
                              @Query("uid") String uid,
                              @Query("token") String token
    );

    /**
     * Sends uid and token, and the reply is parsed into a sign-in result.
     */
    @POST("api/rest/user/signin")
    Flowable<BaseBean<SinginRsp>> signIn(@Query("uid") String uid, @Query("token") String token);

    /**
     * type is an int and always sent, while mobile is dropped when null.
     */
    @POST("api/rest/sys/sms/send-code")
    Flowable<BaseBean> sendSmsCode(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * Form-encoded, so the map's entries go in the request body, not the URL. A null map, key or
     * value makes Retrofit throw IllegalArgumentException while building the request, and an empty
     * map yields an empty form body.
     */
    @FormUrlEncoded
    @POST("api/rest/user/add-trade-pwd")
    Flowable<BaseBean<Boolean>> addTradePassword(@FieldMap Map<String, String> params);

    /**
     * Sends only uid and token, and the reply is parsed as the invite list.
     */
    @POST("api/rest/user/my-invite")
    Flowable<BaseBean<InviteListRsp>> listInvites(@Query("uid") String uid, @Query("token") String token);

    /**
     * inviteCode is dropped when null, as are uid and token.
     */
    @POST("api/rest/user/invite")
    Flowable<BaseBean> applyInviteCode(
            @Query("uid") String uid,
            @Query("token") String token,
            @Query("inviteCode") String inviteCode
    );

    /**
     * No arguments, so the POST has an empty body and no query string.
     */
    @POST("api/client-version/check-for-updates/android")
    Flowable<BaseBean<UpdateRsp>> checkAppUpdate();

    /**
     * onoff is an int and always present, so a value is sent on every call.
     */
    @POST("api/rest/user/setting/weixin-message")
    Flowable<BaseBean> setWeixinMessageSwitch(@Query("uid") String uid, @Query("token") String token, @Query("onoff") int onoff);

    /**
     * The Java auuid is sent as cid. receiveMissionReward declares the same path and query names.
     */
    @POST("/api/rest/user/mission/reward")
    Flowable<BaseBean> rewardMission(@Query("uid") String uid, @Query("cid") int auuid);

    /**
     * Fourteen String query parameters, each left out of the URL when null. The reply is a list of
     * answers, not a single one.
     */
    @POST("api/rest/kefu/question")
    Flowable<BaseBean<List<RspServiceMsg.AnswerBean>>> submitQuestion(
            @Query("system") String system,
            @Query("uid") String uid,
            @Query("type") String type,
            @Query("contact") String contact,
            @Query("phoneModel") String phoneModel,
            @Query("network") String network,
            @Query("systemVersion") String systemVersion,
            @Query("appVersion") String appVersion,
            @Query("content") String content,
            @Query("picture1") String picture1,
            @Query("picture2") String picture2,
            @Query("picture3") String picture3,
            @Query("video1") String video1,
            @Query("property1") String property1

    );

    /**
     * Paged by size and current. The other three values are Strings and omitted when null.
     */
    @POST("api/rest/kefu/message")
    Flowable<BaseBean<List<RspServiceMsg>>> listServiceMessages(@Query("system") String system, @Query("uid") String uid, @Query("token") String token, @Query("size") int size, @Query("current") int current);

    /**
     * id is an int, and the reply is a single AnswerBean, the element type submitQuestion returns
     * in a list.
     */
    @POST("api/rest/kefu/thesaurus")
    Flowable<BaseBean<RspServiceMsg.AnswerBean>> getKefuAnswer(@Query("system") String system, @Query("uid") String uid, @Query("id") int id);

    /**
     * Like listUserPlayGames, the fixed values sit in the path and the arguments are appended. The
     * Java gameId goes out as appgameid, so the path's fixed gameid stays the only gameid in the
     * URL.
     */
    @POST("usercenter?t=GET-COUPON-LIST&gameid=8888&channelid=10500&pchannelid=10504")
    Flowable<BaseBean<List<CouponRsp>>> listCoupons(@Query("useruid") String uid,
                                             @Query("appgameid") String gameId);


    /**
     * couponId is sent as couponid after the fixed path values.
     */
    @POST("usercenter?t=RECEIVE-COUPON&gameid=8888&channelid=10500&pchannelid=10504")
    Flowable<BaseBean> receiveCoupon(@Query("useruid") String uid,
                              @Query("couponid") String couponId,
                              @Query("token") String token);

    /**
     * fetchCloudStorage posts the same path and parameters, and only the stream type differs.
     */
    @POST("api/rest/cph/user/storage/mine")
    Flowable<BaseBean<YunPan>> getCloudStorage(@Query("uid") String uid, @Query("token") String token);

    /**
     * Pages files by size and current. listUploadedFiles and listMineFiles read this same path
     * into other types, and only listMineFiles also sends fileType.
     */
    @POST("api/rest/cph/user/file/mine")
    Flowable<BaseBean<UploadApkRsp>> listUploadedApks(@Query("uid") String uid,
                                               @Query("token") String token,
                                               @Query("size") int size,
                                               @Query("current") int current
    );

    /**
     * Same endpoint as listUploadedApks, its records read as YunApk (the older transfer list).
     */
    @POST("api/rest/cph/user/file/mine")
    Flowable<BaseBean<YunApkPage>> listUploadedFiles(@Query("uid") String uid,
                                               @Query("token") String token,
                                               @Query("size") int size,
                                               @Query("current") int current
    );

    /**
     * Returns an Observable rather than a Flowable and parses into a bean from a separate package.
     * fileType is an int, so some value is always sent.
     */
    @POST("api/rest/cph/user/file/mine")
    Observable<BaseBean<MineFileBean>> listMineFiles(@Query("uid") String uid,
                                            @Query("token") String token,
                                            @Query("fileType") int fileType,
                                            @Query("size") int size,
                                            @Query("current") int current
    );

    /**
     * fid is a long here but a String in deleteCloudFileById. Both produce the same query text, as
     * 123L and "123" each give fid=123.
     */
    @POST("api/rest/cph/user/file/del")
    Flowable<BaseBean> deleteCloudFile(@Query("uid") String uid, @Query("token") String token, @Query("fid") long fid);

    /**
     * All four ints are always sent, after uid and token, in the order orderType, priceType,
     * current, size.
     */
    @POST("api/rest/cph/order/my")
    Flowable<BaseBean<RechargeRsp>> listRechargeOrders(@Query("uid") String uid, @Query("token") String token,
                                                @Query("orderType") int orderType, @Query("priceType") int priceType,
                                                @Query("current") int current, @Query("size") int size);

    /**
     * id is a String and is omitted when null.
     */
    @POST("api/rest/cph/order/cancel")
    Flowable<BaseBean> cancelOrder(@Query("uid") String uid, @Query("token") String token,
                            @Query("id") String id);

    /**
     * Five int parameters are always present, so a caller must pass some value even for filters it
     * does not need. cardType and category drop out when null.
     */
    @POST("api/rest/cph/price/list")
    Flowable<BaseBean<List<CphPrice>>> listCphPrices(@Query("uid") String uid, @Query("priceType") int priceType,
                                              @Query("cardType") String cardType, @Query("category") String category,
                                              @Query("payType") int payType, @Query("channelId") int channelId,
                                              @Query("pchannelId") int pchannelId, @Query("autopay") int autopay);

    /**
     * Root-relative. The request object is serialized into the body by the converter Retrofit was
     * built with rather than split into query parameters.
     */
    @POST("/api/cph/device/ldq/auto-pay/list-device")
    Flowable<BaseBean<AutoRenewRecordBean>> listAutoRenewDevices(@Body AutoRenewRercordRequst renewRercordRequst);

    /**
     * Pages by current and size, both ints and always sent.
     */
    @POST("api/rest/cph/order/page")
    Flowable<BaseBean<PayRecordResp>> listPayRecords(@Query("uid") String uid, @Query("token") String token,
                                              @Query("current") int current, @Query("size") int size);

    /**
     * Sends uid and token and parses the reply as DurationChangeRsp.
     */
    @POST("api/rest/cph/user-info")
    Flowable<BaseBean<DurationChangeRsp>> getUserInfo(@Query("uid") String uid, @Query("token") String token);

    /** Tells the server which card type the user just bought (HomeActivity's purchase event). */
    @POST("api/rest/cph/order/buy")
    Flowable<BaseBean> getBuyOrder(@Query("uid") String uid, @Query("token") String token, @Query("cardType") String cardType);

    /**
     * ver is a String and dropped when null.
     */
    @POST("/api/rest/cph/price/order")
    Flowable<BaseBean<List<PackageShowOrder>>> listPriceOrders(@Query("ver") String ver);

    /**
     * All three ints are always written to the query.
     */
    @POST("api/rest/ip/price/list")
    Flowable<BaseBean<List<IpRsp>>> listIpPrices(@Query("priceType") int priceType,
                                          @Query("payType") int payType,
                                          @Query("vipType") int vipType);

    /**
     * Root-relative. The Java categoryid is sent as cardType and groupid as groupId. Unlike
     * listMyDevices and listAllDevices, this one sends no useStatus.
     */
    @POST("/api/rest/cph/device/borrow-device")
    Observable<BaseBean<PhoneRsp>> listBorrowableDevices(@Query("uid") String uid,
                                                @Query("token") String token,
                                                @Query("search") String search,
                                                @Query("orderby") String orderby,
                                                @Query("cardType") int categoryid,
                                                @Query("groupId") String groupid,
                                                @Query("size") int size,
                                                @Query("current") int current);

    /**
     * getDevicesByGroup declares this same path and parameters. useStatus is an int, so some value
     * is always sent.
     */
    @POST("/api/rest/cph/device/my-device")
    Observable<BaseBean<PhoneRsp>> listMyDevices(@Query("uid") String uid,
                                        @Query("token") String token,
                                        @Query("search") String search,
                                        @Query("orderby") String orderby,
                                        @Query("cardType") int categoryid,
                                        @Query("groupId") String groupid,
                                        @Query("useStatus") int useStatus,
                                        @Query("size") int size,
                                        @Query("current") int current
    );

    /**
     * getDevices posts to this path without useStatus, so the two URLs differ by that one
     * parameter.
     */
    @POST("api/rest/cph/device/all-device")
    Observable<BaseBean<PhoneRsp>> listAllDevices(@Query("uid") String uid,
                                         @Query("token") String token,
                                         @Query("search") String search,
                                         @Query("orderby") String orderby,
                                         @Query("cardType") int categoryid,
                                         @Query("groupId") String groupid,
                                         @Query("useStatus") int useStatus,
                                         @Query("size") int size,
                                         @Query("current") int current
    );

    @POST
    Flowable<BaseBean<PhoneRsp>> postUrlPhoneList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Same request as postUrlPhoneList, delivered as an Observable.
     */
    @POST
    Observable<BaseBean<PhoneRsp>> postUrlPhoneListRx(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Returns the raw ResponseBody with no BaseBean parsing. The subscriber has to close the body,
     * or the underlying connection is not released.
     */
    @POST
    Observable<ResponseBody> fetchUrlResponse(@Url String url, @QueryMap Map<String, String> params);

    /**
     * deviceId is an int, and the reply is parsed as one device record.
     */
    @POST("api/rest/cph/device/replace")
    Flowable<BaseBean<PhoneRsp.RecordsBean>> replaceDevice(@Query("uid") String uid, @Query("token") String token, @Query("deviceId") int deviceId);

    /**
     * Shares its path with listAuthorizedCardTypes, which leaves out groupId and parses another
     * payload type. Here groupId is an int and always sent.
     */
    @POST("api/rest/cph/device/all-my-card-type")
    Flowable<BaseBean<MyCardType>> listMyCardTypes(@Query("uid") String uid, @Query("token") String token,
                                            @Query("type") int type, @Query("groupId") int groupId);

    /**
     * Sends only type with uid and token, and parses into AuthorizedCardType.
     */
    @POST("api/rest/cph/device/all-my-card-type")
    Flowable<BaseBean<AuthorizedCardType>> listAuthorizedCardTypes(@Query("uid") String uid, @Query("token") String token,
                                                            @Query("type") int type);

    /**
     * priceId, num and ipPriceId are ints and always sent, so some ipPriceId value accompanies
     * every purchase.
     */
    @POST("api/rest/cph/device/buy")
    Flowable<BaseBean<YunPhonePayBean>> buyDevice(@Query("uid") String uid,
                                           @Query("token") String token,
                                           @Query("priceId") int priceId,
                                           @Query("num") int num, @Query("ipPriceId") int ipPriceId);

    /**
     * Root-relative. priceId is an int and always present.
     */
    @POST("/api/rest/cph/device/give")
    Flowable<BaseBean> giveDevice(@Query("uid") String uid,
                           @Query("token") String token,
                           @Query("priceId") int priceId);

    /**
     * deviceIds is sent as one query value, percent-encoded by Retrofit.
     */
    @POST("api/rest/ip/buy")
    Flowable<BaseBean<YunPhonePayBean>> buyIp(@Query("uid") String uid,
                                       @Query("token") String token,
                                       @Query("priceId") int priceId,
                                       @Query("deviceIds") String deviceIds);


    /**
     * md5 and packageName are Strings, each dropped when null.
     */
    @POST("api/rest/cph/user/file/check")
    Observable<BaseBean<YunApk>> checkCloudFile(@Query("uid") String uid, @Query("token") String token,
                                       @Query("md5") String md5, @Query("packageName") String packageName);

    /**
     * Every upload detail travels as a query parameter taken from the map, with nothing in the
     * body. A null entry makes Retrofit throw.
     */
    @POST("api/rest/cph/user/file/upload")
    Observable<BaseBean> uploadCloudFile(@QueryMap Map<String, String> params);

    /**
     * Form-encoded, so the fields go in the body. The Java deviceId is sent as deviceIds and
     * skipped when null, while priceId and ipPriceId are always written.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/renew")
    Flowable<BaseBean<YunPhonePayBean>> renewDevice(@Field("uid") String uid,
                                             @Field("token") String token,
                                             @Field("priceId") int priceId, @Field("deviceIds") String deviceId,
                                             @Field("ipPriceId") int ipPriceId);

    /**
     * alias and note are omitted when null, so passing null leaves that field out of the request.
     */
    @POST("api/rest/cph/device/edit")
    Flowable<BaseBean> editDevice(@Query("uid") String uid, @Query("token") String token,
                           @Query("deviceId") int deviceId, @Query("alias") String alias, @Query("note") String note);

    /**
     * deviceId is an int, and the reply is parsed as one device record.
     */
    @POST("api/rest/cph/device/info")
    Flowable<BaseBean<PhoneRsp.RecordsBean>> getDeviceInfo(@Query("uid") String uid, @Query("token") String token,
                                                    @Query("deviceId") int deviceId);

    /**
     * cardType and backup are ints and always written to the form, while replaceReason is skipped
     * when null.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/batch-replace")
    Flowable<BaseBean<ChangeDeviceRsp>> batchReplaceDevices(@Field("uid") String uid,
                                                     @Field("token") String token,
                                                     @Field("deviceIds") String deviceIds,
                                                     @Field("cardType") int cardType,
                                                     @Field("backup") int backup,
                                                     @Field("replaceReason") String replaceReason);

    /**
     * The form carries command, content and the device list, and the reply is a list of strings.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/command/execute")
    Flowable<BaseBean<List<String>>> executeCommand(@Field("uid") String uid,
                                             @Field("token") String token,
                                             @Field("command") String command,
                                             @Field("content") String content,
                                             @Field("deviceIds") String deviceIds);

    /**
     * Object values are written in their string form, so an Integer 3 becomes 3 in the form body.
     * A null value makes Retrofit throw, and the Void payload leaves only the wrapper's fields to
     * read.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/batch-edit")
    Observable<BaseBean<Void>> editDevicesBatch(@FieldMap Map<String, Object> params);

    /**
     * rebootDevicesRx and rebootDevice post the same form to this path, differing only in stream
     * type and payload typing.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/batch-reboot")
    Flowable<BaseBean> rebootDevices(@Field("uid") String uid,
                              @Field("token") String token,
                              @Field("deviceIds") String deviceId);

    /**
     * Observable twin of rebootDevices with a Void payload.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/batch-reboot")
    Observable<BaseBean<Void>> rebootDevicesRx(@Field("uid") String uid,
                                      @Field("token") String token,
                                      @Field("deviceIds") String deviceId);


    /**
     * Form-encoded like the reboot calls, sent to the reset path.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/batch-reset")
    Flowable<BaseBean> resetDevices(@Field("uid") String uid,
                             @Field("token") String token,
                             @Field("deviceIds") String deviceId);

    /**
     * The JsonArray is serialized whole as the request body by the configured converter, with no
     * query parameters added.
     */
    @POST("api/rest/cph/install")
    Flowable<BaseBean> installCphApps(@Body JsonArray appsBean);

    /**
     * The Object values are written to the query in their string form. A null key or value makes
     * Retrofit throw.
     */
    @POST("api/rest/cph/device/lend")
    Flowable<BaseBean<LendDeviceResult>> lendDevice(@QueryMap Map<String, Object> jsonParams);

    /**
     * Declared the same as queryAuthorizeDetailsUrl. Both take their full target from url.
     */
    @POST
    Flowable<BaseBean<List<AuthorizeDetailsRsp>>> queryAuthorizeDetails(@Url String url, @QueryMap Map<String, String> jsonParams);

    /**
     * Twin of queryAuthorizeDetails with the same parameters and payload.
     */
    @POST
    Flowable<BaseBean<List<AuthorizeDetailsRsp>>> queryAuthorizeDetailsUrl(@Url String url, @QueryMap Map<String, String> jsonParams);

    /**
     * The map takes Object values, written to the query in their string form. The reply is a
     * single AuthorizePhoneRsp.
     */
    @POST
    Flowable<BaseBean<AuthorizePhoneRsp>> queryAuthorizePhone(@Url String url, @QueryMap Map<String, Object> jsonParams);

    /**
     * Sends uid and token only, and the payload is untyped.
     */
    @POST("api/rest/user/invalid")
    Flowable<BaseBean> invalidateUser(@Query("uid") String uid, @Query("token") String token);

    /**
     * Root-relative and form-encoded. version is an int and always written.
     */
    @FormUrlEncoded
    @POST("/api/rest/cph/device/property/change-image")
    Flowable<BaseBean<Object>> changeDeviceImage(@Field("uid") String uid, @Field("token") String token,
                                          @Field("deviceIds") String deviceIds, @Field("version") int version);

    /**
     * Form-encoded, so the map's Object values go into the body in their string form, and a null
     * entry makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/lend/add-time")
    Flowable<BaseBean> extendLendTime(@FieldMap Map<String, Object> jsonParams);

    /**
     * canReplace and canReset are ints and always sent, so both settings go out together on every
     * call.
     */
    @POST("api/rest/cph/device/lend/replace-policy")
    Flowable<BaseBean<Object>> setLendReplacePolicy(@Query("uid") String uid, @Query("token") String token,
                                             @Query("deviceIds") String deviceIds, @Query("canReplace") int canReplace,
                                             @Query("canReset") int canReset);

    /**
     * Query map with String values, and null entries are rejected.
     */
    @POST("api/rest/cph/device/lend-device")
    Flowable<BaseBean<LendDeviceInfoBean>> getLendDeviceInfo(@QueryMap Map<String, String> params);

    /**
     * Same map rules as getLendDeviceInfo, sent to the cancel path.
     */
    @POST("api/rest/cph/device/lend/cancel")
    Flowable<BaseBean> cancelLend(@QueryMap Map<String, String> params);

    /**
     * uidType and searchName are Strings and dropped when null, while current and size are always
     * present.
     */
    @POST("api/rest/cph/device/transfer/history")
    Flowable<BaseBean<TransferHistory>> listTransferHistory(@Query("uid") String uid, @Query("token") String token,
                                                     @Query("uidType") String uidType, @Query("current") int current,
                                                     @Query("size") int size, @Query("searchName") String searchName);

    /**
     * downloadDeviceGroups posts the same parameters to this path but keeps the raw body.
     * includeBorrow is an int and always sent.
     */
    @POST("api/rest/cph/device/group/list")
    Flowable<BaseBean<List<GroupRsps.DataBean>>> listDeviceGroups(@Query("uid") String uid,
                                                           @Query("token") String token,
                                                           @Query("groupName") String groupName,
                                                           @Query("includeBorrow") int includeBorrow);

    /**
     * The caller parses the raw ResponseBody itself and must close it.
     */
    @POST("api/rest/cph/device/group/list")
    Observable<ResponseBody> downloadDeviceGroups(@Query("uid") String uid, @Query("token") String token,
                                         @Query("groupName") String groupName, @Query("includeBorrow") int includeBorrow);

    /**
     * renameDeviceGroup posts to this path without id, so the two calls differ only in whether id
     * is present. Here the Java groupId is sent as id and, as an int, is always included.
     */
    @POST("api/rest/cph/device/group/save")
    Flowable<BaseBean> saveDeviceGroup(@Query("uid") String uid,
                                @Query("token") String token,
                                @Query("groupName") String groupName,
                                @Query("id") int groupId);

    /**
     * Sends no id parameter, unlike saveDeviceGroup on the same path.
     */
    @POST("api/rest/cph/device/group/save")
    Flowable<BaseBean> renameDeviceGroup(@Query("uid") String uid,
                                @Query("token") String token,
                                @Query("groupName") String groupName);


    /** How the device list groups its phones (GroupPresenter.loadGroups). */
    @POST("api/rest/cph/device/group/mode")
    Flowable<BaseBean> setGroupMode(@Query("uid") String uid, @Query("token") String token, @Query("mode") int mode);

    /**
     * groupId is an int and always sent.
     */
    @POST("api/rest/cph/device/group/del")
    Flowable<BaseBean> deleteDeviceGroup(@Query("uid") String uid, @Query("token") String token,
                                  @Query("groupId") int groupId);

    /**
     * Form-encoded. groupId is always written, and deviceIds is skipped when null.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/group/add-devices")
    Flowable<BaseBean> addDevicesToGroup(@Field("uid") String uid,
                                  @Field("token") String token,
                                  @Field("deviceIds") String deviceIds,
                                  @Field("groupId") int groupId);

    /**
     * priceId is an int and always sent, and the reply is parsed as ReserveInfo.
     */
    @POST("api/rest/cph/device/reserve")
    Flowable<BaseBean<ReserveInfo>> reserveDevice(@Query("uid") String uid, @Query("token") String token, @Query("priceId") int priceId);

    /**
     * The payload is a raw JsonElement, which the caller has to interpret itself.
     */
    @POST("api/rest/cph/device/transfer")
    Flowable<BaseBean<JsonElement>> transferDevice(@QueryMap Map<String, String> params);

    /**
     * isRetainData is a boolean written as true or false, and ver is an int, so both are always in
     * the query.
     */
    @POST("api/rest/cph/device/card-type")
    Flowable<BaseBean<List<ChangeDeviceCardTypeRsp>>> listChangeCardTypes(@Query("cardType") String cardType,
                                                                   @Query("ver") int ver,
                                                                   @Query("isRetainData") boolean isRetainData);

    /**
     * Root-relative with a body object, serialized by the converter.
     */
    @POST("/api/cph/price/groupList")
    Flowable<BaseBean<List<NewPackageInfo>>> listPackagePriceGroups(@Body PacakgeInfoRequest request);

    /**
     * No arguments, and the reply is a list of categories.
     */
    @POST("api/rest/content/category/list")
    Flowable<BaseBean<List<RecommendCategoryRsp>>> listCategories();

    @POST("api/rest/content/card/list")
    Flowable<BaseBean<List<CardRsp>>> listCardsPaged(@Query("page") String page,
                                              @Query("type") String type,
                                              @Query(value = "channelId") String channelId,
                                              @Query(value = "pchannelId") String pchannelId);

    /**
     * Observable twin of listCardsPaged.
     */
    @POST("api/rest/content/card/list")
    Observable<BaseBean<List<CardRsp>>> fetchCards(@Query("page") String page,
                                              @Query("type") String type,
                                              @Query(value = "channelId") String channelId,
                                              @Query(value = "pchannelId") String pchannelId);

    /**
     * Same request as listCardsPaged, parsed into CardListRsp elements.
     */
    @POST("api/rest/content/card/list")
    Flowable<BaseBean<List<CardListRsp>>> listCardList(@Query("page") String page,
                                                @Query("type") String type,
                                                @Query(value = "channelId") String channelId,
                                                @Query(value = "pchannelId") String pchannelId);

    /**
     * The map becomes the request body through the converter rather than query parameters.
     * Retrofit rejects only a null map itself and passes the values to the converter unchecked.
     */
    @POST("/api/rest/cph/device/installApp")
    Flowable<BaseBean<Void>> installApp(@Body Map<String, Object> params);

    /**
     * Root-relative. The request bean is serialized into the body, and the payload is Void.
     */
    @POST("/api/rest/cph/device/clone/backup")
    Flowable<BaseBean<Void>> backupCloneDevice(@Body BackupRequest backupRequest);

    /**
     * The body bean is serialized by the converter, and the reply is a list of clone items.
     */
    @POST("/api/rest/cph/device/clone/restore")
    Flowable<BaseBean<List<DeviceCloneItem>>> restoreCloneDevice(@Body DeviceCloneRequest deviceCloneRequest);

    /**
     * Same path as getGlobalData without the channel ids. Null page or uid drops out.
     */
    @POST("api/rest/sys/global-data")
    Observable<BaseBean<GlobalData>> fetchGlobalData(@Query("page") String page, @Query("uid") String uid);

    /**
     * The Java cardId is sent as id and always present.
     */
    @POST("/api/rest/content/card/click")
    Flowable<BaseBean<Void>> clickCard(@Query("id") int cardId, @Query("uid") String uid, @Query("token") String token);

    /**
     * fileId is sent as fid, and a null fileId omits it.
     */
    @POST("api/rest/cph/user/file/del")
    Observable<BaseBean<Object>> deleteCloudFileById(@Query("uid") String uid, @Query("token") String token, @Query("fid") String fileId);

    /**
     * A GET request, so the parameters are in the URL and there is no body. The Java orderId is
     * sent as verifyTaskId.
     */
    @GET("api/rest/cph/device/transfer/status")
    Flowable<BaseBean<TransferVerifyStatusInfo>> getTransferVerifyStatus(@Query("verifyTaskId") String orderId, @Query("uid") String uid, @Query("token") String token);

    @GET("https://res.cloudphone.example/app/custom_global.json")
    Flowable<BaseBean<CustomGlobal>> getCustomGlobal();

    /**
     * No arguments. The reply is parsed as ToAppResp.
     */
    @POST("api/rest/report/event-download/get")
    Flowable<BaseBean<ToAppResp>> getEventDownloadInfo();

    /**
     * Returns a Call, so nothing is sent until execute() or enqueue(). A Call runs once and must
     * be cloned to retry. amount is written in its float string form, so 12.5f gives amount=12.5.
     * The two channel ids are always present, and each String drops out when null. The Java imei
     * and oaid go out as IMEI and OAID.
     */
    @GET("event")
    Call<BaseBean> reportEvent(
            @Query("appId") String appId,
            @Query("deviceId") String deviceId,
            @Query("pChannelId") int pChannelId,
            @Query("channelId") int channelId,
            @Query("eventType") String eventType,
            @Query("IMEI") String imei,
            @Query("OAID") String oaid,
            @Query("amount") float amount,
            @Query("androidId") String androidId,
            @Query("cpOrderId") String cpOrderId,
            @Query("ip") String ip,
            @Query("mac") String mac,
            @Query("model") String model,
            @Query("userId") String userId,
            @Query("ua") String ua,
            @Query("platform") String platform
    );

    //获取游戏下载地址
    @POST("api/rest/game/download")
    Call<BaseBean> getGameDownloadUrl(@Query("gameid") int gameid, @Query("uid") String uid);

    /**
     * No arguments. The reply is a list of tab beans.
     */
    @POST("app_menu_manager?action=app_activity_info")
    Flowable<BaseBean<List<RecommendTabBean>>> listActivityTabs();

    /**
     * fetchMessages posts the same parameters to this path as an Observable. msgType is always
     * sent.
     */
    @POST("api/rest/sys/msg/list")
    Flowable<BaseBean<List<MessageInfo>>> listMessages(@Query("uid") String uid, @Query("token") String token, @Query("msgType") int msgType);

    /**
     * Observable twin of listMessages.
     */
    @POST("api/rest/sys/msg/list")
    Observable<BaseBean<List<MessageInfo>>> fetchMessages(@Query("uid") String uid, @Query("token") String token, @Query("msgType") int msgType);

    /**
     * getSaleInfo posts to the same path as a Flowable.
     */
    @POST("api/rest/cph/device/sale-info")
    Observable<BaseBean<SaleInfo>> fetchSaleInfo();

    /**
     * Flowable twin of fetchSaleInfo.
     */
    @POST("api/rest/cph/device/sale-info")
    Flowable<BaseBean<SaleInfo>> getSaleInfo();

    /**
     * Observable twin of getCloudStorage.
     */
    @POST("api/rest/cph/user/storage/mine")
    Observable<BaseBean<YunPan>> fetchCloudStorage(@Query("uid") String uid, @Query("token") String token);

    /**
     * Same path and parameters as fetchGlobalData with the arguments swapped. Query order follows,
     * with uid first.
     */
    @POST("api/rest/sys/global-data")
    Observable<BaseBean<GlobalData>> getGlobalDataByUid(@Query("uid") String uid, @Query("page") String page);

    /**
     * A root-relative GET. The Java pay is sent as deviceIds.
     */
    @GET("/api/cph/device/ldq/auto-pay/cancel")
    Flowable<BaseBean> cancelAutoPay(@Query("deviceIds") String pay);


    /**
     * A GET with no parameters, returning the list of push settings.
     */
    @GET("/api/rest/sys/msg/push-settings/list")
    Flowable<BaseBean<List<PushSettingBean>>> listPushSettings();

    /**
     * The request bean is serialized into the body, and the payload is Void.
     */
    @POST("/api/rest/sys/msg/push-settings/update")
    Flowable<BaseBean<Void>> updatePushSettings(@Body PushSettingUpdateRequest request);

    /**
     * No arguments. The reply is parsed as ServerConfig.
     */
    @POST("/api/cph/client/layout/visibility")
    Flowable<BaseBean<ServerConfig>> getServerConfig();


    /**
     * Raw body, so the caller parses it and must close it.
     */
    @GET("/api/rest/cph/cardTypeConfig/list")
    Observable<ResponseBody> getCardTypeConfig();

    /**
     * A GET for a static JSON file under the base URL. It returns a Call, which the caller runs
     * with execute() or enqueue().
     */
    @GET("dianquan/vivo_token.json")
    Call<BaseBean<VivoTokenRsp>> getVivoToken();

    /**
     * Also a static JSON file under the base URL, returned as a Flowable.
     */
    @GET("dianquan/network_detection_filter_ad.json")
    Flowable<BaseBean<NetworkDetectionFilterAdRsp>> getNetworkDetectionFilter();


    /**
     * The Java pageSize is sent as size. Both ints are always present.
     */
    @GET("/api/rest/cph/device/clone/backup/list")
    Flowable<BaseBean<DataBackupRecordBean>> listCloneBackups(@Query("current") int current, @Query("size") int pageSize);

    /**
     * Paged the same way as listCloneBackups, sent to the restore list.
     */
    @GET("/api/rest/cph/device/clone/restore/list")
    Flowable<BaseBean<DeviceCloneRecordBean>> listCloneRestores(@Query("current") int current, @Query("size") int pageSize);

    /**
     * Root-relative. The paging request is a body bean, not query parameters.
     */
    @POST("/api/cph/device/freeReplace/page")
    Flowable<BaseBean<FreeReplaceRecordsBean>> listFreeReplaceRecords(@Body FreeReplaceRecordRequestBean requestBean);

    /**
     * The rename request is a body bean, and the payload is Void.
     */
    @POST("/api/rest/cph/device/clone/backup/edit")
    Flowable<BaseBean<Void>> renameCloneBackup(@Body RenameBackupRequest renameBackupRequest);

    @POST("/api/rest/cph/device/clone/backup/del/{backupId}")
    Flowable<BaseBean<Void>> deleteCloneBackup(@Path("backupId") int backupId);

    /**
     * Same substitution for id, so 7 gives .../clone/restore/del/7.
     */
    @POST("/api/rest/cph/device/clone/restore/del/{id}")
    Flowable<BaseBean<Void>> deleteCloneRestore(@Path("id") int id);

    /**
     * The server time arrives as a String payload, so a caller parses it into a number itself.
     */
    @POST("/api/rest/getSystemTimestampMillis")
    Flowable<BaseBean<String>> getSystemTimestamp();

    /**
     * current is a String here, unlike the int paging elsewhere, so it is dropped when null.
     */
    @POST("/api/rest/cph/device/replace/details")
    Flowable<BaseBean<DeviceReplaceUpgradeDetailBean>> getReplaceDetails(@Query("uid") String uid,
                                                                  @Query("token") String token,
                                                                  @Query("orderId") String orderId,
                                                                  @Query("current") String current);

    /**
     * Root-relative and takes only uid. The reply is a list of tasks.
     */
    @POST("/api/rest/user/mission/list")
    Flowable<BaseBean<List<TaskListRsp>>> listMissionTasks(@Query("uid") String uid);

    /**
     * Same path and query names as rewardMission.
     */
    @POST("/api/rest/user/mission/reward")
    Flowable<BaseBean> receiveMissionReward(@Query("uid") String uid, @Query("cid") int cid);

    /**
     * A Call keyed by model, returning a list of entries.
     */
    @POST("api/rest/cph/device/error/list")
    Call<BaseBean<List<BlackListBean>>> listDeviceErrors(@Query("model") String model);

    /**
     * Absolute URL. The Call is parsed straight into its bean type without the BaseBean wrapper.
     */
    @GET("https://res.cloudphone.example/app/tinker_app.json")
    Call<TinkerBean> getTinkerConfig();

    /**
     * All four Strings go in the query, and each is dropped when null.
     */
    @POST("api/rest/cph/device/error/save")
    Call<BaseBean<Object>> saveDeviceError(@Query("videoStandard") String videoStandard,
                                           @Query("androidVersion") String androidVersion,
                                           @Query("sdkVersion") String sdkVersion,
                                           @Query("model") String model);

    /**
     * No arguments. The reply is parsed as PublicIpBean.
     */
    @POST("/api/rest/sys/ip/region")
    Flowable<BaseBean<PublicIpBean>> getPublicIp();

    /**
     * A Call with no arguments, parsed into AppConfig.
     */
    @POST("/api/cph/client/config/list")
    Call<BaseBean<AppConfig>> getAppConfig();

    /**
     * A raw-body Call from an absolute URL. The caller runs it and must close the body.
     */
    @GET("https://res.cloudphone.example/app/cert/app.cert.pem")
    Call<ResponseBody> getCertificate();

    // img: the cloud-phone screen's device list, reboot and tags (CachedPhonePresenter)
    @POST("api/rest/cph/device/all-device")
    Observable<BaseBean<PhoneRsp>> getDevices(@Query("uid") String uid, @Query("token") String token,
                                              @Query("search") String search, @Query("orderby") String orderby,
                                              @Query("cardType") int categoryid, @Query("groupId") String groupid,
                                              @Query("size") int size, @Query("current") int current);

    /**
     * Same path and parameters as listMyDevices.
     */
    @POST("/api/rest/cph/device/my-device")
    Observable<BaseBean<PhoneRsp>> getDevicesByGroup(@Query("uid") String uid, @Query("token") String token,
                                                     @Query("search") String search, @Query("orderby") String orderby,
                                                     @Query("cardType") int categoryid, @Query("groupId") String groupid,
                                                     @Query("useStatus") int useStatus, @Query("size") int size,
                                                     @Query("current") int current);

    /**
     * Same form and path as rebootDevices.
     */
    @FormUrlEncoded
    @POST("api/rest/cph/device/batch-reboot")
    Flowable<BaseBean> rebootDevice(@Field("uid") String uid, @Field("token") String token,
                                    @Field("deviceIds") String deviceIds);

    /**
     * fileId and phoneDeviceType are Strings, each dropped when null.
     */
    @POST("api/rest/cph/user/file/obs-check")
    Observable<BaseBean<YunApk>> checkApkInObs(@Query("uid") String uid, @Query("token") String token,
                                               @Query("fileId") String fileId, @Query("phoneDeviceType") String phoneDeviceType);

    /**
     * Every filter is a String and omitted when null. The reply is a list of strings.
     */
    @POST("api/rest/cph/device/tags")
    Flowable<BaseBean<List<String>>> getDeviceTags(@Query("uid") String uid, @Query("token") String token,
                                                   @Query("deviceIds") String deviceIds, @Query("serviceStatus") String serviceStatus,
                                                   @Query("serialNumber") String serialNumber);


    // sdkpages: UpdatePresenter (the download manager's update list) looks a game up by its package name
    @POST("app_menu_manager?action=app_game_info_by_packagename")
    Flowable<BaseBean<List<GameDetailRsp>>> packgenameforGame(@Query("packagename") String packagename);

    // recommend: the older game centre's search, game info and recommend list (as the older NetApiService names them)
    @POST("app_search_manager?action=search_popular_title")
    Flowable<BaseBean<List<String>>> hotSearch();

    /**
     * No arguments. Parses into the same RecommendRsp type that listGameTypes uses.
     */
    @POST("app_menu_manager?action=app_recommend_index")
    Flowable<BaseBean<RecommendRsp>> getRecommend();

    /**
     * The Java app_type is sent as search_flag and channelid as cid.
     */
    @POST("app_search_manager?action=search_context_list")
    Flowable<BaseBean<List<GameDetailRsp>>> getGameList(@Query("searchname") String name,
                                                        @Query("search_flag") String app_type,
                                                        @Query("cid") String channelid);

    /**
     * gameid is always sent, and the reply is a list even for one id.
     */
    @POST("app_menu_manager?action=app_game_info")
    Flowable<BaseBean<List<GameDetailRsp>>> getGameInfo(@Query("gameid") int gameid);

    /**
     * type_id, num and size go out as typeid, pagenum and pagesize. Unlike listGamesByType, the
     * reply is a list of GameClassifyRsp.
     */
    @POST("app_menu_manager?action=app_type_info")
    Flowable<BaseBean<List<GameClassifyRsp>>> getGameClassify(@Query("typeid") int type_id, @Query("pagenum") int num, @Query("pagesize") int size);

    // the 2.0.0 discover page's index (its categories and sections)
    @POST("app_menu_manager?action=app_find_index")
    Flowable<BaseBean<com.ld.dianquan.data.FindRsp>> getFindData();

    // the 2.0.0 tool page's treasure box (百宝箱), the entries of a type
    @POST("api/rest/tool/bbx/list")
    Flowable<BaseBean<List<Bbx>>> listBbx(@Query("type") int type);
}
