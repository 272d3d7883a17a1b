/*
 * Prefetches home recommendation data and hands it to one later consumer, whichever of the two
 * arrives first. haveCallback records that the network answered and getResult records that a
 * consumer asked.
 */
package com.ld.game.fragment.data

import com.ld.game.entry.RecommendDataBean.DataDTO
import com.ld.game.network.GameApiManager

/**
 * 预取首页推荐数据：结果先到时暂存，调用方先到时保存回调，待结果返回后再回调
 */
object RecommendDataManager {
    const val TAG = "RecommendDataManager"
    private var data:List<DataDTO>? = null
    private var mMethod: ((List<DataDTO>?) -> Unit)?=null
    private var haveCallback = false
    private var getResult = false

    fun requestRecommendData() {
        GameApiManager.getInstance()
            .getNewRecommendData(null, "LD_ZS_INDEX", "LD_ZS") {
                haveCallback = true
                // With no consumer yet, the response is kept for getResult. Otherwise it goes
                // straight to the saved callback, which is then dropped so it fires once.
                if(!getResult){
                    data = it
                }else{
                    mMethod?.invoke(it)
                    mMethod = null
                }
            }
    }

    fun getResult(method: (List<DataDTO>?) -> Unit){
        getResult = true
        if (haveCallback){
            method.invoke(data)
            // Cleared after delivery, so a second call after the response receives null.
            data = null
        }else{
            mMethod = method
        }
    }
}
