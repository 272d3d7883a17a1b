/*
 * Runs a direct-channel payment for PayApiImpl. startPay creates an order on the server and stores
 * its orderId and orderCode in the shared ChargeInfo. For payWay "4" it then requests a scan order
 * and shows a QR dialog; for other values it requests a channel order and hands the returned url
 * to Alipay ("2"), WeChat ("1") or the QR dialog ("4"). A client-side success only starts polling
 * queryOrder on the main-looper handler, and the server's order status decides the result.
 * finishPay stops polling, closes the QR dialog and reports through PayApiImpl.callBack, which
 * drops PayApiImpl's reference to this processor.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.ld.sdk.charge.callback.PayCallback;
import com.ld.sdk.charge.alipay.AliPayTask;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.http.HttpClient;
import com.ld.sdk.charge.http.PayHttpCallback;
import com.ld.sdk.charge.http.bean.ApiResponse;
import com.ld.sdk.charge.http.bean.CreateOrderBean;
import com.ld.sdk.charge.http.bean.CreateOtherOrderBean;
import com.ld.sdk.charge.http.bean.QueryOrderBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class PayProcessor {
    // 微信支付 IWXAPI 对象
    private IWXAPI wxApi;
    /**
     * Holds the same object PayApiImpl passes in, so the orderId and orderCode written here are
     * also visible through PayApiImpl.getChargeInfo.
     */
    private ChargeInfo chargeInfo;
    private QrCodeDialog qrDialog;
    /**
     * Main-looper handler that drives polling. It is null before startPay sets it and after
     * finishPay, and scheduleQueryOrder posts nothing while it is null.
     */
    private Handler handler;

    /**
     * 发起支付
     */
    public void startPay(Activity activity, ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
        // A null coupon id is sent as 0.
        if (chargeInfo.userCouponId == null) {
            this.chargeInfo.userCouponId = 0;
        }

        // 生成订单
        HttpClient.getInstance().createOrder(chargeInfo, activity.getPackageName(), new PayHttpCallback<ApiResponse<CreateOrderBean>>() {
            @Override
            public void onResult(ApiResponse<CreateOrderBean> response) {
                if (response != null && response.isSuccess()) {
                    // The server order is stored before the follow-up request, so later requests
                    // and finishPay's report carry it.
                    PayProcessor.this.chargeInfo.orderId = response.data.orderId;
                    PayProcessor.this.chargeInfo.orderCode = response.data.orderCode;
                    if (chargeInfo.payWay.equals("4")) { // 扫码支付
                        requestQrCodeOrder(activity);
                    } else { // 其他支付：微信/支付宝
                        requestOtherOrder(activity);
                    }
                } else {
                    // A null response is reported as a network error and any other failure with
                    // the server's message, both as state 1.
                    finishPay(1, response == null ? "网络错误" : response.msg);
                }
            }
        });

        handler = new Handler(activity.getMainLooper());
    }

    // 请求支付方式的订单号：微信/支付宝
    private void requestOtherOrder(Activity activity) {
        HttpClient.getInstance().createOtherOrder(chargeInfo, new PayHttpCallback<ApiResponse<CreateOtherOrderBean>>() {
            @Override
            public void onResult(ApiResponse<CreateOtherOrderBean> response) {
                if (response != null && response.isSuccess()) {
                    // A payWay other than "1", "2" or "4" matches no branch here, so nothing
                    // further is started or reported.
                    if (chargeInfo.payWay.equals("2")) { // 支付宝
                        startAlipay(activity, response.data.url);
                    } else if (chargeInfo.payWay.equals("1")) { // 微信APP支付
                        startWeChatPay(activity, response.data.url);
                    } else if (chargeInfo.payWay.equals("4")) { // 扫码支付
                        showQrCode(activity,response.data.url);
                    }
                } else finishPay(1, response == null ? "网络错误" : response.msg);
            }
        });
    }

    // 请求扫码支付方式的订单号
    private void requestQrCodeOrder(Activity activity) {
        // Also reached from the QR dialog's refresh button; the new url then lands in the update
        // branch of showQrCode.
        HttpClient.getInstance().createScanOrder(chargeInfo, new PayHttpCallback<ApiResponse<CreateOtherOrderBean>>() {
            @Override
            public void onResult(ApiResponse<CreateOtherOrderBean> response) {
                if (response != null && response.isSuccess()) {
                    showQrCode(activity, response.data.qrCodeUrl);
                } else {
                    finishPay(1, response == null ? "网络错误" : response.msg);
                }
            }
        });
    }

    /**
     * 二维码支付
     * @param activity
     * @param qrCodeUrl
     */
    private void showQrCode(Activity activity, String qrCodeUrl) {
        // Refresh case: the dialog is still open and polling is already running, so only the image
        // is replaced and no second poll chain starts.
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.updateQrCode(qrCodeUrl);
        } else {
            // On first display polling starts before the dialog is shown, since a scan payment has
            // no client-side result.
            scheduleQueryOrder();

            qrDialog = new QrCodeDialog(activity);
            qrDialog.showQrCode(qrCodeUrl, new QrCodeListener() {
                @Override
                public void onCancel() {
                    // Closing the dialog reports state 1, not the cancel state 2.
                    finishPay(1, "取消支付");
                }

                @Override
                public void onRefresh() {
                    requestQrCodeOrder(activity);
                }
            });
        }
    }

    /**
     * 开始定时检查订单状态
     */
    private void scheduleQueryOrder() {
        if (handler != null) {
            // Each poll is posted 300 ms after the previous response arrives, so the interval is
            // 300 ms plus the time the request takes.
            handler.postDelayed(queryOrderTask, 300L);
        }
    }

    private final Runnable queryOrderTask = new Runnable() {
        @Override
        public void run() {
            // 请求服务器查询订单状态
            HttpClient.getInstance().queryOrder(chargeInfo, new PayHttpCallback<ApiResponse<QueryOrderBean>>() {
                @Override
                public void onResult(ApiResponse<QueryOrderBean> response) {
                    // finishPay nulls handler, so a response that arrives after the payment has
                    // ended is ignored.
                    if (handler == null) {
                        return;
                    }
                    if (response != null && response.isSuccess()) {
                        String orderStatus = response.data.orderStatus;
                        // Only WAIT_BUYER_PAY reschedules. A status not listed here schedules
                        // nothing, so polling stops without any report.
                        switch (orderStatus) {
                            case "WAIT_BUYER_PAY":    // 待支付
                                scheduleQueryOrder();
                                break;
                            case "FAIL":    // 支付失败
                                finishPay(1, "支付失败");
                                break;
                            case "CLOSE":    // 订单已关闭
                                finishPay(1, "订单已关闭，请重新下单");
                                break;
                            case "SUCCESS":
                            case "FINISH":  // 支付成功
                                finishPay(0, "支付成功");
                                break;
                            case "PAY_LESS_MONEY":  // 支付金额不足
                                finishPay(1, "支付金额不足");
                                break;
                        }
                    } else {
                        // 继续轮询
                        scheduleQueryOrder();
                    }
                }
            });


        }
    };

    /**
     * 启动支付宝支付
     */
    private void startAlipay(final Activity activity, String alipayText) {
        // Alipay's own success is not final and only starts server polling; an error gives state 1
        // and a cancel state 2.
        AliPayTask task = new AliPayTask(activity, alipayText, new PayCallback() {
            @Override
            public void onSuccess(String result) {
                // 成功拿到支付宝返回结果, 开始查询服务器订单状态
                scheduleQueryOrder();
            }

            @Override
            public void onFail(String error) {
                // 支付出错
                finishPay(1, error);
            }

            @Override
            public void onCancel() {
                // 支付取消
                finishPay(2, "支付取消");
            }
        });
        task.pay();
    }

    /**
     * 启动微信支付
     * @param context 上下文
     * @param weChatData 微信支付数据
     */
    private void startWeChatPay(Context context, String weChatData) {
        try {
            // The app id comes from the WECHATAPPID manifest meta-data; an empty value throws into
            // the catch below, which ends the payment with state 1.
            String wxAppId = getWxAppId(context);
            if (wxAppId == null || wxAppId.isEmpty()) {
                throw new IllegalStateException("WECHATAPPID");
            }
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
            wxApi.registerApp(wxAppId);

            // weChatData must be a JSON object string containing all six keys; a missing key or
            // invalid JSON lands in the same catch.
            JSONObject jsonObject = new JSONObject(weChatData);
            PayReq req = new PayReq();
            req.appId = wxAppId;
            req.partnerId = jsonObject.getString("partnerId");
            req.prepayId = jsonObject.getString("prepayId");
            req.packageValue = jsonObject.getString("packageValue");
            req.nonceStr = jsonObject.getString("nonceStr");
            req.timeStamp = jsonObject.getString("timeStamp");
            req.sign = jsonObject.getString("sign");

            // The outcome arrives later, through PayApiImpl.wxPayResult, in onWxPayResult.
            wxApi.sendReq(req);
        } catch (Throwable e) {
            e.printStackTrace();
            finishPay(1, "数据解析错误");
        }
    }

    // 当前APP微信支付结果
    public void onWxPayResult(BaseResp resp) {
        // errCode -2 is a user cancel (state 2). 0 only means the client finished, so the server
        // is polled for the real status. Any other code fails with the SDK's errStr.
        switch (resp.errCode) {
            case -2:
                finishPay(2, "支付取消");
                break;

            case 0:
                scheduleQueryOrder();
                break;

            default:
                finishPay(1, resp.errStr);
        }
    }

    /**
     * 支付结束
     * @param payState 支付结果 0：成功，1：失败，2：用户取消
     * @param msg 提示信息
     */
    private void finishPay(int payState, String msg) {
        // Removing the pending query and nulling handler together end the poll chain; a query
        // already in flight sees the null handler and is dropped.
        if (handler != null) {
            handler.removeCallbacks(queryOrderTask);
        }
        handler = null;

        // The dialog is dismissed for every outcome, including a cancel from its own close button.
        // msg is reported as callBack's payInfo argument.
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }

        // 清理支付参数缓存
        PayApiImpl.getInstance().callBack(payState, chargeInfo.uid, chargeInfo.orderId, "", msg,"");
    }

    /**
     * Returns "" when the key is missing or the lookup throws; a null metaData bundle throws
     * inside the try and also yields "".
     */
    private String getWxAppId(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return info.metaData.getString("WECHATAPPID", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
