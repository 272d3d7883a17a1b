/*
 * The presenter submits an item name with an operation code, and the view shows an item's detail
 * or refreshes.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.base.view.BaseView2;

public interface ItemActionContract {
   interface View2 extends BaseView2 {
      void showItemDetail(String name);

      void onRefresh();
   }
   interface Presenter {
      void submitItem(String name, int op);
   }
}
