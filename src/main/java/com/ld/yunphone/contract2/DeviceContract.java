/*
 * Defines the link between the device screens and their data layer: DeviceView receives results
 * and errors, and DeviceApi issues backend requests as RxJava Observables. A presenter holds one
 * of each. It calls a DeviceApi method and, when the request completes, forwards the parsed data
 * or the error code and message to the matching DeviceView callback. Every DeviceView method has
 * an empty default body, so a screen overrides only the callbacks it uses.
 */
package com.ld.yunphone.contract2;

import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.cache.QueryModel;
import com.ld.projectcore.presenter.Model;
import com.ld.projectcore.presenter.MvpView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface DeviceContract {

    interface DeviceView extends MvpView {
        default void onNoteUpdated() {
        }

        default void showDevices(PhoneRsp phoneInfo) {
        }

        /**
         * Along with the list, the screen gets the QueryModel of the result, which the presenter
         * compares with QueryModel.QUERY_CACHE. phoneInfo may be null when a query yields nothing.
         */
        default void showDeviceList(PhoneRsp phoneInfo, QueryModel queryModel) {
        }

        default void showErrorMessage(String message) {
        }

        /**
         * The presenter fills uid with the signed-in user's id, passed alongside the server error
         * code and message.
         */
        default void showBorrowError(String code, String msg, String uid) {
        }

        default void showGroups(List<GroupRsps.DataBean> groups) {
        }

        default void showCards(List<CardRsp> cards) {
        }

        default void showBorrowResult(PhoneRsp phoneInfo) {
        }

        default void showSaleInfo(SaleInfo saleInfo) {
        }

        default void showCardError(String code, String msg) {
        }

        default void showUnpaidOrder(int orderId) {
        }

        default void showMessage(MessageInfo message) {
        }

        default void showMessageError(String code, String msg) {
        }

        default void showDeviceReturned(String deviceId) {
        }
    }

    /**
     * Methods returning BaseBean yield a parsed envelope. The ResponseBody methods return the raw
     * body, which the caller parses or caches itself.
     */
    interface DeviceApi extends Model {
        Observable<BaseBean<PhoneRsp>> getDevicePage(String url, Map<String, String> queryParams);

        Observable<ResponseBody> fetchDeviceListRaw(String url, Map<String, String> queryParams);

        Observable<ResponseBody> getRawDeviceList(String uid, String token, String kw);

        Observable<BaseBean<SaleInfo>> getSaleInfo();

        Observable<BaseBean<List<CardRsp>>> getCards(String token, String uid);

        Observable<BaseBean<GlobalData>> getGlobalData(String uid);

        Observable<BaseBean<List<MessageInfo>>> getMessages(String uid, String token, int type);

        Observable<BaseBean<GlobalData>> getUserInfo(String uid, String token);

        Observable<BaseBean<Void>> updateDeviceNote(String uid, String token, String deviceIds, String note);

        Observable<BaseBean<Void>> operateDevice(String uid, String token, String deviceIds);
    }
}
