/*
 * Builds the data for a VIP device screen from the user's full device list. Devices are grouped by
 * card type, card types are grouped into categories, and each category gets an index that keys two
 * lookup maps. The network call and all the grouping run on the io scheduler, and the finished
 * VipWithVersionDevices goes to the view on the main thread. CardTypeManager supplies each card
 * type's category, the card types of each category and their OS. A failed request only hides the
 * progress dialog.
 */
package com.ld.yunphone.presenter;

import android.text.TextUtils;

import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.yunphone.bean.SystemShowBean;
import com.ld.yunphone.bean.VipWithVersionDevices;
import com.ld.yunphone.contract.VipDevicesContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VipDevicePresenter extends RxPresenter<VipDevicesContract.View2> implements VipDevicesContract.Presenter {


    @Override
    public void loadCommonControl() {
        String userId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        // The empty filters request all devices; the other literals are the same on every call.
        api("default_service").listMyDevices(userId, token, "", "", 0, "-1", 0, 1000, 1).
                map(new Function<BaseBean<PhoneRsp>, VipWithVersionDevices>() {
                    @Override
                    public VipWithVersionDevices apply(BaseBean<PhoneRsp> rspBaseBean) throws Exception {
                        Map<Integer, List<PhoneRsp.RecordsBean>> cardTypeWithDevices = new HashMap<>();

                        // A failed or empty response leaves the map empty and the rest still runs,
                        // so the view gets a result with empty maps instead of an error.
                        if (null != rspBaseBean && rspBaseBean.isSuccess() && rspBaseBean.data != null && rspBaseBean.data.records != null &&
                                rspBaseBean.data.records.size() > 0) {
                            for (PhoneRsp.RecordsBean bean : rspBaseBean.data.records) {
                                // A device with an empty freeReplace value is left out of every
                                // grouping.
                                if (TextUtils.isEmpty(bean.freeReplace)) {
                                    continue;
                                }

                                List<PhoneRsp.RecordsBean> deviceItems;
                                if (!cardTypeWithDevices.containsKey(bean.cardType)) {
                                    deviceItems = new ArrayList<>();
                                    cardTypeWithDevices.put(bean.cardType, deviceItems);
                                } else {
                                    deviceItems = cardTypeWithDevices.get(bean.cardType);
                                }
                                // Writes display text into the bean itself. A positive remainTime
                                // gives 剩余 (remaining) followed by the formatted duration, and
                                // zero or less gives the expired text.
                                bean.formatDeviceEndTime = bean.remainTime > 0 ? ("剩余" + TimeUtils.formatRemainingDuration(bean.remainTime)) : "该设备已过期";
                                deviceItems.add(bean);
                            }
                        }

                        VipWithVersionDevices vipWithVersionDevices = new VipWithVersionDevices();
                        // The set drops duplicates when several card types share a category and
                        // keeps first-seen order. That order follows HashMap key iteration, so a
                        // category's index does not follow card type values.
                        Set<String> cardCategorys = new LinkedHashSet<>();
                        for(Integer item : cardTypeWithDevices.keySet()) {
                            cardCategorys.add(CardTypeManager.getCardCategory(item));
                        }
                        List<String> cardCategoryList = new ArrayList<>(cardCategorys);

                        // Maps each index to its category name; the same index keys
                        // vipWithVersion.
                        vipWithVersionDevices.vipNameWithPosition = new HashMap<>();
                        for(int index = 0; index < cardCategoryList.size(); index++) {
                            String name = cardCategoryList.get(index);
                            vipWithVersionDevices.vipNameWithPosition.put(index, name);
                        }

                        // Each index maps to a one-entry map keyed again by that same index. Its
                        // list holds a SystemShowBean for each of the category's card types that
                        // has devices, in CardTypeManager's order. With card types 5 and 7 in
                        // category A, 9 in B, and A seen first, this gives vipNameWithPosition {0:
                        // A, 1: B} and vipWithVersion {0: {0: [5, 7]}, 1: {1: [9]}}.
                        vipWithVersionDevices.vipWithVersion = new HashMap<>();
                        for(int index = 0; index < cardCategoryList.size(); index++) {
                            String categoryName = cardCategoryList.get(index);

                            Map<Integer, List<SystemShowBean>> cardTypesWithPosition = new HashMap<>();
                            List<SystemShowBean> systemShows = new ArrayList<>();
                            cardTypesWithPosition.put(index, systemShows);

                            vipWithVersionDevices.vipWithVersion.put(index, cardTypesWithPosition);

                            List<CardTypeConfigInfo> typeConfigInfos = CardTypeManager.getCardsByCategory(categoryName);
                            for(CardTypeConfigInfo typeConfigInfo : typeConfigInfos) {
                                // Configured card types without devices are skipped. A card type
                                // that is not listed under its own category stays in
                                // cardTypeWithDevices but gets no SystemShowBean.
                                if (cardTypeWithDevices.containsKey(typeConfigInfo.getCardType())) {
                                    SystemShowBean systemShowBean = buildSystemShow(typeConfigInfo.getCardType());
                                    systemShows.add(systemShowBean);
                                }
                            }
                        }
                        // The raw grouping, keyed by card type, is returned as well.
                        vipWithVersionDevices.cardTypeWithDevices = cardTypeWithDevices;
                        return vipWithVersionDevices;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<VipWithVersionDevices>() {
                    @Override
                    public void accept(VipWithVersionDevices data) throws Exception {
                        view.showVipDevices(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request ends the loading the view began; no list is shown.
                        if (view != null) {
                            view.hideProgressDialogView();
                        }
                    }
                });
    }

    /**
     * Pairs a card type with the OS that CardTypeManager reports for it.
     */
    private SystemShowBean buildSystemShow(int cardType) {
        SystemShowBean systemShowBean = new SystemShowBean();
        systemShowBean.cardType = cardType;
        systemShowBean.os = CardTypeManager.getOs(cardType);
        return systemShowBean;
    }


}
