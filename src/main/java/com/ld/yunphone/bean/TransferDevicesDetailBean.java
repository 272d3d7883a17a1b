/*
 * Holds one transfer detail entry: an id, a device alias and its device list, each set once by the
 * constructor.
 */
package com.ld.yunphone.bean;

import com.ld.projectcore.bean.TransferHistory;

import java.util.List;

public class TransferDevicesDetailBean {
   public String id;
   public String deviceAlias;
   /**
    * Package-private, unlike the two public fields, so only code in this package can read it
    * directly.
    */
   List<TransferHistory.Devices> devices;

   public TransferDevicesDetailBean(String id, String deviceAlias, List<TransferHistory.Devices> devices) {
      this.id = id;
      this.deviceAlias = deviceAlias;
      this.devices = devices;
   }
}
