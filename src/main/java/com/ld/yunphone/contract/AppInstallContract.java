/*
 * Install contract: the presenter takes app and device lists, and the view receives the app list,
 * install and uninstall messages, and calls to show or hide loading.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.bean.AppInfoBean;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface AppInstallContract {
   interface View2 extends BaseView2 {

      /**
       * 展示应用列表
       */
      void showAppList(List<AppInfoBean> applications);

      void showAppMessage(String msg);

      void showInstallResult(String msg);

      void showUninstallResult(String msg);

      void showLoading();

      void hideLoading();
   }


   interface Presenter {

      /**
       * Takes only device records and no app list, unlike installAppsToDevices below.
       */
      void installApps(List<PhoneRsp.RecordsBean> recordsBeans);

      void installAppsToDevices(List<AppInfoBean> apps, List<PhoneRsp.RecordsBean> phones);

      void uninstallAppsFromDevices(List<AppInfoBean> apps, List<PhoneRsp.RecordsBean> phones);
   }


}
