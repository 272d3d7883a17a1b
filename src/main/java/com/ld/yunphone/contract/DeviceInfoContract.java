/*
 * The presenter loads details by position, updates name, description and image, and deletes info.
 * The view shows the info with its position, tags together with a JSON string, or an empty state.
 */
package com.ld.yunphone.contract;

import com.ld.yunphone.bean.DeviceinfoWithPositionPair;
import com.ld.projectcore.base.view.BaseView2;

import java.util.List;

public interface DeviceInfoContract {
   interface View2 extends BaseView2 {
      void showDeviceInfo(DeviceinfoWithPositionPair infoWithPositionPair);
      void showDeviceTags(String json, List<String> tags);
      void showEmpty();
   }

   interface Presenter {
      /**
       * Loads by list position, not by device id.
       */
      void loadDeviceDetail(int pos);
      void updateDeviceInfo(String name, String desc, String img);
      void deleteDeviceInfo(String db);
      void loadCommonControl();
   }
}
