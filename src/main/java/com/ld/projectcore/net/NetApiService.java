/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so each method turns into one request
 * whose path comes from its annotation and whose arguments are added as URL query parameters, even
 * on POST. Most methods return an RxJava Flowable, which needs an RxJava2 call adapter on the
 * Retrofit instance that builds this interface. The three that return a Call must be run by the
 * caller with execute or enqueue, and each Call runs only once. Every reply is read by the
 * configured converter into a BaseBean wrapper. When a type argument is given, it sets what the
 * wrapper's payload is parsed into.
 */
package com.ld.projectcore.net;

import com.google.gson.JsonArray;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.bean.ArticleDetailRsp;
import com.ld.projectcore.bean.CardListRsp;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.CommentRsp;
import com.ld.projectcore.bean.CouponRsp;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.GameClassifyRsp;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.InviteListRsp;
import com.ld.projectcore.bean.IsSigninRsp;
import com.ld.projectcore.bean.LableRsp;
import com.ld.projectcore.bean.NewGameRsp;
import com.ld.projectcore.bean.PackageInfo;
import com.ld.projectcore.bean.PayRecordResp;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PlayGameRsp;
import com.ld.projectcore.bean.RecommendCategoryRsp;
import com.ld.projectcore.bean.RecommendRsp;
import com.ld.projectcore.bean.RecommendTabBean;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.bean.SinginRsp;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.projectcore.bean.ToAppResp;
import com.ld.projectcore.bean.TypelistRsp;
import com.ld.projectcore.bean.UpdateRsp;
import com.ld.projectcore.bean.UploadApkRsp;
import com.ld.projectcore.bean.YunApk;
import com.ld.projectcore.bean.YunPan;
import com.ld.projectcore.bean.YunPhonePayBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * retrofit注解
 */
public interface NetApiService {

    /**
     * The only GET here, and it returns a plain Call, so nothing is sent until the caller executes
     * or enqueues it.
     */
    @GET("dianquan/dianquan")
    Call<UpdateRsp> updateVersion();

    /**
     * The action is fixed in the path, and Retrofit appends the query arguments after it, for
     * example "...?action=app_menu_info&menutype=1&pagenum=0&pagesize=20". Primitive ints are
     * always sent, so a page number of 0 goes out as "pagenum=0" and is never dropped.
     */
    @POST("app_menu_manager?action=app_menu_info")
    Flowable<BaseBean<List<TypelistRsp>>> getMore(@Query("menutype") int menutype, @Query("pagenum") int pagenum, @Query("pagesize") int pagesize);

    /**
     * Takes only paging arguments and no filter, unlike getMore.
     */
    @POST("app_menu_manager?action=app_reser_list")
    Flowable<BaseBean<List<NewGameRsp>>> getNewGame(@Query("pagenum") int pagenum, @Query("pagesize") int pagesize);

    //包名精确检索游戏详情
   @POST("app_menu_manager?action=app_game_info_by_packagename")
   Flowable<BaseBean<List<GameDetailRsp>>> packgenameforGame(@Query("packagename") String packagename);

    /**
     * Takes no arguments, so the request carries only the fixed action parameter.
     */
    @POST("app_menu_manager?action=app_type_list")
    Flowable<BaseBean<List<LableRsp>>> getLableList();

    /**
     * The Java parameter names differ from the wire names. The server sees typeid, pagenum and
     * pagesize.
     */
    @POST("app_menu_manager?action=app_type_info")
    Flowable<BaseBean<List<GameClassifyRsp>>> getGameClassify(@Query("typeid") int type_id, @Query("pagenum") int num, @Query("pagesize") int size);

    /**
     * The ids are sent as one query value exactly as the caller builds the string. Retrofit does
     * not split or join anything here.
     */
    @POST("app_menu_manager?action=app_game_list")
    Flowable<BaseBean<List<GameClassifyRsp>>> getPlayGameList(@Query("ids") String list);

    /**
     * The payload is parsed as a list of plain strings rather than a bean type.
     */
    @POST("app_search_manager?action=search_popular_title")
    Flowable<BaseBean<List<String>>> hotSearch();

    /**
     * Unlike most list calls, the payload is parsed as a single RecommendRsp object, not a List.
     */
    @POST("app_menu_manager?action=app_recommend_index")
    Flowable<BaseBean<RecommendRsp>> getRecommend();

    @POST("app_menu_manager?action=app_activity_info")
    Flowable<BaseBean<List<RecommendTabBean>>> getTab();

    /**
     * All three values are Strings, so passing null for any of them leaves that parameter out of
     * the URL entirely.
     */
    @POST("app_search_manager?action=search_context_list")
    Flowable<BaseBean<List<GameDetailRsp>>> getGameList(@Query("searchname") String name,
                                                        @Query("search_flag") String app_type,
                                                        @Query("cid") String channelid);

    /**
     * The payload is declared as a List even though only one game id is passed.
     */
    @POST("app_menu_manager?action=app_game_info")
    Flowable<BaseBean<List<GameDetailRsp>>> getGameInfo(@Query("gameid") int gameid);

    /**
     * The path already carries fixed gameid, channelid and pchannelid values, so callers cannot
     * change them. Uses a raw BaseBean, so no typed payload is parsed.
     */
    @POST("usercenter?t=RECEIVE-COUPON&gameid=8888&channelid=10500&pchannelid=10504")
    Flowable<BaseBean> getCoupo(@Query("useruid") String useruid,
                                                 @Query("couponid") String couponid,
                                                 @Query("token") String token);

    /**
     * Uses the same fixed path parameters as getCoupo; here appgameid is the caller's game value
     * and is a separate name from the fixed gameid.
     */
    @POST("usercenter?t=GET-COUPON-LIST&gameid=8888&channelid=10500&pchannelid=10504")
    Flowable<BaseBean<List<CouponRsp>>> getGameCoupoList(@Query("useruid") String useruid,
                                                         @Query("appgameid") String appgameid);

    /**
     * Sends seven String parameters. Any that are null are dropped from the URL, so the caller
     * must supply every one that the server expects.
     */
    @POST("app_package_manager?action=receive-package")
    Flowable<BaseBean<String>> getGift(@Query("useruid") String useruid, @Query("packageid") String packageid, @Query("gameid") String gameid, @Query("cmid") String cmid, @Query("timestamp") String timestamp, @Query("code") String code, @Query("sign") String sign);

    /**
     * Returns a list of PackageInfo even though one package id is passed.
     */
    @POST("app_package_manager?action=package-info")
    Flowable<BaseBean<List<PackageInfo>>> getPackageInfo(@Query("packageid") String packageid);

    /**
     * Shares its payload type with getPackageInfo but looks packages up by a name string instead
     * of an id.
     */
    @POST("app_package_manager?action=search-package")
    Flowable<BaseBean<List<PackageInfo>>> getPackageList(@Query("searchname") String name);

    /**
     * Another usercenter call with the fixed gameid and channel values, authenticated by the
     * useruid and token arguments.
     */
    @POST("usercenter?t=GET-GAME-LIST&gameid=8888&channelid=10500&pchannelid=10504")
    Flowable<BaseBean<List<PlayGameRsp>>> getPlayGamelist(@Query("useruid") String useruid, @Query("token") String token);

    //云手机
    @POST("api/rest/content/card/list")
    Flowable<BaseBean<List<CardRsp>>> getCardList(@Query("page") String card);

    //发现页卡片
    @POST("api/rest/content/card/list")
    Flowable<BaseBean<List<CardListRsp>>> getDiscoverCardList(@Query("page") String card, @Query("type") String type);

    //标签页
    @POST("api/rest/content/category/list")
    Flowable<BaseBean<List<RecommendCategoryRsp>>> getHomeLable();

    /**
     * Paging uses size and current, in that order. The three String filters are omitted when null,
     * so a null title requests an unfiltered list.
     */
    @POST("api/rest/content/article/list")
    Flowable<BaseBean<ArcitleRsp>> getArcitleList(@Query("size") int size, @Query("current") int current,
                                                  @Query("title") String title, @Query("type") String type, @Query("category") String category);

    /**
     * Reuses ArcitleRsp, so the same paged shape as getArcitleList comes back, selected by uid
     * instead of the filters.
     */
    @POST("api/rest/content/article/my-favorite")
    Flowable<BaseBean<ArcitleRsp>> getMyCollect(@Query("size") int size, @Query("current") int current,
                                                @Query("uid") String uid);

    /**
     * The article id is an int and is always sent. uid is omitted if null.
     */
    @POST("api/rest/content/article")
    Flowable<BaseBean<ArticleDetailRsp>> getArticleDetail(@Query("id") int id, @Query("uid") String uid);

    /**
     * Each like or favourite action here and below sends the item id, uid and token, and reads
     * back only the wrapper.
     */
    @POST("api/rest/content/article/action/thumbup")
    Flowable<BaseBean> thumbup(@Query("aid") int aid, @Query("uid") String uid, @Query("token") String token);

    /**
     * Nine parameters. cid is a primitive int, so it is always sent, even as 0. The String fields,
     * including reply, picture and gameName, are left out when null. The saved comment comes back
     * parsed as one CommentRsp.RecordsBean.
     */
    @POST("api/rest/content/comment/save")
    Flowable<BaseBean<CommentRsp.RecordsBean>> publish(@Query("aid") int aid, @Query("author") String author, @Query("content") String content,
                                                       @Query("picture") String picture, @Query("cid") int cid, @Query("reply") String reply,
                                                       @Query("token") String token, @Query("type") String type, @Query("gameName") String gameName);

    /**
     * Targets a comment through cid, where the article actions use aid.
     */
    @POST("api/rest/content/comment/action/thumbup")
    Flowable<BaseBean> commentThunbup(@Query("cid") int cid, @Query("uid") String uid, @Query("token") String token);

    /**
     * The reverse of commentThunbup, with the same three parameters.
     */
    @POST("api/rest/content/comment/action/cancel-thumbup")
    Flowable<BaseBean> cancelCommentThumbup(@Query("cid") int cid, @Query("uid") String uid, @Query("token") String token);

    /**
     * Unlike the comment like calls, cid is a String here, so a null id drops the parameter
     * instead of sending a number.
     */
    @POST("api/rest/content/comment/del")
    Flowable<BaseBean> deleteComment(@Query("cid") String cid, @Query("uid") String uid, @Query("token") String token);

    /**
     * Returns the whole CommentRsp object for an article, filtered by the type string.
     */
    @POST("api/rest/content/comment/list")
    Flowable<BaseBean<CommentRsp>> getCommentList(@Query("aid") int aid, @Query("uid") String uid, @Query("type") String type);

    /**
     * Puts size before current, the reverse of getPeyRecordList's argument order, though both send
     * the same parameter names.
     */
    @POST("api/rest/content/comment/my")
    Flowable<BaseBean<CommentRsp>> MyCommentList(@Query("uid") String uid, @Query("size") int size, @Query("current") int current);

    /**
     * Favourite and cancel-favourite take identical arguments and differ only in path.
     */
    @POST("api/rest/content/article/action/favorite")
    Flowable<BaseBean> favorite(@Query("aid") int aid, @Query("uid") String uid, @Query("token") String token);

    @POST("api/rest/content/article/action/cancel-favorite")
    Flowable<BaseBean> cancelFavorite(@Query("aid") int aid, @Query("uid") String uid, @Query("token") String token);

    /**
     * The article-level match for cancelCommentThumbup, keyed by aid instead of cid.
     */
    @POST("api/rest/content/article/action/cancel-thumbup")
    Flowable<BaseBean> cancelThumbup(@Query("aid") int aid, @Query("uid") String uid, @Query("token") String token);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL. Paths without a slash are resolved relative to it.
     */
    @POST("/api/rest/user/mission/game-list")
    Flowable<BaseBean<List<TaskListRsp>>> getGameTaskList(@Query("uid") String uid);

    /**
     * Also rooted at the host by its leading slash, and returns the same TaskListRsp list type as
     * getGameTaskList.
     */
    @POST(value = "/api/rest/user/mission/list")
    Flowable<BaseBean<List<TaskListRsp>>> getTaskList(@Query("uid") String uid);

    /**
     * Also rooted at the host. The int cid is always sent.
     */
    @POST(value = "/api/rest/user/mission/reward")
    Flowable<BaseBean> reward(@Query("uid") String uid, @Query("cid") int cid);

    /**
     * Ten parameters, where only type is a primitive and so is always present. Each picture slot
     * is a separate String that is omitted when null.
     */
    @POST(value = "api/rest/user/feedback")
    Flowable<BaseBean> setFeedback(@Query("uid") String uid, @Query("type") int type, @Query("contact") String contact,
                                   @Query("phoneModel") String phoneModel, @Query("systemVersion") String systemVersion,
                                   @Query("appVersion") String appVersion, @Query("comment") String comment, @Query("picture1") String picture1,
                                   @Query("picture2") String picture2, @Query("picture3") String picture3);

    /**
     * Needs only uid, while signin below also needs a token.
     */
    @POST("api/rest/user/is-signin")
    Flowable<BaseBean<IsSigninRsp>> isSignin(@Query("uid") String uid);

    /**
     * Posts the sign-in and parses the result into SinginRsp.
     */
    @POST("api/rest/user/signin")
    Flowable<BaseBean<SinginRsp>> signin(@Query("uid") String uid, @Query("token") String token);

    //邀请码相关接口

    @POST("api/rest/user/invite")
    Flowable<BaseBean> bindInviteCode(@Query("uid") String uid, @Query("token") String token, @Query("inviteCode") String inviteCode);

    /**
     * Returns a single InviteListRsp object rather than a List, using the same uid and token pair
     * as bindInviteCode.
     */
    @POST("api/rest/user/my-invite")
    Flowable<BaseBean<InviteListRsp>> getInviteList(@Query("uid") String uid, @Query("token") String token);

    //云手机详情

    @POST("api/rest/cph/device/info")
    Flowable<BaseBean<PhoneRsp.RecordsBean>> getYunPhoneInfo(@Query("uid") String uid, @Query("token") String token, @Query("deviceId") int deviceId);

    //云手机
    @POST("api/rest/cph/device/my-device")
    Flowable<BaseBean<PhoneRsp>> getYunPhonelist(@Query("uid") String uid, @Query("token") String token, @Query("size") int size, @Query("current") int current, @Query("cardType") Integer cardType, @Query("groupId") int groupId, @Query("noOrders") int noOrders);

    /**
     * Returns one PhoneRsp.RecordsBean, the same type that getYunPhoneInfo returns.
     */
    @POST("api/rest/cph/device/replace")
    Flowable<BaseBean<PhoneRsp.RecordsBean>> getReplace(@Query("uid") String uid, @Query("token") String token, @Query("deviceId") int deviceId);

    /**
     * The deviceIds value is one String chosen by the caller, so several devices must already be
     * joined into it.
     */
    @POST("api/rest/cph/device/renew")
    Flowable<BaseBean<YunPhonePayBean>> getPhoneRenew(@Query("uid") String uid, @Query("token") String token, @Query("priceId") int priceId, @Query("deviceIds") String deviceId);

    /**
     * Buy and renew both return YunPhonePayBean. Buy sends a device count num where renew sends
     * device ids.
     */
    @POST("api/rest/cph/device/buy")
    Flowable<BaseBean<YunPhonePayBean>> getPhoneBuy(@Query("uid") String uid, @Query("token") String token, @Query("priceId") int priceId, @Query("num") int num);

    /**
     * Takes a price id like the buy and renew calls, but parses the reply as ReserveInfo.
     */
    @POST("api/rest/cph/device/reserve")
    Flowable<BaseBean<ReserveInfo>> getReserve(@Query("uid") String uid, @Query("token") String token, @Query("priceId") int priceId);

    /**
     * deviceType is a String and is dropped when null. priceType and cardType are ints and are
     * always sent.
     */
    @POST("api/rest/cph/price/list")
    Flowable<BaseBean<List<CphPrice>>> getYPPlist(@Query("uid") String uid, @Query("deviceType") String deviceType, @Query("priceType") int priceType, @Query("cardType") int cardType);

    /**
     * Takes no arguments, so it sends no user identity.
     */
    @POST("api/rest/cph/device/sale-info")
    Flowable<BaseBean<SaleInfo>> getSaleInfo();

    /**
     * The Java argument deviceName goes out under the wire name alias.
     */
    @POST("api/rest/cph/device/edit")
    Flowable<BaseBean> setPhoneRemark(@Query("uid") String uid, @Query("token") String token, @Query("deviceId") int deviceId, @Query("alias") String deviceName, @Query("note") String note);

    /**
     * Shares its path with the overload below. This form also sends an id parameter with the group
     * id.
     */
    @POST("api/rest/cph/device/group/save")
    Flowable<BaseBean> groupSave(@Query("uid") String uid, @Query("token") String token, @Query("groupName") String groupName, @Query("id") int groupId);

    /**
     * Same path as the overload above but without any id parameter, so the server gets only the
     * group name.
     */
    @POST("api/rest/cph/device/group/save")
    Flowable<BaseBean> groupSave(@Query("uid") String uid, @Query("token") String token, @Query("groupName") String groupName);

    //移动到指定分组
    @POST("api/rest/cph/device/group/add-devices")
    Flowable<BaseBean> groupYunDevices(@Query("uid") String uid, @Query("token") String token, @Query("deviceIds") String deviceIds, @Query("groupId") int groupId);

    //分组列表
    @POST("api/rest/cph/device/group/list")
    Flowable<BaseBean<List<GroupRsps.DataBean>>> groupList(@Query("uid") String uid, @Query("token") String token, @Query("groupName") String groupName);

    //删除分组
    @POST("api/rest/cph/device/group/del")
    Flowable<BaseBean> groupDelete(@Query("uid") String uid, @Query("token") String token, @Query("groupId") int groupId);

    //批量重启云手机
    @POST("api/rest/cph/device/batch-reboot")
    Flowable<BaseBean> BatchReboot(@Query("uid") String uid, @Query("token") String token, @Query("deviceIds") String deviceIds);

    //批量重置云手机
    @POST("api/rest/cph/device/batch-reset")
    Flowable<BaseBean> BatchReset(@Query("uid") String uid, @Query("token") String token, @Query("deviceIds") String deviceIds);

    //云盘信息
    @POST("api/rest/cph/user/storage/mine")
    Flowable<BaseBean<YunPan>> getYunPan(@Query("uid") String uid, @Query("token") String token);

    //检测云盘apk是否已经上传
    @POST("api/rest/cph/user/file/check")
    Call<BaseBean<YunApk>> getYunCheck(@Query("uid") String uid, @Query("token") String token, @Query("md5") String md5);

    //云盘安装
    @POST("api/rest/cph/install")
    Flowable<BaseBean> getYunInstall(@Body JsonArray installPojo);

    //云盘上传
    @POST("api/rest/cph/user/file/upload")
    Call<BaseBean> setPhoneUpload(@Query("uid") String uid, @Query("token") String token, @Query("md5") String md5, @Query("appName") String appName, @Query("path") String path, @Query("icon") String icon, @Query("packageName") String packageName, @Query("size") long size);

    //云盘删除
    @POST("api/rest/cph/user/file/del")
    Flowable<BaseBean> setPhoneYunDel(@Query("uid") String uid, @Query("token") String token, @Query("fid") long fid);

    //云盘列表
    @POST("api/rest/cph/user/file/mine")
    Flowable<BaseBean<UploadApkRsp>> getUPloadApklist(@Query("uid") String uid, @Query("token") String token, @Query("size") int size, @Query("current") int current);

    /**
     * Paging is sent as current and size, and the result is parsed into a single PayRecordResp.
     */
    @POST("api/rest/cph/order/page")
    Flowable<BaseBean<PayRecordResp>> getPeyRecordList(@Query("uid") String uid, @Query("token") String token, @Query("current") int current, @Query("size") int size);

    /**
     * Takes no arguments and parses the payload as ToAppResp.
     */
    @POST("api/rest/report/event-download/get")
    Flowable<BaseBean<ToAppResp>> toApp();


}
