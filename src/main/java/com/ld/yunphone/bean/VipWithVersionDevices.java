/*
 * Carries three integer-keyed lookup maps and a small pairing type; it has no logic of its own.
 */
package com.ld.yunphone.bean;

import com.ld.projectcore.bean.PhoneRsp;

import java.util.List;
import java.util.Map;

public class VipWithVersionDevices {
   /**
    * Two levels of integer keys lead to a list of SystemShowBean entries.
    */
   public Map<Integer, Map<Integer, List<SystemShowBean>>> vipWithVersion;
   public Map<Integer, List<PhoneRsp.RecordsBean>> cardTypeWithDevices;
   public Map<Integer, String> vipNameWithPosition;

   /**
    * Pairs one SystemShowBean with its device records; none of the maps above use this type.
    */
   public static class VersionWithDevice {
      public SystemShowBean systems;
      public List<PhoneRsp.RecordsBean> devices;
   }
}
