/*
 * Implements DeviceApi by building a request object for the "default_service" key through the
 * inherited createRequest and delegating each method to one call on it. Most methods pass their
 * arguments straight through. getCards adds channel ids from ChannelHelper, updateDeviceNote packs
 * its arguments into a map, and getUserInfo and getGlobalData issue the same call.
 */
package com.ld.yunphone.data;

import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.presenter.ModelImpl;
import com.ld.yunphone.contract2.DeviceContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DeviceRemoteSource extends ModelImpl implements DeviceContract.DeviceApi {

    @Override
    public Observable<ResponseBody> fetchDeviceListRaw(String url, Map<String, String> queryParams) {
        // Returns the unparsed body, so the presenter can cache and decode it through its own
        // cached request path.
        return createRequest("default_service").fetchUrlResponse(url, queryParams);
    }

    @Override
    public Observable<ResponseBody> getRawDeviceList(String uid, String token, String kw) {
        // The fourth argument is fixed at 1 for every call, whatever the caller passes.
        return createRequest("default_service").downloadDeviceGroups(uid, token, kw, 1);
    }

    @Override
    public Observable<BaseBean<SaleInfo>> getSaleInfo() {
        return createRequest("default_service").fetchSaleInfo();
    }

    @Override
    public Observable<BaseBean<List<CardRsp>>> getCards(String token, String uid) {
        // Both channel ids are read from ChannelHelper at call time and sent as decimal strings.
        String channelId = String.valueOf(ChannelHelper.getChannelId());
        String merchantId = String.valueOf(ChannelHelper.getSunChannelId());
        return createRequest("default_service").fetchCards(token, uid, channelId, merchantId);
    }

    @Override
    public Observable<BaseBean<List<MessageInfo>>> getMessages(String uid, String token, int type) {
        return createRequest("default_service").fetchMessages(uid, token, type);
    }

    @Override
    public Observable<BaseBean<PhoneRsp>> getDevicePage(String url, Map<String, String> queryParams) {
        // Unlike fetchDeviceListRaw, this request yields a parsed BaseBean of PhoneRsp, so no
        // cache layer sees the raw body.
        return createRequest("default_service").postUrlPhoneListRx(url, queryParams);
    }

    @Override
    public Observable<BaseBean<GlobalData>> getUserInfo(String uid, String token) {
        // The token argument is not forwarded. The request carries only the uid and the fixed "MY"
        // value, the same call that getGlobalData makes.
        return createRequest("default_service").getGlobalDataByUid(uid, "MY");
    }

    @Override
    public Observable<BaseBean<Void>> updateDeviceNote(String uid, String token, String deviceIds, String note) {
        // The four values travel as one map keyed uid, token, deviceIds and note. Several ids, if
        // given, stay inside the single deviceIds string.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("deviceIds", deviceIds);
        params.put("note", note);
        return createRequest("default_service").editDevicesBatch(params);
    }

    @Override
    public Observable<BaseBean<GlobalData>> getGlobalData(String uid) {
        return createRequest("default_service").getGlobalDataByUid(uid, "MY");
    }

    @Override
    public Observable<BaseBean<Void>> operateDevice(String uid, String token, String deviceIds) {
        return createRequest("default_service").rebootDevicesRx(uid, token, deviceIds);
    }
}
