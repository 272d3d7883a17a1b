/*
 * Declares Retrofit endpoints for game, gift, search, category, recommendation and new-game data.
 * Each is a POST whose relative path already holds an action query string; the Query parameters
 * are appended after it. Each returns an RxJava Flowable of BaseBean wrapping the payload. Paged
 * requests take pagenum and pagesize as ints. getGift expects the caller to supply both the
 * timestamp and the sign; no signing happens here.
 */
package com.ld.dianquan.module.remote;

import com.ld.dianquan.data.BaseBean;
import com.ld.dianquan.data.FindRsp;
import com.ld.dianquan.data.GameClassifyRsp;
import com.ld.dianquan.data.GameDetailRsp;
import com.ld.dianquan.data.LableRsp;
import com.ld.dianquan.data.NewGameRsp;
import com.ld.dianquan.data.PackageInfo;
import com.ld.dianquan.data.RecommendRsp;
import com.ld.dianquan.data.TypelistRsp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The presenters in this document call getRecommend, getMore and getNewGame with matching
 * arguments. getLableList returns the same LableRsp type that RecommendAdapter reads from stored
 * preferences.
 */
public interface NetApiService {




//获取游戏详细信息
@POST("app_menu_manager?action=app_game_info")
Flowable<BaseBean<List<GameDetailRsp>>> getGameInfo(@Query("gameid") int gameid);

/*获取礼包
 * useruid 用户id
 * packageid 礼包id
 * gameid 游戏id
 * cmid 游戏发行平台id
 * timestamp 时间戳
 * code 礼包类型
 * sign 签名验证
 * */
@POST("app_package_manager?action=receive-package")
Flowable <BaseBean<String>> getGift(@Query("useruid") String useruid,
                                              @Query("packageid") String packageid,
                                              @Query("gameid") String gameid,
                                              @Query("cmid") String cmid,
                                              @Query("timestamp") String timestamp,
                                              @Query("code") String code,
                                              @Query("sign") String sign);

    /*根据游戏名搜索礼包
     *searchname 游戏名称
     *
     * */
    @POST("app_package_manager?action=search-package")
    Flowable<BaseBean<List<PackageInfo>>> getPackageList(@Query("searchname") String  searchname);

    /*根据游戏名搜索游戏
         *searchname 游戏名称
         *
         * */
        @POST("app_search_manager?action=search_context_list")

        Flowable<BaseBean<List<GameDetailRsp>>> getGameList(@Query("searchname") String  searchname,
                                                     @Query("search_flag") String search_flag);
//热门搜索
    @POST("app_search_manager?action=search_popular_title")
    Flowable<BaseBean<List<String>>> hotSearch();

    //获取发现数据
    @POST("app_menu_manager?action=app_find_index")
    Flowable<BaseBean<FindRsp>> getFindData();

    //获取分类信息
    @POST("app_menu_manager?action=app_type_list")
    Flowable<BaseBean<List<LableRsp>>> getLableList();

    //获取分类游戏列表
    @POST("app_menu_manager?action=app_type_info")
    Flowable<BaseBean<List<GameClassifyRsp>>> getGameClassify(@Query("typeid") int typeid,
                                                              @Query("pagenum") int pagenum,
                                                              @Query("pagesize") int pagesize);
//获取推荐
    @POST("app_menu_manager?action=app_recommend_index")
    Flowable<BaseBean<RecommendRsp>> getRecommend();

    //加载更多
    @POST("app_menu_manager?action=app_menu_info")
    Flowable<BaseBean<List<TypelistRsp>>> getMore(@Query("menutype") int menutype,
                                                    @Query("pagenum") int pagenum,
                                                    @Query("pagesize") int pagesize);

    //新游预约
    @POST("app_menu_manager?action=app_reser_list")
    Flowable<BaseBean<List<NewGameRsp>>> getNewGame( @Query("pagenum") int pagenum,
                                                      @Query("pagesize") int pagesize);
}
