/*
 * Main device-screen contract: the presenter refreshes, pages, loads details and submits forms,
 * and the view receives phone lists, sale info, cards, groups and result callbacks. The callbacks
 * for prices, messages, pay info and tab changes have empty defaults and are optional. Every other
 * view callback must be implemented. loadSudokuList is the only presenter method that returns data
 * directly rather than through the view.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.SaleInfo;
import com.ld.projectcore.bean.YunPhonePayBean;
import com.ld.projectcore.bean.CphPrice;
import com.ld.yunphone.bean.SudokuBean;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;
import java.util.Map;

public interface BasicDataContract {

   interface View2 extends BaseView2 {
      void showPhoneList(PhoneRsp phoneRsp);

      default void showPriceList(List<CphPrice> yunPhonePriceBeans) {
      }

      void showSaleInfo(SaleInfo saleInfo);

      default void showMessage(MessageInfo messageInfo) {

      }

      void showCards(List<CardRsp> cardRsps);

      default void showPayInfo(YunPhonePayBean yunPhonePayBean) {
      }

      /**
       * showDetail, showResult and showResultWithTip each return the IP together with the result
       * string.
       */
      void showDetail(String result, String ip);

      void showGroups(List<GroupRsps.DataBean> dataBeans);

      void showResult(String result, String ip);

      void showResultWithTip(String result, String ip, String tip);

      default void onTabChanged(String pre, String cur) {

      }
   }


   interface Presenter {

      void refresh();

      void loadCommonControl();

      void loadDetail(String ip);

      /**
       * Receives both the old and the new page index, unlike loadPage, which takes a page and a
       * size.
       */
      void updatePage(int oldPage, int newPage);

      void loadPage(int page, int size);

      void submitForm(String ip, String result);

      /**
       * The effect of the preCheck and isEmpty flags is left to the implementation.
       */
      void submitWithParams(String result, Map<String, String> actionParams, boolean preCheck, boolean isEmpty);

      List<SudokuBean> loadSudokuList();
   }
}
