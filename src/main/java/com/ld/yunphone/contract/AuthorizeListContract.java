/*
 * List contract: the presenter loads entries by id and saves a map of descriptions, and the view
 * shows the list, an empty state or a single key and value option.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;
import java.util.Map;

public interface AuthorizeListContract {
   interface View2 extends BaseView2{
      void showAuthorizeList(List<AuthorizeDetailsRsp> someList);

      /**
       * A separate callback for the empty state, distinct from showAuthorizeList.
       */
      void showAuthorizeEmpty();

      void showAuthorizeOption(String key, String mu);
   }

   interface Presenter {
      void loadAuthorizeList(String id);

      void saveAuthorizeOptions(String pos, Map<String, String> descMap);
   }
}
