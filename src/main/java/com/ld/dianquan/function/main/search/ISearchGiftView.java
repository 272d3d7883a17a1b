/*
 * Contract for the gift-package search: the presenter loads packages and claims one, and the view
 * receives the list, the claimed code with its row position, or any other status with its message.
 */
package com.ld.dianquan.function.main.search;

import com.ld.dianquan.base.view.IBaseView;
import com.ld.dianquan.data.PackageInfo;

import java.util.List;

public interface ISearchGiftView {

    interface presenter {
        void getGiftList(String gameId);

        void getGift(String id, String packageId, String roleid, String serverid,
                     String roleName, String token, String mobile, int position);
    }

    interface view extends IBaseView {
        void getGiftList(List<PackageInfo> mData);

        void getGiftSuc(String giftNo, int position);

        void getGiftStatus(String status, String message);
    }
}
