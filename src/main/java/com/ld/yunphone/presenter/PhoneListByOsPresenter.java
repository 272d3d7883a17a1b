/*
 * Loads the user's devices for one VIP level and groups them by OS version for the view. The
 * request and the grouping run on the io scheduler, and the result is delivered on the main
 * thread. A failed response, or any error, shows nothing.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.yunphone.contract.CardTypeDevicesContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneListByOsPresenter extends RxPresenter<CardTypeDevicesContract.View2> implements CardTypeDevicesContract.Presenter {


    @Override
    public void loadCardTypeDevices(String vipLevelCode) {
        final String userId = UserSession.getInstance().getUserId();
        final String token = UserSession.getInstance().getToken();
        // Only vipLevelCode varies between calls; the other arguments are literals.
        api("default_service").listMyDevices(userId, token, "",vipLevelCode, 0, "-1", 0, 1000, 1).
                map(new Function<BaseBean<PhoneRsp>, Map<Integer, List<PhoneRsp.RecordsBean>>>() {
                    @Override
                    public Map<Integer, List<PhoneRsp.RecordsBean>> apply(BaseBean<PhoneRsp> rspBaseBean) throws Exception {

                        // A missing layer or a non-success flag returns null. RxJava 2 turns a
                        // null from map into a NullPointerException, so this case ends in the
                        // empty error consumer below.
                        if (null == rspBaseBean || !rspBaseBean.isSuccess() || null == rspBaseBean.data || null == rspBaseBean.data.records) {
                            return null;
                        } else {
                            Map<Integer, List<PhoneRsp.RecordsBean>> devices = new HashMap<>();
                            for (PhoneRsp.RecordsBean bean : rspBaseBean.data.records) {
                                // Keeps only devices whose decimal id starts with 1 or 2: 1023 and
                                // 20 are kept, while 3001 and -5 are skipped.
                                if (!(String.valueOf(bean.deviceId).startsWith("1") || String.valueOf(bean.deviceId).startsWith("2"))) {
                                    continue;
                                }
                                List<PhoneRsp.RecordsBean> items;
                                // Devices with the same osVersion share one list in response
                                // order, and HashMap gives no order between versions.
                                if (devices.containsKey(bean.osVersion)) {
                                    items = devices.get(bean.osVersion);
                                } else {
                                    items = new ArrayList<>();
                                    devices.put(bean.osVersion, items);
                                }
                                items.add(bean);
                            }
                            return devices;
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Map<Integer, List<PhoneRsp.RecordsBean>>>() {
                    @Override
                    public void accept(Map<Integer, List<PhoneRsp.RecordsBean>> data) throws Exception {
                        // A null view is skipped.
                        if (null != view && null != data) {
                            view.showDevicesByCardType(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failed or empty responses are ignored.
                    }
                });
    }
}
