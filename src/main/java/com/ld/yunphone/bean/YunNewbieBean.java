/*
 * Models a price category: a numeric id and a name, plus a list of items. Each item is built from
 * a CphPrice by wrap. Both classes are Serializable, so they can go through Java serialization
 * with their nested item list.
 */
package com.ld.yunphone.bean;

import com.ld.projectcore.bean.CphPrice;

import java.io.Serializable;
import java.util.List;

public class YunNewbieBean implements Serializable {

   public int category;
   public String categoryName;

   public List<YunNewbieData> data;

   public static class YunNewbieData implements Serializable {
      public int id;
      public int cardType;
      public String name;
      public int price;
      public int category;
      public String description;
      public String deviceInfo;
      /**
       * Selection flag; wrap always sets it to false.
       */
      public boolean isCheck;
      public int extraNum;

      /**
       * Copies each CphPrice getter into a new item and starts it unselected. The price must be
       * non-null, or the first getter call throws NullPointerException.
       */
      public static YunNewbieData wrap (CphPrice price) {
         YunNewbieData yunNewbieData = new YunNewbieData();
         yunNewbieData.id = price.getId();
         yunNewbieData.cardType = price.getCardType();
         yunNewbieData.name = price.getName();
         yunNewbieData.price = price.getPrice();
         yunNewbieData.category = price.getCategory();
         yunNewbieData.description = price.getDescription();
         yunNewbieData.deviceInfo = price.getDeviceInfo();
         yunNewbieData.isCheck = false;
         yunNewbieData.extraNum = price.getExtraNum();
         return yunNewbieData;
      }
      public int getId() {
         return id;
      }
   }
}
