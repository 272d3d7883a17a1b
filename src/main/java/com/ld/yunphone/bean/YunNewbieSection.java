/*
 * A row for a sectioned list: either an item row that wraps one YunNewbieData or a header row with
 * a title.
 */
package com.ld.yunphone.bean;

import com.ld.rvadapter.base.entity.SectionEntity;

public class YunNewbieSection extends SectionEntity<YunNewbieBean.YunNewbieData> {

   /**
    * Marks the first header row; item rows built with the one-argument constructor keep false.
    */
   public boolean isFirstHead = false;

   public YunNewbieSection(YunNewbieBean.YunNewbieData data) {
      super(data);
   }

   public YunNewbieSection(boolean isHeader, String header, boolean isFirstHead) {
      super(isHeader, header);
      this.isFirstHead = isFirstHead;
   }
}
