package com.ld.welfare.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class RecommendPagerTitleView extends SimplePagerTitleView {


   public int getSelectTextSize() {
      return mSelectTextSize;
   }

   public void setSelectTextSize(int mSelectTextSize) {
      this.mSelectTextSize = mSelectTextSize;
   }

   private int mSelectTextSize = 18;

   public RecommendPagerTitleView(Context context) {
      super(context);
      // 12dp of horizontal padding on each side of the title.
      int padding = UIUtil.dip2px(context, 12);
      setPadding(padding, 0, padding, 0);
   }

   @Override
   public void onSelected(int index, int totalCount) {
      super.onSelected(index, totalCount);
      // Selected titles use the select text size (18sp by default) and deselected ones 14sp; both
      // stay bold, so only size marks the selection.
      setTextSize(mSelectTextSize);
      getPaint().setFakeBoldText(true);
   }

   @Override
   public void onDeselected(int index, int totalCount) {
      super.onDeselected(index, totalCount);
      getPaint().setFakeBoldText(true);
      setTextSize(14);
   }

}
