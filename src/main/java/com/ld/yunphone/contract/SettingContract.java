/*
 * The presenter submits a map of settings with Object values, and the view shows a key's value, a
 * message, or an integer result; onSettingReset is optional.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.base.view.BaseView2;

import java.util.Map;

public interface SettingContract {
   interface View2 extends BaseView2 {
      void showSettingValue(String key, String value);

      void showSettingMessage(String key);

      void showSettingResult(int op);

      default void onSettingReset() {

      }
   }

   interface Presenter {
      void submitSettings(Map<String, Object> paraMap);

      void loadCommonControl();
   }
}
