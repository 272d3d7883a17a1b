/*
 * Presenter for the device screens. It builds query maps from the current session and paging
 * options, sends them through DeviceRemoteSource, and forwards results to DeviceView. Device lists
 * take a cache-aware path: fetchDevices picks a cache mode, keys the cache on the query without
 * the token, and skips repeated identical results. The other loaders use requestData with a plain
 * callback. pageSize goes into every query built here, and cacheMode, when set, overrides the
 * cache choice for list requests.
 */
package com.ld.yunphone.presenter2;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.cache.CacheMode;
import com.ld.projectcore.cache.CacheStrategy;
import com.ld.projectcore.cache.QueryFacade;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.net.SmileException;
import com.ld.projectcore.presenter.BasePresenter;
import com.ld.projectcore.presenter.RequestConfig;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.yunphone.contract2.DeviceContract;
import com.ld.yunphone.data.DeviceRemoteSource;
import com.ld.yunphone.utils.DeviceStatusUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.QueryMap;

public class DevicePresenter extends BasePresenter<DeviceContract.DeviceApi, DeviceContract.DeviceView> {

    /**
     * JSON of the last non-null list result seen since the latest fetchDevices call began. It is
     * reset at each call, so only back-to-back identical results, such as cached data followed by
     * the same network data, are skipped.
     */
    private String lastResponse = null;
    /**
     * Sent as the size parameter of every query from buildDeviceParams until setPageSize changes
     * it.
     */
    private int pageSize = 10000;
    /**
     * When non-null, it replaces the per-query choice made in resolveCacheMode for every
     * fetchDevices call.
     */
    private CacheMode cacheMode = null;

    public void setCacheMode(CacheMode mode) {
        this.cacheMode = mode;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public DevicePresenter(DeviceContract.DeviceView view) {
        super(new DeviceRemoteSource(), view);
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    /**
     * Builds the full query, including the search term, and loads it through the cached list path.
     */
    public void loadDevicePage(String url, int page, Integer groupId, Integer cardId, String orderBy, String search, boolean showLoading) {
        Map<String, String> params = buildDeviceParams(page, groupId, cardId, orderBy, search);
        fetchDevices(url, params, showLoading);
    }

    public void loadMyDevices(int page, Integer groupId, Integer cardId, String orderBy, String search, boolean showLoading) {
        Map<String, String> params = buildDeviceParams(page, groupId, cardId, orderBy, search);
        // The URL is the backend.url system property, or its fallback base, followed by the
        // my-device path.
        fetchDevices(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/my-device", params, showLoading);
    }

    /**
     * Same request as loadMyDevices, but with no search key in the query.
     */
    public void loadMyDevicesSorted(int page, Integer groupId, Integer cardId, String orderBy, boolean showLoading) {
        Map<String, String> params = buildDeviceQuery(page, groupId, cardId, orderBy);
        fetchDevices(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/my-device", params, showLoading);
    }

    public void loadDevicePageSorted(String url, int page, Integer groupId, Integer cardId, String orderBy, boolean showLoading) {
        Map<String, String> params = buildDeviceQuery(page, groupId, cardId, orderBy);
        fetchDevices(url, params, showLoading);
    }

    public void loadDevicePageSearched(String url, int page, Integer groupId, Integer cardId, String orderBy, String search, boolean showLoading) {
        Map<String, String> params = buildDeviceParams(page, groupId, cardId, orderBy, search);
        fetchDevices(url, params, showLoading);
    }

    /**
     * Delegates with a null search term, so the search key is omitted.
     */
    private Map<String, String> buildDeviceQuery(int page, Integer groupId, Integer cardId, String orderBy) {
        return buildDeviceParams(page, groupId, cardId, orderBy, null);
    }

    /**
     * Every query carries uid, token, size and the page number under AppConstants.currentKey, and
     * optional values are added only when non-null. Example: page 2, groupId 5 (not virtual),
     * cardId null and orderBy null give uid, token, size, currentKey=2 and groupId=5.
     */
    private Map<String, String> buildDeviceParams(int page, Integer groupId, Integer cardId, String orderBy, String search) {
        Map<String, String> params = new HashMap<>();
        String uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        params.put("uid", uid);
        params.put("token", token);
        params.put("size", String.valueOf(pageSize));
        params.put(AppConstants.currentKey, String.valueOf(page));
        // some group ids stand for no filter, so group and card type are not sent for them
        boolean isNoteFilter = (groupId != null && DeviceStatusUtils.isVirtualGroup(groupId));
        if (!isNoteFilter) {
            if (cardId != null) {
                params.put("cardType", String.valueOf(cardId));
            }
            if (groupId != null) {
                params.put("groupId", String.valueOf(groupId));
            }
        }
        if (orderBy != null) {
            params.put("orderby", orderBy);
        }
        if (search != null) {
            params.put("search", search);
        }
        return params;
    }

    /**
     * Queries the borrow-device list with the group, card and order filters. The response goes to
     * showBorrowResult as is, without filterRecords, and errors or empty responses produce no view
     * call.
     */
    public void borrowDevice(int page, Integer deviceGroup, Integer cardType, String orderby) {
        if (model != null) {
            RequestConfig conf = new RequestConfig();
            String url = System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow-device";
            Map<String, String> params = buildDeviceQuery(page, deviceGroup, cardType, orderby);
            requestData(
                    model.getDevicePage(url, params),
                    conf,
                    new RequestCallback2<BaseBean<PhoneRsp>>() {
                        @Override
                        public void onSuccess(BaseBean<PhoneRsp> response) {
                            if (response == null || response.data == null) {
                                return;
                            }
                            PhoneRsp info = response.data;
                            view.showBorrowResult(info);
                        }

                        @Override
                        public void onError(String code, String msg) {
                        }
                    }
            );
        }
    }

    /**
     * Borrow-device search with no group or card filter. Unlike borrowDevice, the records are
     * filtered and shown through showDevices, and errors reach showBorrowError with the current
     * user id.
     */
    public void searchBorrowDevice(int page, String orderBy, String search) {
        if (model != null) {
            RequestConfig conf = new RequestConfig();
            String url = System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow-device";
            Map<String, String> params = buildDeviceParams(page, null, null, orderBy, search);
            requestData(
                    model.getDevicePage(url, params),
                    conf,
                    new RequestCallback2<BaseBean<PhoneRsp>>() {
                        @Override
                        public void onSuccess(BaseBean<PhoneRsp> response) {
                            if (response == null || response.data == null) {
                                return;
                            }
                            PhoneRsp info = response.data;
                            List<PhoneRsp.RecordsBean> records = filterRecords(info);
                            // The filtered list replaces the response's own records before
                            // display, so the view never sees dropped devices.
                            info.records = records;
                            view.showDevices(info);
                        }

                        @Override
                        public void onError(String code, String msg) {
                            view.showBorrowError(code, msg, UserSession.getInstance().getUserId());
                        }
                    }
            );
        }
    }

    /**
     * Loads a device list through requestCached, which decodes the raw body to PhoneRsp and may
     * report a cached result, a network result or both. A null result reports an empty list, plus
     * the empty placeholder when showLoading is set.
     */
    private void fetchDevices(String url, @QueryMap Map<String, String> map, boolean showLoading) {
        if (model != null) {
            RequestConfig conf = new RequestConfig();
            conf.showPlaceholder = showLoading;
            Observable<ResponseBody> source = model.fetchDeviceListRaw(url, map);
            // The cache key comes from serializeParams and the mode from resolveCacheMode, so the
            // same query without its token maps to the same entry.
            CacheStrategy s = new CacheStrategy(serializeParams(map), -1, resolveCacheMode(map));
            // Reset so the first result of this request is shown even if it equals the last result
            // of an earlier request.
            lastResponse = null;
            requestCached(s, source, conf, new QueryCallback<PhoneRsp>() {
                @Override
                public void onResult(PhoneRsp info, QueryModel model) {
                    if (info == null) {
                        view.showDeviceList(null, model);
                        if (conf.showPlaceholder) {
                            view.showEmptyViewPlaceHolder(conf.emptyText);
                        }
                        return;
                    }
                    // the view is only updated when the response differs from the previous one
                    String json = GsonUtils.toJson(info);
                    boolean notChanged = false;
                    // The JSON is taken before status updates and filtering, so raw responses are
                    // compared. Example: a cached result followed by an identical network result
                    // calls showDeviceList once.
                    if (lastResponse == null) {
                        lastResponse = json;
                    } else {
                        notChanged = lastResponse.equals(json);
                        lastResponse = json;
                    }
                    // Cached and network results are told apart by ordinal against
                    // QueryModel.QUERY_CACHE, and a null model counts as not cached.
                    boolean fromCache = (model != null && model.ordinal() == QueryModel.QUERY_CACHE.ordinal());
                    boolean isBorrow = (url != null && url.equals(System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow-device"));
                    // DeviceStatusUtils.updateDeviceStatus runs on cached data and on any
                    // borrow-device response, before filterRecords reads the records.
                    if (fromCache || isBorrow) {
                        DeviceStatusUtils.updateDeviceStatus(info);
                    }
                    info.records = filterRecords(info);
                    // Records are filtered even when the view is not refreshed, and
                    // showContentView runs in both cases.
                    if (!notChanged) {
                        view.showDeviceList(info, model);
                    }
                    view.showContentView();
                }

                @Override
                public void onError(String code, String msg) {
                    // Errors reach the view only for requests that asked for loading, so quiet
                    // refreshes fail without a view call.
                    if (conf.showPlaceholder) {
                        view.showBorrowError(code, msg, UserSession.getInstance().getUserId());
                    }
                }
            });
        }
    }

    // cache key built from the query without the token
    private String serializeParams(Map<String, String> data) {
        // Example: uid=7, token=t and size=10000 serialize to a JSON object holding only uid and
        // size. A new token for the same uid therefore hits the same cache entry.
        HashMap<String, String> map = new HashMap<>();
        map.clear();
        Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String k = entry.getKey();
            if (!k.equals("token")) {
                String v = entry.getValue();
                map.put(k, v);
            }
        }
        return new Gson().toJson(map);
    }

    /**
     * An explicit cacheMode wins. Otherwise an empty query, a query with no page key, or a page
     * value that is empty or "1" gets CACHE_THEN_NETWORK, and any other page value, such as "2",
     * gets NETWORK_ELSE_CACHE.
     */
    private CacheMode resolveCacheMode(Map<String, String> map) {
        if (cacheMode != null) {
            return cacheMode;
        }
        if (map == null || map.isEmpty()) {
            return CacheMode.CACHE_THEN_NETWORK;
        }
        if (map.containsKey(AppConstants.currentKey)) {
            String v = map.get(AppConstants.currentKey);
            return !(TextUtils.isEmpty(v) || v.equals("1")) ? CacheMode.NETWORK_ELSE_CACHE : CacheMode.CACHE_THEN_NETWORK;
        }
        return CacheMode.CACHE_THEN_NETWORK;
    }

    /**
     * Returns a new list and sets formatDeviceEndTime on every record, kept or not. A record is
     * kept only when remainTime is positive and useStatus is not 0. For example, remainTime 3600
     * with useStatus 1 is kept with a remaining-time label, while remainTime 0 gets the expired
     * label and is dropped. Null or empty input gives an empty list.
     */
    private List<PhoneRsp.RecordsBean> filterRecords(PhoneRsp phoneInfo) {
        List<PhoneRsp.RecordsBean> records = new ArrayList<>();
        if (phoneInfo == null || phoneInfo.records == null || phoneInfo.records.isEmpty()) {
            return records;
        }
        for (PhoneRsp.RecordsBean record : phoneInfo.records) {
            record.formatDeviceEndTime = record.remainTime > 0 ? "剩余" + TimeUtils.formatRemainingDuration(record.remainTime) : "该设备已过期";
            if (record.remainTime <= 0 || record.useStatus == 0) {
                continue;
            }
            records.add(record);
        }
        return records;
    }

    /**
     * Downloads the groups as a raw body, parses it into GroupRsps.DataBean items through
     * QueryFacade, and passes the outcome to handleGroups. The subscription is registered with
     * addDisposable.
     */
    public void loadGroups(String kw) {
        if (model != null) {
            String uid = UserSession.getInstance().getUserId();
            String token = UserSession.getInstance().getToken();
            addDisposable(
                    QueryFacade.queryList(
                            model.getRawDeviceList(uid, token, kw),
                            GroupRsps.DataBean.class,
                            (group, res, err) -> handleGroups(group, res, err)
                    )
            );
        }
    }

    /**
     * A successful non-empty list is shown, and an empty or null list is shown as null. Among
     * errors, only a SmileException with code "-3332" reaches the view, also as null. Any other
     * error leaves the view unchanged.
     */
    private void handleGroups(List<GroupRsps.DataBean> group, QueryModel queryModel, Throwable thr) {
        if (thr == null) {
            if (group != null && group.size() > 0) {
                view.showGroups(group);
            } else {
                view.showGroups(null);
            }
        } else {
            if (thr instanceof SmileException) {
                if (((SmileException) thr).getCode().equals("-3332")) {
                    view.showGroups(null);
                }
            }
        }
    }

    public void loadSaleInfo() {
        if (model != null) {
            requestData(
                    model.getSaleInfo(),
                    new RequestConfig(),
                    new RequestCallback2<BaseBean<SaleInfo>>() {
                        @Override
                        public void onSuccess(BaseBean<SaleInfo> response) {
                            // Only a null envelope is skipped; a null data field is still passed
                            // to showSaleInfo.
                            if (response != null) {
                                view.showSaleInfo(response.data);
                            }
                        }

                        @Override
                        public void onError(String code, String msg) {
                        }
                    }
            );
        }
    }

    public void loadCards(String uid, String token) {
        if (model != null) {
            requestData(
                    model.getCards(token, uid),
                    new RequestConfig(),
                    new RequestCallback2<BaseBean<List<CardRsp>>>() {
                        @Override
                        public void onSuccess(BaseBean<List<CardRsp>> response) {
                            if (response != null) {
                                List<CardRsp> cards = response.data;
                                view.showCards(cards);
                            }
                        }

                        @Override
                        public void onError(String code, String msg) {
                            view.showCardError(code, msg);
                        }
                    }
            );
        }
    }

    /**
     * Loads messages of type 1 and shows only the first one whose id is not 1355, then stops. An
     * empty or missing list reports error code "0". A list in which every id is 1355 produces no
     * view call.
     */
    public void loadMessages() {
        if (model != null) {
            String uid = UserSession.getInstance().getUserId();
            String token = UserSession.getInstance().getToken();
            requestData(
                    model.getMessages(uid, token, 1),
                    new RequestConfig(),
                    new RequestCallback2<BaseBean<List<MessageInfo>>>() {
                        @Override
                        public void onSuccess(BaseBean<List<MessageInfo>> response) {
                            if (response == null || response.data == null || response.data.size() <= 0) {
                                view.showMessageError("0", "消息列表为空");
                                return;
                            }
                            List<MessageInfo> list = response.data;
                            for (MessageInfo msg : list) {
                                if (msg.id != 1355) {
                                    view.showMessage(msg);
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onError(String code, String msg) {
                            view.showMessageError(code, msg);
                        }
                    }
            );
        }
    }

    /**
     * Sends the note for the given device ids. The view gets onNoteUpdated on success, or only the
     * error message on failure.
     */
    public void updateDeviceNote(String uid, String token, String deviceId, String extra) {
        requestData(model.updateDeviceNote(uid, token, deviceId, extra),
                new RequestConfig(),
                new RequestCallback2() {
                    @Override
                    public void onSuccess(Object result) {
                        view.onNoteUpdated();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.showErrorMessage(msg);
                    }
                }
        );
    }

    /**
     * Unlike the session-based loaders, the uid comes from the caller. Failures produce no view
     * call.
     */
    public void loadUnpaidOrder(String uid) {
        requestData(
                model.getGlobalData(uid),
                new RequestConfig(),
                new RequestCallback2<BaseBean<GlobalData>>() {
                    @Override
                    public void onSuccess(BaseBean<GlobalData> result) {
                        if (result == null || result.data == null) {
                            return;
                        }
                        // A response without data is ignored.
                        int orderID = result.data.unpaidOrder;
                        view.showUnpaidOrder(orderID);
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                }
        );
    }

    /**
     * Sends operateDevice for the device using the session's uid and token, with progress and
     * placeholder turned off. On success the view receives the same deviceId back; errors are
     * ignored.
     */
    public void returnDevice(final String deviceId) {
        String uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        RequestConfig conf = new RequestConfig();
        conf.showPlaceholder = false;
        conf.showProgress = false;
        requestData(model.operateDevice(uid, token, deviceId),
                conf,
                new RequestCallback2<BaseBean<Void>>() {
                    @Override
                    public void onSuccess(BaseBean<Void> response) {
                        view.showDeviceReturned(deviceId);
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                }
        );
    }
}
