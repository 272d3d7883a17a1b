/*
 * Authorization contract: the presenter loads and submits details for a device IP, sets the
 * authorize type and saves a selection. The view receives the details through
 * showAuthorizeDetails. Every other view callback has an empty default body, so a view overrides
 * only the stages it needs.
 */
package com.ld.yunphone.contract;

import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface AuthorizeContract {
   interface View2 extends BaseView2 {
      void showAuthorizeDetails(List<AuthorizeDetailsRsp> authorizeDetailsRsps);

      default void showAuthorizeState(boolean canAuthorize, boolean isAuthorized) {

      }

      default void onAuthorizeStart() {

      }

      default void onAuthorizeCancel() {

      }

      default void onAuthorizeSuccess(String code, String msg) {

      }

      default void onAuthorizeError(String code, String msg) {

      }

      default void onAuthorizeResult(String code, String msg) {

      }
   }

   interface Presenter {
      void loadAuthorizeDetails(String deviceIp);

      void submitAuthorize(String deviceIp, Map<String, String> resultMap);

      /**
       * Addresses the device by id, whereas the load, submit and save methods use its IP.
       */
      void updateAuthorizePermission(String deviceId, boolean shouldAuthorize, boolean isCurrentlyAuthorized);

      void setAuthorizeType(String token, int accountType);

      /**
       * The selection is a Set, so duplicate entries collapse according to AuthorizeDetailsRsp
       * equality.
       */
      void saveAuthorizeSelection(String deviceIp, Set<AuthorizeDetailsRsp> selection);
   }
}
