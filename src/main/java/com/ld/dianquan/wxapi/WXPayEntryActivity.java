package com.ld.dianquan.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.accountmanager.util.ConfigReader;
import com.ld.sdk.charge.PayApiImpl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity with its answer to a pay request; the answer goes on to the payment
 * in progress (PayApiImpl.wxPayResult), and the activity closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ConfigReader.getConfigValue(this, "WECHATAPPID")).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PayApiImpl.getInstance().wxPayResult(resp);
    }
}
