/*
 * Home screen contract: the presenter refreshes the page, loads tabs, sections, newbie offers,
 * packages, banners and activities, and handles price selection, agreement and tab switching. The
 * view receives the matching results. Every view callback has an empty default, so a view
 * overrides only what it displays.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.ActivityData;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.bean.IpRsp;
import com.ld.projectcore.bean.NewPackageInfo;
import com.ld.projectcore.bean.PackageShowOrder;
import com.ld.projectcore.bean.Price;
import com.ld.projectcore.bean.ReserveInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.yunphone.bean.YunNewbieSection;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface HomeContract {

   interface View2 extends BaseView2 {

      default void onHomeLoaded() {
      }

      default void showTabs(List<Integer> result) {

      }

      default void showIpList(List<IpRsp> models) {

      }

      default void showActivity(GlobalData.Activity model) {

      }

      default void showActivityList(List<ActivityData> model) {

      }

      default void showPackageList(List<NewPackageInfo> models) {

      }

      default void showPackageOrder(List<PackageShowOrder> models) {

      }

      default void showDialogMessage(String code, String msg) {

      }

      /**
       * Takes YunNewbieSection rows, so headers and items arrive in one list ready for a sectioned
       * adapter.
       */
      default void showNewbieList(List<YunNewbieSection> models) {

      }

      default void showPay(YunPhonePayBean model) {

      }

      default void showReserve(ReserveInfo model) {

      }
   }

   interface Presenter {

      void refreshHome();

      void loadTab(int code);

      void loadCommonControl();

      /**
       * loadSection and loadActivity share the code, ver and area arguments; loadActivity adds a
       * type and a position.
       */
      void loadSection(int code, int ver, int area);

      void selectPrice(Price price);

      void setAgreement(String tip, boolean isAgree);

      /**
       * switchTab takes an area, while loadTab takes a code.
       */
      void switchTab(int area);

      void loadNewbie();

      void loadPackages();

      void loadBanners();

      void loadActivity(int code, int ver, int area, int type, int position);
   }


}
