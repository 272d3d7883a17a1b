/*
 * Contract for the launch screen: LaunchActions lists eleven load requests and LaunchView receives
 * their results. Every LaunchView callback has an empty default, so a view overrides only the ones
 * it uses. Callback names don't follow the action names: in SplashPresenter, onBuyOrder is fed by
 * loadCommonData and getAD by loadCommonControl.
 */
package com.ld.main.contract;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.ChangeDeviceCardTypeRsp;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.PackageShowOrder;
import com.ld.projectcore.bean.PublicIpBean;
import com.ld.projectcore.bean.ServerConfig;

import java.util.List;

public interface LaunchContract {
    interface LaunchActions {
        public void loadCommonControl();

        public void loadBuyOrder(String clientSN);

        public void loadStatus(int status);

        public void loadCommonData();

        public void loadMsgList();

        public void loadPackageConfig();

        public void loadPackageShowOrder();

        public void loadPublicIp();

        public void loadSystemTimestamp();

        void loadAppConfig();

        public void loadServerConfig();
    }

    interface LaunchView extends BaseView2 {
        public default void onBuyOrder(GlobalData.CardTypeOrder cardTypeOrder,int isNewUser) {
        }

        public default void getAD(List<CardRsp> cardRsps) {
        }

        public default void onMsgList(List<MessageInfo> messageInfos) {
        }

        public default void getPackageConfig(List<ChangeDeviceCardTypeRsp> headerList) {
        }

        public default void getPackageShowOrder(List<PackageShowOrder> headerList) {
        }

        public default void onPublicIp(PublicIpBean publicIpBean) {
        }

        /**
         * The timestamp arrives as a string; SplashPresenter passes an empty string when the
         * request fails.
         */
        default void onSystemTimestampMillis(final String systemTimestampMillis) {
        }

        default void onServerConfig(final ServerConfig serverConfig) {
        }

        /**
         * Receives a message from the offline check and from both request error paths in
         * SplashPresenter.
         */
        default void onServerConfigError(final String msg) {
        }
    }
}
