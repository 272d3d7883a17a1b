/*
 * Builds an event report for a channel from identifying strings, an event time and a list of pay
 * entries. That list is kept in sync with its JSON text in actionParam.
 */
package com.ld.projectcore.bean;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能: 华为渠道事件上报bean
 */
public class HuaweiEventBean {
//  {
//      "actionType":"pay",
//          "appId":"POAAN24IYFU34GFH298F****",
//          "callBack":"ceb06b3ce9a811ad8be6536c4****",
//          "channel":"D",
//          "deviceId":"863562030465789",
//          "deviceIdType":"imei",
//          "actionParam":"[{'currency':'USD','value'='456'}]",
//          "actionTime":34545456,
//  }

    public String actionType;//渠道来源上报的事件。
    public String appId;//应用APK的包名
    public String callBack;//携带该点击callback信息，用于标识不同的广告点击。
    public String channel;//渠道号
    public String deviceId;//设备id。
    public String deviceIdType;//设备id类型，imei或oaid。
    public String actionParam;// params序列化后的JSON字符串
    public Long actionTime;//事件发生的时间，Unix时间戳

    public List<PayAction> params;
    /**
     * Each call appends one more entry and re-serializes the whole list, so calling it with 6 and
     * then 12 leaves a two-entry array in actionParam. HTML escaping is off, so characters such as
     * = stay literal.
     */
    public void setAmount(float amount){
        PayAction payAction = new PayAction();
        payAction.value=amount;
        if(params==null){
            params = new ArrayList<>();
        }
        params.add(payAction);

        actionParam = new GsonBuilder().disableHtmlEscaping().create().toJson(params);
    }
}
