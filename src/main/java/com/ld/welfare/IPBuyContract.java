package com.ld.welfare;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.net.SmileException;

import java.util.List;

/**
 * IP purchase: the meals of an IP type, the order for the chosen devices, and the devices that may take an IP.
 */
public interface IPBuyContract {

    /** The purchase page answers the meals and the order; the device picker answers the devices. */
    interface View2 extends BaseView2 {
        default void showIpMeals(List<IpRsp> list) {
        }

        /** The order made for the meal and devices, or why there is none. */
        default void onPayResult(YunPhonePayBean yunPhonePayBean, SmileException error) {
        }

        default void onDevicesLoaded(PhoneRsp result, SmileException exception) {
        }

        default void loadDevices() {
        }

        default void showMessage(String msg) {
        }

        default void showError(String msg) {
        }

        default void hideLoading() {
        }

        default void onLoadFinished() {
        }
    }
}
