package com.ld.commonlib.interfacewrap

import android.content.Context

import org.json.JSONObject

interface IGameLibInterface {

    /**
     * Implementations must supply the three ids; the other members default to no-ops.
     */
    fun getNewDeviceId() :String

    //获取 渠道号
    fun getChannelId() :String

    //获取 SunId
    fun getSunChannelId() :String

    //gio 打点事件
    fun gIOTrace(eventName: String) {

    }
    /**
     * Same default as the single-argument overload: nothing is reported unless overridden.
     */
    fun gIOTrace(eventName:String,contentJson: JSONObject?) {

    }


    fun ldReport(eventName:String, contentJson:JSONObject){

    }

    //开启搜索页
    fun startSearchActivity(context: Context){

    }


}
