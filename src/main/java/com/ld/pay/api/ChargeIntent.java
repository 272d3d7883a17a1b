/*
 * Carries a charge type across Android Intents and, for the WX_APP_PAYMENT type, seven signing
 * parameters. It also holds the result codes, plugin names and broadcast action used to return a
 * result. toIntent writes chargeType and, when the type matches and wxParams is set, the seven
 * string extras; fromIntent reads them back under the same keys, so the two methods must stay in
 * step. describe renders those parameters as text, and sendResultBroadcast sends a code and a
 * message under ACTION_WX_RESULT.
 */
package com.ld.pay.api;

import android.content.Context;
import android.content.Intent;

public class ChargeIntent {

    /**
     * The extra key used for chargeType in both fromIntent and toIntent.
     */
    public static final String EXTRA_CHARGE_TYPE = "chargeType";

    /**
     * Only this exact, case-sensitive chargeType value causes wxParams to be read or written.
     */
    public static final String WX_APP_PAYMENT = "wxAppPayment";

    // 支付回调码
    public static final int CODE_SUCCESS = 0;                        //成功
    public static final int CODE_ERROR = -1;                         //错误
    public static final int CODE_CANCEL = -2;                        //取消
    public static final int CODE_PENDING = 1;                        //待确认
    // 插件相关
    public static final String PLUGIN_PACKAGE = "com.ld.pay.plugin"; //插件包名
    /**
     * Resolves to "com.ld.pay.plugin.ChargeProxyActivity".
     */
    public static final String PLUGIN_PROXY_ACTIVITY = PLUGIN_PACKAGE + ".ChargeProxyActivity"; //代理Activity
    public static final String PLUGIN_APK_NAME = "prilalor_charge.apk"; //插件apk文件名
    /**
     * Continues the code set 0, -1, -2, 1 and must stay distinct from those values.
     */
    public static final int CODE_NOT_INSTALLED = -3;                 //未安装插件
    // 微信支付结果广播
    public static final String ACTION_WX_RESULT = "com.wx.charge.result"; //微信支付结果广播Action
    // 微信支付参数
    public static final String WX_APP_ID = "YOUR_WX_APP_ID"; //微信appid

    /**
     * Null when the source intent carried no chargeType extra.
     */
    public String chargeType;

    /**
     * After fromIntent this stays null unless chargeType equals WX_APP_PAYMENT.
     */
    public WxPayParams wxParams;

    /**
     * Seven plain string fields; the extra keys are private, so only ChargeIntent maps them to and
     * from Intents.
     */
    public static class WxPayParams {
        /**
         * fromIntent and toIntent both use these constants, so changing one key changes both
         * directions together.
         */
        private static final String APP_ID_KEY = "wxAppId";
        private static final String PARTNER_ID_KEY = "wxPartnerId";
        private static final String PREPAY_ID_KEY = "wxPrepayId";
        private static final String PACKAGE_VALUE_KEY = "wxPackageValue";
        private static final String SIGN_KEY = "wxSign";
        private static final String NONCE_STR_KEY = "wxNonceStr";
        private static final String TIME_STAMP_KEY = "wxTimeStamp";

        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }

    /**
     * Expects a non-null intent; each missing extra becomes a null field, and every call returns a
     * new object.
     */
    public static ChargeIntent fromIntent(Intent intent) {
        ChargeIntent ChargeIntent = new ChargeIntent();

        ChargeIntent.chargeType = intent.getStringExtra(EXTRA_CHARGE_TYPE);

        // The null check comes first so that an absent chargeType extra skips the parameters
        // instead of failing on equals.
        if (ChargeIntent.chargeType != null && ChargeIntent.chargeType.equals(WX_APP_PAYMENT)) {
            ChargeIntent.wxParams = new WxPayParams();
            ChargeIntent.wxParams.appId = intent.getStringExtra(WxPayParams.APP_ID_KEY);
            ChargeIntent.wxParams.partnerId = intent.getStringExtra(WxPayParams.PARTNER_ID_KEY);
            ChargeIntent.wxParams.prepayId = intent.getStringExtra(WxPayParams.PREPAY_ID_KEY);
            ChargeIntent.wxParams.packageValue = intent.getStringExtra(WxPayParams.PACKAGE_VALUE_KEY);
            ChargeIntent.wxParams.nonceStr = intent.getStringExtra(WxPayParams.NONCE_STR_KEY);
            ChargeIntent.wxParams.timeStamp = intent.getStringExtra(WxPayParams.TIME_STAMP_KEY);
            ChargeIntent.wxParams.sign = intent.getStringExtra(WxPayParams.SIGN_KEY);
        }

        return ChargeIntent;
    }

    public static Intent toIntent(ChargeIntent ChargeIntent) {
        // Null in, null out.
        if (ChargeIntent == null) {
            return null;
        }

        // The intent has no action or component; the caller must set the target before using it.
        Intent intent = new Intent();
        // Written even when chargeType is null.
        intent.putExtra(EXTRA_CHARGE_TYPE, ChargeIntent.chargeType);
        // 微信支付信息
        if (ChargeIntent.chargeType != null && ChargeIntent.chargeType.equals(WX_APP_PAYMENT)
                && ChargeIntent.wxParams != null) {
            // If chargeType matches but wxParams is null, only chargeType is written, and
            // fromIntent on that intent then yields a WxPayParams with all seven fields null.
            intent.putExtra(WxPayParams.APP_ID_KEY, ChargeIntent.wxParams.appId);
            intent.putExtra(WxPayParams.PARTNER_ID_KEY, ChargeIntent.wxParams.partnerId);
            intent.putExtra(WxPayParams.PREPAY_ID_KEY, ChargeIntent.wxParams.prepayId);
            intent.putExtra(WxPayParams.PACKAGE_VALUE_KEY, ChargeIntent.wxParams.packageValue);
            intent.putExtra(WxPayParams.NONCE_STR_KEY, ChargeIntent.wxParams.nonceStr);
            intent.putExtra(WxPayParams.TIME_STAMP_KEY, ChargeIntent.wxParams.timeStamp);
            intent.putExtra(WxPayParams.SIGN_KEY, ChargeIntent.wxParams.sign);
        }

        return intent;
    }

    public String describe() {
        // Produces one "key:value" line per field in a fixed order, with null fields printed as
        // "null". Returns "" when wxParams is null, for example after fromIntent on any other
        // chargeType.
        StringBuffer sb = new StringBuffer();
        if (wxParams != null) {
            sb.append(WxPayParams.APP_ID_KEY + ":" + wxParams.appId + "\n");
            sb.append(WxPayParams.PARTNER_ID_KEY + ":" + wxParams.partnerId + "\n");
            sb.append(WxPayParams.PREPAY_ID_KEY + ":" + wxParams.prepayId + "\n");
            sb.append(WxPayParams.PACKAGE_VALUE_KEY + ":" + wxParams.packageValue + "\n");
            sb.append(WxPayParams.NONCE_STR_KEY + ":" + wxParams.nonceStr + "\n");
            sb.append(WxPayParams.TIME_STAMP_KEY + ":" + wxParams.timeStamp + "\n");
            sb.append(WxPayParams.SIGN_KEY + ":" + wxParams.sign + "\n");
        }

        return sb.toString();
    }

    public static void sendResultBroadcast(Context context, int code, String msg) {
        try {
            // Any exception, including one from a null context, is caught and printed, so the
            // caller never sees it.
            Intent intent = new Intent();
            // No package or component is set, so the broadcast reaches every receiver registered
            // for this action; the receiver reads the extras "code" and "msg".
            intent.setAction(ChargeIntent.ACTION_WX_RESULT);
            intent.putExtra("code", code);
            intent.putExtra("msg", msg);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
