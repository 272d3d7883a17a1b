/*
 * Drives the shop and home screens. It buys, reserves and gives devices, and loads price lists,
 * card types, global data, activities and newbie packages for the view. User-specific calls read
 * the id and token from UserSession at call time, and channel-dependent calls read the channel and
 * sub-channel ids from ChannelHelper. Write actions build RequestOptions and go through
 * executeRequestAndCheck. List loads use request with a method reference that forwards the payload
 * to one view method. The newbie price list is reshaped into headed sections whose category order
 * depends on channel flags.
 */
package com.ld.yunphone.presenter;

import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.base.presenter.RequestOptions;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.bean.ActivityData;
import com.ld.projectcore.bean.AuthorizedCardType;
import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.MyCardType;
import com.ld.projectcore.bean.PacakgeInfoRequest;
import com.ld.projectcore.bean.Price;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.yunphone.bean.YunNewbieBean;
import com.ld.yunphone.bean.YunNewbieSection;
import com.ld.yunphone.contract.HomeContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class ShopPresenter extends RxPresenter<HomeContract.View2> implements HomeContract.Presenter {

    @Override
    public void loadSection(int pid, int type, int pageNum) {
        // Calls buyDevice with pid, type and pageNum. A non-null pay bean goes to the view, plain
        // errors become a dialog with an empty code, and other states show their code with the
        // message.
        RequestOptions<YunPhonePayBean> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.dataCallback = (RxPresenter.DataCallback<YunPhonePayBean>) bean -> {
            showPayResult(bean);
        };
        options.errorCallback = (String message) -> {
            showMessage(message);
        };
        options.otherStateListener = (code, message) -> {
            showCodeMessage(code, message);
        };
        executeRequestAndCheck(api("default_service")
                .buyDevice(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        pid,
                        type,
                        pageNum),
                options);
    }

    /**
     * A null bean is dropped, so view.showPay is never called with null.
     */
    private void showPayResult(YunPhonePayBean bean) {
        if (bean != null) {
            view.showPay(bean);
        }
    }


    private void showMessage(String message) {
        view.showDialogMessage("", message);
    }

    private void showCodeMessage(String code, String message) {
        view.showDialogMessage(code, message);
    }

    @Override
    public void loadTab(int type) {
        // Reserves a device of the given type. Unlike loadSection, no errorCallback is set here,
        // and other states are shown with ToastHelper.showEmptyToast.
        RequestOptions<ReserveInfo> option = new RequestOptions<>();
        option.showMessage = false;
        option.showProgressDialog = true;
        option.dataCallback = (RxPresenter.DataCallback<ReserveInfo>) data -> {
            showReserveInfo(data);
        };
        option.otherStateListener = (code, message) -> {
            showFailure(code, message);
        };
        executeRequestAndCheck(api("default_service")
                .reserveDevice(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), type),
                option);
    }

    private void showReserveInfo(ReserveInfo data) {
        if (data != null) {
            view.showReserve(data);
        }
    }

    private static void showFailure(String code, String message) {
        ToastHelper.showEmptyToast(message);
    }

    @Override
    public void loadActivity(int t, int page, int pageSize, int type, int orderType) {
        // Sends t, page and pageSize to listIpPrices and passes the raw list to view.showIpList.
        request(api("default_service")
                .listIpPrices(t, page, pageSize), this::showDeviceList, false);
    }

    private void showDeviceList(List data) {
        view.showIpList(data);
    }

    @Override
    public void refreshHome() {
        // Requests price orders with the fixed argument "1" and forwards the list to
        // showPackageOrder.
        request(api("default_service").listPriceOrders("1"), this::showCategoryList, false);
    }

    private void showCategoryList(List data) {
        view.showPackageOrder(data);
    }

    @Override
    public void switchTab(int uidType) {
        // Owned card types are requested with the fixed argument 1 plus uidType, and their list
        // feeds view.showTabs.
        request(api("default_service")
                .listMyCardTypes(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), 1, uidType),
                this::showMyCards, true);
    }

    private void showMyCards(MyCardType data) {
        view.showTabs(data.getMyCardTypes());
    }

    @Override
    public void loadNewbie() {
        // Authorized card types use the fixed argument 2. Their getMyBorrowCardTypes list goes to
        // the same view.showTabs method as owned card types.
        request(api("default_service")
                .listAuthorizedCardTypes(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), 2),
                this::showBorrowedCards, true);
    }

    private void showBorrowedCards(AuthorizedCardType data) {
        view.showTabs(data.getMyBorrowCardTypes());
    }

    @Override
    public void loadCommonControl() {
        int channel = ChannelHelper.getChannelId();//渠道
        int subChannel = ChannelHelper.getSunChannelId();//子渠道
        // The channel pair is sent together with four fixed trailing arguments, and the returned
        // groups go to showPackageList.
        PacakgeInfoRequest requestBean = new PacakgeInfoRequest(channel, subChannel, 0, "0", 10, 1);
        request(api("default_service").listPackagePriceGroups(requestBean), this::showPackages, true);
    }

    private void showPackages(List data) {
        view.showPackageList(data);
    }

    @Override
    public void loadPackages() {
        String uid = UserSession.getInstance().getUserId();
        int channelId = ChannelHelper.getChannelId();
        int subChannelId = ChannelHelper.getSunChannelId();
        // Fetches global data for "CPH" with the user id but no token, and forwards only its
        // activity field.
        request(api("default_service")
                .getGlobalData("CPH", uid, channelId, subChannelId), this::showGlobalData, false);
    }

    private void showGlobalData(GlobalData data) {
        view.showActivity(data.activity);
    }

    @Override
    public void setAgreement(String minimumRetailPrice, boolean showDialog) {
        // Builds the newbie price query from fixed arguments (20, "1,2,3", 0 and 10) around
        // minimumRetailPrice and the channel pair. The result is regrouped by showNewbieList.
        request(api("default_service").listCphPrices(
                UserSession.getInstance().getUserId(),
                20,
                minimumRetailPrice,
                "1,2,3",
                0,
                ChannelHelper.getChannelId(), ChannelHelper.getSunChannelId(), 10),
                this::showNewbieList, false, showDialog);
    }

    /**
     * Flattens grouped prices into a section list: each group adds a header row followed by one
     * row per price. The third header argument is true only for the first header, because list is
     * still empty at that point. For example, group A with two prices and group B with one price
     * give [header A (first), A1, A2, header B, B1]. A null or empty response yields an empty
     * list, which is still sent to the view.
     */
    private void showNewbieList(List prices) {
        List<YunNewbieSection> list = new ArrayList<>();
        if(prices != null && prices.size() > 0){
            List<YunNewbieBean> setList = groupNewbiePrices(prices);
            for (YunNewbieBean bean : setList) {
                list.add(new YunNewbieSection(true, bean.categoryName, list.isEmpty()));
                if (bean.data.size() > 0) {
                    for (YunNewbieBean.YunNewbieData data : bean.data) {
                        list.add(new YunNewbieSection(data));
                    }
                }
            }
        }
        view.showNewbieList(list);
    }

    /**
     * Sorts prices into three fixed buckets by category 1, 2 and 3, and drops any other category.
     * A bucket is added only when it is non-empty. When is12107Channel is set, bucket 3 goes
     * first; otherwise it goes last. Buckets 1 and 2 are left out whenever isGroupTwo returns
     * true. For example, categories 1, 3, 3 and 5 on a 12107 channel outside group two give
     * [bucket 3 with two items, bucket 1 with one item].
     */
    private List<YunNewbieBean> groupNewbiePrices(List<CphPrice> prices) {
        List<YunNewbieBean> list = new ArrayList<>();
        YunNewbieBean yunNewbieBean1 = new YunNewbieBean();
        yunNewbieBean1.categoryName = "游戏推荐机型(2小时套餐)";
        yunNewbieBean1.category = 1;
        List<YunNewbieBean.YunNewbieData> yunNewbieData1 = new ArrayList<>();
        YunNewbieBean yunNewbieBean2 = new YunNewbieBean();
        yunNewbieBean2.categoryName = "娱乐推荐机型(2小时套餐)";
        yunNewbieBean2.category = 2;
        List<YunNewbieBean.YunNewbieData> yunNewbieData2 = new ArrayList<>();
        YunNewbieBean yunNewbieBean3 = new YunNewbieBean();
        yunNewbieBean3.categoryName = "新用户专享套餐";
        yunNewbieBean3.category = 3;
        List<YunNewbieBean.YunNewbieData> yunNewbieData3 = new ArrayList<>();
        for (CphPrice price : prices) {
            int cat = price.getCategory();
            if (cat == 1) {
                yunNewbieData1.add(YunNewbieBean.YunNewbieData.wrap(price));
            } else if (cat == 2) {
                yunNewbieData2.add(YunNewbieBean.YunNewbieData.wrap(price));
            } else if (cat == 3) {
                yunNewbieData3.add(YunNewbieBean.YunNewbieData.wrap(price));
            }
        }
        yunNewbieBean1.data = yunNewbieData1;
        yunNewbieBean2.data = yunNewbieData2;
        yunNewbieBean3.data = yunNewbieData3;
        // This check and the last one test opposite values of is12107Channel, so bucket 3 is added
        // at most once.
        if(ChannelHelper.is12107Channel && !yunNewbieData3.isEmpty()){
            list.add(yunNewbieBean3);
        }
        if (!yunNewbieData1.isEmpty() && !ChannelHelper.isGroupTwo()) {
            list.add(yunNewbieBean1);
        }
        if (!yunNewbieData2.isEmpty() && !ChannelHelper.isGroupTwo()) {
            list.add(yunNewbieBean2);
        }
        if (!ChannelHelper.is12107Channel && !yunNewbieData3.isEmpty()) {
            list.add(yunNewbieBean3);
        }
        return list;
    }

    @Override
    public void loadBanners() {
        String uid = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        String channelId = String.valueOf(ChannelHelper.getChannelId());
        String subChannelId = String.valueOf(ChannelHelper.getSunChannelId());
        // Requests activities, filters them inside map before delivery, and hands the remaining
        // list to showActivityList.
        request(api("default_service")
                .listActivities(uid, token, channelId, subChannelId)
                .map(new Function<BaseBean<List<ActivityData>>, BaseBean<List<ActivityData>>>() {
                    // keeps only activities that have at least one price
                    @Override
                    public BaseBean<List<ActivityData>> apply(BaseBean<List<ActivityData>> listBaseBean) throws Exception {
                        List<ActivityData> datas = new ArrayList<>();
                        if (listBaseBean != null && listBaseBean.data.size() > 0) {
                            for (ActivityData data : listBaseBean.data) {
                                if (data.getPriceList() != null && data.getPriceList().size() > 0) {
                                    datas.add(data);
                                }
                            }
                        }
                        // The filtered list replaces the response data in place, so an empty list
                        // is delivered when no activity has prices.
                        listBaseBean.data = datas;
                        return listBaseBean;
                    }
                }), this::showActivityList, true);
    }

    private void showActivityList(List activityList) {
        view.showActivityList(activityList);
    }

    @Override
    public void selectPrice(Price model) {
        // Sends giveDevice with the price's id. This uses successCallback, which takes no data, so
        // success only calls view.onHomeLoaded.
        RequestOptions<Object> options = new RequestOptions<>();
        options.showMessage = false;
        options.showProgressDialog = true;
        options.successCallback = this::onPurchaseSuccess;
        options.errorCallback = ShopPresenter::showPurchaseFailure;
        options.otherStateListener = ShopPresenter::showPurchaseFailureCode;
        String updateId = UserSession.getInstance().getUserId();
        String token = UserSession.getInstance().getToken();
        int priceId = model.getId();
        executeRequestAndCheck(api("default_service")
                .giveDevice(updateId, token, priceId), options);
    }

    private void onPurchaseSuccess() {
        view.onHomeLoaded();
    }

    private static void showPurchaseFailure(String message) {
        ToastHelper.showToast(message);
    }

    private static void showPurchaseFailureCode(String code, String message) {
        ToastHelper.showToast(message);
    }
}
