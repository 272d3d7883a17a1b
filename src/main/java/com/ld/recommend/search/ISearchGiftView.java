/*
 * Ties a gift package search view to its presenter. The presenter looks up packages by keyword and
 * claims one package. It reports back a list, a success message, or some other state.
 */
package com.ld.recommend.search;

import com.ld.projectcore.base.view.BaseView2;
import com.ld.projectcore.bean.PackageInfo;

import java.util.List;

public interface ISearchGiftView {

  interface view extends BaseView2 {
    void getGiftList(List<PackageInfo> list);

    void getGiftSuc(String msg, int main);

    void getGiftStatus(String state, String msg);
  }

  interface presenter {
    void getGiftList(String keyWord);

    void getGift(String packageId, String userName,
                 String userId, String appId, String uid, String device, String token,
                 int main);
  }
}
