/*
 * Retrofit interface for game-model endpoints, using three return styles: raw Call<ResponseBody>
 * for the signed channel and type lists, LiveData<ApiResponse> for screen data, and
 * Flow<NetResponse> for getBigEventDataV2. Methods with @Query parameters append each argument to
 * the URL, while @Body methods send a map as the request body. getBigEventData and
 * getBigEventDataV2 hit the same path and differ only in body and wrapper types.
 */
package com.ld.game.network.services

import androidx.lifecycle.LiveData
import com.brinonex.ld.net.bean.NetResponse
import com.ld.game.entry.BigEventBean
import com.ld.game.entry.ClassifyListBean
import com.ld.game.entry.GameInfoBean
import com.ld.phonestore.network.entry.ApiResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A Call<ResponseBody> hands back the unparsed body, so the caller must execute or enqueue the
 * call itself and close the body after reading it. OkHttp holds the connection until the body is
 * closed.
 */
interface GameModelApiService {
    /**
     * 获取渠道
     */
    @POST("getTypeList")
    fun getChannelData(
        @Query("sign") sign: String,
        @Query("pagenum") pagenum: Int,
        @Query("pagesize") pagesize: Int,
        @Query("listtype") listtype: Int,
        @Query("appid") appid: String,
        @Query("appname") appname: String,
        @Query("time") time: String
    ): Call<ResponseBody>

    /**
     * 亲友玩类型
     */
    @POST("menu_manager")
    fun getTypeList(
        @Query("sign") sign: String,
        @Query("pagenum") pagenum: Int,
        @Query("pagesize") pagesize: Int,
        @Query("listtype") listtype: Int,
        @Query("action") action: String,
        @Query("time") time: String
    ): Call<ResponseBody>

    /**
     * app下载漏斗
     */
    @POST("getGameList")
    fun onFunnelDownload(
        @Query("pagenum") pagenum: Int,
        @Query("pagesize") pagesize: Int,
        @Query("listtype") listtype: Int,
        @Query("appid") appid: Int,
        @Query("appname") appname: Int,
        @Query("uid") uid: String
    ): Call<ResponseBody>


    /**
     *  玩游戏二级页
     */
    @POST("app_menu_manager?action=app_game_list")
    fun  getPlayGameList(
        @Query("ids") ids :String
    ): LiveData<ApiResponse<List<GameInfoBean>>>


    /**
     * 活动玩游戏二级页
     */
    @POST("big-event/big-event")
    fun  getBigEventData(
        @Body body :MutableMap<String, Any>
    ): LiveData<ApiResponse<List<BigEventBean>>>

    @JvmSuppressWildcards
    @POST("big-event/big-event")
    fun  getBigEventDataV2(
        @Body body :Map<String, Any>
    ): Flow<NetResponse<List<BigEventBean>>>

    /**
     * 预约
     */
    @POST("big-event/reserve-big-event")
    fun  bespeakBigEventData(
        @Body body: MutableMap<String, Any>
    ): LiveData<ApiResponse<Any>>


    /**
     *  根据typeID获取游戏
     */
    @POST("menu_manager")
    fun byMenuIdGetData(
        @Query("action") action: String,
        @Query("typeid") typeid: Int,
        @Query("pagenum") pagenum: Int,
        @Query("pagesize") pagesize: Int
    ): LiveData<ApiResponse<List<GameInfoBean>>>


    /**
     * getTypeList, byMenuIdGetData and getAllclassify all post to menu_manager. The requests
     * differ only in the action value and in the extra queries each one sends.
     */
    @POST("menu_manager")
    fun  getAllclassify(
        @Query("action") action: String
    ): LiveData<ApiResponse<List<ClassifyListBean>>>

}
