package com.ld.projectcore.bean;

/**
 * @功能: OPPO渠道发送bean
 */
public class OppoEventBean {
    /*
    {
	"timestamp": 1612519622,
	"type": 2,
	"pkg": "com.example.test",
	"imei": "123456ABCD",
	"ouId": "cdf777**92ad",
	"channel": 1,
	"dataType": 1，
	"ascribeType":1,
    "payAmount":123
  }
     */

    public long timestamp;// 长整型Unix时间戳(精确到秒)，不可晚于当前时间72小时
    public int type;// 数字需要上报的信息类型,1:下载,2:注册,3:激活,4:虚拟收款, 5:一般收款
    public String pkg;// 字符串游戏包名
    /**
     * Either imei or ouId must be filled.
     */
    public String imei;// 字符串手机识别码 IMEI , OUID 与 IMEI 二选一必填一项
    public String ouId;// 字符串欧珀移动手机识别码 OUID , OUID 与 IMEI 二选一必填一项
    public int channel;//整数渠道id,由欧珀指定
    //如下3个字段为付费上报信息
    public int dataType;//付费类型，1购买道具，2充值游戏记点
    //如下2个字段为收款时使用
    public int appType;
    public long ascribeType;//付费分类：1-类型1，2-类型2（1 iOS端的渠道：订单的归因为极游平台，充值到哪个游戏不作区分，收入计入极游平台 2 Android端的渠道：订单发生在游戏id为2112，归因到2112游戏上 3 Android端的渠道：订单发生在游戏2112，claim2:true，订单归因为极游平台，充值到哪个游戏不作区分，收入计入极游平台）
    /**
     * Amount in cents, e.g. 123 means 1.23.
     */
    public Long payAmount;//付费金额，单位分
}
