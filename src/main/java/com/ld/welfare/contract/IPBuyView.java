/*
 * Lets the purchase page take the presenter's answers under its own names: the meals passed to
 * showIpMeals go on to onIpMealsLoaded, and the order or error passed to onPayResult goes on to
 * onOrderCreated, unchanged and on the caller's thread.
 */
package com.ld.welfare.contract;

import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.net.SmileException;
import com.ld.welfare.IPBuyContract;

import java.util.List;

/** The purchase page under the names IPBuyFragment gives the answers of {@link IPBuyContract.View2}. */
public interface IPBuyView extends IPBuyContract.View2 {
    void loadData();

    void onIpMealsLoaded(List<IpRsp> ipRsp);

    void onOrderCreated(YunPhonePayBean data, SmileException e);

    @Override
    default void showIpMeals(List<IpRsp> list) {
        onIpMealsLoaded(list);
    }

    @Override
    default void onPayResult(YunPhonePayBean yunPhonePayBean, SmileException error) {
        onOrderCreated(yunPhonePayBean, error);
    }
}
