package com.ld.pay;

import android.content.Context;
import android.os.Bundle;

import com.ld.pay.callback.ResultCallback;
import com.ld.pay.entry.ChargeInfo;

/**
 * Constants shared by pay screens and bundle keys for the pay request, plus the entry points to
 * start and finish a payment.
 */
public interface PayLauncher {
    int CHANNEL_1 = 1;
    int CHANNEL_2 = 2;//微信
    int CHANNEL_3 = 3;//支付宝
    int CHANNEL_4 = 4;//QQ支付
    //Bundle
    String BUNDLE = "bundle";
    //套餐名
    String MEAL_NAME = "meal_name";
    //套餐金额
    String MEAL_PRICE = "meal_price";
    //套餐类型
    String MEAL_TYPE = "meal_type";
    //套餐数量
    String MEAL_NUM = "meal_num";
    //IP类型
    String IP_TYPE = "ip_type";
    //套餐类型 扩展信息字段，通用值统一由此字段传递
    String MEAL_EXTRA = "meal_extra";
    //套餐 设备总数 值为字符形式数字 后台根据不同套餐类型进行相应的处理
    String MEAL_DEVICE_TOTAL_NUMBER = "meal_device_total_number";
    //换绑设备 更换设备的最初卡种
    String CHANGE_DEVICE_OLD_CARD_TYPE = "change_device_old_card_type";
    //换绑设备 更换设备的卡种
    String CHANGE_DEVICE_NEW_CARD_TYPE = "change_device_new_card_type";
    //换绑设备 更换的设备数量
    String CHANGE_DEVICE_NUMBER = "change_device_number";

    //订单类型区分 比如续费 ，更换设备，等
    String ORDER_TYPE = "order_type";
    /**
     * Bundle key for event data. Its use is outside this interface.
     */
    String EVENT = "event";
    //勾选
    String COUPON_ID = "coupon_id";
    String PAY_SUCCESS_MESSAGE = "pay_success_message";
    String PAY_SUCCESS_ACTION_TEXT = "pay_success_action_text";
    //换绑设备id
    String CHANGE_DEVICES_ID = "change_devices_id";
    int ORDER_STATE_1 = 1;
    int ORDER_STATE_2 = 2;//微信回调
    int ORDER_STATE_3 = 3;//支付宝回调
    int PAY_STATE_1 = 1;//支付中
    int PAY_STATE_2 = 2;//支付成功
    int PAY_STATE_3 = 3;//支付失败
    int PAY_STATE_4 = 4;//支付取消


    /**
     * Result codes for when a payment ends with no result or is cancelled.
     */
    int NO_RESULT_CODE = -1;//无结果
    int CANCEL_CODE = -2; // 支付取消

    void finishPay();//结束支付

    /**
     * eventData carries the extra values under the keys above. The outcome is reported through
     * callback.
     */
    void startPay(Context mContext, ChargeInfo chargeInfo, Bundle eventData, ResultCallback callback);

}
