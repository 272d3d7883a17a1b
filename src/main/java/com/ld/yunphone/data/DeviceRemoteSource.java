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

import io.reactivex.z;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Remote device requests; every call goes to the "default_service" endpoint.
 */
public class DeviceRemoteSource extends ModelImpl implements DeviceContract.DeviceApi {

    @Override
    public z<ResponseBody> fetchDeviceListRaw(String url, Map<String, String> queryParams) {
        return createRequest("default_service").fetchDeviceListRaw(url, queryParams);
    }

    @Override
    public z<ResponseBody> getRawDeviceList(String uid, String token, String kw) {
        // The trailing 1 is fixed for every group list request.
        return createRequest("default_service").getRawDeviceList(uid, token, kw, 1);
    }

    @Override
    public z<BaseBean<SaleInfo>> getSaleInfo() {
        return createRequest("default_service").getSaleInfo();
    }

    @Override
    public z<BaseBean<List<CardRsp>>> getCards(String token, String uid) {
        // The channel and sub-channel ids come from the current build and are sent as strings with
        // every card request.
        String channelId = String.valueOf(ChannelHelper.getChannelId());
        String merchantId = String.valueOf(ChannelHelper.getSunChannelId());
        return createRequest("default_service").getCards(token, uid, channelId, merchantId);
    }

    @Override
    public z<BaseBean<List<MessageInfo>>> getMessages(String uid, String token, int type) {
        return createRequest("default_service").getMessages(uid, token, type);
    }

    @Override
    public z<BaseBean<PhoneRsp>> getDevicePage(String url, Map<String, String> queryParams) {
        return createRequest("default_service").getDevicePage(url, queryParams);
    }

    @Override
    public z<BaseBean<GlobalData>> getUserInfo(String uid, String token) {
        return createRequest("default_service").getUserInfo(uid, token);
    }

    @Override
    public z<BaseBean<Void>> updateDeviceNote(String uid, String token, String deviceIds, String note) {
        // The note update sends one parameter map instead of separate arguments; deviceIds is
        // passed through exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("deviceIds", deviceIds);
        params.put("note", note);
        return createRequest("default_service").updateDeviceNote(params);
    }

    @Override
    public z<BaseBean<GlobalData>> getGlobalData(String uid) {
        // The region argument is always "MY" here.
        return createRequest("default_service").getGlobalData(uid, "MY");
    }

    @Override
    public z<BaseBean<Void>> operateDevice(String uid, String token, String deviceIds) {
        return createRequest("default_service").operateDevice(uid, token, deviceIds);
    }
}
